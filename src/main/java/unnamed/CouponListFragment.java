/*
 * Shows a list of exclusive coupons in a RecyclerView while the device is online, or a
 * no-connection panel with a retry button while offline. The coupon list arrives through the
 * constructor and is kept in a field. onCreateView inflates the layout, checks connectivity and
 * hands that list to the inner CouponAdapter. The adapter binds each coupon's logo, title, dates
 * and code, and wires two buttons: one shows the description, the other opens the deal link.
 */
package unnamed;

import com.drarinix.utils.CustomGlide;
import android.support.v4.app.Fragment;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.activity.HomeScreenActivity;
import com.drarinix.models.ExclusiveCouponModelNEw;

import java.util.ArrayList;

/**
 * The lint suppression is needed because of the argument constructor; a fragment rebuilt through
 * the no-argument constructor has coupons left null, so no adapter is set.
 */
@SuppressLint("ValidFragment")
public class CouponListFragment extends Fragment {

    /**
     * Keeps the caller's list reference; the same list later goes to CouponAdapter and, on retry,
     * to the replacement fragment.
     */
    public CouponListFragment(ArrayList<ExclusiveCouponModelNEw> coupons) {
        this.coupons = coupons;
    }

    /**
     * Leaves coupons null, which onCreateView treats like an empty list.
     */
    public CouponListFragment() {
        //empty
    }

    public View rootView;
    public RecyclerView recyclerView;
    /**
     * May be null or empty; both cases skip creating the adapter.
     */
    public ArrayList<ExclusiveCouponModelNEw> coupons;
    public CouponAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        rootView = inflater.inflate(R.layout.frg_surves, container, false);
        recyclerView = rootView.findViewById(R.id.frgSurveysRV);
        FrameLayout connectionFrame = rootView.findViewById(R.id.frg_suvey_frmContainer);
        LinearLayout noConnection = rootView.findViewById(R.id.noConnec);
        // The two branches always set opposite visibilities, so exactly one of the list frame and
        // the no-connection panel is shown.
        if (AppUtils.isNetworkAvailable(getActivity())){
            connectionFrame.setVisibility(View.VISIBLE);
            noConnection.setVisibility(View.GONE);
            // The recycler is set up even when there are no coupons, so it exists but stays
            // without an adapter.
            AppUtils.setupRecycler(getActivity(), recyclerView);

            // For example, an empty list creates no adapter and the recycler shows nothing.
            if (coupons != null && coupons.size() > 0){
                adapter = new CouponAdapter(getActivity(), coupons);
                recyclerView.setAdapter(adapter);
            }
        }else {
            connectionFrame.setVisibility(View.GONE);
            noConnection.setVisibility(View.VISIBLE);
            // The retry button is looked up inside the no-connection panel, not the root view.
            Button retry = noConnection.findViewById(R.id.btnRetry);
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap while still offline does nothing. Once online, a new fragment built
                    // with the same coupons replaces this one.
                    if (AppUtils.isNetworkAvailable(getActivity())){
                        ((HomeScreenActivity) getActivity()).fragmentClass = "";
                        ((HomeScreenActivity) getActivity()).loadFragmentNavigation(new CouponListFragment(coupons));
                    }
                }
            });
        }

        return rootView;
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Inner, not static, so its click handlers can call the fragment's getActivity and
     * startActivity.
     */
    public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {

        public Context context;
        /**
         * Its own reference to the list; getItemCount reads its size with no null check, since the
         * fragment only builds the adapter for a non-empty list.
         */
        public ArrayList<ExclusiveCouponModelNEw> coupons;

        public CouponAdapter(Context context, ArrayList<ExclusiveCouponModelNEw> coupons) {
            this.context = context;
            this.coupons = coupons;
        }

        @Override
        public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the parent's context rather than the stored one, and does not attach,
            // as RecyclerView adds the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inf_exclu_coupans, parent, false);
            return new CouponViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(final CouponViewHolder holder, int position) {
            // Final so the click listeners below capture the coupon of this particular binding.
            final ExclusiveCouponModelNEw coupon = coupons.get(position);

            // The image is loaded only for a non-null, non-empty URL; otherwise the logo view is
            // left untouched.
            if (coupon.getStoreImage() != null && !coupon.getStoreImage().equals("")) {
                // Any exception from loading is swallowed so that the rest of the row still gets
                // bound.
                try {
                    CustomGlide.LoadImage(context, coupon.getStoreImage(), holder.logoView, R.drawable.ic_launcher);
                } catch (Exception ignore) {
                }
            }
            holder.titleView.setText(coupon.getCouponTitle());
            // The labels are built by concatenating fixed English text, which is why SetTextI18n
            // is suppressed.
            holder.validFromView.setText("Valid From : " + coupon.getAdded());
            holder.expiresOnView.setText("Expires on : " + coupon.getCouponExpiry());
            // An empty code hides the code title, while the code text is still set, leaving the
            // code view blank.
            holder.codeTitleView.setVisibility(coupon.getCouponCode().equals("") ? View.GONE : View.VISIBLE);
            holder.couponCodeView.setText(coupon.getCouponCode());
            // Listeners are set again on every bind so a reused holder acts on its current coupon.
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a coupon with an empty description does nothing.
                    if (!coupon.getCouponDescription().equals(""))
                        AppUtils.showCouponDescription(getActivity(),
                                coupon.getCouponDescription());
                }
            });
            holder.dealButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty link makes the tap do nothing; otherwise an ACTION_VIEW intent lets
                    // the system pick an app for the URI.
                    if (!coupon.getLink().equals("")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(coupon.getLink()));
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return coupons.size();
        }

        /**
         * Looks up each child view once per inflated row so binding does not search the view tree
         * again.
         */
        public class CouponViewHolder extends RecyclerView.ViewHolder {

            public Button dealButton;
            public TextView titleView;
            public TextView validFromView;
            public TextView expiresOnView;
            public TextView codeTitleView;
            public TextView couponCodeView;
            public TextView moreButton;
            public ImageView logoView;

            public CouponViewHolder(View itemView) {
                super(itemView);

                dealButton = itemView.findViewById(R.id.button_get_deal);
                validFromView = itemView.findViewById(R.id.tv_valid_from);
                expiresOnView = itemView.findViewById(R.id.tv_expires_on);
                couponCodeView = itemView.findViewById(R.id.tv_coupon_code);
                codeTitleView = itemView.findViewById(R.id.tvCodeTitle);
                moreButton = itemView.findViewById(R.id.tv_more);
                titleView = itemView.findViewById(R.id.tv_title);
                logoView = itemView.findViewById(R.id.img_logo);
            }
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onStop() {
        super.onStop();
    }
}
