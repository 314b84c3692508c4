/*
 * RecyclerView adapter over a caller-owned coupon list. Each row shows the title, the expiry and
 * the store logo, loaded through CustomGlide with the launcher icon as fallback. Taps open nothing
 * here and go to the listener.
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
import com.drarinix.models.ExclusiveCouponModelNEw;
import com.drarinix.utils.CustomGlide;

import java.util.ArrayList;

/**
 * Rows of one store's exclusive coupons; a tap reports the row's position to the listener.
 */
public class CouponsAdapter extends RecyclerView.Adapter<CouponsAdapter.CouponViewHolder> {

    public ArrayList<ExclusiveCouponModelNEw> coupons;
    public Activity activity;
    /**
     * setOnItemClickListener must be called before the first tap, since a row click calls this
     * field directly.
     */
    public OnItemClickListener listener;

    public CouponsAdapter(ArrayList<ExclusiveCouponModelNEw> coupons, Activity activity) {
        this.coupons = coupons;
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.coupon_item, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, final int position) {
        ExclusiveCouponModelNEw coupon = coupons.get(position);
        holder.title.setText(coupon.getCouponTitle());
        // The expiry is the model's raw string, shown after the label.
        holder.expiry.setText("Expires on : " + coupon.getCouponExpiry());
        CustomGlide.LoadImage(activity, coupon.getStoreImage(), holder.logo, R.drawable.ic_launcher);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the position captured at bind time; it indexes coupons as the list stood
                // then.
                listener.itemClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    public class CouponViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public TextView title, expiry;

        public CouponViewHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.coupon_item_logo);
            title = (TextView) itemView.findViewById(R.id.coupon_item_title);
            expiry = (TextView) itemView.findViewById(R.id.coupon_item_expiry);
        }
    }
}
