/*
 * Shows contest data in an expandable list with a live countdown to the next contest date.
 * onCreateView inflates the layout, binds the views and, when the network is up, calls
 * loadContest, which fetches the contest through Retrofit behind a blocking progress dialog. A
 * successful response fills the list through ContestAdapter. If the date converts, it also calls
 * startCountdown, whose Runnable reposts itself every second on a Handler until the date passes.
 * onDestroyView removes the pending Runnable so ticks stop with the view.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.ContestModelNew;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ContestFragment extends Fragment {
    public View rootView;
    public ExpandableListView expandableListView;
    public TextView timerDayView, timerHourView, timerMinuteView, timerSecondView, eventView;
    public LinearLayout topLayout, bottomLayout;
    public ContestAdapter adapter;
    /**
     * Event date re-formatted as yyyy-MM-dd HH:mm:ss; this is the text startCountdown parses on
     * every tick.
     */
    public String nextDate;


    /**
     * Last successfully parsed contest date; a failed parse leaves the previous value in place.
     */
    public Date eventDate = null;
    /**
     * Handler and Runnable of the running countdown, kept so that onDestroyView and the Runnable
     * itself can remove the pending tick.
     */
    public Handler handler;
    public Runnable timerRunnable;

    public ContestFragment() {
        super();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so layout parameters on the root of act_contest are not
        // resolved against a container.
        rootView = inflater.inflate(R.layout.act_contest, null);

        // Views are bound before loading, because the callback and the countdown write into them.
        bindViews();

        if (AppUtils.isNetworkAvailable(getActivity())) {
            loadContest();
        } else {
            AppUtils.showMessage(getActivity(), "Please Check Your Internet Connection.");
        }

        return rootView;
    }

    /*-------------------Load Contest Data--------------------*/
    @SuppressLint("SimpleDateFormat")
    public final void loadContest() {
        // Indeterminate and not cancelable; both callback paths dismiss it first.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
        ApiService api = RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(ApiService.class);

        api.getContest(new Callback<ContestModelNew>() {
            @Override
            public void success(ContestModelNew cmn, Response response) {
                progressDialog.dismiss();
                // Only a result of "success", in any letter case, fills the list; any other result
                // shows the server's message instead.
                if (cmn.getResult().equalsIgnoreCase("success")) {
                    try {
                        // Any exception while converting the date or starting the countdown is
                        // swallowed by the catch below, so the list is still filled. A parse
                        // failure leaves eventDate at its previous value, which is null on first
                        // load.
                        String strDate = cmn.getNextdate();
                        // Month names from the server are parsed in English, whatever the device
                        // language.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale.ENGLISH);
                        try {
                            eventDate = dateFormat.parse(strDate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // No locale argument here, so this format uses the device default locale.
                        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        nextDate = sdfDate.format(eventDate);
                        startCountdown(nextDate);
                    } catch (Exception ignored) { }

                    adapter = new ContestAdapter(getActivity(), cmn);
                    expandableListView.setAdapter(adapter);
                } else {
                    AppUtils.showMessage(getActivity(), cmn.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                try {
                    // getResponse() is null when no HTTP response arrived. The exception is
                    // caught; it and any status other than 403 show a general message.
                    int er_code = Integer.valueOf(error.getResponse().getStatus());

                    if (er_code == 403) {
                        AppUtils.showForbiddenMessage(getActivity(), error.getResponse().getReason());
                        return;
                    }
                } catch (Exception ignored) { }
                // Skips the message if the fragment is no longer attached when the callback
                // arrives.
                if (getActivity() != null) {
                    AppUtils.showMessage(getActivity(), "Unable to load contest. Please try again.");
                }
            }
        });
    }

    /*--------------Start Countdown Timer---------------*/
    @SuppressLint({"DefaultLocale", "SimpleDateFormat"})
    public void startCountdown(final String eventDateText) {
        // Created here, so ticks run on the looper of the thread that calls startCountdown.
        handler = new Handler();
        timerRunnable = new Runnable() {
            @SuppressLint({"DefaultLocale", "SetTextI18n"})
            @Override
            public void run() {
                // Rescheduled before the work, so an exception in parsing or formatting does not
                // stop the ticks; removeCallbacks in the else branch cancels this just-posted
                // tick.
                handler.postDelayed(this, 1000);
                try {
                    // The text is re-parsed on every tick, using the same default-locale pattern
                    // it was formatted with.
                    Date eventDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(eventDateText);
                    Date currentDate = new Date();
                    if (!currentDate.after(eventDateTime)) {
                        // The remaining milliseconds are split into days, hours, minutes and
                        // seconds by successive division and subtraction. For example, 90,061,000
                        // ms gives 1 day, 1 hour, 1 minute and 1 second, each shown as 01.
                        long diff = eventDateTime.getTime() - currentDate.getTime();
                        long days = diff / (24 * 60 * 60 * 1000);
                        diff -= days * (24 * 60 * 60 * 1000);
                        long hours = diff / (60 * 60 * 1000);
                        diff -= hours * (60 * 60 * 1000);
                        long minutes = diff / (60 * 1000);
                        diff -= minutes * (60 * 1000);
                        long seconds = diff / 1000;

                        timerDayView.setText(String.format("%02d", days));
                        timerHourView.setText(String.format("%02d", hours));
                        timerMinuteView.setText(String.format("%02d", minutes));
                        timerSecondView.setText(String.format("%02d", seconds));
                    } else {
                        // Once the date has passed, the countdown area is swapped for the event
                        // message and no further tick stays pending.
                        topLayout.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.GONE);
                        eventView.setText("Android Event Start");
                        handler.removeCallbacks(timerRunnable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // The first tick runs as soon as the looper reaches it.
        handler.postDelayed(timerRunnable, 0);
    }

    public final void bindViews() {
        expandableListView = rootView.findViewById(R.id.act_mainExpandableLs);
        topLayout = rootView.findViewById(R.id.ll1);
        bottomLayout = rootView.findViewById(R.id.ll2);
        timerDayView = rootView.findViewById(R.id.txtTimerDay);
        timerHourView = rootView.findViewById(R.id.txtTimerHour);
        timerMinuteView = rootView.findViewById(R.id.txtTimerMinute);
        timerSecondView = rootView.findViewById(R.id.txtTimerSecond);
        eventView = rootView.findViewById(R.id.tvevent);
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
        // handler is null if no countdown was started; removing the callbacks keeps the Runnable
        // from writing into destroyed views.
        if (handler != null) {
            handler.removeCallbacks(timerRunnable);
        }
        super.onDestroyView();
    }
}
