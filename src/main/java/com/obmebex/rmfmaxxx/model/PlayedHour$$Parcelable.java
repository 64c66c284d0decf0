/*
 * Serializes a PlayedHour, including its list of PlayedSong entries, to an Android Parcel and
 * reads it back. The list is written as a size followed by each song, through
 * PlayedSong$$Parcelable and the same IdentityCollection. A song object that appears more than
 * once is therefore written in full once and read back as one shared instance. Field order in
 * write and read must stay identical because the Parcel is positional.
 */
package com.obmebex.rmfmaxxx.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PlayedHour$$Parcelable
implements Parcelable,
ParcelWrapper<PlayedHour> {
    private PlayedHour playedHour$$0;
    public static final Parcelable.Creator<PlayedHour$$Parcelable> CREATOR = new Parcelable.Creator<PlayedHour$$Parcelable>(){

        public PlayedHour$$Parcelable createFromParcel(Parcel parcel) {
            return new PlayedHour$$Parcelable(PlayedHour$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public PlayedHour$$Parcelable[] newArray(int size) {
            return new PlayedHour$$Parcelable[size];
        }
    };

    public PlayedHour$$Parcelable(PlayedHour playedHour) {
        this.playedHour$$0 = playedHour;
    }

    public static PlayedHour read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (PlayedHour)identityCollection.get(identity);
        }
        int reservation = identityCollection.reserve();
        PlayedHour playedHour = new PlayedHour();
        // The object is filed under a reservation while its fields and songs are still being read.
        // Its real identity is recorded only at the end.
        identityCollection.put(reservation, playedHour);
        playedHour._day = parcel.readString();
        playedHour._hour = parcel.readString();
        // a negative size marks a null list
        int size = parcel.readInt();
        // Example: a written size of 3 yields a list of three songs read in order. A size of -1
        // restores null and a size of 0 an empty list, so null and empty stay distinct.
        ArrayList<PlayedSong> arrayList = size < 0 ? null : new ArrayList<PlayedSong>(size);
        if (arrayList != null) {
            for (int i = 0; i < size; ++i) {
                arrayList.add(PlayedSong$$Parcelable.read(parcel, identityCollection));
            }
        }
        playedHour._playedItems = arrayList;
        playedHour._intHour = parcel.readInt();
        playedHour._link = parcel.readString();
        playedHour._date = parcel.readString();
        playedHour._color = parcel.readString();
        playedHour._title = parcel.readString();
        playedHour._id = parcel.readString();
        playedHour._mediaUrl = parcel.readString();
        identityCollection.put(identity, playedHour);
        return playedHour;
    }

    public static void write(PlayedHour playedHour, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int key = identityCollection.getKey(playedHour);
        // A PlayedHour already handled in this pass is written as its key only.
        if (key != -1) {
            parcel.writeInt(key);
            return;
        }
        parcel.writeInt(identityCollection.put(playedHour));
        parcel.writeString(playedHour._day);
        parcel.writeString(playedHour._hour);
        // This mirrors read: -1 stands for a null list, and otherwise the count comes before the
        // songs.
        if (playedHour._playedItems == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(playedHour._playedItems.size());
            for (PlayedSong playedSong : playedHour._playedItems) {
                // Passing this collection instead of a new one is what lets repeated song
                // instances be shared.
                PlayedSong$$Parcelable.write(playedSong, parcel, flags, identityCollection);
            }
        }
        parcel.writeInt(playedHour._intHour);
        parcel.writeString(playedHour._link);
        parcel.writeString(playedHour._date);
        parcel.writeString(playedHour._color);
        parcel.writeString(playedHour._title);
        parcel.writeString(playedHour._id);
        parcel.writeString(playedHour._mediaUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public PlayedHour getParcel() {
        return this.playedHour$$0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a fresh collection, so the keys in one parcel mean nothing
        // in another.
        PlayedHour$$Parcelable.write(this.playedHour$$0, parcel, flags, new IdentityCollection());
    }

}
