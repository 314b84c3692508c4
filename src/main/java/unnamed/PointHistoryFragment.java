/*
 * Shows the user's point history in a RecyclerView with pull-to-refresh. onCreateView inflates the
 * layout and calls initViews, which finds the views, adds a vertical divider and starts
 * fetchPointHistory when the network is up. Each successful fetch builds a new adapter and
 * installs the refresh listener, which runs the fetch again.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirora.R;
import com.drarinix.models.PointsHistoryModelNew;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PointHistoryFragment extends Fragment {

    public PointsHistoryAdapter adapter;
    public View rootView;
    public RecyclerView recyclerView;


    public PointHistoryFragment() {
    }

    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Must run after rootView is inflated, because every view lookup goes through it.
     */
    public final void initViews() {


        swipeRefreshLayout = rootView.findViewById(R.id.activity_main_swipe_refresh_layout);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewHistory);

        AppUtils.setupRecyclerView(getActivity(), recyclerView);


        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);

        if (AppUtils.isNetworkAvailable(getActivity())) {

            fetchPointHistory();

        } else {

            AppUtils.showMessage(getActivity(), "Please Check Your Internet Connection.");
        }
    }


    public final void fetchPointHistory() {

        // Not cancelable, so it blocks input until one of the two callbacks dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
        PointsApi api = RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(PointsApi.class);
        api.getPointHistory(new Callback<PointsHistoryModelNew>() {
            @Override
            public void success(PointsHistoryModelNew pointHistory, Response response) {


                if (pointHistory.getResult().equalsIgnoreCase("success")) {


                    adapter = new PointsHistoryAdapter(getActivity(), pointHistory);

                    // With an empty list the adapter is built but not attached, so the
                    // RecyclerView keeps whatever adapter it had before, or none on the first
                    // load.
                    if (pointHistory.getPointData().size() > 0) {

                        recyclerView.setAdapter(adapter);

                    }



                    // Set only after a successful load, so before the first success no listener
                    // exists and a pull starts no fetch; each later success replaces the listener.
                    swipeRefreshLayout.setOnRefreshListener(
                            new SwipeRefreshLayout.OnRefreshListener() {
                                @Override
                                public void onRefresh() {

                                    fetchPointHistory();
                                    // Stops the swipe spinner at once instead of waiting for the
                                    // response; the progress dialog of the new fetch shows the
                                    // loading state.
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            }
                    );

                } else {
                    AppUtils.showMessage(getActivity(), pointHistory.getMessage());

                }

                progressDialog.dismiss();

            }

            @Override
            public void failure(RetrofitError error) {

                int status = 0;
                // A 403 shows its reason; any other failure a general message.
                try {
                    // A failure with no response throws here, and the catch shows the general
                    // message only while the fragment is still attached.
                    status = Integer.valueOf(error.getResponse().getStatus());
                    if (status == 403) {
                        AppUtils.showErrorMessage(getActivity(), error.getResponse().getReason());
                    } else {
                        AppUtils.showMessage(getActivity(), "Unable to load point history. Please try again.");
                    }
                } catch (Exception e) {
                    if (getActivity() != null) {
                        AppUtils.showMessage(getActivity(), "Unable to load point history. Please try again.");
                    }
                }
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent; rootView has to be assigned before initViews, which reads
        // from it.
        rootView = inflater.inflate(R.layout.frg_point_history, null);
        initViews();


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
