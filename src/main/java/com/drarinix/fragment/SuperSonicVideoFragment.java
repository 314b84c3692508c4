/*
 * Shows the rewarded-video screen. If the device is online when the view is built, it creates
 * OfferWallMethods, calls SuperSonicVideo on it, and lets the watch button play a rewarded video
 * through its mediation agent; otherwise it shows a no-connection panel. The connection is checked
 * again on each tap, and if it has been lost the screen switches to that same panel. Once a
 * connection exists, the panel's retry button asks the host HomeScreenActivity to load a new
 * OfferWallFragment.
 */
package com.drarinix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brirora.R;
import com.drarinix.activity.HomeScreenActivity;
import com.drarinix.utils.OfferWallMethods;
import com.drarinix.utils.Utility;

public class SuperSonicVideoFragment extends Fragment {

    Button btnWatchVideo;
    /**
     * Returned from onCreateView; it stays null if inflation throws, and null is then returned.
     */
    private View rooView = null;
    OfferWallMethods offerWallMethods;

    /**
     * Log tag for the catch block below.
     */
    String TAG="SUPERSONICLISTENER:: ";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try{

            rooView = inflater.inflate(R.layout.frg_video_rewards, container,false);
            btnWatchVideo = (Button)rooView.findViewById(R.id.btnWatchVideo);
            final LinearLayout frg_wallContainer = (LinearLayout)rooView.findViewById(R.id.frame_main);
            final LinearLayout llNoconn = (LinearLayout)rooView.findViewById(R.id.noConnec);

            // Connectivity is checked once here. OfferWallMethods is created only on this branch,
            // which is also the only branch that sets the watch button's handler.
            if (Utility.hasConnection(getActivity())){
                frg_wallContainer.setVisibility(View.VISIBLE);
                llNoconn.setVisibility(View.GONE);

                offerWallMethods = new OfferWallMethods(getActivity());
                offerWallMethods.SuperSonicVideo();

                btnWatchVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        if (Utility.hasConnection(getActivity())){
                            // Plays only when the agent reports a video ready; otherwise an alert
                            // says no video is available and nothing else changes.
                            if (offerWallMethods.mMediationAgent.isRewardedVideoAvailable()) {
                                offerWallMethods.mMediationAgent.showRewardedVideo();
                            } else {
                                Utility.alertDialog(getActivity(), "Video Not Available");
                            }
                        } else {
                            // If the connection is gone at tap time, the video panel is hidden,
                            // and nothing here shows it again; only retry leads elsewhere.
                            frg_wallContainer.setVisibility(View.GONE);
                            llNoconn.setVisibility(View.VISIBLE);

                            Button btnRetry = (Button) llNoconn.findViewById(R.id.btnRetry);
                            btnRetry.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Retry does nothing while the device is still offline. When
                                    // online, it sets the activity's fragmentClass to an empty
                                    // string and then loads a new OfferWallFragment. Both casts
                                    // require the host activity to be a HomeScreenActivity.
                                    if(Utility.hasConnection(getActivity())) {
                                        ((HomeScreenActivity) getActivity()).fragmentClass = "";
                                        ((HomeScreenActivity) getActivity()).loadFragmentNavigation(new OfferWallFragment());
                                    }
                                }
                            });
                        }


                    }
                });
            } else {
                frg_wallContainer.setVisibility(View.GONE);
                llNoconn.setVisibility(View.VISIBLE);

                Button btnRetry=(Button) llNoconn.findViewById(R.id.btnRetry);
                btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same retry rule as the tap-time branch: it acts only when a connection
                        // exists.
                        if(Utility.hasConnection(getActivity())) {

                            ((HomeScreenActivity)getActivity()).fragmentClass = "";
                            ((HomeScreenActivity)getActivity()).loadFragmentNavigation(new OfferWallFragment());

                        }
                    }
                });

            }

        }catch (Exception e){
            // Covers only code that runs during onCreateView; exceptions thrown later inside the
            // click listeners are not caught here.
            Log.e(TAG, "onCreateView failed", e);
        }

        return rooView;
    }

}
