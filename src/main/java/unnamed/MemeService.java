/*
 * Retrofit interface for the feed, post, social, notification and offer endpoints. Every method
 * returns void and takes a Callback as its last argument, so Retrofit runs the request
 * asynchronously and hands the parsed response model or the error to that callback. FormUrlEncoded
 * POSTs send each Field argument as a form field in the request body, while the GETs send no
 * parameters.
 */
package unnamed;

import com.drarinix.models.BestOffersArray;
import com.drarinix.models.CommentResponseModel;
import com.drarinix.models.DialogInFeed;
import com.drarinix.models.FeedModels.FeedResponseModel;
import com.drarinix.models.MemeArrayModel;
import com.drarinix.models.NotificationModel.NotificationResponseModel;
import com.drarinix.models.NotificationModel.UnReadNotificationsCount;
import com.drarinix.models.PostItemDetails;
import com.drarinix.models.ResponseModel;
import com.drarinix.models.SearchModels.SearchPostModel;
import com.drarinix.models.SocialFollowing.FollowingListResponse;
import com.drarinix.models.SocialUserProfileResponseObject;
import com.drarinix.models.SocializerContestModel;
import com.drarinix.models.TrendingPostModels.TrendingPostResponseModel;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

public interface MemeService {

    /**
     * The feed, fresh and trending calls all page with the same limit, ulimit and meme_category
     * fields and differ only in path and response model.
     */
    @FormUrlEncoded
    @POST("/memez_user/socializers_feed")
    public void showFeed(@Field("limit") String count,@Field("ulimit") String lastId,@Field("meme_category")String category,Callback<FeedResponseModel> callback);

    @FormUrlEncoded
    @POST("/memez_user/socializers_fresh")
    public void showMemes(@Field("limit") String count,@Field("ulimit") String lastId,@Field("meme_category") String category,Callback<MemeArrayModel> callback);

    @FormUrlEncoded
    @POST("/memez_user/socializers_trending")
    public void showTrending(@Field("limit") String count,@Field("ulimit") String lastId,@Field("meme_category")String category,Callback<TrendingPostResponseModel> callback);

    /**
     * Form keys must match the server exactly, and they are not uniform: this uses memeid while
     * memeDetails and reportPost use meme_id.
     */
    @FormUrlEncoded
    @POST("/memez_user/like")
    public void likePost(@Field("memeid") String post_id, Callback<ResponseModel> callback);

    /**
     * Followers and following share FollowingListResponse, so one parser handles both lists.
     */
    @FormUrlEncoded
    @POST("/memez_user/follower")
    public void showFollowers(@Field("user_id") String user_id,@Field("limit")String limit,Callback<FollowingListResponse> callback);

    @FormUrlEncoded
    @POST("/memez_user/following")
    public void showFollowing(@Field("user_id") String user_id,@Field("limit")String limit,Callback<FollowingListResponse> callback);

    /**
     * Parses the response as SocializerContestModel, the same model showContestWeekly uses.
     */
    @FormUrlEncoded
    @POST("/memez_user/likeview")
    public void showlikes(@Field("limit") String limit,@Field("memeid") String meme_id,Callback<SocializerContestModel> callback);

    /**
     * The post_owner field carries the owner's id alongside the comment text and the memeid.
     */
    @FormUrlEncoded
    @POST("/memez_user/addcomment")
    public void addComment(@Field("meme_comment")String comment,@Field("memeid") String memeid,@Field("post_owner")String owner_id,Callback<ResponseModel> callback);

    @FormUrlEncoded
    @POST("/memez_user/commentview")
    public void showComments(@Field("limit") String limit,@Field("memeid") String memeid,Callback<CommentResponseModel> callback);

    @FormUrlEncoded
    @POST("/memez_user/delete")
    public void deletePost(@Field("memeid") String memeid,Callback<ResponseModel> callback);

    @FormUrlEncoded
    @POST("/memez_user/memefollow")
    public void followUser(@Field("user_id") String user_id,Callback<ResponseModel> callback);

    /**
     * Annotation order does not matter to Retrofit; this is still a form-encoded POST.
     */
    @POST("/memez_user/notification")
    @FormUrlEncoded
    public void getNotifications(@Field("limit") String limit,Callback<NotificationResponseModel> callback);

    @POST("/memez_user/notificationread")
    @FormUrlEncoded
    public void readNotification(@Field("notification_id") String notification_id,Callback<ResponseModel> callback);

    /**
     * showDialog and showHomePromotion share DialogInFeed and differ only in path.
     */
    @GET("/feed/feeddisp")
    public void showDialog(Callback<DialogInFeed> callback);

    @GET("/feed/homepromotion")
    public void showHomePromotion(Callback<DialogInFeed> callback);

    @GET("/earn_point/cashback_offers")
    public void showBestOffers(Callback<BestOffersArray> callback);

    /**
     * A GET with no fields; the server decides which notifications it applies to.
     */
    @GET("/memez_user/readallnotif")
    public void setNotifications(Callback<ResponseModel> callback);

    @GET("/memez_user/homescreen")
    public void unreadNotifications(Callback<UnReadNotificationsCount> callback);

    @GET("/memez_user/contest")
    public void showContestWeekly(Callback<SocializerContestModel> callback);

    /**
     * All arguments are Strings, so callers must format numeric ids and limits themselves.
     */
    @FormUrlEncoded
    @POST("/memez_user/profile")
    public void showUserProfie(@Field("limit")String limit,@Field("user_id")String user_id,Callback<SocialUserProfileResponseObject>callback);

    @FormUrlEncoded
    @POST("/memez_user/search")
    public void searchString(@Field("search_string")String search_string,@Field("limit")String limit,Callback<SearchPostModel> callback);

    /**
     * Takes both meme_id and user_id, unlike the other per-post calls, which send only the post
     * id.
     */
    @FormUrlEncoded
    @POST("/memez_user/memedetail")
    public void memeDetails(@Field("meme_id")String meme_id,@Field("user_id") String user_id,Callback<PostItemDetails>callback);

    @FormUrlEncoded
    @POST("/memez_user/memereport")
    public void reportPost(@Field("meme_id") String meme_id,@Field("report_comment") String comment,Callback<ResponseModel> callback);
}
