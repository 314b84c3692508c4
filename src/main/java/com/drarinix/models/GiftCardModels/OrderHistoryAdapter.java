/*
 * Shows purchased vouchers in a RecyclerView, one row per OrderHistoryModel, in the reverse of the
 * order given. onCreateViewHolder inflates a row and finds its views once, and onBindViewHolder
 * fills those views and wires click handlers for the current item. The expand button opens a
 * dialog built by showPopUp, where long-pressing the voucher number or pin copies it to the
 * clipboard. The instructions area starts ProductDetailsActivity with the brand's redemption,
 * terms and instruction text.
 */
package com.drarinix.models.GiftCardModels;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.NewUi.activities.ProductDetailsActivity;
import com.drarinix.models.OrderHistoryResponse.OrderHistoryModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.DateFormatter;

public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.OrderHistoryViewHolder>
{
    public static final String TAG = "OrderHistoryAdapter";
    /**
     * Shared by getItemCount and onBindViewHolder, so positions index into this list after the
     * reversal.
     */
    public ArrayList<OrderHistoryModel> arrayList;
    public Context context;

    public OrderHistoryAdapter(ArrayList<OrderHistoryModel> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
        // Reverses the caller's list in place rather than a copy, so the caller's list is
        // reordered too. For a list received as [A, B, C], position 0 shows C and position 2 shows
        // A.
        Collections.reverse(this.arrayList);
    }


    public class OrderHistoryViewHolder extends RecyclerView.ViewHolder
    {
        public TextView value, brandName, endDate, purchaseDate;
        public LinearLayout instruction;
        public ImageView brandIcon;
        public Button voucherExpand;

        /**
         * Looks up the row's views once, so that binding only sets text and listeners. The
         * instruction label is underlined here because that style never changes between items.
         */
        public OrderHistoryViewHolder(View itemView) {
            super(itemView);

            brandName = itemView.findViewById(R.id.order_history_item_brand_name);
            value = itemView.findViewById(R.id.order_history_value);
            endDate = itemView.findViewById(R.id.order_history_item_end_date);
            instruction = itemView.findViewById(R.id.order_history_instructions);
            TextView textView = itemView.findViewById(R.id.instructionText);
            textView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            brandIcon = itemView.findViewById(R.id.order_history_brand_icon);
            purchaseDate = itemView.findViewById(R.id.order_history_item_purchaseDate);
            voucherExpand = itemView.findViewById(R.id.order_history_item_show_to_popup);

        }
    }

    @Override
    public OrderHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params, while leaving RecyclerView to attach it.
        View view = LayoutInflater.from(this.context).inflate(R.layout.order_history_item, parent, false);
        return new OrderHistoryViewHolder(view);
    }


    private void showPopUp(final OrderHistoryModel currentItem)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        View view = LayoutInflater.from(this.context).inflate(R.layout.voucher_details_new, null);
        TextView txtTitle = view.findViewById(R.id.voucher_details_title);
        txtTitle.setText(currentItem.getBrandName() + " Gift Voucher");

        final TextView txtVoucherNumber = view.findViewById(R.id.voucher_details_vn);
        // Returning true consumes the long press, so no ordinary click handling follows it.
        txtVoucherNumber.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Voucher number", currentItem.getVoucherNumber());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(OrderHistoryAdapter.this.context, "Copied to Clipboard", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        final TextView txtVoucherPin = view.findViewById(R.id.voucher_details_pin);
        TextView txtVoucherPinHeader = view.findViewById(R.id.voucher_details_pin_header);
        TextView txtVoucherPrice = view.findViewById(R.id.voucher_details_price);

        ImageView imgVoucherIcon = view.findViewById(R.id.voucher_details_icon);
        // The icon URL is a fixed base path plus the order's brand icon value. fit() makes Picasso
        // wait until the image view has a measured size before scaling.
        Picasso.with(context).load("https://www.voucherapp.example/assets/images/voucher/" + currentItem.getBrandIcon()).fit().centerInside().into(imgVoucherIcon);

        builder.setView(view);

        RelativeLayout close = view.findViewById(R.id.voucher_details_close);

        txtVoucherNumber.setText(currentItem.getVoucherNumber());

        // An empty pin hides both the pin and its header instead of showing a blank field. The pin
        // must be non-null for this check.
        if (!currentItem.getVoucherPin().isEmpty())
        {
            txtVoucherPin.setText(currentItem.getVoucherPin());
            txtVoucherPin.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Voucher pin", currentItem.getVoucherPin());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(OrderHistoryAdapter.this.context, "Copied to Clipboard", Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
        }

        else
        {
            Log.i(TAG, "showPopUp: empty");
            txtVoucherPin.setVisibility(View.GONE);
            txtVoucherPinHeader.setVisibility(View.GONE);
        }

        // The dialog price has no space after the rupee sign, whereas the list row adds one.
        txtVoucherPrice.setText("₹" + currentItem.getAmount());

        final AlertDialog dialog = builder.create();

        // The transparent background lets the layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // Set before show() so that the slide-up style applies when the window first appears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogSlideUp;

        dialog.show();
        // After show(), as installing a floating dialog's decor resets its size to wrap content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // This listener dismisses the same dialog instance captured above. It only runs on a tap,
        // so wiring it after show() changes nothing.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onBindViewHolder(OrderHistoryViewHolder holder, int position) {
        // Listeners are set anew on every bind because holders are recycled. Each click therefore
        // captures the item now at this position, not one bound earlier.
        final OrderHistoryModel currentItem = this.arrayList.get(position);
        Picasso.with(context).load("https://www.voucherapp.example/assets/images/voucher/" + currentItem.getBrandIcon()).fit().centerInside().into(holder.brandIcon);
        holder.brandName.setText(currentItem.getBrandName() + " Gift Voucher");
        holder.value.setText("₹ " + currentItem.getAmount());
        holder.endDate.setText("Expiry date: " + currentItem.getEndDate());

        holder.instruction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderHistoryAdapter.this.context, ProductDetailsActivity.class);
                // These three extra keys must stay in step with what ProductDetailsActivity reads,
                // or that text is lost.
                intent.putExtra("redeem", currentItem.getBrandRedeem());
                intent.putExtra("tos", currentItem.getBrandTos());
                intent.putExtra("ins", currentItem.getBrandInstruction());
                context.startActivity(intent);
            }
        });

        holder.purchaseDate.setText(DateFormatter.format(currentItem.getVoucherDate()));

        holder.voucherExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopUp(currentItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.arrayList.size();
    }


}
