/*
 * Declares the Retrofit endpoints for the user account: registration, login, profile and password
 * changes, the state list, and email and mobile verification. Most calls are form-encoded POSTs,
 * registration uses PUT, and profileImage sends a multipart file upload. Every method is
 * asynchronous and reports through its Callback. VerifyEmailFragment builds this interface from
 * CustomRestAdapter.restAdapterWithToken and uses verifyUser and verifyEmail.
 */
package com.drarinix.interfaces;

import com.drarinix.models.LoginModel;
import com.drarinix.models.PointsModel;
import com.drarinix.models.ReedeemModel;
import com.drarinix.models.RegisterModel;
import com.drarinix.models.RetLoginModel;
import com.drarinix.models.StatesModel;
import com.drarinix.models.UserImageModel;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

public interface UserAPI {


    // user/profile           register_model
    @FormUrlEncoded
    @POST("/user/profile")
    void updateProfile(@Field("firstname") String firstname, @Field("lastname") String lastname,
                       @Field("marital_status") String marital_status, @Field("employment") String employment, @Field("state") String state, Callback<RegisterModel> callback);

    // user/profile_image     userimage model
    @Multipart
    @POST("/user/profile_image")
    void profileImage(@Part("userfile") TypedFile typedFile,
                      Callback<UserImageModel> callback);

    // user/changepassword    reedeem_model
    @FormUrlEncoded
    @POST("/user/changepassword")
    void changePassword(@Field("old_pass") String old_pass, @Field("new_pass") String new_pass, Callback<ReedeemModel> callback);

    // user/states       statemodel
    @GET("/user/states")
    void getStates(Callback<StatesModel> callback);

    // user/verification   point_model
    @FormUrlEncoded
    @POST("/user/verification")
    void verifyUser(@Field("ver_code") String verCode, Callback<PointsModel> callback);

    // user/email_verification    login_model
    @FormUrlEncoded
    @POST("/user/email_verification")
    void verifyEmail(@Field("email") String email, Callback<LoginModel> callback);

    // user/forget_password   reedeem_model
    @FormUrlEncoded
    @POST("/user/forget_password")
    void forgetPassword(@Field("email") String email, Callback<ReedeemModel> callback);


    // user/register       register_model
    @FormUrlEncoded
    @PUT("/user/register")
    void registerUser(@Field("username") String username, @Field("email") String email,
                      @Field("mobile_no") String mobile_no, @Field("password") String password,
                      @Field("country") String country, @Field("android_id") String android_id,
                      @Field("imei_no") String imei_no, @Field("utm_join") String utm_join, Callback<RegisterModel> callback);


    // user/login           ret_login_model
    @FormUrlEncoded
    @POST("/user/login")
    void userLogin(@Field("username") String username, @Field("password") String password,
                   @Field("android_id") String android_id, @Field("imei_no") String imei_no, Callback<RetLoginModel> callback);

    // user/verify_mobile     point_model
    @FormUrlEncoded
    @POST("/user/verify_mobile")
    void verifyMobile(@Field("username") String username, @Field("mobile_no") String mobile_no, @Field("secret_hash") String secret_hash, Callback<PointsModel> callback);

    // user/check_mobile      point_model
    @FormUrlEncoded
    @POST("/user/check_mobile")
    void checkMobile(@Field("mobile_no") String mobile_no, Callback<PointsModel> callback);

    // user/change_mobile    point_model
    @FormUrlEncoded
    @POST("/user/change_mobile")
    void changeMobile(@Field("username") String username, @Field("mobile_no") String mobile_no, @Field("secret_hash") String secret_hash, Callback<PointsModel> callback);


}
