/*
 * Carries a RegulationsUpdateData through an Android Parcel as an identity int followed by its
 * regulations list; it has no information field. write and read must agree value for value. The
 * list is a size, or -1 for null, followed by one Regulation$$Parcelable entry per element. A
 * shared IdentityCollection turns repeated references into bare identities on write and back into
 * one shared instance on read.
 */
package com.obmebex.rmfmaxxx.retrofit.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RegulationsUpdateData$$Parcelable
    implements Parcelable, ParcelWrapper<com.obmebex.rmfmaxxx.retrofit.model.RegulationsUpdateData>
{

    /**
     * Wrapped instance returned by getParcel.
     */
    private com.obmebex.rmfmaxxx.retrofit.model.RegulationsUpdateData regulationsUpdateData$$0;
    public final static Parcelable.Creator<RegulationsUpdateData$$Parcelable> CREATOR = new Creator<RegulationsUpdateData$$Parcelable>() {


        @Override
        public RegulationsUpdateData$$Parcelable createFromParcel(Parcel parcel$$3) {
            // A new IdentityCollection per parcel keeps identity numbers local to that parcel.
            return new RegulationsUpdateData$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public RegulationsUpdateData$$Parcelable[] newArray(int size) {
            return new RegulationsUpdateData$$Parcelable[size] ;
        }

    }
    ;

    public RegulationsUpdateData$$Parcelable(com.obmebex.rmfmaxxx.retrofit.model.RegulationsUpdateData regulationsUpdateData$$2) {
        regulationsUpdateData$$0 = regulationsUpdateData$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        write(regulationsUpdateData$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(RegulationsUpdateData regulationsUpdateData$$1, Parcel parcel$$3, int flags, IdentityCollection identityMap$$1) {
        // -1 means this object has not been written yet in the current pass.
        int identity$$1 = identityMap$$1 .getKey(regulationsUpdateData$$1);
        if (identity$$1 != -1) {
            // Already written: only its identity goes out, and read returns the stored instance.
            parcel$$3 .writeInt(identity$$1);
        } else {
            // Registered before its fields are written, so any cycle back to it writes an identity
            // instead of looping.
            identity$$1 = identityMap$$1 .put(regulationsUpdateData$$1);
            parcel$$3 .writeInt(identity$$1);
            if (regulationsUpdateData$$1 .regulations == null) {
                // -1 stands for null. An empty list writes 0 and no elements, so the two cases
                // survive the round trip separately.
                parcel$$3 .writeInt(-1);
            } else {
                parcel$$3 .writeInt((regulationsUpdateData$$1 .regulations).size());
                for (com.obmebex.rmfmaxxx.retrofit.model.Regulation regulation$$0: regulationsUpdateData$$1 .regulations) {
                    Regulation$$Parcelable.write(regulation$$0, parcel$$3, flags, identityMap$$1);
                }
            }
        }
    }

    @Override
    public com.obmebex.rmfmaxxx.retrofit.model.RegulationsUpdateData getParcel() {
        return regulationsUpdateData$$0;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    public static com.obmebex.rmfmaxxx.retrofit.model.RegulationsUpdateData read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        com.obmebex.rmfmaxxx.retrofit.model.RegulationsUpdateData regulationsUpdateData$$2;
        int identity$$0 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(identity$$0)) {
            // A reserved key has no completed instance behind it, so deserialization is aborted.
            if (identityMap$$1 .isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.obmebex.rmfmaxxx.retrofit.model.RegulationsUpdateData) identityMap$$1 .get(identity$$0));
        } else {
            // The empty object is reserved and stored before its list is read, so nested
            // references to it can be resolved.
            int reserve$$0 = identityMap$$1 .reserve();
            regulationsUpdateData$$2 = new com.obmebex.rmfmaxxx.retrofit.model.RegulationsUpdateData();
            identityMap$$1 .put(reserve$$0, regulationsUpdateData$$2);
            int int$$0 = parcel$$2 .readInt();
            List<com.obmebex.rmfmaxxx.retrofit.model.Regulation> list$$0;
            // Any negative count yields null, the counterpart of the -1 written for a null list.
            if (int$$0 < 0) {
                list$$0 = null;
            } else {
                list$$0 = new ArrayList<com.obmebex.rmfmaxxx.retrofit.model.Regulation>(int$$0);
                for (int int$$1 = 0; (int$$1 <int$$0); int$$1 ++) {
                    com.obmebex.rmfmaxxx.retrofit.model.Regulation regulation$$1 = (Regulation$$Parcelable.read(parcel$$2, identityMap$$1));
                    list$$0 .add(regulation$$1);
                }
            }
            regulationsUpdateData$$2 .regulations = list$$0;
            // Registered under the identity from the parcel for later back-references.
            identityMap$$1 .put(identity$$0, regulationsUpdateData$$2);
            return regulationsUpdateData$$2;
        }
    }

}
