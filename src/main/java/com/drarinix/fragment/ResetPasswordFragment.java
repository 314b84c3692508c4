/*
 * Screen for changing the account password. The submit button hides the keyboard, then runs the
 * local checks in validPassword. Those checks compare MD5 hex hashes of the typed passwords with
 * the hash stored in MyPrefs. Only if they pass, and a connection exists, does updatePassword send
 * the old and new hashes to the server. On a success result the new hash is stored and a dialog is
 * shown that cannot be cancelled; its OK button leaves the screen. Each text field has a watcher
 * that clears that field's error once the field holds text again.
 */
package com.drarinix.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.activity.HomeScreenActivity;
import com.drarinix.interfaces.UserAPI;
import com.drarinix.models.LoginModel;
import com.drarinix.models.ReedeemModel;
import com.drarinix.retrofit.CustomRestAdapter;
import com.drarinix.utils.MyPrefs;
import com.drarinix.utils.Utility;
import com.google.analytics.tracking.android.EasyTracker;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ResetPasswordFragment extends Fragment {
	
	private Button tvSubmit;
	private LoginModel mLoginModel;
    private LinearLayout mainLayout;
    private EditText edold,edNew,edtConfirm;
    private Animation shake;
    private Vibrator vibrate;
    private MyPrefs mPrefs;
    private TextInputLayout inputOldPass,inputNewPass,inputConfPass;

    /**
     * Returns the MD5 digest of the string as 32 lowercase hex characters, the form compared with
     * the stored password.
     */
    public static String getMD5EncryptedString(String encTarget) {
        MessageDigest mdEnc = null;
        try {
            mdEnc = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            System.out.println("Exception while encrypting to md5");
            e.printStackTrace();
        }
        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        byte[] targetBytes = encTarget.getBytes();
        mdEnc.update(targetBytes, 0, targetBytes.length);
        // Signum 1 makes the digest read as a positive number. toString(16) drops leading zero
        // nybbles: a digest starting with byte 0x0a yields 31 characters.
        String md5 = new BigInteger(1, mdEnc.digest()).toString(16);
        // Left-pads back to 32 characters, so the 31-character case above gains one "0" and stays
        // comparable with stored hashes.
        while (md5.length() < 32) {
            md5 = "0" + md5;
        }
        return md5;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.act_reset_pswd, null);
        mPrefs = new MyPrefs(getActivity());
        vibrate = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE); // for vibration
        shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);;// for shake motion in edittext

        ((HomeScreenActivity)getActivity()).toolbarMainHeader.setVisibility(View.GONE);
        ((HomeScreenActivity)getActivity()).toolbar.setTitle(R.string.changepassword);
        findViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(getActivity()).set("&tid", "UA-00000000-0");
        EasyTracker.getInstance(getActivity()).activityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(getActivity()).activityStop(getActivity());
    }

    private void updatePassword() {

        // Both passwords are hashed before the request, so the server receives hex hashes rather
        // than the typed text.
        final String oldPassword = getMD5EncryptedString(edold.getText().toString());
        final String newPassword = getMD5EncryptedString(edNew.getText().toString());
        // Not cancelable; each callback branch dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getActivity(),"","Please wait...",true,false);
        final UserAPI Api = CustomRestAdapter.restAdapterWithToken(getActivity()).create(UserAPI.class);
        Api.changePassword(oldPassword,newPassword,new Callback<ReedeemModel>() {
            @Override
            public void success(ReedeemModel reedeemModel, Response response) {
                // Case-insensitive check; any other result shows the server's message in a plain
                // alert.
                if(reedeemModel.result.equalsIgnoreCase("success")) {
                    // newPassword is already an MD5 hash, as compared in validPassword()
                    mPrefs.setPassword(newPassword);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    final View dialog = inflater.inflate(R.layout.dlg_alert_message, null);
                    builder.setView(dialog);
                    final AlertDialog alertDialog = builder.create();
                    // Not cancelable, so the OK button is the only way out. OK also navigates
                    // back.
                    alertDialog.setCancelable(false);
                    TextView tvMsg = (TextView)dialog.findViewById(R.id.tv_dlg_msg);
                    tvMsg.setText(reedeemModel.message);

                    Button btnOk = (Button)dialog.findViewById(R.id.exit_btn_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Leaves the screen through the activity's back handling before the
                            // dialog is closed.
                            getActivity().onBackPressed();
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }else{
                    Utility.alertDialog(getActivity(),reedeemModel.message);
                }
                loading.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                loading.dismiss();
                // The stored password is left unchanged on failure.
                Utility.alertDialog(getActivity(),"Password could not be changed. Please try again.");
            }
        });

    }

    private boolean validPassword() {
        // Stays false unless every check passes. The checks run in a fixed order and stop at the
        // first failing field, so only one error shows at a time. Example: if the old password's
        // hash matches the stored hash but the new field is empty, the new field shakes, the
        // device vibrates and false is returned.
        boolean valid = false;

        if (edold.getText().toString().equals("")) {
            edold.startAnimation(shake);
            vibrate.vibrate(300);
            inputOldPass.setError("Please Enter Old Password");
        } else {
            // Checks the old password against the locally stored hash. A mismatch sets error text
            // only, without shake or vibration.
            if(!getMD5EncryptedString(edold.getText().toString()).equals(mPrefs.getPassword())){
                inputOldPass.setError("Invalid Old Password.");
            }else {
                if (edNew.getText().toString().equals("")) {
                    edNew.startAnimation(shake);
                    vibrate.vibrate(300);
                    inputNewPass.setError("Please Enter New Password");
                } else {
                    // The new password is compared by hash against the stored old hash, so reusing
                    // the current password is rejected before any request.
                    if(getMD5EncryptedString(edNew.getText().toString()).equals(mPrefs.getPassword())){
                        inputNewPass.setError("New Password Looks Same As Old Password.");
                    } else if (edtConfirm.getText().toString().equals("")) {
                        edtConfirm.startAnimation(shake);
                        vibrate.vibrate(300);
                        inputConfPass.setError("Please Enter Confirm Password");
                    } else if (!edtConfirm.getText().toString().equals(edNew.getText().toString())) {
                        inputConfPass.setError("Confirm Password Not Match.");
                    }
                    else {
                        valid = true;
                    }
                }
            }
        }
        return valid;
    }

    private void findViews(View view) {
        mainLayout = (LinearLayout) view.findViewById(R.id.mainLayout);
        edold = (EditText)view.findViewById(R.id.act_login_edtOldPswd);
        edNew = (EditText)view.findViewById(R.id.act_login_edtNewPswd);
        edtConfirm = (EditText)view.findViewById(R.id.act_login_edtConfirmPswd);
        inputOldPass = (TextInputLayout)view.findViewById(R.id.inputOldPass);
        inputNewPass = (TextInputLayout)view.findViewById(R.id.inputNewPass);
        inputConfPass = (TextInputLayout)view.findViewById(R.id.inputConfPass);
        edold.addTextChangedListener(new MyTextWatcher(edold));
        edNew.addTextChangedListener(new MyTextWatcher(edNew));
        edtConfirm.addTextChangedListener(new MyTextWatcher(edtConfirm));
        tvSubmit = (Button)view.findViewById(R.id.frg_login_btnSigin);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so any error set by validation is not hidden behind
                // it.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
                // The network call is made only after every local check passes and a connection
                // exists.
                if(validPassword()){
                    if(Utility.hasConnection(getActivity())){
                        updatePassword();
                    }else{
                        Utility.alertDialog(getActivity(),"Please Check Your Internet Connection.");
                    }
                }
            }
        });
    }

    /**
     * One instance per EditText; the stored view's id selects which input layout's error it
     * clears.
     */
    private class MyTextWatcher implements TextWatcher {
        private View view;
        private MyTextWatcher(View view) {
            this.view = view;
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            switch (view.getId()){
                case R.id.act_login_edtOldPswd:
                    // Errors are cleared only when the field has text. setErrorEnabled(false) also
                    // removes the space the error line took.
                    if(!edold.getText().toString().equals("")){
                        inputOldPass.setError(null);
                        inputOldPass.setErrorEnabled(false);
                    }
                    break;
                case R.id.act_login_edtNewPswd:
                    if(!edNew.getText().toString().equals("")){
                        inputNewPass.setError(null);
                        inputNewPass.setErrorEnabled(false);
                    }
                    break;
                case R.id.act_login_edtConfirmPswd:
                    if(!edtConfirm.getText().toString().equals("")){
                        inputConfPass.setError(null);
                        inputConfPass.setErrorEnabled(false);
                    }
                    break;
            }
        }
    }
}
