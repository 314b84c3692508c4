/*
 * Video rewards screen with a toolbar whose navigation icon acts as back, a main frame and a
 * no-connection layout. When a network is present at creation the main frame is shown and the
 * watch button only warns if the connection is lost later; without one, a message is shown and the
 * layouts keep their visibility from the layout file. The PreferenceStore created here is not kept
 * in any field.
 */
package com.drarinix.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brirora.R;

import unnamed.AppUtils;
import unnamed.PreferenceStore;

public class SuperSonicVideoActivity extends AppCompatActivity {

    public LinearLayout noConnectionLayout, mainFrame;
    public Button watchVideoButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_sonic_video);
        new PreferenceStore(this);
        watchVideoButton = findViewById(R.id.btnWatchVideo);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Video Rewards");
        mainFrame = findViewById(R.id.frame_main);
        noConnectionLayout = findViewById(R.id.noConnec);
        // Setting ActionBar
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only after setSupportActionBar above.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (AppUtils.isNetworkAvailable(this)) {
            mainFrame.setVisibility(View.VISIBLE);
            noConnectionLayout.setVisibility(View.GONE);
            try {
                watchVideoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The button only shows a message when the network has gone; with a
                        // connection a tap does nothing.
                        if (!AppUtils.isNetworkAvailable(SuperSonicVideoActivity.this))
                            AppUtils.showMessage(SuperSonicVideoActivity.this, "Please Check Your Internet Connection.");
                    }
                });

            } catch (Exception ignored) {
            }
        } else AppUtils.showMessage(this, "Please Check Your Internet Connection.");
    }

}
