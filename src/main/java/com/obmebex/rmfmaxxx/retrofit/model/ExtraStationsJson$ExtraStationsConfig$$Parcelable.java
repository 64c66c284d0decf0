/*
 * Flattens an ExtraStationsConfig into a Parcel and rebuilds it, keyed through an
 * IdentityCollection like the other wrappers. write emits the identity key, then active as an int,
 * then banner and hamburger_name. read takes the values in that order; a key already in the
 * collection returns the earlier instance instead of reading fields.
 */
package com.obmebex.rmfmaxxx.retrofit.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ExtraStationsJson$ExtraStationsConfig$$Parcelable
        implements Parcelable, ParcelWrapper<com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson.ExtraStationsConfig>
{

    private com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson.ExtraStationsConfig parcelConfig;
    public static final Parcelable.Creator<com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson$ExtraStationsConfig$$Parcelable> CREATOR = new Creator<com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson$ExtraStationsConfig$$Parcelable>()
    {


        public com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson$ExtraStationsConfig$$Parcelable createFromParcel(Parcel parcel)
        {
            return new com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson$ExtraStationsConfig$$Parcelable(com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson$ExtraStationsConfig$$Parcelable.read(parcel, new IdentityCollection()));
        }


        public com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson$ExtraStationsConfig$$Parcelable[] newArray(int size)
        {
            return new com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson$ExtraStationsConfig$$Parcelable[size];
        }

    };

    public ExtraStationsJson$ExtraStationsConfig$$Parcelable(com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson.ExtraStationsConfig config)
    {
        this.parcelConfig = config;
    }


    public int describeContents()
    {
        return 0;
    }


    public void writeToParcel(Parcel parcel, int flags)
    {
        com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson$ExtraStationsConfig$$Parcelable.write(this.parcelConfig, parcel, flags, new IdentityCollection());
    }

    public static void write(com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson.ExtraStationsConfig config, Parcel parcel, int flags, IdentityCollection identity)
    {
        // getKey gives -1 for a config not yet recorded, and only that case writes the fields.
        int key = identity.getKey(config);
        if (key != -1)
        {
            parcel.writeInt(key);
            return;
        }
        parcel.writeInt(identity.put(config));
        // active travels as an int: true is written as 1 and false as 0.
        parcel.writeInt(((config.active) ? 1 : 0));
        parcel.writeString(config.banner);
        parcel.writeString(config.hamburger_name);
    }

    @Override
    public com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson.ExtraStationsConfig getParcel()
    {
        return this.parcelConfig;
    }

    public static com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson.ExtraStationsConfig read(Parcel parcel, IdentityCollection identity)
    {
        int key = parcel.readInt();
        if (identity.containsKey(key))
        {
            if (identity.isReserved(key))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }

            return ((com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson.ExtraStationsConfig) identity.get(key));
        }

        int reservation = identity.reserve();
        com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson.ExtraStationsConfig config;

        config = new com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson.ExtraStationsConfig();
        identity.put(reservation, config);
        // Any value other than 1 reads as false, so a 0 written for false comes back false.
        config.active = (parcel.readInt() == 1);
        // banner is read before hamburger_name, mirroring the write order; swapping either side
        // would exchange the two strings.
        config.banner = parcel.readString();
        config.hamburger_name = parcel.readString();
        // Stored under the parcel's key so that a later back reference returns this instance.
        identity.put(key, config);
        return config;
    }

}
