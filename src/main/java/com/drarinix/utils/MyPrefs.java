/*
 * Stores login state, user fields, tokens, device identifiers and UI flags as separate keys in the
 * private preferences file named gifts. Any MyPrefs built on a Context of this app reads what
 * another instance committed. Getters never fail on a missing key. Instead they return a fallback,
 * which is an empty string for most fields but "0.0", "0", false, true or Integer.MIN_VALUE for a
 * few. Setters reuse the one prefEditor field, so no editor state outlives a single setter call.
 */
package com.drarinix.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed getters and setters over one SharedPreferences file. Each setter opens an editor,
 * writes a single key and commits it before returning.
 */
public class MyPrefs {
	/**
	 * Opened once in the constructor. Every getter reads straight from it, so nothing is cached in
	 * this object and reads always reflect the last commit.
	 */
	private SharedPreferences myPrefs;
	private Context context;
	/**
	 * Scratch editor shared by all setters. Each setter overwrites it with a fresh edit() before
	 * putting its one key, so a setter never commits values staged by another.
	 */
	private SharedPreferences.Editor prefEditor;

	public MyPrefs(Context context) {
		this.context = context;

		// MODE_PRIVATE keeps the file to this app. Each key is written and read with one type
		// only; reading an existing key with another type's getter would throw ClassCastException.
		myPrefs = context.getSharedPreferences("gifts", Context.MODE_PRIVATE);
	}

	@SuppressLint("CommitPrefEdits")
	public void setLogin() {
		prefEditor = myPrefs.edit();
		prefEditor.putBoolean("login", true);

		// commit writes synchronously on the calling thread and returns only after the value is
		// stored, so a getter called right after sees it.
		prefEditor.commit();

	}

	public boolean isLogin() {
		// Reads false until setLogin runs, and false again after clearUserData.
		return myPrefs.getBoolean("login", false);

	}

	// user mobile no
	public String getMobileNo() {
		return myPrefs.getString("mobileno", "");

	}

	@SuppressLint("CommitPrefEdits")
	public void setMobileNo(String data) {
		prefEditor = myPrefs.edit();
		prefEditor.putString("mobileno", data);

		prefEditor.commit();
	}

	// mobile verification
	public String getMobileVerify() {
		// The fallback here is "0.0", not the empty string most getters use, so an unset value
		// cannot be detected by comparing with "".
		return myPrefs.getString("is_mobile", "0.0");

	}

	@SuppressLint("CommitPrefEdits")
	public void setMobileVerify(String data) {
		prefEditor = myPrefs.edit();
		prefEditor.putString("is_mobile", data);

		prefEditor.commit();
	}

	@SuppressLint("CommitPrefEdits")
	public void clearUserData() {
		// Only the login flag is reset. The user, u_id, pswd, eraToken and other keys keep their
		// values, so isLogin turns false while getters such as getUserData still return the old
		// data.
		prefEditor = myPrefs.edit();
		prefEditor.putBoolean("login", false);
		prefEditor.commit();
	}

	// user info
	public String getUserData() {
		return myPrefs.getString("user", "");

	}

	@SuppressLint("CommitPrefEdits")
	public void setUserData(String data) {
		prefEditor = myPrefs.edit();
		prefEditor.putString("user", data);

		prefEditor.commit();
	}

	public String getUserPoint() {
		// Points are kept as text and nothing is parsed here, so callers get "" rather than 0 when
		// nothing was stored.
		return myPrefs.getString("point", "");

	}

	// user points
	@SuppressLint("CommitPrefEdits")
	public void setUserPoint(String data) {
		prefEditor = myPrefs.edit();
		prefEditor.putString("point", data);
		prefEditor.commit();
	}

	// user id
	public String getUserId() {
		return myPrefs.getString("u_id", "");

	}

	@SuppressLint("CommitPrefEdits")
	public void setUserId(String data) {
		prefEditor = myPrefs.edit();
		prefEditor.putString("u_id", data);

		prefEditor.commit();
	}

	// username
	@SuppressLint("CommitPrefEdits")
	public void setUserName(String data) {
		prefEditor = myPrefs.edit();
		prefEditor.putString("u_name", data);

		prefEditor.commit();
	}

	public String getUseName() {
		return myPrefs.getString("u_name", "");

	}

	// fName
	public String getfName() {
		return myPrefs.getString("f_name", "");

	}

	@SuppressLint("CommitPrefEdits")
	public void setfName(String data) {
		prefEditor = myPrefs.edit();
		prefEditor.putString("f_name", data);

		prefEditor.commit();
	}

	// lname
	public String getLName() {
		return myPrefs.getString("l_name", "");

	}

	@SuppressLint("CommitPrefEdits")
	public void setLName(String data) {
		prefEditor = myPrefs.edit();
		prefEditor.putString("l_name", data);

		prefEditor.commit();
	}

	// verfication
	@SuppressLint("CommitPrefEdits")
	public void setVerfication(String data) {
		prefEditor = myPrefs.edit();
		// setVerfication and getVerification share the verify key, which is separate from the
		// verify_id key behind getUserVerify and setUserVerify.
		prefEditor.putString("verify", data);

		prefEditor.commit();
	}

	public String getVerification() {
		return myPrefs.getString("verify", "");

	}

	// password
	public String getPassword() {
		return myPrefs.getString("pswd", "");

	}

	@SuppressLint("CommitPrefEdits")
	public void setPassword(String data) {
		prefEditor = myPrefs.edit();
		prefEditor.putString("pswd", data);

		prefEditor.commit();
	}

	// link
	public String getLink() {
		// ref_lnk here and ref_link in getRefLink are different keys, so getLink and getRefLink
		// never see each other's values.
		return myPrefs.getString("ref_lnk", "");

	}

	@SuppressLint("CommitPrefEdits")
	public void setLink(String data) {
		prefEditor = myPrefs.edit();
		prefEditor.putString("ref_lnk", data);

		prefEditor.commit();
	}

	// ref link
	public String getRefLink() {
		return myPrefs.getString("ref_link", "");

	}

	@SuppressLint("CommitPrefEdits")
	public void setRefLink(String data) {
		prefEditor = myPrefs.edit();
		prefEditor.putString("ref_link", data);

		prefEditor.commit();
	}

	// u email
	public String getEmail() {
		return myPrefs.getString("u_email", "");

	}

	@SuppressLint("CommitPrefEdits")
	public void setEmail(String data) {
		prefEditor = myPrefs.edit();
		prefEditor.putString("u_email", data);

		prefEditor.commit();
	}

	// employment
	public String getEmployement() {
		return myPrefs.getString("emp", "");

	}

	@SuppressLint("CommitPrefEdits")
	public void setEmployement(String data) {
		prefEditor = myPrefs.edit();
		prefEditor.putString("emp", data);

		prefEditor.commit();
	}

	// u marrige
	public String getMrg() {
		return myPrefs.getString("marrige", "");

	}

	@SuppressLint("CommitPrefEdits")
	public void setMrg(String data) {
		prefEditor = myPrefs.edit();
		prefEditor.putString("marrige", data);

		prefEditor.commit();
	}

	// state
	public String getState() {
		return myPrefs.getString("state", "");

	}

	@SuppressLint("CommitPrefEdits")
	public void setState(String data) {
		prefEditor = myPrefs.edit();
		prefEditor.putString("state", data);

		prefEditor.commit();
	}

	// user photo
	@SuppressLint("CommitPrefEdits")
	public void setUserPhoto(String data) {
		prefEditor = myPrefs.edit();
		prefEditor.putString("photo", data);

		prefEditor.commit();
	}

	public String getUsePhoto() {
		return myPrefs.getString("photo", "");

	}

	public String getGCMKey() {
		return myPrefs.getString("registration_id", "");
	}

	@SuppressLint("CommitPrefEdits")
	public void setGCMKey(String gcmKey) {
		prefEditor = myPrefs.edit();
		prefEditor.putString("registration_id", gcmKey);
		prefEditor.commit();
	}

	public String getMacKey() {
		return myPrefs.getString("physical_id", "");
	}

	@SuppressLint("CommitPrefEdits")
	public void setMacKey(String mackid) {
		prefEditor = myPrefs.edit();
		prefEditor.putString("physical_id", mackid);
		prefEditor.commit();
	}

	public String getImei() {
		return myPrefs.getString("imei_id", "");
	}

	@SuppressLint("CommitPrefEdits")
	public void setImei(String imei) {
		prefEditor = myPrefs.edit();
		prefEditor.putString("imei_id", imei);
		prefEditor.commit();
	}

	public int getGCMRegisterVersion() {
		// After setGCMRegisterVersion(5) this returns 5; with no stored value it returns
		// -2147483648. That fallback differs from every other int, so the two cases can be told
		// apart unless MIN_VALUE itself was stored.
		return myPrefs.getInt("appVersion", Integer.MIN_VALUE);
	}

	@SuppressLint("CommitPrefEdits")
	public void setGCMRegisterVersion(int version) {
		prefEditor = myPrefs.edit();
		prefEditor.putInt("appVersion", version);
		prefEditor.commit();
	}

	public boolean getPlayServicesFlag() {
		// The fallback is true, so the flag reads true until setPlayServicesFlag(false) is
		// committed.
		return myPrefs.getBoolean("servicesFlag", true);
	}

	@SuppressLint("CommitPrefEdits")
	public void setPlayServicesFlag(boolean flag) {
		prefEditor = myPrefs.edit();
		prefEditor.putBoolean("servicesFlag", flag);
		prefEditor.commit();
	}

	// login data as json
	public String getLoginData() {
		// The stored text is returned as is; no JSON parsing or checking happens in this class.
		return myPrefs.getString("json_login", "");
	}

	@SuppressLint("CommitPrefEdits")
	public void setLoginData(String jObj) {
		prefEditor = myPrefs.edit();
		prefEditor.putString("json_login", jObj);
		prefEditor.commit();
	}

	// is user verify?
	public String getUserVerify() {
		return myPrefs.getString("verify_id", "");
	}

	@SuppressLint("CommitPrefEdits")
	public void setUserVerify(String data) {
		prefEditor = myPrefs.edit();
		prefEditor.putString("verify_id", data);
		prefEditor.commit();
	}

	// Is Active User?
	public String getIsActiveUser() {
		return myPrefs.getString("active", "");
	}

	@SuppressLint("CommitPrefEdits")
	public void setActiveUser(String data) {
		prefEditor = myPrefs.edit();
		prefEditor.putString("active", data);
		prefEditor.commit();
	}

	// get total Referal
	public String getTotalReferal() {
		return myPrefs.getString("tot_refral", "");
	}

	@SuppressLint("CommitPrefEdits")
	public void setTotalReferal(String data) {
		prefEditor = myPrefs.edit();
		prefEditor.putString("tot_refral", data);
		prefEditor.commit();
	}

	// user session
	public String getSession() {
		return myPrefs.getString("session", "");
	}

	@SuppressLint("CommitPrefEdits")
	public void setSession(String data) {
		prefEditor = myPrefs.edit();
		prefEditor.putString("session", data);
		prefEditor.commit();
	}

	public String getEraToken() {
		// SessionRequestInterceptor sends this value as the era-token header on every request
		// built by restAdapterWithToken. Until setEraToken is called, that header carries the
		// empty string.
		return myPrefs.getString("eraToken", "");
	}

	@SuppressLint("CommitPrefEdits")
	public void setEraToken(String data) {
		prefEditor = myPrefs.edit();
		prefEditor.putString("eraToken", data);
		prefEditor.commit();
	}

	public String getCloseMsgMain() {
		// Unset close-message flags read as "0" rather than "", and getCloseMsgGift uses the same
		// fallback.
		return myPrefs.getString("closemain", "0");
	}

	@SuppressLint("CommitPrefEdits")
	public void setCloseMsgMain(String data) {
		prefEditor = myPrefs.edit();
		prefEditor.putString("closemain", data);
		prefEditor.commit();
	}

	public String getCloseMsgGift() {
		return myPrefs.getString("closegift", "0");
	}

	@SuppressLint("CommitPrefEdits")
	public void setCloseMsgGift(String data) {
		prefEditor = myPrefs.edit();
		prefEditor.putString("closegift", data);
		prefEditor.commit();
	}

	/**
	 * The OTP phone number and country code have their own keys, apart from mobileno and
	 * is_mobile, so setting one pair leaves the other unchanged.
	 */
	public String getOtpPhoneNo() {
		return myPrefs.getString("otpPhone", "");
	}

	@SuppressLint("CommitPrefEdits")
	public void setOtpPhoneNo(String data) {
		prefEditor = myPrefs.edit();
		prefEditor.putString("otpPhone", data);
		prefEditor.commit();
	}

	public String getOtpCountryCode() {
		return myPrefs.getString("otpCountrycode", "");
	}

	@SuppressLint("CommitPrefEdits")
	public void setOtpCountryCode(String data) {
		prefEditor = myPrefs.edit();
		prefEditor.putString("otpCountrycode", data);
		prefEditor.commit();
	}

}
