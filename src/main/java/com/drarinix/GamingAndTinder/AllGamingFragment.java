package com.drarinix.GamingAndTinder;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.GamingAndTinder.ListAdapters.GamingListAdapter;
import com.drarinix.GamingAndTinder.Models.AllGamesModel;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import android.support.v4.app.Fragment;
import unnamed.GamesApi;
import unnamed.RestAdapterFactory;

/**
 * Full-screen list of all games, fetched from GamesApi and shown as a two-column grid.
 */
public class AllGamingFragment extends Fragment {

    public ImageView back;
    public RecyclerView dealsGrid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_gaming, container, false);

        back = view.findViewById(R.id.back);
        dealsGrid = view.findViewById(R.id.deals_grid);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() instanceof HomeScreenNewActivity)
            ((HomeScreenNewActivity)getActivity()).applyStatusBarColor(R.color.white);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        // Set before the request so the grid can lay out while empty; the success callback sets a
        // fresh two-column manager again.
        dealsGrid.setLayoutManager(new GridLayoutManager(getContext(),2));
        loadExclusiveDeals();
    }

    private void loadExclusiveDeals()
    {
        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(getContext());
        GamesApi gamesApi = restAdapter.create(GamesApi.class);

        gamesApi.allGames(new Callback<AllGamesModel>() {
            @Override
            public void success(AllGamesModel allGamesModel, Response response) {

                // Any exception while building the adapter from the response shows a toast instead
                // of crashing.
                try {
                    dealsGrid.setLayoutManager(new GridLayoutManager(getContext(),2));
                    dealsGrid.setAdapter(new GamingListAdapter(allGamesModel.getAllGamesItems(),getContext(),false));


                }catch (Exception ex)
                {
                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }

            }

            // Failures show a toast; the grid stays empty.
            @Override
            public void failure(RetrofitError error) {
                if (getContext() != null)
                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
