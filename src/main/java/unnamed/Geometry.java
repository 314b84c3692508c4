package unnamed;

public final class Geometry {

    /**
     * Returns the distance between the two coordinates.
     */
    public static float distance(float x0, float y0, float x1, float y1) {
        // Math.hypot avoids overflow and underflow in the intermediate square.
        return (float) Math.hypot(x1 - x0, y1 - y0);
    }

    /**
     * Returns the largest of the distances to the four corners from the center.
     */
    public static float maxCornerDistance(float centerX, float centerY,
                                          float left, float top, float right, float bottom) {
        return maxOf(
                distance(centerX, centerY, left, top),
                distance(centerX, centerY, right, top),
                distance(centerX, centerY, right, bottom),
                distance(centerX, centerY, left, bottom)
        );
    }

    /**
     * Comparisons are strict, so ties fall through to later arguments. maxOf(3, 3, 1, 2) returns
     * b, which is still the largest value.
     */
    public static float maxOf(float a, float b, float c, float d) {
        if (a > b && a > c && a > d) {
            return a;
        } else if (b > c && b > d) {
            return b;
        } else {
            return c > d ? c : d;
        }
    }

    /**
     * Signals whether the target coordinate has reached the limit.
     * @param target The coordinate value that needs to be compared to the limit.
     * @param limit The coordinate value of the limit.
     * @param margin A margin that allows an offset to the limit value.
     */
    public static boolean isWithinLimit(float target, float limit, float margin) {
        // Target 95, limit 100 and margin 5 gives true. Only approach from below is checked.
        return target + margin >= limit;
    }

    /**
     * f = 0 gives a and f = 1 gives b. Values outside 0..1 extrapolate, for example lerp(10, 20,
     * 0.25) = 12.5.
     */
    public static float lerp(float a, float b, float f) {
        return (1.0f - f) * a + f * b;
    }
}
