/*
 * Played-song model built from a song JSON object. It holds an id, a title and artist with HTML
 * decoded, and a song URL. From optional nested objects it also takes the hook media URL, cover
 * image, YouTube URL and play hour. get_cover rewrites the cover URL to a larger size variant.
 */
package com.obmebex.rmfmaxxx.model;

import android.text.Html;
import android.util.Log;

import com.cedarsoftware.util.io.JsonObject;

import org.parceler.Parcel;

@Parcel
public class PlayedSong extends Podcast {

    protected String _artist;
    protected String _cover;
    protected String _youtube;
    protected String _hour;
    protected String _songUrl;

    public PlayedSong() {
    }

    public String get_cover() {
        // Never returns null: a missing cover becomes an empty string. Otherwise every "100_100"
        // is replaced, so "cover_100_100.jpg" becomes "cover_200_200.jpg".
        if (_cover == null) {
            return "";
        }
        return _cover.replace("100_100", "200_200");
    }

    public void set_cover(String _cover) {
        this._cover = _cover;
    }

    public String get_artist() {
        return _artist;
    }

    public void set_artist(String _artist) {
        this._artist = _artist;
    }

    public String get_youtube() {
        return _youtube;
    }

    public void set_youtube(String _youtube) {
        this._youtube = _youtube;
    }

    public String get_hour() {
        return _hour;
    }

    public void set_hour(String _hour) {
        this._hour = _hour;
    }

    public String get_songUrl() {
        return _songUrl;
    }

    public void set_songUrl(String _songUrl) {
        this._songUrl = _songUrl;
    }

    public PlayedSong(JsonObject fields) {
        super(fields);
    }

    @Override
    protected void parseJsonObject(JsonObject fields) {
        // Each nested object is null-checked, so a missing song_record, for example, only leaves
        // _cover unset while later fields are still read. A nested object that lacks its key
        // yields the string "null", and get_cover returns that string unchanged.
        try {
            _id = String.valueOf(fields.get("song_id"));
            _title = Html.fromHtml((String)fields.get("song_title")).toString();
            _artist = Html.fromHtml((String)fields.get("song_artist")).toString();
            _songUrl = String.valueOf(fields.get("song_url"));
            JsonObject songHook = ((JsonObject)fields.get("song_hook"));
            if (songHook != null)
                _mediaUrl = String.valueOf(songHook.get("hook_url"));

            JsonObject songRecord = ((JsonObject)fields.get("song_record"));
            if (songRecord != null)
                _cover = String.valueOf(songRecord.get("record_cover_img"));

            JsonObject songVideo = ((JsonObject)fields.get("song_video"));
            if (songVideo != null)
                _youtube = String.valueOf(songVideo.get("yt_url"));

            JsonObject songData = ((JsonObject)fields.get("song_data"));
            if (songData != null)
                _hour = String.valueOf(songData.get("song_hour"));
        } catch (Exception e) {
            Log.e("PlayedSong", "parse Exception!");
        }
    }

}
