package in.mitenex.echosdk.awareness.intf;

/**
 * Told when the user starts or stops running.
 */
public interface RunningActivityListener {
    void getRunningStatus(boolean isRunning);
}
