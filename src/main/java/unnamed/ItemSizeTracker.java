package unnamed;

/**
 * Tracks a size value and the size category it falls into.
 */
public class ItemSizeTracker {

    /**
     * A human-readable size category
     */
    public enum Size {
        /**
         * A category covers the values below its own threshold. For example, 3.4 is SMALL, 5.5 is
         * LARGE and 7.1 is EXTRA_LARGE. The thresholds of UNKNOWN and EXTRA_LARGE are never
         * compared. Negative values give SMALL, and NaN gives EXTRA_LARGE.
         */
        UNKNOWN(0f),
        SMALL(3.5f),
        NORMAL(5.5f),
        LARGE(7.1f),
        EXTRA_LARGE(10.1f);

        public final float threshold;

        Size(float threshold) {
            this.threshold = threshold;
        }

        public float getThreshold() {
            return threshold;
        }
    }

    /**
     * This is shared by all trackers and has no synchronization. It stays UNKNOWN until some
     * tracker calls setSizeValue.
     */
    public static Size lastSize = Size.UNKNOWN;

    /**
     * Returns the size category last set on any tracker.
     */
    public static Size getLastSize() {
        return lastSize;
    }

    /**
     * SMALL matches the default sizeValue of 0, which is below 3.5.
     */
    public Size currentSize = Size.SMALL;
    public float scale;
    public float sizeValue;

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setDepth(int depth) {
    }

    public float getSizeValue() {
        return sizeValue;
    }

    /**
     * Sets the size value and derives the matching size category from it.
     */
    public void setSizeValue(float sizeValue) {
        this.sizeValue = sizeValue;

        currentSize = sizeValue < Size.SMALL.getThreshold() ? Size.SMALL :
                sizeValue < Size.NORMAL.getThreshold() ? Size.NORMAL :
                        sizeValue < Size.LARGE.getThreshold() ? Size.LARGE : Size.EXTRA_LARGE;
        lastSize = currentSize;
    }

    public void setBaseScale(float baseScale) {
    }

    public void setLevel(int level) {
    }

    public void setMinScale(float minScale) {
    }

    /**
     * Returns the human-readable size category.
     */
    public Size getCurrentSize() {
        return currentSize;
    }


}
