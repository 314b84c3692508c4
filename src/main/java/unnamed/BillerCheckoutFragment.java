/*
 * Shows the checkout summary for one bill payment and decides how much of it the user's wallet
 * balance covers. When the view is ready, fetchPoints calls the points service in the background,
 * and only a successful reply fills the screen. That reply stores the points and balance, attaches
 * the wallet toggle listener, reads the bill from the fragment arguments and computes the total,
 * then turns the toggle on so the wallet/gateway split is worked out. Tapping checkout copies that
 * split into the arguments Bundle and passes it to the hosting activity's startPayment.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brirora.R;
import com.drarinix.NewUi.BillPayment.Activities.BillPayCheckoutActivity;
import com.drarinix.models.PointsModelNew;

import java.math.BigDecimal;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BillerCheckoutFragment extends Fragment {

    public TextView billTitleView;
    public TextView billDetailsView;
    public TextView amountView;
    public TextView convenienceFeeView;
    public TextView pointsWonView;
    public TextView emailView;
    public TextView razorpayAmountView;
    public TextView walletBalanceView;

    public ToggleButton walletToggle;
    public ConstraintLayout pointsBackHolder;
    public View backButton;
    public ImageView billCategoryIcon;
    /**
     * Decimal strings taken from the arguments and parsed with Float.parseFloat, so a null or
     * non-numeric value throws.
     */
    public String actualAmount;
    public String billFees;

    /**
     * The toggle listener keeps walletAmount plus gatewayAmount equal to totalAmount, up to float
     * rounding.
     */
    public float totalAmount;
    /**
     * Stays null until parseTheDetails runs on a successful points reply.
     */
    public Bundle arguments;
    public PreferenceStore userPrefs;
    public float walletAmount;
    public float gatewayAmount;

    public ProgressBar progressBar;
    public LinearLayout checkoutLayout;
    public LinearLayout mainLayout;

    public BillerCheckoutFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_biller_checkout, container, false);

        billTitleView = (TextView)view.findViewById(R.id.bill_title);
        billDetailsView = (TextView)view.findViewById(R.id.bill_details);
        amountView = (TextView)view.findViewById(R.id.amount);
        convenienceFeeView = (TextView)view.findViewById(R.id.convenience_fee_breakdown);
        pointsWonView = (TextView)view.findViewById(R.id.points_won);
        emailView = (TextView)view.findViewById(R.id.email);
        razorpayAmountView = (TextView)view.findViewById(R.id.razorpay_amount);
        walletBalanceView = (TextView)view.findViewById(R.id.payout_wallet_balance_amount);
        walletToggle = (ToggleButton)view.findViewById(R.id.toggle_wallet);
        pointsBackHolder = (ConstraintLayout)view.findViewById(R.id.points_back_holder);
        backButton = view.findViewById(R.id.back);
        checkoutLayout = (LinearLayout)view.findViewById(R.id.checkout);
        billCategoryIcon = (ImageView)view.findViewById(R.id.view);
        mainLayout = (LinearLayout)view.findViewById(R.id.main_layout);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must exist before fetchPoints, because its callback writes points and balance into this
        // store.
        userPrefs = new PreferenceStore(getContext());

        // Asynchronous, so the screen stays in its loading layout until the reply arrives.
        fetchPoints();

        emailView.setText(userPrefs.getEmail());

        checkoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                proceedToCheckout();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Only works after parseTheDetails has set arguments, and the checkout view is made visible
     * only after that. The amounts are added as strings to the same Bundle that holds the bill
     * keys. The cast throws if the fragment is hosted by another activity.
     */
    public final void proceedToCheckout() {
        arguments.putString("gateway_amount", String.valueOf(gatewayAmount));
        arguments.putString("wallet_amount", String.valueOf(walletAmount));
        arguments.putString("total_amount", String.valueOf(totalAmount));

        ((BillPayCheckoutActivity)getActivity()).startPayment(arguments);
    }

    public final void updateTotalAmount() {
        // For example, "500" and "5.5" give 505.5, shown as "₹ 505.5". The toggle listener reads
        // this value, so it must be set before the toggle fires.
        totalAmount = Float.parseFloat(actualAmount) + Float.parseFloat(billFees);
        amountView.setText("\u20B9 " + String.valueOf(totalAmount));
    }

    public final void fetchPoints() {
        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(getContext());
        PointsApi pointsApi = restAdapter.create(PointsApi.class);

        pointsApi.getPoints(new Callback<PointsModelNew>() {
            @Override
            public void success(PointsModelNew pointsModelNew,
                                Response response) {
                try {
                    // Compared ignoring case. Any other result leaves the progress bar showing and
                    // the content hidden, and a null result throws into the catch below.
                    if (pointsModelNew.getResult().equalsIgnoreCase("success")) {
                        userPrefs.setPoint(pointsModelNew.getPoints());
                        userPrefs.setBalance(pointsModelNew.getBalance());

                        // The order matters. The balance is stored before setupPaymentOptions
                        // reads it, and the listener and totalAmount are both in place before
                        // setChecked(true) runs. The listener fires only if the toggle was not
                        // already checked.
                        setupPaymentOptions();
                        parseTheDetails();

                        walletToggle.setChecked(true);

                        mainLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        checkoutLayout.setVisibility(View.VISIBLE);
                        Log.i("BillerCheckoutFragment", "success: method getting called");
                    }
                } catch (Exception e) {
                    // Any parse or view error is only printed, and the screen stays in its loading
                    // state.
                    e.printStackTrace();
                }
            }


            @Override
            public void failure(RetrofitError error) {
                try {
                    // getResponse() is null when no HTTP response arrived; then, and for any status
                    // other than 403, the error message is shown.
                    Response errorResponse = error.getResponse();
                    // A 403 shows the HTTP reason phrase instead of the error message.
                    if (errorResponse != null && errorResponse.getStatus() == 403) {
                        AppUtils.showError(getActivity(), errorResponse.getReason());
                    } else {
                        AppUtils.showError(getActivity(), error.getMessage());
                    }
                } catch (Exception e) { }
            }
        });

    }

    public final void setupPaymentOptions() {
        // Read once and captured by the listener, so later balance changes are not seen. A null
        // balance makes parseFloat throw.
        final float walletBalance = Float.parseFloat(userPrefs.getBalance());

        Log.i("BillerCheckoutFragment", "setupPaymentOptions: " + walletBalance);
        walletToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // For example, a total of 505.5 against a balance of 1000 puts 505.5 on the
                    // wallet and 0 on the gateway. When the two are equal, the else branch runs
                    // and gives the same split.
                    if (totalAmount < walletBalance) { // if, payout wallet amount is greater than the amount payable ->
                        walletAmount = totalAmount;
                        walletBalanceView.setText(String.valueOf(walletAmount));
                        razorpayAmountView.setText("0.0");
                        gatewayAmount = 0;
                    } else {
                        BigDecimal bigTotalAmount = new BigDecimal(totalAmount);
                        BigDecimal bigWalletAmount = new BigDecimal(walletBalance);

                        // Subtraction is exact before conversion back to float. For
                        // example, 1234.5 minus 200 gives 1034.5.
                        BigDecimal biggerDifference = bigTotalAmount.subtract(bigWalletAmount);
                        // The exact difference is rounded back to float, so the gateway amount can
                        // differ from the decimal result in its last digits.
                        gatewayAmount = biggerDifference.floatValue();

                        Log.i("BillerCheckoutFragment", "onCheckedChanged: totalAmount: " + totalAmount +
                                " walletAmount: " +
                                walletBalance +
                                " difference: " +
                                gatewayAmount +
                                " bigdecimal: " +
                                biggerDifference);

                        // here, the user payout wallet balance will be used up to fully, and the rest would be paid online
                        walletAmount = walletBalance;
                        razorpayAmountView.setText(String.valueOf(gatewayAmount));
                        walletBalanceView.setText(String.valueOf(walletAmount));
                    }
                } else {
                    // With the wallet off, the gateway takes the whole total.
                    walletAmount = 0;
                    gatewayAmount = totalAmount;
                    walletBalanceView.setText("0.0");
                    razorpayAmountView.setText(String.valueOf(totalAmount));
                }
            }
        });
    }

    public final void parseTheDetails() {
        // Throws on toString if the fragment was created without arguments.
        arguments = getArguments();
        Log.i("BillerCheckoutFragment", "parseTheDetails: " + arguments.toString());
        actualAmount = arguments.getString("actual_amount");
        Log.i("BillerCheckoutFragment", "parseTheDetails: " + actualAmount);
        billFees = arguments.getString("bill_fees");

        billDetailsView.setText(arguments.getString("bill_details"));

        String category = arguments.getString("bill_category");
        int iconResId = ServiceIcons.getServiceIcon(category);
        billCategoryIcon.setImageResource(iconResId);

        // Needs actualAmount and billFees to be set first.
        updateTotalAmount();

        // if the convenience fee is charged
        if (Float.parseFloat(billFees) != 0.0f) {
            // The points figure is the fee times 10. For example, a fee of 5.5 reads "You will
            // earn 55.0 points".
            convenienceFeeView.setText("\u20B9 " + billFees + " is charged as a convenience fee");
            pointsWonView.setText("You will earn " + Float.parseFloat(billFees) * 10f + " points as your convenience fee charged by completing this payment!");
        } else {
            // A zero fee hides both the fee line and the points-back section.
            convenienceFeeView.setVisibility(View.GONE);
            pointsBackHolder.setVisibility(View.GONE);
        }

        billTitleView.setText(arguments.getString("biller_name"));
        billDetailsView.setText(arguments.getString("bill_details"));
    }
}
