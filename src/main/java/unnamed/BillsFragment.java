/*
 * Sets this fragment as the click listener of the eight category tiles in fragment_bills. Each
 * click is then routed by view id to the matching NavigationHelper launcher, with the host
 * activity as context.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirora.R;

/**
 * Every bill and recharge category, each opening its payment screen.
 */
public class BillsFragment extends Fragment implements View.OnClickListener {

    /**
     * Each id here needs a branch in onClick. An id missing from the layout makes findViewById
     * return null, and the loop then throws while the view is created.
     */
    public static final int[] CATEGORY_IDS = {R.id.frag_home_mobile_item_prepaid, R.id.frag_home_mobile_postpaid,
            R.id.frag_home_dth_item, R.id.frag_home_electricity_item, R.id.frag_home_landline, R.id.frag_home_gas,
            R.id.frag_home_water, R.id.frag_home_broadband};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bills, container, false);
        for (int id : CATEGORY_IDS) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // A view whose id matches no branch is ignored.
        if (view.getId() == R.id.frag_home_mobile_item_prepaid) {
            NavigationHelper.startPrepaidMobile(getActivity());
        } else if (view.getId() == R.id.frag_home_mobile_postpaid) {
            NavigationHelper.startMobilePayments(getActivity());
        } else if (view.getId() == R.id.frag_home_dth_item) {
            NavigationHelper.startDthPayments(getActivity());
        } else if (view.getId() == R.id.frag_home_electricity_item) {
            NavigationHelper.startElectricityPayments(getActivity());
        } else if (view.getId() == R.id.frag_home_landline) {
            NavigationHelper.startLandLinePayments(getActivity());
        } else if (view.getId() == R.id.frag_home_gas) {
            NavigationHelper.startGasPayments(getActivity());
        } else if (view.getId() == R.id.frag_home_water) {
            NavigationHelper.startWaterPayments(getActivity());
        } else if (view.getId() == R.id.frag_home_broadband) {
            NavigationHelper.startBroadbandPayments(getActivity());
        }
    }
}
