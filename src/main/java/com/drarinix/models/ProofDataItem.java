/*
 * Holds one redemption proof entry, a reward title, amount, date, transaction reference and
 * username. Gson fills it through @SerializedName mappings from snake_case keys. All values are
 * Strings, with getters and setters that only pass the fields through.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class ProofDataItem
{
	@SerializedName("amount")
	public String amount;

	@SerializedName("redeem_date")
	public String redeemDate;

	/**
	 * Reference text as sent; no format is checked.
	 */
	@SerializedName("trans_ref_no")
	public String transRefNo;

	@SerializedName("rew_title")
	public String rewTitle;

	@SerializedName("username")
	public String username;

	public String getAmount(){
		return amount;
	}

	public String getRedeemDate(){
		return redeemDate;
	}

	public String getRewTitle(){
		return rewTitle;
	}

	public String getTransRefNo(){
		return transRefNo;
	}

	public String getUsername(){
		return username;
	}

	public void setAmount(String amount){
		this.amount = amount;
	}

	public void setRedeemDate(String redeemDate){
		this.redeemDate = redeemDate;
	}

	public void setRewTitle(String rewTitle){
		this.rewTitle = rewTitle;
	}

	public void setTransRefNo(String transRefNo){
		this.transRefNo = transRefNo;
	}

	public void setUsername(String username){
		this.username = username;
	}

	/**
	 * Labels each value with its JSON key in declaration order. A null field shows as null.
	 */
	@Override
 	public String toString(){
		return 
			"ProofDataItem{" + 
			"amount = '" + amount + '\'' + 
			",redeem_date = '" + redeemDate + '\'' + 
			",trans_ref_no = '" + transRefNo + '\'' + 
			",rew_title = '" + rewTitle + '\'' + 
			",username = '" + username + '\'' + 
			"}";
		}
}
