/*
 * Wraps a ConnectRegulation so Android can pass it in a Parcel, using Parceler's
 * IdentityCollection to track instances. writeToParcel calls write, which emits an identity int
 * and then, for an instance not yet seen, every field. CREATOR.createFromParcel calls read, which
 * consumes the same sequence in the same order and rebuilds the object. read and write are static
 * and take an IdentityCollection, so a caller handling a larger graph can share one map; the field
 * order in both must stay identical.
 */
package com.obmebex.rmfmaxxx.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * handles parsing between parcelable and ConnectRegulation object
 */
public class ConnectRegulation$$Parcelable
    implements Parcelable, ParcelWrapper<ConnectRegulation>
{

  private ConnectRegulation connectRegulation$$0;

  public static final Parcelable.Creator<ConnectRegulation$$Parcelable> CREATOR
      = new Parcelable.Creator<ConnectRegulation$$Parcelable>() {
    @Override
    public ConnectRegulation$$Parcelable createFromParcel(Parcel parcel) {
      return new ConnectRegulation$$Parcelable(ConnectRegulation$$Parcelable.read(parcel, new IdentityCollection()));
    }
    @Override
    public ConnectRegulation$$Parcelable[] newArray(int size) {
      return new ConnectRegulation$$Parcelable[size];
    }
  }
  ;

  public ConnectRegulation$$Parcelable(ConnectRegulation connectRegulation) {
    this.connectRegulation$$0 = connectRegulation;
  }

  public static ConnectRegulation read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A known identity means this instance was already read from the same parcel, so the stored
    // object is returned instead of a copy.
    if (identityMap.containsKey(identity)) {
      // An identity that is reserved but not yet filled means the object is still being built,
      // which signals a reference loop.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((ConnectRegulation) identityMap.get(identity));
    }
    // The new instance is registered under the reservation before its fields are read, then under
    // the parcel's identity at the end, so later references to that identity resolve to this
    // instance.
    int reservation = identityMap.reserve();
    ConnectRegulation connectRegulation = new ConnectRegulation();
    identityMap.put(reservation, connectRegulation);
    // Booleans travel as ints: 1 reads as true, and any other value, including 0, reads as false.
    // Each read must mirror write exactly, because swapping two lines would shift every following
    // field.
    connectRegulation._show_status = (parcel.readInt() == 1);
    connectRegulation._url_name = parcel.readString();
    connectRegulation._is_required = (parcel.readInt() == 1);
    connectRegulation.description = parcel.readString();
    connectRegulation._url = parcel.readString();
    connectRegulation._confirm_status = (parcel.readInt() == 1);
    connectRegulation._link = parcel.readString();
    connectRegulation._date = parcel.readString();
    connectRegulation._color = parcel.readString();
    connectRegulation._title = parcel.readString();
    connectRegulation._id = parcel.readString();
    connectRegulation._mediaUrl = parcel.readString();
    identityMap.put(identity, connectRegulation);
    return connectRegulation;
  }

  @Override
  public int describeContents() {
    // 0 declares that the parcel holds no file descriptors.
    return  0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A fresh IdentityCollection per call means instance sharing is tracked only within this one
    // parcel.
    write(connectRegulation$$0, parcel, flags, (new IdentityCollection()));
  }

  public static void write(ConnectRegulation connectRegulation, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey returns -1 for an instance not yet written. Otherwise only its identity is emitted,
    // so a second reference to the same object adds just one int.
    int identity = identityMap.getKey(connectRegulation);
    if (identity != (-1)) {
      parcel.writeInt(identity);
    } else {
      int newIdentity = identityMap.put(connectRegulation);
      parcel.writeInt(newIdentity);
      parcel.writeInt(((connectRegulation._show_status)?(1):(0)));
      parcel.writeString(connectRegulation._url_name);
      parcel.writeInt(((connectRegulation._is_required)?(1):(0)));
      parcel.writeString(connectRegulation.description);
      parcel.writeString(connectRegulation._url);
      parcel.writeInt(((connectRegulation._confirm_status)?(1):(0)));
      parcel.writeString(connectRegulation._link);
      parcel.writeString(connectRegulation._date);
      parcel.writeString(connectRegulation._color);
      parcel.writeString(connectRegulation._title);
      parcel.writeString(connectRegulation._id);
      parcel.writeString(connectRegulation._mediaUrl);
    }
  }

  @Override
  public ConnectRegulation getParcel() {
    return connectRegulation$$0;
  }

}
