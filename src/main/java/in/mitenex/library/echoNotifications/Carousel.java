/*
 * Holds what one carousel notification needs: texts, large icon, item list, priority, pending
 * intents, flags and an auto-dismiss time. It is a Parcelable, so it can travel inside Intents and
 * Bundles. The parcel constructor reads fields in exactly the order writeToParcel writes them, so
 * the two must change together. Reordering or adding a field in only one of them shifts every
 * later read. ActionListener takes an instance back out of the "builder" extra to redraw the
 * notification after an arrow tap.
 */
package in.mitenex.library.echoNotifications;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Carousel implements Parcelable {

    /**
     * Called through CREATOR. Each read mirrors one write in writeToParcel, position for position.
     */
    public Carousel(Parcel in) {
        type = in.readInt();
        notificationID = in.readInt();
        title = in.readString();
        content = in.readString();
        bigIcon = in.readParcelable(Bitmap.class.getClassLoader());
        // Pairs with writeTypedList. A null list written there comes back here as null, not as an
        // empty list.
        carouselItems = in.createTypedArrayList(CarouselItem.CREATOR);
        priority = in.readInt();
        infoPendingIntent = in.readParcelable(PendingIntent.class.getClassLoader());
        deletePendingIntent = in.readParcelable(PendingIntent.class.getClassLoader());
        // Booleans travel as bytes, so any nonzero byte reads as true.
        ongoing = in.readByte() != 0;
        autoCancel = in.readByte() != 0;
        smallIconInNotification = in.readByte() != 0;
        dismissNotificationInMinutes = in.readInt();
        currentItem = in.readInt();
        isInfoRequired = in.readByte() != 0;
    }

    /**
     * Parcel uses this to create Carousel objects and arrays, for example when ActionListener
     * calls getParcelable.
     */
    public static final Creator<Carousel> CREATOR = new Creator<Carousel>() {
        @Override
        public Carousel createFromParcel(Parcel in) {
            return new Carousel(in);
        }

        @Override
        public Carousel[] newArray(int size) {
            return new Carousel[size];
        }
    };

    public int type;
    public int notificationID;
    public String title;
    public String content;
    public Bitmap bigIcon;
    public ArrayList<CarouselItem> carouselItems;
    public int priority;
    public PendingIntent infoPendingIntent;
    public PendingIntent deletePendingIntent;
    public boolean ongoing;
    public boolean autoCancel;
    public boolean smallIconInNotification;
    public int dismissNotificationInMinutes;
    public int currentItem;
    public boolean isInfoRequired;

    /**
     * Leaves every field at its Java default of zero, false or null. The item list stays null
     * until addCarousalItem or setCarouselItems supplies one.
     */
    public Carousel() {
    }

    /**
     * Stores each argument as given. The item list is kept by reference, so later changes to the
     * caller's list show up in this carousel.
     */
    public Carousel(int type, int notificationID, String title, String content,
                    Bitmap bigIcon, ArrayList<CarouselItem> carouselItems, int priority,
                    PendingIntent infoPendingIntent, PendingIntent deletePendingIntent,
                    boolean ongoing, boolean autoCancel, boolean smallIconInNotification,
                    int dismissNotificationInMinutes, int currentItem, boolean isInfoRequired) {
        this.type = type;
        this.notificationID = notificationID;
        this.title = title;
        this.content = content;
        this.bigIcon = bigIcon;
        this.carouselItems = carouselItems;
        this.priority = priority;
        this.infoPendingIntent = infoPendingIntent;
        this.deletePendingIntent = deletePendingIntent;
        this.ongoing = ongoing;
        this.autoCancel = autoCancel;
        this.smallIconInNotification = smallIconInNotification;
        this.dismissNotificationInMinutes = dismissNotificationInMinutes;
        this.currentItem = currentItem;
        this.isInfoRequired = isInfoRequired;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes is the format that the Parcel constructor reads back. The flags are
     * passed on to the nested Bitmap and PendingIntent parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(notificationID);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeParcelable(bigIcon, flags);
        // Each item goes through CarouselItem.writeToParcel without its class name, which is why
        // the read side needs CarouselItem.CREATOR.
        dest.writeTypedList(carouselItems);
        dest.writeInt(priority);
        dest.writeParcelable(infoPendingIntent, flags);
        dest.writeParcelable(deletePendingIntent, flags);
        dest.writeByte((byte) (ongoing ? 1 : 0));
        dest.writeByte((byte) (autoCancel ? 1 : 0));
        dest.writeByte((byte) (smallIconInNotification ? 1 : 0));
        dest.writeInt(dismissNotificationInMinutes);
        dest.writeInt(currentItem);
        dest.writeInt(isInfoRequired ? 1 : 0);
    }

    public int getType() {
        return type;
    }

    public int getNotificationID() {
        return notificationID;
    }

    public Bitmap getBigIcon() {
        return bigIcon;
    }

    public void setBigIcon(Bitmap bigIcon) {
        this.bigIcon = bigIcon;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<CarouselItem> getCarouselItems() {
        return carouselItems;
    }

    public int getPriority() {
        return priority;
    }

    public PendingIntent getInfoPendingIntent() {
        return infoPendingIntent;
    }

    public PendingIntent getDeletePendingIntent() {
        return deletePendingIntent;
    }

    public boolean isOngoing() {
        return ongoing;
    }

    public boolean isAutoCancel() {
        return autoCancel;
    }

    public int getDismissNotificationInMinutes() {
        return dismissNotificationInMinutes;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public boolean getIsInfoRequired() {
        return isInfoRequired;
    }

    /**
     * Creates the list on first use, so a carousel built with the empty constructor can take
     * items. Duplicate items are kept.
     */
    public void addCarousalItem(CarouselItem item) {
        if (carouselItems == null) carouselItems = new ArrayList<>();
        carouselItems.add(item);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setNotificationID(int notificationID) {
        this.notificationID = notificationID;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCarouselItems(ArrayList<CarouselItem> carouselItems) {
        this.carouselItems = carouselItems;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setInfoPendingIntent(PendingIntent infoPendingIntent) {
        this.infoPendingIntent = infoPendingIntent;
    }

    public void setDeletePendingIntent(PendingIntent deletePendingIntent) {
        this.deletePendingIntent = deletePendingIntent;
    }

    public void setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
    }

    public void setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
    }

    public void setSmallIconInNotification(boolean smallIconInNotification) {
        this.smallIconInNotification = smallIconInNotification;
    }

    public void setDismissNotificationInMinutes(int dismissNotificationInMinutes) {
        this.dismissNotificationInMinutes = dismissNotificationInMinutes;
    }

    public void setCurrentItem(int currentItem) {
        // Nothing here checks the value against the size of the item list.
        this.currentItem = currentItem;
    }

    public void setIsInfoRequired(boolean isInfoRequired) {
        this.isInfoRequired = isInfoRequired;
    }

    public boolean isSmallIconInNotification() {
        return smallIconInNotification;
    }

    public String getTitle() {
        return title;
    }
}
