/*
 * Moves a HopBec through an Android Parcel using Parceler's identity tracking. write emits an
 * identity int and, on first occurrence, twenty-one values mixing strings, longs, ints and 1/0
 * booleans. read consumes them in the identical order into a HopBec built by its empty
 * constructor. HopBecList$$Parcelable also calls the static read and write with its shared
 * IdentityCollection, so a HopBec repeated in a list is written once and restored as a single
 * instance.
 */
package com.obmebex.rmfmaxxx.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * handle parsing across activities of the HopBec object via parcelable
 */
public class HopBec$$Parcelable
    implements Parcelable, ParcelWrapper<HopBec>
{

  private HopBec hopBec$$0;

  public static final Parcelable.Creator<HopBec$$Parcelable> CREATOR
      = new Parcelable.Creator<HopBec$$Parcelable>() {
    @Override
    public HopBec$$Parcelable createFromParcel(Parcel parcel) {
      return new HopBec$$Parcelable(HopBec$$Parcelable.read(parcel, new IdentityCollection()));
    }
    @Override
    public HopBec$$Parcelable[] newArray(int size) {
      return new HopBec$$Parcelable[size];
    }
  }
  ;

  public HopBec$$Parcelable(HopBec hopBec) {
    this.hopBec$$0 = hopBec;
  }

  public static HopBec read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // Returns the instance already read for this identity. A reserved entry means that instance is
    // still under construction, so the loop is reported as an exception.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((HopBec) identityMap.get(identity));
    }
    // Registering the instance before reading its fields, and again under the identity at the end,
    // ties every later reference with that identity to this object.
    int reservation = identityMap.reserve();
    HopBec hopBec = new HopBec();
    identityMap.put(reservation, hopBec);
    hopBec._artist = parcel.readString();
    hopBec._youtube = parcel.readString();
    // _change and _position are longs. A _change of Long.MIN_VALUE, which HopBec sets when no
    // change is supplied, passes through writeLong and readLong unchanged.
    hopBec._change = parcel.readLong();
    hopBec._proposition = (parcel.readInt() == 1);
    hopBec._voteUp = (parcel.readInt() == 1);
    hopBec._cover = parcel.readString();
    hopBec._canVote = (parcel.readInt() == 1);
    hopBec._position = parcel.readLong();
    hopBec._songUrl = parcel.readString();
    hopBec._uuid = parcel.readString();
    // _progress and _duration are plain ints, unlike the 1/0 ints that carry the booleans around
    // them, so moving their positions on one side only would misread values without an error.
    hopBec._progress = parcel.readInt();
    hopBec._buffering = (parcel.readInt() == 1);
    hopBec._duration = parcel.readInt();
    hopBec._extraPlaylist = (parcel.readInt() == 1);
    hopBec._playing = (parcel.readInt() == 1);
    hopBec._link = parcel.readString();
    hopBec._date = parcel.readString();
    hopBec._color = parcel.readString();
    hopBec._title = parcel.readString();
    hopBec._id = parcel.readString();
    hopBec._mediaUrl = parcel.readString();
    identityMap.put(identity, hopBec);
    return hopBec;
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Each top-level write starts a new IdentityCollection, so sharing is tracked only inside this
    // parcel.
    write(hopBec$$0, parcel, flags, (new IdentityCollection()));
  }

  public static void write(HopBec hopBec, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 marks a HopBec not yet in this parcel's map. Any other key writes only the identity, e.g.
    // the second of two references to one object costs four bytes.
    int identity = identityMap.getKey(hopBec);
    if (identity != (-1)) {
      parcel.writeInt(identity);
    } else {
      int newIdentity = identityMap.put(hopBec);
      parcel.writeInt(newIdentity);
      parcel.writeString(hopBec._artist);
      parcel.writeString(hopBec._youtube);
      parcel.writeLong(hopBec._change);
      parcel.writeInt(((hopBec._proposition)?(1):(0)));
      parcel.writeInt(((hopBec._voteUp)?(1):(0)));
      parcel.writeString(hopBec._cover);
      parcel.writeInt(((hopBec._canVote)?(1):(0)));
      parcel.writeLong(hopBec._position);
      parcel.writeString(hopBec._songUrl);
      parcel.writeString(hopBec._uuid);
      parcel.writeInt(hopBec._progress);
      parcel.writeInt(((hopBec._buffering)?(1):(0)));
      parcel.writeInt(hopBec._duration);
      parcel.writeInt(((hopBec._extraPlaylist)?(1):(0)));
      parcel.writeInt(((hopBec._playing)?(1):(0)));
      parcel.writeString(hopBec._link);
      parcel.writeString(hopBec._date);
      parcel.writeString(hopBec._color);
      parcel.writeString(hopBec._title);
      parcel.writeString(hopBec._id);
      parcel.writeString(hopBec._mediaUrl);
    }
  }

  @Override
  public HopBec getParcel() {
    return hopBec$$0;
  }

}
