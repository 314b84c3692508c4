/*
 * Shows the user's gaming purchase history as a list. Once the view exists, it asks the games API
 * for the history. On a "success" result it fills the RecyclerView through
 * GamingHistoryListAdapter, and on any other result it reveals the empty-state layout. The two
 * view fields are set in onCreateView and read in the asynchronous callback, which is why the
 * request is fired from onViewCreated. A network failure and an exception while handling the reply
 * both end in the same short toast.
 */
package com.drarinix.GamingAndTinder;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.GamingAndTinder.ListAdapters.GamingHistoryListAdapter;
import com.drarinix.GamingAndTinder.Models.GamingPurchaseHistoryModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.RestAdapterFactory;
import android.support.v4.app.Fragment;
import unnamed.GamesApi;

public class GamingHistoryFragment extends Fragment {

    public RecyclerView gamingHistoryList;
    public LinearLayout noTransactionsFound;

    private void gamingHistoryAPI() {
        // A new logging rest adapter is built on each call, using the fragment's current context.
        GamesApi gamesApi = RestAdapterFactory.createLoggingRestAdapter(getContext()).create(GamesApi.class);
        gamesApi.getHistory(new Callback<GamingPurchaseHistoryModel>() {
            @Override
            public void success(GamingPurchaseHistoryModel gamingPurchaseHistoryModel, Response response) {
                try {
                    // A null result throws here, and the catch below turns that into the error
                    // toast instead of a crash.
                    if (gamingPurchaseHistoryModel.getResult().equals("success")) {
                        gamingHistoryList.setLayoutManager(new LinearLayoutManager(getContext()));
                        GamingHistoryListAdapter gamingHistoryListAdapter = new GamingHistoryListAdapter(gamingPurchaseHistoryModel.getData(), getContext());
                        gamingHistoryList.setAdapter(gamingHistoryListAdapter);
                    } else {
                        // Only the empty-state layout is made visible; the list is left without an
                        // adapter.
                        noTransactionsFound.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Toast.makeText(getContext(), "Something went wrong! Please try again later", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The reply can arrive after the fragment has lost its context; in that case no
                // toast is made.
                if (getContext() == null) return;
                Toast.makeText(getContext(), "Something went wrong! Please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gaming_history, container, false);
        gamingHistoryList = (RecyclerView) rootView.findViewById(R.id.gaming_list);
        noTransactionsFound = (LinearLayout) rootView.findViewById(R.id.no_transactions);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so gamingHistoryList and noTransactionsFound are already bound
        // when the reply comes back.
        gamingHistoryAPI();
    }
}
