package com.drarinix.models;

public class BuyLotteryModelNew extends ResponseModel {
}
