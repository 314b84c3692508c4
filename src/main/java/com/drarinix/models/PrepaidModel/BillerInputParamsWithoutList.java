/*
 * Gson target holding one ParamInfo object under the paramInfo key.
 */
package com.drarinix.models.PrepaidModel;

import com.drarinix.models.ParamInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillerInputParamsWithoutList {

    @Expose
    @SerializedName("paramInfo")
    public ParamInfo paramInfo;


    public ParamInfo getParamInfo() {
        return this.paramInfo;
    }

    public void setParamInfo(ParamInfo paramInfo) {
        this.paramInfo = paramInfo;
    }

}
