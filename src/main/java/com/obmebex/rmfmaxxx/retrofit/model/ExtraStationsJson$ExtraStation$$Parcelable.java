/*
 * Flattens an ExtraStation into a Parcel and rebuilds it, using the same identity-key scheme as
 * the other wrappers so that a station seen twice in one parcel is written once and read back as
 * one instance. write emits the key, then the six fields declared on ExtraStation, then four
 * strings taken through Station$$PackageHelper accessors. read takes the values in the same order
 * and passes the last four to the matching Station$$PackageHelper setters.
 */
package com.obmebex.rmfmaxxx.retrofit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obmebex.rmfmaxxx.model.Station$$PackageHelper;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ExtraStationsJson$ExtraStation$$Parcelable
        implements Parcelable, ParcelWrapper<com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson.ExtraStation>
{

    private com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson.ExtraStation parcelStation;
    public static final Parcelable.Creator<ExtraStationsJson$ExtraStation$$Parcelable> CREATOR = new Creator<ExtraStationsJson$ExtraStation$$Parcelable>()
    {


        public ExtraStationsJson$ExtraStation$$Parcelable createFromParcel(Parcel parcel)
        {
            return new ExtraStationsJson$ExtraStation$$Parcelable(ExtraStationsJson$ExtraStation$$Parcelable.read(parcel, new IdentityCollection()));
        }


        public ExtraStationsJson$ExtraStation$$Parcelable[] newArray(int size)
        {
            return new ExtraStationsJson$ExtraStation$$Parcelable[size];
        }

    };

    public ExtraStationsJson$ExtraStation$$Parcelable(com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson.ExtraStation station)
    {
        this.parcelStation = station;
    }


    public int describeContents()
    {
        return 0;
    }


    public void writeToParcel(Parcel parcel, int flags)
    {
        ExtraStationsJson$ExtraStation$$Parcelable.write(this.parcelStation, parcel, flags, new IdentityCollection());
    }

    public static void write(com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson.ExtraStation station, Parcel parcel, int flags, IdentityCollection identity)
    {
        // getKey gives -1 for a station not yet recorded in this write.
        int key = identity.getKey(station);
        if (key != -1)
        {
            parcel.writeInt(key);
            return;
        }
        // put records the station and returns the key that read will later use to match back
        // references.
        parcel.writeInt(identity.put(station));
        // The order of these writes is the record format. Adding, removing or reordering a field
        // needs the same change in read, or every later value in the parcel shifts.
        parcel.writeString(station.mp3);
        parcel.writeString(station.aac);
        parcel.writeString(station.idname);
        parcel.writeString(station.name);
        parcel.writeString(station.logo);
        parcel.writeInt(station.id);
        // These four strings come after the int id, so read must take them only after its readInt
        // for the id.
        parcel.writeString(Station$$PackageHelper.accessStation$FG$_aacUrl(station));
        parcel.writeString(Station$$PackageHelper.accessStation$FG$_name(station));
        parcel.writeString(Station$$PackageHelper.accessStation$FG$_id(station));
        parcel.writeString(Station$$PackageHelper.accessStation$FG$_mp3Url(station));
    }

    @Override
    public com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson.ExtraStation getParcel()
    {
        return this.parcelStation;
    }

    public static com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson.ExtraStation read(Parcel parcel, IdentityCollection identity)
    {
        int key = parcel.readInt();
        if (identity.containsKey(key))
        {
            if (identity.isReserved(key))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }

            return ((com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson.ExtraStation) identity.get(key));
        }

        int reservation = identity.reserve();
        com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson.ExtraStation station;

        // Created with the no-argument constructor and registered before any field is read, so
        // nested references can find it.
        station = new com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson.ExtraStation();
        identity.put(reservation, station);
        station.mp3 = parcel.readString();
        station.aac = parcel.readString();
        station.idname = parcel.readString();
        station.name = parcel.readString();
        station.logo = parcel.readString();
        // id travels as an int, matching writeInt above; any other read type here would misalign
        // every value that follows.
        station.id = parcel.readInt();
        Station$$PackageHelper.accessStation$FS$_aacUrl(station, parcel.readString());
        Station$$PackageHelper.accessStation$FS$_name(station, parcel.readString());
        Station$$PackageHelper.accessStation$FS$_id(station, parcel.readString());
        Station$$PackageHelper.accessStation$FS$_mp3Url(station, parcel.readString());
        // Stored under the parcel's own key so that later back references in the same parcel
        // return this instance.
        identity.put(key, station);
        return station;
    }

}
