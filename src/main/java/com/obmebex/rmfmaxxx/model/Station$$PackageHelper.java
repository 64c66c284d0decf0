/*
 * Station$$PackageHelper provides static get and set pairs for Station's four protected fields.
 * Station$$Parcelable uses them to copy each field to and from a Parcel without going through
 * Station's own methods.
 */
package com.obmebex.rmfmaxxx.model;

public class Station$$PackageHelper {

    /**
     * Each getter returns the raw field, so null stays null.
     */
    public static java.lang.String accessStation$FG$_id(com.obmebex.rmfmaxxx.model.Station receiver) {
        return receiver._id;
    }

    public static java.lang.String accessStation$FG$_aacUrl(com.obmebex.rmfmaxxx.model.Station receiver) {
        return receiver._aacUrl;
    }

    public static java.lang.String accessStation$FG$_name(com.obmebex.rmfmaxxx.model.Station receiver) {
        return receiver._name;
    }

    public static java.lang.String accessStation$FG$_mp3Url(com.obmebex.rmfmaxxx.model.Station receiver) {
        return receiver._mp3Url;
    }

    /**
     * Each setter assigns the field directly, replacing whatever the Station constructor put
     * there.
     */
    public static void accessStation$FS$_id(com.obmebex.rmfmaxxx.model.Station receiver, java.lang.String arg) {
        receiver._id = arg;
    }

    public static void accessStation$FS$_aacUrl(com.obmebex.rmfmaxxx.model.Station receiver, java.lang.String arg) {
        receiver._aacUrl = arg;
    }

    public static void accessStation$FS$_name(com.obmebex.rmfmaxxx.model.Station receiver, java.lang.String arg) {
        receiver._name = arg;
    }

    public static void accessStation$FS$_mp3Url(com.obmebex.rmfmaxxx.model.Station receiver, java.lang.String arg) {
        receiver._mp3Url = arg;
    }

}
