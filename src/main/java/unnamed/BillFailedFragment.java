/*
 * Shows the details of a failed bill payment. onCreateView inflates the layout and keeps three
 * text views, and onViewCreated then fills them from the argument bundle under the keys "pay_id",
 * "error_code" and "error_message", so the caller must set those arguments before the view is
 * created.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirora.R;

public class BillFailedFragment extends Fragment {

    public TextView payIdView;
    public TextView errorCodeView;
    public TextView errorMessageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bill_failed, container, false);


        payIdView = (TextView) view.findViewById(R.id.frag_bill_failure_payid);
        errorCodeView = (TextView) view.findViewById(R.id.frag_bill_failure_error_code);
        errorMessageView = (TextView) view.findViewById(R.id.frag_bill_failure_error_message);


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs after onCreateView has returned, so the three view fields are already
        // assigned when the texts are set here.
        Bundle args = getArguments();

        String error_code = args.getString("error_code");
        String error_message = args.getString("error_message");
        String pay_id = args.getString("pay_id");

        payIdView.setText(pay_id);
        errorCodeView.setText(error_code);
        errorMessageView.setText(error_message);
    }
}
