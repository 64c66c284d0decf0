/*
 * Writes a News to an Android Parcel and rebuilds it field by field as a Parcelable wrapper. The
 * nine strings go out and come back in one fixed order, so adding a field means changing write and
 * read together. Each object is preceded by an identity int from the shared IdentityCollection. A
 * News written twice in one pass is sent the second time as its key alone.
 */
package com.obmebex.rmfmaxxx.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class News$$Parcelable
implements Parcelable,
ParcelWrapper<News> {
    private News news$$0;
    public static final Parcelable.Creator<News$$Parcelable> CREATOR = new Parcelable.Creator<News$$Parcelable>(){

        public News$$Parcelable createFromParcel(Parcel parcel) {
            return new News$$Parcelable(News$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public News$$Parcelable[] newArray(int size) {
            return new News$$Parcelable[size];
        }
    };

    public News$$Parcelable(News news) {
        this.news$$0 = news;
    }

    public static News read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // A known identity returns the instance built earlier. An identity that is only reserved
        // means that object is still being built, and read rejects this with an exception.
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (News)identityCollection.get(identity);
        }
        // Reserving first and putting later means the half-built object is held under a
        // reservation while its strings are read, and under its real identity only at the end.
        int reservation = identityCollection.reserve();
        News news = new News();
        identityCollection.put(reservation, news);
        news._desktopUrl = parcel.readString();
        news._lead = parcel.readString();
        news._category = parcel.readString();
        news._link = parcel.readString();
        news._date = parcel.readString();
        news._color = parcel.readString();
        news._title = parcel.readString();
        news._id = parcel.readString();
        news._mediaUrl = parcel.readString();
        identityCollection.put(identity, news);
        return news;
    }

    public static void write(News news, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int key = identityCollection.getKey(news);
        // This News was already written in this pass, so only its key is sent.
        if (key != -1) {
            parcel.writeInt(key);
            return;
        }
        parcel.writeInt(identityCollection.put(news));
        parcel.writeString(news._desktopUrl);
        parcel.writeString(news._lead);
        parcel.writeString(news._category);
        parcel.writeString(news._link);
        parcel.writeString(news._date);
        parcel.writeString(news._color);
        parcel.writeString(news._title);
        parcel.writeString(news._id);
        parcel.writeString(news._mediaUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public News getParcel() {
        return this.news$$0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        News$$Parcelable.write(this.news$$0, parcel, flags, new IdentityCollection());
    }

}
