/*
 * Base for models built from a JsonObject. It holds title, link, date, id, media URL and color
 * strings, and each subclass fills them by implementing parseJsonObject.
 */
package com.obmebex.rmfmaxxx.model;

import com.cedarsoftware.util.io.JsonObject;

/**
 * abstract model filled from a JsonObject.
 */
@SuppressWarnings("unused")
public abstract class BaseModel {

    // fields
    protected String _title;
    protected String _link;
    protected String _date;
    protected String _id;
    protected String _mediaUrl;
    protected String _color;


    public BaseModel() {
        this._title = "";
        this._link = "";
        this._date = "";
        this._id = "";
        this._mediaUrl = "";
        this._color = "";
    }

    /**
     * Every field is set to "" before parseJsonObject runs, so any field the parser skips reads as
     * empty. The subclass override runs before the subclass constructor body.
     */
    public BaseModel(JsonObject json) {
        this._title = "";
        this._link = "";
        this._date = "";
        this._id = "";
        this._mediaUrl = "";
        this._color = "";

        this.parseJsonObject(json);
    }

    public String getId() {
        return _id;
    }

    public String getTitle() {
        return _title;
    }

    public String getLink() {
        return _link;
    }

    public String getDate() {
        return _date;
    }

    public String getColor() {
        return _color;
    }

    /**
     * Trims surrounding whitespace, e.g. " a.mp3 " becomes "a.mp3".
     */
    public String getMediaUrl() {
        return _mediaUrl.trim();
    }

    @Override
    public String toString() {
        return this._title + " ID: " + this._id;
    }

    protected abstract void parseJsonObject(JsonObject json);
}
