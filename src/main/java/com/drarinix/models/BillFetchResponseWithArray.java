/*
 * Same reply as BillFetchResponse, except that inputParams is read into InputParamsWithArray for
 * replies whose inputParams take that type's shape.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class BillFetchResponseWithArray {
    @SerializedName("billerResponse")
    public BillerResponse billerResponse;

    /**
     * This is the only field whose type differs from BillFetchResponse.
     */
    @SerializedName("inputParams")
    public InputParamsWithArray inputParams;

    @SerializedName("reqId")
    public String reqId;

    /**
     * Held next to responseCode; the class sets no rule between the two, so either may be null on
     * its own.
     */
    @SerializedName("errorInfo")
    public ErrorInfo errorInfo;

    @SerializedName("responseCode")
    public String responseCode;

    public BillerResponse getBillerResponse() {
        return billerResponse;
    }

    public InputParamsWithArray getInputParams() {
        return inputParams;
    }

    public String getReqId() {
        return reqId;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setBillerResponse(BillerResponse billerResponse) {
        this.billerResponse = billerResponse;
    }

    public void setInputParams(InputParamsWithArray inputParams) {
        this.inputParams = inputParams;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    /**
     * Unlike BillFetchResponse.toString, this includes errorInfo, and nested objects print through
     * their own toString.
     */
    @Override
    public String toString() {
        return "BillFetchResponseWithArray{" +
                "billerResponse=" + billerResponse +
                ", inputParams=" + inputParams +
                ", reqId='" + reqId + '\'' +
                ", errorInfo=" + errorInfo +
                ", responseCode='" + responseCode + '\'' +
                '}';
    }
}
