/*
 * Describes one prepaid biller as Gson maps it from JSON. It holds the id, name, category and
 * coverage, flags for adhoc payment, fetch requirement and payment exactness, the amount options,
 * the payment modes, and a nested BillerInputParams object. Only billerInputParams is structured.
 * Every other value, including amount options and payment modes, is one raw string that callers
 * must split or parse themselves. Public fields and plain getters and setters reach the same
 * values.
 */
package com.drarinix.models.PrepaidModel;

import com.google.gson.annotations.SerializedName;

public class PrepaidBillerItem {

    /**
     * Flag-like values such as this one are strings, so callers compare text rather than test a
     * boolean.
     */
    @SerializedName("billerAdhoc")
    public String billerAdhoc;

    @SerializedName("billerAmountOptions")
    public String billerAmountOptions;

    @SerializedName("billerCategory")
    public String billerCategory;

    @SerializedName("billerCoverage")
    public String billerCoverage;

    /**
     * Gson binds by this exact key text, so the annotation must keep the server's spelling even if
     * the field is renamed.
     */
    @SerializedName("billerFetchRequiremet")
    public String billerFetchRequiremet;

    @SerializedName("billerId")
    public String billerId;

    /**
     * The one nested object here: Gson builds a BillerInputParams from the JSON object under this
     * key. It leaves the field null when the key is absent, so callers reading its members should
     * check first.
     */
    @SerializedName("billerInputParams")
    public BillerInputParams billerInputParams;

    @SerializedName("billerName")
    public String billerName;

    @SerializedName("billerPaymentExactness")
    public String billerPaymentExactness;

    @SerializedName("billerPaymentModes")
    public String billerPaymentModes;


    public String getBillerAdhoc() {
        return this.billerAdhoc;
    }

    public String getBillerAmountOptions() {
        return this.billerAmountOptions;
    }

    public String getBillerCategory() {
        return this.billerCategory;
    }

    public String getBillerCoverage() {
        return this.billerCoverage;
    }

    public String getBillerFetchRequiremet() {
        return this.billerFetchRequiremet;
    }

    public String getBillerId() {
        return this.billerId;
    }

    public BillerInputParams getBillerInputParams() {
        return this.billerInputParams;
    }

    public String getBillerName() {
        return this.billerName;
    }

    public String getBillerPaymentExactness() {
        return this.billerPaymentExactness;
    }

    public String getBillerPaymentModes() {
        return this.billerPaymentModes;
    }

    public void setBillerAdhoc(String billerAdhoc) {
        this.billerAdhoc = billerAdhoc;
    }

    public void setBillerAmountOptions(String billerAmountOptions) {
        this.billerAmountOptions = billerAmountOptions;
    }

    public void setBillerCategory(String billerCategory) {
        this.billerCategory = billerCategory;
    }

    public void setBillerCoverage(String billerCoverage) {
        this.billerCoverage = billerCoverage;
    }

    public void setBillerFetchRequiremet(String billerFetchRequiremet) {
        this.billerFetchRequiremet = billerFetchRequiremet;
    }

    public void setBillerId(String billerId) {
        this.billerId = billerId;
    }

    public void setBillerInputParams(BillerInputParams billerInputParams) {
        this.billerInputParams = billerInputParams;
    }

    public void setBillerName(String billerName) {
        this.billerName = billerName;
    }

    public void setBillerPaymentExactness(String billerPaymentExactness) {
        this.billerPaymentExactness = billerPaymentExactness;
    }

    public void setBillerPaymentModes(String billerPaymentModes) {
        this.billerPaymentModes = billerPaymentModes;
    }

}
