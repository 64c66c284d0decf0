/*
 * News article model filled from JSON. It holds an id, a title with its HTML decoded to plain
 * text, a lead, a photo URL, a category, and two links taken from the nested news_urls object. A
 * second constructor builds an instance from just a title and a link.
 */
package com.obmebex.rmfmaxxx.model;

import android.text.Html;
import android.util.Log;

import com.cedarsoftware.util.io.JsonObject;

import org.parceler.Parcel;

@Parcel
public class News extends BaseModel {

    protected String _category;
    protected String _desktopUrl;
    protected String _lead;

    public News() {
    }

    public News(JsonObject fields) {
        super(fields);
    }

    public News(String title, String link) {
        this._title = title;
        this._link = link;
    }

    public String get_category() {
        return _category;
    }

    public void set_category(String _category) {
        this._category = _category;
    }

    public String get_desktopUrl() {
        return _desktopUrl;
    }

    public String getLead() {
        return _lead;
    }

    @Override
    protected void parseJsonObject(JsonObject fields) {
        // One try covers every step. If news_urls is absent, the nested lookup throws, the log
        // line is the only trace, and _link and _desktopUrl stay unchanged. An absent plain key
        // becomes the string "null".
        try {
            _id = String.valueOf(fields.get("news_id"));
            _title = Html.fromHtml((String)fields.get("news_title")).toString();
            _lead = String.valueOf(fields.get("news_lead"));
            _mediaUrl = String.valueOf(fields.get("news_photo_rectangle"));
            _category = String.valueOf(fields.get("news_category_name"));
            JsonObject urls = ((JsonObject)fields.get("news_urls"));
            _link = String.valueOf(urls.get("url_av1"));
            _desktopUrl = String.valueOf(urls.get("url_desktop"));
        } catch (Exception e) {
            Log.e("News", "News parse Exception!");
        }
    }

}
