/*
 * Displays server-supplied proofs in a RecyclerView inside a swipe-to-refresh layout. When the
 * view is created, one network check decides between loading at once and showing a retry panel,
 * whose button loads only after connectivity has returned. Each load shows a blocking progress
 * dialog, builds a fresh logging RestAdapter and EarnPointsAPI service, and on a "success" result
 * installs a new ProofsAdapter. The refresh listener is attached only after a successful-result
 * reply or a transport failure. A reply whose result is not "success" does not attach it, so
 * swiping does nothing until such a load finishes.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brirora.R;
import com.drarinix.adapter.ProofsAdapter;
import com.drarinix.interfaces.EarnPointsAPI;
import com.drarinix.models.ProofsModel;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shows the proofs list, loaded when the view is created (or on retry once online) and again on
 * each swipe-to-refresh after a load, successful or failed.
 */
public class ProofsFragment extends Fragment
{
    /**
     * Assigned in onCreateView; initViews looks up every child view through it, so it must be set
     * first.
     */
    public View rootView;

    public SwipeRefreshLayout swipeRefreshLayout;

    public  RecyclerView recyclerView;

   public ProofsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.frg_proofs, null);
        // Runs after rootView is assigned, because its findViewById calls depend on that view.
        initViews();

        return rootView;
    }

    public final void initViews()
    {

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);

        recyclerView=rootView.findViewById(R.id.recyclerViewProof);
        AppUtils.setupRecyclerView(getActivity(),recyclerView);

        //##################### No Connectivity
        final RelativeLayout rel_main = (RelativeLayout) rootView.findViewById(R.id.rel_main);
        final LinearLayout noConnec = (LinearLayout) rootView.findViewById(R.id.noConnec);
        // Connectivity is checked only once here, so later network changes are noticed only
        // through the retry button.
        if (AppUtils.isNetworkAvailable(getActivity()))
        {
            rel_main.setVisibility(View.VISIBLE);
            noConnec.setVisibility(View.GONE);

            loadProofs();
        }
        else
        {
            rel_main.setVisibility(View.GONE);
            noConnec.setVisibility(View.VISIBLE);

            Button btnRetry = (Button) noConnec.findViewById(R.id.btnRetry);
            btnRetry.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The check runs again on each click; while still offline, a click changes
                    // nothing and the panel stays visible.
                    if (AppUtils.isNetworkAvailable(getActivity()))
                    {
                        rel_main.setVisibility(View.VISIBLE);
                        noConnec.setVisibility(View.GONE);

                        loadProofs();
                    }
                }
            });
        }

    }

    private void listenForRefresh()
    {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // getProofs is callback-based, so loadProofs returns at once and the swipe spinner
                // is cleared right away; the progress dialog shows the load instead.
                loadProofs();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    // API call
    public final void loadProofs()
    {
        // The dialog is indeterminate and not cancelable, so it blocks the screen until success or
        // failure dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
        // A new adapter and service are built on every load; none is cached in a field.
        RestAdapter restAdapterl = RestAdapterFactory.createLoggingRestAdapter(getActivity());
        EarnPointsAPI service = restAdapterl.create(EarnPointsAPI.class);
        service.getProofs(new Callback<ProofsModel>()
        {
            @Override
            public void success(ProofsModel responses, Response response)
            {

                // The result must match "success" ignoring case, so "SUCCESS" also takes this
                // branch.
                if(responses!=null && !responses.result.equals("") && responses.result.equalsIgnoreCase("success"))
                {
                    adapter=new ProofsAdapter(getActivity(),responses);
                    // On an empty proof_data list, the new adapter is not attached, and the
                    // RecyclerView keeps whatever adapter it had before, or none.
                    if(responses.proof_data.size()>0){
                        recyclerView.setAdapter(adapter);
                    }
                    // Re-registered after every load, failed ones too; only the last listener set
                    // is kept.
                    listenForRefresh();
                } else {
                    progressDialog.dismiss();
                    if (responses != null) {
                        // The server message is shown only when a body was parsed; with a null
                        // body, the dialog just closes.
                        AppUtils.showMessage(getActivity(), responses.message);
                    }
                }
                // In the else branch the dialog was already dismissed, and a second dismiss on a
                // dialog that is no longer showing has no effect.
                progressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error)
            {
                // The dialog is closed before any early return, so even the 403 path leaves the
                // screen unblocked.
                progressDialog.dismiss();
                listenForRefresh();
                try
                {
                    // A 403 shows its reason. A network error has no response, so this throws;
                    // it and any other status show a general message.
                    int status = Integer.valueOf(error.getResponse().getStatus());
                    if (status == 403)
                    {
                        AppUtils.showErrorDialog(getActivity(), error.getResponse().getReason());
                        return;
                    }
                }
                catch (Exception e)
                {
                // Do nothing
                }
                // getActivity() is null once the fragment has been detached before the reply
                // arrives, and that case skips the message.
                if (getActivity() != null)
                {
                    AppUtils.showMessage(getActivity(), "Unable to load proofs. Please try again.");
                }
            }
        });
    }

    /**
     * Only delegates to the superclass; there is no work at start or stop.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
