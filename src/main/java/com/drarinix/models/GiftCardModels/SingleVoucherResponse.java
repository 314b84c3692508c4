/*
 * Maps a reply holding one voucher: "data" is a single VoucherModel object rather than an array,
 * and it sits beside the raw "result" status text.
 */
package com.drarinix.models.GiftCardModels;

import com.google.gson.annotations.SerializedName;

public class SingleVoucherResponse{

    @SerializedName("result")
    public String result;

    @SerializedName("data")
    public VoucherModel data;

    public VoucherModel getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public void setData(VoucherModel data) {
        this.data = data;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
