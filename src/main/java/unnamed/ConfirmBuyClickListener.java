/*
 * Handles the Yes button of the buy confirmation dialog: it closes the dialog, then has the
 * originating listener's adapter buy that listener's lottery item by id.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

public class ConfirmBuyClickListener implements View.OnClickListener {
    public final LotteryBuyClickListener listener;
    public final AlertDialog dialog;

    public ConfirmBuyClickListener(LotteryBuyClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        listener.adapter.buyLottery(listener.lotteryItem.getId());
    }
}
