/*
 * Video screen that shows a progress bar while being created and hides it again in onResume,
 * onPause and onDestroy. The "no more videos" text gets its message in onCreate but stays hidden,
 * and the PreferenceStore built in initAppHelper is not stored anywhere.
 */
package com.drarinix.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brirora.R;

import unnamed.PreferenceStore;

public class VungleActivity extends AppCompatActivity {

    public ProgressBar progressBar;
    /**
     * Message put into noMoreVideoText in onCreate; the text view stays GONE after that.
     */
    public String noMoreVideoMessage = "No more video rewards, Please try after sometime";
    public TextView noMoreVideoText;

    public final void initAppHelper() {
        new PreferenceStore(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);
        progressBar = findViewById(R.id.progressBar);
        noMoreVideoText = findViewById(R.id.tvNomoreVideo);
        noMoreVideoText.setText(noMoreVideoMessage);
        progressBar.setVisibility(View.VISIBLE);
        noMoreVideoText.setVisibility(View.GONE);
        initAppHelper();
    }

    @Override
    public void onResume() {
        // Hides the bar that onCreate showed, so it is visible only until the screen first
        // resumes.
        progressBar.setVisibility(View.GONE);
        super.onResume();
    }

    @Override
    public void onPause() {
        progressBar.setVisibility(View.GONE);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        progressBar.setVisibility(View.GONE);
        super.onDestroy();
    }
}
