package com.drarinix.models.GiftCardModels;

import com.google.gson.annotations.SerializedName;

public class PaymentResponseModel {

    @SerializedName("result")
    public String result;

    @SerializedName("data")
    public String data;

    public String getResult() {
        return result;
    }

    public String getData() {
        return data;
    }
}
