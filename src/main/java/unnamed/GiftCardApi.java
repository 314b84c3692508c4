/*
 * Declares the gift card endpoints in Retrofit's callback style. Each method sends a GET with
 * query parameters, or a form-encoded POST, and hands the parsed response to its Callback. Brands,
 * categories and vouchers are looked up by id. A voucher is requested through pull_voucher, the
 * user's own vouchers come back from user_pull_voucher, and a PayPal order is created through its
 * own path.
 */
package unnamed;

import com.drarinix.models.GiftCardModels.AllBrandsResponse;
import com.drarinix.models.GiftCardModels.AllVouchersResponse;
import com.drarinix.models.GiftCardModels.CategoriesResponse;
import com.drarinix.models.GiftCardModels.GiftPromotionModel;
import com.drarinix.models.GiftCardModels.PaymentResponseModel;
import com.drarinix.models.GiftCardModels.SingleVoucherResponse;
import com.drarinix.models.OrderHistoryResponse.OrderHistoryResponse;
import com.drarinix.models.PaypalModels.PaypalResponseModel;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * Every method returns void, so results and errors arrive only through the Callback, after the
 * request finishes.
 */
public interface GiftCardApi {

    /**
     * cat_id is sent as a URL query parameter; the brand and voucher lookups below send their ids
     * the same way.
     */
    @GET("/voucher/brand_by_category")
    void getBrands(@Query("cat_id") String catId, Callback<AllBrandsResponse> cb);

    @GET("/voucher/brand")
    void getAllBrands(Callback<AllBrandsResponse> cb);

    @GET("/voucher/brand_featured")
    void getFeaturedBrands(Callback<AllBrandsResponse> cb);

    @GET("/voucher/category")
    void getAllCategories(Callback<CategoriesResponse> cb);

    @GET("/voucher/voucher_by_brand")
    void getVouchers(@Query("brand_id") String brandId, Callback<AllVouchersResponse> cb);

    @GET("/voucher/voucher")
    void getVoucher(@Query("voucher_id") String voucherId, Callback<SingleVoucherResponse> cb);

    /**
     * Sends payid, wamount, voucher_guid, utm_ref and quantity as form fields.
     */
    @FormUrlEncoded
    @POST("/voucher/pull_voucher")
    void pullVoucher(@Field("payid") String payId, @Field("wamount") String walletAmount, @Field("voucher_guid") String voucherGuid,
                     @Field("utm_ref") String referral, @Field("quantity") String quantity, Callback<PaymentResponseModel> cb);

    /**
     * Posts to the same path as pullVoucher, with the reqid and type fields added to the form.
     */
    @FormUrlEncoded
    @POST("/voucher/pull_voucher")
    void pullVoucherPayId(@Field("payid") String payId, @Field("wamount") String walletAmount, @Field("voucher_guid") String voucherGuid,
                          @Field("utm_ref") String referral, @Field("quantity") String quantity, @Field("reqid") String requestId,
                          @Field("type") String type, Callback<PaymentResponseModel> cb);

    @GET("/voucher/user_pull_voucher")
    void getOrderHistory(Callback<OrderHistoryResponse> cb);

    @GET("/feed/giftpromotion")
    void paypalPromotion(Callback<GiftPromotionModel> cb);

    /**
     * Posts the brand name, amount, quantity and voucher category as form fields to create a
     * PayPal order.
     */
    @FormUrlEncoded
    @POST("/paypal/create_order")
    void paypalCreate(@Field("brand_name") String brandName, @Field("amount") String amount, @Field("quantity") String quantity,
                      @Field("voucher_cat") String voucherCategory, Callback<PaypalResponseModel> cb);
}
