package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ParamInfo implements Serializable {

    @SerializedName("paramName")
    public String paramName;

    @SerializedName("dataType")
    public String dataType;

    @SerializedName("isOptional")
    public String isOptional;

    @SerializedName("minLength")
    public String minLength;

    @SerializedName("maxLength")
    public String maxLength;

    public String getParamName() {
        return paramName;
    }

    public String getDataType() {
        return dataType;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setIsOptional(String isOptional) {
        this.isOptional = isOptional;
    }

    public void setMinLength(String minLength) {
        this.minLength = minLength;
    }

    public void setMaxLength(String maxLength) {
        this.maxLength = maxLength;
    }
}
