/*
 * Gson binding for a points and wallet response; the annotations map keys such as total_referal
 * and wallet onto differently named fields, so the JSON spelling governs parsing, not the Java
 * name. Every value, points and balance included, is kept as a String.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class PointsModelNew{

    @SerializedName("result")
    public String result;

    /**
     * is_login stays a string flag, so a check on it must match its exact text.
     */
    @SerializedName("is_login")
    public String isLogin;

    @SerializedName("points")
    public String points;

    @SerializedName("message")
    public String message;

    /**
     * The key is spelled total_referal; changing it to match the field name would stop Gson from
     * filling this field.
     */
    @SerializedName("total_referal")
    public String total_referrals;

    /**
     * The field name and getter mention a month, but parsing takes whatever the wallet key holds.
     */
    @SerializedName("wallet")
    public String walletMonth;

    @SerializedName("balance")
    public String balance;

    public void setIsLogin(String isLogin){
        this.isLogin = isLogin;
    }

    public String getIsLogin(){
        return isLogin;
    }

    public void setPoints(String points){
        this.points = points;
    }

    public String getPoints(){
        return points;
    }

    public void setMessage(String message){
        this.message = message;
    }

    public String getMessage(){
        return message;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTotal_referrals() {
        return total_referrals;
    }

    public void setTotal_referrals(String total_referrals) {
        this.total_referrals = total_referrals;
    }

    public String getWalletMonth() {
        return walletMonth;
    }

    public void setWalletMonth(String walletMonth) {
        this.walletMonth = walletMonth;
    }

    /**
     * Prints result, isLogin, points, message and total_referrals only.
     */
    @Override
    public String toString(){
        return
                "PointsModelNew{" +
                        "result='" + result + '\'' +
                        ", isLogin='" + isLogin + '\'' +
                        ", points='" + points + '\'' +
                        ", message='" + message + '\'' +
                        ", total_referrals='" + total_referrals + '\'' +
                        '}';
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
