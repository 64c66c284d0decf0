/*
 * Track holds metadata for one playing track. Title and artist are decoded from HTML on each get.
 * The cover getters prefer the big cover over the small one, and the full-size getter rewrites the
 * big URL's size. Equality uses only the timestamp, and getByOrder finds a track in a list by its
 * order field.
 */
package com.obmebex.rmfmaxxx.model;

import android.text.TextUtils;

import com.obmebex.rmfmaxxx.helpers.ConvertsHelper;

import java.util.List;

public class Track {
    String _title;
    String _artist;
    String _smallCover;
    String _bigCover;
    String _artistImage;
    String _album;
    long _trackId;
    long timestamp;


    int _uptime;
    int _order;

    public long get_trackId() {
        return _trackId;
    }


    public Track(String title, String artist, String smallCover, String bigCover, String artistImage) {
        _title = title;
        _artist = artist;
        _smallCover = smallCover;
        _bigCover = bigCover;
        _artistImage = artistImage;
    }

    public String get_title() {
        return ConvertsHelper.fromHtml(_title);
    }

    public String get_artist() {
        return ConvertsHelper.fromHtml(_artist);
    }

    public String get_album() {
        return _album;
    }

    public String get_smallCover() {
        return _smallCover;
    }

    public String get_bigCover() {
        // The getter rewrites the size segment, for example ".../272_272/a.jpg" becomes
        // ".../512_512/a.jpg". A URL without that segment is returned unchanged, and a null
        // _bigCover throws.
        return _bigCover.replace("272_272","512_512");
    }

    /**
     * Unlike getCover, this returns the big cover without the size rewrite, falling back to the
     * small cover when the big one is null or empty.
     */
    public String get_mediumCover() {
        if (!TextUtils.isEmpty(_bigCover))
            return _bigCover;

        return get_smallCover();
    }

    public String get_artistImage() {
        return _artistImage;
    }
    @Override
    public String toString(){
        return _artist +" " + _title;
    }
    /**
     * The method returns true when the decoded titles differ. Artist changes alone do not count.
     */
    public boolean needUpdate(Track compare) {
        return !compare.get_title().equals(get_title());
    }

    /**
     * get_bigCover is only called when _bigCover is non-empty, which avoids the null case in its
     * replace.
     */
    public String getCover() {
        if (!TextUtils.isEmpty(_bigCover))
            return get_bigCover();
        return get_smallCover();

    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object obj) {

        // Two tracks are equal exactly when their timestamps match, whatever their titles or
        // artists.
        return obj instanceof Track && ((Track)obj).timestamp == timestamp;
    }

    public int get_uptime() {
        return _uptime;
    }

    /**
     * The list is scanned in order and the first track whose _order matches is returned. null
     * means no match, and a null list throws.
     */
    public static Track getByOrder(int order, List<Track> tracks) {
        for(Track track : tracks){
            if (track._order == order)
                return track;
        }
        return null;
    }
}
