package in.mitenex.library.echoAdUnits.listener;

/**
 * Told when EchoAdUnitBuilder could not load or parse its AdUnit.
 */
public interface OnLoadFailedListener {
    void OnLoadFailed(Exception e);
}
