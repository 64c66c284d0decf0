/*
 * Models a notification event parsed from a JsonObject: id, title, lead text, a rectangle photo
 * stored as the media URL, a mobile link and a desktop URL. Event$$Parcelable creates it through
 * the empty constructor and assigns the fields directly.
 */
package com.obmebex.rmfmaxxx.model;

import android.text.Html;
import android.util.Log;

import com.cedarsoftware.util.io.JsonObject;

import org.parceler.Parcel;

@Parcel
public class Event extends BaseModel {

    /**
     * These fields have no initializers, so the values parseJsonObject writes during the BaseModel
     * constructor are not overwritten afterwards.
     */
    protected String _lead;
    protected String _desktopUrl;

    public Event() {
    }

    public Event(JsonObject json) {
        super(json);
    }

    public String get_lead() {
        return _lead;
    }

    public void set_lead(String _lead) {
        this._lead = _lead;
    }

    public String get_desktopUrl() {
        return _desktopUrl;
    }


    @Override
    protected void parseJsonObject(JsonObject json) {
        try {
            this._id = String.valueOf(json.get("notification_id"));
            this._title = Html.fromHtml((String) json.get("notification_title")).toString();
            this._lead = Html.fromHtml((String) json.get("notification_lead")).toString();
            this._mediaUrl = String.valueOf(json.get("notification_photo_rectangle"));

            // gets desktop url address and mobile av1 url address
            JsonObject jsonUrls = (JsonObject) json.get("notification_urls");
            // If notification_urls is absent, the cast yields null and get throws. The catch then
            // keeps _link at "" and _desktopUrl at null.
            this._link = String.valueOf(jsonUrls.get("url_av1"));
            this._desktopUrl = String.valueOf(jsonUrls.get("url_desktop"));

        } catch (Exception e) {
            Log.e("Event", "Event parse Exception!");
        }
    }

}
