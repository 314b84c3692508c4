/*
 * Registration screen that collects an email, a password and an optional referral code, then sends
 * them to the user API together with device identifiers. onCreate builds the shared state
 * (preferences, vibrator, shake animation) and calls initViews only when a network is available. A
 * sign-in tap first asks for the permissions in requiredPermissions, then runs validateInput,
 * requestCaptcha and registerUser in that order. A permission grant instead goes from
 * onRequestPermissionsResult straight to validateInput and registerUser. Every way out of the
 * screen (back key, back button, sign-in link, success dialog) goes through onBackPressed to the
 * login screen.
 */
package com.drarinix.activity;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.models.ReedeemModelNew;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.AppInitializer;
import unnamed.AppUtils;
import unnamed.PreferenceStore;
import unnamed.RestAdapterFactory;
import unnamed.UserApi;

public class RegisterActivity extends AppCompatActivity {
    /**
     * Assigned in initViews, so they stay null if onCreate skipped initViews for lack of a
     * network.
     */
    public EditText emailEditText, passwordEditText, refCodeEditText;
    public Button signInBtn, backBtn;
    public PreferenceStore appHelper;
    public Vibrator vibrator;
    public Animation shakeAnimation;
    public TextView dataDisclosureTV, privacyPolicyTV, signIn;
    /**
     * Filled from the device accounts in initViews; it stays null when no account name looks like
     * an email address.
     */
    public String emailS, logTag = "RegisterActivity";
    public Button referralHeader, referralCloseButton;
    public LinearLayout referralHolder;


    /**
     * Maps display country name to ISO code, kept sorted by name by the TreeMap; two codes with
     * the same display name keep only the one put last.
     */
    public Map<String, String> countries = new TreeMap<>();
    public List<String> countryCodes;
    /**
     * The order matters: onRequestPermissionsResult reads grantResults by position, so index 0 is
     * phone state and indices 0 to 5 are the ones it checks.
     */
    public String[] requiredPermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.VIBRATE,
    };

    /**
     * Returns true below Android M, where permissions are granted at install, and also when
     * context or permissions is null; otherwise it returns false at the first permission not
     * granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The header opens the referral field; the close listener is attached only on that first open,
     * and closing clears the typed code so no stale referral is sent.
     */
    public final void setupReferralToggle() {
        referralHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                referralHeader.setVisibility(View.GONE);
                referralHolder.setVisibility(View.VISIBLE);
                referralCloseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //dismiss referral view
                        refCodeEditText.setText("");
                        referralHolder.setVisibility(View.GONE);
                        referralHeader.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    public final void initViews() {

        // Filling the map must come first, because both lists below are copied from it.
        loadCountryCodes();
        // This local list hides the countries field; both lists keep the map's name order with one
        // entry moved to the front, e.g. [Afghanistan, ..., India, ...] becomes [India,
        // Afghanistan, ...] and the codes [AF, ..., IN, ...] become [IN, AF, ...].
        List<String> countries = new ArrayList<>();
        countries.addAll(this.countries.keySet());
        countries.remove("India");
        countries.add(0, "India");

        countryCodes = new ArrayList<>();
        countryCodes.addAll(this.countries.values());
        countryCodes.remove("IN");
        countryCodes.add(0, "IN");

        dataDisclosureTV = findViewById(R.id.act_register_data_disclosure);
        dataDisclosureTV.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicyTV = findViewById(R.id.act_register_privacy_policy);
        privacyPolicyTV.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        emailEditText = findViewById(R.id.act_login_etEmailId);
        passwordEditText = findViewById(R.id.act_login_etPswd);

        refCodeEditText = findViewById(R.id.act_new_register_referral_code);
        referralHeader = findViewById(R.id.act_new_register_referral_code_header);
        referralHolder = findViewById(R.id.act_new_register_referral_enter_holder);
        referralCloseButton = findViewById(R.id.act_new_register_referral_holder_close);

        emailEditText.addTextChangedListener(new ViewTextWatcher(emailEditText));
        passwordEditText.addTextChangedListener(new ViewTextWatcher(passwordEditText));
        signIn = findViewById(R.id.act_new_register_signin);
        signIn.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // A stored referral link of exactly 32 characters hides the header and the field, so no
        // code can be typed; any other length leaves the header visible and lets the user open the
        // field.
        if (appHelper.getRefLink().length() != 32) {
            referralHolder.setVisibility(View.GONE);
            setupReferralToggle();
        } else {
            referralHolder.setVisibility(View.GONE);
            referralHeader.setVisibility(View.GONE);
        }

        backBtn = findViewById(R.id.act_new_register_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        AccountManager objAccountManager = AccountManager.get(this);
        Account[] listAccounts = objAccountManager.getAccounts();
        // When several accounts look like email addresses, the last one listed wins.
        for (Account account : listAccounts) {
            if (emailPattern.matcher(account.name).matches()) {
                emailS = account.name;
            }
        }

        emailEditText.setText(emailS);

        signInBtn = findViewById(R.id.frg_login_btnSigin);
        signInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The request uses code 1, which onRequestPermissionsResult checks; returning here
                // means the tap does nothing more until permissions are answered.
                if (!hasPermissions(RegisterActivity.this, requiredPermissions)) {
                    ActivityCompat.requestPermissions(
                            RegisterActivity.this,
                            requiredPermissions,
                            1
                    );
                    return;
                }

                // Check Input Validate:
                if (validateInput()) {
                    // Registration starts only from the reCAPTCHA success callback, not directly
                    // from this tap.
                    requestCaptcha();
                }
            }
        });

        privacyPolicyTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.rewards.example/privacypolicy/"));
                startActivity(browserIntent);
            }
        });

        dataDisclosureTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.rewards.example/terms/"));
                startActivity(browserIntent);
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first six results are checked; network state and vibrate at indices 6 and 7 do
        // not affect the outcome.
        if (requestCode == 1 && grantResults.length > 0) {

            boolean phone = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean coarseLocationPer = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            boolean fineLocationPer = grantResults[2] == PackageManager.PERMISSION_GRANTED;
            final boolean writeExternal = grantResults[3] == PackageManager.PERMISSION_GRANTED;
            final boolean readExternal = grantResults[4] == PackageManager.PERMISSION_GRANTED;
            final boolean accounts = grantResults[5] == PackageManager.PERMISSION_GRANTED;

            // With all six granted the form is validated and registered at once, with no reCAPTCHA
            // step on this path.
            if (phone && coarseLocationPer && fineLocationPer && writeExternal && readExternal && accounts) {
                // Check Input Validate:
                if (validateInput()) {
                    registerUser();
                }
            } else {
                Toast.makeText(RegisterActivity.this, "Permission Denied! Permission is required", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Builds the name-to-code map from every ISO country code, naming each country in the device's
     * default locale.
     */
    public final void loadCountryCodes() {
        String countryNames[] = Locale.getISOCountries();
        for (String countryCode : countryNames) {
            Locale locale = new Locale("", countryCode);
            String countryName = locale.getDisplayCountry();
            countries.put(countryName, countryCode);
        }
    }

    /**
     * Stops at the first failing field, so only one error shows at a time; the shake animation and
     * vibrator must already be set up by onCreate.
     */
    public final boolean validateInput() {
        // Validate Email:
        if (emailEditText.getText().toString().equals("") ||
                !AppUtils.isValidEmail(emailEditText.getText().toString())) {
            emailEditText.startAnimation(shakeAnimation);
            // Vibrates for 300 milliseconds.
            vibrator.vibrate(300);
            emailEditText.setError("Please Enter valid Email");
            return false;
        }

        // Validate Password:
        if (passwordEditText.getText().toString().equals("")) {
            passwordEditText.startAnimation(shakeAnimation);
            vibrator.vibrate(300);
            passwordEditText.setError("Please Enter Password");
            return false;
        }


        return true;
    }

    /**
     * Sends the form with the device ID, the Android ID and the stored referral link; the typed
     * referral code is sent as a separate argument.
     */
    public void registerUser() {
        String pass, email, imeNo, androidId;
        TelephonyManager telephonyManager;
        telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

        email = emailEditText.getText().toString();
        pass = passwordEditText.getText().toString();
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);


        // getDeviceId needs READ_PHONE_STATE, so registration stops here with a toast when it is
        // missing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {

            Toast.makeText(this, "Permission not granted", Toast.LENGTH_SHORT).show();
            return;
        }
        imeNo = telephonyManager.getDeviceId();
        String referal = appHelper.getRefLink();

        // Indeterminate and not cancelable, so the user cannot leave it; both callbacks dismiss
        // it.
        final ProgressDialog progressDialog = ProgressDialog.show(RegisterActivity.this, "", "Please wait...", true, false);

        RestAdapter restAdapter = RestAdapterFactory.createRestAdapter();
        UserApi userApi = restAdapter.create(UserApi.class);

        userApi.newRegisterUser(pass, refCodeEditText.getText().toString(), email, imeNo, androidId, referal, new Callback<ReedeemModelNew>() {
            @Override
            public void success(final ReedeemModelNew resultJson, Response response) {
                progressDialog.dismiss();
                // Only status 200 is parsed; another status below 500 just closes the progress
                // dialog with no message.
                if (response.getStatus() == 200) {

                    try {
                        // A null body or result throws here and lands in the catch below, which
                        // shows the generic toast.
                        if (resultJson.getResult().equalsIgnoreCase("success")) {

                            final AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);

                            LayoutInflater inflater = getLayoutInflater();
                            View view = inflater.inflate(R.layout.dlg_alert_message, null);


                            builder.setView(view);
                            final AlertDialog dialog = builder.create();

                            TextView tv_dlg_msg = view.findViewById(R.id.tv_dlg_msg);

                            tv_dlg_msg.setText(resultJson.getMessage());

                            Button okBtn = view.findViewById(R.id.exit_btn_ok);
                            okBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // Leaves for the login screen after a successful registration.
                                    onBackPressed();
                                }
                            });

                            dialog.show();


                        } else {
                            AppUtils.showMessage(RegisterActivity.this, resultJson.getMessage());
                        }
                    } catch (Exception e) {
                        Toast.makeText(RegisterActivity.this, "Some error occured! please try again", Toast.LENGTH_SHORT).show();
                    }

                } else if (response.getStatus() >= 500) {
                    showServerBusy();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A network or conversion failure only closes the progress dialog; nothing is
                // shown to the user.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Clears a field's error as soon as it holds text, and for the referral field hides the close
     * button while a code is typed.
     */
    public class ViewTextWatcher implements TextWatcher {

        public View view;

        public ViewTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (view.getId() == R.id.act_new_register_referral_code) {
                if (s.length() != 0)
                    referralCloseButton.setVisibility(View.GONE);
                else
                    referralCloseButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Only the email and password fields are handled; any other view id falls through
            // without a change.
            switch (view.getId()) {

                case R.id.act_login_etEmailId:
                    if (!emailEditText.getText().toString().equals("")) {
                        emailEditText.setError(null);
                    }
                    break;
                case R.id.act_login_etPswd:
                    if (!passwordEditText.getText().toString().equals("")) {
                        passwordEditText.setError(null);
                    }
                    break;
            }
        }
    }

    /**
     * Asks the SafetyNet reCAPTCHA API for a token; the listeners are tied to this activity, so
     * they are dropped once it stops.
     */
    public final void requestCaptcha() {
        try {
            SafetyNet.getClient(RegisterActivity.this)
                    .verifyWithRecaptcha("YOUR_RECAPTCHA_SITE_KEY")
                    .addOnSuccessListener(this,
                            new OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse>() {
                                @Override
                                public void onSuccess(SafetyNetApi.RecaptchaTokenResponse response) {
                                    String userResponseToken = response.getTokenResult();
                                    Log.i(logTag, "onSuccess: token received");
                                    // An empty token ends the flow quietly, with no registration
                                    // and no message.
                                    if (!userResponseToken.isEmpty()) {
                                        registerUser();
                                    }
                                }
                            })
                    .addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // Every failure shows the same toast; the detail only goes to the log.
                            Toast.makeText(RegisterActivity.this, "Some error occured! Please try again", Toast.LENGTH_LONG).show();
                            if (e instanceof ApiException) {
                                // An error occurred when communicating with the
                                // reCAPTCHA service. Refer to the status code to
                                // handle the error appropriately.
                                ApiException apiException = (ApiException) e;
                                int statusCode = apiException.getStatusCode();
                                Log.d(logTag, "Error: " + CommonStatusCodes
                                        .getStatusCodeString(statusCode));
                            } else {
                                // A different, unknown type of error occurred.
                                Log.d(logTag, "Error: " + e.getMessage());
                            }
                        }
                    });
        } catch (Exception ignore) {
            // Catches exceptions thrown while building the request; these are only logged.
            Log.i(logTag, "requestCaptcha: " + ignore.getMessage());
        }
    }

    public final void showServerBusy() {
        // Shown for 5000 milliseconds on the view with id root.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.root), "It's not you, it's us! We are facing a surge of demand right now to fulfill your request, Please try again later", 5000);
        snackbar.show();
    }

    @Override
    public void onBackPressed() {
        // The "from" extra of "splash" matches what the splash screen sends, so login opens the
        // same way from both places.
        Intent loginIntent = new Intent(RegisterActivity.this, LoginActivity.class);
        loginIntent.putExtra("from", "splash");
        startActivity(loginIntent);
        // Finishing removes this screen, so the login screen is not stacked on top of it.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.init(this);
        // Must come before setContentView, or the window feature request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_new_register);

        // Must exist before initViews, which reads the stored referral link from it.
        appHelper = new PreferenceStore(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }

        // On an emulator or virtual device the message shows and, 5 seconds later, the session is
        // cleared and the screen closes; the rest of onCreate still runs meanwhile.
        if (AppUtils.isEmulator() || AppUtils.isVirtualDevice()) {
            AppUtils.showMessage(RegisterActivity.this, "Please install app in real device only.");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    appHelper.clearSession();
                    finish();
                }
            }, 5000);
        }
        // These two are created before the network check, so validateInput has them whenever
        // initViews has run.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);

        // With no network initViews is skipped, so no views are bound and no click listeners
        // exist.
        if (!AppUtils.isNetworkAvailable(RegisterActivity.this)) {
            AppUtils.showMessage(RegisterActivity.this, "Please Check Your Internet Connection.");
        } else {
            initViews();
        }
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
