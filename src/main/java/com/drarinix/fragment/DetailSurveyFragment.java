/*
 * Shows the detail screen for one survey, following the same flow as the offer detail. A
 * SurveysModel.DesiOffer passed to the constructor is bound by findViews only when it is non-null.
 * The image, sponsor title and HTML description are filled in, and the button opens the sponsor
 * link, with the user data appended, through an ACTION_VIEW intent. onStart and onStop report the
 * screen through EasyTracker.
 */
package com.drarinix.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.SurveysModel;
import com.drarinix.utils.CustomGlide;
import com.drarinix.utils.MyPrefs;
import com.google.analytics.tracking.android.EasyTracker;

@SuppressLint("ValidFragment")
public class DetailSurveyFragment extends Fragment {

    /**
     * Null when the fragment is built with the no-argument constructor. In that case onCreateView
     * returns the layout without binding any views.
     */
    SurveysModel.DesiOffer desiOffer;
    private View rooView;
    private LinearLayout llMain;
    private ImageView ivLogo;
    private TextView tvPoints, tvTitle, tvDesc;
    private Button btnLink;
    private MyPrefs mPrefs;
    private int position;

    public DetailSurveyFragment() {
    }

    public DetailSurveyFragment(SurveysModel.DesiOffer desiOffer) {
        this.desiOffer = desiOffer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rooView = inflater.inflate(R.layout.frg_detail_survey, container, false);
        // Must exist before findViews, because the click listener reads getUserData from it when
        // the button is tapped.
        mPrefs = new MyPrefs(getActivity());
        if (desiOffer != null) {
            findViews();
        }
        return rooView;
    }

    private void findViews() {
        llMain = (LinearLayout) rooView.findViewById(R.id.frg_detail_surveyLl);
        ivLogo = (ImageView) rooView.findViewById(R.id.frg_detail_ivIcon);
        tvTitle = (TextView) rooView.findViewById(R.id.frg_detail_offerTitleTv);
        tvDesc = (TextView) rooView.findViewById(R.id.frg_detail_descTv);
        btnLink = (Button) rooView.findViewById(R.id.frg_grab_offerTv);

        // Image loading failures are swallowed so that the text fields and button listener are
        // still set up.
        try {
            CustomGlide.LoadImage(getActivity(), "http://www.rewards-host.example/images/" + desiOffer.image, ivLogo, R.drawable.ic_launcher);
        } catch (Exception e) {

        }
        tvTitle.setText(desiOffer.sponsor);
        // Html.fromHtml turns markup in the description into styled text.
        tvDesc.setText(Html.fromHtml(desiOffer.description));
        btnLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is plain concatenation of sponsor_link and the user data, read at click
                // time rather than at bind time.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(desiOffer.sponsor_link + mPrefs.getUserData()));
                startActivity(browserIntent);
            }
        });

    }


    @Override
    public void onStart() {
        super.onStart();
        // The tracker property is set before activityStart, so every start reports with it in
        // place.
        EasyTracker.getInstance(getActivity()).set("&tid", "YOUR_GA_TRACKING_ID");
        EasyTracker.getInstance(getActivity()).activityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(getActivity()).activityStop(getActivity());
    }

}
