/*
 * Holds a mutable pair of ints as an Indicator. The fields are public, so they can be set directly
 * or through the setters.
 */
package unnamed;

public class SizePair implements Indicator {

	public int first, second;

	public int getSecond() {
		return second;
	}

	public void setSecond(int second) {
		this.second = second;
	}

	public int getFirst() {
		return first;
	}

	public void setFirst(int first) {
		this.first = first;
	}
}
