package com.drarinix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.interfaces.AccountsAPI;
import com.drarinix.models.PointsModel;
import com.drarinix.retrofit.CustomRestAdapter;
import com.drarinix.utils.MyPrefs;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The older home: a toolbar, a header with the user's points, and the screen container that
 * loadFragmentNavigation fills.
 */
public class HomeScreenActivity extends BriroRaActivity {

    public Toolbar toolbar;
    public View toolbarMainHeader;
    public View mAdView;
    public TextView pointsView;
    public String fragmentClass = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbarMainHeader = findViewById(R.id.toolbar_main_header);
        pointsView = (TextView) findViewById(R.id.act_home_points);
        mAdView = findViewById(R.id.adView);
        loadPoints();
    }

    /**
     * Shows fragment in the container unless a screen of the same class is showing already.
     */
    public void loadFragmentNavigation(Fragment fragment) {
        if (fragmentClass.equals(fragment.getClass().getName())) {
            return;
        }
        fragmentClass = fragment.getClass().getName();
        toolbarMainHeader.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.act_home_container, fragment)
                .commit();
    }

    public void loadPoints() {
        CustomRestAdapter.restAdapterWithToken(this).create(AccountsAPI.class).getPoints(new Callback<PointsModel>() {
            @Override
            public void success(PointsModel pointsModel, Response response) {
                new MyPrefs(HomeScreenActivity.this).setUserPoint(pointsModel.points);
                pointsView.setText(pointsModel.points);
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }
}
