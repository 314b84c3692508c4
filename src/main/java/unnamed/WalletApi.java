/*
 * Retrofit endpoints for the wallet: a form-encoded POST that deposits by payment id, and a GET
 * that lists wallet transactions, both returning results through asynchronous callbacks.
 */
package unnamed;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

public interface WalletApi {
    @FormUrlEncoded
    @POST("/account/deposit")
    void depositIntoWallet(@Field("payment_id") String paymentId,Callback<BalanceResponse3> callback);

    @GET("/account/tran_wallet")
    void getTransactions(Callback<BillerListResponse> callback);


}
