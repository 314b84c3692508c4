/*
 * One entry of a carousel: an image string, a title and a PendingIntent. It is Parcelable so it
 * can travel inside a parcelled Carousel's item list.
 */
package in.mitenex.library.echoNotifications;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public class CarouselItem implements Parcelable {

    /**
     * Reads the three fields in the same order writeToParcel writes them. The class loader is
     * needed to unparcel the PendingIntent.
     */
    public CarouselItem(Parcel in) {
        image = in.readString();
        title = in.readString();
        contentIntent = in.readParcelable(PendingIntent.class.getClassLoader());
    }

    /**
     * Carousel passes this creator to createTypedArrayList to rebuild its item list.
     */
    public static final Creator<CarouselItem> CREATOR = new Creator<CarouselItem>() {
        @Override
        public CarouselItem createFromParcel(Parcel in) {
            return new CarouselItem(in);
        }

        @Override
        public CarouselItem[] newArray(int size) {
            return new CarouselItem[size];
        }
    };

    public String image;
    public String title;
    public PendingIntent contentIntent;

    /**
     * All three fields start as null.
     */
    public CarouselItem() {
    }

    public CarouselItem(String image, String title, PendingIntent contentIntent) {
        this.image = image;
        this.title = title;
        this.contentIntent = contentIntent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order of image, title and intent must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(title);
        dest.writeParcelable(contentIntent, flags);
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public PendingIntent getContentIntent() {
        return contentIntent;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
    }
}
