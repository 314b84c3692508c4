/*
 * Shows a prize wheel that awards an activity score from the server and keeps a running total for
 * the day. onCreate fetches today's score through loadSpinActivity, builds the ten wheel slices
 * and wires the spin button. Each tap signs a token and calls startSpin. On a success reply,
 * startSpin parses the server's message as the points, adds them to activityScore and rotates the
 * wheel. The score text is updated only once the wheel stops. spinInProgress stops a second
 * rotation from starting while one is running, and onDestroy releases both ad views.
 */
package com.drarinix.NewUi.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bluehomestudio.luckywheel.LuckyWheel;
import com.brirora.R;
import com.bumptech.glide.Glide;
import com.drarinix.activity.BriroRaActivity;
import com.drarinix.models.ReedeemModelNew;
import com.drarinix.models.SpinActModelNew;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.ApiService;
import unnamed.AppInitializer;
import unnamed.AppUtils;
import unnamed.NotificationHelper;
import unnamed.OnWheelStopListener;
import unnamed.PreferenceStore;
import unnamed.RestAdapterFactory;
import unnamed.WheelSlice;

public class SpinAndEarnActivity extends BriroRaActivity{

    public LuckyWheel luckyWheel;
    public Button spinButton;
    public TextView scoreText;
    public Button backButton;
    public InterstitialAd interstitialAd;
    public List<WheelSlice> wheelPieces;
    public AdView bannerAd;
    public ImageView bannerImage, outsideImage;
    /**
     * Raw points string from the load reply; it keeps "0" if that reply never arrives or has no
     * user activity.
     */
    public String activityPoints = "0";
    /**
     * Running total shown to the user. loadSpinActivity sets its starting value and each
     * successful spin adds the points it won.
     */
    public Double activityScore = 0.0;
    public TextView leaderboardText;
    /**
     * Set just before a rotation starts and cleared in the wheel-stop listener. A success reply
     * that arrives while it is true is dropped after its notification call.
     */
    public boolean spinInProgress = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppInitializer.init(this);

        setContentView(R.layout.activity_spin_and_earn);

        luckyWheel = findViewById(R.id.act_spin_earn_luckyWheel);
        spinButton = findViewById(R.id.act_spin_earn_spin);
        scoreText = findViewById(R.id.act_spin_earn_score);
        backButton = findViewById(R.id.act_spin_earn_back);
        bannerImage = findViewById(R.id.act_spin_earn_banner);
        outsideImage = findViewById(R.id.act_spin_earn_outside_image);
        leaderboardText = findViewById(R.id.act_spin_earn_gotoleaderboard);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // change the status bar color
            window.setStatusBarColor(getResources().getColor(R.color.billpay_blue));
        }

        Glide.with(this).load(R.drawable.outside_circle).into(outsideImage);
        Glide.with(this).load(R.drawable.img_spin_earn).into(bannerImage);

        // Created here but loaded only on each spin tap. The wheel-stop listener shows it only if
        // that load has finished.
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

        // Shows a non-cancelable progress dialog that stays up until the score reply or a failure
        // dismisses it.
        loadSpinActivity();

        // The banner is added to the container before loadAd, so it has a place in the layout when
        // the ad arrives.
        bannerAd = new AdView(this, getString(R.string.facebookBanner), AdSize.BANNER_HEIGHT_50);

        LinearLayout bannerContainer = (LinearLayout) this.findViewById(R.id.banner_container);

        bannerContainer.addView(bannerAd);

        bannerAd.loadAd();

        leaderboardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent leaderBoardIntent = new Intent(SpinAndEarnActivity.this, SpinAndEarnLeaderboardActivity.class);
                startActivity(leaderBoardIntent);
            }
        });

        // Both setup calls need luckyWheel and spinButton, so they must stay after the
        // findViewById calls above.
        setupWheelPieces();
        setupSpinButton();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sends the signature and timestamp to spinWheel behind a progress dialog that cannot be
     * cancelled. A reply whose result is not "success" only shows the server's message. A
     * successful reply must carry the points as an integer string in its message. If parseInt
     * throws, the exception is caught and logged, no rotation happens and the score stays
     * unchanged.
     */
    public final void startSpin(String signature, long timeStamp) {

        final ProgressDialog progressDialog = ProgressDialog.show(SpinAndEarnActivity.this, "", "Please wait...", true, false);

        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(SpinAndEarnActivity.this);

        final ApiService apiService = restAdapter.create(ApiService.class);

        apiService.spinWheel(signature, timeStamp, new Callback<ReedeemModelNew>() {
            @Override
            public void success(final ReedeemModelNew reedeemModelNew, Response response) {
                try {
                    // The dialog is dismissed first so that it closes even when a later step
                    // throws into the catch below.
                    progressDialog.dismiss();
                    if (!reedeemModelNew.getResult().equals("success")) {
                        AppUtils.showMessage(SpinAndEarnActivity.this, reedeemModelNew.getMessage());
                    } else {
                        // This runs before the in-progress check, so it fires even for a reply
                        // that is then ignored.
                        new NotificationHelper(SpinAndEarnActivity.this).showNotification("Rewards Hub", "Your Spin & Earn is Ready!", 6, 600000);

                        if(spinInProgress) {
                            return;
                        }

                        spinInProgress = true;

                        int activityPoints = Integer.parseInt(reedeemModelNew.getMessage());

                        // Worked example: activityScore 12.0 and a message of "5" give 12.0 + 5 =
                        // 17.0, so newScore is "17.0". It is captured here so the listener shows
                        // this reply's total.
                        final String newScore = String.valueOf(activityScore + activityPoints);
                        activityScore = activityScore + activityPoints;

                        // The parsed points are passed as the rotation target. The listener set
                        // next handles the moment the wheel reaches it.
                        luckyWheel.rotateWheelTo(activityPoints);
                        luckyWheel.setLuckyWheelReachTheTarget(new OnWheelStopListener() {
                            @Override
                            @SuppressLint("SetTextI18n")
                            public void onWheelStop() {
                                if (interstitialAd.isAdLoaded()) {
                                    interstitialAd.show();
                                }
                                scoreText.setText("Today's Activity Score : " + newScore);
                                AppUtils.showMessage(SpinAndEarnActivity.this, "Wooho! You got " + reedeemModelNew.getMessage() + " activity score. Try after 10 minutes to get more activity score.");
                                // Clearing the flag here, and not when the reply arrives, keeps
                                // further replies out until the animation has finished.
                                spinInProgress = false;
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.i("SpinAndEarnActivity", "success: Exception Caught: " + e.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                try {
                    // getResponse() is null when no HTTP reply arrived, and the resulting
                    // exception is swallowed. Only a 403 shows its reason phrase; anything else
                    // gets the general message below.
                    if (Integer.valueOf(error.getResponse().getStatus()) == 403) {
                        AppUtils.showErrorMessage(SpinAndEarnActivity.this, error.getResponse().getReason());
                        return;
                    }
                } catch (Exception ignorable) {
                }
                AppUtils.showMessage(SpinAndEarnActivity.this, "Spin failed. Please try again.");
            }
        });
    }

    /**
     * Builds the ten slices with images numbered 1 to 10. Each of the colours spin_1 to spin_5 is
     * used twice, in the order 1,2,3,4,5,2,3,1,5,4. The slices are handed to the wheel in one
     * addWheelItems call, so this must run after luckyWheel is bound.
     */
    public final void setupWheelPieces() {
        wheelPieces = new ArrayList<>();

        wheelPieces.add(new WheelSlice(getResources().getColor(R.color.spin_1), BitmapFactory.decodeResource(getResources(), R.drawable.spin_number_1)));
        wheelPieces.add(new WheelSlice(getResources().getColor(R.color.spin_2), BitmapFactory.decodeResource(getResources(), R.drawable.spin_number_2)));
        wheelPieces.add(new WheelSlice(getResources().getColor(R.color.spin_3), BitmapFactory.decodeResource(getResources(), R.drawable.spin_number_3)));
        wheelPieces.add(new WheelSlice(getResources().getColor(R.color.spin_4), BitmapFactory.decodeResource(getResources(), R.drawable.spin_number_4)));
        wheelPieces.add(new WheelSlice(getResources().getColor(R.color.spin_5), BitmapFactory.decodeResource(getResources(), R.drawable.spin_number_5)));
        wheelPieces.add(new WheelSlice(getResources().getColor(R.color.spin_2), BitmapFactory.decodeResource(getResources(), R.drawable.spin_number_6)));
        wheelPieces.add(new WheelSlice(getResources().getColor(R.color.spin_3), BitmapFactory.decodeResource(getResources(), R.drawable.spin_number_7)));
        wheelPieces.add(new WheelSlice(getResources().getColor(R.color.spin_1), BitmapFactory.decodeResource(getResources(), R.drawable.spin_number_8)));
        wheelPieces.add(new WheelSlice(getResources().getColor(R.color.spin_5), BitmapFactory.decodeResource(getResources(), R.drawable.spin_number_9)));
        wheelPieces.add(new WheelSlice(getResources().getColor(R.color.spin_4), BitmapFactory.decodeResource(getResources(), R.drawable.spin_number_10)));

        luckyWheel.addWheelItems(wheelPieces);
    }

    /**
     * The key is decoded once here; the token and timestamp are built on each tap, so every
     * request carries its own timestamp and signature.
     */
    public void setupSpinButton() {
        // Token built from the native key, the user id and the timestamp
        final PreferenceStore session = new PreferenceStore(SpinAndEarnActivity.this);
        // Flag 0 is Base64.DEFAULT. The decoded text is trimmed again on every tap, when the token
        // is built.
        final String str = new String(Base64.decode(getNativeKey(), 0));

        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts an interstitial load on every tap, even without a network connection, so
                // an ad may be ready when the wheel stops.
                interstitialAd.loadAd();
                if (AppUtils.isNetworkAvailable(SpinAndEarnActivity.this)) {
                    // The same timestamp goes into the token and is also sent with the request, so
                    // the signature and the sent time describe one moment.
                    final long timestamp = System.currentTimeMillis();
                    // The pieces are joined with no separator. For example, user id 42 at
                    // timestamp 1000 appends "421000" to the key text.
                    final String token = str.trim() + session.getUId() + timestamp;
                    startSpin(AppUtils.buildSignature(token), timestamp);
                } else {
                    Toast.makeText(SpinAndEarnActivity.this, "Please check your internet connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fetches today's points for this user. An empty points string leaves activityScore at 0.0 and
     * the score text unchanged. A non-numeric string makes parseDouble throw, so the text is not
     * set, but activityPoints already holds the raw string. A null user activity also lands in the
     * catch block. Both paths dismiss the dialog.
     */
    public final void loadSpinActivity() {
        final ProgressDialog progressDialog = ProgressDialog.show(SpinAndEarnActivity.this, "", "Please wait...", true, false);

        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(SpinAndEarnActivity.this);

        final ApiService apiService = restAdapter.create(ApiService.class);

        apiService.spinActivity(new Callback<SpinActModelNew>() {
            @Override
            public void success(SpinActModelNew spinActModelNew, Response response) {
                try {
                    activityPoints = spinActModelNew.getUserActivity().getPoints();

                    if(!activityPoints.equals("")) {
                        activityScore = Double.parseDouble(activityPoints);

                        scoreText.setText("Today's Activity Score : " + activityPoints);
                    }

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    Log.i("SpinAndEarnActivity", "success: Ignorable Exception");
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Same 403 handling as startSpin: getResponse is null when no HTTP reply arrived,
                // the exception is swallowed, and the general message follows.
                progressDialog.dismiss();
                try {
                    if (Integer.valueOf(error.getResponse().getStatus()) == 403) {
                        AppUtils.showErrorMessage(SpinAndEarnActivity.this, error.getResponse().getReason());
                        return;
                    }
                } catch (Exception ignorable) {
                }
                AppUtils.showMessage(SpinAndEarnActivity.this, "Unable to load activity score. Please try again.");
            }
        });
    }

    @Override
    public void onDestroy() {
        // Both ads are checked for null and destroyed before super.onDestroy, so the ad views are
        // released while the activity still exists.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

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
