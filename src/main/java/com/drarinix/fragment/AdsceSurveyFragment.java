/*
 * Launches the survey wall activity as soon as this fragment's view is created. The user data
 * string stored in MyPrefs is passed as the sub ID. With no connection, an alert is shown instead.
 * The view returned here is only the inflated layout; the survey itself runs in the separate
 * activity.
 */
package com.drarinix.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.adscendmedia.sdk.ui.MarketResearchActivity;
import com.brirora.R;
import com.drarinix.utils.MyPrefs;
import com.drarinix.utils.Utility;

public class AdsceSurveyFragment extends Fragment {


    String publisherId = "YOUR_PUBLISHER_ID", adwallId = "YOUR_ADWALL_ID", subId1;

    private View rooView;
    private MyPrefs mPrefs;

    public AdsceSurveyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rooView = inflater.inflate(R.layout.frg_adcemedia,
                container, false);

        mPrefs = new MyPrefs(getActivity());
        // Read on every view creation, so a changed stored value is used the next time the
        // fragment is shown.
        subId1 = mPrefs.getUserData();

        LayoutInflater inflator = (LayoutInflater) (getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // This second copy of the layout is never attached; it is only used to get a Context for
        // startActivity.
        View layout = inflator.inflate(R.layout.frg_adcemedia, null);
        // The survey wall is opened as a separate activity of the Adscend SDK
        Intent intent = MarketResearchActivity.getIntentForMarketResearch(getActivity(), publisherId, adwallId, subId1);
        // The activity is started on every onCreateView, so recreating the view opens the survey
        // again.
        if (Utility.hasConnection(getActivity())) {
            layout.getContext().startActivity(intent);
        } else {
            Utility.alertDialog(getActivity(), "Please Check Your Internet Connection.");
        }
        return rooView;

    }

}
