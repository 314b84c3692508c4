/*
 * Launches the OffersActivity offer wall, identified by publisher and adwall ids with the user
 * data from MyPrefs as the sub id. It returns its own inflated layout as the fragment's view. When
 * offline it shows an alert instead of launching.
 */
package com.drarinix.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.adscendmedia.sdk.ui.OffersActivity;
import com.brirora.R;
import com.drarinix.utils.MyPrefs;
import com.drarinix.utils.Utility;

public class AdsceMediaFragment extends Fragment {

	private View rooView;
	String subId1;
	String publisherId = "YOUR_PUBLISHER_ID";
	String adwallId = "YOUR_ADWALL_ID";

	private MyPrefs mPrefs;

	public AdsceMediaFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rooView = inflater.inflate(R.layout.frg_adcemedia, container, false);
		mPrefs = new MyPrefs(getActivity());
		subId1 = mPrefs.getUserData();
		LayoutInflater inflater1 = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A second copy of the layout, not attached to any parent, is inflated only so that its
		// context can start the offer-wall intent.
		View layout = inflater1.inflate(R.layout.frg_adcemedia, null);

		Intent offerWallIntent = OffersActivity.getIntentForOfferWall(
				getActivity(), publisherId, adwallId, subId1);

		if (Utility.hasConnection(getActivity())) {
			layout.getContext().startActivity(offerWallIntent);
		} else {
			Utility.alertDialog(getActivity(),
					"Please Check Your Internet Connection.");
		}

		return rooView;
	}

}
