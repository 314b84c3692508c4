package com.drarinix.models.PrepaidModel;

import com.drarinix.models.ParamInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BillerInputParams {

    @Expose
    @SerializedName("paramInfo")
    public ArrayList<ParamInfo> paramInfo;

}
