/*
 * Shows a countdown to an event time above a two-column grid of lottery offers that can be bought.
 * onCreateView binds the views, starts a Handler timer that reposts itself every second and swaps
 * the countdown for an event-started panel once the time has passed, and fills the grid from the
 * model given to the constructor. A card's buy button goes through LotteryBuyClickListener and
 * ConfirmBuyClickListener back to LotteryAdapter.buyLottery, which calls the remote API and shows
 * its message or an error. onDestroyView removes the pending tick.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.BuyLotteryModelNew;
import com.drarinix.models.LotteryItem;
import com.drarinix.models.LotteryModelNew;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@SuppressLint("ValidFragment")
public class LotteryBuyerFragment extends Fragment
{
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public LotteryAdapter adapter;
    /**
     * Set only by the two-argument constructor; when null, the adapter gets an empty list.
     */
    public LotteryModelNew lotteryModel;

    public TextView dayText, hourText, minuteText, secondText, eventText;
    public LinearLayout eventStartLayout, timerLayout;
    public Handler timerHandler;
    public Runnable timerRunnable;
    /**
     * When this is null or does not parse, each tick throws inside its try block, logs the stack
     * trace and leaves the countdown texts as they were, while the timer keeps reposting.
     */
    public String eventDate;

    public LotteryBuyerFragment() {
    }

    @SuppressLint("ValidFragment")
    public LotteryBuyerFragment(String eventDate, LotteryModelNew lotteryModel) {
        // Both values live only in fields, so a fragment the system recreates through the
        // no-argument constructor has them null.
        this.eventDate = eventDate;
        this.lotteryModel = lotteryModel;
    }

    /**
     * Each call creates a Handler on the calling thread's Looper and a new runnable, replacing the
     * fields that onDestroyView uses to cancel the timer.
     */
    public void startTimer() {

        timerHandler = new Handler();
        timerRunnable = new Runnable() {
            @Override
            @SuppressLint({"DefaultLocale", "SetTextI18n"})
            public void run() {
                // Reposting before the try keeps the timer going even when parsing throws; the
                // else branch removes this pending post to stop it.
                timerHandler.postDelayed(this, 1000);
                try {
                    // eventDate must be "yyyy-MM-dd HH:mm:ss". It is read in the default time zone
                    // and is parsed again on every tick.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date eventDate = sdf.parse(LotteryBuyerFragment.this.eventDate);
                    Date currentDate = new Date();

                    // Uses !after, so at the exact event instant it still shows 00 for every unit
                    // and switches panels on the next tick.
                    if (!currentDate.after(eventDate)) {
                        long diff = eventDate.getTime()
                                - currentDate.getTime();
                        // Splits the remaining milliseconds by unit: diff 93,784,000 gives 1 day,
                        // leaving 7,384,000, then 2 hours, 3 minutes and 4 seconds; leftover
                        // milliseconds are dropped.
                        long days = diff / (24 * 60 * 60 * 1000);
                        diff -= days * (24 * 60 * 60 * 1000);
                        long hours = diff / (60 * 60 * 1000);
                        diff -= hours * (60 * 60 * 1000);
                        long minutes = diff / (60 * 1000);
                        diff -= minutes * (60 * 1000);
                        long seconds = diff / 1000;

                        // %02d pads to two digits but never truncates, so 123 days shows as 123.
                        dayText.setText("" + String.format("%02d", days));
                        hourText.setText("" + String.format("%02d", hours));
                        minuteText.setText("" + String.format("%02d", minutes));
                        secondText.setText("" + String.format("%02d", seconds));
                    } else {
                        // Event reached: shows the started panel, hides the countdown and cancels
                        // the tick posted at the top of this run.
                        eventStartLayout.setVisibility(View.VISIBLE);
                        timerLayout.setVisibility(View.GONE);
                        eventText.setText("Android Event Start");
                        timerHandler.removeCallbacks(timerRunnable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        timerHandler.postDelayed(timerRunnable, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.frg_lottery_buyer, null);

        dayText = v.findViewById(R.id.txtTimerDay);
        hourText = v.findViewById(R.id.txtTimerHour);
        minuteText = v.findViewById(R.id.txtTimerMinute);
        secondText = v.findViewById(R.id.txtTimerSecond);
        eventText = v.findViewById(R.id.tvevent);
        eventStartLayout = v.findViewById(R.id.llEventStart);
        timerLayout = v.findViewById(R.id.llTimer);
        recyclerView = v.findViewById(R.id.recyclerView);

        // Resets to the countdown state on every view creation; if the event has already passed,
        // the first tick switches the panels.
        timerLayout.setVisibility(View.VISIBLE);
        eventStartLayout.setVisibility(View.GONE);
        // The first tick runs on a later pass of the message loop, after this method returns, and
        // uses only the timer views bound above.
        startTimer();

        recyclerView.setHasFixedSize(true);

        // two-column grid
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // specify an adapter
        adapter = new LotteryAdapter(getActivity(), lotteryModel != null ? lotteryModel.getLottery() : new ArrayList<LotteryItem>());
        recyclerView.setAdapter(adapter);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Removes the pending tick so the runnable stops updating views that are being destroyed.
        timerHandler.removeCallbacks(timerRunnable);
        super.onDestroyView();
    }

    /**
     * Inner adapter, so each instance holds its fragment; it binds one card per LotteryItem and
     * hosts buyLottery, which click listeners reach through their adapter field.
     */
    public class LotteryAdapter extends RecyclerView.Adapter<LotteryAdapter.LotteryViewHolder> {

        public List<LotteryItem> lotteryItems;
        public Context context;
        // outer fragment, reached by the buy click listeners
        final LotteryBuyerFragment fragment = LotteryBuyerFragment.this;

        public LotteryAdapter(Context context, List<LotteryItem> lotteryItems)
        {
            this.context = context;
            this.lotteryItems  = lotteryItems;
            new PreferenceStore(context);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(LotteryViewHolder holder, int position) {
            // Indexes lotteryItems directly, so the list must not change without notifying the
            // adapter.
            LotteryItem lotteryItem = lotteryItems.get(position);

            holder.priceText.setText(lotteryItem.getPrice()+" Points\nLottery");
            // replace removes every ".0" in the string, so "12.0" shows as 12.
            holder.membersText.setText("Total Members : "+lotteryItem.getTotMem().replace(".0", ""));
            holder.pointsText.setText("Requires "+lotteryItem.getPoint()+" Points");

            // A new listener on each bind captures this row's item, so a recycled holder does not
            // keep the item of its previous row.
            holder.buyButton.setOnClickListener(new LotteryBuyClickListener(this, lotteryItem));
        }

        @Override
        public int getItemCount() {
            return lotteryItems.size();
        }

        @Override
        public LotteryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot false lets the card take the RecyclerView's layout params while
            // RecyclerView adds it to itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_buy_lottery_new, parent, false);
            return new LotteryViewHolder(v);
        }

        public class LotteryViewHolder extends RecyclerView.ViewHolder {
            public TextView priceText, pointsText, membersText, buyButton;
            public LotteryViewHolder(View itemView) {
                super(itemView);

                priceText = itemView.findViewById(R.id.tvLotteryPrice);
                pointsText = itemView.findViewById(R.id.tvLotteryRequirePoits);
                membersText = itemView.findViewById(R.id.tvTotalMembers);
                ImageView logo = itemView.findViewById(R.id.imgLotteryLogo);
                buyButton = itemView.findViewById(R.id.btnBuyLottery);
            }
        }

        /**
         * Shows an indeterminate progress dialog that cannot be cancelled, sends the purchase
         * asynchronously, and dismisses the dialog in either callback before showing feedback.
         */
        public final void buyLottery(String lottoryId) {
            final ProgressDialog dialog = ProgressDialog.show(context, "", "Please wait...", true,
                    false);

            ApiService service = RestAdapterFactory.createLoggingRestAdapter(context).create(ApiService.class);
            service.buyLottery(lottoryId, new Callback<BuyLotteryModelNew>() {
                @Override
                public void success(BuyLotteryModelNew buyLotteryModel, Response response) {

                    dialog.dismiss();
                    if (!buyLotteryModel.getResult().equalsIgnoreCase("success")) {
                        buyLotteryModel.getResult().equalsIgnoreCase("error");
                    }
                    // Shows the server's message whatever the result string was.
                    AppUtils.showMessage(getActivity(), buyLotteryModel.getMessage());
                }

                @Override
                public void failure(RetrofitError error) {
                    dialog.dismiss();
                    try {
                        // 403 shows the reason. Other codes, and a null getResponse(), whose
                        // exception is caught, show a general message.
                        int responseCode = Integer.valueOf(error.getResponse().getStatus());
                        switch (responseCode) {
                            case 403:
                                // Returning here skips the general message below, so a 403 shows
                                // only the response's reason phrase.
                                AppUtils.showErrorMessage(getActivity(), error.getResponse().getReason());
                                return;
                        }
                    }
                    catch (Exception e)
                    {

                    }
                    // Reached for every outcome except a 403; the null check skips the message
                    // once the fragment has detached.
                    if (getActivity() != null)
                        AppUtils.showMessage(getActivity(), "Lottery purchase failed. Please try again.");
                }
            });
        }

    }
}
