/*
 * Declares the deal endpoints as a Retrofit interface. Each method takes a Callback, so a call
 * returns at once and the result or error arrives later through that callback. The form-encoded
 * payment call sends its four strings as named form fields.
 */
package unnamed;

import com.drarinix.models.Deals.DealItem;
import com.drarinix.models.Deals.DealTransResponse;
import com.drarinix.models.Deals.SingleDealItem;
import com.drarinix.models.GiftCardModels.PaymentResponseModel;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface DealsService {
    @GET("/deals/retrive")
    void allDeals(Callback<ArrayList<SingleDealItem>> cb);

    @GET("/deals/user_trans")
    void dealTrans(Callback<DealTransResponse> transResponseCallback);

    @GET("/deals/featured")
    void featuredDeals(Callback<ArrayList<SingleDealItem>> cb);

    @FormUrlEncoded
    @POST("/deals/deals_payment")
    void payDeal(@Field("payid") String paymentType, @Field("wamount") String wallet, @Field("dealid") String dealId, @Field("utm_ref") String utmRef, Callback<PaymentResponseModel> cb);

    /**
     * Uses the same path as allDeals but adds the ed_id query parameter and expects a single item
     * instead of a list.
     */
    @GET("/deals/retrive")
    void singleDeal(@Query("ed_id") String dealId, Callback<SingleDealItem> cb);

    @GET("/earn_point/topoffers")
    void getDeals(Callback<ArrayList<DealItem>> cb);

}
