/*
 * Callback through which a fetched balance response is handed back.
 */
package unnamed;

public interface BalanceCallback {
    void onBalanceReceived(BalanceResponse2 balanceResponse);
}
