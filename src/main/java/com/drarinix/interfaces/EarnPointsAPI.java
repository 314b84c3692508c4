/*
 * Declares the Retrofit endpoints for earning and spending points. The GET calls fetch lists or
 * claim bonuses, and the form-encoded POSTs redeem rewards or buy a lottery ticket. Each method
 * returns nothing and hands the parsed model, or an error, to its Callback when the call
 * completes. The method named reedeemPoints calls the login bonus path, not the redeem path.
 */
package com.drarinix.interfaces;

import com.drarinix.models.BuyLotteryModel;
import com.drarinix.models.ContestModel;
import com.drarinix.models.LotteryModel;
import com.drarinix.models.OffersModel;
import com.drarinix.models.ProofsModel;
import com.drarinix.models.ReedeemModel;
import com.drarinix.models.ResponseModel;
import com.drarinix.models.RewardsModel;
import com.drarinix.models.SurveysModel;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

public interface EarnPointsAPI {
    //earn_point/proofs      proofs_model
    @GET("/earn_point/proofs")
    void getProofs(Callback<ProofsModel> callback);

    // earn_point/review_bonus
    @GET("/earn_point/review_bonus")
    void reviewBonus(Callback<ResponseModel> callback);

    // earn_point/share_bonus
    @GET("/earn_point/share_bonus")
    void shareBonus(Callback<ResponseModel> callback);

    // earn_point/rewards      rewards_model
    @GET("/earn_point/rewards")
    void getRewards(Callback<RewardsModel> callback);

    // earn_point/daily_bonus    reedeem_model
    @GET("/earn_point/daily_bonus")
    void getDailyBonus(Callback<ReedeemModel> callback);

    // earn_point/login_bonus     reedeem_model
    @GET("/earn_point/login_bonus")
    void reedeemPoints(Callback<ReedeemModel> callback);

    // earn_point/reedim_points    reedeem_model
    @FormUrlEncoded
    @POST("/earn_point/reedim_points")
    void reedimPointsBanks(@Field("mobile") String mobile, @Field("txtemail") String txtemail, @Field("txtbacno") String txtbacno,
                           @Field("txtbname") String txtbname, @Field("txtbbranch") String txtbbranch, @Field("txtbifsc") String txtbifsc,
                           @Field("rew_id") String rew_id, @Field("version") String version, Callback<ReedeemModel> callback);

    /**
     * Same path as reedimPointsBanks but without the bank account fields; the three redeem methods
     * differ only in which form fields they post.
     */
    @FormUrlEncoded
    @POST("/earn_point/reedim_points")
    void reedimPointsGifts(@Field("mobile") String mobile, @Field("txtemail") String txtemail,
                           @Field("rew_id") String rew_id, @Field("version") String version, Callback<ReedeemModel> callback);

    /**
     * Sends a provider field where the bank version sends account details; mobile, email, rew_id
     * and version are common to all three.
     */
    @FormUrlEncoded
    @POST("/earn_point/reedim_points")
    void reedimPointsRecharge(@Field("mobile") String mobile, @Field("txtemail") String txtemail,
                              @Field("provider") String provider, @Field("rew_id") String rew_id, @Field("version") String version, Callback<ReedeemModel> callback);

    // earn_point/survey    survey_model
    @GET("/earn_point/survey")
    void getSurvey(Callback<SurveysModel> callback);

    // earn_point/contest   contest_model
    @GET("/earn_point/contest")
    void getContest(Callback<ContestModel> callback);

    // earn_point/lottery    lottery_model
    @GET("/earn_point/lottery")
    void getLottery(Callback<LotteryModel> callback);

    // earn_point/buy_lottery   buy_lottery_model
    @FormUrlEncoded
    @POST("/earn_point/buy_lottery")
    void buyLottery(@Field("lottery_id") String lotteryId, Callback<BuyLotteryModel> callback);

    //earn_point/desioffer    offer_model
    @GET("/earn_point/desioffer")
    void getOffers(Callback<OffersModel> callback);

}
