/*
 * Shows a fetched bill before payment and splits the amount due between the wallet and the payment
 * gateway. onViewCreated reads the biller details from the fragment arguments and the bill from a
 * static field of BillerDetailFragment. It then finds the views, computes the convenience fee and
 * total, and calls bindAmounts, which fills the text views and then calls setupWallet to write the
 * split. The toggle listener that setupWallet installs rewrites that split when the wallet is
 * switched on or off. The proceed button reads the split back from the amount views and passes it
 * to BillPayActivity.startBillPayment.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brirora.R;
import com.drarinix.NewUi.activities.BillPayActivity;
import com.drarinix.fragment.BillerDetailFragment;
import com.drarinix.models.BillFetchResponse;
import com.drarinix.models.BillerResponse;

public class BillInfoFragment extends Fragment {


    /**
     * Bill amount in rupees, and that amount plus customerFee; both are set in onViewCreated
     * before bindAmounts reads them.
     */
    public float billAmount, totalAmount;
    public String billAmountText, billerId = "", billerName = "", inputParams, billerResponseJson;
    /**
     * Whole-rupee convenience fee; the int cast in onViewCreated drops any fraction of the
     * computed fee.
     */
    public int customerFee;
    public TextView customerFeeView, totalAmountView, billerNameView, consumerNameView,
            billNumberView, dueDateView, billAmountView, feeExplanationView;
    public TextView rupeeSymbolView, walletBalanceView, walletBalanceAmountView, razorpayAmountView;
    /**
     * Percentage applied to the bill amount before the fee is capped by amount band.
     */
    public float feeRate;
    public ToggleButton walletToggle;

    public BillFetchResponse billFetchResponse;
    public LinearLayout proceedLayout;
    public BillerResponse billerResponse;
    public View rootView;
    public ImageView categoryImage;
    public Bundle arguments;
    /**
     * Source of the wallet balance text that setupWallet parses.
     */
    public PreferenceStore walletManager;

    public BillInfoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, because the fragment manager adds the returned view to
        // container itself.
        rootView = inflater.inflate(R.layout.frg_new_bill_info, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        walletManager = new PreferenceStore(getActivity());

        arguments = getArguments();
        // getArguments() must be non-null and carry BILLER_ID, BILLER_NAME, INPUT_PARAMS and
        // BILLER_RESPONSE, plus BILLER_CAT and REQ_ID, which are read later for the icon and on
        // proceed.
        billerId = arguments.getString("BILLER_ID");
        billerName = arguments.getString("BILLER_NAME");
        inputParams = arguments.getString("INPUT_PARAMS");
        billerResponseJson = arguments.getString("BILLER_RESPONSE");


        // The bill comes from a static field of BillerDetailFragment rather than the arguments, so
        // that screen must have stored a response before this view is created.
        billFetchResponse = BillerDetailFragment.lastBillResponse;
        billerResponse = billFetchResponse.getBillerResponse();

        billerNameView = view.findViewById(R.id.frg_new_bill_info_biller_name);
        consumerNameView = view.findViewById(R.id.frg_new_bill_consumer_name);
        billNumberView = view.findViewById(R.id.frg_new_bill_info_bill_number);
        dueDateView = view.findViewById(R.id.frg_new_bill_due_date);
        billAmountView = view.findViewById(R.id.frg_new_bill_info_bill_amount);
        customerFeeView = view.findViewById(R.id.frg_new_bill_info_cust_fee);
        totalAmountView = view.findViewById(R.id.frg_new_bill_info_total_amount);
        categoryImage = view.findViewById(R.id.frg_new_bill_info_category_image);
        feeExplanationView = view.findViewById(R.id.frg_new_bill_info_fee_explanation);
        // The category icon is picked from the BILLER_CAT argument.
        categoryImage.setImageResource(ServiceIcons.getServiceIcon(arguments.getString("BILLER_CAT")));

        walletBalanceAmountView = view.findViewById(R.id.payout_wallet_balance_amount);
        razorpayAmountView = view.findViewById(R.id.razorpay_amount);
        walletToggle = view.findViewById(R.id.toggle_wallet);
        walletBalanceView = view.findViewById(R.id.payout_wallet_balance);
        rupeeSymbolView = view.findViewById(R.id.payout_rupee_symbol);

        feeExplanationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showInfo(getActivity(), "On every transaction our payment gateway charges us a fee and we charge only a fraction of that as a convenience fee from our users. But there is nothing to worry as on any bill payment we completely pay back the convenience fee to you from our pockets, as Brightleaf points back.\nSo every time you pay a bill, get back the convenience fee as Brightleaf points(max. 500 points/transaction)");
            }
        });


        proceedLayout = view.findViewById(R.id.frg_new_bill_proceed_button);
        // On proceed, the gateway and wallet shares are parsed back from the text of the two
        // amount views, so the payment uses whatever setupWallet or the toggle listener last wrote
        // there. The host activity must be a BillPayActivity for the cast to succeed.
        proceedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BillPayActivity) getActivity()).startBillPayment(arguments.getString("REQ_ID"),
                        Float.parseFloat(razorpayAmountView.getText().toString()),
                        Float.parseFloat(walletBalanceAmountView.getText().toString()),
                        inputParams,
                        billerId,
                        billerName,
                        billerResponseJson,
                        customerFee,
                        arguments.getString("BILLER_CAT")
                );
            }
        });

        // getBillAmount must return whole-number text, because Integer.parseInt throws
        // NumberFormatException on a decimal point or an empty string; "12550" gives 125.5.
        billAmountText = billerResponse.getBillAmount();
        // The bill amount arrives in paise
        billAmount = Integer.parseInt(billAmountText) / 100f;
        String billAmountLabel = "" + billAmount;
        feeRate = 2.07f;
        // Rate times amount, truncated rather than rounded to two decimals: the value is scaled to
        // hundredths and cast to int here, then divided back on the next line. A 500-rupee bill
        // gives about 10.35.
        double feePercent = (int) (billAmount * feeRate / 100 * 100);
        feePercent /= 100;
        // Fee bands: up to 1000 rupees the percentage fee is capped at 5, above 1000 up to 2000 it
        // is a flat 15, above 2000 a flat 25, and a zero or negative amount keeps the raw
        // percentage. For 500 rupees, about 10.35 is capped to 5; for 1500 the fee is 15 whatever
        // the rate.
        feePercent = (billAmount > 0 && billAmount <= 1000 ? (feePercent > 5 ? 5 : feePercent) : (billAmount > 1000 && billAmount <= 2000 ? 15 : (billAmount > 2000 ? 25 : feePercent)));
        // A 200-rupee bill gives about 4.14, so customerFee is 4 and totalAmount 204.0.
        customerFee = (int) feePercent;
        totalAmount = customerFee + billAmount;
        String totalAmountText = "" + totalAmount;

        bindAmounts();
        // CompoundButton notifies only on a state change, so this fires the listener installed by
        // setupWallet only if the toggle was not already checked.
        walletToggle.setChecked(true);
    }

    public final void bindAmounts() {

        // The shown biller name comes from a static field of BillerDetailFragment, not from the
        // BILLER_NAME argument held in billerName.
        billerNameView.setText(BillerDetailFragment.billerName);
        consumerNameView.setText(billerResponse.getCustomerName());
        billNumberView.setText(billerResponse.getBillNumber());
        dueDateView.setText("Due date: " + billerResponse.getDueDate());
        billAmountView.setText(billAmount + "");
        customerFeeView.setText(customerFee + "");
        totalAmountView.setText(totalAmount + "");

        // Runs after the amount views are filled, so the split uses the final totalAmount.
        setupWallet();
    }

    public final void setupWallet() {
        // The stored balance must be numeric text; Float.parseFloat throws on anything else,
        // including null.
        final float balance = Float.parseFloat(walletManager.getBalance());

        // A zero total puts the whole balance in the wallet view and 0.0 for the gateway, and
        // installs no toggle listener.
        if (totalAmount != 0) {
            if (balance != 0) {
                // Initial split: the wallet shows the full balance and the gateway the absolute
                // difference. For example, a total of 505 and a balance of 200 show 200 and 305.
                final float fee = Math.abs(totalAmount - balance);
                walletBalanceAmountView.setText(String.valueOf(balance));
                razorpayAmountView.setText(String.valueOf(fee));

                walletToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checked: if the total exceeds the balance, the wallet pays the whole
                        // balance and the gateway the rest; otherwise the wallet pays the total,
                        // so a total of 505 with a balance of 800 shows 505 and 0.0. Unchecked:
                        // the gateway pays the whole total.
                        if (isChecked) {
                            if (totalAmount > balance) {
                                razorpayAmountView.setText(String.valueOf(fee));
                                walletBalanceAmountView.setText(String.valueOf(balance));
                            } else {
                                walletBalanceAmountView.setText(String.valueOf(totalAmount));
                                razorpayAmountView.setText(String.valueOf(0.0));
                            }
                        } else {
                            walletBalanceAmountView.setText(String.valueOf(0.0));
                            razorpayAmountView.setText(String.valueOf(totalAmount));
                        }
                    }
                });
            } else {
                // wallet balance is zero
                walletBalanceView.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
                // With no balance the toggle is hidden, the wallet labels are greyed, and the
                // gateway gets the whole total; the wallet amount view is not written here.
                walletToggle.setVisibility(View.GONE);
                walletBalanceAmountView.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
                rupeeSymbolView.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
                razorpayAmountView.setText(String.valueOf(totalAmount));
            }
        } else {
            walletBalanceAmountView.setText(String.valueOf(balance));
            razorpayAmountView.setText("0.0");
        }
    }
}
