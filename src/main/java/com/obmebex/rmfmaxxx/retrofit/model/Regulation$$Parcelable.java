/*
 * Flattens a Regulation into a Parcel and rebuilds it. Nullable Boolean and Integer fields are
 * encoded as a presence flag followed by the value, while strings are written directly. write and
 * read walk the fields in the same fixed order: isRequired, url_name, regulationId, name,
 * description, confirmStatus, isAds, url. Identity keys let a regulation repeated within one
 * parcel be written once and read back as one instance.
 */
package com.obmebex.rmfmaxxx.retrofit.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Regulation$$Parcelable
        implements Parcelable, ParcelWrapper<com.obmebex.rmfmaxxx.retrofit.model.Regulation>
{

    private com.obmebex.rmfmaxxx.retrofit.model.Regulation parcelRegulation;
    public static final Parcelable.Creator<Regulation$$Parcelable> CREATOR = new Creator<Regulation$$Parcelable>()
    {


        public Regulation$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Regulation$$Parcelable(Regulation$$Parcelable.read(parcel, new IdentityCollection()));
        }


        public Regulation$$Parcelable[] newArray(int size)
        {
            return new Regulation$$Parcelable[size];
        }

    };

    public Regulation$$Parcelable(com.obmebex.rmfmaxxx.retrofit.model.Regulation regulation)
    {
        this.parcelRegulation = regulation;
    }


    public int describeContents()
    {
        return 0;
    }


    public void writeToParcel(Parcel parcel, int flags)
    {
        Regulation$$Parcelable.write(this.parcelRegulation, parcel, flags, new IdentityCollection());
    }

    public static void write(com.obmebex.rmfmaxxx.retrofit.model.Regulation regulation, Parcel parcel, int flags, IdentityCollection identity)
    {
        // getKey gives -1 for a regulation not yet recorded, and only that case writes the fields.
        int key = identity.getKey(regulation);
        if (key != -1)
        {
            parcel.writeInt(key);
            return;
        }
        parcel.writeInt(identity.put(regulation));
        // Each nullable field is written as -1 when null, or as 1 followed by its value when
        // present.
        if (regulation.isRequired == null)
        {
            parcel.writeInt(-1);
        }
        else
        {
            parcel.writeInt(1);
            // Example: true writes 1 then 1, false writes 1 then 0, and null writes only -1.
            parcel.writeInt(((regulation.isRequired) ? 1 : 0));
        }
        parcel.writeString(regulation.url_name);
        if (regulation.regulationId == null)
        {
            parcel.writeInt(-1);
        }
        else
        {
            parcel.writeInt(1);
            // Example: regulationId 42 writes 1 then 42. Unboxing is reached only after the null
            // check above.
            parcel.writeInt((regulation.regulationId));
        }
        parcel.writeString(regulation.name);
        parcel.writeString(regulation.description);
        if (regulation.confirmStatus == null)
        {
            parcel.writeInt(-1);
        }
        else
        {
            parcel.writeInt(1);
            parcel.writeInt(((regulation.confirmStatus) ? 1 : 0));
        }
        if (regulation.isAds == null)
        {
            parcel.writeInt(-1);
        }
        else
        {
            parcel.writeInt(1);
            parcel.writeInt(((regulation.isAds) ? 1 : 0));
        }
        parcel.writeString(regulation.url);
    }

    @Override
    public com.obmebex.rmfmaxxx.retrofit.model.Regulation getParcel()
    {
        return this.parcelRegulation;
    }

    public static com.obmebex.rmfmaxxx.retrofit.model.Regulation read(Parcel parcel, IdentityCollection identity)
    {
        int key = parcel.readInt();
        if (identity.containsKey(key))
        {
            if (identity.isReserved(key))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }

            return ((com.obmebex.rmfmaxxx.retrofit.model.Regulation) identity.get(key));
        }

        int reservation = identity.reserve();
        com.obmebex.rmfmaxxx.retrofit.model.Regulation regulation;

        regulation = new com.obmebex.rmfmaxxx.retrofit.model.Regulation();
        identity.put(reservation, regulation);
        // The conditional reads a second int only when the flag is not negative. A flag of -1
        // yields null after one read, and a flag of 1 reads the value, so reads stay aligned with
        // the one or two ints that write emitted.
        regulation.isRequired = ((parcel.readInt() < 0) ? null : (parcel.readInt() == 1));
        regulation.url_name = parcel.readString();
        // Example: the ints 1, 42 yield Integer 42, and -1 yields null.
        regulation.regulationId = ((parcel.readInt() < 0) ? null : (parcel.readInt()));
        regulation.name = parcel.readString();
        regulation.description = parcel.readString();
        // The parcel value replaces confirmStatus's false default, and becomes null when -1 was
        // written.
        regulation.confirmStatus = ((parcel.readInt() < 0) ? null : (parcel.readInt() == 1));
        regulation.isAds = ((parcel.readInt() < 0) ? null : (parcel.readInt() == 1));
        regulation.url = parcel.readString();
        // Stored under the parcel's key so that a later back reference returns this instance.
        identity.put(key, regulation);
        return regulation;
    }

}
