/*
 * Gson model for the error object found under key error in BillPayModel, holding a class name and
 * a message.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class BillPayError {
    @SerializedName("classname")
    public String classname;

    @SerializedName("message")
    public String message;

    /**
     * The accessors are named ClassName, while the field and the JSON key are classname.
     */
    public String getClassName() {
        return classname;
    }

    public String getMessage() {
        return message;
    }

    public void setClassName(String classname) {
        this.classname = classname;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The text labels classname as errorCode and message as errorMessage.
     */
    @Override
    public String toString() {
        return
                "Error{" +
                        "errorCode = '" + classname + '\'' +
                        ",errorMessage = '" + message + '\'' +
                        "}";
    }
}
