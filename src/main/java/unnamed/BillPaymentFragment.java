/*
 * Inflates the payment screen and caches its views in onCreateView. onViewCreated then fills the
 * bill summary from the arguments and starts in a processing state with the progress bar showing.
 * The host later reports the outcome through showSuccess or showError with a result Bundle. Either
 * call hides the progress bar and rewrites the status, transaction and message lines. Both use the
 * fields set in onCreateView, so they must only be called once the view exists.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brirora.R;

/**
 * The result of a bill checkout: the bill while the payment runs, then its outcome as
 * BillPayCheckoutActivity reports it through showSuccess or showError.
 */
public class BillPaymentFragment extends Fragment {

    public TextView billerNameView, billDetailsView, totalAmountView, statusView, transactionView, messageView;
    public ImageView categoryIcon;
    public ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bill_payment, container, false);
        billerNameView = (TextView) view.findViewById(R.id.bill_payment_biller_name);
        billDetailsView = (TextView) view.findViewById(R.id.bill_payment_details);
        totalAmountView = (TextView) view.findViewById(R.id.bill_payment_amount);
        statusView = (TextView) view.findViewById(R.id.bill_payment_status);
        transactionView = (TextView) view.findViewById(R.id.bill_payment_transaction);
        messageView = (TextView) view.findViewById(R.id.bill_payment_message);
        categoryIcon = (ImageView) view.findViewById(R.id.bill_payment_category_icon);
        progressBar = (ProgressBar) view.findViewById(R.id.bill_payment_progress);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be created with arguments holding biller_name, biller_details,
        // total_amount and biller_category, since the Bundle is read directly here. A missing key
        // shows as empty text.
        Bundle args = getArguments();
        billerNameView.setText(args.getString("biller_name"));
        billDetailsView.setText(args.getString("biller_details"));
        // total_amount is shown exactly as given, after the rupee sign, with no number formatting.
        totalAmountView.setText("\u20B9 " + args.getString("total_amount"));
        // ServiceIcons turns the category string into a drawable resource id for the header icon.
        categoryIcon.setImageResource(ServiceIcons.getServiceIcon(args.getString("biller_category")));
        statusView.setText("Processing your payment");
    }

    /**
     * Puts the transaction id, date and payment mode on three lines and shows points_won as the
     * closing message.
     */
    public void showSuccess(Bundle result) {
        progressBar.setVisibility(View.GONE);
        statusView.setText("Payment Successful");
        transactionView.setText("Transaction id: " + result.getString("transaction_id") + "\n" + result.getString("transaction_date")
                + "\nPaid by " + result.getString("payment_mode"));
        messageView.setText(result.getString("points_won"));
    }

    /**
     * The bill summary stays as it was. Only the status changes, and the payment id, error code
     * and error message from the result are shown.
     */
    public void showError(Bundle result) {
        progressBar.setVisibility(View.GONE);
        statusView.setText("Payment Failed");
        transactionView.setText("Payment id: " + result.getString("pay_id") + "\nError code: " + result.getString("error_code"));
        messageView.setText(result.getString("error_message"));
    }
}
