/*
 * Parcelable list of ParcelableItem objects. The superclass writes and reads its own fields first;
 * this class adds the item array after them. The parcel constructor and writeToParcel must handle
 * fields in the same order, or reading picks up the wrong bytes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

public final class ParcelableItemList extends ParcelableContent<ParcelableItemList, Object> {
    public static final Parcelable.Creator<ParcelableItemList> CREATOR = new Parcelable.Creator<ParcelableItemList>() {
        @Override
        public ParcelableItemList createFromParcel(Parcel in) {
            return new ParcelableItemList(in);
        }

        @Override
        public ParcelableItemList[] newArray(int size) {
            return new ParcelableItemList[size];
        }
    };
    public final List<ParcelableItem> items;

    public ParcelableItemList(Parcel in) {
        super(in);
        // Called only after super(in) has consumed the superclass's data, which matches the order
        // in writeToParcel.
        Parcelable[] read = in.readParcelableArray(ParcelableItem.class.getClassLoader());
        // Arrays.copyOf with ParcelableItem[].class turns the untyped Parcelable[] into a typed
        // array and throws ArrayStoreException for any element that is not a ParcelableItem.
        // Arrays.asList gives a fixed-size list, so add and remove on items throw
        // UnsupportedOperationException.
        this.items = Arrays.asList(Arrays.copyOf(read, read.length, ParcelableItem[].class));
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    public List<ParcelableItem> getItems() {
        return this.items;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelableArray((ParcelableItem[]) this.items.toArray(), flags);
    }
}
