/*
 * Gson model for a reply that carries only an errorInfo object.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class BillRazorpayErrorModel {

    @SerializedName("errorInfo")
    public ErrorInfo errorInfo;
}
