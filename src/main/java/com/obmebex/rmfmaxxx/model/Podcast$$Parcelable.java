/*
 * Podcast$$Parcelable lets a Podcast travel through an Android Parcel by writing its fields in one
 * fixed order and reading them back in that same order. The static write and read methods share an
 * IdentityCollection for one parcel pass. The first time an instance is seen, it gets a key and
 * its fields follow. Any later sighting writes only that key, so a reference that appears twice
 * comes back as one object. CREATOR rebuilds the wrapper through read with a fresh collection, and
 * getParcel returns the wrapped Podcast.
 */
package com.obmebex.rmfmaxxx.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Podcast$$Parcelable
    implements Parcelable, ParcelWrapper<com.obmebex.rmfmaxxx.model.Podcast>
{

    private com.obmebex.rmfmaxxx.model.Podcast podcast$$0;
    public final static Creator<Podcast$$Parcelable> CREATOR = new Creator<Podcast$$Parcelable>() {


        public Podcast$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new Podcast$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        public Podcast$$Parcelable[] newArray(int size) {
            return new Podcast$$Parcelable[size] ;
        }

    }
    ;

    public Podcast$$Parcelable(com.obmebex.rmfmaxxx.model.Podcast podcast$$2) {
        podcast$$0 = podcast$$2;
    }

    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(podcast$$0, parcel$$1, flags, new IdentityCollection());
    }

    /**
     * The order of the field writes below is the wire format, and read must consume the fields in
     * exactly this sequence. Booleans are stored as the ints 1 or 0.
     */
    public static void write(com.obmebex.rmfmaxxx.model.Podcast podcast$$1, Parcel parcel$$2, int flags, IdentityCollection identity$$1) {
        int identity$$2 = identity$$1 .getKey(podcast$$1);
        // A key other than -1 means this Podcast was already written in this pass, so only its key
        // goes out.
        if (identity$$2 != -1) {
            parcel$$2 .writeInt(identity$$2);
        } else {
        // put registers the instance and returns its new key. That key is written ahead of the
        // fields so read can register the rebuilt object under the same number.
        parcel$$2 .writeInt(identity$$1 .put(podcast$$1));
        parcel$$2 .writeString(podcast$$1 ._uuid);
        parcel$$2 .writeInt(podcast$$1 ._progress);
        parcel$$2 .writeInt(podcast$$1 ._buffering ? 1 : 0);
        parcel$$2 .writeInt(podcast$$1 ._duration);
        parcel$$2 .writeInt(podcast$$1 ._extraPlaylist ? 1 : 0);
        parcel$$2 .writeInt(podcast$$1 ._playing ? 1 : 0);
        parcel$$2 .writeString(podcast$$1 ._link);
        parcel$$2 .writeString(podcast$$1 ._date);
        parcel$$2 .writeString(podcast$$1 ._color);
        parcel$$2 .writeString(podcast$$1 ._title);
        parcel$$2 .writeString(podcast$$1 ._id);
        parcel$$2 .writeString(podcast$$1 ._mediaUrl);
        }
    }

    public int describeContents() {
        return  0;
    }

    public com.obmebex.rmfmaxxx.model.Podcast getParcel() {
        return podcast$$0;
    }

    /**
     * The first int is always an identity key. If it is already known, the earlier instance is
     * returned instead of new fields being read.
     */
    public static com.obmebex.rmfmaxxx.model.Podcast read(Parcel parcel$$3, IdentityCollection identity$$3) {
        int identity$$4 = parcel$$3 .readInt();
        if (identity$$3 .containsKey(identity$$4)) {
            if (identity$$3 .isReserved(identity$$4)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.obmebex.rmfmaxxx.model.Podcast) identity$$3 .get(identity$$4));
        }
        // The fresh object is registered under a reserved slot before its fields are filled.
        int identity$$5 = identity$$3 .reserve();
        com.obmebex.rmfmaxxx.model.Podcast podcast$$3 = new com.obmebex.rmfmaxxx.model.Podcast();
        identity$$3 .put(identity$$5, podcast$$3);
        podcast$$3 ._uuid = parcel$$3 .readString();
        podcast$$3 ._progress = parcel$$3 .readInt();
        // A boolean decodes as true only for exactly 1, matching write's 1/0 encoding.
        podcast$$3 ._buffering = (parcel$$3 .readInt() == 1);
        podcast$$3 ._duration = parcel$$3 .readInt();
        podcast$$3 ._extraPlaylist = (parcel$$3 .readInt() == 1);
        podcast$$3 ._playing = (parcel$$3 .readInt() == 1);
        podcast$$3 ._link = parcel$$3 .readString();
        podcast$$3 ._date = parcel$$3 .readString();
        podcast$$3 ._color = parcel$$3 .readString();
        podcast$$3 ._title = parcel$$3 .readString();
        podcast$$3 ._id = parcel$$3 .readString();
        podcast$$3 ._mediaUrl = parcel$$3 .readString();
        // Storing the object under the key from the parcel lets later occurrences of that key in
        // the same parcel resolve to this instance.
        identity$$3 .put(identity$$4, podcast$$3);
        return podcast$$3;
    }

}
