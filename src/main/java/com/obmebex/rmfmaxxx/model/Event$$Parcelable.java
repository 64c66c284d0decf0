/*
 * Lets an Event travel in an Android Parcel through Parceler's IdentityCollection. write emits an
 * identity int followed, for a first occurrence, by eight strings, and read consumes them in the
 * same order into a new Event. CREATOR feeds createFromParcel into read, and writeToParcel calls
 * write with the wrapped Event.
 */
package com.obmebex.rmfmaxxx.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * handle parsing between parcelable and a Event object
 */
public class Event$$Parcelable
    implements Parcelable, ParcelWrapper<Event>
{

  private Event event$$0;

  public static final Parcelable.Creator<Event$$Parcelable> CREATOR
      = new Parcelable.Creator<Event$$Parcelable>() {
    @Override
    public Event$$Parcelable createFromParcel(Parcel parcel) {
      return new Event$$Parcelable(Event$$Parcelable.read(parcel, new IdentityCollection()));
    }
    @Override
    public Event$$Parcelable[] newArray(int size) {
      return new Event$$Parcelable[size];
    }
  }
  ;

  public Event$$Parcelable(Event event) {
    this.event$$0 = event;
  }

  public static Event read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // An identity already in the map returns the earlier instance; one still reserved signals a
    // construction loop and throws.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((Event) identityMap.get(identity));
    }
    // The new Event is registered under the reservation before its fields are read, then under the
    // parcel's identity once it is complete.
    int reservation = identityMap.reserve();
    Event event = new Event();
    identityMap.put(reservation, event);
    // The order of these reads must equal the writes below. writeString accepts null, so a null
    // _desktopUrl from new Event() survives the round trip.
    event._desktopUrl = parcel.readString();
    event._lead = parcel.readString();
    event._link = parcel.readString();
    event._date = parcel.readString();
    event._color = parcel.readString();
    event._title = parcel.readString();
    event._id = parcel.readString();
    event._mediaUrl = parcel.readString();
    identityMap.put(identity, event);
    return event;
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(event$$0, parcel, flags, (new IdentityCollection()));
  }

  public static void write(Event event, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means this Event has not yet been written into this parcel.
    int identity = identityMap.getKey(event);
    if (identity != (-1)) {
      parcel.writeInt(identity);
    } else {
      int newIdentity = identityMap.put(event);
      parcel.writeInt(newIdentity);
      parcel.writeString(event._desktopUrl);
      parcel.writeString(event._lead);
      parcel.writeString(event._link);
      parcel.writeString(event._date);
      parcel.writeString(event._color);
      parcel.writeString(event._title);
      parcel.writeString(event._id);
      parcel.writeString(event._mediaUrl);
    }
  }

  @Override
  public Event getParcel() {
    return event$$0;
  }

}
