/*
 * Declares user account endpoints for a Retrofit client. Each method maps to one HTTP call under
 * /user and is asynchronous: it returns void and delivers the converted response to its Callback.
 * Form-encoded methods send each @Field argument under the annotated name, which may differ from
 * the Java parameter name. profileImage sends its file as a multipart part.
 */
package unnamed;

import com.drarinix.models.CashBackModels.CashBackGetModel;
import com.drarinix.models.CashbackTransactionModels.CashbackTransactionResponseModel;
import com.drarinix.models.PointsModelNew;
import com.drarinix.models.ReedeemModelNew;
import com.drarinix.models.RetroLoginModelNew;
import com.drarinix.models.StatesModelNew;
import com.drarinix.models.UserImageModel;

import retrofit.ResponseCallback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

public interface UserApi
{
    /**
     * Sends the credentials together with device identifiers and the push token as form fields;
     * the reply is converted to RetroLoginModelNew.
     */
    @FormUrlEncoded
    @POST("/user/login")
    void userLogin(@Field("username") String username,   @Field("password") String password,
                   @Field("android_id") String android_id,   @Field("imei_no") String imei_no,
                   @Field("fcm_token") String fcm_token, retrofit.Callback<RetroLoginModelNew> cb);

    /**
     * The file goes out as the multipart part named userfile, with its own MIME type from
     * TypedFile.
     */
    @Multipart
    @POST("/user/profile_image")
    void profileImage(@Part("userfile") TypedFile imageFile, retrofit.Callback<UserImageModel> cb);

    @GET("/user/cashback")
    void getCashbackGet(retrofit.Callback<CashBackGetModel> cb);

    @GET("/user/states")
    void getStates(retrofit.Callback<StatesModelNew> cb);


    /**
     * The argument is sent under the form field name dummy, regardless of its Java parameter name.
     */
    @FormUrlEncoded
    @POST("/user/cashback")
    void getCashbackPost(@Field("dummy") String BookURL, retrofit.Callback<CashbackTransactionResponseModel> cb);


    /**
     * All seven profile values travel as separate form fields in one POST; the reply is converted
     * to ReedeemModelNew.
     */
    @FormUrlEncoded
    @POST("/user/profile")
    void updateProfile(@Field("firstname") String firstname,   @Field("lastname") String lastname,
                       @Field("country") String country,   @Field("mobile_no") String mobile_no,
                       @Field("marital_status") String marital_status, @Field("employment") String employment,
                       @Field("state") String state, retrofit.Callback<ReedeemModelNew> cb);

    /**
     * The Java parameter verification_code is sent on the wire as ver_code.
     */
    @FormUrlEncoded
    @POST("/user/verification")
    void verifyUser(@Field("ver_code") String verification_code, retrofit.Callback<PointsModelNew> cb);


    @FormUrlEncoded
    @POST("/user/email_verification")
    void verifyEmail(@Field("email") String email, retrofit.Callback<ReedeemModelNew> cb);

    /**
     * The old and new passwords travel as two form fields in the request body.
     */
    @FormUrlEncoded
    @POST("/user/changepassword")
    void changePassword(@Field("old_pass") String old_pass,
                       @Field("new_pass") String new_pass,
                       retrofit.Callback<ReedeemModelNew> cb);

    @FormUrlEncoded
    @POST("/user/forget_password")
    void forgetPassword(@Field("email") String email, retrofit.Callback<ReedeemModelNew> cb);

    /**
     * Registration uses PUT, unlike every other form-encoded call here, which uses POST.
     */
    @FormUrlEncoded
    @PUT("/user/nregister")
    void newRegisterUser(@Field("password") String password,
                         @Field("utm_refid") String utm_refid,
                         @Field("email") String email,
                         @Field("imei_no") String imei_no,
                         @Field("android_id") String android_id,
                         @Field("utm_join") String utm_join,
                        retrofit.Callback<ReedeemModelNew> cb);


    /**
     * The callback is typed with ResponseCallback, so the response body is converted into that
     * type.
     */
    @FormUrlEncoded
    @POST("/user/installed")
    void trackReferral(@Field("utm_join") String utm,
                          retrofit.Callback<ResponseCallback> cb);

}
