/*
 * Holds the point totals from the data object of a cashback summary. Gson fills the four public
 * fields by their JSON keys, and the getters and setters only read and write those fields.
 */
package com.drarinix.models.CashBackModels;

import com.google.gson.annotations.SerializedName;

public class CashBackDataModel {

    @SerializedName("credited_point")
    public String credited_point;
    @SerializedName("pending_point")
    public String pending_point;
    @SerializedName("total_point")
    public String total_point;
    /**
     * The JSON key is singular (total_transaction) while the field and its accessors use the
     * plural. The field can be renamed freely, but the annotation value must keep matching the key
     * or the field stays null.
     */
    @SerializedName("total_transaction")
    public String total_transactions;

    public String getCredited_point() {
        return credited_point;
    }

    public String getPending_point() {
        return pending_point;
    }

    public String getTotal_point() {
        return total_point;
    }

    public String getTotal_transactions() {
        return total_transactions;
    }

    public void setCredited_point(String credited_point) {
        this.credited_point = credited_point;
    }

    public void setPending_point(String pending_point) {
        this.pending_point = pending_point;
    }

    public void setTotal_point(String total_point) {
        this.total_point = total_point;
    }

    public void setTotal_transactions(String total_transactions) {
        this.total_transactions = total_transactions;
    }
}
