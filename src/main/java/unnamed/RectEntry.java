/*
 * Pairs a Rect with an index. Equality and hash use only the index, so entries with different
 * rects but the same index count as equal in sets and maps.
 */
package unnamed;

import android.graphics.Rect;

public class RectEntry {

	public Rect mRect;

	public int mIndex;

	public RectEntry(Rect rect, int index) {
		mRect = rect;
		mIndex = index;
	}

	public Rect getRect() {

		return mRect;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (obj == null || RectEntry.class != obj.getClass())
			return false;

		RectEntry other = (RectEntry) obj;
		return this.mIndex != other.mIndex ? false : true;
	}

	@Override
	public int hashCode() {
		return mIndex;
	}

}
