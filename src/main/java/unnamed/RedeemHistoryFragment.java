/*
 * Shows the user's redeem history in a vertical RecyclerView. loadRedeemHistory is called once
 * from onViewCreated and fetches the data asynchronously. A "success" result with at least one
 * entry fills the list through RedeemHistoryAdapter and reveals the old-history card. Any other
 * successful response shows the empty view instead. Tapping the card asks the host activity to
 * show RedeemedFragment, and onResume reports the screen name to Firebase Analytics on each
 * resume.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.support.design.card.MaterialCardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brirora.R;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.models.NewRedeem.NewRedeemResponse;
import com.google.firebase.analytics.FirebaseAnalytics;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RedeemHistoryFragment extends Fragment {

    public RecyclerView redeemHistoryList;
    public MaterialCardView oldHistoryCard;
    public LinearLayout emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_new_redeem_history, container, false);

        redeemHistoryList = root.findViewById(R.id.frag_new_redeem_history_list);
        oldHistoryCard = root.findViewById(R.id.frag_new_redeemed_old_history);
        // The card stays hidden until a non-empty success result reveals it, so the old history is
        // only offered alongside new data.
        oldHistoryCard.setVisibility(View.GONE);
        emptyView = root.findViewById(R.id.nothing_found);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        oldHistoryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeScreenNewActivity)getActivity()).showFragment(new RedeemedFragment());
            }
        });

        redeemHistoryList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tells RecyclerView that content changes do not resize the list itself.
        redeemHistoryList.setHasFixedSize(true);
        loadRedeemHistory();
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics.getInstance(getContext()).setCurrentScreen(getActivity(),"Screen Name","Redeem History");
    }

    public final void loadRedeemHistory() {
        RestAdapterFactory.getRestAdapter(getContext()).create(PointsApi.class).
                getRedeemedNew(new Callback<NewRedeemResponse>() {
                    @Override
                    public void success(NewRedeemResponse response, Response res) {
                        // If the result or data is null, the exception is only logged and the
                        // views are left as they were.
                        try {
                            // A "success" result with one or more entries shows the list.
                            // "success" with zero entries, or any other result string, shows the
                            // empty view.
                            if (response.getResult().equals("success")) {
                                if (response.getRedeemData().size() != 0) {
                                    emptyView.setVisibility(View.GONE);
                                    redeemHistoryList.setAdapter(new RedeemHistoryAdapter(getContext(), response.getRedeemData()));
                                    oldHistoryCard.setVisibility(View.VISIBLE);
                                } else
                                    emptyView.setVisibility(View.VISIBLE);

                            } else
                                emptyView.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            Log.i("NewRedeemHistoryFragmen", "success: " + e.getMessage());
                        }
                    }

                    // On failure a message is shown; the list stays blank and the empty view keeps
                    // its layout visibility.
                    @Override
                    public void failure(RetrofitError error) {
                        // The activity can be gone by the time the callback arrives, so the
                        // message is skipped in that case.
                        if (getActivity() != null)
                            AppUtils.showMessage(getActivity(), "Unable to load data. Please try again.");
                    }
                });
    }
}
