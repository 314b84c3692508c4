/*
 * Shows the details of one offer: onCreateView inflates the layout, finds the icon, title,
 * description and button views, and fills them from the offer given to the constructor. The button
 * builds the sponsor link by putting the stored user id and the offer's id into its placeholders,
 * then opens the link in a viewing activity.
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
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.DesiofferItem;

/**
 * The lint warning is suppressed because the offer comes in through a constructor argument; an
 * instance the framework rebuilds through the no-argument constructor has no offer.
 */
@SuppressLint("ValidFragment")
public class OfferDetailFragment extends Fragment {

  public DesiofferItem offer;
  public ImageView iconView;
  public TextView titleView,descView;
  public Button grabButton;
  public	View	rootView;

  public PreferenceStore loader;
  public OfferDetailFragment()
  {
  }

  public OfferDetailFragment(DesiofferItem offer)
  {
    this.offer = offer;
  }


  @Override

  public View onCreateView(

          LayoutInflater inflater, ViewGroup container,

          Bundle savedInstanceState) {


    rootView = inflater.inflate(R.layout.frg_detail_offer, container, false);

    loader = new PreferenceStore(getActivity());

    // OFFER ICON
    iconView = (ImageView)rootView.findViewById(R.id.frg_detail_ivIcon);

    // NAME OF THE OFFER
    titleView = (TextView)rootView.findViewById(R.id.frg_detail_offerTitleTv);

    // OFFER DESC
    descView  = (TextView)rootView.findViewById(R.id.frg_detail_descTv);

    // GRAB OFFER BUTTON
    grabButton = (Button)rootView.findViewById(R.id.frg_grab_offerTv);
    // With no offer, the inflated layout is returned unfilled and the button gets no click
    // handler.
    if(offer == null)
    {
      return rootView;
    }


    // The image name is appended to a fixed host prefix; any exception from loading is swallowed
    // so the title and description still get bound.
    if(offer.getImage()!=null && offer.getImage().length() >0)
    {
      try
      {

        CustomGlide.LoadImage(getActivity(), "http://images.rewards.example/"+offer.getImage(),iconView, R.drawable.ic_launcher);
      }
      catch(Exception e)
      {
        // NO IMAGE
      }
    }
    if(offer.getSponsor()!=null && offer.getSponsor().length() >0)
    {
      titleView.setText(offer.getSponsor());
    }
    if(offer.getDescription() != null && offer.getDescription().length() > 0){
      descView.setText(Html.fromHtml(offer.getDescription()));
    }
    grabButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Every [USERID] and [OFFERID] occurrence is replaced; for example
        // "go?u=[USERID]&o=[OFFERID]" with user id 42 and offer id 7 becomes "go?u=42&o=7".
        String sponserUrl = offer.getSponsorLink().replace("[USERID]", loader.getUId()).replace("[OFFERID]", offer.getPoId());
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sponserUrl));
        startActivity(browserIntent);
      }
    });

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
