/*
 * Holds a result string and a message that starts empty rather than null.
 */
package com.drarinix.models;

public class BuyLotteryModel {

    public String result;
    public String message = "";

}
