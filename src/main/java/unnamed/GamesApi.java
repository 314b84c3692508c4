/*
 * Declares a Retrofit 1 service for game voucher listing, details, payment reporting, order
 * creation and purchase history. Each method returns nothing and delivers the parsed model or a
 * RetrofitError to its Callback. Paths are resolved against the endpoint of the RestAdapter that
 * creates the interface.
 */
package unnamed;

import com.drarinix.GamingAndTinder.Models.AllGamesModel;
import com.drarinix.GamingAndTinder.Models.GamingItem;
import com.drarinix.GamingAndTinder.Models.GamingPurchaseHistoryModel;
import com.drarinix.models.PaypalModels.PaypalResponseModel;
import com.drarinix.models.ResponseModel;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface GamesApi {



    @GET("/digitalvouchers/retrive")
    void allGames(Callback<AllGamesModel> listener);


    /**
     * Uses the same path as allGames; the id is sent as a query parameter and the response is
     * parsed as a single GamingItem.
     */
    @GET("/digitalvouchers/retrive")
    void singleDeal(@Query("id") String id,Callback<GamingItem> listener);


    /**
     * Every field is sent as a form-encoded string, so callers format amounts and ids before the
     * call.
     */
    @FormUrlEncoded
    @POST("/digitalvouchers/gamingdeal_payment")
    void paymentStatus(@Field("payment_id")String payment_id,
                  @Field("amount")String amount,
                  @Field("prod_id")String prod_id,
                  @Field("sku")String sku,
                  @Field("prod_api_name")String prod_api_name,
                  @Field("utm_ref")String utm_ref,
                  @Field("type")String type,
                  Callback<ResponseModel> listener);


    /**
     * The amount, sku and API name are posted to create an order, and the reply is parsed as a
     * PaypalResponseModel.
     */
    @FormUrlEncoded
    @POST("/paypal/create_digitalvoucher_order")
    void paypalCreateOrder(@Field("amount")String amount,
                           @Field("sku")String sku,
                           @Field("prod_api_name")String prod_api_name,
                           Callback<PaypalResponseModel> listener);

    @GET("/digitalvouchers/digitalvoucher_history")
    void getHistory(Callback<GamingPurchaseHistoryModel> listener);

}
