/*
 * Fetches the bill-transaction list from the API and shows it in a RecyclerView, or an empty-state
 * holder when the list comes back empty. onCreateView finds both views, and onViewCreated gives
 * the list a LinearLayoutManager before starting the request, so the views exist when a callback
 * runs. A progress dialog covers the request and is dismissed first in both the success and the
 * failure callback.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.models.BillTransModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BillTransFragment extends Fragment {

    public RecyclerView recyclerView;
    public LinearLayout noTransactionsHolder;
    public BillTransAdapter adapter;

    public final void loadBillTransactions() {
        // The dialog is indeterminate (true) and not cancellable (false), so the user waits until
        // a callback arrives.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
        RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(ApiService.class).BillTrans(new Callback<BillTransModel>() {

            @Override
            public void success(BillTransModel billTransModel, Response response) {
                progressDialog.dismiss();
                // Any exception while reading the result, such as a null data list, is caught and
                // its message shown as a toast instead of escaping the callback.
                try {
                    Log.i("BillTransFragment", "success: " + billTransModel.getResult() + billTransModel.getData().size());
                    // An empty list only reveals the no-transactions holder; no adapter is set, so
                    // the list stays empty.
                    if (billTransModel.getData().size() == 0) {
                        noTransactionsHolder.setVisibility(View.VISIBLE);
                    } else {
                        adapter = new BillTransAdapter(getActivity(), billTransModel.getData());
                        recyclerView.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                // The toast is skipped when the fragment is no longer attached, because
                // getActivity then returns null.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Could not load transactions.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_bill_trans, container,
                false);

        recyclerView = (RecyclerView) mRootView.findViewById(R.id.frg_bill_trans_list);

        noTransactionsHolder = (LinearLayout) mRootView.findViewById(R.id.frg_bill_trans_notrans_holder);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadBillTransactions();
    }
}
