package in.mitenex.library.echoAdUnits.listener;

/**
 * Told when EchoAdUnitBuilder has loaded and parsed its AdUnit, so that start() can show it.
 */
public interface OnLoadCompleteListener {
    void onLoadComplete();
}
