/*
 * Mutable start/end pair; no ordering between start and end is enforced, and both default to zero.
 */
package unnamed;

public class IntRange implements Indicator {
    public int start;
    public int end;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
