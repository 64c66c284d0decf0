/*
 * Moves a MusicNews through an Android Parcel by wrapping it and writing or reading its fields one
 * at a time. write and read must handle the same fields in the same order and with the same types,
 * because the Parcel carries no field names. Booleans travel as the ints 1 or 0. Both methods use
 * an IdentityCollection, so an instance already handled is sent as its key alone and read back as
 * the same object. CREATOR and writeToParcel each start a fresh collection, so that sharing lasts
 * only for one call.
 */
package com.obmebex.rmfmaxxx.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MusicNews$$Parcelable
implements Parcelable,
ParcelWrapper<MusicNews> {
    public static final Parcelable.Creator<MusicNews$$Parcelable> CREATOR = new Parcelable.Creator<MusicNews$$Parcelable>(){

        public MusicNews$$Parcelable createFromParcel(Parcel parcel) {
            return new MusicNews$$Parcelable(MusicNews$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public MusicNews$$Parcelable[] newArray(int size) {
            return new MusicNews$$Parcelable[size];
        }
    };
    private MusicNews musicNews$$0;

    public MusicNews$$Parcelable(MusicNews musicNews) {
        this.musicNews$$0 = musicNews;
    }

    public static MusicNews read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // A known identity means this object was already read in this pass. If the identity is
        // only reserved, the object is still being built, and handing it back would give out a
        // half-filled instance.
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (MusicNews)identityCollection.get(identity);
        }
        // The new object is registered under a reservation before its fields are read, and it is
        // filed under the written identity only once it is complete.
        int reservation = identityCollection.reserve();
        MusicNews musicNews = new MusicNews();
        identityCollection.put(reservation, musicNews);
        musicNews._artist = parcel.readString();
        musicNews._youtube = parcel.readString();
        musicNews._cover = parcel.readString();
        musicNews._uuid = parcel.readString();
        musicNews._progress = parcel.readInt();
        // Only the value 1 reads as true; any other int gives false.
        musicNews._buffering = (parcel.readInt() == 1);
        musicNews._duration = parcel.readInt();
        musicNews._extraPlaylist = (parcel.readInt() == 1);
        musicNews._playing = (parcel.readInt() == 1);
        musicNews._link = parcel.readString();
        musicNews._date = parcel.readString();
        musicNews._color = parcel.readString();
        musicNews._title = parcel.readString();
        musicNews._id = parcel.readString();
        musicNews._mediaUrl = parcel.readString();
        identityCollection.put(identity, musicNews);
        return musicNews;
    }

    public static void write(MusicNews musicNews, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int key = identityCollection.getKey(musicNews);
        // The code treats -1 as not yet written. Any other key means only that key goes out, and
        // read returns the instance it built earlier.
        if (key != -1) {
            parcel.writeInt(key);
            return;
        }
        parcel.writeInt(identityCollection.put(musicNews));
        parcel.writeString(musicNews._artist);
        parcel.writeString(musicNews._youtube);
        parcel.writeString(musicNews._cover);
        parcel.writeString(musicNews._uuid);
        parcel.writeInt(musicNews._progress);
        parcel.writeInt(musicNews._buffering ? 1 : 0);
        parcel.writeInt(musicNews._duration);
        parcel.writeInt(musicNews._extraPlaylist ? 1 : 0);
        parcel.writeInt(musicNews._playing ? 1 : 0);
        parcel.writeString(musicNews._link);
        parcel.writeString(musicNews._date);
        parcel.writeString(musicNews._color);
        parcel.writeString(musicNews._title);
        parcel.writeString(musicNews._id);
        parcel.writeString(musicNews._mediaUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public MusicNews getParcel() {
        return this.musicNews$$0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        MusicNews$$Parcelable.write(this.musicNews$$0, parcel, flags, new IdentityCollection());
    }

}
