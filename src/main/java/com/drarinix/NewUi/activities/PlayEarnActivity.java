/*
 * Lists all games in a two-column grid on a screen of its own, with a back control that acts like
 * the system back key. The list comes from allGames and is handed to the adapter as soon as it
 * arrives; a failed request leaves the grid empty.
 */
package com.drarinix.NewUi.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brirora.R;
import com.drarinix.GamingAndTinder.ListAdapters.GamingListAdapter;
import com.drarinix.GamingAndTinder.Models.AllGamesModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.AppInitializer;
import unnamed.GamesApi;
import unnamed.RestAdapterFactory;

/**
 * Play and earn: the games (/digitalvouchers/retrive) on a screen of their own; a game opens its
 * credit packs.
 */
public class PlayEarnActivity extends AppCompatActivity {

    public RecyclerView gamesGrid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(this);
        setContentView(R.layout.fragment_all_gaming);
        // The layout is shared with the games fragment, so the back control is found by its id in
        // that layout.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        gamesGrid = (RecyclerView) findViewById(R.id.deals_grid);
        gamesGrid.setLayoutManager(new GridLayoutManager(this, 2));
        RestAdapterFactory.createLoggingRestAdapter(this).create(GamesApi.class).allGames(new Callback<AllGamesModel>() {
            @Override
            public void success(AllGamesModel allGamesModel, Response response) {
                // The adapter is set only here, so until the reply arrives the grid has none and
                // shows nothing.
                gamesGrid.setAdapter(new GamingListAdapter(allGamesModel.getAllGamesItems(), PlayEarnActivity.this, false));
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }
}
