/*
 * Wraps the proof-list response with Gson annotations: a result, a message and a list of
 * ProofDataItem. message and result carry no starting value, so they are null when absent.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProofsModelNew
{
	@SerializedName("message")
	public String message;

	@SerializedName("result")
	public String result;

	/**
	 * Null, not empty, when proof_data is missing from the response.
	 */
	@SerializedName("proof_data")
	public List<ProofDataItem> proofData;

	public String getMessage(){
		return message;
	}

	public List<ProofDataItem> getProofData(){
		return proofData;
	}

	public String getResult(){
		return result;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public void setProofData(List<ProofDataItem> proofData){
		this.proofData = proofData;
	}

	public void setResult(String result){
		this.result = result;
	}

	/**
	 * Embeds the list's own toString, which prints each ProofDataItem through its toString. A null
	 * list prints as null.
	 */
	@Override
 	public String toString(){
		return 
			"ProofsModelNew{" + 
			"result = '" + result + '\'' + 
			",proof_data = '" + proofData + '\'' + 
			",message = '" + message + '\'' + 
			"}";
		}
}
