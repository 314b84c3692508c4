/*
 * Shows the wallet's transaction history in a vertical list. onCreate binds the views, styles the
 * status bar on API 23 and up, and wires the close button to finish. It then calls
 * loadTransactions, which fetches the list asynchronously through WalletApi. The callback either
 * reveals the not-found view or installs a WalletTransactionAdapter; until it runs, the list has
 * no adapter.
 */
package com.drarinix.NewUi.Wallet;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brirora.R;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.AppInitializer;
import unnamed.BillerListResponse;
import unnamed.RestAdapterFactory;
import unnamed.WalletApi;
import unnamed.WalletTransactionAdapter;

public class WalletTransactionActivity extends AppCompatActivity {

    public ImageView closeButton;
    public RecyclerView historyList;
    public LinearLayout notFoundView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(this);
        setContentView(R.layout.activity_wallet_transaction);
        closeButton = (ImageView)findViewById(R.id.act_wallet_trans_close);
        historyList = (RecyclerView)findViewById(R.id.act_wallet_trans_history);
        notFoundView = (LinearLayout)findViewById(R.id.act_wallet_transactions_not_found);
        // The light status bar flag works only from API 23, so older devices skip the status bar
        // styling.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }

        // The RecyclerView needs a layout manager before an adapter can lay out rows, so it is set
        // here ahead of the asynchronous load.
        historyList.setLayoutManager(new LinearLayoutManager(this));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadTransactions();
    }



    /**
     * Builds a fresh logging RestAdapter on each call; results arrive in the callback, which only
     * updates views.
     */
    public final void loadTransactions(){
        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(this);
        WalletApi walletApi = restAdapter.create(WalletApi.class);
        walletApi.getTransactions(new Callback<BillerListResponse>() {
            @Override
            public void success(BillerListResponse billerListResponse, Response response) {
                // Any status other than "success", and any network failure, leaves both views as
                // the layout inflated them.
                if(billerListResponse.getStatus().equals("success")){
                    // An empty list shows the not-found view and installs no adapter.
                    if(billerListResponse.getBillers().size()==0){
                        notFoundView.setVisibility(View.VISIBLE);
                    }else{
                        notFoundView.setVisibility(View.GONE);
                        historyList.setAdapter(new WalletTransactionAdapter(billerListResponse.getBillers(),WalletTransactionActivity.this));
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }
}
