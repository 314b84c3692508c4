package unnamed;

public class PositionHelper {

    /**
     * The callback always receives x unchanged and a y of 0.0, whatever y is passed.
     */
    public void moveTo(float x, float y, PositionCallback callback) {
        callback.onPosition(x, 0.0f);
    }
}
