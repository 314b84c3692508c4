/*
 * Shows the receipt for a bill payment. onCreateView inflates the layout and keeps it in rootView.
 * onViewCreated then reads the argument Bundle into billData, sets the host's toolbar title and
 * calls populateReceipt, which looks up the receipt views in rootView and fills them from billData
 * by string keys. The host activity is cast to BillPayActivity, so this fragment only works inside
 * one. populateReceipt needs both rootView and billData, so it can only run after the view exists
 * and the arguments are read.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.NewUi.activities.BillPayActivity;

public class BillReceiptFragment extends Fragment {

    public View rootView;
    public Bundle billData;

    public TextView transIdText, billCategoryText, dateText, statusText, amountText,pbMessageText;
    public ImageView statusIcon;
    public TextView paymentModeText,billAmountText,feesText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment manager attaches the
        // returned view to container itself.
        rootView = inflater.inflate(R.layout.new_bill_receipt, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        PreferenceStore preferenceStore = new PreferenceStore(getActivity());
        billData = getArguments();

        ((BillPayActivity) getActivity()).setToolbarTitle("Transaction Status");

        // Runs after billData is assigned above, since populateReceipt reads every value from it.
        populateReceipt();




    }

    public final void populateReceipt() {

        transIdText = rootView.findViewById(R.id.frg_bill_receipt_trans_id);
        billCategoryText = rootView.findViewById(R.id.frg_bill_receipt_bill_cat);
        dateText = rootView.findViewById(R.id.frg_bill_receipt_date);
        pbMessageText = rootView.findViewById(R.id.frg_bill_receipt_pb_mess);
        amountText = rootView.findViewById(R.id.frg_bill_receipt_trans_amount);
        statusText = rootView.findViewById(R.id.frg_bill_receipt_status_tv);
        statusIcon = rootView.findViewById(R.id.frg_bill_receipt_status_iv);
        paymentModeText = rootView.findViewById(R.id.frg_bill_receipt_payment_mode);
        feesText = rootView.findViewById(R.id.frg_bill_receipt_fees_amount);
        billAmountText = rootView.findViewById(R.id.frg_bill_receipt_bill_amount);

        // Keys must match what the caller put into the arguments exactly, including their mixed
        // upper and lower case.
        transIdText.setText(billData.getString("TRANS_ID"));
        billCategoryText.setText(billData.getString("BILLER_CAT"));
        pbMessageText.setText(billData.getString("PB_MESSAGE"));
        amountText.setText(billData.getString("total_amount"));
        dateText.setText(billData.getString("BILL_DATE"));

        paymentModeText.setText(billData.getString("payment_mode"));
        // Fees and bill amount get the U+20B9 currency sign and a space, so a cc_fees of "12.50"
        // shows as "₹ 12.50"; total_amount above is shown as given, with no prefix.
        feesText.setText("\u20B9 "+billData.getString("cc_fees"));
        billAmountText.setText("\u20B9 "+ billData.getString("bill_amount"));

        // isSuccess is a string, not a boolean. Any value other than "true" or "false" leaves the
        // status text and icon as the layout defines them.
        if (billData.getString("isSuccess").equals("true")){
            statusText.setText("Transaction Successfull");
            statusIcon.setImageResource(R.drawable.ic_successful);
        } else if (billData.getString("isSuccess").equals("false")){
            statusText.setText("Transaction Failure");
            statusIcon.setImageResource(R.drawable.ic_cancel);

        }

    }
}
