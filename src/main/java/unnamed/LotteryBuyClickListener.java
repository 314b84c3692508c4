/*
 * Handles a lottery card's buy button by building and showing a confirmation dialog from the
 * dlg_alert layout with a fixed title and message. Yes goes to ConfirmBuyClickListener, which
 * reads this listener's adapter and lotteryItem fields to start the purchase, and No only
 * dismisses the dialog. Each click builds a new dialog.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.LotteryItem;

public class LotteryBuyClickListener implements View.OnClickListener {
    public final LotteryBuyerFragment.LotteryAdapter adapter;
    public final LotteryItem lotteryItem;

    public LotteryBuyClickListener(LotteryBuyerFragment.LotteryAdapter adapter, LotteryItem lotteryItem) {
        this.adapter = adapter;
        this.lotteryItem = lotteryItem;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(adapter.context);

        // Inflates through the adapter's fragment activity, so the fragment must still be attached
        // when the card is clicked.
        View dialogView = adapter.fragment.getActivity().getLayoutInflater().inflate(R.layout.dlg_alert, null);
        builder1.setView(dialogView);
        final AlertDialog dialog = builder1.create();

        TextView headTitle = (TextView) dialogView.findViewById(R.id.tvHeadTitle);
        TextView dialogMessage = (TextView) dialogView.findViewById(R.id.tvDlgMessage);

        dialogMessage.setText("Do you want to Buy Lottery ?");
        headTitle.setText("Buy Lottery");
        Button btnYes = (Button) dialogView.findViewById(R.id.btnDlgYes);
        Button btnNo = (Button) dialogView.findViewById(R.id.btnDlgNo);

        btnYes.setOnClickListener(new ConfirmBuyClickListener(this, dialog));

        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v1) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
