/*
 * Podcast is a media item that can be parceled. It gets a random UUID when built from JSON,
 * compares equal by _id, and prints as its title.
 */
package com.obmebex.rmfmaxxx.model;

import com.cedarsoftware.util.io.JsonObject;

import java.util.UUID;

import org.parceler.Parcel;

@Parcel
public class Podcast extends MultimediaObject { 

    protected String _uuid;

    public Podcast() {
        super();
    }

    /**
     * Each call assigns a new random _uuid, so two Podcasts built from the same JSON get different
     * uuids but are still equal by _id.
     */
    public Podcast (JsonObject jObj) {
        super(jObj);
        _uuid = UUID.randomUUID().toString();
    }

    protected void parseJsonObject (JsonObject jObj) {
    }

    @Override
    public String toString () {
        return _title;
    }

    @Override
    public boolean equals (Object obj) {
        // This requires the other Podcast's _id to be non-null.
        return obj instanceof Podcast && ((Podcast)obj)._id.equals(_id);
    }
}
