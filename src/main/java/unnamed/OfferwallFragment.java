/*
 * Shows an offer wall inside a support Fragment. onCreateView inflates the layout. onViewCreated
 * then reads user, app and publisher keys and an optional color from the host activity's intent,
 * configures the shared OfferWallManager, and appends the manager's view to the root layout. Two
 * text views open fixed policy and terms pages in a browser. onDestroy calls into the manager, so
 * it needs onViewCreated to have run with an activity attached.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirora.R;

public class OfferwallFragment extends Fragment {
    public OfferWallManager offerWallManager;
    public String hexColorCode;
    public TextView privacyTextView;
    public TextView termsTextView;
    public String appKey = "";
    public String pubKey = "";
    public String userId = "";

    /**
     * Static bridge that the anonymous click listeners use to reach the instance openUrl.
     */
    public static void openUrl(OfferwallFragment fragment, String url) {
        fragment.openUrl(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.offerwall_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        this.offerWallManager.validateParams();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an activity there is no intent to read, so all setup is skipped and the fields
        // keep their defaults.
        if (this.getActivity() != null) {
            // getStringExtra returns null for an absent extra, so a missing key replaces the
            // empty-string default with null.
            this.userId = this.getActivity().getIntent().getStringExtra("userid");
            this.appKey = this.getActivity().getIntent().getStringExtra("appkey");
            this.pubKey = this.getActivity().getIntent().getStringExtra("pubkey");
            this.hexColorCode = this.getActivity().getIntent().getStringExtra("hexcolorcode");
            this.offerWallManager = OfferWallManager.getInstance(this.getActivity());
            // init and the optional color are applied before createView, so the view is built from
            // an already configured manager.
            this.offerWallManager.init(this.userId, this.appKey, this.pubKey);
            String color = this.hexColorCode;
            // The color is set only when the extra is present; otherwise the manager keeps its
            // current color.
            if (color != null) {
                this.offerWallManager.setOfferDescColor(color);
            }

            ((LinearLayout) view.findViewById(R.id.linearLayoutRoot)).addView(this.offerWallManager.createView());
            this.privacyTextView = (TextView) view.findViewById(R.id.textViewPrivacy);
            this.termsTextView = (TextView) view.findViewById(R.id.textViewTod);
            this.privacyTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OfferwallFragment.openUrl(OfferwallFragment.this, "https://offers.example/policy.html");
                }
            });
            this.termsTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OfferwallFragment.openUrl(OfferwallFragment.this, "https://offers.example/term.html");
                }
            });
        }

    }

    public final void openUrl(String url) {
        // ACTION_VIEW lets the system choose a handler; startActivity throws
        // ActivityNotFoundException if none matches and needs the fragment to be attached.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        this.startActivity(intent);
    }
}
