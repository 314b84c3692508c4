/*
 * Shows one offer's sponsor name, HTML description and logo, with a button that opens the sponsor
 * link in a browser. The offer arrives only through the constructor. onCreateView inflates the
 * layout and creates the PreferenceStore, then binds the views only when an offer is present. On
 * click, "[USERID]" in the link is replaced with the stored user id and "[OFFERID]" with the
 * offer's id; any exception in that step shows a toast.
 */
package unnamed;

import com.drarinix.utils.CustomGlide;
import android.support.v4.app.Fragment;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.models.DesiofferItem;

@SuppressLint("ValidFragment")
public class SurveyDetailFragment extends Fragment {

	public View rootView;
	public TextView titleTv;
	/**
	 * Set only by the constructor and never put into arguments, so a fragment the system recreates
	 * has null here and shows the bare layout.
	 */
	public DesiofferItem offerItem;
	public TextView descTv;
	public ImageView logoIv;
	public Button offerTv;
	public PreferenceStore prefs;

	public SurveyDetailFragment() {
	}

	public SurveyDetailFragment(DesiofferItem offerItem) {
		this.offerItem=offerItem;
	}

	/**
	 * Call only after rootView is inflated and prefs is set, since the click listener reads
	 * prefs.
	 */
	public final void bindViews() {
		LinearLayout main = (LinearLayout) rootView.findViewById(R.id.frg_detail_surveyLl);
		logoIv = (ImageView) rootView.findViewById(R.id.frg_detail_ivIcon);
		titleTv = (TextView) rootView.findViewById(R.id.frg_detail_offerTitleTv);
		descTv = (TextView) rootView.findViewById(R.id.frg_detail_descTv);
		offerTv = (Button) rootView.findViewById(R.id.frg_grab_offerTv);



		// Any exception from loading the image is swallowed, so the title, description and button
		// still get bound.
		try {
			CustomGlide.LoadImage(getActivity(), "http://images.offers-app.example/" + offerItem.getImage(), logoIv, R.drawable.ic_launcher);
		}catch (Exception e)
		{

		}
		titleTv.setText(offerItem.getSponsor());
		// The description is rendered as HTML, so its tags become styled text rather than showing
		// as literal markup.
		descTv.setText(Html.fromHtml(offerItem.getDescription()));

		offerTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String url= offerItem.getSponsorLink();
					// For example, a link ending "?u=[USERID]&o=[OFFERID]" with user id 42 and
					// offer id 7 becomes "?u=42&o=7".
					url = url.replace("[USERID]",prefs.getUId()).replace("[OFFERID]",offerItem.getPoId());

					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(i);
				}
				catch(Exception e)
				{
					Toast.makeText(getActivity(),"please install browser to view",Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
	{
		rootView=inflater.inflate(R.layout.frg_detail_survey,container,false);
		// prefs must be set before bindViews runs, because the click listener reads it.
		prefs=new PreferenceStore(getActivity());
		if (offerItem != null) {
			bindViews();
		}

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	
	
	
}
