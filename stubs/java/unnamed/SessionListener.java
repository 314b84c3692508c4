// Stand-in for the NativeX monetization SDK (not served): told when a session has been created.
package unnamed;

public interface SessionListener extends Listener {
    void onSessionCreated(boolean success, boolean disabledLiveForCountry, String currencyName);
}
