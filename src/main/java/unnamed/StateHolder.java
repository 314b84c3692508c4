/*
 * Bundles fragment states, an index array and record states, together with two int counters, into
 * one Parcelable. The Parcel constructor reads the five fields in the same order writeToParcel
 * writes them, since a Parcel holds values by position only.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StateHolder implements Parcelable {
    public FragmentState[] items;
    public int[] indexes;
    public RecordState[] records;
    /**
     * Starts at -1 for an instance made with the no-argument constructor; a copy rebuilt from a
     * Parcel takes the written value instead.
     */
    public int currentIndex = -1;

    public int nextIndex;

    public StateHolder() {
    }

    public StateHolder(Parcel in) {
        // createTypedArray rebuilds each element through the CREATOR of its element class,
        // matching writeTypedArray on the writing side.
        items = in.createTypedArray(FragmentState.CREATOR);
        indexes = in.createIntArray();
        records = in.createTypedArray(RecordState.CREATOR);
        currentIndex = in.readInt();
        nextIndex = in.readInt();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeTypedArray(items, flags);
        dest.writeIntArray(indexes);
        dest.writeTypedArray(records, flags);
        dest.writeInt(currentIndex);
        dest.writeInt(nextIndex);
    }

    public static final Creator<StateHolder> CREATOR = new Creator<StateHolder>() {
        @Override
        public StateHolder createFromParcel(Parcel in) {
            return new StateHolder(in);
        }

        @Override
        public StateHolder[] newArray(int size) {
            return new StateHolder[size];
        }
    };
}
