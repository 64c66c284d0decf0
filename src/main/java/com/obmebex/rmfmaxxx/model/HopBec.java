package com.obmebex.rmfmaxxx.model;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.cedarsoftware.util.io.JsonObject;

import org.parceler.Parcel;

/**
 * HopBec object to be used in the fragment list and player
 */
@SuppressWarnings("unused")
@Parcel
public class HopBec extends Podcast {

    protected String _artist;
    protected String _cover;    // get_cover returns the 200x200 image instead of 100x100
    protected String _youtube;
    protected String _songUrl;

    protected boolean _proposition;    // proposition or playlist entry
    protected boolean _canVote;
    protected boolean _voteUp;    // 'true' => vote up, 'false' => vote down


    protected long _change; // this is the delta, not set for propositions
    protected long _position; // position if HopBeC is in a playlist, not set for propositions


    public HopBec() {
    }

    /**
     * _proposition is set before parsing because the parser reads position and change only for
     * non-propositions.
     */
    public HopBec(JsonObject json, boolean proposition) {
        super();
        this._proposition = proposition;
        this.parseJsonObject(json);
    }

    // GETTERS AND SETTERS

    public String get_artist() {
        return _artist;
    }

    public void set_artist(String _artist) {
        this._artist = _artist;
    }

    public String get_cover() {
        // Rewrites the size token in the url, e.g. ".../100_100/a.jpg" becomes
        // ".../200_200/a.jpg". A null cover gives an empty string.
        return _cover == null ? "" : _cover.replace("100_100", "200_200");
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

    public boolean is_proposition() {
        return _proposition;
    }

    public void set_proposition(boolean _proposition) {
        this._proposition = _proposition;
    }

    public boolean is_canVote() {
        return _canVote;
    }

    public void set_canVote(boolean _canVote) {
        this._canVote = _canVote;
    }

    public long get_change() {
        return _change;
    }

    public void set_change(long _change) {
        this._change = _change;
    }

    public long get_position() {
        return _position;
    }

    public void set_position(long _position) {
        this._position = _position;
    }

    public String get_songUrl() {
        return _songUrl;
    }

    public void set_songUrl(String _songUrl) {
        this._songUrl = _songUrl;
    }

    public boolean is_voteUp() {
        return _voteUp;
    }

    public void set_voteUp(boolean _voteUp) {
        this._voteUp = _voteUp;
    }

    /**
     * parse JsonObject into HopBec object model
     */
    @Override
    protected void parseJsonObject(JsonObject json) {
        try {
            this._id = String.valueOf(json.get("song_id"));
            this._title = Html.fromHtml((String) json.get("song_title")).toString();
            this._artist = Html.fromHtml((String) json.get("song_artist")).toString();
            this._songUrl = String.valueOf(json.get("song_url"));

            // song hook is optional; its url is used by the media player (getMediaUrl)
            JsonObject hookJson = (JsonObject) json.get("song_hook");
            if (hookJson != null) {
                this._mediaUrl = String.valueOf(hookJson.get("hook_url"));
            }

            // if cover image is declared
            JsonObject coverJson = (JsonObject) json.get("song_record");
            if (coverJson != null) {
                this._cover = String.valueOf(coverJson.get("record_cover_img"));
            }

            // if youtube video is declared
            JsonObject songVideoJson = (JsonObject) json.get("song_video");
            if (songVideoJson != null) {
                this._youtube = String.valueOf(songVideoJson.get("yt_url"));
            }

            JsonObject songData = (JsonObject) json.get("song_data");
            if (songData != null) {
                // Unboxing throws if song_can_vote is missing, which ends the parse early.
                this._canVote = (Boolean) songData.get("song_can_vote");
                // if voting isn't allowed, read the vote type already cast
                if (!this._canVote) {
                    String vote = (String) songData.get("song_vote_type");
                    if (!TextUtils.isEmpty(vote)) {
                        // Any non-empty type containing "h" counts as an up vote, and any other
                        // non-empty type as down. An empty or missing type leaves _voteUp
                        // unchanged.
                        if (vote.contains("h")) {
                            this._voteUp = true;
                        } else {
                            this._voteUp = false;
                        }
                    }
                }
            }
            if (!_proposition) {
                // This throws if song_data or song_position is missing or not a Long, and the
                // catch below then ends parsing.
                _position = (Long) songData.get("song_position");
                // Long.MIN_VALUE marks an absent delta, distinct from a real change of 0.
                if (songData.get("song_change") != null)
                    _change = (Long) songData.get("song_change");
                else {
                    // no change value given
                    _change = Long.MIN_VALUE;
                }
            }

        } catch (Exception e) {
            // Errors are only logged. Fields parsed before the failure keep their values, and
            // later ones keep their defaults.
            Log.e("HopBec", "parse Exception!");
        }
    }

}
