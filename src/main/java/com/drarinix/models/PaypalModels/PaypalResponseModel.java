/*
 * Top-level Gson target for a PayPal request reply, nesting a PaypalDataModel under data beside a
 * status string and a request id.
 */
package com.drarinix.models.PaypalModels;

import com.google.gson.annotations.SerializedName;

public class PaypalResponseModel {

    @SerializedName("data")
    public PaypalDataModel data;

    /**
     * The key PayPalRequestId is matched case-sensitively, unlike the lowercase keys beside it.
     */
    @SerializedName("PayPalRequestId")
    public String requestId;

    @SerializedName("status")
    public String status;


    public PaypalDataModel getData() {
        return this.data;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public String getStatus() {
        return this.status;
    }

    public void setData(PaypalDataModel data) {
        this.data = data;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
