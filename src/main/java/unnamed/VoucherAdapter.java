/*
 * Binds a list of VoucherModel entries to voucher_item rows: each row shows a commission of 20% of
 * the denomination, the price after any points discount, and the voucher icon loaded with Picasso,
 * and opens BuyVoucherActivity with the voucher id when tapped. The adapter holds the list and
 * context passed in, reads the list on each bind, and every bind replays a staggered slide-down
 * animation.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.NewUi.GiftCards.BuyVoucherActivity;
import com.drarinix.models.GiftCardModels.VoucherModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VoucherAdapter extends RecyclerView.Adapter<VoucherAdapter.VoucherViewHolder>{
    public ArrayList<VoucherModel> vouchers;
    public Context context;

    public VoucherAdapter(ArrayList<VoucherModel> vouchers,Context context){
        this.vouchers=vouchers;
        this.context=context;
    }

    @Override
    public VoucherViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.voucher_item, parent, false);
        return new VoucherViewHolder(v);
    }
    /**
     * Parses the first value as an int and the second as a double, so a denomination with a
     * decimal point throws NumberFormatException; e.g. "500" and "50.00" give "450.0", which is
     * shown as is.
     */
    public final String subtractAmounts(String val1,String val2){
        int number1 = Integer.parseInt(val1);
        double number2 = Double.parseDouble(val2);
        double result=number1-number2;
        return String.valueOf(result);
    }
    public final void animateSlideDown(View view,int index){
        Animation animation= AnimationUtils.loadAnimation(context,R.anim.slide_down);
        // Staggers rows by 200 ms per position, capped at the animation's own duration.
        animation.setStartOffset(Math.min(index*200L, animation.getDuration()));
        view.startAnimation(animation);
    }

    @Override
    public void onBindViewHolder(VoucherViewHolder holder, int i) {

        final VoucherModel voucher=vouchers.get(i);

        // Example: denomination "500" gives 500 × 0.2 = 100.0, shown as "Sell and earn: 100.0
        // points".
        float voucherPrice= Float.parseFloat(voucher.getVoucher_denomination());
        float commissionPoints=voucherPrice*0.2F;
        holder.commission.setText("Sell and earn: "+String.valueOf(commissionPoints)+" points");
        // Only the exact string "0.00" means no discount; any other value, including "0" or "0.0",
        // takes the discount branch.
        if(!voucher.getVoucher_point().equals("0.00")){
            // A recycled holder may have had these hidden by an earlier binding
            holder.amount.setVisibility(View.VISIBLE);
            holder.cashback.setVisibility(View.VISIBLE);
            holder.amount.setText("₹ "+voucher.getVoucher_denomination());
            holder.cashback.setText("₹ "+voucher.getVoucher_point()+" Off");
            String actualValue=subtractAmounts(voucher.getVoucher_denomination(),voucher.getVoucher_point());
            holder.actualPrice.setText("₹ "+actualValue);
        }
        else{
            // With no discount the struck-through list price and the "Off" label are hidden and
            // the denomination alone is the price.
            holder.cashback.setVisibility(View.GONE);
            holder.amount.setVisibility(View.GONE);
            holder.actualPrice.setText("₹ "+voucher.getVoucher_denomination());
        }
        String voucherIcon="https://www.shop.example/assets/images/voucher/"+voucher.getVoucher_icon();
        // fit() sizes the image to the ImageView and centerInside() keeps the whole icon visible
        // within it.
        Picasso.with(context).load(voucherIcon).fit().centerInside().into(holder.icon);

        holder.itemHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while starting the activity is only logged.
                try{
                    Log.i("VouchersAdapter", "onClick: click is working atleast");
                    Intent i = new Intent(context, BuyVoucherActivity.class);
                    i.putExtra("voucherId", voucher.getVoucher_id());
                    context.startActivity(i);

                }
                catch (Exception e){
                    Log.i("VouchersAdapter", "onClick: "+e.getMessage());
                }
            }
        });

        // Runs on every bind, so rows replay the animation each time they are bound again.
        animateSlideDown(holder.itemView,i);



    }

    @Override
    public int getItemCount() {
        return vouchers.size();
    }

    public class VoucherViewHolder extends RecyclerView.ViewHolder{

        public ImageView icon;
        public TextView amount,cashback,commission,actualPrice;
        public RelativeLayout itemHolder;
        public VoucherViewHolder(View itemView) {
            super(itemView);
            itemHolder=(RelativeLayout)itemView.findViewById(R.id.voucher_item_item_holder);
            icon=(ImageView)itemView.findViewById(R.id.voucher_item_icon);
            amount=(TextView)itemView.findViewById(R.id.voucher_item_amount);
            // The original price is always drawn struck through; it is set once here because the
            // flag stays on this view across rebinds of the holder.
            amount.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            cashback=(TextView)itemView.findViewById(R.id.voucher_item_cashback);
            actualPrice=(TextView)itemView.findViewById(R.id.voucher_item_actual_price);
            commission=(TextView)itemView.findViewById(R.id.commission);
        }
    }

}
