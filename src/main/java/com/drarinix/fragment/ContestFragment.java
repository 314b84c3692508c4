/*
 * Shows contest details in an expandable list, together with a countdown to the next contest date
 * and a banner ad. onCreateView binds the views through initUI, adjusts the host
 * HomeScreenActivity toolbar, and calls loadData when a connection exists. loadData fetches the
 * contest, converts its next date from the server's month-name format into the yyyy-MM-dd HH:mm:ss
 * form that countDownStart parses, and then fills the list. countDownStart runs a Runnable on a
 * Handler once a second, and onDestroyView removes it so ticks stop updating views that have been
 * destroyed.
 */
package com.drarinix.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.activity.HomeScreenActivity;
import com.drarinix.adapter.ContestAdapter;
import com.drarinix.interfaces.EarnPointsAPI;
import com.drarinix.models.ContestModel;
import com.drarinix.retrofit.CustomRestAdapter;
import com.drarinix.utils.Utility;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ContestFragment extends Fragment {

    private LinearLayout linearLayout1, linearLayout2;
    private TextView tvDay, tvHour, tvMinute, tvSecond, tvEvent;

    private ExpandableListView mLs;
    private ContestAdapter mAdapter;

    private String nextDate;

    private Handler handler;
    private Runnable runnable;

    View view;
    /**
     * Holds the last parsed next date; if parsing fails, it keeps its earlier value, which may be
     * null.
     */
    Date myDate = null;

    public ContestFragment() {
    }

    @SuppressLint("InflateParams")
    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.act_contest, null);
        initUI();

        ((HomeScreenActivity) getActivity()).toolbarMainHeader.setVisibility(View.GONE);
        ((HomeScreenActivity) getActivity()).toolbar.setTitle("Contest");

        if (Utility.hasConnection(getActivity())) {
            loadData();
        } else {
            Utility.alertDialog(getActivity(), "Please Check Your Internet Connection.");
        }

        final AdView mAdView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        assert mAdView != null;
        // The banner is made visible only after an ad loads, so a failed load leaves it as the
        // layout declares it.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);

            }
        });

        mAdView.loadAd(adRequest);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(getActivity()).set("&tid", "UA-XXXXXXXX-X");
        EasyTracker.getInstance(getActivity()).activityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(getActivity()).activityStop(getActivity());
    }

    @Override
    public void onDestroyView() {
        // handler stays null until countDownStart runs; for example, it never runs when the device
        // is offline or the date cannot be converted.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroyView();
    }

    private void initUI() {

        mLs = (ExpandableListView) view.findViewById(R.id.act_mainExpandableLs);

        linearLayout1 = (LinearLayout) view.findViewById(R.id.ll1);
        linearLayout2 = (LinearLayout) view.findViewById(R.id.ll2);

        tvDay = (TextView) view.findViewById(R.id.txtTimerDay);
        tvHour = (TextView) view.findViewById(R.id.txtTimerHour);
        tvMinute = (TextView) view.findViewById(R.id.txtTimerMinute);
        tvSecond = (TextView) view.findViewById(R.id.txtTimerSecond);

        tvEvent = (TextView) view.findViewById(R.id.tvevent);
    }

    @SuppressLint("SimpleDateFormat")
    public void countDownStart(final String nextDate) {

        // The Handler is bound to the main thread, where the Retrofit callback calls this method.
        // Calling the method again replaces both handler and runnable, and onDestroyView removes
        // only the latest runnable.
        handler = new Handler();
        // Updates the countdown every second until the given date is reached
        runnable = new Runnable() {
            @SuppressLint({"SetTextI18n", "DefaultLocale"})
            @Override
            public void run() {
                // The next tick is posted before any work, so after a parse error is caught below,
                // the countdown still retries every second.
                handler.postDelayed(this, 1000);
                try {

                    // nextDate holds the day and time of day, in the device's time zone.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date futureDate = dateFormat.parse(nextDate);
                    Date currentDate = new Date();
                    if (!currentDate.after(futureDate)) {
                        long diff = futureDate.getTime() - currentDate.getTime();
                        // Remaining time is split into whole units. For example, diff = 90,061,000
                        // ms gives days = 1 (86,400,000 ms), leaving 3,661,000 ms, which gives
                        // hours = 1, minutes = 1 and seconds = 1, shown as 01 01 01 01.
                        long days = diff / (24 * 60 * 60 * 1000);
                        diff -= days * (24 * 60 * 60 * 1000);
                        long hours = diff / (60 * 60 * 1000);
                        diff -= hours * (60 * 60 * 1000);
                        long minutes = diff / (60 * 1000);
                        diff -= minutes * (60 * 1000);
                        long seconds = diff / 1000;
                        // %02d pads to at least two digits and never truncates, so 100 days or
                        // more shows every digit.
                        tvDay.setText("" + String.format("%02d", days));
                        tvHour.setText("" + String.format("%02d", hours));
                        tvMinute.setText("" + String.format("%02d", minutes));
                        tvSecond.setText("" + String.format("%02d", seconds));
                    } else {
                        // Once the date has passed, the timer row gives way to the event text.
                        linearLayout1.setVisibility(View.VISIBLE);
                        linearLayout2.setVisibility(View.GONE);
                        tvEvent.setText("Android Event Start");
                        // This cancels the tick that was posted at the top of this run, which ends
                        // the loop.
                        handler.removeCallbacks(runnable);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        handler.postDelayed(runnable, 0);

    }

    @SuppressLint("SimpleDateFormat")
    private void loadData() {

        final ProgressDialog loading = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);

        EarnPointsAPI api = CustomRestAdapter.restAdapterWithToken( getActivity()).create(EarnPointsAPI.class);
        api.getContest(new Callback<ContestModel>() {
            @Override
            public void success(ContestModel contestModel, Response response) {

                // The dialog is closed before the activity check, so it is dismissed even when the
                // fragment has been detached.
                loading.dismiss();
                if (getActivity() == null) {
                    return;
                }
                if (contestModel.result.equalsIgnoreCase("success")) {

                    try{
                        String mytime = contestModel.nextdate;

                        // Month names are parsed in English; the reformat below keeps the time of
                        // day.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale.ENGLISH);
                        try {
                            // If parsing fails and myDate is still null, the format call below
                            // throws. The outer catch swallows that, so no countdown starts, but
                            // the list is still filled.
                            myDate = dateFormat.parse(mytime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        nextDate = timeFormat.format(myDate);
                        countDownStart(nextDate);
                    } catch (Exception ignored){}

                    // The adapter is set whether or not the countdown started.
                    mAdapter = new ContestAdapter( getActivity(),  contestModel);
                    mLs.setAdapter(mAdapter);
                }
            }
            @Override
            public void failure(RetrofitError error) {
                loading.dismiss();
            }
        });
    }
}
