/*
 * Runs a captcha task: fetches a captcha image with a nonce, shows it, and sends the user's typed
 * answer back with that nonce. fetchCaptcha stores the nonce that sendSolveAnswer reads, so each
 * answer goes with the most recently loaded captcha. After a reply to a submission, a new captcha
 * is fetched when the network is available. onCreate also places a banner ad and preloads an
 * interstitial that is shown after a reply if it has loaded; onDestroy releases both ads. Network
 * availability is checked before each fetch and submit, and a message is shown instead when
 * offline.
 */
package com.drarinix.NewUi.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brirora.R;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.drarinix.models.SolveAndEarnModel;
import com.drarinix.models.SolveAndEarnSendData;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.ApiService;
import unnamed.RestAdapterFactory;
import unnamed.AppInitializer;
import unnamed.AppUtils;
import unnamed.NotificationHelper;

public class SolveAndEarnActivity extends AppCompatActivity {

    public ImageView captchaImage;
    /**
     * Written by fetchCaptcha's success callback and read by sendSolveAnswer; null until the first
     * captcha response arrives.
     */
    public String nonce;
    public Button backButton,confirmButton;
    public EditText answerInput;
    public RelativeLayout refreshCaptchaHolder;
    public boolean submitting;
    public AdView bannerAd;
    public InterstitialAd interstitialAd;

    /**
     * Hands the PNG bytes to Glide. Both listener methods return false, so Glide still sets the
     * image, or applies its own error handling, on captchaImage.
     */
    public final void displayCaptcha(byte[] data) {
        DrawableTypeRequest<byte[]> request = Glide.with(this).load(data);
        request.listener(new RequestListener<byte[], GlideDrawable>() {
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, byte[] model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, byte[] model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }


                });
        request.into(captchaImage);
    }

    public final void fetchCaptcha() {
        ApiService apiService = RestAdapterFactory.getRestAdapter(this).create(ApiService.class);
        apiService.getSolveAndEarn(new Callback<SolveAndEarnModel>() {
            @Override
            public void success(SolveAndEarnModel solveAndEarnModel, Response response) {
                // Any exception from decoding or display is swallowed and the previous captcha
                // stays visible. For example, BitmapFactory returns null for bytes it cannot
                // decode, and compress then throws. The nonce has already been replaced by then.
                try {
                    nonce = solveAndEarnModel.getNonce();
                    // The image arrives as Base64. It is decoded, turned into a Bitmap and
                    // re-encoded as PNG; PNG is lossless, so compress ignores the quality value
                    // 85.
                    final byte[] decodedString = Base64.decode(solveAndEarnModel.getImage(), Base64.DEFAULT);

                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    decodedByte.compress(Bitmap.CompressFormat.PNG, 85, stream);

                    // Skips display when the activity was destroyed or is finishing while the
                    // request was in flight, since Glide refuses loads for a destroyed activity.
                    if (isActivityAlive(SolveAndEarnActivity.this)) {

                        displayCaptcha(stream.toByteArray());
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void failure(RetrofitError error) {

                try {
                    // getResponse() is null for network-level errors. The exception that follows
                    // is caught; it and any status other than 403 show the general message below.
                    Integer codeValue = Integer.valueOf(error.getResponse().getStatus());
                    // A 403 goes to handleForbidden with the response's reason phrase and returns
                    // without the general message; any other status, for example 500, falls
                    // through to it.
                    if (codeValue == 403) {
                        AppUtils.handleForbidden(SolveAndEarnActivity.this, error.getResponse().getReason());
                        return;
                    }
                } catch (Exception ignored) {
                }
                AppUtils.showMessage(SolveAndEarnActivity.this, "Unable to load captcha. Please try again.");
            }
        });
    }

    /**
     * Shows an indeterminate progress dialog that the user cannot cancel, then posts the current
     * nonce with the trimmed answer.
     */
    public final void sendSolveAnswer() {
        final ProgressDialog progressDialog = ProgressDialog.show(SolveAndEarnActivity.this, "", "Please wait...", true, false);

        ApiService apiService = RestAdapterFactory.getRestAdapter(this).create(ApiService.class);
        apiService.sendSolveAndEarnData(nonce, answerInput.getText().toString().trim(), new Callback<SolveAndEarnSendData>() {
            @Override
            public void success(SolveAndEarnSendData solveAndEarnSendData, Response response) {
                try {
                    // Only If Ad is Loaded... Will show ad
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Only a "success" result schedules a reminder notification, with a delay of
                    // 20 * 60 * 1000 = 1,200,000 ms, which is 20 minutes.
                    if (solveAndEarnSendData.getResult().equals("success")) {
                        NotificationHelper mNotificationHelper = new NotificationHelper(SolveAndEarnActivity.this);
                        mNotificationHelper.scheduleNotification("RewardsApp", "Your Solve and Earn is Ready!", 7, 20 * 60 * 1000);
                    }
                    // The server's message is shown for every result, right or wrong.
                    Toast.makeText(SolveAndEarnActivity.this, solveAndEarnSendData.getMessage(), Toast.LENGTH_SHORT).show();
                    if (submitting) {
                        submitting = false;
                    }
                    // A new captcha is requested after every reply, replacing the nonce just used.
                    if (AppUtils.isNetworkAvailable(SolveAndEarnActivity.this)) {
                        triggerCaptchaRefresh(SolveAndEarnActivity.this);
                    } else {
                        AppUtils.showMessage(SolveAndEarnActivity.this, "Please Check Your Internet Connection.");
                    }
                } catch (Exception ignore) {
                    // An exception anywhere in the block above skips the remaining steps,
                    // including the captcha refresh, and is only logged.
                    Log.i("SolveAndEarnActivity", "success: Ignorable Exception then");

                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the dialog is dismissed and the error is only logged; the user sees
                // no message and no new captcha is fetched.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.d("tag", "image :: " + error.toString());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(this);
        setContentView(R.layout.activity_solve_and_earn);
        // From Lollipop on, the status bar is tinted with the screen's blue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.billpay_blue));
        }
        submitting = false;
        backButton = (Button) findViewById(R.id.act_solve_earn_back);
        captchaImage = (ImageView) findViewById(R.id.act_solve_img_captcha);
        refreshCaptchaHolder = (RelativeLayout) findViewById(R.id.act_solve_refresh_captcha);
        confirmButton = (Button) findViewById(R.id.act_solve_btnConfirm);
        answerInput = (EditText) findViewById(R.id.act_solve_etans);

        // The banner is built in code from a string-resource placement id and added to
        // banner_container; onDestroy destroys it.
        bannerAd = new AdView(this, getString(R.string.facebookBanner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();

        // Preloaded here so that sendSolveAnswer can show it once isAdLoaded reports true.
        interstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

        interstitialAd.loadAd();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The first captcha is fetched only when online; otherwise the screen waits for the
        // refresh control.
        if (AppUtils.isNetworkAvailable(SolveAndEarnActivity.this)) {
            fetchCaptcha();
        } else {
            AppUtils.showMessage(SolveAndEarnActivity.this, "Please Check Your Internet Connection.");
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs on the trimmed text, the same text that is sent, so a
                // whitespace-only answer is rejected here.
                if (!TextUtils.isEmpty(answerInput.getText().toString().trim())) {
                    if (AppUtils.isNetworkAvailable(SolveAndEarnActivity.this)) {
                        triggerSubmit(SolveAndEarnActivity.this);
                    } else {
                        AppUtils.showMessage(SolveAndEarnActivity.this, "Please Check Your Internet Connection.");
                    }
                } else {
                    Toast.makeText(SolveAndEarnActivity.this, "Please Enter Answer", Toast.LENGTH_SHORT).show();
                }

            }
        });

        refreshCaptchaHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(SolveAndEarnActivity.this)) {
                    triggerCaptchaRefresh(SolveAndEarnActivity.this);
                } else {
                    AppUtils.showMessage(SolveAndEarnActivity.this, "Please Check Your Internet Connection.");
                }
            }
        });
    }

    /**
     * Static wrappers around the instance calls, used by the click handlers and by the submission
     * callback.
     */
    public static void triggerSubmit(SolveAndEarnActivity activity) {
        activity.sendSolveAnswer();
    }

    public static void triggerCaptchaRefresh(SolveAndEarnActivity activity) {
        activity.fetchCaptcha();
    }

    /**
     * These lifecycle overrides only call through to the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Both ads are released before super.onDestroy; the null checks cover an onCreate that ended
     * before they were created.
     */
    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
    }

    // False only for a null context or a destroyed/finishing instance of this activity
    public static boolean isActivityAlive(Context context) {
        if (context == null) {
            return false;
        }

        //Check for an Activity Context
        if (context instanceof SolveAndEarnActivity) {
            SolveAndEarnActivity activity = (SolveAndEarnActivity) context;

            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }
        // Any other non-null context, such as an application context, counts as alive.
        return true;
    }

}
