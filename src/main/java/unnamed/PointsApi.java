/*
 * Retrofit interface for the account's points, its two redeem histories and its point history.
 * Each call is asynchronous and delivers the parsed model or an error to its Callback, with paths
 * relative to the adapter's endpoint.
 */
package unnamed;

import com.drarinix.models.NewRedeem.NewRedeemResponse;
import com.drarinix.models.PointsHistoryModelNew;
import com.drarinix.models.PointsModelNew;
import com.drarinix.models.Reddemed;

import retrofit.Callback;
import retrofit.http.GET;

public interface PointsApi {

    @GET("/account/points")
    void getPoints(Callback<PointsModelNew> callback);

    @GET("/account/redeem_history")
    void getRedeemed(Callback<Reddemed> callback);

    @GET("/account/redeem_new_history")
    void getRedeemedNew(Callback<NewRedeemResponse> callback);

    @GET("/account/point_history")
    void getPointHistory(Callback<PointsHistoryModelNew> callback);
}
