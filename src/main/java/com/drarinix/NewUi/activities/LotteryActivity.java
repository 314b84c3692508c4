/*
 * Hosts the lottery screen: a bottom bar with three tabs above a fragment container. onCreate
 * builds the tabs, checks the network and calls fetchLottery. fetchLottery shows a blocking
 * progress dialog, loads the lottery data into lotteryModel, converts its next draw date into
 * nextDrawDate and shows the buyer fragment. Selecting a tab then swaps in that tab's fragment,
 * each built from the lotteryModel and nextDrawDate stored by the latest response.
 */
package com.drarinix.NewUi.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.brirora.R;
import com.drarinix.models.LotteryModelNew;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.ApiService;
import unnamed.AppUtils;
import android.support.v4.app.Fragment;
import unnamed.LotteryBuyerFragment;
import unnamed.LotteryWinnersFragment;
import unnamed.LotteryWinnersFragment2;
import unnamed.RestAdapterFactory;
import android.support.v4.app.FragmentTransaction;

public class LotteryActivity extends AppCompatActivity {

    public LotteryBuyerFragment lotteryFragment;
    public com.aurelhubert.ahbottomnavigation.AHBottomNavigation bottomNavigation;

    /**
     * Set from any server response, whether or not its result is success. It is null until the
     * first response arrives.
     */
    public LotteryModelNew lotteryModel;
    /**
     * Holds the parsed next draw date. It stays null until a date string parses.
     */
    public Date nextDate = null;
    /**
     * Holds the draw date reformatted for the buyer fragment, shared by fetchLottery and the first
     * tab.
     */
    public String nextDrawDate;

    public Button backButton;

    @SuppressLint("SimpleDateFormat")
    public final void fetchLottery() {
        // The dialog is indeterminate and cannot be cancelled, so the screen waits until a
        // callback branch dismisses it. Each branch of both callbacks calls dismiss.
        final ProgressDialog dialog = ProgressDialog.show(LotteryActivity.this, "", "Please wait...", true, false);
        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(this);
        ApiService service = restAdapter.create(ApiService.class);
        service.getLottery(new Callback<LotteryModelNew>() {
            @Override
            public void success(LotteryModelNew lotteryModel, Response response) {
                LotteryActivity.this.lotteryModel = lotteryModel;

                // The result is compared ignoring case, so "SUCCESS" also counts. Any other result
                // closes the dialog and shows the server's own message.
                if (LotteryActivity.this.lotteryModel.getResult().equalsIgnoreCase("success")) {
                    try {
                        String nextdateString = LotteryActivity.this.lotteryModel.getNextDate();
                        // The next date must match "dd MMMM yyyy HH:mm:ss", with month names in
                        // English. If parsing fails, nextDate keeps its previous value, which is
                        // null at first.
                        SimpleDateFormat inputFormat = new SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale.ENGLISH);
                        try {
                            nextDate = inputFormat.parse(nextdateString);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // The buyer fragment gets the date as yyyy-MM-dd HH:mm:ss. If nextDate is
                        // null, this throws, the outer catch skips showing the fragment, and the
                        // dialog still closes below.
                        nextDrawDate = dateFormat.format(nextDate);

                        // The fragment gets the callback's model, which is the same object just
                        // stored in lotteryModel.
                        lotteryFragment = new LotteryBuyerFragment(nextDrawDate,lotteryModel);
                        FragmentTransaction tx  = getSupportFragmentManager().beginTransaction();
                        tx.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        // Replacing, rather than adding, keeps at most one fragment in the
                        // container.
                        tx.replace(R.id.act_lottery_fragment_container,lotteryFragment).commit();
                    } catch (Exception e) {
                        Toast.makeText(LotteryActivity.this, "Unable to load lottery. Please try again.", Toast.LENGTH_SHORT).show();
                    }

                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    AppUtils.showMessage(LotteryActivity.this, LotteryActivity.this.lotteryModel.getMessage());
                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Retrofit gives no response when no HTTP reply arrived, for example on a network
                // error. In that case r.getStatus throws, the empty catch swallows it, and the
                // generic toast is shown.
                Response r = retrofitError.getResponse();
                dialog.dismiss();
                try{
                    // Only a 403 status goes to handleForbidden, along with the response's reason
                    // phrase. It returns early so the generic toast is not shown as well.
                    if (Integer.valueOf(r.getStatus()) == 403) {
                        AppUtils.handleForbidden(LotteryActivity.this, retrofitError.getResponse().getReason());
                        return;
                    }
                }catch (Exception e){}
                Toast.makeText(LotteryActivity.this, "Unable to load lottery. Please try again.", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Tabs are added in order, so their positions 0, 1 and 2 are the positions onTabSelected
     * switches on.
     */
    public final void setupTabs(){
        // this is where we define text and image of each tab
        AHBottomNavigationItem first = new AHBottomNavigationItem( "Lottery", R.drawable.ic_lottery_new);
        bottomNavigation.addItem(first);

        AHBottomNavigationItem second = new AHBottomNavigationItem("Winner",R.drawable.ic_winner_1);
        bottomNavigation.addItem(second);

        AHBottomNavigationItem third = new AHBottomNavigationItem("Highest Earners", R.drawable.ic_highest_earn);
        bottomNavigation.addItem(third);

        // this is where we set its color
        bottomNavigation.setAccentColor(getResources().getColor(R.color.darkBlue));

        // force to tint the drawable
        bottomNavigation.setForceTint(true);
        // Titles are shown under every tab, not only under the selected one.
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);

        bottomNavigation = (AHBottomNavigation) findViewById(R.id.act_lottery_tab_navigation);
        backButton  = (Button)findViewById(R.id.act_lottery_back);

        // The tabs must exist before the selection listener is attached further down.
        setupTabs();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = this.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.billpay_blue));
        }

        // With no network, the fetch is skipped and this method puts nothing in the fragment
        // container.
        if(AppUtils.isNetworkAvailable(LotteryActivity.this)){
            fetchLottery();
        }else {
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }

        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {

                FragmentTransaction tx;
                Fragment fragment;

                // Every selection builds a fresh fragment, including reselecting the current tab,
                // because wasSelected is not checked. Any position outside 0 to 2 returns true
                // without a transaction.
                switch (position){
                    case 0:
                        tx = getSupportFragmentManager().beginTransaction();
                        tx.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        fragment = new LotteryBuyerFragment(nextDrawDate,lotteryModel);
                        break;
                    case 1:
                        tx = getSupportFragmentManager().beginTransaction();
                        tx.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        fragment = new LotteryWinnersFragment2(lotteryModel);
                        break;
                    case 2:
                        tx = getSupportFragmentManager().beginTransaction();
                        tx.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        fragment = new LotteryWinnersFragment(lotteryModel);
                        break;
                    default:
                        return true;
                }
                // This replaces whatever the container held, including the buyer fragment placed
                // by fetchLottery.
                tx.replace(R.id.act_lottery_fragment_container,fragment).commit();
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
