/*
 * Gson model for a bill-payment reply. It combines status text (responseCode, result,
 * responseReason, responseMessage, txnRespType), ids (reqId, txnRefId, approvalRefNumber), the
 * resulting Bill, and biller details under capitalized Resp keys. Two error shapes have their own
 * keys: errorInfo as ErrorInfo and error as BillPayError. Each may be null independently of the
 * other. Every scalar stays a String.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class BillPayModel {

    @SerializedName("responseCode")
    public String responseCode;

    @SerializedName("result")
    public String result;

    /**
     * This is the same Bill model used for the elements of BillTransModel's list.
     */
    @SerializedName("bill")
    public Bill bill;

    /**
     * errorInfo and error below come from different keys with different types, so a reply can fill
     * one, both or neither.
     */
    @SerializedName("errorInfo")
    public ErrorInfo errorInfo;

    @SerializedName("reqId")
    public String reqId;

    /**
     * These keys start with capitals, and Gson matches names case-sensitively, so the reply must
     * use exactly RespAmount, RespBillDate and the others as annotated.
     */
    @SerializedName("RespAmount")
    public String RespAmount;

    @SerializedName("RespBillDate")
    public String RespBillDate;

    @SerializedName("RespBillNumber")
    public String RespBillNumber;

    @SerializedName("RespCustomerName")
    public String RespCustomerName;

    @SerializedName("RespDueDate")
    public String RespDueDate;

    @SerializedName("RespBillPeriod")
    public String RespBillPeriod;

    /**
     * CustConvFee is another capitalized key, held as text like the rest.
     */
    @SerializedName("CustConvFee")
    public String CustConvFee;

    @SerializedName("error")
    public BillPayError error;

    /**
     * The remaining keys from here down match their field names and are plain text.
     */
    @SerializedName("txnRefId")
    public String txnRefId;

    @SerializedName("responseReason")
    public String responseReason;

    @SerializedName("responseMessage")
    public String responseMessage;

    @SerializedName("txnRespType")
    public String txnRespType;

    @SerializedName("approvalRefNumber")
    public String approvalRefNumber;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResult() {
        return result;
    }

    public Bill getBill() {
        return bill;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public String getReqId() {
        return reqId;
    }

    public BillPayError getError() {
        return error;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setBill(Bill bill) {
        this.bill = bill;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setError(BillPayError error) {
        this.error = error;
    }

    public String getTxnRefId() {
        return txnRefId;
    }

    public void setTxnRefId(String txnRefId) {
        this.txnRefId = txnRefId;
    }

    public String getResponseReason() {
        return responseReason;
    }

    public void setResponseReason(String responseReason) {
        this.responseReason = responseReason;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getTxnRespType() {
        return txnRespType;
    }

    public void setTxnRespType(String txnRespType) {
        this.txnRespType = txnRespType;
    }

    public String getApprovalRefNumber() {
        return approvalRefNumber;
    }

    public void setApprovalRefNumber(String approvalRefNumber) {
        this.approvalRefNumber = approvalRefNumber;
    }

    public String getRespAmount() {
        return RespAmount;
    }

    /**
     * The parameter respAmount differs from the field RespAmount only in the case of its first
     * letter, so the assignment reaches the field without this; the other Resp setters and
     * setCustConvFee work the same way.
     */
    public void setRespAmount(String respAmount) {
        RespAmount = respAmount;
    }

    public String getRespBillDate() {
        return RespBillDate;
    }

    public void setRespBillDate(String respBillDate) {
        RespBillDate = respBillDate;
    }

    public String getRespBillNumber() {
        return RespBillNumber;
    }

    public void setRespBillNumber(String respBillNumber) {
        RespBillNumber = respBillNumber;
    }

    public String getRespCustomerName() {
        return RespCustomerName;
    }

    public void setRespCustomerName(String respCustomerName) {
        RespCustomerName = respCustomerName;
    }

    public String getRespDueDate() {
        return RespDueDate;
    }

    public void setRespDueDate(String respDueDate) {
        RespDueDate = respDueDate;
    }

    public String getRespBillPeriod() {
        return RespBillPeriod;
    }

    public void setRespBillPeriod(String respBillPeriod) {
        RespBillPeriod = respBillPeriod;
    }

    public String getCustConvFee() {
        return CustConvFee;
    }

    public void setCustConvFee(String custConvFee) {
        CustConvFee = custConvFee;
    }

}
