/*
 * Shows offer walls in a three-column grid. If a connection is available when the view is created,
 * it starts helper.SuperSonicOfferWall, fills a fixed list of eleven walls and sends taps on them
 * to openWallByKey. Without a connection it shows a retry panel that rebuilds the fragment.
 * openWallByKey either starts a wall directly, through the Ayet SDK or OfferWallMethods, or builds
 * a fragment for OffersActivity to show.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ayetstudios.publishersdk.AyetSdk;
import com.brirora.R;
import com.drarinix.NewUi.activities.OffersActivity;
import com.drarinix.adapter.WallAdapter;
import com.drarinix.fragment.AdworkFragement;
import com.drarinix.fragment.OfferWallAdsFragment;
import com.drarinix.fragment.ToroFragment;
import com.drarinix.models.WallListModel;
import com.drarinix.utils.OfferWallMethods;

import java.util.ArrayList;

public class WallListFragment extends Fragment {
    public View rootView;
    public RecyclerView recyclerView;
    public WallAdapter adapter;
    public ArrayList<WallListModel> wallModels;
    public OfferWallMethods helper;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_wall_list, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewFrgWall);

        // Bound to the current activity; several wall keys in openWallByKey open through it.
        helper = new OfferWallMethods(getActivity());
        ((OffersActivity)getActivity()).setToolbarText(getString(R.string.offer_wall_title));

        final FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.frg_wallContainer);
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.noConnec);

        // The connection is checked only once, here. The retry button is the only way to check it
        // again.
        if (AppUtils.checkConnection(getActivity())){
            frameLayout.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);

            helper.SuperSonicOfferWall();
            wallModels = new ArrayList<>();
            // The adapter shares the wallModels list, so items loadWallModels adds show up after
            // its notifyDataSetChanged call.
            adapter = new WallAdapter(getActivity(), wallModels);
            loadWallModels();

            // Three columns: the eleven walls fill four rows, with two items in the last row.
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                    recyclerView, new ItemClickCallback() {
                @Override
                public void onItemClick(View view, int position) {
                    // Checked again at tap time; taps made while offline are silently ignored.
                    if (AppUtils.checkConnection(getActivity())){
                        // The layout position is used as an index into wallModels, the same list
                        // the adapter displays.
                        WallListModel wallModel = wallModels.get(position);
                        openWallByKey(wallModel.getWallKey());
                    }
                }
                @Override
                public void onItemLongClick(View view, int position) {}
            }
            ));
    }else {
            frameLayout.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);

            Button mRetry = (Button) layout.findViewById(R.id.btnRetry);

            mRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.checkConnection(getActivity())) {
                        // Detaching and re-attaching runs onCreateView again, so the connection
                        // check and grid setup happen again.
                        getFragmentManager().beginTransaction().detach(WallListFragment.this)
                                .attach(WallListFragment.this).commit();
                    }
                }
            });
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The order of additions here is the grid order. Each third argument is the key that
     * openWallByKey matches.
     */
    public final void loadWallModels() {
        WallListModel wModel = new WallListModel(R.drawable.ayet_studios,"ayeT-Studios", "AYET");
        wallModels.add(wModel);

        wModel = new WallListModel(R.drawable.ic_adgate,"AdGate Media", "ADGATE");
        wallModels.add(wModel);

        wModel = new WallListModel(R.drawable.ic_adcendmedia,"AdsendMedia", "ADSEMEDIA");
        wallModels.add(wModel);

        wModel = new WallListModel(R.drawable.ic_wannads,"Wannads", "WANN_ADS");
        wallModels.add(wModel);

        wModel = new WallListModel(R.drawable.ic_offerwallads,"OfferWall Ads", "OFFER_WALL_ADS");
        wallModels.add(wModel);

        wModel = new WallListModel(R.drawable.ic_survey,"Take The Survey", "AD_SCEND");
        wallModels.add(wModel);

        wModel = new WallListModel(R.drawable.ic_toro,"Offer Toro", "TORO");
        wallModels.add(wModel);

        wModel = new WallListModel(R.drawable.ic_cpalead,"CPAlead", "CPALEAD");
        wallModels.add(wModel);

        wModel = new WallListModel(R.drawable.ic_personaly,"Personaly", "PERSONALY");
        wallModels.add(wModel);

        wModel = new WallListModel(R.drawable.ic_peanut_labs,"Peanut Labs", "PEANUT");
        wallModels.add(wModel);

        wModel = new WallListModel(R.drawable.ic_kiwi,"Kiwi Wall", "KIWI_WALL");
        wallModels.add(wModel);

        adapter.notifyDataSetChanged();
    }

    /**
     * A key with no matching case leaves fragment null, so nothing opens.
     */
    public void openWallByKey(String key){
        Fragment fragment = null;
        switch (key) {
            case "AYET":
                // Opens through the SDK with the application context; no fragment is created.
                AyetSdk.showOfferwall(getActivity().getApplication());
                break;
            case "ADGATE":
                fragment = new AdGateFragment();
                break;
            case "TORO":
                fragment = new ToroFragment();
                break;
            case "SAYSO":
                fragment = new SurveyWebFragment();
                break;
            case "WANN_ADS":
                fragment = new WannadsFragment();
                break;
            case "OFFER_WALL_ADS":
                fragment = new OfferWallAdsFragment();
                break;
            case "MATOMY":
                fragment = new WebViewFragment();
                break;
            case "CPALEAD":
                fragment = new WebViewFragment2();
                break;
            case "PEANUT":
                fragment = new PeanutWebFragment();
                break;
            case "PERSONALY":
                // Helper-opened walls start themselves and leave fragment null.
                helper.Personaly();
                break;
            case "ADSEMEDIA":
                helper.AdsceMedia();
                break;
            case "AD_SCEND":
                helper.ADsceSurvey();
                break;
            case "AD_WORK":
                fragment = new AdworkFragement();
                break;
            case "KIWI_WALL":
                fragment = new WallWebFragment();
                break;
            case "WHITE_MOBI":
                helper.WhiteMobi();
                break;
        }

        // Only keys that build a fragment reach OffersActivity.showFragment.
        if (fragment != null) {
            ((OffersActivity)getActivity()).showFragment(fragment);
        }
    }
}
