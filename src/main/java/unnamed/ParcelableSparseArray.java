/*
 * Makes a SparseArray of Parcelable values writable to a Parcel and readable back from one.
 * writeToParcel stores the entry count, then the keys as an int array, then the values as a
 * Parcelable array. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order and puts each pair.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

// This class is for the purpose of over-riding from SparseArray which doesn't implement parcelable
@SuppressWarnings({"ParcelCreator", "ParcelClassLoader"})
public class ParcelableSparseArray extends SparseArray<Parcelable> implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Keys and values are copied out in index order, which in a SparseArray is ascending key
        // order.
        final int N = this.size();
        int [] keys = new int[N];
        Parcelable [] values = new Parcelable[N];
        for (int i = 0; i < N; i++) {
            keys[i] = this.keyAt(i);
            values[i] = this.valueAt(i);
        }
        dest.writeInt(N);
        dest.writeIntArray(keys);
        dest.writeParcelableArray(values, flags);
    }

    // A ClassLoaderCreator, so a caller that has a class loader can pass it on to
    // readParcelableArray; the single-argument form passes null.
    public static final Creator<ParcelableSparseArray> CREATOR =
            new ClassLoaderCreator<ParcelableSparseArray>() {
                @Override
                public ParcelableSparseArray createFromParcel(Parcel source) {
                    return new ParcelableSparseArray(source, null);
                }

                @Override
                public ParcelableSparseArray createFromParcel(Parcel source, ClassLoader loader) {
                    return new ParcelableSparseArray(source, loader);
                }

                @Override
                public ParcelableSparseArray[] newArray(int size) {
                    return new ParcelableSparseArray[size];
                }
    };

    public ParcelableSparseArray(){
        super();

    }
    public ParcelableSparseArray(Parcel source, ClassLoader loader)
    {
        super();
        // Reads must mirror writeToParcel exactly; the key array is sized N, so readIntArray's
        // length check matches the array that was written.
        final int N = source.readInt();
        int [] keys = new int[N];
        source.readIntArray(keys);
        Parcelable [] values = source.readParcelableArray(loader);
        // An empty array was written as 0 plus two empty arrays, so this loop then adds nothing.
        for (int i = 0; i < N; i++) {
            this.put(keys[i], values[i]);
        }
    }

}
