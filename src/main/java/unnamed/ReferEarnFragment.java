/*
 * Shows the signed-in user's referral screen. It reads the user id, the app referral link and the
 * stored referral total from a preference store, fills the code and total views, and wires buttons
 * to copy the code, open an info page in a browser and share the app link. Once the view exists, a
 * points request replaces the total with the server's figure. A nested adapter lists seven
 * language names; tapping one builds an invitation text with both referral links appended and
 * shows it in a dialog whose button opens a share chooser.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.models.PointsModelNew;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class ReferEarnFragment extends Fragment {

    /**
     * Holds the inflated layout so onCreateView can look up every child view from one place and
     * return it to the framework.
     */
    View rootView;
    private TextView totalReferralsView;
    private TextView referCodeView;
    private TextView knowMoreView;
    private Button shareButton;
    private RelativeLayout copyLayout;
    /**
     * Both links start empty and are filled in onCreateView. The share button and the adapter's
     * click handlers read these fields when tapped, not when bound, so each message uses whatever
     * values they hold at that moment.
     */
    private String websiteReferralLink = "",appReferralLink="";
    /**
     * Created anew in each onCreateView from the hosting activity; every stored value this screen
     * shows or links to comes through it.
     */
    PreferenceStore prefs;
    /**
     * Shows the language choices; its adapter is an inner class of this fragment, so each row can
     * reach the link fields above.
     */
    RecyclerView languageList;


    /**
     * The framework re-creates fragments through this no-argument constructor when restoring
     * state, so the class must keep a public one and take any inputs some other way.
     */
    public ReferEarnFragment() {
        // Required empty public constructor
    }

    /**
     * Attaching comes before onCreateView in the fragment lifecycle, so whatever the initializer
     * sets up is in place before any view or preference lookup below.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AppInitializer.initialize(context);
    }


    /**
     * Builds the whole screen: child views, the language list, both referral links, the displayed
     * code and the click listeners. Every field the later callbacks use is assigned here.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing the container lets the root's layout parameters resolve; attachToRoot is false
        // because the fragment manager adds the returned view to the container itself.
        rootView = inflater.inflate(R.layout.frag_refer_earn_new, container, false);

        prefs = new PreferenceStore(getActivity());

        //widget initialization
        totalReferralsView =  rootView.findViewById(R.id.dlg_refer_totalTv);
        shareButton = rootView.findViewById(R.id.btnShareApp);
        knowMoreView = rootView.findViewById(R.id.frg_refer_earn_know_more);
        // Makes the text look like a link.
        knowMoreView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        referCodeView = rootView.findViewById(R.id.txtReferCode);
        copyLayout = rootView.findViewById(R.id.btnCopy);
        ImageView imageView = rootView.findViewById(R.id.frag_refer_earn_header);

        languageList =  rootView.findViewById(R.id.rvLanguage);
        // List setup goes to a shared helper first, so the adapter is attached to an already
        // configured list.
        AppUtils.setupRecyclerView(getActivity(), languageList);
        // With nested scrolling off, the list moves with its scrolling parent instead of scrolling
        // on its own. Making it unfocusable stops it from taking focus on layout and pulling the
        // page down to itself.
        languageList.setNestedScrollingEnabled(false);
        languageList.setFocusable(false);
        languageList.setAdapter(new LanguageAdapter());
        // The website link is the fixed join address with the stored user id appended, so a user
        // id of 42 gives a link ending in =42.
        websiteReferralLink = "https://www.rewardhub.example/?join=" + prefs.getUId();
        // The substring on the next line calls methods on this value, so the preference store must
        // return a non-null link here.
        appReferralLink = prefs.getRefLnk();
        // The referral code is the last path segment of the app referral link
        String referCode = appReferralLink.substring(appReferralLink.lastIndexOf("/") + 1);

        // Copies only the extracted code, not the full link, as plain text under the clip label
        // shown, then confirms with a short toast. The listener captures the local referCode
        // value, which never changes after this point.
        copyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getContext is non-null only while the fragment is attached, which holds for a
                // click on this fragment's own view.
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Referral Code", referCode);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getContext(), "Copied to Clipboard", Toast.LENGTH_SHORT).show();
            }
        });

        // Logs the extracted code so the parsing of the stored link can be checked in logcat.
        Log.i("ReferFragment", "onCreateView: referCode" +referCode);

        // The code comes from the substring above. For a link ending in /AB12, lastIndexOf finds
        // the final slash and the code is AB12. With no slash, lastIndexOf returns -1, so the
        // start index is 0 and the whole link becomes the code. A trailing slash gives an empty
        // code.
        referCodeView.setText(referCode);

        // The braceless nested ifs mean the status-bar call runs only on API 21 or later, where
        // status bar colouring exists, and only when the user is not international. The cast
        // requires the host activity to be HomeScreenNewActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            if (!prefs.isInternational())
        ((HomeScreenNewActivity) getActivity()).applyStatusBarColor(R.color.white);

        // Shows the stored total at once, so the view has a value before the network request in
        // onViewCreated answers.
        totalReferralsView.setText(prefs.getTotRefral());

        // Opens the info page with a view intent, so the device's browser or another handler for
        // web URLs shows it outside the app.
        knowMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.rewardhub.example/invite.php"));
                startActivity(intent);
            }
        });

        // Shares the app link with a fixed promotional prefix through shareText. Unlike the
        // language rows, this button skips the preview dialog.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareText(appReferralLink);
            }
        });

        return rootView;
    }

    /**
     * Runs after onCreateView has returned, so totalReferralsView is already assigned when the
     * callback below writes to it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AdRequest adRequest = new AdRequest.Builder().build();

        // The logging adapter comes from a factory, and a PointsApi proxy is built from it.
        // getPoints takes a Callback, so the call returns at once and the result arrives later
        // through success or failure.
        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(getContext());
        PointsApi api = restAdapter.create(PointsApi.class);
        // With this callback-style Retrofit call, results are delivered on the Android main
        // thread, which is why the handlers can update views directly.
        api.getPoints(new Callback<PointsModelNew>() {
            @Override
            public void success(PointsModelNew pointsModel, Response response) {
                // total_referrals arrives as a string and is parsed to an int before formatting.
                // For example, "1500" becomes 1500 and then goes through CountFormatter. If the
                // string is null or not numeric, parseInt throws, the catch swallows it and the
                // stored total set in onCreateView stays on screen.
                try {

                    totalReferralsView.setText(CountFormatter.format(Integer.parseInt(pointsModel.getTotal_referrals())));

                } catch (Exception e) {

                }
            }

            // On a network or server error nothing changes, so the total from the preference store
            // remains displayed.
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Shows the prepared invitation as the dialog message, so the user sees the exact text before
     * sharing. Nothing is sent until SHARE is pressed. The language adapter's click handler calls
     * this method.
     */
    public void showShareDialog(String content){

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setMessage(content);
        // An explicitly final copy lets the anonymous listener capture the text. Java releases
        // before 8 allow captured locals only when they are declared final.
        final String finalContent = content;
        builder.setPositiveButton("SHARE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // A plain-text send intent carries the subject and the message. Wrapping it in
                // createChooser makes the system show the app picker every time instead of reusing
                // a default.
                Intent in = new Intent(android.content.Intent.ACTION_SEND);
                in.setType("text/plain");
                in.putExtra(android.content.Intent.EXTRA_SUBJECT, "RewardHub");
                in.putExtra(android.content.Intent.EXTRA_TEXT, finalContent);
                startActivity(Intent.createChooser(in, "RewardHub"));
            }
        });
        // Create the AlertDialog
        android.support.v7.app.AlertDialog dialog = builder.create();
        // Only a positive button is set, so the user closes the dialog without sharing through
        // back or an outside touch, which builder dialogs allow by default.
        dialog.show();
    }

    /**
     * Used only by the share button. It puts a fixed English promotional paragraph before the
     * given link, with a newline between them, and sends the result through a chooser.
     */
    private void shareText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "RewardHub");
        // The link goes on its own line after the paragraph, so receiving apps that detect links
        // can make it tappable.
        String extraMessage = "RewardHub - India's most trusted website to earn is now available on android, now you can earn double the points! Not only that you will get extra points on completing offers on the App. Download now and share the love with your friends.\n" + text;
        intent.putExtra(Intent.EXTRA_TEXT, extraMessage);
        startActivity(Intent.createChooser(intent, "RewardHub"));
    }

    /**
     * A non-static inner class, so each row's click handler can read the fragment's current link
     * fields and call showShareDialog on the fragment.
     */
    class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

        /**
         * Row positions index straight into this list, so the order of additions is the order on
         * screen.
         */
        ArrayList<String> languages = new ArrayList<>();

        /**
         * Seven fixed names, all in uppercase. The click handler matches these exact strings, so
         * renaming one here without updating the matching branch sends that language to the
         * English fallback text.
         */
        LanguageAdapter() {
            languages.add("HINDI");
            languages.add("ENGLISH");
            languages.add("BENGALI");
            languages.add("TAMIL");
            languages.add("KANNADA");
            languages.add("MALAYALAM");
            languages.add("GUJARATI");
        }

        /**
         * Always 7, because the list is filled only in the constructor and never changed
         * afterwards.
         */
        @Override
        public int getItemCount() {
            return languages.size();
        }

        /**
         * Inflates one row per holder; attachToRoot is false because RecyclerView attaches the row
         * itself.
         */
        @Override
        public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inf_ref_lang, parent, false);
            return new LanguageViewHolder(view);
        }

        /**
         * Sets the label and installs a new click listener on every bind. When a recycled row is
         * bound to another position, its old listener is replaced, so a tap always uses the
         * language now shown.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(final LanguageViewHolder holder, final int position) {

            // Read into a final local so the listener captures this bind's language rather than
            // looking up a position that may have changed.
            final String language = languages.get(position);
            holder.languageText.setText(language);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each link follows two blank lines. Both strings are built at tap time, so
                    // they reflect the link fields as set in onCreateView.
                    String website = "\n\nWebsite Referral Link - " + websiteReferralLink;
                    String webapp = "\n\nApp Referral Link - " + appReferralLink;
                    String finalContent;


                    // Exact, case-sensitive comparisons against the constructor's names select one
                    // of six texts. HINDI, BENGALI, TAMIL, KANNADA, MALAYALAM and GUJARATI each
                    // have a branch; every other name, ENGLISH included, reaches the else. Each
                    // branch appends the same two link strings in the same order.
                    if (language.equals("HINDI")) {
                        finalContent = "RewardHub \u090f\u0915 \u0905\u0928\u094b\u0916\u093e \u0911\u0928\u0932\u093e\u0907\u0928 \u0935\u0947\u092c\u0938\u093e\u0907\u091f \u0939\u0948 \u091c\u093e\u0939\u093e \u092e\u0941\u092b\u094d\u0924 \u092e\u0947 \u092e\u094b\u092c\u093e\u0907\u0932 \u0930\u093f\u091a\u093e\u0930\u094d\u091c, Paytm \u0915\u0948\u0936 , \u0909\u092a\u0939\u093e\u0930 \u0935\u093e\u0909\u091a\u0930, \u0936\u0949\u092a\u093f\u0902\u0917 \u0935\u093e\u0909\u091a\u0930, \u092c\u093f\u091f\u0915\u0949\u0907\u0928, \u0915\u0948\u0936 \u0935\u093e\u0909\u091a\u0930 \u092e\u093f\u0932\u0924\u0947 \u0939\u0948\u0964\n\u0905\u092c \u0926\u094b\u0928\u094b\u0902 \u0935\u0947\u092c\u0938\u093e\u0907\u091f \u0914\u0930 App \u0915\u0947 \u092e\u093e\u0927\u094d\u092f\u092e \u0938\u0947 \u0921\u092c\u0932 \u0915\u092e\u093e\u090f\u0964\n\n\u0906\u0938\u093e\u0928 Offers \u0915\u094b \u092a\u0942\u0930\u093e \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f , Games \u0916\u0947\u0932\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f, \u0935\u0940\u0921\u093f\u092f\u094b \u0926\u0947\u0916\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u0914\u0930 \u0905\u092a\u0928\u0947 \u0926\u094b\u0938\u094d\u0924\u094b\u0902 \u0915\u094b \u0906\u092e\u0902\u0924\u094d\u0930\u093f\u0924 \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u092a\u0948\u0938\u0947 \u0915\u092e\u093e\u0910 \u0964\n\u0905\u092a\u0928\u0947 \u0926\u094b\u0938\u094d\u0924\u094b \u0915\u094b \u0906\u092e\u0902\u0924\u094d\u0930\u093f\u0924 \u0915\u0930\u0928\u0947 \u092a\u0930 \u0909\u0928\u0915\u094b \u092c\u094b\u0928\u0938 \u0915\u0947 \u0930\u0942\u092a \u092e\u0947\u0902 5 \u0930\u0941\u092a\u092f\u0947 (50 \u0905\u0902\u0915) \u0926\u093f\u0910 \u091c\u093e\u0910\u0902\u0917\u0947 \u0914\u0930 \u0906\u092a \u0915\u094b \u092d\u0940 \u0905\u092a\u0928\u0947 \u0939\u0930 \u090f\u0915 \u0926\u094b\u0938\u094d\u0924 \u0915\u094b \u0906\u092e\u0902\u0924\u094d\u0930\u093f\u0924 \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u0907\u0928\u093e\u092e \u092e\u093f\u0932\u0902\u0917\u0947\u0964\n\n\u0907\u0924\u0928\u093e \u0939\u0940 \u0928\u0939\u0940\u0902 App \u0914\u0931 \u0935\u0947\u092c\u0938\u093e\u0907\u091f \u0926\u094b\u0928\u094b\u0902 \u092e\u0947\u0902 \u0926\u0948\u0928\u093f\u0915 \u092a\u094d\u0930\u0935\u0947\u0936 \u0915\u0947 \u0932\u093f\u090f \u0905\u0902\u0915 \u092e\u093f\u0932\u0924\u0947 \u0939\u0948\u0964\n\u0938\u092c\u0938\u0947 \u092c\u0921\u093c\u0940 \u0905\u091a\u094d\u091b\u0940 \u092c\u093e\u0924 \u0915\u094b\u0908 Investment (\u0928\u093f\u0935\u0947\u0936) \u0915\u0940 \u0906\u0935\u0936\u094d\u092f\u0915\u0924\u093e \u0928\u0939\u0940\u0902 \u0939\u0948\u0964 \u092f\u0939 \u092c\u093f\u0932\u094d\u0915\u0941\u0932 \u092e\u0941\u092b\u094d\u0924 \u0939\u0948! \u092f\u0939\u093e\u0902 \u0915\u093e\u092e \u0915\u0930\u0947\u0902 \u0914\u0930 \u092a\u0948\u0938\u0947 \u0915\u092e\u093e\u090f\u0902\u0964\u0906\u091c \u0939\u0940 \u091c\u0941\u0921\u093c\u0947\u0902 RewardHub \u0938\u0947\u0964"
                                + website + webapp;
                    } else if (language.equals("BENGALI")) {
                        finalContent = "RewardHub \u09ac\u09c3\u09b9\u09a4\u09cd\u09a4\u09ae \u0985\u09a8\u09b2\u09be\u0987\u09a8 \u0993\u09af\u09bc\u09c7\u09ac\u09b8\u09be\u0987\u099f\u09c7 \u09af\u09c7\u0996\u09be\u09a8\u09c7  \u09ac\u09bf\u09a8\u09be\u09ae\u09c2\u09b2\u09cd\u09af\u09c7 \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09b0\u09bf\u099a\u09be\u09b0\u09cd\u099c , \u099f\u09be\u0995\u09be, \u0989\u09aa\u09b9\u09be\u09b0 \u09ad\u09be\u0989\u099a\u09be\u09b0, \u09b6\u09aa\u09bf\u0982 \u09ad\u09be\u0989\u099a\u09be\u09b0, \u09a8\u0997\u09a6 \u09ad\u09be\u0989\u099a\u09be\u09b0, \u09ac\u09bf\u09a8\u09be\u09ae\u09c2\u09b2\u09cd\u09af\u09c7 \u09ac\u09bf\u099f\u0995\u09af\u09bc\u09c7\u09a8 \u09aa\u09c7\u09a4\u09c7 \u09aa\u09be\u09b0\u09c7\u09a8 |\n\n\u098f\u0996\u09a8 \u0993\u09af\u09bc\u09c7\u09ac\u09b8\u09be\u0987\u099f \u098f\u09ac\u0982 \u0985\u09cd\u09af\u09be\u09aa\u09c7\u09b0 \u09ae\u09be\u09a7\u09cd\u09af\u09ae\u09c7 \u0989\u09ad\u09af\u09bc \u09a1\u09ac\u09b2 \u0989\u09aa\u09be\u09b0\u09cd\u099c\u09a8 \u0995\u09b0\u09c1\u09a8 |\n\u09b8\u09cb\u099c\u09be \u0985\u09ab\u09be\u09b0 \u09aa\u09b0\u09bf\u09aa\u09c2\u09b0\u09cd\u09a3 \u0995\u09b0\u09c1\u09a8, \u0997\u09c7\u09ae \u0996\u09c7\u09b2\u09c1\u09a8,\u09ad\u09bf\u09a1\u09bf\u0993 \u09a6\u09c7\u0996\u09c1\u09a8 \u098f\u09ac\u0982 \u0986\u09aa\u09a8\u09be\u09b0 \u09ac\u09a8\u09cd\u09a7\u09c1\u09a6\u09c7\u09b0 \u0986\u09ae\u09a8\u09cd\u09a4\u09cd\u09b0\u09a3 \u0995\u09b0\u09c1\u09a8 \u098f\u09ac\u0982 \u09aa\u09c7\u09af\u09c7 \u09af\u09be\u09a8 - \u0995\u09cd\u09af\u09be\u09b6, Paytm \u098f\u09ac\u0982 MobiKwik \u0995\u09cd\u09af\u09be\u09b6, \u09ac\u09bf\u09a8\u09be\u09ae\u09c2\u09b2\u09cd\u09af\u09c7 \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09b0\u09bf\u099a\u09be\u09b0\u09cd\u099c, Flipkart \u098f\u09ac\u0982 Amazon \u09ad\u09be\u0989\u099a\u09be\u09b0, \u09ac\u09bf\u099f\u0995\u09af\u09bc\u09c7\u09a8, \u098f\u09ac\u0982 \u0986\u09b0\u09cb \u0985\u09a8\u09c7\u0995 \u0995\u09bf\u099b\u09c1 ..\n\n\u09b8\u09ac\u099a\u09c7\u09af\u09bc\u09c7 \u09ac\u09a1\u09bc \u099c\u09bf\u09a8\u09bf\u09b8 Investment (\u09ac\u09bf\u09a8\u09bf\u09af\u09bc\u09cb\u0997) \u098f\u09b0 \u0995\u09cb\u09a8 \u09aa\u09cd\u09b0\u09af\u09bc\u09cb\u099c\u09a8 \u09a8\u09c7\u0987\u0964 \u098f\u099f\u09be \u098f\u0995\u09c7\u09ac\u09be\u09b0\u09c7 \u09ac\u09bf\u09a8\u09be\u09ae\u09c2\u09b2\u09cd\u09af\u09c7! \u098f\u0996\u09be\u09a8\u09c7 \u0995\u09be\u099c \u0995\u09b0\u09c1\u09a8 \u098f\u09ac\u0982 \u0985\u09b0\u09cd\u09a5 \u0989\u09aa\u09be\u09b0\u09cd\u099c\u09a8 \u0995\u09b0\u09c1\u09a8 | \u0986\u099c\u0987 \u09af\u09c1\u0995\u09cd\u09a4 \u09b9\u09cb\u09a8 RewardHub'\u098f\u09b0  \u09b8\u09be\u09a5\u09c7 |"
                                + website + webapp;
                    } else if (language.equals("TAMIL")) {
                        finalContent = "\u0bb5\u0ba3\u0b95\u0bcd\u0b95\u0bae\u0bcd \u0ba8\u0bc7\u0baf\u0bb0\u0bcd\u0b95\u0bb3\u0bc7, \u0ba8\u0bbe\u0ba9\u0bcd \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc8 RewardHub \u0b87\u0bb2\u0bcd \u0b92\u0bb0\u0bc1 \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbe\u0b95 \u0b9a\u0bc7\u0bb0 \u0b85\u0bb4\u0bc8\u0b95\u0bcd\u0b95\u0bbf\u0bb1\u0bc7\u0ba9\u0bcd. RewardHub \u0ba4\u0bb1\u0bcd\u0baa\u0bcb\u0ba4\u0bc1 \u0bb5\u0bc7\u0b95\u0bae\u0bbe\u0b95 \u0bb5\u0bb3\u0bb0\u0bcd\u0ba8\u0bcd\u0ba4\u0bc1 \u0bb5\u0bb0\u0bc1\u0bae\u0bcd \u0bae\u0bc7\u0b9f\u0bc8 . \u0b85\u0ba4\u0bbf\u0bb2\u0bcd \u0ba8\u0bc0\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0baa\u0ba3\u0bae\u0bcd \u0b9a\u0bae\u0bcd\u0baa\u0bbe\u0ba4\u0bbf\u0b95\u0bcd\u0b95\u0bb2\u0bbe\u0bae\u0bcd, \u0b87\u0bb2\u0bb5\u0b9a \u0bae\u0bc6\u0bbe\u0baa\u0bc8\u0bb2\u0bcd \u0bb0\u0bc0\u0b9a\u0bbe\u0bb0\u0bcd\u0b9c\u0bcd \u0baa\u0bc6\u0bb1\u0bb2\u0bbe\u0bae\u0bcd, Paytm \u0bb0\u0bc6\u0bbe\u0b95\u0bcd\u0b95\u0bae\u0bcd \u0baa\u0bc6\u0bb1\u0bb2\u0bbe\u0bae\u0bcd, Bitcoins \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0baa\u0bb0\u0bbf\u0b9a\u0bc1 \u0b85\u0b9f\u0bcd\u0b9f\u0bc8\u0b95\u0bb3\u0bc8 \u0b87\u0bb2\u0bb5\u0b9a\u0bae\u0bbe\u0b95 \u0baa\u0bc6\u0bb1\u0bb2\u0bbe\u0bae\u0bcd.\n\u0b87\u0bb2\u0bb5\u0b9a \u0b9a\u0bb2\u0bc1\u0b95\u0bc8\u0b95\u0bb3\u0bcd, \u0bb7\u0bbe\u0baa\u0bcd\u0baa\u0bbf\u0b99\u0bcd, \u0b9a\u0b95\u0bcd\u0b95\u0bb0\u0ba4\u0bcd\u0ba4\u0bc8 \u0b9a\u0bc1\u0ba4\u0bcd\u0ba4\u0bc1\u0ba4\u0bb2\u0bcd, \u0ba8\u0ba3\u0bcd\u0baa\u0bb0\u0bcd\u0b95\u0bb3\u0bc8 \u0b85\u0bb4\u0bc8\u0ba4\u0bcd\u0ba4\u0bb2\u0bcd, \u0bb2\u0bbe\u0b9f\u0bcd\u0b9f\u0bb0\u0bbf\u0b95\u0bb3\u0bcd, \u0baa\u0bc7\u0bbe\u0b9f\u0bcd\u0b9f\u0bbf\u0b95\u0bb3\u0bcd, \u0bb5\u0bc0\u0b9f\u0bbf\u0baf\u0bc7\u0bbe\u0b95\u0bcd\u0b95\u0bb3\u0bc8\u0baa\u0bcd \u0baa\u0bbe\u0bb0\u0bcd\u0baa\u0bcd\u0baa\u0ba4\u0bc1, \u0b87\u0bb2\u0bb5\u0b9a \u0bb5\u0bbf\u0bb3\u0bc8\u0baf\u0bbe\u0b9f\u0bcd\u0b9f\u0bc1\u0b95\u0bcd\u0b95\u0bb3\u0bcd \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0baa\u0bb2\u0bb5\u0bb1\u0bcd\u0bb1\u0bc8\u0baa\u0bcd \u0baa\u0bc7\u0bbe\u0ba9\u0bcd\u0bb1 \u0b8e\u0bb3\u0bbf\u0baf \u0b9a\u0bc6\u0baf\u0bb2\u0bcd\u0b95\u0bb3\u0bc8 \u0b9a\u0bc6\u0baf\u0bcd\u0bb5\u0ba4\u0ba9\u0bcd \u0bae\u0bc2\u0bb2\u0bae\u0bcd \u0ba8\u0bc0\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b87\u0bb2\u0bb5\u0b9a\u0bae\u0bbe\u0b95  \u0bb5\u0bc6\u0b95\u0bc1\u0bae\u0ba4\u0bbf \u0baa\u0bc6\u0bb1\u0bc1\u0bb5\u0bc0\u0bb0\u0bcd\u0b95\u0bb3\u0bcd. \n\u0b85\u0ba4\u0bc1 \u0bae\u0b9f\u0bcd\u0b9f\u0bc1\u0bae\u0bb2\u0bcd\u0bb2 , \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0baa\u0bc1\u0bb3\u0bcd\u0bb3\u0bbf\u0b95\u0bb3\u0bc8 \u0b95\u0bbe\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0bae\u0bb2\u0bcd \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bbf\u0bb2\u0bcd \u0b89\u0b9f\u0ba9\u0b9f\u0bbf\u0baf\u0bbe\u0b95 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0bb5\u0bc6\u0b95\u0bc1\u0bae\u0ba4\u0bbf / \u0baa\u0ba3\u0bae\u0bcd \u0baa\u0bc6\u0bb1 \u0bae\u0bc1\u0b9f\u0bbf\u0baf\u0bc1\u0bae\u0bcd! \u0b85\u0ba4\u0bc1 \u0b95\u0bc1\u0bb3\u0bbf\u0bb0\u0bcd \u0b85\u0bb2\u0bcd\u0bb2\u0bb5\u0bbe?\n\u0b8e\u0ba9\u0bb5\u0bc7, \u0b87\u0ba9\u0bcd\u0bb1\u0bc7 RewardHub \u0b9a\u0bc7\u0bb0\u0bb5\u0bc0\u0bb0\u0bcd!"
                                + website + webapp;
                    } else if (language.equals("KANNADA")) {
                        finalContent = "\u0cb9\u0cbe\u0caf\u0ccd, \u0ca8\u0cbe\u0ca8\u0cc1 \u0cb9\u0ca3\u0cb5\u0ca8\u0ccd\u0ca8\u0cc1 \u0c97\u0cb3\u0cbf\u0cb8\u0cb2\u0cc1 \u0cb5\u0cc6\u0cd5\u0c97\u0cb5\u0cbe\u0c97\u0cbf \u0cac\u0cc6\u0cb3\u0cc6\u0caf\u0cc1\u0ca4\u0ccd\u0ca4\u0cbf\u0cb0\u0cc1\u0cb5 \u0cb5\u0cc6\u0cd5\u0ca6\u0cbf\u0c95\u0cc6\u0caf\u0cc6\u0c82\u0ca6\u0cb0\u0cc6 RewardHub \u0ca8 \u0cad\u0cbe\u0c97\u0cb5\u0cbe\u0c97\u0cb2\u0cc1 \u0ca8\u0cbf\u0cae\u0ccd\u0cae\u0ca8\u0ccd\u0ca8\u0cc1 \u0c86\u0cb9\u0ccd\u0cb5\u0cbe\u0ca8\u0cbf\u0cb8\u0cc1\u0ca4\u0ccd\u0ca4\u0cbf\u0ca6\u0ccd\u0ca6\u0cc6\u0cd5\u0ca8\u0cc6, \u0c89\u0c9a\u0cbf\u0ca4 \u0cae\u0cc6\u0cc2\u0cac\u0cc6\u0cd6\u0cb2\u0ccd \u0cb0\u0cbf\u0cd5\u0c9a\u0cbe\u0cb0\u0ccd\u0c9c\u0ccd, \u0caa\u0cc6\u0cd5\u0c9f\u0cae\u0ccd \u0ca8\u0c97\u0ca6\u0cc1, \u0cac\u0cbf\u0c9f\u0ccd\u0c95\u0cc6\u0cc2\u0cd5\u0caf\u0cbf\u0ca8\u0ccd\u0cb8\u0ccd \u0cae\u0ca4\u0ccd\u0ca4\u0cc1 \u0cab\u0ccd\u0cb0\u0cbf\u0cd5 \u0c97\u0cbf\u0cab\u0ccd\u0c9f\u0ccd \u0c95\u0cbe\u0cb0\u0ccd\u0ca1\u0ccd\u0c97\u0cb3\u0cc1.\n\n\u0c89\u0c9a\u0cbf\u0ca4 \u0c95\u0cc6\u0cc2\u0ca1\u0cc1\u0c97\u0cc6\u0c97\u0cb3\u0cc1, \u0cb6\u0cbe\u0caa\u0cbf\u0c82\u0c97\u0ccd,  ,\u0cb8\u0ccd\u0ca8\u0cc7\u0cb9\u0cbf\u0ca4\u0cb0\u0ca8\u0ccd\u0ca8\u0cc1 \u0c86\u0cb9\u0ccd\u0cb5\u0cbe\u0ca8\u0cbf\u0cb8\u0cbf, \u0cb2\u0cbe\u0c9f\u0cb0\u0cbf\u0c97\u0cb3\u0cc1, \u0cb8\u0ccd\u0caa\u0cb0\u0ccd\u0ca7\u0cc6\u0c97\u0cb3\u0cc1, \u0cb5\u0cbf\u0cd5\u0ca1\u0cbf\u0caf\u0cc6\u0cc2\u0c97\u0cb3\u0ca8\u0ccd\u0ca8\u0cc1 \u0ca8\u0cc6\u0cc2\u0cd5\u0ca1\u0cc1\u0cb5\u0cc1\u0ca6\u0cc1, \u0c89\u0c9a\u0cbf\u0ca4 \u0c86\u0c9f\u0c97\u0cb3\u0ca8\u0ccd\u0ca8\u0cc1 \u0c86\u0ca1\u0cb2\u0cc1 \u0cae\u0ca4\u0ccd\u0ca4\u0cc1 \u0cb9\u0cc6\u0c9a\u0ccd\u0c9a\u0cc1 \u0cae\u0cc1\u0c82\u0ca4\u0cbe\u0ca6\u0cb5\u0cc1\u0c97\u0cb3\u0ca8\u0ccd\u0ca8\u0cc1 \u0cae\u0cc1\u0c97\u0cbf\u0cb8\u0cc1\u0cb5\u0c82\u0ca4\u0cb9 \u0cb8\u0cb0\u0cb3 \u0c9a\u0c9f\u0cc1\u0cb5\u0c9f\u0cbf\u0c95\u0cc6\u0c97\u0cb3\u0ca8\u0ccd\u0ca8\u0cc1 \u0cae\u0cbe\u0ca1\u0cc1\u0cb5\u0cc1\u0ca6\u0cb0 \u0cae\u0cc2\u0cb2\u0c95 \u0ca8\u0cbf\u0cd5\u0cb5\u0cc1 \u0c89\u0c9a\u0cbf\u0ca4\u0cb5\u0cbe\u0c97\u0cbf \u0ca8\u0cbf\u0cae\u0ccd\u0cae\u0ca8\u0ccd\u0ca8\u0cc1 \u0caa\u0ccd\u0cb0\u0ca4\u0cbf\u0cab\u0cb2 \u0cae\u0cbe\u0ca1\u0cac\u0cb9\u0cc1\u0ca6\u0cc1.\n\n\u0ca8\u0cbf\u0cae\u0ccd\u0cae \u0c8e\u0cb0\u0ca1\u0ca8\u0cc6\u0cd5 \u0cb5\u0cbf\u0cae\u0cc6\u0cc2\u0cd5\u0c9a\u0ca8\u0cc6\u0caf\u0cbf\u0c82\u0ca6\u0cbe\u0c97\u0cbf, \u0ca8\u0cbf\u0cae\u0ccd\u0cae \u0c96\u0cbe\u0ca4\u0cc6\u0c97\u0cc6 \u0ca8\u0cbf\u0cae\u0ccd\u0cae \u0caa\u0ccd\u0cb0\u0ca4\u0cbf\u0cab\u0cb2\u0c97\u0cb3\u0cc1 / \u0caa\u0cbe\u0cb5\u0ca4\u0cbf\u0c97\u0cb3\u0ca8\u0ccd\u0ca8\u0cc1 \u0ca4\u0c95\u0ccd\u0cb7\u0ca3\u0cb5\u0cc6\u0cd5 \u0c95\u0cbe\u0caf\u0ca6\u0cc6 \u0ca8\u0cbf\u0cd5\u0cb5\u0cc1 \u0caa\u0ca1\u0cc6\u0caf\u0cac\u0cb9\u0cc1\u0ca6\u0cc1!\n\u0c86\u0ca6\u0ccd\u0ca6\u0cb0\u0cbf\u0c82\u0ca6, \u0c87\u0c82\u0ca6\u0cc1 RewardHub \u0cb8\u0cc6\u0cd5\u0cb0\u0cbf! "
                                + website + webapp;
                    } else if (language.equals("MALAYALAM")) {
                        finalContent = "\u0d39\u0d3e\u0d2f\u0d4d, \u0d1e\u0d3e\u0d7b \u0d28\u0d3f\u0d19\u0d4d\u0d19\u0d7e\u0d15\u0d4d\u0d15\u0d4d RewardHub \u0d28\u0d4d\u0d31\u0d46 \u0d2d\u0d3e\u0d17\u0d2e\u0d3e\u0d15\u0d3e\u0d7b \u0d15\u0d4d\u0d37\u0d23\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d41, \u0d2a\u0d23\u0d02 \u0d38\u0d2e\u0d4d\u0d2a\u0d3e\u0d26\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d24\u0d3f\u0d28\u0d41\u0d33\u0d4d\u0d33 \u0d0f\u0d31\u0d4d\u0d31\u0d35\u0d41\u0d02 \u0d35\u0d47\u0d17\u0d24\u0d2f\u0d47\u0d31\u0d3f\u0d2f \u0d2a\u0d4d\u0d32\u0d3e\u0d31\u0d4d\u0d31\u0d4d\u0d2b\u0d47\u0d3e\u0d2e\u0d3e\u0d23\u0d4d, \u0d38\u0d57\u0d1c\u0d28\u0d4d\u0d2f \u0d2e\u0d46\u0d3e\u0d2c\u0d48\u0d7d \u0d31\u0d40\u0d1a\u0d3e\u0d7c\u0d1c\u0d4d, \u0d2a\u0d47\u0d31\u0d4d\u0d31\u0d2e\u0d4d\u0d2e \u0d15\u0d4d\u0d2f\u0d3e\u0d37\u0d4d, \u0d2c\u0d3f\u0d31\u0d4d\u0d31\u0d4d\u0d15\u0d47\u0d3e\u0d2f\u0d3f\u0d28\u0d41\u0d15\u0d7e, \u0d38\u0d57\u0d1c\u0d28\u0d4d\u0d2f \u0d17\u0d3f\u0d2b\u0d4d\u0d31\u0d4d\u0d31\u0d4d \u0d15\u0d3e\u0d7c\u0d21\u0d41\u0d15\u0d7e.\n\n\u0d38\u0d57\u0d1c\u0d28\u0d4d\u0d2f \u0d13\u0d2b\u0d31\u0d41\u0d15\u0d7e \u0d2a\u0d42\u0d7c\u0d24\u0d4d\u0d24\u0d3f\u0d2f\u0d3e\u0d15\u0d4d\u0d15\u0d41\u0d15, \u0d37\u0d47\u0d3e\u0d2a\u0d4d\u0d2a\u0d3f\u0d02\u0d17\u0d4d, \u0d1a\u0d3f\u0d32\u0d4d\u0d32\u0d3f\u0d19\u0d4d, \u0d38\u0d41\u0d39\u0d43\u0d24\u0d4d\u0d24\u0d41\u0d15\u0d4d\u0d15\u0d33\u0d46 \u0d15\u0d4d\u0d37\u0d23\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d15, \u0d32\u0d47\u0d3e\u0d1f\u0d4d\u0d1f\u0d31\u0d3f\u0d15\u0d7e \u0d2a\u0d4d\u0d32\u0d47 \u0d1a\u0d46\u0d2f\u0d4d\u0d2f\u0d41\u0d15, \u0d2e\u0d24\u0d4d\u0d38\u0d30\u0d19\u0d4d\u0d19\u0d7e, \u0d35\u0d40\u0d21\u0d3f\u0d2f\u0d47\u0d3e\u0d15\u0d7e \u0d15\u0d3e\u0d23\u0d3f\u0d15\u0d4d\u0d15\u0d7d, \u0d38\u0d46\u0d57\u0d1c\u0d28\u0d4d\u0d2f \u0d17\u0d46\u0d2f\u0d3f\u0d2e\u0d41\u0d15\u0d7e \u0d24\u0d41\u0d1f\u0d19\u0d4d\u0d19\u0d3f\u0d2f\u0d35 \u0d2a\u0d47\u0d3e\u0d32\u0d41\u0d33\u0d4d\u0d33 \u0d32\u0d33\u0d3f\u0d24\u0d2e\u0d3e\u0d2f \u0d2a\u0d4d\u0d30\u0d35\u0d7c\u0d24\u0d4d\u0d24\u0d28\u0d19\u0d4d\u0d19\u0d7e \u0d1a\u0d46\u0d2f\u0d4d\u0d24\u0d41\u0d15\u0d46\u0d3e\u0d23\u0d4d\u0d1f\u0d4d \u0d28\u0d3f\u0d19\u0d4d\u0d19\u0d7e\u0d15\u0d4d\u0d15\u0d4d \u0d38\u0d57\u0d1c\u0d28\u0d4d\u0d2f\u0d2e\u0d3e\u0d2f\u0d3f \u0d28\u0d3f\u0d19\u0d4d\u0d19\u0d7e\u0d15\u0d4d\u0d15\u0d4d \u0d2a\u0d4d\u0d30\u0d24\u0d3f\u0d2b\u0d32\u0d02 \u0d32\u0d2d\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d02.\n\u0d2e\u0d3e\u0d24\u0d4d\u0d30\u0d2e\u0d32\u0d4d\u0d32, \u0d28\u0d3f\u0d19\u0d4d\u0d19\u0d33\u0d41\u0d1f\u0d46 \u0d30\u0d23\u0d4d\u0d1f\u0d3e\u0d2e\u0d24\u0d4d\u0d24\u0d46 \u0d35\u0d3f\u0d39\u0d3f\u0d24\u0d02 \u0d2e\u0d41\u0d24\u0d7d, \u0d28\u0d3f\u0d19\u0d4d\u0d19\u0d33\u0d41\u0d1f\u0d46 \u0d31\u0d3f\u0d1f\u0d4d\u0d1f\u0d47\u0d23\u0d41\u0d15\u0d7e / \u0d2a\u0d23\u0d2e\u0d1f\u0d2f\u0d4d\u0d15\u0d4d\u0d15\u0d7d \u0d28\u0d3f\u0d19\u0d4d\u0d19\u0d33\u0d41\u0d1f\u0d46 \u0d05\u0d15\u0d4d\u0d15\u0d57\u0d23\u0d4d\u0d1f\u0d3f\u0d32\u0d47\u0d15\u0d4d\u0d15\u0d4d \u0d35\u0d47\u0d17\u0d24\u0d4d\u0d24\u0d3f\u0d7d \u0d24\u0d28\u0d4d\u0d28\u0d46 \u0d28\u0d3f\u0d19\u0d4d\u0d19\u0d7e\u0d15\u0d4d\u0d15\u0d4d \u0d24\u0d7d\u0d15\u0d4d\u0d37\u0d23\u0d02 \u0d32\u0d2d\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d02. \u0d05\u0d24\u0d4d \u0d24\u0d23\u0d41\u0d24\u0d4d\u0d24\u0d24\u0d32\u0d4d\u0d32\u0d47?\n\u0d05\u0d24\u0d3f\u0d28\u0d3e\u0d7d, \u0d07\u0d28\u0d4d\u0d28\u0d4d RewardHub \u0d7d \u0d1a\u0d47\u0d30\u0d41\u0d15"
                                + website + webapp;
                    } else if (language.equals("GUJARATI")) {
                        finalContent = "\u0ab9\u0abe\u0aaf, \u0ab9\u0ac1\u0a82 \u0aa4\u0aae\u0aa8\u0ac7 RewardHub \u0a8f\u0a95 \u0aad\u0abe\u0a97 \u0aac\u0aa8\u0ab5\u0abe \u0aae\u0abe\u0a9f\u0ac7 \u0a86\u0aae\u0a82\u0aa4\u0acd\u0ab0\u0abf\u0aa4 \u0a95\u0ab0\u0ac1\u0a82 \u0a9b\u0ac1\u0a82 \u0a9c\u0ac7 \u0aa8\u0abe\u0aa3\u0abe\u0a82 \u0a95\u0aae\u0abe\u0ab5\u0ab5\u0abe \u0aae\u0abe\u0a9f\u0ac7 \u0ab8\u0acc\u0aa5\u0ac0 \u0a9d\u0aa1\u0aaa\u0ac0 \u0ab5\u0abf\u0a95\u0ab8\u0abf\u0aa4 \u0aaa\u0acd\u0ab2\u0ac7\u0a9f\u0aab\u0acb\u0ab0\u0acd\u0aae \u0a9b\u0ac7, \u0aab\u0acd\u0ab0\u0ac0 \u0aae\u0acb\u0aac\u0abe\u0a87\u0ab2 \u0ab0\u0abf\u0a9a\u0abe\u0ab0\u0acd\u0a9c, \u0aaa\u0ac7\u0a9f\u0abf\u0aae \u0ab0\u0acb\u0a95\u0aa1, \u0aac\u0abf\u0a9f\u0a95\u0acb\u0a87\u0aa8\u0acd\u0ab8 \u0a85\u0aa8\u0ac7 \u0aab\u0acd\u0ab0\u0ac0 \u0a97\u0ac0\u0aab\u0acd\u0a9f \u0a95\u0abe\u0ab0\u0acd\u0aa1\u0acd\u0ab8.\n\n\u0aae\u0aab\u0aa4 \u0a93\u0aab\u0ab0, \u0ab6\u0acb\u0aaa\u0abf\u0a82\u0a97, \u0ab8\u0acd\u0aaa\u0abf\u0aa8 \u0ab5\u0acd\u0ab9\u0ac0\u0ab2, \u0aae\u0abf\u0aa4\u0acd\u0ab0\u0acb\u0aa8\u0ac7 \u0a86\u0aae\u0a82\u0aa4\u0acd\u0ab0\u0abf\u0aa4 \u0a95\u0ab0\u0ac0, \u0ab2\u0acb\u0a9f\u0ab0\u0ac0\u0a93 \u0ab0\u0aae\u0ab5\u0ac0 , \u0ab8\u0acd\u0aaa\u0ab0\u0acd\u0aa7\u0abe\u0a93 \u0a95\u0ab0\u0ab5\u0ac0, \u0ab5\u0abf\u0aa1\u0abf\u0a93\u0a9d \u0a9c\u0acb\u0ab5\u0abe\u0aa8\u0ac1\u0a82, \u0aae\u0aab\u0aa4 \u0ab0\u0aae\u0aa4\u0acb \u0ab0\u0aae\u0ab5\u0ac1\u0a82 \u0a9c\u0ac7\u0ab5\u0ac0 \u0ab8\u0ab0\u0ab3 \u0aaa\u0acd\u0ab0\u0ab5\u0ac3\u0aa4\u0acd\u0aa4\u0abf\u0a93 \u0a95\u0ab0\u0ac0\u0aa8\u0ac7 \u0aa4\u0aae\u0ac7 \u0aa4\u0aae\u0abe\u0ab0\u0abe \u0aae\u0abe\u0a9f\u0ac7 \u0aae\u0aab\u0aa4\u0aae\u0abe\u0a82 \u0a88\u0aa8\u0abe\u0aae  \u0aae\u0ac7\u0ab3\u0ab5\u0ac0 \u0ab6\u0a95\u0acb \u0a9b\u0acb.\n\u0a8f\u0a9f\u0ab2\u0ac1\u0a82 \u0a9c \u0aa8\u0ab9\u0abf \u0a95\u0ac7 \u0aa4\u0aae\u0abe\u0ab0\u0abe \u0aac\u0ac0\u0a9c\u0abe \u0ab0\u0ac0\u0aa1\u0ac7\u0aae\u0acd\u0aaa\u0ab6\u0aa8\u0aa5\u0ac0 \u0aa4\u0aae\u0ac7 \u0aa4\u0aae\u0abe\u0ab0\u0abe \u0a88\u0aa8\u0abe\u0aae\u0acb / \u0a9a\u0ac1\u0a95\u0ab5\u0aa3\u0ac0 \u0ab0\u0abe\u0ab9 \u0a9c\u0acb\u0aaf\u0abe \u0ab5\u0a97\u0ab0 \u0aa4\u0ab0\u0aa4 \u0a9c \u0aa4\u0aae\u0abe\u0ab0\u0abe \u0a8f\u0a95\u0abe\u0a89\u0aa8\u0acd\u0a9f\u0aae\u0abe\u0a82 \u0aae\u0ac7\u0ab3\u0ab5\u0ac0 \u0ab6\u0a95\u0acb \u0a9b\u0acb! \u0a9b\u0ac7\u0aa8\u0ac7 \u0aae\u0ab8\u0acd\u0aa4 ?\n\u0aa4\u0ac7\u0aa5\u0ac0, \u0a86\u0a9c\u0ac7 RewardHub \u0aae\u0abe\u0a82 \u0a9c\u0acb\u0aa1\u0abe\u0a93!"
                                + website + webapp;
                    } else {
                        // The English message used for ENGLISH and for any list entry that has no
                        // branch above.
                        finalContent = "Hi, I'm inviting you to become a part of RewardHub which is the fastest growing platform to Earn money, Free mobile recharge, Paytm cash, Bitcoins and Free Gift Cards.\n\nYou can reward yourselves for free by doing simple activities like completing free offers, shopping, spinning the wheel, inviting friends, playing lotteries, contests, watching videos, playing free games and much more.\nNot only that from your second redemption, you can get your rewards/ payments instantly into your account without waiting! Isn't it cool?\nSo, join RewardHub today!"
                                + website + webapp;
                    }

                    // The text goes to the confirmation dialog rather than straight to a share
                    // intent, so the user can read it before choosing an app.
                    showShareDialog(finalContent);

                }
            });
        }

        /**
         * Looks up the label once per row view, so rebinding a recycled row only sets its text.
         */
        class LanguageViewHolder extends RecyclerView.ViewHolder {
            TextView languageText;

            LanguageViewHolder(View itemView) {
                super(itemView);
                // tvLanguage must exist in the row layout inflated by onCreateViewHolder;
                // otherwise this field is null and the first bind fails.
                languageText = itemView.findViewById(R.id.tvLanguage);
            }
        }
    }

}
