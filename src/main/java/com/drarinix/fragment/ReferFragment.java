/*
 * Shows the user's referral link and referral total, both read from MyPrefs, and lets the user
 * share the link as plain text. Creating the view also hides the host activity's header and ad
 * banner and sets the toolbar title. The share button builds an ACTION_SEND intent and opens a
 * chooser.
 */
package com.drarinix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.activity.HomeScreenActivity;
import com.drarinix.utils.MyPrefs;

public class ReferFragment extends Fragment {

    private View mView;
    private Button tvShare;
    private TextView tvLink,tvTotal;
    private MyPrefs mPrefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        mView = inflater.inflate(R.layout.dlg_referal,container,false);
        mPrefs = new MyPrefs(getActivity());
        tvTotal = (TextView) mView.findViewById(R.id.dlg_refer_totalTv);
        tvShare = (Button) mView.findViewById(R.id.dlg_refer_shareBtn);
        tvLink = (TextView)mView.findViewById(R.id.txtLink);
        tvLink.setText(mPrefs.getLink());
        tvTotal.setText(mPrefs.getTotalReferal());
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTextUrl();
            }
        });
        ((HomeScreenActivity)getActivity()).toolbarMainHeader.setVisibility(View.GONE);
        ((HomeScreenActivity)getActivity()).toolbar.setTitle("Referral");
        ((HomeScreenActivity)getActivity()).mAdView.setVisibility(View.GONE);
    return mView;
    }


    private void shareTextUrl() {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");

        // Add data to the intent, the receiving app will decide
        // what to do with it.
        share.putExtra(Intent.EXTRA_SUBJECT, "BriroRa");
        // The link is read from prefs again when the user shares, so the message carries the link
        // stored at that moment. It is appended after a newline that follows the fixed text.
        share.putExtra(Intent.EXTRA_TEXT, "Cash N Gifts - India's most trusted website to earn is now available on android, now you can earn double the points! Not only that you will get extra points on completing offers on the App. Download now and share the love with your friends.\n"+mPrefs.getLink());

        // The chooser asks the user to pick a target app each time instead of using a default
        // handler.
        startActivity(Intent.createChooser(share, "BriroRa"));
    }
}
