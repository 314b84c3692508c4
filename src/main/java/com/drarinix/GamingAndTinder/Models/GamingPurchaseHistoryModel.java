/*
 * Gson model of the purchase-history reply: a result string and a data array of purchase records.
 * GamingHistoryFragment compares the result with "success". Each record maps server keys, most of
 * them prefixed ct_, onto string fields with plain getters and setters. GamingHistoryListAdapter
 * reads each record's product name, order code, amount, date and icon.
 */
package com.drarinix.GamingAndTinder.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GamingPurchaseHistoryModel {

    /**
     * Passed as is to GamingHistoryListAdapter, which needs it to be non-null.
     */
    @SerializedName("data")
    public ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }

    public void setData(ArrayList<Data> data) {
        this.data = data;
    }

    public class Data {
        /**
         * Shown with a rupee prefix in the history row, and kept as a string, so no number
         * formatting is applied.
         */
        @SerializedName("ct_amount")
        public String amount;
        @SerializedName("ct_id")
        public String ct_id;
        /**
         * Raw date string handed to DateFormatter.formatDate for display.
         */
        @SerializedName("ct_date")
        public String date;
        @SerializedName("ct_gateway")
        public String gateway;
        /**
         * Shown as the row's code text.
         */
        @SerializedName("ct_ordercode")
        public String ordercode;
        @SerializedName("ct_orderid")
        public String orderid;
        @SerializedName("prod_banner")
        public String prod_Banner;
        /**
         * Icon file name appended to the fixed image path when the row binds.
         */
        @SerializedName("prod_icon")
        public String prod_icon;
        /**
         * Read from ct_prodid, a different key from the prod_id key used by the other models.
         */
        @SerializedName("ct_prodid")
        public String prod_id;
        /**
         * Shown as the row title.
         */
        @SerializedName("prod_name")
        public String prod_name;
        @SerializedName("prod_type")
        public String prod_type;
        @SerializedName("reqid")
        public String req_id;
        @SerializedName("ct_sku")
        public String sku;
        @SerializedName("ct_status")
        public String status;
        @SerializedName("ct_transno")
        public String trans_no;
        /**
         * Read from ct_wamount, separate from ct_amount, and both are strings as sent.
         */
        @SerializedName("ct_wamount")
        public String wa_amount;

        public String getAmount() {
            return amount;
        }

        public String getCt_id() {
            return ct_id;
        }

        public String getDate() {
            return date;
        }

        public String getGateway() {
            return gateway;
        }

        public String getOrdercode() {
            return ordercode;
        }

        public String getOrderid() {
            return orderid;
        }

        public String getProd_Banner() {
            return prod_Banner;
        }

        public String getProd_icon() {
            return prod_icon;
        }

        public String getProd_id() {
            return prod_id;
        }

        public String getProd_name() {
            return prod_name;
        }

        public String getProd_type() {
            return prod_type;
        }

        public String getReq_id() {
            return req_id;
        }

        public String getSku() {
            return sku;
        }

        public String getStatus() {
            return status;
        }

        public String getTrans_no() {
            return trans_no;
        }

        public String getWa_amount() {
            return wa_amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCt_id(String ct_id) {
            this.ct_id = ct_id;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setGateway(String gateway) {
            this.gateway = gateway;
        }

        public void setOrdercode(String ordercode) {
            this.ordercode = ordercode;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public void setProd_Banner(String prod_Banner) {
            this.prod_Banner = prod_Banner;
        }

        public void setProd_icon(String prod_icon) {
            this.prod_icon = prod_icon;
        }

        public void setProd_id(String prod_id) {
            this.prod_id = prod_id;
        }

        public void setProd_name(String prod_name) {
            this.prod_name = prod_name;
        }

        public void setProd_type(String prod_type) {
            this.prod_type = prod_type;
        }

        public void setReq_id(String req_id) {
            this.req_id = req_id;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTrans_no(String trans_no) {
            this.trans_no = trans_no;
        }

        public void setWa_amount(String wa_amount) {
            this.wa_amount = wa_amount;
        }
    }

    /**
     * Only the exact string "success" makes the fragment fill the list. Any other value shows the
     * empty state, and a null value ends in the error toast.
     */
    @SerializedName("result")
    public String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
