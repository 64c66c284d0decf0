/*
 * Carries a HopBecList through an Android Parcel. write emits an identity int, then the element
 * count or -1 for a null list, then each element through HopBec$$Parcelable.write, and finally the
 * id; read consumes the same sequence. One IdentityCollection is passed through the list and all
 * its elements, so duplicate or shared HopBec instances come back as shared references.
 */
package com.obmebex.rmfmaxxx.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * handles parsing across activities of the HopBecList via parcelable
 */
public class HopBecList$$Parcelable
    implements Parcelable, ParcelWrapper<HopBecList>
{

  private HopBecList hopBecList$$0;

  public static final Parcelable.Creator<HopBecList$$Parcelable> CREATOR
      = new Parcelable.Creator<HopBecList$$Parcelable>() {
    @Override
    public HopBecList$$Parcelable createFromParcel(Parcel parcel) {
      return new HopBecList$$Parcelable(HopBecList$$Parcelable.read(parcel, new IdentityCollection()));
    }
    @Override
    public HopBecList$$Parcelable[] newArray(int size) {
      return new HopBecList$$Parcelable[size];
    }
  }
  ;

  public HopBecList$$Parcelable(HopBecList hopBecList) {
    this.hopBecList$$0 = hopBecList;
  }

  public static HopBecList read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((HopBecList) identityMap.get(identity));
    }
    int reservation = identityMap.reserve();
    HopBecList hopBecList = new HopBecList();
    identityMap.put(reservation, hopBecList);
    // A negative count, written as -1 for a null list, restores _elements as null rather than
    // empty. For example, a count of 3 reads three HopBec records.
    int elementsCount = parcel.readInt();
    ArrayList<HopBec> elements;
    if (elementsCount < 0) {
      elements = null;
    } else {
      // Elements are read with the same identityMap, so an element that was written only as an
      // identity resolves to the HopBec already read.
      elements = new ArrayList<HopBec>(elementsCount);
      for (int index = 0; index < elementsCount; index ++) {
        HopBec hopBec;
        hopBec = HopBec$$Parcelable.read(parcel, identityMap);
        elements.add(hopBec);
      }
    }
    // Replaces the default capacity-35 list created by new HopBecList().
    hopBecList._elements = elements;
    // The id follows the elements, as in write, so it is read only after every element has been
    // consumed.
    hopBecList._id = parcel.readLong();
    identityMap.put(identity, hopBecList);
    return hopBecList;
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(hopBecList$$0, parcel, flags, (new IdentityCollection()));
  }

  public static void write(HopBecList hopBecList, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(hopBecList);
    if (identity != (-1)) {
      parcel.writeInt(identity);
    } else {
      int newIdentity = identityMap.put(hopBecList);
      parcel.writeInt(newIdentity);
      // -1 distinguishes a null list from an empty one, which writes 0.
      if ((hopBecList._elements) == null) {
        parcel.writeInt((-1));
      } else {
        parcel.writeInt((hopBecList._elements).size());
        for (HopBec element : hopBecList._elements) {
          HopBec$$Parcelable.write(element, parcel, flags, identityMap);
        }
      }
      parcel.writeLong(hopBecList._id);
    }
  }

  @Override
  public HopBecList getParcel() {
    return hopBecList$$0;
  }

}
