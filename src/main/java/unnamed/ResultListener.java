/*
 * Listener callback that hands a VideoInterstitial to onResult.
 */
package unnamed;

public interface ResultListener extends BaseListener
{
    void onResult(VideoInterstitial videoInterstitial);
}
