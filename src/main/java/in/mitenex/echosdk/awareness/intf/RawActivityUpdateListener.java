package in.mitenex.echosdk.awareness.intf;

/**
 * Told each activity reading above its confidence threshold, before it is settled.
 */
public interface RawActivityUpdateListener {
    void getRawActivityUpdates(int activity, int confidence);
}
