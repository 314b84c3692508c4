/*
 * RecyclerView adapter that shows one row per wallet transaction, in the order of the list it is
 * given. onCreateViewHolder inflates a row, and the holder looks up its five TextViews once.
 * onBindViewHolder then copies the type, date, payment id, amount and status of the transaction at
 * that position into them. The list is held by reference, so a caller that changes it must notify
 * the adapter.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirora.R;

import java.util.ArrayList;

/**
 * Lists the wallet's credits and debits, newest first as the server sends them.
 */
public class WalletTransactionAdapter extends RecyclerView.Adapter<WalletTransactionAdapter.TransactionViewHolder> {

    /**
     * getItemCount reads this list's size, so an empty list shows no rows and a null list throws.
     */
    public ArrayList<WalletTransaction> transactions;
    public Context context;

    public WalletTransactionAdapter(ArrayList<WalletTransaction> transactions, Context context) {
        this.transactions = transactions;
        this.context = context;
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.wallet_transaction_item, parent, false);
        return new TransactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        WalletTransaction transaction = transactions.get(position);
        holder.typeView.setText(transaction.getType());
        holder.dateView.setText(transaction.getDate());
        holder.payIdView.setText(transaction.getPayId());
        // Prefixes the rupee sign and a space, so an amount of 20.0 is shown as "₹ 20.0".
        holder.amountView.setText("\u20B9 " + transaction.getAmount());
        holder.statusView.setText(transaction.getStatus());
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder {

        public TextView typeView, dateView, payIdView, amountView, statusView;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            typeView = (TextView) itemView.findViewById(R.id.wallet_transaction_item_type);
            dateView = (TextView) itemView.findViewById(R.id.wallet_transaction_item_date);
            payIdView = (TextView) itemView.findViewById(R.id.wallet_transaction_item_payid);
            amountView = (TextView) itemView.findViewById(R.id.wallet_transaction_item_amount);
            statusView = (TextView) itemView.findViewById(R.id.wallet_transaction_item_status);
        }
    }
}
