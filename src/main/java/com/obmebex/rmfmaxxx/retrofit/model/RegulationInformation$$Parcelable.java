/*
 * Flattens a RegulationInformation into a Parcel and rebuilds it: an identity key, then the int
 * id, then the content string. read returns the earlier instance when the key is already known,
 * and otherwise builds a new object and fills it in write order. CREATOR and writeToParcel each
 * begin with a fresh IdentityCollection.
 */
package com.obmebex.rmfmaxxx.retrofit.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RegulationInformation$$Parcelable
        implements Parcelable, ParcelWrapper<com.obmebex.rmfmaxxx.retrofit.model.RegulationInformation>
{

    private com.obmebex.rmfmaxxx.retrofit.model.RegulationInformation parcelInformation;
    public static final Parcelable.Creator<RegulationInformation$$Parcelable> CREATOR = new Creator<RegulationInformation$$Parcelable>()
    {


        public RegulationInformation$$Parcelable createFromParcel(Parcel parcel)
        {
            return new RegulationInformation$$Parcelable(RegulationInformation$$Parcelable.read(parcel, new IdentityCollection()));
        }


        public RegulationInformation$$Parcelable[] newArray(int size)
        {
            return new RegulationInformation$$Parcelable[size];
        }

    };

    public RegulationInformation$$Parcelable(com.obmebex.rmfmaxxx.retrofit.model.RegulationInformation information)
    {
        this.parcelInformation = information;
    }


    public int describeContents()
    {
        return 0;
    }


    public void writeToParcel(Parcel parcel, int flags)
    {
        RegulationInformation$$Parcelable.write(this.parcelInformation, parcel, flags, new IdentityCollection());
    }

    public static void write(com.obmebex.rmfmaxxx.retrofit.model.RegulationInformation information, Parcel parcel, int flags, IdentityCollection identity)
    {
        // getKey gives -1 for an object not yet recorded in this write; otherwise only the key is
        // written.
        int key = identity.getKey(information);
        if (key != -1)
        {
            parcel.writeInt(key);
            return;
        }
        parcel.writeInt(identity.put(information));
        // id is written before content, and read takes them in that same order.
        parcel.writeInt(information.id);
        parcel.writeString(information.content);
    }

    @Override
    public com.obmebex.rmfmaxxx.retrofit.model.RegulationInformation getParcel()
    {
        return this.parcelInformation;
    }

    public static com.obmebex.rmfmaxxx.retrofit.model.RegulationInformation read(Parcel parcel, IdentityCollection identity)
    {
        // The first int is always the identity key, whether the record is new or a back reference.
        int key = parcel.readInt();
        if (identity.containsKey(key))
        {
            if (identity.isReserved(key))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }

            return ((com.obmebex.rmfmaxxx.retrofit.model.RegulationInformation) identity.get(key));
        }

        // Reserving and registering the slot before reading fields lets nested references resolve
        // to this object.
        int reservation = identity.reserve();
        com.obmebex.rmfmaxxx.retrofit.model.RegulationInformation information;

        information = new com.obmebex.rmfmaxxx.retrofit.model.RegulationInformation();
        identity.put(reservation, information);
        information.id = parcel.readInt();
        information.content = parcel.readString();
        // Stored under the parcel's key so that later back references in the same parcel return
        // this instance.
        identity.put(key, information);
        return information;
    }

}
