/*
 * Two sorted integer sets carried together through an Android Parcel. writeToParcel writes
 * primarySet then secondarySet as lists, and the Parcel constructor reads them back into new
 * TreeSets in that same order; changing either order would swap the sets. Android uses CREATOR to
 * rebuild instances from a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;
import java.util.List;
import java.util.NavigableSet;
import java.util.TreeSet;

public final class IntegerSetPair implements Parcelable
{
	public static final Creator<IntegerSetPair> CREATOR = new Creator<IntegerSetPair>()
	{

		@Override
		public IntegerSetPair createFromParcel(Parcel source)
		{
			return new IntegerSetPair(source);
		}

		@Override
		public IntegerSetPair[] newArray(int size)
		{
			return new IntegerSetPair[size];
		}
	};
	public NavigableSet<Integer> primarySet = new TreeSet<Integer>();
	public NavigableSet<Integer> secondarySet = new TreeSet<Integer>();

	
	/**
	 * Keeps the given set objects themselves in place of the empty defaults, so later changes to
	 * those sets show through.
	 */
	public IntegerSetPair(NavigableSet<Integer> primarySet,
			NavigableSet<Integer> secondarySet)
	{
		this.primarySet = primarySet;
		this.secondarySet = secondarySet;
	}

	public IntegerSetPair(Parcel source)
	{
		final List<Integer> primary = new LinkedList<Integer>();
		final List<Integer> secondary = new LinkedList<Integer>();
		source.readList(primary, Integer.class.getClassLoader());
		source.readList(secondary, Integer.class.getClassLoader());
		// The new TreeSets sort the values and drop duplicates, whatever kind of set was written.
		primarySet = new TreeSet<Integer>(primary);
		secondarySet = new TreeSet<Integer>(secondary);
	}
	public NavigableSet<Integer> getSecondarySet()
	{
		return secondarySet;
	}
	public NavigableSet<Integer> getPrimarySet()
	{
		return primarySet;
	}
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		final List<Integer> first = new LinkedList<Integer>(primarySet);
		final List<Integer> second = new LinkedList<Integer>(secondarySet);
		dest.writeList(first);
		dest.writeList(second);
	}

}
