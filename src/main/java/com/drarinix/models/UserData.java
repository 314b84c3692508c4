/*
 * Holds one user's account record as parsed by Gson, with each public field filled from the JSON
 * key named in its annotation. Apart from validated, every field is a String, so numbers such as
 * points, balance and the OTP counters reach callers as text, as do flags such as is_login and
 * is_active, and they must be parsed or compared as strings. A key missing from the JSON leaves
 * its String field null and validated false. The getters and setters only read or replace fields,
 * and toString prints every field under its JSON key spelling.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class UserData {

	@SerializedName("country")
	public String country;

	@SerializedName("gender")
	public String gender;

	@SerializedName("mobile_no")
	public String mobileNo;

	@SerializedName("last_otp")
	public String lastOtp;

	/**
	 * Stored as text, so parse it before adding or comparing: as strings, "150" sorts before "20".
	 */
	@SerializedName("points")
	public String points;

	/**
	 * Also text, so the same parsing applies before any sum or comparison.
	 */
	@SerializedName("balance")
	public String balance;

	/**
	 * The only boolean field. Gson reads a JSON true or false here, and an absent key leaves the
	 * default false, so a missing value and an explicit false look the same.
	 */
	@SerializedName("validated")
	public boolean validated;

	@SerializedName("fcm_token")
	public String fcmToken;

	/**
	 * id and user_id are separate keys, and each field is filled only from its own key.
	 */
	@SerializedName("id")
	public String id;

	@SerializedName("state")
	public String state;

	/**
	 * A counter kept as a string, so a caller that increments it must parse, add and format it
	 * back, for example "2" becomes "3".
	 */
	@SerializedName("count_ver_otp")
	public String countVerOtp;

	@SerializedName("udid")
	public String udid;

	/**
	 * first_name and last_name are filled independently, and either may be null when its key is
	 * missing.
	 */
	@SerializedName("first_name")
	public String firstName;

	/**
	 * A count of surveys, kept as text like points.
	 */
	@SerializedName("completed_surveys")
	public String completedSurveys;

	@SerializedName("email")
	public String email;

	/**
	 * This flag and is_active, is_mobile and is_verified are strings, so callers test their text
	 * rather than a boolean value.
	 */
	@SerializedName("is_login")
	public String isLogin;

	@SerializedName("is_active")
	public String isActive;

	@SerializedName("is_mobile")
	public String isMobile;

	@SerializedName("last_login")
	public String lastLogin;

	@SerializedName("ip")
	public String ip;

	@SerializedName("last_verify")
	public String lastVerify;

	@SerializedName("profile_pic")
	public String profilePic;

	@SerializedName("last_name")
	public String lastName;

	@SerializedName("employment")
	public String employment;

	@SerializedName("is_verified")
	public String isVerified;

	@SerializedName("country_code")
	public String countryCode;

	/**
	 * ref_link is held as text, with no format checks.
	 */
	@SerializedName("ref_link")
	public String refLink;

	@SerializedName("marital_status")
	public String maritalStatus;

	/**
	 * Handled the same way as count_ver_otp: a numeric string, or null when the key is absent.
	 */
	@SerializedName("count_send_otp")
	public String countSendOtp;

	@SerializedName("last_callback")
	public String lastCallback;

	@SerializedName("user_id")
	public String userId;

	@SerializedName("imei_no")
	public String imeiNo;

	/**
	 * daily_bonus and daily_bonus_app are separate keys, and each maps only to its own field.
	 */
	@SerializedName("daily_bonus")
	public String dailyBonus;

	@SerializedName("instant_reward")
	public String instantReward;

	/**
	 * The key referral_ID keeps its mixed case, and Gson matches keys exactly, so a response that
	 * used referral_id would leave this field null.
	 */
	@SerializedName("referral_ID")
	public String referralID;

	@SerializedName("android_id")
	public String androidId;

	/**
	 * Filled from username, separately from first_name and last_name.
	 */
	@SerializedName("username")
	public String username;

	@SerializedName("reg_app")
	public String regApp;

	/**
	 * Filled from the key total_referal exactly; the annotation value must match the key character
	 * for character.
	 */
	@SerializedName("total_referal")
	public String totalReferal;

	@SerializedName("last_login_app")
	public String lastLoginApp;

	@SerializedName("daily_bonus_app")
	public String dailyBonusApp;

	/**
	 * Getters return the stored reference directly, so each returns null for a field whose key was
	 * absent.
	 */
	public String getCountry(){
		return country;
	}

	public String getGender(){
		return gender;
	}

	public String getMobileNo(){
		return mobileNo;
	}

	public String getLastOtp(){
		return lastOtp;
	}

	/**
	 * Returns the raw text, or null if the response had no points key.
	 */
	public String getPoints(){
		return points;
	}

	public String getBalance(){
		return balance;
	}

	/**
	 * Uses the is prefix because the field is boolean, and returns false when the JSON lacked the
	 * key.
	 */
	public boolean isValidated(){
		return validated;
	}

	public String getFcmToken(){
		return fcmToken;
	}

	public String getId(){
		return id;
	}

	public String getState(){
		return state;
	}

	public String getCountVerOtp(){
		return countVerOtp;
	}

	public String getUdid(){
		return udid;
	}

	public String getFirstName(){
		return firstName;
	}

	public String getCompletedSurveys(){
		return completedSurveys;
	}

	public String getEmail(){
		return email;
	}

	public String getIsLogin(){
		return isLogin;
	}

	public String getIsActive(){
		return isActive;
	}

	public String getIsMobile(){
		return isMobile;
	}

	public String getLastLogin(){
		return lastLogin;
	}

	public String getIp(){
		return ip;
	}

	public String getLastVerify(){
		return lastVerify;
	}

	public String getProfilePic(){
		return profilePic;
	}

	public String getLastName(){
		return lastName;
	}

	public String getEmployment(){
		return employment;
	}

	public String getIsVerified(){
		return isVerified;
	}

	public String getCountryCode(){
		return countryCode;
	}

	public String getRefLink(){
		return refLink;
	}

	public String getMaritalStatus(){
		return maritalStatus;
	}

	public String getCountSendOtp(){
		return countSendOtp;
	}

	public String getLastCallback(){
		return lastCallback;
	}

	public String getUserId(){
		return userId;
	}

	public String getImeiNo(){
		return imeiNo;
	}

	public String getDailyBonus(){
		return dailyBonus;
	}

	public String getInstantReward(){
		return instantReward;
	}

	public String getReferralID(){
		return referralID;
	}

	public String getAndroidId(){
		return androidId;
	}

	public String getUsername(){
		return username;
	}

	public String getRegApp(){
		return regApp;
	}

	public String getTotalReferal(){
		return totalReferal;
	}

	public String getLastLoginApp(){
		return lastLoginApp;
	}

	public String getDailyBonusApp(){
		return dailyBonusApp;
	}

	/**
	 * Setters store the value as given, without checks, so passing null clears the field.
	 */
	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setCompletedSurveys(String completedSurveys) {
		this.completedSurveys = completedSurveys;
	}

	public void setCountSendOtp(String countSendOtp) {
		this.countSendOtp = countSendOtp;
	}

	public void setCountVerOtp(String countVerOtp) {
		this.countVerOtp = countVerOtp;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setDailyBonus(String dailyBonus) {
		this.dailyBonus = dailyBonus;
	}

	public void setDailyBonusApp(String dailyBonusApp) {
		this.dailyBonusApp = dailyBonusApp;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEmployment(String employment) {
		this.employment = employment;
	}

	public void setFcmToken(String fcmToken) {
		this.fcmToken = fcmToken;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImeiNo(String imeiNo) {
		this.imeiNo = imeiNo;
	}

	public void setInstantReward(String instantReward) {
		this.instantReward = instantReward;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	public void setIsLogin(String isLogin) {
		this.isLogin = isLogin;
	}

	public void setIsMobile(String isMobile) {
		this.isMobile = isMobile;
	}

	public void setIsVerified(String isVerified) {
		this.isVerified = isVerified;
	}

	public void setLastCallback(String lastCallback) {
		this.lastCallback = lastCallback;
	}

	public void setLastLogin(String lastLogin) {
		this.lastLogin = lastLogin;
	}

	public void setLastLoginApp(String lastLoginApp) {
		this.lastLoginApp = lastLoginApp;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setLastOtp(String lastOtp) {
		this.lastOtp = lastOtp;
	}

	public void setLastVerify(String lastVerify) {
		this.lastVerify = lastVerify;
	}

	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public void setProfilePic(String profilePic) {
		this.profilePic = profilePic;
	}

	public void setRefLink(String refLink) {
		this.refLink = refLink;
	}

	public void setReferralID(String referralID) {
		this.referralID = referralID;
	}

	public void setRegApp(String regApp) {
		this.regApp = regApp;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setTotalReferal(String totalReferal) {
		this.totalReferal = totalReferal;
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * The only setter that takes a boolean; the others take strings and store them as given,
	 * including null.
	 */
	public void setValidated(boolean validated) {
		this.validated = validated;
	}

	/**
	 * Builds one line that lists every field as key = 'value' under its JSON key name, in an order
	 * that differs from the declarations. Null fields print as 'null', for example balance =
	 * 'null', and validated prints as 'true' or 'false'.
	 */
	@Override
 	public String toString(){
		return 
			"UserData{" + 
			"country = '" + country + '\'' + 
			",reg_app = '" + regApp + '\'' + 
			",gender = '" + gender + '\'' + 
			",total_referal = '" + totalReferal + '\'' + 
			",mobile_no = '" + mobileNo + '\'' + 
			",last_otp = '" + lastOtp + '\'' + 
			",points = '" + points + '\'' + 
			",last_login_app = '" + lastLoginApp + '\'' + 
			",balance = '" + balance + '\'' + 
			",validated = '" + validated + '\'' + 
			",fcm_token = '" + fcmToken + '\'' + 
			",id = '" + id + '\'' + 
			",state = '" + state + '\'' + 
			",count_ver_otp = '" + countVerOtp + '\'' + 
			",udid = '" + udid + '\'' + 
			",first_name = '" + firstName + '\'' + 
			",completed_surveys = '" + completedSurveys + '\'' + 
			",email = '" + email + '\'' + 
			",is_login = '" + isLogin + '\'' + 
			",is_active = '" + isActive + '\'' + 
			",is_mobile = '" + isMobile + '\'' + 
			",last_login = '" + lastLogin + '\'' + 
			",ip = '" + ip + '\'' + 
			",last_verify = '" + lastVerify + '\'' + 
			",profile_pic = '" + profilePic + '\'' + 
			",last_name = '" + lastName + '\'' + 
			",daily_bonus_app = '" + dailyBonusApp + '\'' + 
			",employment = '" + employment + '\'' + 
			",is_verified = '" + isVerified + '\'' + 
			",country_code = '" + countryCode + '\'' + 
			",ref_link = '" + refLink + '\'' + 
			",marital_status = '" + maritalStatus + '\'' + 
			",count_send_otp = '" + countSendOtp + '\'' + 
			",last_callback = '" + lastCallback + '\'' + 
			",user_id = '" + userId + '\'' + 
			",imei_no = '" + imeiNo + '\'' + 
			",daily_bonus = '" + dailyBonus + '\'' + 
			",instant_reward = '" + instantReward + '\'' + 
			",referral_ID = '" + referralID + '\'' + 
			",android_id = '" + androidId + '\'' + 
			",username = '" + username + '\'' + 
			"}";
		}
}
