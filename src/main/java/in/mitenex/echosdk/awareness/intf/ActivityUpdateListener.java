package in.mitenex.echosdk.awareness.intf;

/**
 * Told the activity state the SDK settles on (EchoAwareConstants.ACTIVITY_NAME index).
 */
public interface ActivityUpdateListener {
    void getDeterminedActivityUpdates(int state);
}
