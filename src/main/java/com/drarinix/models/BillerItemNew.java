/*
 * Holds one biller record as Gson-mapped data in which every field except paramInfoList carries a
 * JSON value as text. The public fields, the getters and the setters all read and write the same
 * state, so a change made through one route is seen through the other. Nothing here validates or
 * converts values, so any numeric or flag reading of these strings is left to the caller.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BillerItemNew{
	@SerializedName("billerAdhoc")
	public String billerAdhoc;

	public String billerAmountOptions;

	@SerializedName("billerCategory")
	public String billerCategory;

	public String billerCoverage;

	/**
	 * The annotation string must match the server key character for character; the Java field name
	 * can change freely because the annotation overrides it.
	 */
	@SerializedName("billerFetchRequiremet")
	public String billerFetchRequiremet;

	@SerializedName("billerId")
	public String billerId;

	@SerializedName("billerName")
	public String billerName;

	public String billerPaymentExactness;

	public String billerPaymentModes;

	/**
	 * Field name and JSON key differ here: the payload key is billerSupportBillValidation, while
	 * Java code reads billerSupportValidation.
	 */
	@SerializedName("billerSupportBillValidation")
	public String billerSupportValidation;

	/**
	 * Stays null when the payload has no such key; getParamInfoList returns this same list object,
	 * so a caller that edits it edits the model's list.
	 */
	public ArrayList<ParamInfo> paramInfoList;

	public String getBillerAdhoc(){
		return billerAdhoc;
	}

	public String getBillerAmountOptions(){
		return billerAmountOptions;
	}

	public String getBillerCategory(){
		return billerCategory;
	}

	public String getBillerCoverage(){
		return billerCoverage;
	}

	public String getBillerFetchRequiremet(){
		return billerFetchRequiremet;
	}

	public String getBillerId(){
		return billerId;
	}

	public String getBillerName(){
		return billerName;
	}

	public String getBillerPaymentExactness(){
		return billerPaymentExactness;
	}

	public String getBillerPaymentModes(){
		return billerPaymentModes;
	}

	public String getBillerSupportValidation(){
		return billerSupportValidation;
	}

	public ArrayList<ParamInfo> getParamInfoList(){
		return paramInfoList;
	}

	public void setBillerAdhoc(String billerAdhoc){
		this.billerAdhoc = billerAdhoc;
	}

	public void setBillerAmountOptions(String billerAmountOptions){
		this.billerAmountOptions = billerAmountOptions;
	}

	public void setBillerCategory(String billerCategory){
		this.billerCategory = billerCategory;
	}

	public void setBillerCoverage(String billerCoverage){
		this.billerCoverage = billerCoverage;
	}

	public void setBillerFetchRequiremet(String billerFetchRequiremet){
		this.billerFetchRequiremet = billerFetchRequiremet;
	}

	public void setBillerId(String billerId){
		this.billerId = billerId;
	}

	public void setBillerName(String billerName){
		this.billerName = billerName;
	}

	public void setBillerPaymentExactness(String billerPaymentExactness){
		this.billerPaymentExactness = billerPaymentExactness;
	}

	public void setBillerPaymentModes(String billerPaymentModes){
		this.billerPaymentModes = billerPaymentModes;
	}

	public void setBillerSupportValidation(String billerSupportValidation){
		this.billerSupportValidation = billerSupportValidation;
	}

	public void setParamInfoList(ArrayList<ParamInfo> paramInfoList){
		this.paramInfoList = paramInfoList;
	}

	/**
	 * Prints paramInfoList through each element's own toString and wraps the string fields in
	 * single quotes; a null field prints as null.
	 */
	@Override
 	public String toString(){
		return 
			"BillerItemNew{" + 
			"paramInfoList=" + paramInfoList + 
			", billerCategory='" + billerCategory + '\'' + 
			", billerId='" + billerId + '\'' + 
			", billerPaymentExactness='" + billerPaymentExactness + '\'' + 
			", billerFetchRequiremet='" + billerFetchRequiremet + '\'' + 
			", billerAmountOptions='" + billerAmountOptions + '\'' + 
			", billerPaymentModes='" + billerPaymentModes + '\'' + 
			", billerCoverage='" + billerCoverage + '\'' + 
			", billerName='" + billerName + '\'' + 
			", billerAdhoc='" + billerAdhoc + '\'' + 
			"}";
		}
}
