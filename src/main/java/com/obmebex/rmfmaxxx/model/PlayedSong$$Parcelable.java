/*
 * Carries a PlayedSong through an Android Parcel as seventeen positional values. First come six
 * strings, then five ints holding progress, duration and three flags, then six more strings. read
 * and write are static, so PlayedHour$$Parcelable can call them with its own IdentityCollection
 * and share instance keys across a whole hour. CREATOR and writeToParcel instead start a fresh
 * collection for a single song.
 */
package com.obmebex.rmfmaxxx.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PlayedSong$$Parcelable
implements Parcelable,
ParcelWrapper<PlayedSong> {
    private PlayedSong playedSong$$0;
    public static final Parcelable.Creator<PlayedSong$$Parcelable> CREATOR = new Parcelable.Creator<PlayedSong$$Parcelable>(){

        public PlayedSong$$Parcelable createFromParcel(Parcel parcel) {
            return new PlayedSong$$Parcelable(PlayedSong$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public PlayedSong$$Parcelable[] newArray(int size) {
            return new PlayedSong$$Parcelable[size];
        }
    };

    public PlayedSong$$Parcelable(PlayedSong playedSong) {
        this.playedSong$$0 = playedSong;
    }

    public static PlayedSong read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // A known identity returns the existing object. If that identity is only reserved, its
        // read has not finished, and this is treated as an instance loop.
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (PlayedSong)identityCollection.get(identity);
        }
        // The empty object goes under a reservation first, and under the identity only after every
        // field is read. Lookups made during the read therefore never meet an unregistered object.
        int reservation = identityCollection.reserve();
        PlayedSong playedSong = new PlayedSong();
        identityCollection.put(reservation, playedSong);
        playedSong._artist = parcel.readString();
        playedSong._youtube = parcel.readString();
        playedSong._hour = parcel.readString();
        playedSong._cover = parcel.readString();
        playedSong._songUrl = parcel.readString();
        playedSong._uuid = parcel.readString();
        // These ints must match write exactly: progress, buffering, duration, extra playlist,
        // playing. Swapping two of them would quietly mix up values.
        playedSong._progress = parcel.readInt();
        // The flags were written as 1 or 0, and only 1 reads back as true.
        playedSong._buffering = (parcel.readInt() == 1);
        playedSong._duration = parcel.readInt();
        playedSong._extraPlaylist = (parcel.readInt() == 1);
        playedSong._playing = (parcel.readInt() == 1);
        playedSong._link = parcel.readString();
        playedSong._date = parcel.readString();
        playedSong._color = parcel.readString();
        playedSong._title = parcel.readString();
        playedSong._id = parcel.readString();
        playedSong._mediaUrl = parcel.readString();
        identityCollection.put(identity, playedSong);
        return playedSong;
    }

    public static void write(PlayedSong playedSong, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int key = identityCollection.getKey(playedSong);
        // For a known instance, writing just the key lets read return the instance it has already
        // built.
        if (key != -1) {
            parcel.writeInt(key);
            return;
        }
        // put returns the new key, which is written before the fields so that read can register
        // the object under it.
        parcel.writeInt(identityCollection.put(playedSong));
        parcel.writeString(playedSong._artist);
        parcel.writeString(playedSong._youtube);
        parcel.writeString(playedSong._hour);
        parcel.writeString(playedSong._cover);
        parcel.writeString(playedSong._songUrl);
        parcel.writeString(playedSong._uuid);
        parcel.writeInt(playedSong._progress);
        parcel.writeInt(playedSong._buffering ? 1 : 0);
        parcel.writeInt(playedSong._duration);
        parcel.writeInt(playedSong._extraPlaylist ? 1 : 0);
        parcel.writeInt(playedSong._playing ? 1 : 0);
        parcel.writeString(playedSong._link);
        parcel.writeString(playedSong._date);
        parcel.writeString(playedSong._color);
        parcel.writeString(playedSong._title);
        parcel.writeString(playedSong._id);
        parcel.writeString(playedSong._mediaUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public PlayedSong getParcel() {
        return this.playedSong$$0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        PlayedSong$$Parcelable.write(this.playedSong$$0, parcel, flags, new IdentityCollection());
    }

}
