/*
 * RadioFm$$Parcelable moves a RadioFm through an Android Parcel, writing its own fields plus its
 * nested Station in one fixed order that read replays. A single IdentityCollection is threaded
 * through write, and also into Station$$Parcelable.write. As a result, a Station shared by several
 * RadioFm objects in one parcel is written once and comes back as one shared instance.
 * Back-references carry only an identity key. CREATOR starts a fresh collection for each top-level
 * read.
 */
package com.obmebex.rmfmaxxx.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RadioFm$$Parcelable
    implements Parcelable, ParcelWrapper<com.obmebex.rmfmaxxx.model.RadioFm>
{

    private com.obmebex.rmfmaxxx.model.RadioFm radioFm$$0;
    public final static Creator<RadioFm$$Parcelable> CREATOR = new Creator<RadioFm$$Parcelable>() {


        public RadioFm$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new RadioFm$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        public RadioFm$$Parcelable[] newArray(int size) {
            return new RadioFm$$Parcelable[size] ;
        }

    }
    ;

    public RadioFm$$Parcelable(com.obmebex.rmfmaxxx.model.RadioFm radioFm$$2) {
        radioFm$$0 = radioFm$$2;
    }

    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(radioFm$$0, parcel$$1, flags, new IdentityCollection());
    }

    /**
     * Field order here is the format: artist, cover, the nested station, then the common media
     * fields. Reordering either write or read without the other shifts every later value.
     */
    public static void write(com.obmebex.rmfmaxxx.model.RadioFm radioFm$$1, Parcel parcel$$2, int flags, IdentityCollection identity$$1) {
        int identity$$2 = identity$$1 .getKey(radioFm$$1);
        if (identity$$2 != -1) {
            parcel$$2 .writeInt(identity$$2);
        } else {
        // The new key precedes the fields so read can map this key to the rebuilt object.
        parcel$$2 .writeInt(identity$$1 .put(radioFm$$1));
        parcel$$2 .writeString(radioFm$$1 ._artist);
        parcel$$2 .writeString(radioFm$$1 ._cover);
        // The station is written inline through its own wrapper, using the same identity
        // collection and flags, so its key numbering continues from this pass.
        com.obmebex.rmfmaxxx.model.Station$$Parcelable.write(radioFm$$1 ._station, parcel$$2, flags, identity$$1);
        parcel$$2 .writeInt(radioFm$$1 ._progress);
        parcel$$2 .writeInt(radioFm$$1 ._buffering ? 1 : 0);
        parcel$$2 .writeInt(radioFm$$1 ._duration);
        parcel$$2 .writeInt(radioFm$$1 ._extraPlaylist ? 1 : 0);
        parcel$$2 .writeInt(radioFm$$1 ._playing ? 1 : 0);
        parcel$$2 .writeString(radioFm$$1 ._link);
        parcel$$2 .writeString(radioFm$$1 ._date);
        parcel$$2 .writeString(radioFm$$1 ._color);
        parcel$$2 .writeString(radioFm$$1 ._title);
        parcel$$2 .writeString(radioFm$$1 ._id);
        parcel$$2 .writeString(radioFm$$1 ._mediaUrl);
        }
    }

    public int describeContents() {
        return  0;
    }

    public com.obmebex.rmfmaxxx.model.RadioFm getParcel() {
        return radioFm$$0;
    }

    /**
     * Reading begins with the identity key. A known key returns the already-built RadioFm, and an
     * unknown one builds a new object.
     */
    public static com.obmebex.rmfmaxxx.model.RadioFm read(Parcel parcel$$3, IdentityCollection identity$$3) {
        int identity$$4 = parcel$$3 .readInt();
        if (identity$$3 .containsKey(identity$$4)) {
            // A key that is still only reserved belongs to an object whose build is in progress,
            // so read stops with an exception rather than return a half-built instance.
            if (identity$$3 .isReserved(identity$$4)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.obmebex.rmfmaxxx.model.RadioFm) identity$$3 .get(identity$$4));
        }
        // The object is registered before its fields are read, including the nested station read
        // that shares this collection.
        int identity$$5 = identity$$3 .reserve();
        com.obmebex.rmfmaxxx.model.RadioFm radioFm$$3 = new com.obmebex.rmfmaxxx.model.RadioFm();
        identity$$3 .put(identity$$5, radioFm$$3);
        radioFm$$3 ._artist = parcel$$3 .readString();
        radioFm$$3 ._cover = parcel$$3 .readString();
        // The Station is read at the same position write placed it. A Station seen earlier in the
        // parcel comes back as the identical instance.
        radioFm$$3 ._station = com.obmebex.rmfmaxxx.model.Station$$Parcelable.read(parcel$$3, identity$$3);
        radioFm$$3 ._progress = parcel$$3 .readInt();
        radioFm$$3 ._buffering = (parcel$$3 .readInt() == 1);
        radioFm$$3 ._duration = parcel$$3 .readInt();
        radioFm$$3 ._extraPlaylist = (parcel$$3 .readInt() == 1);
        radioFm$$3 ._playing = (parcel$$3 .readInt() == 1);
        radioFm$$3 ._link = parcel$$3 .readString();
        radioFm$$3 ._date = parcel$$3 .readString();
        radioFm$$3 ._color = parcel$$3 .readString();
        radioFm$$3 ._title = parcel$$3 .readString();
        radioFm$$3 ._id = parcel$$3 .readString();
        radioFm$$3 ._mediaUrl = parcel$$3 .readString();
        // The object is also recorded under the parcel's key so later back-references to it
        // resolve here.
        identity$$3 .put(identity$$4, radioFm$$3);
        return radioFm$$3;
    }

}
