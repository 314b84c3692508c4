/*
 * Shows one reward video through AdManager. onCreate shows a spinner and hides the no-video text.
 * onResume opens an ad session, and a successful session fetches a Store_Open placement whose
 * events reach placementListener. A FETCHED event displays the ad. NO_AD and DISMISSED close the
 * activity, while a failed session or an ERROR event reveals the no-video text. Both listeners
 * share progressBar and noVideoText, which onCreate must bind before any callback arrives.
 */
package com.drarinix.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brirora.R;

import unnamed.PlacementType;
import unnamed.JsonPayload;
import unnamed.ReportListener;
import unnamed.SessionListener;
import unnamed.AdManager;
import unnamed.ProfileQuestion;

public class NativexActivity extends AppCompatActivity {

    public String tag = "NATIVEX";
    /**
     * Passed to AdManager.createSession each time the activity resumes.
     */
    public String placementId = "YOUR_NATIVEX_APP_ID";
    /**
     * Used both as the on-screen no-video text and as the toast when no ad is available.
     */
    public String			noVideoMessage			= "No more video rewards, Please try after sometime";
    public ProgressBar progressBar;
    public TextView noVideoText;

    /**
     * A failed session hides the spinner and shows the no-video text. A successful one logs the
     * currency name and starts the fetch.
     */
    public SessionListener sessionListener = new SessionListener()
    {
        @Override
        public void onSessionCreated(boolean success, boolean disabledLiveForCountry, String currencyName)
        {
            if (success) {
                progressBar.setVisibility(View.GONE);
                Log.d(tag, "createSessionCompleted" + currencyName);
                AdManager.fetchAd(NativexActivity.this, PlacementType.Store_Open, placementListener);
            } else {
                progressBar.setVisibility(View.GONE);
                noVideoText.setVisibility(TextView.VISIBLE);
            }
        }
    };

    /**
     * Every event in the switch hides the spinner. Only FETCHED, NO_AD, ERROR and DISMISSED do
     * more than log.
     */
    public ReportListener placementListener = new ReportListener()
    {
        @Override
        public void onEvent(ProfileQuestion event, JsonPayload jsonPlacement, String message)
        {
            // Prints the placement payload to standard output for every event, before it is
            // dispatched.
            System.out.println("Placement: " + jsonPlacement.getValue());

            switch (event)
            {
                case NO_AD:
                    progressBar.setVisibility(View.GONE);
                    Log.d(tag, "NO_AD");
                    // The screen closes and a toast gives the same message the no-video text would
                    // have shown.
                    finish();
                    Toast.makeText(NativexActivity.this, noVideoMessage, Toast.LENGTH_SHORT).show();
                    break;
                case ERROR:
                    progressBar.setVisibility(View.GONE);
                    Log.d(tag, "ERROR");
                    noVideoText.setVisibility(TextView.VISIBLE);
                    break;
                case DOWNLOADING:
                    progressBar.setVisibility(View.GONE);
                    Log.d(tag, "DOWNLOADING");
                    break;
                case FETCHED:
                    progressBar.setVisibility(View.GONE);
                    Log.d(tag, "FETCHED");
                    // The ad is shown as soon as it is fetched, on the same Store_Open placement.
                    AdManager.showAd(NativexActivity.this, PlacementType.Store_Open, null);
                    break;
                case ALREADY_FETCHED:
                    progressBar.setVisibility(View.GONE);
                    Log.d(tag, "ALREADY_FETCHED");
                    break;
                case BEFORE_DISPLAY:
                    progressBar.setVisibility(View.GONE);
                    Log.d(tag, "BEFORE_DISPLAY");
                    break;
                case DISPLAYED:
                    progressBar.setVisibility(View.GONE);
                    Log.d(tag, "DISPLAYED");
                    break;
                case ALREADY_SHOWN:
                    progressBar.setVisibility(View.GONE);
                    Log.d(tag, "ALREADY_SHOWN");
                    break;
                case USER_NAVIGATES_OUT_OF_APP:
                    progressBar.setVisibility(View.GONE);
                    Log.d(tag, "USER_NAVIGATES_OUT_OF_APP");
                    break;
                case DISMISSED:
                    progressBar.setVisibility(View.GONE);
                    Log.d(tag, "DISMISSED");
                    // Closing the ad also closes this screen, returning the user to the one before
                    // it.
                    finish();
                    break;
                case EXPIRED:
                    progressBar.setVisibility(View.GONE);
                    Log.d(tag, "EXPIRED");
                    break;
                case IMPRESSION_CONFIRMED:
                    progressBar.setVisibility(View.GONE);
                    Log.d(tag, "IMPRESSION_CONFIRMED");
                    break;
                case AD_CONVERTED:
                    progressBar.setVisibility(View.GONE);
                    Log.d(tag,"AD_CONVERTED");
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The spinner stays visible until the first session or placement callback hides it.
        setContentView(R.layout.activity_videos);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        noVideoText = (TextView) findViewById(R.id.tvNomoreVideo);
        noVideoText.setText(noVideoMessage);
        progressBar.setVisibility(View.VISIBLE);
        noVideoText.setVisibility(TextView.GONE);

    }

    /**
     * Starts an ad session; an ad is fetched once the session has been created.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        // Runs on every resume, so returning to this screen opens a new session and, through
        // sessionListener, a new fetch.
        AdManager.createSession(this, placementId, sessionListener);
    }


}
