/*
 * Everything comes from the arguments in onCreateView. Store name, category, title and image fill
 * the header, couponCode drives the code line, and offerLink or storeLink is opened with
 * ACTION_VIEW. Nothing is fetched, so the caller must put these keys in the Bundle before the
 * fragment is shown.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.utils.CustomGlide;

/**
 * One exclusive coupon of a store: its title, code (a tap copies it) and a button that opens the
 * offer's link, or the store's when the offer has none.
 */
public class CouponDetailFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_detail, container, false);
        final Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.frag_coupon_detail_store_name)).setText(args.getString("storeName"));
        ((TextView) view.findViewById(R.id.frag_coupon_detail_category)).setText(args.getString("category"));
        ((TextView) view.findViewById(R.id.frag_coupon_detail_title)).setText(args.getString("offerTitle"));
        CustomGlide.LoadImage(getActivity(), args.getString("storeImage"),
                (ImageView) view.findViewById(R.id.frag_coupon_detail_image), R.drawable.ic_launcher);

        // A missing or null couponCode becomes empty. The view then shows the no-code text, and
        // tapping it does nothing.
        final String code = args.getString("couponCode", "");
        TextView codeView = (TextView) view.findViewById(R.id.frag_coupon_detail_code);
        codeView.setText(code.isEmpty() ? "No code needed" : code);
        codeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!code.isEmpty()) {
                    // Copies the code as plain text labelled "Coupon code" and confirms with a
                    // short toast.
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("Coupon code", code));
                    Toast.makeText(getActivity(), "Copied to Clipboard", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button getDeal = (Button) view.findViewById(R.id.frag_coupon_detail_get_deal);
        getDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is read at tap time. An empty or missing offerLink falls back to
                // storeLink, and if that is null too, Uri.parse throws.
                String link = args.getString("offerLink", "");
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.isEmpty() ? args.getString("storeLink") : link)));
            }
        });
        return view;
    }
}
