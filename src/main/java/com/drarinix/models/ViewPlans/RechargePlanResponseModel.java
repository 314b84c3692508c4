/*
 * Outermost recharge-plan response, where Gson reads a response code and reason next to the
 * "rechargePlan" object. Callers reach plans through getRechargePlanDetails and then
 * getRechargePlanModels, and any step may be null when its key is missing.
 */
package com.drarinix.models.ViewPlans;

import com.google.gson.annotations.SerializedName;

public class RechargePlanResponseModel {
    /**
     * The code stays a string, so compare it as text or parse it first.
     */
    @SerializedName("responseCode")
    public  String responseCode;
    @SerializedName("responseReason")
    public String responseReason;
    @SerializedName("rechargePlan")
    public RechargePlanDetails rechargePlanDetails;

    public RechargePlanDetails getRechargePlanDetails() {
        return rechargePlanDetails;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseReason() {
        return responseReason;
    }

    public void setRechargePlanDetails(RechargePlanDetails rechargePlanDetails) {
        this.rechargePlanDetails = rechargePlanDetails;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseReason(String responseReason) {
        this.responseReason = responseReason;
    }
}
