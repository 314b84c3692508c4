/*
 * Fetches the user's deal transactions once the view exists and lists them, or shows an
 * empty-state panel instead. onCreateView binds the list and panel fields. onViewCreated gives the
 * list a vertical layout manager and then calls loadDeals. The loadDeals callback either installs
 * a DealTransAdapter or reveals the panel, so both fields must be bound before loadDeals runs.
 * Each row shows the title, the amount after a rupee sign, the date through DateFormatter and the
 * deal code. A 403 failure goes to AppUtils.handleForbidden, and other failures show a toast.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.models.Deals.DealTransModel;
import com.drarinix.models.Deals.DealTransResponse;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The deals the user has bought (Account → Deal purchase history), with each deal's code.
 */
public class DealPurchaseHistoryFragment extends Fragment {

    public RecyclerView dealList;
    public LinearLayout noDeals;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deal_purchase_history, container, false);
        dealList = (RecyclerView) view.findViewById(R.id.frag_deal_history_list);
        noDeals = (LinearLayout) view.findViewById(R.id.frag_deal_history_no_deals);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dealList.setLayoutManager(new LinearLayoutManager(getContext()));
        loadDeals();
    }

    public final void loadDeals() {
        // Each call builds a new logging rest adapter. The callback runs later, when the request
        // finishes, and writes to dealList or noDeals, so both must already be bound.
        RestAdapterFactory.createLoggingRestAdapter(getContext()).create(DealsService.class).dealTrans(new Callback<DealTransResponse>() {
            @Override
            public void success(DealTransResponse dealTransResponse, Response response) {
                // Only a "success" result with at least one deal gets an adapter. Any other result
                // string, or an empty list, leaves the adapter unset and shows the no-deals panel.
                if (dealTransResponse.getResult().equals("success") && !dealTransResponse.getDealTransModelArrayList().isEmpty()) {
                    dealList.setAdapter(new DealTransAdapter(dealTransResponse.getDealTransModelArrayList()));
                } else {
                    noDeals.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // getResponse is null when no HTTP reply arrived, for example on a network error,
                // so it is checked before the status is read.
                if (error.getResponse() != null && error.getResponse().getStatus() == 403) {
                    AppUtils.handleForbidden(getActivity(), error.getResponse().getReason());
                } else {
                    // Any other failure, including one with no response at all, shows the same
                    // generic toast.
                    Toast.makeText(getContext(), "Something went wrong! Please try again later", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Holds the list taken from the response without copying it, so the row count and contents
     * follow that list.
     */
    public class DealTransAdapter extends RecyclerView.Adapter<DealTransAdapter.DealTransViewHolder> {

        public ArrayList<DealTransModel> deals;

        public DealTransAdapter(ArrayList<DealTransModel> deals) {
            this.deals = deals;
        }

        @Override
        public DealTransViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DealTransViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.deal_history_item, parent, false));
        }

        @Override
        public void onBindViewHolder(DealTransViewHolder holder, int position) {
            DealTransModel deal = deals.get(position);
            holder.title.setText(deal.getEd_title());
            // The amount text is shown as received, after the rupee sign and a space; for example
            // "250" becomes "₹ 250".
            holder.amount.setText("\u20B9 " + deal.getEdt_amount());
            // A date in "yyyy-MM-dd HH:mm:ss" form becomes relative text such as "3 hours ago";
            // text in any other form is shown unchanged.
            holder.date.setText(DateFormatter.format(deal.getEdt_date()));
            holder.code.setText(deal.getEc_code());
        }

        @Override
        public int getItemCount() {
            return deals.size();
        }

        public class DealTransViewHolder extends RecyclerView.ViewHolder {
            public TextView title, amount, date, code;

            public DealTransViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.deal_history_item_title);
                amount = (TextView) itemView.findViewById(R.id.deal_history_item_amount);
                date = (TextView) itemView.findViewById(R.id.deal_history_item_date);
                code = (TextView) itemView.findViewById(R.id.deal_history_item_code);
            }
        }
    }
}
