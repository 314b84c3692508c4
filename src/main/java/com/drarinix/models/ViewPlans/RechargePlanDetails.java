/*
 * Middle layer of the recharge-plan response, in which Gson fills the list from the
 * "rechargePlansDetails" array and turns each element into a RechargePlanModel.
 */
package com.drarinix.models.ViewPlans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RechargePlanDetails {

    /**
     * The key is the plural "rechargePlansDetails", unlike the parent key "rechargePlan".
     */
    @SerializedName("rechargePlansDetails")
    public ArrayList<RechargePlanModel> rechargePlanModels;

    public ArrayList<RechargePlanModel> getRechargePlanModels() {
        return rechargePlanModels;
    }

    public void setRechargePlanModels(ArrayList<RechargePlanModel> rechargePlanModels) {
        this.rechargePlanModels = rechargePlanModels;
    }
}
