/*
 * Gson model for one bill payment record, used as the element of BillTransModel's list and as the
 * bill inside BillPayModel. Every field, including amounts, fees and the date, is kept as a String
 * exactly as sent, so any arithmetic or date handling must parse it first.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class Bill {
    @SerializedName("bill_id")
    public String bill_id;

    @SerializedName("bill_category")
    public String bill_category;

    @SerializedName("bill_biller")
    public String bill_biller;

    @SerializedName("bill_bbps_transid")
    public String bill_bbps_transid;

    @SerializedName("bill_pay_transid")
    public String bill_pay_transid;

    /**
     * bill_amount and the wallet amount below come from separate keys; the class does not relate
     * them or check them against each other.
     */
    @SerializedName("bill_amount")
    public String bill_amount;

    /**
     * This is the only renamed key here: bill_wamount becomes walletAmount, whose getter and
     * setter sit at the end of the class.
     */
    @SerializedName("bill_wamount")
    public String walletAmount;

    @SerializedName("bill_fees")
    public String bill_fees;

    @SerializedName("bill_status")
    public String bill_status;

    @SerializedName("bill_userid")
    public String bill_userid;

    @SerializedName("bill_paymode")
    public String bill_paymode;

    /**
     * The date is stored as sent; nothing here parses it.
     */
    @SerializedName("bill_date")
    public String bill_date;

    @SerializedName("bill_notes")
    public String bill_notes;


    public String getBill_id() {
        return bill_id;
    }

    public String getBill_category() {
        return bill_category;
    }

    public String getBill_biller() {
        return bill_biller;
    }

    public String getBill_bbps_transid() {
        return bill_bbps_transid;
    }

    public String getBill_pay_transid() {
        return bill_pay_transid;
    }

    public String getBill_amount() {
        return bill_amount;
    }

    public String getBill_fees() {
        return bill_fees;
    }

    public String getBill_status() {
        return bill_status;
    }

    public String getBill_userid() {
        return bill_userid;
    }

    public String getBill_paymode() {
        return bill_paymode;
    }

    public String getBill_date() {
        return bill_date;
    }

    public String getBill_notes() {
        return bill_notes;
    }

    public void setBill_id(String bill_id) {
        this.bill_id = bill_id;
    }

    public void setBill_category(String bill_category) {
        this.bill_category = bill_category;
    }

    public void setBill_biller(String bill_biller) {
        this.bill_biller = bill_biller;
    }

    public void setBill_bbps_transid(String bill_bbps_transid) {
        this.bill_bbps_transid = bill_bbps_transid;
    }

    public void setBill_pay_transid(String bill_pay_transid) {
        this.bill_pay_transid = bill_pay_transid;
    }

    public void setBill_amount(String bill_amount) {
        this.bill_amount = bill_amount;
    }

    public void setBill_fees(String bill_fees) {
        this.bill_fees = bill_fees;
    }

    public void setBill_status(String bill_status) {
        this.bill_status = bill_status;
    }

    public void setBill_userid(String bill_userid) {
        this.bill_userid = bill_userid;
    }

    public void setBill_paymode(String bill_paymode) {
        this.bill_paymode = bill_paymode;
    }

    public void setBill_date(String bill_date) {
        this.bill_date = bill_date;
    }

    public void setBill_notes(String bill_notes) {
        this.bill_notes = bill_notes;
    }

    /**
     * Accessors for the renamed wallet field; Gson writes the field directly by reflection, not
     * through this setter.
     */
    public String getWalletAmount() {
        return walletAmount;
    }

    public void setWalletAmount(String walletAmount) {
        this.walletAmount = walletAmount;
    }
}
