/*
 * Holds one playlist entry's metadata as filled in by the playlist XML handler, plus helpers for
 * comparing songs and choosing cover image URLs. Cover URLs default to empty strings so that the
 * cover methods can test them for emptiness.
 */
package com.obmebex.rmfmaxxx.playlist;

import android.text.TextUtils;

import java.io.Serializable;

public class PlaylistItem implements Serializable {
    /**
     * Order 0 marks the current song; the playlist keeps only orders -2 to 2.
     */
    private int _order;
    private int _length;
    private String _author;
    private String _title;
    private String _disc;
    private String _publication;
    private String _coverUrl = "";
    private String _bigCoverUrl = "";
    private String _startTime;
    private int _specialFlag;


    public int getLength() {
        return _length;
    }

    public void setLenth(int length) {
        this._length = length;
    }

    public int getOrder() {
        return _order;
    }

    public void setOrder(int order) {
        this._order = order;
    }

    public String getAuthor() {
        return _author;
    }

    public void setAuthor(String author) {
        this._author = author;
    }

    public String getTitle() {
        return _title;
    }

    public void setTitle(String title) {
        this._title = title;
    }

    public String getDisc() {
        return _disc;
    }

    public void setDisc(String disc) {
        this._disc = disc;
    }

    public String getYear() {
        return _publication;
    }

    public void setPublication(String publication) {
        this._publication = publication;
    }

    public String getCoverUrl() {
        return _coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this._coverUrl = coverUrl;
    }

    public String getBigCoverUrl() {
        return _bigCoverUrl;
    }

    public void setBigCoverUrl(String _bigCover) {
        this._bigCoverUrl = _bigCover;
    }

    public String getStartTime() {
        return _startTime;
    }

    public void setStartTime(String value) {
        // Keeps the first five characters, so "12:34:56" becomes "12:34"; a null value throws.
        if (value.length() > 5) {
            _startTime = value.substring(0, 5);
        } else {
            _startTime = value;
        }
    }

    public int getSpecialFlag() {
        return _specialFlag;
    }

    public void setSpecialFlag(int value) {
        _specialFlag = value;
    }

    /**
     * Compares author and title ignoring case; the argument's author and title must be non-null,
     * while a null on this side just gives false.
     */
    public boolean thisSameSong(PlaylistItem item) {
        if (item == null) return false;
        if (item.getAuthor().equalsIgnoreCase(getAuthor())
                && item.getTitle().equalsIgnoreCase(getTitle())) {
            return true;
        }
        return false;
    }


    /**
     * Prefers the big cover and rewrites the size token in its URL, 272_272 to 512_512; without a
     * big cover, the small cover's 100_100 becomes 200_200. URLs without the token pass through
     * unchanged.
     */
    public String getCover() {
        if (TextUtils.isEmpty(_bigCoverUrl))
            return _coverUrl.replace("100_100", "200_200");
        return _bigCoverUrl.replace("272_272", "512_512");
    }

    /**
     * Makes the same choice as getCover, but without rewriting the size.
     */
    public String getNotificationCover() {
        if (TextUtils.isEmpty(_bigCoverUrl))
            return _coverUrl;
        return _bigCoverUrl;
    }

    @Override
    public String toString() {
        return _author + " - " + _title;
    }
}
