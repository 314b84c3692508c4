/*
 * Shows the user's redeemed items in a RecyclerView. onCreateView inflates the layout and calls
 * initViews, which finds the views and calls loadRedeemed when a network is available.
 * loadRedeemed shows a blocking progress dialog, requests the list through PointsApi, and on a
 * response either attaches a new RedeemedAdapter or shows a message. The pull-to-refresh listener
 * calls loadRedeemed again, so every refresh runs the same request path.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirora.R;
import com.drarinix.adapter.RedeemedAdapter;
import com.drarinix.models.Reddemed;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * List all redeems for user
 */
public class RedeemedFragment extends Fragment {


    public View rootView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public  RecyclerView recyclerView;
    public RedeemedAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root view's layout parameters from XML are not
        // applied against the container.
        rootView = inflater.inflate(R.layout.act_redeemed, null);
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

    /**
     * Needs rootView to be set, so it runs only after inflation in onCreateView.
     */
    public final void initViews() {
        swipeRefreshLayout=(SwipeRefreshLayout)rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        recyclerView=(RecyclerView)rootView.findViewById(R.id.recyclerViewRedeem);
        AppUtils.setupRecyclerView(getActivity(), recyclerView);
        // Without a network nothing is requested and no refresh listener is installed, so the list
        // stays empty for this view.
        if (AppUtils.isNetworkAvailable(getActivity()))
            loadRedeemed();
        else
            AppUtils.showMessage(getActivity(), "Please Check Your Internet Connection.");
    }


    private void listenForRefresh() {
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadRedeemed();
                        // The swipe spinner stops as soon as the request is sent; the progress
                        // dialog shows progress instead.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }

    public final void loadRedeemed() {
        // The dialog is indeterminate and not cancelable, so the user waits until success or
        // failure dismisses it.
        final ProgressDialog dialog = ProgressDialog.show(getActivity(), "",
                "Please wait...", true, false);
        RestAdapterFactory
                .createLoggingRestAdapter(getActivity())
                .create(PointsApi.class)
                .getRedeemed(new Callback<Reddemed>() {
                    @Override
                    public void success(Reddemed responseModel, Response response) {
                        // The result is matched to "success" ignoring case; any other value shows
                        // the server's message and no list.
                        if (responseModel.result.equalsIgnoreCase("success")) {
                            adapter=new RedeemedAdapter(getActivity(),responseModel.redeem_data);
                            // For an empty list the new adapter is built but not attached, so the
                            // RecyclerView keeps whatever adapter it already had.
                            if(responseModel.redeem_data.size()>0) {
                                recyclerView.setAdapter(adapter);
                            }
                            // The listener is installed only after a successful load or a failed
                            // request, so pull-to-refresh does nothing before then. Each installs
                            // it again.
                            listenForRefresh();
                        } else
                            AppUtils.showMessage(getActivity(), responseModel.message);
                        // Dismissed on both branches of the result check.
                        dialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dialog.dismiss();
                        listenForRefresh();
                        // getResponse() is null for network failures. A 403 shows its reason and
                        // other failures a general message.
                        try {
                            // The boxed status is unboxed for the comparison; a missing response
                            // throws here and the catch moves on to the general message.
                            if (Integer.valueOf(error.getResponse().getStatus()) == 403) {
                                AppUtils.showErrorMessage(getActivity(), error.getResponse().getReason());
                                return;
                            }
                        } catch (Exception e) {
                        }
                        // getActivity is null once the fragment is detached, so the message is
                        // skipped when the callback arrives late.
                        if (getActivity() != null)
                            AppUtils.showMessage(getActivity(), "Unable to load data. Please pull down to try again.");
                    }
                });
    }



}
