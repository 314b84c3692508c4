/*
 * RecyclerView adapter that binds each Bill to a bill_trans_item row. It picks the icon by
 * category, copies the text fields straight from the model and works out the displayed total from
 * the two amount fields.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.Bill;

import java.util.ArrayList;

/**
 * Lists the user's bill payments. The gateway share of a bill arrives in paise and the wallet
 * share in rupees, as BillPayActivity reads them.
 */
public class BillTransAdapter extends RecyclerView.Adapter<BillTransAdapter.BillViewHolder> {

    public Activity activity;
    public ArrayList<Bill> bills;

    public BillTransAdapter(Activity activity, ArrayList<Bill> bills) {
        this.activity = activity;
        this.bills = bills;
    }

    @Override
    public BillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.bill_trans_item, parent, false);
        return new BillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BillViewHolder holder, int position) {
        Bill bill = bills.get(position);
        // For example, bill_amount "25000" and walletAmount "50" give 250.0 + 50.0 = 300.0, shown
        // as "₹ 300.0". A null or non-numeric field makes parseFloat throw, and the row fails to
        // bind.
        float amount = Float.parseFloat(bill.getBill_amount()) / 100 + Float.parseFloat(bill.getWalletAmount());
        holder.categoryIcon.setImageResource(ServiceIcons.getServiceIcon(bill.getBill_category()));
        holder.billerView.setText(bill.getBill_biller());
        holder.amountView.setText("\u20B9 " + amount);
        holder.dateView.setText(bill.getBill_date());
        holder.statusView.setText(bill.getBill_status());
        holder.transactionView.setText(bill.getBill_bbps_transid());
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }

    /**
     * Finds the row's six views once per inflated row, so later binds reuse them.
     */
    public class BillViewHolder extends RecyclerView.ViewHolder {

        public ImageView categoryIcon;
        public TextView billerView, amountView, dateView, statusView, transactionView;

        public BillViewHolder(View itemView) {
            super(itemView);
            categoryIcon = (ImageView) itemView.findViewById(R.id.bill_trans_item_icon);
            billerView = (TextView) itemView.findViewById(R.id.bill_trans_item_biller);
            amountView = (TextView) itemView.findViewById(R.id.bill_trans_item_amount);
            dateView = (TextView) itemView.findViewById(R.id.bill_trans_item_date);
            statusView = (TextView) itemView.findViewById(R.id.bill_trans_item_status);
            transactionView = (TextView) itemView.findViewById(R.id.bill_trans_item_transid);
        }
    }
}
