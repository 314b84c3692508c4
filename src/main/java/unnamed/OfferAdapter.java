/*
 * Binds promoted store offers into RecyclerView rows that show the store logo, the store name and
 * a points-back label. Tapping a row opens the store's coupon details when the session reports a
 * logged-in user. Otherwise a sign-in popup appears at the bottom of the screen, and its button
 * sends the user to registration in a fresh task. The session is created once in the constructor
 * and read on every tap.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.NewUi.activities.CouponDetailActivity;
import com.drarinix.activity.RegisterActivity;
import com.drarinix.models.BestOffers;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.OfferViewHolder> {
    /**
     * May be null; getItemCount then reports zero rows.
     */
    public ArrayList<BestOffers> offers;
    public Context context;
    /**
     * Built from the adapter's context and read only to check login state.
     */
    public PreferenceStore session;

    public OfferAdapter(ArrayList<BestOffers> offers, Context context) {
        this.offers = offers;
        this.context = context;
        session = new PreferenceStore(context);
    }

    public class OfferViewHolder extends RecyclerView.ViewHolder {
        public TextView storeName;
        public TextView pointsBack;
        public ImageView storeImage;
        public LinearLayout container;

        public OfferViewHolder(View v) {
            super(v);
            this.container = v.findViewById(R.id.promoted_offer_item);
            storeImage = v.findViewById(R.id.promoted_offer_image);
            storeName = v.findViewById(R.id.promoted_offer_store_name);
            pointsBack = v.findViewById(R.id.promoted_offer_pointsback);
        }
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.promoted_store_layout, parent, false);
        return new OfferViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OfferViewHolder holder, int position) {
        final BestOffers offer = offers.get(position);
        // The URL is the offer's store image name appended to a fixed base path; Picasso fetches
        // it asynchronously into the logo view.
        Picasso.with(context).load("https://media.example/images/" + offer.getStore_image()).into(holder.storeImage);
        holder.storeName.setText(offer.getStore_name());
        String pointsBack = offer.getOffer_cashback();
        // Only text with a percent sign is trimmed: every " off as" is removed, so "10% off as"
        // becomes "10%"; other text is left as is.
        if (pointsBack.contains("%"))
            pointsBack = pointsBack.replaceAll(" off as", "");
        // The label goes on its own second line, for example "10%" above "Points back".
        holder.pointsBack.setText(pointsBack + "\nPoints back");
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked when the row is tapped, not when it is bound, so a later login
                // works without rebinding.
                if (session.isLoggedIn()) {
                    Intent intent = new Intent(context, CouponDetailActivity.class);
                    // Detail navigation goes through NavigationHelper, keyed by the offer's store
                    // id.
                    NavigationHelper.startCouponDetail(context,offer.getStore_id());
                } else {
                    showSignInPopup();
                }
            }
        });
    }

    public void showSignInPopup() {
        final AlertDialog.Builder membership = new AlertDialog.Builder(context);
        // Inflated with a null parent because the dialog supplies its own container.
        View view = LayoutInflater.from(context).inflate(R.layout.member_popup, null);
        TextView tv = view.findViewById(R.id.member_popup_tour);
        tv.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        Button signin = (Button) view.findViewById(R.id.member_popup_signin_button);
        membership.setView(view);
        final AlertDialog alertDialog = membership.create();
        // The window is reachable only after create, and these settings are applied before show;
        // they fill the screen with a transparent background so the content sits at the bottom.
        alertDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RegisterActivity.class);
                // Registration receives the extra "from" set to "splash".
                intent.putExtra("from", "splash");
                // NEW_TASK together with CLEAR_TASK removes the existing task, so registration
                // becomes the only activity; NEW_TASK also allows starting from a non-activity
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The dialog is dismissed before the new task starts.
                alertDialog.dismiss();
                context.startActivity(intent);
            }
        });
        // The underlined tour text only closes the popup.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        if (offers != null) {
            return offers.size();
        }
        return 0;
    }
}
