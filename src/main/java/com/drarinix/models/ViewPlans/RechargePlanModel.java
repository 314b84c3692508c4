/*
 * Gson-mapped recharge plan entry that holds name, location, provider, amount, talk time, validity
 * and description as strings. Field names match their JSON keys except talkTime, and the accessors
 * only read or replace fields.
 */
package com.drarinix.models.ViewPlans;

import com.google.gson.annotations.SerializedName;

public class RechargePlanModel {

    @SerializedName("planName")
    public String planName;
    @SerializedName("locationName")
    public String locationName;
    @SerializedName("description")
    public String description;
    @SerializedName("serviceProviderName")
    public String serviceProviderName;
    /**
     * The amount is text, so parse it before summing or sorting, because string order puts "100"
     * before "20".
     */
    @SerializedName("amount")
    public String amount;
    /**
     * The JSON key is the lowercase "talktime", and the camel-case field depends on this
     * annotation.
     */
    @SerializedName("talktime")
    public String talkTime;
    /**
     * Kept as received, with no check of its unit or format here.
     */
    @SerializedName("validity")
    public String validity;

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getPlanName() {
        return planName;
    }

    public String getServiceProviderName() {
        return serviceProviderName;
    }

    public String getTalkTime() {
        return talkTime;
    }

    public String getValidity() {
        return validity;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setServiceProviderName(String serviceProviderName) {
        this.serviceProviderName = serviceProviderName;
    }

    public void setTalkTime(String talkTime) {
        this.talkTime = talkTime;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }
}
