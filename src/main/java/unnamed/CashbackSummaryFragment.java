/*
 * Shows a cashback summary and a list of cashback transactions, both fetched from the server
 * through Retrofit callbacks, and lets the user request a cashback verification. onCreateView
 * inflates the layout and stores its views in public fields. onViewCreated then sets up the list
 * and starts the summary and transaction requests. The callbacks and the inner adapter write to
 * those fields, so they rely on onCreateView having already run. The adapter reads the shared
 * transactions field directly, and loadTransactions replaces that field before attaching a new
 * adapter.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.CashBackModels.CashBackGetModel;
import com.drarinix.models.CashbackTransactionModels.CashbackTransactionItemModel;
import com.drarinix.models.CashbackTransactionModels.CashbackTransactionResponseModel;
import com.drarinix.models.VerifyCashbackModel;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The view fields are filled only in onCreateView, and each network callback uses them without a
 * null check.
 */
public class CashbackSummaryFragment extends Fragment {

    public TextView totalPointsText, transactionsMadeText, pendingPointsText, creditedPointsText, verifyEarnText;
    public View holderView;
    public LinearLayout noPendingLayout;
    public RecyclerView transactionRecyclerView;
    public LinearLayoutManager layoutManager;

    /**
     * The adapter reads this field, not a copy of it. It starts as an empty list in onViewCreated
     * and is replaced as a whole when loadTransactions gets a non-empty response.
     */
    public ArrayList<CashbackTransactionItemModel> transactions;

    public CashbackSummaryFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This runs after onCreateView in the fragment lifecycle, so transactionRecyclerView is
        // already assigned here.
        layoutManager = new LinearLayoutManager(getActivity());
        transactionRecyclerView.setLayoutManager(layoutManager);
        transactionRecyclerView.setHasFixedSize(true);
        transactions = new ArrayList<>();

        // The two requests are independent, and their callbacks may arrive in either order.
        loadSummary();
        loadTransactions();

        verifyEarnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button blocks repeat requests while one is running. Both
                // verifyCashback callbacks enable it again.
                verifyEarnText.setText("Please wait..");
                verifyEarnText.setEnabled(false);
                verifyCashback();
            }
        });

    }

    /**
     * The four totals are filled only when the result equals "success". For any other result, the
     * views keep the text from the layout. A null result or null data throws inside the try, and
     * the exception is only logged.
     */
    public final void loadSummary() {
        RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(UserApi.class).getCashbackGet(new Callback<CashBackGetModel>() {
            @Override
            public void success(CashBackGetModel cashBackGetModel, Response response) {
                try {
                    if (cashBackGetModel.getResult().equals("success")){
                        totalPointsText.setText(cashBackGetModel.getData().getTotal_point());
                        transactionsMadeText.setText(cashBackGetModel.getData().getTotal_transactions());
                        pendingPointsText.setText(cashBackGetModel.getData().getPending_point());
                        creditedPointsText.setText(cashBackGetModel.getData().getCredited_point());
                    }
                } catch (Exception e) {
                    Log.i("CashbackSummaryFragment", "success: Exception : " + e.getMessage());
                }
            }

            // If the request fails, the totals keep their layout text.
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Loads the transaction list. An empty list shows the empty-state layout, and a non-empty list
     * is shown through a new adapter.
     */
    public final void loadTransactions() {
        RestAdapterFactory.createLoggingRestAdapter(getActivity())
                .create(UserApi.class)
                .getCashbackPost("dummy", new Callback<CashbackTransactionResponseModel>() {
                    @Override
                    public void success(CashbackTransactionResponseModel cashbackTransactionResponseModel, Response response) {

                        try {
                            Log.i("CashbackSummaryFragment", "success: " + cashbackTransactionResponseModel.getData().size());
                            // With zero items, no adapter is attached and the RecyclerView stays
                            // blank behind the empty-state layout. A null data list throws here
                            // and is caught below.
                            if (cashbackTransactionResponseModel.getData().size()==0){
                                noPendingLayout.setVisibility(View.VISIBLE);
                            }else{
                                // The field must be replaced before the adapter is attached,
                                // because the adapter takes its item count and rows from this
                                // field.
                                transactions = cashbackTransactionResponseModel.getData();
                                transactionRecyclerView.setAdapter(new CashbackTransactionAdapter());
                            }
                        } catch (Exception e) {
                            Log.i("CashbackSummaryFragment", "success: Exception caught : " + e.getMessage());
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }

    /**
     * Sends a verification request and restores the button in both outcomes. On a "success"
     * result, the server's message replaces the button text. On any other result, the label
     * returns to "VERIFY CASHBACK" and the message appears in a snackbar.
     */
    public final void verifyCashback() {

        RestAdapterFactory.createLoggingRestAdapter(getActivity())
                .create(ApiService.class)
                .verifyCashback("1", new Callback<VerifyCashbackModel>() {
                    @Override
                    public void success(VerifyCashbackModel verifyCashbackModel, Response response) {
                        try {
                            // The button is re-enabled before any model access, so it stays usable
                            // even if the result check below throws.
                            verifyEarnText.setEnabled(true);
                            if (verifyCashbackModel.getResult().equals("success")){
                                verifyEarnText.setText(verifyCashbackModel.getMessage());
                            }else{
                                // On a non-success result, the button text goes back to its label
                                // so the user can try again.
                                verifyEarnText.setText("VERIFY CASHBACK");
                                Snackbar snackbar = Snackbar.make(
                                        holderView,
                                        verifyCashbackModel.getMessage(),
                                        Snackbar.LENGTH_INDEFINITE
                                );
                                // This custom duration replaces LENGTH_INDEFINITE, so the snackbar
                                // hides after 5000 milliseconds instead of staying until
                                // dismissed.
                                snackbar.setDuration(5000);
                                snackbar.show();
                            }
                        } catch (Exception e) {
                            Log.i("CashbackSummaryFragment", "success: Exception: " + e.getMessage());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On a transport failure, the button is restored the same way as on a
                        // non-success result, and the error text goes to AppUtils.showMessage
                        // instead of a snackbar.
                        verifyEarnText.setEnabled(true);
                        verifyEarnText.setText("VERIFY CASHBACK");
                        AppUtils.showMessage(getActivity(), error.getMessage());
                    }
                });
    }

    /**
     * Inflates the layout and stores every view that the callbacks and onViewCreated use later.
     * holderView is the anchor for the verification snackbar.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cashback_summary, container, false);

        totalPointsText = (TextView) view.findViewById(R.id.frag_cashback_summary_total_points);
        transactionsMadeText = (TextView) view.findViewById(R.id.frag_cashback_summary_transactions_made);
        pendingPointsText = (TextView) view.findViewById(R.id.frag_cashback_summary_pending_points);
        creditedPointsText = (TextView) view.findViewById(R.id.frag_cashback_summary_credited_points);
        verifyEarnText = (TextView) view.findViewById(R.id.frag_cashback_summary_verify_earn);
        holderView = view.findViewById(R.id.frag_cashback_summary_holder);
        noPendingLayout = (LinearLayout) view.findViewById(R.id.frag_cashback_summary_no_pending_transactions);
        transactionRecyclerView = (RecyclerView) view.findViewById(R.id.frag_cashback_summary_list);

        return view;
    }

    /**
     * As an inner class, the adapter reads the fragment's current transactions field, so it always
     * sees whatever list was last assigned there.
     */
    public class CashbackTransactionAdapter extends RecyclerView.Adapter<CashbackTransactionAdapter.CashbackTransactionViewHolder>{

        @Override
        public void onBindViewHolder(CashbackTransactionViewHolder holder, int position) {
            // Position indexes straight into the shared list, which stays in step with
            // getItemCount because both read the same field.
            holder.bind(transactions.get(position));
        }

        @Override
        public int getItemCount() {
            return transactions.size();
        }

        @Override
        public CashbackTransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is inflated with the parent passed but not attached, so that the
            // RecyclerView can attach it itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cashback_transaction_item, parent, false);
            return new CashbackTransactionViewHolder(itemView);
        }

        /**
         * Holds the five text views of one row so that bind can update them without looking them
         * up again.
         */
        public class CashbackTransactionViewHolder extends RecyclerView.ViewHolder {
            public TextView storeNameText, transIdText, dateText, pointCountText, statusText;
            public CashbackTransactionViewHolder(View itemView) {
                super(itemView);

                storeNameText = (TextView) itemView.findViewById(R.id.cashback_transaction_item_store_name);
                transIdText = (TextView) itemView.findViewById(R.id.cashback_transaction_item_transId);
                dateText = (TextView) itemView.findViewById(R.id.cashback_transaction_item_date);
                pointCountText = (TextView) itemView.findViewById(R.id.cashback_transaction_item_pointCount);
                statusText = (TextView) itemView.findViewById(R.id.cashback_transaction_item_status);
            }

            /**
             * Fills one row from a transaction. The status string "1" shows Credited, "-1" shows
             * Cancelled, and any other value, such as "0" or "2", shows Pending. The status must
             * not be null, because equals is called on it, and there is no try here.
             */
            public void bind(CashbackTransactionItemModel transactionModel){
                String status;
                storeNameText.setText(transactionModel.getSponsor());
                dateText.setText(transactionModel.getTransDate());
                transIdText.setText(transactionModel.getTransId());
                status = transactionModel.getIsTrans();
                Log.i("CashbackSummaryFragment", "setDetails: "+status);
                if (status.equals("1")){
                    statusText.setText("Credited");
                    // The colours are read through getActivity(), so binding only works while the
                    // fragment is attached to an activity.
                    statusText.setTextColor(getActivity().getResources().getColor(R.color.bill_success));
                } else if (status.equals("-1")){
                    statusText.setText("Cancelled");
                    statusText.setTextColor(getActivity().getResources().getColor(R.color.red));
                }else{
                    statusText.setText("Pending");
                    statusText.setTextColor(getActivity().getResources().getColor(R.color.orangish_red));
                }
                pointCountText.setText(transactionModel.getTransactionPoints());
            }

        }

    }
}
