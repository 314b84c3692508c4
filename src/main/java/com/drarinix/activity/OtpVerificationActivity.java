/*
 * Runs phone-number verification by SMS one-time code, then confirms the verified number with the
 * server and opens the home screen. onCreate reads the country code and number from the launching
 * Intent, wires the views, starts an SMS verification and starts a 30-second countdown that keeps
 * code entry disabled. Typed codes go to the Verification object, whose listener callbacks lead to
 * verifyAccount on success. The user may resend the code once and change the number once; the
 * flags isClickResend and isClickChange record this and are read by startTimer's onFinish.
 */
package com.drarinix.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brirora.R;
import unnamed.ResetPasswordFragment;
import com.drarinix.interfaces.UserAPI;
import com.drarinix.models.PointsModel;
import com.drarinix.retrofit.CustomRestAdapter;
import com.drarinix.utils.MyPrefs;
import com.drarinix.utils.Utility;
import com.msg91.sendotp.library.Config;
import com.msg91.sendotp.library.SendOtpVerification;
import com.msg91.sendotp.library.Verification;
import com.msg91.sendotp.library.VerificationListener;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as its own VerificationListener, so each Verification created here reports back to this
 * activity.
 */
public class OtpVerificationActivity extends AppCompatActivity implements VerificationListener {
    private EditText edtVerifyOtp, edtChangeMobile;
    private Button btnVerifyOtp, btnChangeMobile;
    String TAG = "OTPVETIFICATION";
    String countryCode, phoneNumber;
    Verification mVerification;
    private TextView tvMobileNo, tvtimer, tvChangeMobile, tvOtpMsgAuto, tvOtpMsgSitback, tvNeedHelp, tvResendOtp;
    private Vibrator vibrate;
    private Animation shake;
    /**
     * Each flag starts true. A false flag means the matching link stays hidden when a later
     * countdown finishes.
     */
    private boolean isClickChange = true;
    /**
     * Set in onDestroy so a countdown still running stops touching the views.
     */
    private boolean isCancle = false;
    private boolean isClickResend = true;
    private MyPrefs mPrefs;
    String sitBack = "Sit Back ! While we Verify Your Mobile Number";
    String otpMessage = "(Enter the OTP below in case if we fail to detect the SMS automatically)";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_otp_verify);

        vibrate = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        mPrefs=new MyPrefs(this);

        // Any exception during setup, such as missing Intent extras, is caught and ignored, so the
        // screen keeps whatever state setup reached.
        try {
            countryCode = getIntent().getExtras().getString("countryCode");
            phoneNumber = getIntent().getExtras().getString("phoneNumber");
            // Runs after phoneNumber is read, because findViews shows the number in tvMobileNo.
            findViews();

            Config config = SendOtpVerification.config().context(this).build();
            mVerification = SendOtpVerification.createSmsVerification(config, phoneNumber, this, countryCode);
            mVerification.initiate();
            // The first countdown starts together with the SMS request, so code entry opens 30
            // seconds later.
            startTimer();
        } catch (Exception e) {

        }
    }

    private void findViews() {
        edtVerifyOtp = (EditText) findViewById(R.id.act_otp_edtVerifyOtp);
        edtChangeMobile = (EditText) findViewById(R.id.act_otp_edtChangeMobile);

        btnVerifyOtp = (Button) findViewById(R.id.act_otp_btnVerifyOtp);
        btnChangeMobile = (Button) findViewById(R.id.act_otp_btnChangeMobile);

        tvtimer = (TextView) findViewById(R.id.tvtimer);
        tvOtpMsgSitback = (TextView) findViewById(R.id.tv_otp_msg_sitback);
        tvOtpMsgAuto = (TextView) findViewById(R.id.tv_otp_msg_auto);
        tvMobileNo = (TextView) findViewById(R.id.tv_MobileNo);
        tvNeedHelp = (TextView) findViewById(R.id.tv_need_help);
        tvChangeMobile = (TextView) findViewById(R.id.act_otp_changeMobile);
        tvResendOtp = (TextView) findViewById(R.id.act_resend_otp);

        tvMobileNo.setText("Your Mobile No : " + phoneNumber);
        tvOtpMsgSitback.setText(sitBack);
        tvOtpMsgAuto.setText(otpMessage);

        // The resend and change links, the code field and the verify button stay hidden or
        // disabled until startTimer's onFinish enables them.
        tvResendOtp.setVisibility(View.GONE);
        tvChangeMobile.setVisibility(View.GONE);

        btnVerifyOtp.setEnabled(false);
        edtVerifyOtp.setEnabled(false);

        btnVerifyOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code only shakes the field and vibrates for 300 ms; nothing is sent.
                if(!edtVerifyOtp.getText().toString().equals("")) {
                    if (Utility.hasConnection(OtpVerificationActivity.this)) {

                        String code = edtVerifyOtp.getText().toString();
                        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMgr.hideSoftInputFromWindow(edtVerifyOtp.getWindowToken(), 0);
                        // The code is checked by the verification library, and the result arrives
                        // in onVerified or onVerificationFailed.
                        if (mVerification != null) {
                            mVerification.verify(code);
                        }
                    } else {
                        Utility.alertDialog(OtpVerificationActivity.this, "Please Check Your Internet Connection.");
                    }

                }else {
                    edtVerifyOtp.startAnimation(shake);
                    vibrate.vibrate(300);
                }
            }
        });

        tvChangeMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Swaps the code-entry widgets for the new-number widgets. Clearing isClickChange
                // keeps the change link hidden from then on, even if no new number is submitted.
                btnVerifyOtp.setVisibility(View.GONE);
                edtVerifyOtp.setText("");
                edtVerifyOtp.setVisibility(View.GONE);
                edtChangeMobile.setVisibility(View.VISIBLE);
                btnChangeMobile.setVisibility(View.VISIBLE);
                tvChangeMobile.setVisibility(View.GONE);
                tvResendOtp.setVisibility(View.GONE);
                tvOtpMsgSitback.setText("Enter New Mobile No");
                tvOtpMsgAuto.setText("You Can Change Your Mobile No. only one time");
                tvtimer.setText("");
                isClickChange = false;
            }
        });

        btnChangeMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // phoneNumber is overwritten before the server call, so changeMobile and its hash
                // use the new number.
                phoneNumber = edtChangeMobile.getText().toString();
                if (!phoneNumber.isEmpty()) {
                    changeMobile();
                } else {
                    edtChangeMobile.startAnimation(shake);
                    vibrate.vibrate(300);
                }

            }
        });

        tvResendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-sends to the current number. Clearing isClickResend allows only one resend,
                // because onFinish shows the link only while the flag is true.
                mVerification.initiate();
                isClickResend = false;
                btnVerifyOtp.setEnabled(false);
                edtVerifyOtp.setEnabled(false);
                tvChangeMobile.setVisibility(View.GONE);
                tvResendOtp.setVisibility(View.GONE);
                startTimer();
            }
        });

        tvNeedHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@company.example"});
                startActivity(Intent.createChooser(emailIntent, "Send Mail..."));
            }
        });

    }

    /**
     * Initiation results are ignored; the screen depends only on the countdown and the verify
     * callbacks.
     */
    @Override
    public void onInitiated(String response) {
    }

    @Override
    public void onInitiationFailed(Exception paramException) {
    }

    /**
     * A code the library accepts is then confirmed with the server through verifyAccount.
     */
    @Override
    public void onVerified(String response) {
        verifyAccount();

    }

    @Override
    public void onVerificationFailed(Exception paramException) {
        Utility.alertDialog(this, "Invalid OTP");
    }


    /**
     * Left empty, so the back button does nothing and the user cannot leave this screen with it.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        isCancle = true;
        super.onDestroy();
    }

    /**
     * Asks the server to replace the account's mobile number. On success it starts a fresh
     * verification for the new number and resets the screen to code entry.
     */
    public void changeMobile() {
        // Not cancelable, so the dialog blocks input until success or failure dismisses it.
        final ProgressDialog loading = ProgressDialog.show(this, "", "Please wait...", true,false);

        // This call uses the token-carrying adapter, while verifyAccount uses the plain
        // restAdapter.
        UserAPI userAPI = CustomRestAdapter.restAdapterWithToken(this).create(UserAPI.class);
        userAPI.changeMobile(mPrefs.getUserData(), phoneNumber, getSecrateHash(phoneNumber), new Callback<PointsModel>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void success(PointsModel pointsModel, Response response) {
                loading.dismiss();
                if (pointsModel.result.equals("success")) {

                    Config config = null;
                    config = SendOtpVerification.config().context(getApplicationContext()).build();
                    // A new Verification replaces the old one, so the verify button and the resend
                    // link now work on the new number.
                    mVerification = SendOtpVerification.createSmsVerification(config, phoneNumber, OtpVerificationActivity.this, countryCode);
                    mVerification.initiate();

                    tvMobileNo.setText("Your Mobile No : " + phoneNumber);
                    btnVerifyOtp.setVisibility(View.VISIBLE);
                    edtVerifyOtp.setVisibility(View.VISIBLE);
                    edtChangeMobile.setVisibility(View.GONE);
                    btnChangeMobile.setVisibility(View.GONE);
                    tvChangeMobile.setVisibility(View.GONE);
                    tvOtpMsgSitback.setText(sitBack);
                    tvOtpMsgAuto.setText(otpMessage);
                    btnVerifyOtp.setEnabled(false);
                    edtVerifyOtp.setEnabled(false);
                    // isClickResend is not reset here, so a resend already used before the change
                    // is not offered again.
                    isClickChange = false;
                    startTimer();

                    // The new number is saved at once, before it is verified.
                    mPrefs.setMobileNo(phoneNumber);
                } else {
                    // A result other than "success" shows the server's message and leaves the
                    // new-number widgets visible for another try.
                    Utility.alertDialog(OtpVerificationActivity.this, pointsModel.message);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A network failure only closes the dialog, and no message is shown.
                loading.dismiss();
            }
        });

    }

    /**
     * Joins the stored user data, the secret key and the number in that order, then hashes the
     * string with ResetPasswordFragment.md5Hex. Both server calls send it next to the same number.
     */
    private String getSecrateHash(String phoneNumber) {
        String hash = mPrefs.getUserData() + Utility.getSecretKey(this) + phoneNumber;
        return ResetPasswordFragment.md5Hex(hash);
    }


    /**
     * Sends the verified number to the server. On "success" it marks the number verified, stores
     * it, sets the login flag and replaces this screen with HomeScreenActivity.
     */
    private void verifyAccount() {

        final ProgressDialog loading = ProgressDialog.show(this, "", "Please wait...", true,false);
        UserAPI userAPI = CustomRestAdapter.restAdapter().create(UserAPI.class);
        userAPI.verifyMobile(mPrefs.getUserData(), phoneNumber, getSecrateHash(phoneNumber), new Callback<PointsModel>() {
            @Override
            public void success(PointsModel pointsModel, Response response) {
                loading.dismiss();
                if (pointsModel.result.equals("success")) {
                    mPrefs.setMobileVerify("1");
                    mPrefs.setMobileNo(phoneNumber);
                    mPrefs.setLogin();
                    startActivity(new Intent(OtpVerificationActivity.this, HomeScreenActivity.class));
                    // finish removes this screen from the back stack, so back from the home screen
                    // does not return here.
                    finish();
                } else {
                    Utility.alertDialog(OtpVerificationActivity.this, pointsModel.message);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                loading.dismiss();
                Utility.alertDialog(OtpVerificationActivity.this, "Please Check Your Internet Connection.");
            }
        });
    }

    /**
     * Each call starts a new, independent 30-second timer that ticks every second. Ending it early
     * relies on isCancle, which only onDestroy sets.
     */
    private void startTimer() {
        long time = 30000;
        long interval = 1000;
        new CountDownTimer(time, interval) {
            // Holds the last whole second shown, so the label is rewritten only when the rounded
            // value changes.
            int v = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if(isCancle){
                    cancel();
                }else {

                    // Rounds rather than truncates. For example, a first tick at 29,987 ms gives
                    // 29.987, which rounds to 30, so the count reads 30 down to 1 instead of
                    // starting at 29.
                    if (Math.round((float) millisUntilFinished / 1000.0f) != v) {
                        v = Math.round((float) millisUntilFinished / 1000.0f);
                        tvtimer.setText("Enter OTP After  ( " + v + " )");
                    }
                }
            }

            @Override
            public void onFinish() {
                if(isCancle){
                    cancel();
                }else {
                    btnVerifyOtp.setEnabled(true);
                    edtVerifyOtp.setEnabled(true);
                    tvtimer.setText("Now Enter OTP");
                    // Offers resend and change only while their flags are still true. After both
                    // are used, only the code field and the verify button come back.
                    if (isClickResend) {
                        tvResendOtp.setVisibility(View.VISIBLE);
                    }
                    if (isClickChange) {
                        tvChangeMobile.setVisibility(View.VISIBLE);
                    }
                }

            }
        }.start();
    }

}
