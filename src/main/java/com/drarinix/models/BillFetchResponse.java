/*
 * Gson model for a bill-fetch reply: the biller's answer, the input parameters, a request id, an
 * error block and a response code, each under a key equal to its field name.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class BillFetchResponse {
    @SerializedName("billerResponse")
    public BillerResponse billerResponse;

    /**
     * Typed as InputParams here; BillFetchResponseWithArray has the same shape but uses
     * InputParamsWithArray, so the caller picks the class that fits the reply's inputParams form.
     */
    @SerializedName("inputParams")
    public InputParams inputParams;

    @SerializedName("reqId")
    public String reqId;

    @SerializedName("errorInfo")
    public ErrorInfo errorInfo;

    @SerializedName("responseCode")
    public String responseCode;

    public BillerResponse getBillerResponse() {
        return billerResponse;
    }

    public InputParams getInputParams() {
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

    public void setInputParams(InputParams inputParams) {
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
     * The debug text covers billerResponse, inputParams, reqId and responseCode but not errorInfo,
     * so read getErrorInfo directly when logging a failure.
     */
    @Override
    public String toString() {
        return
                "BillFetchResponse{" +
                        "billerResponse = '" + billerResponse + '\'' +
                        ",inputParams = '" + inputParams + '\'' +
                        ",reqId= '" + reqId + '\'' +
                        ",responseCode = '" + responseCode + '\'' +
                        "}";
    }
}
