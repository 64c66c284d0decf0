/*
 * Flattens an ExtraStationsJson into an Android Parcel and rebuilds it, wrapping the object so it
 * can travel as a Parcelable. write records the object in an IdentityCollection and emits its key.
 * It then writes the station list as a count followed by each station, and then the config,
 * handing both to their own wrapper classes with the same identity collection. read consumes the
 * values in exactly that order. CREATOR and writeToParcel each start from a fresh
 * IdentityCollection, so keys are only meaningful within one parcel.
 */
package com.obmebex.rmfmaxxx.retrofit.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ExtraStationsJson$$Parcelable
        implements Parcelable, ParcelWrapper<com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson>
{

    private com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson parcelJson;
    public static final Parcelable.Creator<com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson$$Parcelable> CREATOR = new Creator<com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson$$Parcelable>()
    {


        public com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson$$Parcelable createFromParcel(Parcel parcel)
        {
            return new com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson$$Parcelable(com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson$$Parcelable.read(parcel, new IdentityCollection()));
        }


        public com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson$$Parcelable[] newArray(int size)
        {
            return new com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson$$Parcelable[size];
        }

    };

    public ExtraStationsJson$$Parcelable(com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson json)
    {
        this.parcelJson = json;
    }


    public int describeContents()
    {
        return 0;
    }


    public void writeToParcel(Parcel parcel, int flags)
    {
        com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson$$Parcelable.write(this.parcelJson, parcel, flags, new IdentityCollection());
    }

    /**
     * Enclosing wrappers call this directly with their own collection. The same identity instance
     * must be used across a whole write so that a repeated reference collapses to one key.
     */
    public static void write(com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson json, Parcel parcel, int flags, IdentityCollection identity)
    {
        int key = identity.getKey(json);
        // getKey gives -1 for an object not yet recorded. An object already recorded is written as
        // its key alone, and read turns that key back into the same instance.
        if (key != -1)
        {
            parcel.writeInt(key);
            return;
        }
        parcel.writeInt(identity.put(json));
        // A null list is marked with -1 so that read can restore null. An empty list writes 0 and
        // comes back as an empty ArrayList.
        if (json.stations == null)
        {
            parcel.writeInt(-1);
        }
        else
        {
            parcel.writeInt(json.stations.size());
            for (ExtraStationsJson.ExtraStation extraStation : json.stations)
            {
                com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson$ExtraStation$$Parcelable.write(extraStation, parcel, flags, identity);
            }
        }
        // The config follows the stations, so read must consume every station record before it
        // reads the config.
        com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson$ExtraStationsConfig$$Parcelable.write(json.config, parcel, flags, identity);
    }

    @Override
    public com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson getParcel()
    {
        return this.parcelJson;
    }

    public static com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson read(Parcel parcel, IdentityCollection identity)
    {
        int key = parcel.readInt();
        // A key already in the collection is a back reference to an object rebuilt earlier in this
        // same read.
        if (identity.containsKey(key))
        {
            if (identity.isReserved(key))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }

            return ((com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson) identity.get(key));
        }

        // The new object is registered under a reserved slot before any field is read, so nested
        // records that refer back to it resolve to this instance.
        int reservation = identity.reserve();
        com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson json;

        json = new com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson();
        identity.put(reservation, json);
        int size = parcel.readInt();
        // Example: a count of 2 creates a list, and the loop reads two station records. A count of
        // -1 leaves list null, and the loop never runs because 0 < -1 is false.
        ArrayList<ExtraStationsJson.ExtraStation> list = size < 0 ? null : new ArrayList<ExtraStationsJson.ExtraStation>(size);

        for (int i = 0; i < size; i++)
        {
            (list).add(com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson$ExtraStation$$Parcelable.read(parcel, identity));
        }

        json.stations = list;
        json.config = com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson$ExtraStationsConfig$$Parcelable.read(parcel, identity);
        // Also stores the object under the key read from the parcel, which later back references
        // in this parcel use.
        identity.put(key, json);
        return json;
    }

}
