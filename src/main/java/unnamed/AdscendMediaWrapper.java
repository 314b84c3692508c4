/*
 * Requests a user's completed offer transactions and reports only those not already recorded on
 * the device. The method wraps the caller's callback in a request callback, passes it to the API
 * singleton, and turns its raw reply into maps. Each map holds a currency adjustment, an offer
 * name and an id. Previously stored ids, read from a comma-separated store, are used to drop
 * repeats, and the store is cleared afterwards.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdscendMediaWrapper {

    /**
     * Requests the completed transactions and calls back with the ones not stored yet, or with the
     * response code on failure.
     */

    public static void fetchCompletedTransactions(final Context context, String app_id, String user_id,  String limit, final ResultCallback2 callback) {
        // Adapts the API's two-argument callbacks to the caller's simpler callback; a failure is
        // forwarded with only its response code.
        RequestCallback callback2 = new RequestCallback() {
            @Override
            public void onFailure(int responseCode, Object failureResponse) {
                Log.d("AdscendMediaWrapper", "response code of getCompletedTransactions " + responseCode);
                callback.onFailure(responseCode);
            }

            @Override
            public void onSuccess(int responseCode, Object successResponse) {
                // A 204 reply is treated as "nothing completed": the caller gets an empty list,
                // and neither the response object nor the store is touched.
                if (responseCode == 204) {
                    Log.d("AdscendMediaWrapper", "204 Received, Offers Complete");
                    callback.onSuccess(new ArrayList<Map<String, String>>());
                } else {
                    Log.d("AdscendMediaWrapper", "200 Ok Received, Completed offers");
                    String transactionFile = "Transaction";
                    ArrayList<Map<String, String>> responseList = new ArrayList<>();
                    boolean okToContinue = false;
                    // Unchecked cast: a 200 reply is expected to carry an ArrayList of
                    // Transaction; if it is null, an empty list is returned.
                    ArrayList<Transaction> transactionList = (ArrayList<Transaction>) successResponse;
                    if (transactionList != null) {
                        String transactionIDS = TransactionStorage.readString(context, transactionFile);
                        // The stored value is a comma-separated list of ids, e.g. "a1,b2" gives
                        // ["a1", "b2"].
                        String[] subTransID = transactionIDS.split(",");
                        for (Transaction transactionObject : transactionList) {
                            Map<String, String> transactionDetails = new HashMap<>();
                            // With nothing stored, every transaction whose status is 0 is
                            // reported; any other status is dropped in both branches.
                            if (transactionIDS.isEmpty() && transactionObject.status == 0) {
                                transactionDetails.put("CurrencyAdjustment", transactionObject.getCurrencyAdjustment());
                                transactionDetails.put("OfferName", transactionObject.getOfferName());
                                transactionDetails.put("TransactionID ", transactionObject.transactionId);
                                responseList.add(transactionDetails);
                            } else if (!transactionIDS.isEmpty()) {
                                // Skip transactions whose id is already stored
                                for (String aSubTransID : subTransID) {
                                    // Despite its name, okToContinue ends true only when this id
                                    // matches a stored id (case-insensitively), meaning the
                                    // transaction is skipped.
                                    if (aSubTransID.equalsIgnoreCase(transactionObject.transactionId)) {
                                        okToContinue = true;
                                        break;
                                    } else {
                                        okToContinue = false;
                                    }
                                }
                                // Example: stored "a1,b2" and transactions a1 and c3, both status
                                // 0, report only c3.
                                if (!okToContinue) {
                                    if (transactionObject.status == 0) {
                                        transactionDetails.put("CurrencyAdjustment", transactionObject.getCurrencyAdjustment());
                                        transactionDetails.put("OfferName", transactionObject.getOfferName());
                                        transactionDetails.put("TransactionID ", transactionObject.transactionId);
                                        responseList.add(transactionDetails);

                                    }
                                }
                            }
                        }
                        // The store is cleared only when it held ids, and only after all
                        // transactions have been checked against them.
                        if (!transactionIDS.isEmpty()) {
                            TransactionStorage.clearTransactions(context);
                        }
                    }
                    callback.onSuccess(responseList);
                }
            }
        };
        // The callback fires later, when the API answers; this method returns at once.
        AdscendApi.getInstance().getCompletedTransactions(context, app_id, user_id,  limit, callback2);
    }
}
