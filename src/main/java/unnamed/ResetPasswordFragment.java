/*
 * A fragment that lets a signed-in user change their password. onCreateView loads the shake
 * animation, vibrator and preference store, then bindViews finds the views and attaches the button
 * handler. On a tap the handler hides the keyboard and validates the three fields with
 * isFormValid. Only when the form is valid and a network is available does changePassword send MD5
 * hex hashes of the old and new passwords through UserApi. Each field gets its own
 * ClearErrorWatcher, which removes that field's error once it holds text again.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.design.widget.TextInputLayout;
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
import com.drarinix.models.ReedeemModelNew;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ResetPasswordFragment extends Fragment {
    public EditText oldPasswordEdit;
    public EditText newPasswordEdit;
    public EditText confirmPasswordEdit;
    public Animation shakeAnimation;
    /**
     * Created in onCreateView and written only in the success callback, where it receives the new
     * password hash.
     */
    public PreferenceStore session;
    public Vibrator vibrator;
    public TextInputLayout confirmPasswordLayout;
    public Button signInButton;
    public LinearLayout mainLayout;

    public TextInputLayout oldPasswordLayout;
    public TextInputLayout newPasswordLayout;

    /**
     * Each ClearErrorWatcher is given the EditText it listens to, so its switch can tell the three
     * fields apart by view id.
     */
    public final void bindViews(View view) {
        mainLayout = (LinearLayout) view.findViewById(R.id.mainLayout);
        oldPasswordEdit = (EditText) view.findViewById(R.id.act_login_edtOldPswd);
        newPasswordEdit = (EditText) view.findViewById(R.id.act_login_edtNewPswd);
        confirmPasswordEdit = (EditText) view.findViewById(R.id.act_login_edtConfirmPswd);
        oldPasswordLayout = (TextInputLayout) view.findViewById(R.id.inputOldPass);
        newPasswordLayout = (TextInputLayout) view.findViewById(R.id.inputNewPass);
        confirmPasswordLayout = (TextInputLayout) view.findViewById(R.id.inputConfPass);
        oldPasswordEdit.addTextChangedListener(new ClearErrorWatcher(oldPasswordEdit));
        newPasswordEdit.addTextChangedListener(new ClearErrorWatcher(newPasswordEdit));
        confirmPasswordEdit.addTextChangedListener(new ClearErrorWatcher(confirmPasswordEdit));
        signInButton = (Button) view.findViewById(R.id.frg_login_btnSigin);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden on every tap, before validation and whether or not the
                // form passes.
                imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
                if (isFormValid()) {
                    // When there is no network, only a message is shown and no request is made.
                    if (AppUtils.isNetworkAvailable(getActivity())) {
                        changePassword();
                    } else {
                        AppUtils.showMessage(getActivity(), "Please Check Your Internet Connection.");

                    }
                }
            }
        });
    }
/**
 * The digest is turned into a positive BigInteger (signum 1), so the hex string has no minus sign.
 * toString(16) drops leading zeros, so the loop pads the result back to 32 characters. For
 * example, a digest whose first byte is 0x0a prints 31 digits and gets one "0" prepended.
 */
public static String md5Hex (String input){
    MessageDigest md = null;
    try {
        md = MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException e) {
        System.out.println("Exception while encrypting to md5");
        e.printStackTrace();
    }

     // getBytes() uses the platform default charset, so the hash covers those bytes.
     byte[] inputBytes = input.getBytes();
     md.update(inputBytes, 0, inputBytes.length);
    String md5 = new BigInteger(1, md.digest()).toString(16);
    while (md5.length() < 32) {
        md5 = "0" + md5;
    }
    return md5;
}
    /**
     * Both fields are hashed before anything is sent. The request runs asynchronously, and the
     * progress dialog is dismissed in both the success and the failure callback.
     */
    public final void changePassword() {
        String oldPass=md5Hex(oldPasswordEdit.getText().toString());
        final String newPass = md5Hex(newPasswordEdit.getText().toString());
        // The dialog is indeterminate and not cancelable (the final true, false), so it stays up
        // until a callback dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...",true,false);
        UserApi userApi = RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(UserApi.class);
        userApi.changePassword( oldPass,newPass, new Callback<ReedeemModelNew>() {
            @Override
            public void success(ReedeemModelNew reedeemModelNew, Response response) {
                // Any result other than "success" (compared ignoring case) shows the server's
                // message instead.
                if(reedeemModelNew.getResult().equalsIgnoreCase("success")){
                    // The stored password is the hash of the already hashed new password
                    session.setPassword(md5Hex(newPass));
                    AlertDialog.Builder messageBuilder = new AlertDialog.Builder(getActivity());
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    final View dialogView = inflater.inflate(R.layout.dlg_alert_message, null);
                    messageBuilder.setView(dialogView);
                    final AlertDialog alertDialog = messageBuilder.create();
                    // Because the dialog is not cancelable, only the OK button can close it.
                    alertDialog.setCancelable(false);
                    TextView dialogMsg = (TextView) dialogView.findViewById(R.id.tv_dlg_msg);
                    dialogMsg.setText(reedeemModelNew.getMessage());
                    Button okBtn = (Button) dialogView.findViewById(R.id.exit_btn_ok);
                    okBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Back navigation is triggered first, and then the dialog is
                            // dismissed.
                            getActivity().onBackPressed();
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }else{
                    AppUtils.showMessage(getActivity(), reedeemModelNew.getMessage());
                }
                progressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // The progress dialog is dismissed first so that it does not cover the error
                // message that follows.
                progressDialog.dismiss();
                try{
                    // A 403 shows the server's reason phrase and returns. If reading the status
                    // throws (for example, when there is no response), the empty catch lets
                    // control fall through to the generic message.
                    if(Integer.valueOf(error.getResponse().getStatus()) == 403){
                        AppUtils.showErrorMessage(getActivity(),error.getResponse().getReason());
                        return;
                    }
                }catch(Exception e){

                }
                // The generic message is shown only while the fragment is still attached to an
                // activity.
                if(getActivity() != null){
                    AppUtils.showMessage(getActivity(),"Password could not be changed. Please try again.");
                }


            }
        });
    }


    /**
     * The checks run in a fixed order and stop at the first failure, so each tap shows at most one
     * error. Empty fields shake and vibrate for 300 ms. The same-as-old and mismatch checks only
     * set an error. For example, old "abc", new "abc" fails at the third check, and the confirm
     * field is never examined.
     */
    public final boolean isFormValid() {
        boolean isFormValid = true;
        if (oldPasswordEdit.getText().toString().equals("")) {
            oldPasswordEdit.startAnimation(shakeAnimation);
            vibrator.vibrate(300);
            oldPasswordLayout.setError("Please Enter Old Password");
            isFormValid = false;
        } else if (newPasswordEdit.getText().toString().equals("")) {
            newPasswordEdit.startAnimation(shakeAnimation);
            vibrator.vibrate(300);
            newPasswordLayout.setError("Please Enter New Password");
            isFormValid = false;

        } else if(newPasswordEdit.getText().toString().equals(oldPasswordEdit.getText().toString())){
            newPasswordLayout.setError("New Password Looks Same As Old Password.");
            isFormValid = false;
        } else if(confirmPasswordEdit.getText().toString().equals("")) {
            confirmPasswordEdit.startAnimation(shakeAnimation);
            vibrator.vibrate(300);
            confirmPasswordLayout.setError("Please Enter Confirm Password");
            isFormValid = false;
        }else if(!confirmPasswordEdit.getText().toString().equals(newPasswordEdit.getText().toString())) {
            confirmPasswordLayout.setError("Confirm Password Not Match.");
            isFormValid = false;
        }
        return isFormValid;
    }

    // Clears a field's error once the field has text again
    public class ClearErrorWatcher implements TextWatcher {
        /**
         * The watched field, whose id picks the case in afterTextChanged.
         */
        public View view;

        public ClearErrorWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each case reads the fragment's own field rather than s. Emptying a field clears
            // nothing, so an existing error stays until text is entered.
            switch (view.getId()) {
                case R.id.act_login_edtOldPswd:
                    if(!oldPasswordEdit.getText().toString().equals("")) {
                        oldPasswordLayout.setError(null);
                        // Turning error display off after clearing the text also removes the space
                        // the error took up under the field.
                        oldPasswordLayout.setErrorEnabled(false);
                    }
                    break;
                case R.id.act_login_edtNewPswd:
                    if(!newPasswordEdit.getText().toString().equals("")) {
                        newPasswordLayout.setError(null);
                        newPasswordLayout.setErrorEnabled(false);
                    }
                    break;
                case R.id.act_login_edtConfirmPswd:
                    if(!confirmPasswordEdit.getText().toString().equals("")) {
                        confirmPasswordLayout.setError(null);
                        confirmPasswordLayout.setErrorEnabled(false);
                    }
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here because the fragment manager adds it to the container.
        View root = inflater.inflate(R.layout.act_reset_pswd, container, false);
        // The vibrator and shake animation must be set before bindViews wires the button, because
        // validation on a tap uses both.
        session = new PreferenceStore(getActivity());
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        shakeAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.shake);
        bindViews(root);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


}
