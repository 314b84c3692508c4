/*
 * Declares the HTTP endpoints of a Retrofit 1 client for the earn-points and bill-payment
 * backends; a RestAdapter builds the working implementation from these annotations. Every method
 * returns void and delivers its outcome asynchronously through its last Callback argument, whose
 * type parameter sets the type the response body is converted into. Several paths are declared
 * more than once, differing only in the form fields sent or the type the reply is parsed into, so
 * a caller must pick the variant that matches the data it holds and the shape the server returns.
 */
package unnamed;

import com.drarinix.models.BillFetchResponse;
import com.drarinix.models.BillFetchResponseWithArray;
import com.drarinix.models.BillPayModel;
import com.drarinix.models.BillTransModel;
import com.drarinix.models.BillerInfoModel;
import com.drarinix.models.BuyLotteryModelNew;
import com.drarinix.models.CashBackModels.SingleCashbackResponse;
import com.drarinix.models.ContestModelNew;
import com.drarinix.models.ExclusiveCouponModelNEw;
import com.drarinix.models.LotteryModelNew;
import com.drarinix.models.NewRewards.NewRewardsResponse;
import com.drarinix.models.OffersModelNew;
import com.drarinix.models.ProofsModelNew;
import com.drarinix.models.ReedeemModelNew;
import com.drarinix.models.ResponseModel;
import com.drarinix.models.RewardsModelNew;
import com.drarinix.models.SolveAndEarnModel;
import com.drarinix.models.SolveAndEarnSendData;
import com.drarinix.models.SpinActModelNew;
import com.drarinix.models.SurveysModelNew;
import com.drarinix.models.VerifyCashbackModel;
import com.drarinix.models.ViewPlans.RechargePlanResponseModel;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface ApiService {
    /**
     * strJSON goes out as the raw request body via the adapter's converter, not as form fields,
     * and the callback gets the unparsed Response so the caller reads the body itself.
     */
    @POST("/bill/billerinfo")
    void getBillinfo(@Body String strJSON, Callback<Response> response);

    /**
     * Parameterless GETs; the only input is the path, and the result type depends on the method.
     */
    @GET("/earn_point/daily_bonus")
    void getDailyBonus(Callback<ReedeemModelNew> response);

    @GET("/earn_point/rewards")
    void getRewards(Callback<RewardsModelNew> response);

    @GET("/earn_point/rewards_new")
    void newRewards(Callback<NewRewardsResponse> response);

    /**
     * Four methods post to reedim_points, and each sends mobile, txtemail, rew_id and version.
     * They differ only in their extra fields: provider here, none for gifts, bank account fields
     * for banks, and cryptoaddr for the wallet variant.
     */
    @POST("/earn_point/reedim_points")
    @FormUrlEncoded
    void reedimPointsRecharge(@Field("mobile") String mobile, @Field("txtemail") String email, @Field("provider") String provider, @Field("rew_id") String rew_id, @Field("version") String version, Callback<ReedeemModelNew> response);

    @FormUrlEncoded
    @POST("/earn_point/reedim_points")
    void reedimPointsGifts(@Field("mobile") String mobile, @Field("txtemail") String email, @Field("rew_id") String rew_id, @Field("version") String version, Callback<ReedeemModelNew> response);

    @FormUrlEncoded
    @POST("/earn_point/reedim_points")
    void reedimPointsBanks(@Field("mobile") String mobile, @Field("txtemail") String email, @Field("txtbacno") String txtbacno, @Field("txtbname") String txtbname, @Field("txtbbranch") String txtbbranch, @Field("txtbifsc") String txtbifsc, @Field("rew_id") String rew_id, @Field("version") String version, Callback<ReedeemModelNew> response);

    @FormUrlEncoded
    @POST("/earn_point/reedim_points")
    void reedimWalletAddress(@Field("mobile") String mobile, @Field("txtemail") String email, @Field("cryptoaddr") String cryptoaddress, @Field("rew_id") String rew_id, @Field("version") String version, Callback<ReedeemModelNew> response);

    @GET("/earn_point/desioffer")
    void getOffers(Callback<OffersModelNew> response);

    @GET("/earn_point/survey")
    void getSurvey(Callback<SurveysModelNew> response);

    @GET("/earn_point/solvecaptcha")
    void getSolveAndEarn(Callback<SolveAndEarnModel> response);

    @FormUrlEncoded
    @POST("/earn_point/solve")
    void sendSolveAndEarnData(@Field("nonce") String nonce, @Field("answer") String answer, Callback<SolveAndEarnSendData> response);

    @GET("/earn_point/proofs")
    void getProofs(Callback<ProofsModelNew> response);

    /**
     * hash and timestamp are appended as URL query parameters rather than sent in a body; the long
     * is written as a decimal number.
     */
    @GET("/earn_point/spin")
    void spinWheel(@Query("hash") String hash, @Query("timestamp") long timeStamp, Callback<ReedeemModelNew> response);

    /**
     * The reply is parsed as a top-level JSON array straight into a list, with no wrapper model.
     */
    @GET("/earn_point/vcodes")
    void excluCoupon(Callback<ArrayList<ExclusiveCouponModelNEw>> response);


    /**
     * Each bonus endpoint is a parameterless GET parsed into ReedeemModelNew; only the path
     * differs between them.
     */
    @GET("/earn_point/share_bonus")
    void shareBonus(Callback<ReedeemModelNew> shareBonus);

    @GET("/earn_point/insta_bonus")
    void instaFollowBonus(Callback<ReedeemModelNew> instaBonus);
    @GET("/earn_point/youtube_bonus")
    void ytCNGSubBonus(Callback<ReedeemModelNew> ytCNGSubBonus);
    @GET("/earn_point/cine_yt_bonus")
    void ytCineSubBonus(Callback<ReedeemModelNew> ytCineSubBonus);
    @GET("/earn_point/twlike_bonus")
    void twLikeBonus(Callback<ReedeemModelNew> twLikeBonus);
    /**
     * Despite its name, this method calls the login_bonus path.
     */
    @GET("/earn_point/login_bonus")
    void reedeemPoints(Callback<ReedeemModelNew> reedeemModelNewCallback);


    /**
     * The reply is parsed into SpinActModelNew; as with all these calls, a failure reaches the
     * callback's failure method.
     */
    @GET("/earn_point/activity")
    void spinActivity(Callback<SpinActModelNew> response);

    @GET("/earn_point/contest")
    void getContest(Callback<ContestModelNew> response);

    @GET("/earn_point/lottery")
    void getLottery(Callback<LotteryModelNew> response);

    @FormUrlEncoded
    @POST("/earn_point/buy_lottery")
    void buyLottery(@Field("lottery_id") String lotteryId, Callback<BuyLotteryModelNew> response);

    /**
     * Two methods post the same single form field to billerinfo; this one parses the reply into
     * BillerInfoModel, and the next keeps it as a generic JsonObject whose fields the caller reads
     * by name.
     */
    @FormUrlEncoded
    @POST("/bill/billerinfo")
    void prepaidBillerInfo(@Field("emptyString") String s, Callback<BillerInfoModel> response);

    @FormUrlEncoded
    @POST("/bill/billerinfo")
    void prepaidBillerInfoString(@Field("emptyString") String s, Callback<JsonObject> response);

    /**
     * Sends imei, billerid and circle as form fields; the values are sent exactly as given, as
     * strings.
     */
    @FormUrlEncoded
    @POST("/bill/planfetch")
    void viewPlans(@Field("imei") String emei, @Field("billerid") String billers, @Field("circle") String circle, Callback<RechargePlanResponseModel> response);

    /**
     * Three methods post identical fields to billfetch and differ only in the reply type. If the
     * server's JSON does not fit the chosen model, Retrofit reports a conversion error through
     * failure instead of success.
     */
    @FormUrlEncoded
    @POST("/bill/billfetch")
    void fetchBillWithArray(@Field("billerid") String billerid, @Field("imei") String emei, @Field("params") String params, Callback<BillFetchResponseWithArray> response);

    @FormUrlEncoded
    @POST("/bill/billfetch")
    void FetchBill(@Field("billerid") String billerid, @Field("imei") String emei, @Field("params") String params,
                   Callback<BillFetchResponse> response);

    @FormUrlEncoded
    @POST("/bill/billfetch")
    void fetchBillasJson(@Field("billerid") String billerid, @Field("imei") String emei, @Field("params") String params,
                         Callback<JsonObject> response);

    /**
     * Every amount, including wamount, amount and fees, is passed as a String and sent unchanged,
     * so the caller is responsible for formatting it.
     */
    @FormUrlEncoded
    @POST("/bill/billpay")
    void BillPay(@Field("reqid") String reqid, @Field("imei") String emei , @Field("billerid") String billid, @Field("wamount") String wallamount, @Field("billername") String billername,
                 @Field("params") String param, @Field("payid") String payid, @Field("amount") String balance,
                 @Field("billerres") String billerres, @Field("fees") String fees,@Field("category") String billCategory, Callback<BillPayModel> response);

    /**
     * QuickPay and QuickPayWithReq share the quickpay path; the second adds a reqid field, and
     * both otherwise send the same fields.
     */
    @FormUrlEncoded
    @POST("/bill/quickpay")
    void QuickPay(@Field("billerid") String billid, @Field("billername") String billername, @Field("imei") String emei , @Field("wamount") String wallamount, @Field("params") String param  , @Field("amount") String balance  ,@Field("fees") String fees, @Field("payid") String payID, @Field("category") String billCategory, Callback<BillPayModel> response);

    @FormUrlEncoded
    @POST("/bill/quickpay")
    void QuickPayWithReq(@Field("billerid") String billid, @Field("billername") String billername, @Field("imei") String emei , @Field("wamount") String wallamount, @Field("reqid") String reqid, @Field("params") String param  , @Field("amount") String balance  ,@Field("fees") String fees, @Field("payid") String payID, @Field("category") String billCategory, Callback<BillPayModel> response);

    /**
     * The validation reply is left as a JsonObject rather than mapped to a model.
     */
    @FormUrlEncoded
    @POST("/bill/billvalidate")
    void billValidate(@Field("billerid") String billid, @Field("imei") String emei , @Field("params") String param
            , Callback<JsonObject> response);
    @GET("/bill/transactions")
    void BillTrans(Callback<BillTransModel> response);

    /**
     * The bill id goes into the URL query string of a GET.
     */
    @GET("/bill/sendrec")
    void sendReceipt(@Query("billid") String billID, Callback<ResponseModel> response);

    /**
     * The value travels in a form field named verify_earn.
     */
    @FormUrlEncoded
    @POST("/earn_point/verify_cashback")
   void verifyCashback(@Field("verify_earn") String verify_cashback, Callback<VerifyCashbackModel> response);

    /**
     * po_id is sent as a query parameter, and the reply is parsed into SingleCashbackResponse.
     */
    @GET("/earn_point/single_prompt_offer")
    void singleCashback(@Query("po_id") String id_Query, Callback<SingleCashbackResponse> response );

    /**
     * Posts to withdraw_points with the reward id, mobile number and app version as form fields.
     */
    @FormUrlEncoded
    @POST("/earn_point/withdraw_points")
    void transferPoints(@Field("rew_id") String rew_id, @Field("mobile") String mobile, @Field("version") String app_version, Callback<ResponseModel> response );

    /**
     * points is sent as a string form field together with the offer name.
     */
    @FormUrlEncoded
    @POST("/earn_point/promotionevent")
    void promotionDone(@Field("points") String points, @Field("offername") String offername, Callback<ResponseModel> response);
}
