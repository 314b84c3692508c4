/*
 * Shows a screen with a watch-video button: onCreateView gets the rewarded video ad instance, and
 * the button shows the ad only once it reports loaded. onPause, onResume and onDestroy pass those
 * lifecycle events on to the ad along with the activity.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brirora.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class RewardedVideoFragment extends Fragment {

    public RewardedVideoAd rewardedVideoAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frg_video_rewards, null);
        new PreferenceStore(getActivity());
        Button watchVideoBtn = (Button) root.findViewById(R.id.btnWatchVideo);
        watchVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
                    rewardedVideoAd.show();
                }
            }
        });
        // If getting the instance throws, the field stays null, which the button handler and every
        // lifecycle override check before use.
        try {
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        } catch (Exception e) {

        }
        return root;
    }

    @Override
    public void onDestroy() {
        // The ad is released before the fragment's own teardown runs.
        if (rewardedVideoAd != null)
            rewardedVideoAd.destroy(getActivity());
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (rewardedVideoAd != null)
            rewardedVideoAd.pause(getActivity());
        super.onPause();
    }

    @Override
    public void onResume() {
        if (rewardedVideoAd != null)
            rewardedVideoAd.resume(getActivity());
        super.onResume();
    }
}
