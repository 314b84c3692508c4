/*
 * Plain mutable holder for one biller's description: id, name, category, a list of ParamInfo
 * entries and several option or flag values, all Strings except the list. Unlike the other models
 * here it has no @SerializedName annotations, so its field names are also the keys a default Gson
 * mapping would use.
 */
package com.drarinix.models;

import java.util.ArrayList;

public class BillerItem {
    public String billerId;
    public String billerName;
    public String billerCategory;
    /**
     * Null until set; getParamInfoList returns this same list, so changes made through the getter
     * change the item.
     */
    public ArrayList<ParamInfo> paramInfoList;
    public String billerAmountOptions;
    /**
     * The field, getter and setter all use the spelling billerFetchRequiremet; renaming one alone
     * breaks the match with the others and with any data keyed on that name.
     */
    public String billerFetchRequiremet;
    /**
     * These flag-like values stay text; the class neither checks nor parses them.
     */
    public String billerSupportBillValidation;
    public String billerPaymentModes;
    public String billerPaymentExactness;
    public String billerAdhoc;
    public String billerCoverage;

    public String getBillerAdhoc() {
        return billerAdhoc;
    }

    public String getBillerAmountOptions() {
        return billerAmountOptions;
    }

    public String getBillerCategory() {
        return billerCategory;
    }

    public String getBillerCoverage() {
        return billerCoverage;
    }

    public String getBillerFetchRequiremet() {
        return billerFetchRequiremet;
    }

    public String getBillerId() {
        return billerId;
    }

    public String getBillerName() {
        return billerName;
    }

    public String getBillerPaymentExactness() {
        return billerPaymentExactness;
    }

    public String getBillerPaymentModes() {
        return billerPaymentModes;
    }

    public String getBillerSupportBillValidation() {
        return billerSupportBillValidation;
    }

    public ArrayList<ParamInfo> getParamInfoList() {
        return paramInfoList;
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

    public void setBillerName(String billerName) {
        this.billerName = billerName;
    }

    public void setBillerPaymentExactness(String billerPaymentExactness) {
        this.billerPaymentExactness = billerPaymentExactness;
    }

    public void setBillerPaymentModes(String billerPaymentModes) {
        this.billerPaymentModes = billerPaymentModes;
    }

    public void setBillerSupportBillValidation(String billerSupportBillValidation) {
        this.billerSupportBillValidation = billerSupportBillValidation;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this item.
     */
    public void setParamInfoList(ArrayList<ParamInfo> paramInfoList) {
        this.paramInfoList = paramInfoList;
    }
}
