/*
 * Lists the lotteries the user can buy, under a countdown to the next draw. The constructor
 * receives the target date string and the lottery model. onCreateView binds the timer views,
 * starts countDownStart and fills a RecyclerView through the inner LotteryAdapter, using an empty
 * list when no model was given. The countdown runnable reposts itself every second. Once the
 * target time has passed, it swaps the timer for the event-started panel and stops. Each row's buy
 * button asks for confirmation in a custom dialog, then calls buyLottery, which sends the lottery
 * id to the server and shows the returned message.
 */
package com.drarinix.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.interfaces.EarnPointsAPI;
import com.drarinix.models.BuyLotteryModel;
import com.drarinix.models.LotteryModel;
import com.drarinix.retrofit.CustomRestAdapter;
import com.drarinix.utils.MyPrefs;
import com.drarinix.utils.Utility;
import com.google.analytics.tracking.android.EasyTracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@SuppressLint("ValidFragment")
public class LotteryBuyerFragment extends Fragment {

    private TextView tvDay, tvHour, tvMinute, tvSecond, tvEvent;
    private LinearLayout llEventStart, llTimer;
    private RecyclerView recyclerView;
    private LotteryAdapter lotteryAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Null when the default constructor is used. The adapter then receives an empty list, so no
     * rows appear.
     */
    LotteryModel mLotteryModel;
    private Handler handler;
    private Runnable runnable;

    /**
     * When this is null or not in the expected form, parse throws on every tick. The exception is
     * printed and the timer keeps retrying each second, because the repost happens before parsing.
     */
    String nextDate;

    public LotteryBuyerFragment() {
    }

    /**
     * nextDate is expected in "yyyy-MM-dd HH:mm:ss" form. body supplies the lottery list.
     */
    @SuppressLint("ValidFragment")
    public LotteryBuyerFragment(String nextDate, LotteryModel body) {
        this.nextDate = nextDate;
        this.mLotteryModel = body;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frg_lottery_buyer, null);
        tvDay = (TextView) view.findViewById(R.id.txtTimerDay);
        tvHour = (TextView) view.findViewById(R.id.txtTimerHour);
        tvMinute = (TextView) view.findViewById(R.id.txtTimerMinute);
        tvSecond = (TextView) view.findViewById(R.id.txtTimerSecond);
        tvEvent = (TextView) view.findViewById(R.id.tvevent);
        llEventStart = (LinearLayout) view.findViewById(R.id.llEventStart);
        llTimer = (LinearLayout) view.findViewById(R.id.llTimer);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The timer starts visible with the event panel hidden. The countdown flips them once the
        // target time passes.
        llTimer.setVisibility(View.VISIBLE);
        llEventStart.setVisibility(View.GONE);
        // The first tick is posted with zero delay, so it runs on the next pass of the main loop,
        // after this method has found all the timer views.
        countDownStart();
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The list reference is handed to the adapter as is, and getItemCount reads its size on
        // each layout pass.
        lotteryAdapter = new LotteryAdapter(getActivity(), mLotteryModel != null ? mLotteryModel.lottery : new ArrayList<LotteryModel.Lottery>());
        recyclerView.setAdapter(lotteryAdapter);
        return view;
    }

    public void countDownStart() {
        // The Handler is bound to the thread that calls this method, the UI thread here, so the
        // runnable may update views directly.
        handler = new Handler();
        runnable = new Runnable() {
            @SuppressLint({"DefaultLocale", "SetTextI18n"})
            @Override
            public void run() {
                // Reposting first schedules the next tick even if parsing or formatting below
                // throws.
                handler.postDelayed(this, 1000);
                try {
                    // The target is nextDate's day and time of day, in local time.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date futureDate = dateFormat.parse(nextDate);
                    Date currentDate = new Date();
                    // The timer keeps showing while the current time is before or exactly at the
                    // target. An exact match shows all zeros.
                    if (!currentDate.after(futureDate)) {
                        // Worked example: a difference of 90,061,000 ms gives 1 day (86,400,000),
                        // leaving 3,661,000 for 1 hour, 61,000 for 1 minute and 1,000 for 1
                        // second. The display then reads 01 01 01 01.
                        long diff = futureDate.getTime() - currentDate.getTime();
                        // 24*60*60*1000 is 86,400,000, which still fits in an int before it is
                        // used with the long difference.
                        long days = diff / (24 * 60 * 60 * 1000);
                        diff -= days * (24 * 60 * 60 * 1000);
                        long hours = diff / (60 * 60 * 1000);
                        diff -= hours * (60 * 60 * 1000);
                        long minutes = diff / (60 * 1000);
                        diff -= minutes * (60 * 1000);
                        long seconds = diff / 1000;
                        // %02d pads values to two digits. A count of 100 or more days shows every
                        // digit.
                        tvDay.setText("" + String.format("%02d", days));
                        tvHour.setText("" + String.format("%02d", hours));
                        tvMinute.setText("" + String.format("%02d", minutes));
                        tvSecond.setText("" + String.format("%02d", seconds));
                    } else {
                        llEventStart.setVisibility(View.VISIBLE);
                        llTimer.setVisibility(View.GONE);
                        tvEvent.setText("Android Event Start");
                        // Removing the callbacks cancels the repost already scheduled at the top
                        // of this run, so the countdown stops after switching panels.
                        handler.removeCallbacks(runnable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        handler.postDelayed(runnable, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(getActivity()).set("&tid", "YOUR_GA_TRACKING_ID");
        EasyTracker.getInstance(getActivity()).activityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(getActivity()).activityStop(getActivity());
    }

    @Override
    public void onDestroyView() {
        // Stops the ticking once the view is destroyed, so the runnable no longer updates views of
        // a discarded layout.
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }


    /**
     * Binds each lottery to a card with a buy button. The adapter holds the activity context
     * passed in by onCreateView, and the confirmation dialog and buyLottery's progress dialog are
     * built with it.
     */
    public class LotteryAdapter extends RecyclerView.Adapter<LotteryAdapter.MyViewHolder> {

        private Context mContext;
        private MyPrefs mPrefs;
        private List<LotteryModel.Lottery> lotteryList;

        LotteryAdapter(Context mContext, List<LotteryModel.Lottery> lotteryList) {
            this.mContext = mContext;
            this.lotteryList = lotteryList;

            // Logs the list it received, which shows "null" if a model had no lottery list.
            Log.d("lotteryList", String.valueOf(lotteryList));
            this.mPrefs = new MyPrefs(mContext);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_buy_lottery, parent, false);

            return new MyViewHolder(itemView);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final LotteryModel.Lottery lottery = lotteryList.get(position);
            holder.tvLotteryPrice.setText("Lottery Prize " + lottery.price + " Points");
            // Every ".0" in the member count is removed, so "25.0" is shown as "25".
            holder.tvTotalMembers.setText("Total Members : " + lottery.tot_mem.replace(".0", ""));
            holder.tvLotteryRequirePoits.setText("Require " + lottery.point + " Points");
            // A new listener is set on every bind and captures this row's lottery. A recycled
            // holder therefore always acts on the item currently bound to it.
            holder.btnBuyLottery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    AlertDialog alertDialog;
                    // The dialog layout is inflated with no parent and becomes the dialog's whole
                    // content, including its own Yes and No buttons.
                    View dialog = getActivity().getLayoutInflater().inflate(R.layout.dlg_alert, null);
                    builder.setView(dialog);
                    alertDialog = builder.create();
                    TextView tvHeadTitle = (TextView) dialog.findViewById(R.id.tvHeadTitle);
                    TextView tvDlgMessage = (TextView) dialog.findViewById(R.id.tvDlgMessage);
                    tvDlgMessage.setText("Do you want to Buy Lottery ?");
                    tvHeadTitle.setText("Buy Lottery");
                    Button btnDlgYes = (Button) dialog.findViewById(R.id.btnDlgYes);
                    Button btnDlgNo = (Button) dialog.findViewById(R.id.btnDlgNo);

                    // Copied into a final local so the anonymous button listeners below can close
                    // the same dialog.
                    final AlertDialog finalAlertDialog = alertDialog;
                    btnDlgYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The confirmation closes before the request starts, so only the
                            // progress dialog remains on screen.
                            finalAlertDialog.dismiss();
                            buyLottery(lottery.id);
                        }
                    });

                    btnDlgNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finalAlertDialog.dismiss();
                        }
                    });


                    finalAlertDialog.show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return lotteryList.size();
        }

        /**
         * Shows a non-cancelable progress dialog while the purchase request runs. A reply of any
         * kind shows its message, and a failure only closes the dialog.
         */
        private void buyLottery(String lotteryId) {
            final ProgressDialog loading = ProgressDialog.show(mContext, "", "Please wait...", true, false);
            EarnPointsAPI mApi = CustomRestAdapter.restAdapterWithToken(mContext).create(EarnPointsAPI.class);
            mApi.buyLottery(lotteryId, new Callback<BuyLotteryModel>() {
                @Override
                public void success(BuyLotteryModel lotteryModel, Response response) {
                    loading.dismiss();
                    // All three branches show the server's message in the same alert, whatever the
                    // result value.
                    if (lotteryModel.result.equalsIgnoreCase("success")) {
                        Utility.alertDialog(getActivity(), lotteryModel.message);
                    } else if (lotteryModel.result.equalsIgnoreCase("error")) {
                        Utility.alertDialog(getActivity(), lotteryModel.message);
                    } else {
                        Utility.alertDialog(getActivity(), lotteryModel.message);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    loading.dismiss();
                }
            });
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tvLotteryPrice, tvLotteryRequirePoits, tvTotalMembers;
            ImageView imgLotteryLogo;
            /**
             * Typed as TextView, so the layout's view for the button may be a TextView or any
             * subclass of it, such as Button.
             */
            TextView btnBuyLottery;

            public MyViewHolder(View view) {
                super(view);
                tvLotteryPrice = (TextView) view.findViewById(R.id.tvLotteryPrice);
                tvLotteryRequirePoits = (TextView) view.findViewById(R.id.tvLotteryRequirePoits);
                tvTotalMembers = (TextView) view.findViewById(R.id.tvTotalMembers);
                imgLotteryLogo = (ImageView) view.findViewById(R.id.imgLotteryLogo);
                btnBuyLottery = (TextView) view.findViewById(R.id.btnBuyLottery);
            }
        }
    }
}
