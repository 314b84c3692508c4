/*
 * Has the same shape as the brand reply, but for vouchers: the "result" text is kept as sent, and
 * each element of the "data" array becomes a VoucherModel.
 */
package com.drarinix.models.GiftCardModels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AllVouchersResponse {

    @SerializedName("result")
    public String result;

    @SerializedName("data")
    public ArrayList<VoucherModel> vouchers;

    public String getResult() {
        return result;
    }

    public ArrayList<VoucherModel> getVouchers() {
        return vouchers;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setVouchers(ArrayList<VoucherModel> vouchers) {
        this.vouchers = vouchers;
    }
}
