/*
 * Requests the user's gift card order history when the view is created and shows it through
 * OrderHistoryAdapter, or reveals an empty-state panel. onCreateView binds the list and panel.
 * onViewCreated sets a vertical layout and calls loadOrders, whose asynchronous callback fills one
 * view or the other. A 403 failure goes to AppUtils.handleForbidden with the response's reason;
 * other failures show a toast.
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
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.models.GiftCardModels.OrderHistoryAdapter;
import com.drarinix.models.OrderHistoryResponse.OrderHistoryResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The gift vouchers the user has bought (Account → Gift card history), newest first.
 */
public class GiftCardHistoryFragment extends Fragment {

    public RecyclerView orderList;
    public LinearLayout noOrders;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift_card_history, container, false);
        orderList = (RecyclerView) view.findViewById(R.id.frag_gift_card_history_list);
        noOrders = (LinearLayout) view.findViewById(R.id.frag_gift_card_history_no_orders);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        orderList.setLayoutManager(new LinearLayoutManager(getContext()));
        loadOrders();
    }

    public final void loadOrders() {
        RestAdapterFactory.createLoggingRestAdapter(getContext()).create(GiftCardApi.class).getOrderHistory(new Callback<OrderHistoryResponse>() {
            @Override
            public void success(OrderHistoryResponse orderHistoryResponse, Response response) {
                // The adapter is set only for a "success" result with a non-empty list. Anything
                // else leaves the list without an adapter and shows noOrders.
                if (orderHistoryResponse.getResult().equals("success") && !orderHistoryResponse.getArrayList().isEmpty()) {
                    orderList.setAdapter(new OrderHistoryAdapter(orderHistoryResponse.getArrayList(), getContext()));
                } else {
                    noOrders.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // getResponse is null for failures without an HTTP reply, such as a lost
                // connection, so it is checked before the status is read.
                if (error.getResponse() != null && error.getResponse().getStatus() == 403) {
                    AppUtils.handleForbidden(getActivity(), error.getResponse().getReason());
                } else if (getContext() != null) {
                    Toast.makeText(getContext(), "Something went wrong! Please try again later", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
