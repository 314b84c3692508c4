/*
 * Carries a fetched bill as Gson-mapped fields, every value except amountOptions kept as the raw
 * JSON text, with public fields and accessors over the same state.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class BillerResponse{
	/**
	 * A nested AmountOptions object, left null when the payload omits the key.
	 */
	@SerializedName("amountOptions")
	public AmountOptions amountOptions;

	/**
	 * Amounts and dates here are stored as strings exactly as received, so arithmetic or date
	 * comparison needs parsing by the caller.
	 */
	@SerializedName("billAmount")
	public String billAmount;

	@SerializedName("billDate")
	public String billDate;

	@SerializedName("billNumber")
	public String billNumber;

	@SerializedName("billPeriod")
	public String billPeriod;

	@SerializedName("customerName")
	public String customerName;

	@SerializedName("dueDate")
	public String dueDate;

	public AmountOptions getAmountOptions(){
		return amountOptions;
	}

	public String getBillAmount(){
		return billAmount;
	}

	public String getBillDate(){
		return billDate;
	}

	public String getBillNumber(){
		return billNumber;
	}

	public String getBillPeriod(){
		return billPeriod;
	}

	public String getCustomerName(){
		return customerName;
	}

	public String getDueDate(){
		return dueDate;
	}

	public void setAmountOptions(AmountOptions amountOptions){
		this.amountOptions = amountOptions;
	}

	public void setBillAmount(String billAmount){
		this.billAmount = billAmount;
	}

	public void setBillDate(String billDate){
		this.billDate = billDate;
	}

	public void setBillNumber(String billNumber){
		this.billNumber = billNumber;
	}

	public void setBillPeriod(String billPeriod){
		this.billPeriod = billPeriod;
	}

	public void setCustomerName(String customerName){
		this.customerName = customerName;
	}

	public void setDueDate(String dueDate){
		this.dueDate = dueDate;
	}

	/**
	 * Builds a one-line dump; amountOptions is rendered through its own toString inside quotes, so
	 * a missing value shows as 'null'.
	 */
	@Override
 	public String toString(){
		return 
			"BillerResponse{" + 
			"billAmount = '" + billAmount + '\'' +
				",amountOptions = '" + amountOptions + '\'' +
			",dueDate = '" + dueDate + '\'' + 
			",billDate = '" + billDate + '\'' +
			",billNumber = '" + billNumber + '\'' + 
			",customerName = '" + customerName + '\'' + 
			",billPeriod = '" + billPeriod + '\'' + 
			"}";
		}
}
