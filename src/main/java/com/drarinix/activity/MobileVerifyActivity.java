/*
 * Collects a country and phone number, checks the number with the server, and on success opens the
 * OTP screen with the country code and number. Country names come from the JDK's ISO country list,
 * sorted by display name, and are held in two parallel lists of names and ISO codes with India
 * moved to the front as the default. Picking a country in the searchable dialog finds its ISO code
 * by position and turns it into the value Iso2Phone.getPhone returns. The verify button stores
 * code and number in preferences before the request, and the success path reads them back from
 * there. Cancel asks for confirmation and clears stored user data.
 */
package com.drarinix.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.interfaces.UserAPI;
import com.drarinix.models.PointsModel;
import com.drarinix.retrofit.CustomRestAdapter;
import unnamed.SearchableListDialog;
import com.drarinix.utils.MyPrefs;
import com.drarinix.utils.Utility;
import com.msg91.sendotp.library.internal.Iso2Phone;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MobileVerifyActivity extends AppCompatActivity {
    String countryCode;
    EditText edtVerifyMobile,edtCountrylst;
    Button btnVerify,btnCancel;
    MyPrefs mPrefs;
    Vibrator vibrate;
    Animation shake;
    /**
     * A TreeMap keyed by display name, so the name list built from it is alphabetical and its
     * values come out in that same order.
     */
    Map<String, String> mCountries = new TreeMap<String, String>();
    /**
     * ISO codes kept index-aligned with the country name list built in onCreate.
     */
    List <String> listIsoCode;
    /**
     * Set only when verify is pressed with a non-empty field, and read by checkMobileNo for the
     * request.
     */
    String phoneNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_verify_mobileno);
        initCountries();
        vibrate = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        mPrefs=new MyPrefs(this);
        edtVerifyMobile = (EditText)findViewById(R.id.dlg_edt_mobileno);
        edtCountrylst= (EditText)findViewById(R.id.dlg_edt_contrylist);
        btnVerify = (Button)findViewById(R.id.dlg_btn_verify);
        btnCancel= (Button)findViewById(R.id.dlg_btn_cancle);

        // Moving India to index 0 makes it the preselected country shown in the field.
        final ArrayList<String> list = new ArrayList<String>();
        list.addAll(mCountries.keySet());
        list.remove("India");
        list.add(0, "India");

        // values() iterates in key order, so code i pairs with name i; moving IN to the front
        // mirrors moving India and keeps the pairs aligned.
        listIsoCode= new ArrayList<String>();
        listIsoCode.addAll(mCountries.values());
        listIsoCode.remove("IN");
        listIsoCode.add(0,"IN");

        assert edtCountrylst != null;
        edtCountrylst.setText(list.get(0));
        countryCode=listIsoCode.get(0);
        // From here on countryCode holds the Iso2Phone value rather than the ISO code, and that is
        // what gets saved and passed on.
        countryCode= Iso2Phone.getPhone(countryCode);

        final SearchableListDialog listDialog = new SearchableListDialog(this);
        edtCountrylst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listDialog.show("Country", list);
                // The position i is used only to read the shown item; the name is then looked up
                // in the full list with indexOf, so the code lookup does not depend on the order
                // the dialog displays.
                listDialog.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        listDialog.dialog.dismiss();
                        String itemValue = (String) listDialog.listView.getItemAtPosition(i);
                        edtCountrylst.setText(itemValue);
                        // The picked name's index in the full list matches the same index in
                        // listIsoCode.
                        countryCode=listIsoCode.get(list.indexOf(itemValue));
                        countryCode= Iso2Phone.getPhone(countryCode);
                    }
                });
            }
        });

        assert btnVerify != null;
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a fully empty field is rejected; whitespace or any other text is sent as
                // typed. An empty field makes it shake and the phone vibrate for 300 ms.
                if(!edtVerifyMobile.getText().toString().equals("")){
                    phoneNumber=edtVerifyMobile.getText().toString();
                    // Saved before the request because the success callback reads the values back
                    // from preferences, not from the fields.
                    mPrefs.setOtpCountryCode(countryCode);
                    mPrefs.setOtpPhoneNo(phoneNumber);
                    checkMobileNo();
                }else {
                    edtVerifyMobile.startAnimation(shake);
                    vibrate.vibrate(300);
                }
            }
        });

        assert btnCancel != null;
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               alertDialog();
            }
        });
    }

    //ISO Country Name
    private void initCountries()
    {
        // Pairs each two-letter ISO code with its name in the default locale; if two codes share a
        // display name, the later code replaces the earlier one.
        String[] isoCountryCodes = Locale.getISOCountries();
        for (String code : isoCountryCodes) {
            Locale locale = new Locale("", code);
            String country = locale.getDisplayCountry();
            mCountries.put(country, code);
        }
    }

    //CheckMobile No
    public void checkMobileNo() {
        // Indeterminate and not cancelable, so the user waits until the callback dismisses it on
        // success or failure.
        final ProgressDialog loading = ProgressDialog.show(this, "", "Please wait...", true, false);
        UserAPI api = CustomRestAdapter.restAdapterWithToken(this).create(UserAPI.class);
        api.checkMobile(phoneNumber,new Callback<PointsModel>() {
            @Override
            public void success(PointsModel model, Response response) {
                loading.dismiss();
                // Only a result of "success" moves on to the OTP screen; any other result shows
                // the server's message and keeps the user here.
                if(model.result.equals("success")){
                    Intent otpIntent = new Intent(MobileVerifyActivity.this, OtpVerificationActivity.class);
                    otpIntent.putExtra("countryCode", mPrefs.getOtpCountryCode());
                    otpIntent.putExtra("phoneNumber", mPrefs.getOtpPhoneNo());
                    startActivity(otpIntent);
                    // Finishing here means pressing back on the OTP screen does not return to this
                    // form.
                    finish();
                }else
                    Utility.alertDialog(MobileVerifyActivity.this,model.message);
            }

            @Override
            public void failure(RetrofitError error) {
              // A network or server failure only closes the progress dialog and shows no message,
              // so the user can simply press verify again.
              loading.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly, without the confirmation or the data clearing that the
        // cancel button does.
        finish();
    }

    //Cancel Confirm Dialog Box
    @SuppressLint("SetTextI18n")
    private void alertDialog() {
        AlertDialog.Builder builder= new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent because the AlertDialog provides the container once the view is
        // set on the builder.
        View dialog = inflater.inflate(R.layout.dlg_alert, null);
        builder.setView(dialog);
        final AlertDialog alertDialog = builder.create();

        ((TextView)dialog.findViewById(R.id.tvHeadTitle)).setText("Confirm Cancel");
       ((TextView)dialog.findViewById(R.id.tvDlgMessage)).setText("Are you sure you want Cancel?");

        Button btnDlgYes= (Button)dialog.findViewById(R.id.btnDlgYes);
        Button btnDlgNo= (Button)dialog.findViewById(R.id.btnDlgNo);

        btnDlgYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Yes resets both close-message flags to "0" and clears stored user data before
                // closing the dialog and the activity.
                mPrefs.setCloseMsgMain("0");
                mPrefs.setCloseMsgGift("0");
                mPrefs.clearUserData();
                alertDialog.dismiss();
                finish();
            }
        });

        btnDlgNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
