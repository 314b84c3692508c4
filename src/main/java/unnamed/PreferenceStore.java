/*
 * Stores user session data and app settings as key-value pairs in two private SharedPreferences
 * files. The "language" file holds the language, the international flag and the install marker;
 * the "gifts" file holds the rest, such as login state, profile fields, referral links, balances,
 * voucher details and gaming purchase details. Each setter opens a fresh editor, writes one or
 * more keys and commits synchronously before returning, and each getter reads one key with a fixed
 * default, most often "". Several getters read keys that only setGamingPurchase or
 * setVoucherDetails write, so those getters return their default until the matching setter has
 * run.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    /**
     * languagePrefs backs the "language" file and giftPrefs backs the "gifts" file. Both are
     * opened in the constructor, so every other method depends on it having run with a valid
     * Context.
     */
    public SharedPreferences languagePrefs;
    public SharedPreferences giftPrefs;
    /**
     * editor and languageEditor only hold the latest editor for each file. Every setter replaces
     * them with a new one before writing, so no pending edits carry over from one call to the
     * next.
     */
    public SharedPreferences.Editor editor;
    public SharedPreferences.Editor languageEditor;
    public PreferenceStore(Context context)
    {
        giftPrefs = context.getSharedPreferences("gifts", Context.MODE_PRIVATE);
        languagePrefs = context.getSharedPreferences("language", Context.MODE_PRIVATE);

    }
    public void setInternational(boolean isInternational){
        // commit writes synchronously and returns a success flag. Neither this setter nor any
        // other checks that flag, so callers are not told when a write fails.
        languageEditor = languagePrefs.edit();
        languageEditor.putBoolean("is_international", isInternational);
        languageEditor.commit();
    }
    public void setLanguage(String language){
        languageEditor = languagePrefs.edit();
        languageEditor.putString("language", language);
        languageEditor.commit();
    }
    public void setInstallCalled(){
        languageEditor = languagePrefs.edit();
        languageEditor.putBoolean("install_called", true);
        languageEditor.commit();
    }
    public boolean getInstallCalled(){
        return languagePrefs.getBoolean("install_called", false);
    }
    public boolean isInternational(){
        return languagePrefs.getBoolean("is_international", false);
    }
    public String getLanguage(){
        // Falls back to "en" when no language has been stored yet, for example on first launch.
        return languagePrefs.getString("language", "en");
    }
    public void setLoggedIn() {
        editor = giftPrefs.edit();
        editor.putBoolean("login", true);
        editor.commit();
    }
    public boolean isLoggedIn() {
        return giftPrefs.getBoolean("login", false);
    }

    /**
     * ref_lnk is a separate key from the ref_link key that setRefLink writes, and getOrCreateUdid
     * derives its value from ref_lnk.
     */
    public void setRefLnk(String refLnk) {
        editor = giftPrefs.edit();
        editor.putString("ref_lnk", refLnk);
        editor.commit();
    }

    public String getRefLnk() {
        return giftPrefs.getString("ref_lnk", "");
    }

    public void setUId(String u_id) {
        editor = giftPrefs.edit();
        editor.putString("u_id", u_id);
        editor.commit();
    }

    public String getUId() {
        return giftPrefs.getString("u_id", "");
    }

    public void setFName(String f_name) {
        editor = giftPrefs.edit();
        editor.putString("f_name", f_name);
        editor.commit();
    }

    public String getFName() {
        return giftPrefs.getString("f_name", "");
    }

    public void setLName(String l_name) {
        editor = giftPrefs.edit();
        editor.putString("l_name", l_name);
        editor.commit();
    }

    public String getLName() {
        return giftPrefs.getString("l_name", "");
    }

    public void setEmail(String u_email) {
        editor = giftPrefs.edit();
        editor.putString("u_email", u_email);
        editor.commit();
    }

    public String getEmail() {
        return giftPrefs.getString("u_email", "");
    }

    public void setTotRefral(String tot_refral) {
        editor = giftPrefs.edit();
        editor.putString("tot_refral", tot_refral);
        editor.commit();
    }

    public String getTotRefral() {
        return giftPrefs.getString("tot_refral", "");
    }

    public void setImeiId(String imei_id) {
        editor = giftPrefs.edit();
        editor.putString("imei_id", imei_id);
        editor.commit();
    }

    public String getImeiId() {
        return giftPrefs.getString("imei_id", "");
    }

    public void setDealId(String dealId) {
        editor = giftPrefs.edit();
        editor.putString("dealId", dealId);
        editor.commit();
    }

    /**
     * In this class only setGamingPurchase writes "amount", so this returns "" until a gaming
     * purchase has been recorded.
     */
    public String getAmount() {

        return giftPrefs.getString("amount", "");
    }
    
    public void setPassword(String pswd) {
        editor = giftPrefs.edit();
        editor.putString("pswd", pswd);
        editor.commit();
    }

    public void setActive(String active) {
        editor = giftPrefs.edit();
        editor.putString("active", active);
        editor.commit();
    }

    public String getActive() {
        return giftPrefs.getString("active", "");
    }

    public void setMobileNo(String mobileno) {
        editor = giftPrefs.edit();
        editor.putString("mobileno", mobileno);
        editor.commit();
    }

    public void setUser(String user) {
        editor = giftPrefs.edit();
        editor.putString("user", user);
        editor.commit();
    }

    public void setRefLink(String ref_link) {
        editor = giftPrefs.edit();
        editor.putString("ref_link", ref_link);
        editor.commit();
    }

    public String getRefLink() {
        return giftPrefs.getString("ref_link", "");
    }

    /**
     * The key is spelled "Country" with a capital C, and getCountry reads the same spelling, so
     * both must be changed together.
     */
    public void setCountry(String country) {
        editor = giftPrefs.edit();
        editor.putString("Country", country);
        editor.commit();
    }

    public void setState(String state) {
        editor = giftPrefs.edit();
        editor.putString("state", state);
        editor.commit();
    }

    public void setPhoto(String photo) {
        editor = giftPrefs.edit();
        editor.putString("photo", photo);
        editor.commit();
    }

    public void setEmp(String emp) {
        editor = giftPrefs.edit();
        editor.putString("emp", emp);
        editor.commit();
    }

    public void setVerifyId(String verify_id) {
        editor = giftPrefs.edit();
        editor.putString("verify_id", verify_id);
        editor.commit();
    }

    public void setMobile(String mobile) {
        editor = giftPrefs.edit();
        editor.putString("is_mobile", mobile);
        editor.commit();
    }

    public void setMarriage(String marrige) {
        editor = giftPrefs.edit();
        editor.putString("marrige", marrige);
        editor.commit();
    }

    public String getUser() {
        return giftPrefs.getString("user", "");
    }

    /**
     * Like getProdId and getProdApiName, this reads a key that only setGamingPurchase writes.
     */
    public String getSku() {
        return giftPrefs.getString("sku", "");
    }
    public String getDealId() {

        return giftPrefs.getString("dealId", "");
    }
    /**
     * requestId is written by setVoucherDetails and reset to "" by clearVoucherDetails.
     */
    public String getRequestId() {
        return giftPrefs.getString("requestId", "");
    }
    
    public String getPoint() {
        return giftPrefs.getString("point", "");
    }

    public void setPoint(String point) {
        editor = giftPrefs.edit();
        editor.putString("point", point);
        editor.commit();
    }

    public String getProdId() {
        return giftPrefs.getString("prodId", "");
    }

    public String getCountry() {
        return giftPrefs.getString("Country", "");
    }

    public void setDealReferral(String deal_referral) {
        editor = giftPrefs.edit();
        editor.putString("Deal_Referral", deal_referral);
        editor.commit();
    }

    public String getDealReferral() {
        return giftPrefs.getString("Deal_Referral", "");
    }

    public void setGiftReferral(String gift_referral) {
        editor = giftPrefs.edit();
        editor.putString("Gift_Referral", gift_referral);
        editor.commit();
    }

    public String getGiftReferral() {
        return giftPrefs.getString("Gift_Referral", "");
    }


    // Derives the UDID from the last path segment of ref_lnk when none is stored yet
    public String getOrCreateUdid() {
        // A stored udid counts as missing both when the key is absent and when it holds an empty
        // string, because both read as "".
        if (giftPrefs.getString("udid", "").equals("")) {
                String udid = getRefLnk();
            // Keeps the text after the last slash, so "a/b/c" gives "c". With no slash,
            // lastIndexOf returns -1 and the whole string is kept. An empty ref_lnk gives "",
            // which is stored and therefore derived again on the next call.
            udid = udid.substring(udid.lastIndexOf("/") + 1);
            setUdid(udid);
            return udid;
        } else {
            return giftPrefs.getString("udid", "");
        }
    }
    public void setUdid(String udid) {
        editor = giftPrefs.edit();
        editor.putString("udid", udid);
        editor.commit();
    }
    public void setEraToken(String eTok) {
        editor = giftPrefs.edit();
        editor.putString("eraToken", eTok);
        editor.commit();
    }

    public String getEraToken() {
        return giftPrefs.getString("eraToken", "");
    }

    public void setLoginBonusFragmentTime(long time) {
        editor = giftPrefs.edit();
        editor.putLong("LoginBonusFragmentTime", time);
        editor.commit();
    }
    /**
     * Defaults to "0.00" rather than "" so that a balance that was never set reads as a zero
     * amount; getWalletMonth uses the same default.
     */
    public String getBalance() {
        return giftPrefs.getString("balance", "0.00");
    }

    public void setBalance(String balance) {
        editor = giftPrefs.edit();
        editor.putString("balance", balance);
        editor.commit();
    }

    /**
     * Returns 0 until setLoginBonusFragmentTime has stored a time.
     */
    public long getLoginBonusFragmentTime() {
        return giftPrefs.getLong("LoginBonusFragmentTime", 0);
    }

    public String getPhoto() {
        return giftPrefs.getString("photo", "");
    }

    public String getEmp() {
        return giftPrefs.getString("emp", "");
    }

    public String getMarriage() {
        return giftPrefs.getString("marrige", "");
    }

    public String getState() {
        return giftPrefs.getString("state", "");
    }

    public String getVerifyId() {
        return giftPrefs.getString("verify_id", "");
    }

    public void setWalletMonth(String walletMonth) {
        editor = giftPrefs.edit();
        editor.putString("wallet_month", walletMonth);
        editor.commit();
    }

    public String getWalletMonth() {
        return giftPrefs.getString("wallet_month", "0.00");
    }

    public void setVoucherLink(String voucherLink) {
        editor = giftPrefs.edit();
        editor.putString("voucherLink", voucherLink);
        editor.commit();
    }

    public String getVoucherLink() {
        return giftPrefs.getString("voucherLink", "");
    }

    public String getMobileNo() {
        return giftPrefs.getString("mobileno", "");
    }

    /**
     * On commit, clear removes every key in the gifts file. The same editor is then reused to
     * write login as false in a second commit, so isLoggedIn reads an explicit false. The language
     * file, with its language, international flag and install marker, is left untouched.
     */
    public void clearSession() {
        editor = giftPrefs.edit();
        editor.clear();
        editor.commit();
        editor.putBoolean("login", false);
        editor.commit();
    }

    /**
     * All six keys are written in one commit, so readers see either none or all of them updated.
     * They are read back by isGaming, getPayIdGaming, getProdId, getAmount, getSku and
     * getProdApiName.
     */
    public void setGamingPurchase(String isPay, String ProdId, String Amount, String Sku, String ProdApiName) {
        editor = giftPrefs.edit();
        editor.putBoolean("isGaming",true);
        editor.putString("payIdGaming", isPay);
        editor.putString("prodId", ProdId);
        editor.putString("amount", Amount);
        editor.putString("sku", Sku);
        editor.putString("prodApiName", ProdApiName);
        editor.commit();
    }

    public boolean isGaming() {
        return giftPrefs.getBoolean("isGaming", false);
    }

    /**
     * payId comes from setVoucherDetails, unlike payIdGaming, which setGamingPurchase writes.
     */
    public String getPayId() {
        return giftPrefs.getString("payId", "");
    }

    public String getPayIdGaming() {
        return giftPrefs.getString("payIdGaming", "");
    }


    public void setCloseGift(String closegift) {
        editor = giftPrefs.edit();
        editor.putString("closegift", closegift);
        editor.commit();
    }

    /**
     * Defaults to "0" when the value has never been set; getCloseMain uses the same default.
     */
    public String getCloseGift() {
        return giftPrefs.getString("closegift", "0");
    }

    /**
     * The parameters are stored under other key names: ammount under walletAmount, prodId under
     * voucherGUID and oneTime under voucherQuantity. getWalletAmount, getVoucherGuid and
     * getVoucherQuantity read them back.
     */
    public void setVoucherDetails(String payIdOnline, String ammount, String prodId, String oneTime, String requestID ){
        editor = giftPrefs.edit();
        editor.putString("payId" , payIdOnline);
        editor.putString("walletAmount", ammount);
        editor.putString("voucherGUID" , prodId);
        editor.putString("voucherQuantity" , oneTime);
        editor.putString("requestId", requestID);
        editor.commit();
    }


    /**
     * Sets the five voucher keys to "" instead of removing them. Their getters also default to "",
     * so callers cannot tell a cleared key from one that was never set.
     */
    public void clearVoucherDetails(){
        editor = giftPrefs.edit();
        editor.putString("walletAmount", "");
        editor.putString("voucherGUID" , "");
        editor.putString("voucherQuantity" ,"");
        editor.putString("payId", "");
        editor.putString("requestId", "");
        editor.commit();
    }


    public String getVoucherGuid(){
        return giftPrefs.getString("voucherGUID", "");
    }

    public String getVoucherQuantity(){
        return  giftPrefs.getString("voucherQuantity", "");
    }

    public String getWalletAmount(){
        return  giftPrefs.getString("walletAmount", "");
    }

    public void setCloseMain(String closemain) {
        editor = giftPrefs.edit();
        editor.putString("closemain", closemain);
        editor.commit();
    }

    public String getCloseMain() {
        return giftPrefs.getString("closemain", "0");
    }

    public String getProdApiName() {
        return giftPrefs.getString("prodApiName", "");
    }


    /**
     * Resets only the isGaming flag. The product id, amount, sku, API name and pay id from
     * setGamingPurchase stay stored until they are overwritten or clearSession runs.
     */
    public void resetGaming() {
        editor = giftPrefs.edit();
        editor.putBoolean("isGaming", false);
        editor.commit();
    }

    public void setJsonLogin(String json) {
        editor = giftPrefs.edit();
        editor.putString("json_login", json);
        editor.commit();

    }

    /**
     * The profile that bill payments need (name and mobile number), or "" while any of it is
     * missing.
     */
    public String getRequiredProfileInfo() {
        // Each of these getters defaults to "", so a field that was never set counts as missing,
        // just like one stored empty.
        if (getFName().isEmpty() || getLName().isEmpty() || getMobileNo().isEmpty()) {
            return "";
        }
        // For first name "A", last name "B" and mobile "123", this returns "A B, 123".
        return getFName() + " " + getLName() + ", " + getMobileNo();
    }
}
