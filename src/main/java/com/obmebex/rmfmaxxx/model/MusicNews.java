/*
 * Music news item: a Podcast that adds artist, cover and YouTube link. parseJsonObject fills it
 * from a song JSON object, and MusicNews$$Parcelable carries it across Parcels.
 */
package com.obmebex.rmfmaxxx.model;

import android.text.Html;
import android.util.Log;

import com.cedarsoftware.util.io.JsonObject;

import org.parceler.Parcel;

@Parcel
public class MusicNews extends Podcast {

    protected String _artist;
    protected String _cover;
    protected String _youtube;

    public MusicNews() {
    }

    public MusicNews(JsonObject fields) {
        super(fields);
    }

    public String get_artist() {
        return _artist;
    }

    public void set_artist(String _artist) {
        this._artist = _artist;
    }

    public String get_cover() {
        return _cover;
    }

    public void set_cover(String _cover) {
        this._cover = _cover;
    }

    public String get_youtube() {
        return _youtube;
    }

    public void set_youtube(String _youtube) {
        this._youtube = _youtube;
    }

    @Override
    protected void parseJsonObject(JsonObject fields) {
        // All fields are set in order inside one try. If song_hook or song_video is missing, the
        // nested get throws, the exception is only logged, and every field after that point stays
        // unset. String.valueOf turns a missing plain key into the text "null" rather than a null
        // reference.
        try {
            _id = String.valueOf(fields.get("song_id"));
            _title = Html.fromHtml((String)fields.get("song_title")).toString();
            _artist = String.valueOf(fields.get("song_artist"));
            _link = String.valueOf(fields.get("song_url"));
            JsonObject songHook = ((JsonObject)fields.get("song_hook"));
            _mediaUrl = String.valueOf(songHook.get("hook_url"));
            JsonObject songVideo = ((JsonObject)fields.get("song_video"));
            _youtube = String.valueOf(songVideo.get("yt_url"));
            _cover = String.valueOf(songVideo.get("yt_cover_horizontal"));
        } catch (Exception e) {
            Log.e("News", "parse Exception!");
        }
    }

}
