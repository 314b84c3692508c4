/*
 * Shows the detail screen for one offer. The offer arrives through the constructor, and
 * onCreateView inflates the layout. Only when an offer is present, findViews binds its image,
 * sponsor and HTML description, and wires the button to open the sponsor link in a browser.
 * onStart and onStop report the screen to Google Analytics through EasyTracker.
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
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.OffersModel;
import com.drarinix.utils.CustomGlide;
import com.drarinix.utils.MyPrefs;
import com.google.analytics.tracking.android.EasyTracker;

@SuppressLint("ValidFragment")
public class DetailFragment extends Fragment {

    /**
     * Set only by the one-argument constructor. When the no-argument constructor is used, it stays
     * null and findViews is skipped, leaving the inflated layout unbound.
     */
    OffersModel.DesiOffer mDesioffer;
    private View rooView;
    private ImageView ivLogo;
    private TextView tvTitle, tvDesc;
    private Button btnLink;
    private MyPrefs mPrefs;

    public DetailFragment() {
    }

    public DetailFragment(OffersModel.DesiOffer desiOffers) {
        mDesioffer = desiOffers;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rooView = inflater.inflate(R.layout.frg_detail_offer, container, false);

        // Created before findViews because the button's click listener reads the user data from it
        // at click time.
        mPrefs = new MyPrefs(getActivity());
        if (mDesioffer != null) {
            findViews();
        }
        return rooView;
    }

    private void findViews() {
        ivLogo = (ImageView) rooView.findViewById(R.id.frg_detail_ivIcon);
        tvTitle = (TextView) rooView.findViewById(R.id.frg_detail_offerTitleTv);
        tvDesc = (TextView) rooView.findViewById(R.id.frg_detail_descTv);
        btnLink = (Button) rooView.findViewById(R.id.frg_grab_offerTv);

        // Any exception from the image load is caught and ignored, so the title, description and
        // button below are still set.
        try {
            CustomGlide.LoadImage(getActivity(), "http://www.rewards-host.example/images/" + mDesioffer.image, ivLogo, R.drawable.ic_launcher);
        } catch (Exception e) {

        }

        tvTitle.setText(mDesioffer.sponsor);
        // The description is parsed as HTML, so tags in it render as formatting instead of literal
        // text.
        tvDesc.setText(Html.fromHtml(mDesioffer.description));

        btnLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored user data is appended to sponsor_link with no separator. A link
                // ending in "=" followed by data "42" becomes one URL ending in "=42". ACTION_VIEW
                // lets the system choose the app that opens it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mDesioffer.sponsor_link + mPrefs.getUserData()));
                startActivity(browserIntent);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The tracker property is set on every start, just before activityStart reports the
        // screen.
        EasyTracker.getInstance(getActivity()).set("&tid", "YOUR_GA_TRACKING_ID");
        EasyTracker.getInstance(getActivity()).activityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the activityStart call in onStart.
        EasyTracker.getInstance(getActivity()).activityStop(getActivity());
    }
}
