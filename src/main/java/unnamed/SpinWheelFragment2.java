/*
 * Shows a prize wheel with the user's activity score and asks a remote service for the result of
 * each spin. onCreateView binds the views, takes the starting score from the optional model, fills
 * the wheel with ten slices and wires the spin button. A click goes through startSpin to
 * requestSpin, which shows a progress dialog and calls the service with an encoded token and a
 * timestamp. On success the returned message is parsed as a number, the wheel turns to it and the
 * same number is added to activityScore. The spinning flag stops a second success from starting a
 * new rotation until the stop listener clears it.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bluehomestudio.luckywheel.LuckyWheel;
import com.brirora.R;
import com.drarinix.activity.HomeScreenActivity;
import com.drarinix.models.ReedeemModelNew;
import com.drarinix.models.SpinActModelNew;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SpinWheelFragment2 extends Fragment {
    public LuckyWheel wheel;
    public Button spinButton;
    public List<WheelSlice> prizes;
    /**
     * Raw score text from the model; left empty when there is no model, which skips parsing.
     */
    public String points = "0";
    public TextView titleView, pointsView;
    /**
     * Running total shown after each spin; starts at 0.0 and is replaced by the model's points
     * when they are present.
     */
    public Double activityScore = 0.0;
    public SpinActModelNew spinModel;
    /**
     * Set when a rotation starts and cleared by the stop listener; while it is set, a successful
     * response neither turns the wheel nor adds to the score.
     */
    public boolean spinning = false;

    /**
     * Leaves spinModel null, so onCreateView shows no starting score.
     */
    public SpinWheelFragment2() {
    }

    @SuppressLint("ValidFragment")
    public SpinWheelFragment2(SpinActModelNew spinActModelNew) {
        this.spinModel = spinActModelNew;
    }

    public static void startSpin(SpinWheelFragment2 wheelFragment, String encodeToken,
                                 long contactDate) {
        wheelFragment.requestSpin(encodeToken, contactDate);
    }

    public final void requestSpin(String encodeToken, long contactDate) {

        // The dialog cannot be cancelled by the user; both callbacks dismiss it first.
        ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
        ApiService service = RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(ApiService.class);
        service.spinWheel(encodeToken,contactDate, new Callback<ReedeemModelNew>() {
            @Override
            public void success(final ReedeemModelNew result, Response response) {
                progressDialog.dismiss();
                if (result.getResult().equals("success")) {
                    Context context = getContext();
                    NotificationHelper mNotificationHelper = new NotificationHelper(context);
                    // Posted on every successful response, even when a rotation is already running
                    // and the spin is ignored.
                    mNotificationHelper.showNotification("PrizeSpot", "Your Spin & Earn is Ready!", 6,600000);
                    if(!spinning) {
                        spinning = true;
                        // The message must be an integer string, or parseInt throws
                        // NumberFormatException.
                        int i = Integer.parseInt(result.getMessage());
                        // The total is fixed before the spin starts, for example 12.0 + 3 gives
                        // "15.0". activityScore keeps the running total, so each spin adds to
                        // the score left by the previous one.
                        activityScore = activityScore + i;
                        String s = String.valueOf(activityScore);
                        // The parsed number is both the wheel target and the amount added to the
                        // score.
                        wheel.rotateWheelTo(i);
                        wheel.setLuckyWheelReachTheTarget(new OnWheelStopListener() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onWheelStop() {
                                // Shows the total captured when the spin started, not
                                // activityScore at stop time.
                                pointsView.setText("Today's Activity Score : " + s);
                                // getActivity() is only used while the fragment is attached.
                                if (isAdded()) {
                                    AppUtils.showMessage(getActivity(), "Wooho! You got " + result.getMessage() + " acitivity score. Try after 10 minutes to get more activity score.");
                                    spinning = false;
                                }
                            }
                        });
                    }
                } else {
                    // On a non-success result the server's message is shown as is.
                    AppUtils.showMessage(getActivity(), result.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError t) {
                progressDialog.dismiss();
                try {
                    // A 403 shows its reason; any other status, or an exception such as a missing
                    // response, a general message.
                    if (Integer.valueOf(t.getResponse().getStatus()) == 403) {
                        AppUtils.showError(getActivity(), t.getResponse().getReason());
                        return;
                    }

                } catch (Exception ignored) {
                }
                // The fragment may have been detached while the request was running.
                if (getActivity() != null)
                    AppUtils.showError(getActivity(), "Spin failed. Please try again.");
            }
        });

    }

    /**
     * Ten slices, with colours repeated from five colour resources and images numbered 1 to 10 in
     * order. Needs wheel to be bound already.
     */
    public final void loadPrizes() {
        prizes = new ArrayList<>();
        prizes.add(new WheelSlice(getResources().getColor(R.color.spin_1), BitmapFactory.decodeResource(getResources(), R.drawable.spin_number_1)));
        prizes.add(new WheelSlice(getResources().getColor(R.color.spin_2), BitmapFactory.decodeResource(getResources(), R.drawable.spin_number_2)));
        prizes.add(new WheelSlice(getResources().getColor(R.color.spin_3), BitmapFactory.decodeResource(getResources(), R.drawable.spin_number_3)));
        prizes.add(new WheelSlice(getResources().getColor(R.color.spin_4), BitmapFactory.decodeResource(getResources(), R.drawable.spin_number_4)));
        prizes.add(new WheelSlice(getResources().getColor(R.color.spin_5), BitmapFactory.decodeResource(getResources(), R.drawable.spin_number_5)));
        prizes.add(new WheelSlice(getResources().getColor(R.color.spin_2), BitmapFactory.decodeResource(getResources(), R.drawable.spin_number_6)));
        prizes.add(new WheelSlice(getResources().getColor(R.color.spin_3), BitmapFactory.decodeResource(getResources(), R.drawable.spin_number_7)));
        prizes.add(new WheelSlice(getResources().getColor(R.color.spin_1), BitmapFactory.decodeResource(getResources(), R.drawable.spin_number_8)));
        prizes.add(new WheelSlice(getResources().getColor(R.color.spin_5), BitmapFactory.decodeResource(getResources(), R.drawable.spin_number_9)));
        prizes.add(new WheelSlice(getResources().getColor(R.color.spin_4), BitmapFactory.decodeResource(getResources(), R.drawable.spin_number_10)));

        wheel.addWheelItems(prizes);
    }

    public void setupSpinClick() {
        PreferenceStore preferenceStore = new PreferenceStore(getActivity());
        // Throws ClassCastException if the fragment is hosted by any other activity type.
        HomeScreenActivity homeScreenActivity = (HomeScreenActivity) getActivity();
        String ssecret = homeScreenActivity.getNativeKey();
        String secret = new String(Base64.decode(ssecret, Base64.DEFAULT));
        // The timestamp and token are built once here, so every click sends the same contactDate
        // and token until the view is created again.
        final long contactDate = System.currentTimeMillis();
        final String token = secret.trim() + preferenceStore.getUId() + contactDate;
        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSpin(SpinWheelFragment2.this, AppUtils.encodeToken(token), contactDate);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, layout parameters from container are not applied to the root view.
        View v = inflater.inflate(R.layout.frg_spin_wheel_activity, null);
        wheel = v.findViewById(R.id.luckyWheel);
        spinButton = v.findViewById(R.id.btnSpin);
        ImageView captchaView = v.findViewById(R.id.imgCaptcha);
        titleView = v.findViewById(R.id.tvSpinTitle);
        pointsView = v.findViewById(R.id.tvActPoints);
        titleView.setText("Spin & Earn");
        // With no model, points is empty and the score stays at 0.0.
        points = spinModel != null ? spinModel.getUserActivity().getPoints() : "";
        if (!points.equals("")) {
            activityScore = Double.parseDouble(points);
            pointsView.setText("Today's Activity Score : " + points);
        }

        // Both calls need wheel and spinButton, which are bound above.
        loadPrizes();
        setupSpinClick();



        return v;
    }
}
