/*
 * Lets a RegulationsData travel through an Android Parcel. write records an identity int, then the
 * regulations list, then information; read takes the same values back in the same order. Each
 * Regulation goes through Regulation$$Parcelable and information through
 * RegulationInformation$$Parcelable. One IdentityCollection is passed down every nested call, so
 * an object met twice is written the second time as only its identity and comes back as the same
 * instance.
 */
package com.obmebex.rmfmaxxx.retrofit.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RegulationsData$$Parcelable
    implements Parcelable, ParcelWrapper<com.obmebex.rmfmaxxx.retrofit.model.RegulationsData>
{

    /**
     * Instance given to the constructor or rebuilt by CREATOR; getParcel returns it unchanged.
     */
    private com.obmebex.rmfmaxxx.retrofit.model.RegulationsData regulationsData$$0;
    public final static Parcelable.Creator<RegulationsData$$Parcelable> CREATOR = new Creator<RegulationsData$$Parcelable>() {


        @Override
        public RegulationsData$$Parcelable createFromParcel(Parcel parcel$$3) {
            // Each top-level read gets a fresh IdentityCollection, so identities written in one
            // parcel never resolve to objects from another.
            return new RegulationsData$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public RegulationsData$$Parcelable[] newArray(int size) {
            return new RegulationsData$$Parcelable[size] ;
        }

    }
    ;

    public RegulationsData$$Parcelable(com.obmebex.rmfmaxxx.retrofit.model.RegulationsData regulationsData$$2) {
        regulationsData$$0 = regulationsData$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        write(regulationsData$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(RegulationsData regulationsData$$1, Parcel parcel$$3, int flags, IdentityCollection identityMap$$1) {
        // getKey gives -1 for an object that this write pass has not met yet.
        int identity$$1 = identityMap$$1 .getKey(regulationsData$$1);
        if (identity$$1 != -1) {
            // Repeated reference: only the identity is written and no fields follow; read finds
            // the key in its map and returns the earlier instance.
            parcel$$3 .writeInt(identity$$1);
        } else {
            // The object is registered before its fields are written, so a nested reference back
            // to it writes just the identity instead of recursing.
            identity$$1 = identityMap$$1 .put(regulationsData$$1);
            parcel$$3 .writeInt(identity$$1);
            if (regulationsData$$1 .regulations == null) {
                // -1 marks a null list, distinct from an empty one. A two-element list writes 2
                // and then two Regulation entries.
                parcel$$3 .writeInt(-1);
            } else {
                parcel$$3 .writeInt((regulationsData$$1 .regulations).size());
                for (com.obmebex.rmfmaxxx.retrofit.model.Regulation regulation$$0: regulationsData$$1 .regulations) {
                    Regulation$$Parcelable.write(regulation$$0, parcel$$3, flags, identityMap$$1);
                }
            }
            // information comes after the list; read must consume it in the same position.
            RegulationInformation$$Parcelable.write(regulationsData$$1 .information, parcel$$3, flags, identityMap$$1);
        }
    }

    @Override
    public com.obmebex.rmfmaxxx.retrofit.model.RegulationsData getParcel() {
        return regulationsData$$0;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    public static com.obmebex.rmfmaxxx.retrofit.model.RegulationsData read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        com.obmebex.rmfmaxxx.retrofit.model.RegulationsData regulationsData$$2;
        int identity$$0 = parcel$$2 .readInt();
        // An identity seen before in this parcel maps to an instance already built.
        if (identityMap$$1 .containsKey(identity$$0)) {
            // A key that is still only reserved has no finished instance to hand back, so reading
            // stops with an exception.
            if (identityMap$$1 .isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.obmebex.rmfmaxxx.retrofit.model.RegulationsData) identityMap$$1 .get(identity$$0));
        } else {
            // A slot is reserved and the empty instance is stored before any field is read, so
            // nested back-references resolve to this object.
            int reserve$$0 = identityMap$$1 .reserve();
            regulationsData$$2 = new com.obmebex.rmfmaxxx.retrofit.model.RegulationsData();
            identityMap$$1 .put(reserve$$0, regulationsData$$2);
            int int$$0 = parcel$$2 .readInt();
            List<com.obmebex.rmfmaxxx.retrofit.model.Regulation> list$$0;
            // A negative count restores null, matching the -1 that write uses for a null list.
            if (int$$0 < 0) {
                list$$0 = null;
            } else {
                list$$0 = new ArrayList<com.obmebex.rmfmaxxx.retrofit.model.Regulation>(int$$0);
                for (int int$$1 = 0; (int$$1 <int$$0); int$$1 ++) {
                    com.obmebex.rmfmaxxx.retrofit.model.Regulation regulation$$1 = (Regulation$$Parcelable.read(parcel$$2, identityMap$$1));
                    list$$0 .add(regulation$$1);
                }
            }
            regulationsData$$2 .regulations = list$$0;
            regulationsData$$2 .information = RegulationInformation$$Parcelable.read(parcel$$2, identityMap$$1);
            // Also stored under the identity read from the parcel, which is the key that later
            // back-references in this parcel carry.
            identityMap$$1 .put(identity$$0, regulationsData$$2);
            return regulationsData$$2;
        }
    }

}
