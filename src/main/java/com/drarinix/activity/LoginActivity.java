/*
 * Acts as the app's entry screen. On creation it sets up crash reporting and the session store,
 * then either leaves at once or shows the sign-in form: a first run goes to language selection,
 * and an active logged-in user goes to the home or international screen. A login press checks
 * permissions, the fields and the network, then asks SafetyNet for a reCAPTCHA token. Only a
 * non-empty token triggers the login API call. A successful, active login copies the user data
 * into the PreferenceStore session and opens a voucher, deal, home or international screen.
 * onCreate must set sessionManager, prefs and the views before any of this runs.
 */
package com.drarinix.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brirora.R;
import com.crashlytics.android.Crashlytics;
import com.drarinix.NewUi.Deals.DealWithCouponActivity;
import com.drarinix.NewUi.GiftCards.BuyVoucherActivity;
import com.drarinix.NewUi.International.Activities.InternationalHolderActivity;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.NewUi.activities.LanguageSelectionActivity;
import com.drarinix.models.RetroLoginModelNew;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import io.fabric.sdk.android.Fabric;

import retrofit.Callback;
import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.PreferenceStore;
import unnamed.AppUtils;
import unnamed.AppInitializer;
import unnamed.CrashAlertDialog;
import unnamed.UserApi;
import unnamed.RestAdapterFactory;

public class LoginActivity extends BriroRaActivity {

    private static final String TAG = "LoginActivity";

    public EditText emailField;
    public EditText passwordField;
    public Button loginButton;

    public TextView forgotPasswordView;
    public TextView newAccountView;

    public Vibrator vibrator;
    public Animation shakeAnimation;
    public View clickedView;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * True until a successful login writes FIRSTTIME=false into the "CNG" preferences. onCreate
     * also clears it for the current launch when the intent's "from" extra is "splash".
     */
    public boolean firstTime;

    /**
     * Reread from the "FCM_TOKEN" preference just before each login call, and empty if that
     * preference was never written.
     */
    public String fcmToken = "";

    public PreferenceStore sessionManager;

    /**
     * The whole list is requested at once when the login button finds any entry missing. Request
     * code 1 ties the answer back to onRequestPermissionsResult.
     */
    public String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.VIBRATE,
    };

    /**
     * Returns true unless the device runs Android M or later and one of the given permissions is
     * not granted. Below M, or with a null context or array, nothing is checked, because runtime
     * grants do not exist there. For example, with location denied on API 23, the loop stops at
     * that entry and returns false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Lint is silenced because the editor from prefs.edit() is kept in a field and applied later,
     * in callLoginApi, rather than in this method.
     */
    @SuppressLint("CommitPrefEdits")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied after super.onCreate but before setContentView, so the layout is
        // inflated with AppTheme.
        setTheme(R.style.AppTheme);
        AppInitializer.initialize(this);

        // Registers Crashlytics with Fabric, so crashes from this point on are reported.
        Fabric.with(this, new Crashlytics());

        // Window features must be requested before setContentView below; Android throws if content
        // has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        sessionManager = new PreferenceStore(this);
        setContentView(R.layout.act_new_login);
        AppUtils.init(getApplicationContext());
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        // All flags here live in the private "CNG" preferences file. FIRSTTIME defaults to true
        // when never written, so a fresh install counts as a first run.
        prefs = getSharedPreferences("CNG",
                Context.MODE_PRIVATE);
        // This one editor is kept for the life of the activity, and callLoginApi writes FIRSTTIME
        // through it.
        prefsEditor = prefs.edit();
        firstTime = prefs.getBoolean("FIRSTTIME", true);

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR draws dark status-bar icons, which keeps them readable
        // on the white bar set next. That flag exists only from API 23, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }

        // Example: with from="splash" and crashed=true, firstTime becomes false, so the crash
        // dialog is skipped and the else branch below forwards crashed=true to the home screen.
        // The dialog shows only when crashed is true and firstTime is still true. Any exception
        // while reading the extras is swallowed and startup continues.
        if (getIntent().getExtras() != null) {
            try {
                if (getIntent().getExtras().getString("from") != null)
                    if (getIntent().getExtras().getString("from").equals("splash")) {
                        firstTime = false;
                    }
                boolean crashed = getIntent().getBooleanExtra("crashed", false);
                if (crashed && firstTime) {
                    showCrashDialog();
                }
            } catch (Exception e) {

            }

        }
        // Only continue normally on a real device
        if (!AppUtils.isEmulator() && !AppUtils.isVirtualDevice()) {
            // First run: the install is reported with the stored referral link, then the user goes
            // to language selection and this screen closes. The install-called flag is set only on
            // a successful response, so a failed report is sent again on a later launch while
            // firstTime is still true.
            if (firstTime) {
                if (!sessionManager.getInstallCalled())
                    RestAdapterFactory.createLoggingRestAdapter(this).create(UserApi.class).trackReferral(sessionManager.getRefLink(), new Callback<ResponseCallback>() {
                        @Override
                        public void success(ResponseCallback responseCallback, Response response) {
                            Log.i("LoginActivity", "success: install called");
                            sessionManager.setInstallCalled();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                        }
                    });
                Intent i = new Intent(LoginActivity.this, LanguageSelectionActivity.class);
                startActivity(i);
                finish();
            } else {
                // A stored session is used only when it is logged in and its active flag is "1".
                // The crashed extra travels on to the home screen. A stored "0" keeps the user
                // here with a disabled-account message; any other value just shows the form.
                if (sessionManager.isLoggedIn() && sessionManager.getActive().equals("1")) {
                    if (!sessionManager.isInternational()) {
                        Intent i = new Intent(LoginActivity.this, HomeScreenNewActivity.class);
                        if (getIntent() != null) {
                            i.putExtra("crashed", getIntent().getBooleanExtra("crashed", false));
                        }
                        startActivity(i);
                    } else
                        startActivity(new Intent(LoginActivity.this, InternationalHolderActivity.class));
                    finish();
                } else {
                    if (sessionManager.getActive().equals("0")) {
                        AppUtils.showMessage(this, "Your Account is disabled by Administrator.");
                    }
                }

            }

        } else {
            // On an emulator or virtual device the message is shown and the session is wiped. This
            // activity is then started anew and the current one finished. Posting with a zero
            // delay puts that work on the main looper after onCreate returns, so initViews below
            // still runs first.
            try {
                AppUtils.showMessage(LoginActivity.this, "Please install app in real device only.");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sessionManager.clearSession();
                        startActivity(new Intent(LoginActivity.this, LoginActivity.class));
                        finish();
                    }
                }, 0);
            } catch (Exception e) {
                Log.i("LoginActivity", "onCreate: " + e.getMessage());
            }


        }

        // Runs on every path, including after finish(), because finishing takes effect only once
        // onCreate has returned.
        initViews();
    }


    /**
     * Check for validations of Signin fields and attempts login.
     */
    public final void attemptLogin() {
        // clickedView comes from the login button listener; its window token is what closes the
        // soft keyboard. After that, login continues only through requestCaptcha, which calls the
        // API once a token arrives.
        if (validateInputs()) {
            View view = clickedView;
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            if (AppUtils.isNetworkAvailable(this)) {
                requestCaptcha();
            } else {
                AppUtils.showMessage(this, "Please Check Your Internet Connection.");
            }
        }
    }

    /**
     * Binds the form views and wires their listeners. It depends on act_new_login having been set
     * by setContentView, since every lookup reads that layout.
     */
    public final void initViews() {
        emailField = (EditText) findViewById(R.id.frg_login_etEmailId);
        passwordField = (EditText) findViewById(R.id.frg_login_etPswd);
        loginButton = (Button) findViewById(R.id.frg_login_btnSigin);
        forgotPasswordView = (TextView) findViewById(R.id.frg_login_tvForgot);
        // Each watcher shows an inline error as soon as its field is edited down to blank.
        emailField.addTextChangedListener(new RequiredFieldWatcher(emailField));
        passwordField.addTextChangedListener(new RequiredFieldWatcher(passwordField));

        forgotPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is saved so attemptLogin can hide the keyboard from its window,
                // including when login resumes later from onRequestPermissionsResult.
                clickedView = v;
                boolean permissionGranted = hasPermissions(LoginActivity.this, permissions);
                if (!permissionGranted) {
                    // Login resumes, if every checked permission is granted, in
                    // onRequestPermissionsResult under request code 1.
                    ActivityCompat.requestPermissions(LoginActivity.this, permissions, 1);
                } else {
                    attemptLogin();
                }

            }
        });
        newAccountView = (TextView) findViewById(R.id.frg_login_tvNew_acc);
        newAccountView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        newAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                // The sign-in screen closes when moving to registration, so Back from there does
                // not return here.
                finish();
            }
        });
    }

    /**
     * Checks email first and stops at the first empty field. With both fields blank, only the
     * email field shakes and the phone vibrates once, for 300 ms. Text is not trimmed here, so a
     * field of spaces counts as filled.
     */
    public final boolean validateInputs() {
        if (emailField.getText().toString().equals("")) {
            emailField.startAnimation(shakeAnimation);
            vibrator.vibrate(300);
            return false;
        }
        if (passwordField.getText().toString().equals("")) {
            passwordField.startAnimation(shakeAnimation);
            vibrator.vibrate(300);
            return false;
        }
        return true;
    }


    /**
     * Asks SafetyNet for a reCAPTCHA token. The listeners are bound to this activity, so the Tasks
     * API drops them if it stops before the result arrives. A failure shows a toast and logs the
     * status-code name for an ApiException, or the message otherwise. An exception thrown while
     * setting up the request is only logged.
     */
    public final void requestCaptcha() {
        try {
            SafetyNet.getClient(this).verifyWithRecaptcha("YOUR_RECAPTCHA_SITE_KEY")
                    .addOnSuccessListener(this,
                            new OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse>() {
                                @Override
                                public void onSuccess(SafetyNetApi.RecaptchaTokenResponse response) {
                                    String userResponseToken = response.getTokenResult();
                                    Log.i(TAG, "onSuccess: token received");
                                    // Only a non-empty token moves on to the login call; an empty
                                    // one ends the attempt silently.
                                    if (!userResponseToken.isEmpty()) {
                                        callLoginApi();
                                    }
                                }
                            })
                    .addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Toast.makeText(LoginActivity.this, "Some error occured! Please try again", Toast.LENGTH_LONG).show();
                            if (e instanceof ApiException) {
                                ApiException apiException = (ApiException) e;
                                int statusCode = apiException.getStatusCode();
                                Log.d(TAG, "Error: " + CommonStatusCodes.getStatusCodeString(statusCode));
                            } else {
                                Log.d(TAG, "Error: " + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.i(TAG, "requestCaptcha: " + e.getMessage());
        }

    }

    /**
     * Call to User Login API.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public final void callLoginApi() {
        // HardwareIds and MissingPermission are suppressed for the ANDROID_ID and telephony
        // device-id reads below. READ_PHONE_STATE is in the list the login button checks before it
        // gets here.
        Log.i(TAG, "retrouserLogin: method gets called");
        // Reread on each attempt, so a token saved after this screen opened is still sent.
        fcmToken = prefs.getString("FCM_TOKEN", "");
        // The dialog is indeterminate and not cancelable (final false), so it stays up until one
        // of the callback branches below dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(LoginActivity.this, "Login", "Please wait...", true, false);
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        // Sends email, password, ANDROID_ID, the telephony device id and the FCM token, in that
        // order. Retrofit delivers the callback on the main thread on Android, which lets it touch
        // views and start activities.
        RestAdapterFactory.createRestAdapter().create(UserApi.class).userLogin(
                emailField.getText().toString(),
                passwordField.getText().toString(),
                Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),
                telephonyManager.getDeviceId(),
                fcmToken,
                new Callback<RetroLoginModelNew>() {
                    @Override
                    public void success(RetroLoginModelNew loginModel, Response response) {
                        if (response.getStatus() == 200) {
                            try {
                                Log.i(TAG, "success: " + loginModel);
                                // The result must equal "success", ignoring case; any other result
                                // shows the server's own message. FIRSTTIME is cleared as soon as
                                // the credentials are accepted, even for a disabled account, so
                                // later launches skip language selection.
                                if (!loginModel.getResult().equalsIgnoreCase("") && loginModel.getResult().equalsIgnoreCase("success")) {
                                    prefsEditor.putBoolean("FIRSTTIME", false);
                                    prefsEditor.apply();
                                    // Only an isActive of "1" gets its profile copied.
                                    // getSessionManager returns the same PreferenceStore held in
                                    // sessionManager.
                                    if (loginModel.getUserData().getIsActive().equals("1")) {
                                        getSessionManager(LoginActivity.this).setEraToken(loginModel.getEraTkn());
                                        getSessionManager(LoginActivity.this).setUdid(loginModel.getUserData().getUdid());
                                        getSessionManager(LoginActivity.this).setUser(loginModel.getUserData().getUsername());
                                        getSessionManager(LoginActivity.this).setPoint(loginModel.getUserData().getPoints());
                                        getSessionManager(LoginActivity.this).setPhoto("http://images.rewards.example/profiles/" + loginModel.getUserData().getProfilePic());
                                        Log.i(TAG, "success: Country : " + loginModel.getUserData().getCountry());
                                        getSessionManager(LoginActivity.this).setCountry(loginModel.getUserData().getCountry());
                                        // The whole response's string form is stored alongside the
                                        // individual fields.
                                        getSessionManager(LoginActivity.this).setJsonLogin(loginModel.toString());
                                        getSessionManager(LoginActivity.this).setUId(loginModel.getUserData().getUserId());
                                        getSessionManager(LoginActivity.this).setMobile(loginModel.getUserData().getIsMobile());
                                        getSessionManager(LoginActivity.this).setFName(loginModel.getUserData().getFirstName());
                                        getSessionManager(LoginActivity.this).setLName(loginModel.getUserData().getLastName());
                                        getSessionManager(LoginActivity.this).setEmail(loginModel.getUserData().getEmail());
                                        getSessionManager(LoginActivity.this).setState(loginModel.getUserData().getState());
                                        getSessionManager(LoginActivity.this).setEmp(loginModel.getUserData().getEmployment());
                                        getSessionManager(LoginActivity.this).setMarriage(loginModel.getUserData().getMaritalStatus());
                                        getSessionManager(LoginActivity.this).setRefLnk(loginModel.getUserData().getRefLink());
                                        getSessionManager(LoginActivity.this).setTotRefral(loginModel.getUserData().getTotalReferal());
                                        // Storing the active flag lets onCreate decide on the next
                                        // launch whether to skip this screen or show the
                                        // disabled-account message.
                                        getSessionManager(LoginActivity.this).setActive(loginModel.getUserData().getIsActive());
                                        getSessionManager(LoginActivity.this).setVerifyId(loginModel.getUserData().getIsVerified());
                                        getSessionManager(LoginActivity.this).setMobileNo(loginModel.getUserData().getMobileNo());
                                        getSessionManager(LoginActivity.this).setBalance(loginModel.getUserData().getBalance());


                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }


                                        // setLoggedIn runs only after every field above is stored.
                                        // An exception partway through jumps to the catch block
                                        // and leaves the session not logged in.
                                        getSessionManager(LoginActivity.this).setLoggedIn();
                                        if (!getSessionManager(LoginActivity.this).isInternational()) {
                                            // Routing order: a pending voucher link wins, then a
                                            // pending deal id, then the home screen. The
                                            // international flag bypasses all three. Example: with
                                            // both a voucher link and a deal id saved, only
                                            // BuyVoucherActivity opens.
                                            if (!getSessionManager(LoginActivity.this).getVoucherLink().equals("")) {
                                                Intent i = new Intent(LoginActivity.this, BuyVoucherActivity.class);
                                                i.putExtra("voucherId", getSessionManager(LoginActivity.this).getVoucherLink());
                                                startActivity(i);
                                                finish();
                                            } else if (!getSessionManager(LoginActivity.this).getDealId().equals("")) {
                                                Intent i = new Intent(LoginActivity.this, DealWithCouponActivity.class);
                                                i.putExtra("dealId", getSessionManager(LoginActivity.this).getDealId());
                                                startActivity(i);
                                                finish();
                                            } else {
                                                Intent i = new Intent(LoginActivity.this, HomeScreenNewActivity.class);
                                                startActivity(i);
                                                finish();
                                            }

                                        } else {
                                            startActivity(new Intent(LoginActivity.this, InternationalHolderActivity.class));
                                            finish();
                                        }

                                    } else {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        AppUtils.showMessage(LoginActivity.this, "Your Account is disabled by Administrator.");
                                    }
                                    // Covers both inner branches once more. The isShowing check
                                    // keeps this from acting on a dialog that was already
                                    // dismissed.
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                } else {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    AppUtils.showMessage(LoginActivity.this, loginModel.getMessage());
                                }
                            } catch (Exception e) {
                                // Any exception while reading the response lands here and ends in
                                // a generic error after the dialog closes.
                                Log.i(TAG, "success: exception caught" + e.getMessage() + "\n" + e.getStackTrace());
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                AppUtils.showMessage(LoginActivity.this, "Some error occured! Please try again");
                            }
                        } else {
                            // Only statuses of 500 and above get the server-busy snackbar.
                            if (response.getStatus() >= 500) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                showServerErrorSnackbar();
                            }
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Log.i(TAG, "failure: " + error.getMessage());
                        AppUtils.showMessage(LoginActivity.this, "Some error occured! Please try again");
                    }
                });
    }

    public final void showServerErrorSnackbar() {
        // The duration 5000 is in milliseconds. The snackbar attaches to the view with id root in
        // act_new_login.
        Snackbar.make(findViewById(R.id.root), "It's not you, it's us! We are facing a surge of demand right now to fulfill your request, Please try again later", 5000)
                .show();
    }

    public final void showCrashDialog() {
        // Shown through the support fragment manager; onCreate calls this only when the launch
        // reports a previous crash on a first run.
        CrashAlertDialog crashAlertDialog = new CrashAlertDialog();
        crashAlertDialog.show(getSupportFragmentManager(), crashAlertDialog.getTag());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0) {
                    boolean permission1 = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean permission2 = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean permission3 = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    boolean permission4 = grantResults[3] == PackageManager.PERMISSION_GRANTED;
                    boolean permission5 = grantResults[4] == PackageManager.PERMISSION_GRANTED;
                    boolean permission6 = grantResults[5] == PackageManager.PERMISSION_GRANTED;
                    if (permission1 && permission2 && permission3 && permission4 && permission5
                            && permission6) {
                        attemptLogin();
                    } else {
                        Toast.makeText(LoginActivity.this, "Permission Denied! Permission is required", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Validates one required field after each edit. One class serves both inputs, because
     * afterTextChanged tells them apart by view id.
     */
    public class RequiredFieldWatcher implements TextWatcher {

        public View view;

        public RequiredFieldWatcher(View v) {
            view = v;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // A field that is empty after trimming gets an inline error on the activity's matching
            // EditText, which is the same view passed in. A non-blank field returns without
            // setting anything.
            switch (view.getId()) {
                case R.id.frg_login_etEmailId:
                    if (getEmailField(LoginActivity.this).getText().toString().trim().isEmpty())
                        getEmailField(LoginActivity.this).setError("Please Enter Username");
                    else
                        return;
                    break;
                case R.id.frg_login_etPswd:
                    if (getPasswordField(LoginActivity.this).getText().toString().trim().isEmpty())
                        getPasswordField(LoginActivity.this).setError("Please Enter Password");
                    else
                        return;
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * These static helpers give the nested watcher and the callbacks an explicit path to instance
     * state, by passing the activity in.
     */
    public static PreferenceStore getSessionManager(LoginActivity instance) {
        return instance.sessionManager;
    }

    public static EditText getEmailField(LoginActivity instance) {
        return instance.emailField;
    }

    public static EditText getPasswordField(LoginActivity instance) {
        return instance.passwordField;
    }

    /**
     * Each trigger forwards to the matching instance method on the given activity.
     */
    public static void triggerAttemptLogin(LoginActivity loginActivity) {
        loginActivity.attemptLogin();
    }

    public static void triggerLoginApi(LoginActivity loginActivity) {
        loginActivity.callLoginApi();
    }

    public static void triggerServerError(LoginActivity loginActivity) {
        loginActivity.showServerErrorSnackbar();
    }
}
