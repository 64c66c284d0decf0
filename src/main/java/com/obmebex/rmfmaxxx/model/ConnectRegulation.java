/*
 * Models one connect regulation parsed from a JsonObject: an id, name and description, a link and
 * its label, and required, confirm and show flags. The JSON constructor delegates to BaseModel,
 * which calls parseJsonObject. ConnectRegulation$$Parcelable uses the no-argument constructor and
 * then fills the public fields directly. set_confirm_status is the only setter.
 */
package com.obmebex.rmfmaxxx.model;

import android.text.Html;
import android.util.Log;

import com.cedarsoftware.util.io.JsonObject;

import org.parceler.Parcel;

/**
 * model object for holding instances of regulation objects from API connect regulations
 */
@Parcel
public class ConnectRegulation extends BaseModel {

    /**
     * These fields have no initializers because parseJsonObject runs inside the BaseModel
     * constructor, before subclass initializers, which would overwrite the parsed values.
     */
    public String _url;
    public String _url_name;
    public boolean _is_required;
    public boolean _confirm_status;
    public boolean _show_status;
    public String description;

    /**
     * description stays null here, while _url and _url_name start empty.
     */
    public ConnectRegulation() {
        this._url = "";
        this._url_name = "";
    }

    public ConnectRegulation(JsonObject json) {
        super(json);
    }

    public String get_url() {
        return _url;
    }

    public String get_url_name() {
        return _url_name;
    }

    public boolean is_is_required() {
        return _is_required;
    }

    public boolean is_confirm_status() {
        return _confirm_status;
    }

    public void set_confirm_status(boolean _confirm_status) {
        this._confirm_status = _confirm_status;
    }

    public boolean is_show_status() {
        return _show_status;
    }

    @Override
    protected void parseJsonObject(JsonObject json) {

        try {
            this._id = String.valueOf(json.get("regulation_id"));
            // Html.fromHtml strips markup and decodes entities, e.g. "a &amp; b" becomes "a & b".
            this._title = Html.fromHtml((String) json.get("name")).toString();
            this.description = Html.fromHtml((String) json.get("description")).toString();

            // String.valueOf turns a missing key into the text "null", not an empty string.
            this._url = String.valueOf(json.get("url"));
            this._url_name = String.valueOf(json.get("url_name"));
            // Unboxing a missing flag throws, so the catch leaves that flag and every later one
            // false.
            this._is_required = (Boolean) json.get("is_required");
            this._confirm_status = (Boolean) json.get("confirm_status");
            this._show_status = (Boolean) json.get("show_status");

        } catch (Exception e) {
            Log.e("ConnectRegulation", "parse Exception!");
        }
    }

}
