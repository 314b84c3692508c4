/*
 * Retrofit interface for account data: three GET calls that take no parameters and deliver the
 * parsed model asynchronously to the given Callback, for point history, current points and redeem
 * history.
 */
package com.drarinix.interfaces;

import com.drarinix.models.PointsHistoryModel;
import com.drarinix.models.PointsModel;
import com.drarinix.models.Reddemed;

import retrofit.Callback;
import retrofit.http.GET;

public interface AccountsAPI {
    //account/point_history   point_history
    @GET("/account/point_history")
    void getPointHistory(Callback<PointsHistoryModel> callback);

    // /account/points     point_model
    @GET("/account/points")
    void getPoints(Callback<PointsModel> callback);

    // /account/redeem_history
    @GET("/account/redeem_history")
    void getRedeemed(Callback<Reddemed> callback);
}
