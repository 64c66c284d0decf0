/*
 * Station$$Parcelable writes a Station to an Android Parcel and reads it back. The four string
 * fields are copied through Station$$PackageHelper in a fixed order. An IdentityCollection passed
 * in by the caller, or created fresh by writeToParcel and CREATOR, makes a Station seen twice in
 * one pass travel as a key only. On read, that key returns the same object.
 */
package com.obmebex.rmfmaxxx.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Station$$Parcelable
    implements Parcelable, ParcelWrapper<com.obmebex.rmfmaxxx.model.Station>
{

    private com.obmebex.rmfmaxxx.model.Station station$$0;
    public final static Creator<Station$$Parcelable> CREATOR = new Creator<Station$$Parcelable>() {


        public Station$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new Station$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        public Station$$Parcelable[] newArray(int size) {
            return new Station$$Parcelable[size] ;
        }

    }
    ;

    public Station$$Parcelable(com.obmebex.rmfmaxxx.model.Station station$$2) {
        station$$0 = station$$2;
    }

    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(station$$0, parcel$$1, flags, new IdentityCollection());
    }

    /**
     * The field order is aacUrl, name, id, mp3Url, which is not the declaration order. read must
     * mirror exactly this sequence.
     */
    public static void write(com.obmebex.rmfmaxxx.model.Station station$$1, Parcel parcel$$2, int flags, IdentityCollection identity$$1) {
        int identity$$2 = identity$$1 .getKey(station$$1);
        // An already-registered Station is written as its key alone.
        if (identity$$2 != -1) {
            parcel$$2 .writeInt(identity$$2);
        } else {
        // The key from put goes first so read can match later back-references to the rebuilt
        // Station.
        parcel$$2 .writeInt(identity$$1 .put(station$$1));
        parcel$$2 .writeString(com.obmebex.rmfmaxxx.model.Station$$PackageHelper.accessStation$FG$_aacUrl(station$$1));
        parcel$$2 .writeString(com.obmebex.rmfmaxxx.model.Station$$PackageHelper.accessStation$FG$_name(station$$1));
        parcel$$2 .writeString(com.obmebex.rmfmaxxx.model.Station$$PackageHelper.accessStation$FG$_id(station$$1));
        parcel$$2 .writeString(com.obmebex.rmfmaxxx.model.Station$$PackageHelper.accessStation$FG$_mp3Url(station$$1));
        }
    }

    public int describeContents() {
        return  0;
    }

    public com.obmebex.rmfmaxxx.model.Station getParcel() {
        return station$$0;
    }

    /**
     * Reading starts from the key. A known key returns the earlier instance, and a reserved one
     * means it is still under construction, so read throws.
     */
    public static com.obmebex.rmfmaxxx.model.Station read(Parcel parcel$$3, IdentityCollection identity$$3) {
        int identity$$4 = parcel$$3 .readInt();
        if (identity$$3 .containsKey(identity$$4)) {
            if (identity$$3 .isReserved(identity$$4)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.obmebex.rmfmaxxx.model.Station) identity$$3 .get(identity$$4));
        }
        int identity$$5 = identity$$3 .reserve();
        // The no-arg constructor sets both URLs to "", but the reads below overwrite them with
        // whatever the parcel holds, including null.
        com.obmebex.rmfmaxxx.model.Station station$$3 = new com.obmebex.rmfmaxxx.model.Station();
        identity$$3 .put(identity$$5, station$$3);
        com.obmebex.rmfmaxxx.model.Station$$PackageHelper.accessStation$FS$_aacUrl(station$$3, parcel$$3 .readString());
        com.obmebex.rmfmaxxx.model.Station$$PackageHelper.accessStation$FS$_name(station$$3, parcel$$3 .readString());
        com.obmebex.rmfmaxxx.model.Station$$PackageHelper.accessStation$FS$_id(station$$3, parcel$$3 .readString());
        com.obmebex.rmfmaxxx.model.Station$$PackageHelper.accessStation$FS$_mp3Url(station$$3, parcel$$3 .readString());
        // Registering under the parcel's key lets later occurrences in the same parcel resolve to
        // this Station.
        identity$$3 .put(identity$$4, station$$3);
        return station$$3;
    }

}
