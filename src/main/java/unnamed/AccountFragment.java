/*
 * Shows the user's account screen and routes its rows to other screens, pages and dialogs.
 * onCreateView inflates the layout and stores each view in a field. onViewCreated then creates the
 * PreferenceStore session, hides rows for international users, and attaches click listeners; most
 * of them do nothing but show a toast when offline. onResume redraws points, name and photo from
 * the session and registers the upload receiver, and onPause unregisters it. A profile photo
 * change runs from openImagePicker through onActivityResult to uploadProfileImage, whose Retrofit
 * callback stores the new URL in the session and redraws the profile.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.GamingAndTinder.GamingHistoryFragment;
import com.drarinix.NewUi.International.Activities.InternationalHolderActivity;
import com.drarinix.NewUi.UploadService.SingleUploadBroadcastReceiver;
import com.drarinix.NewUi.activities.EditProfileActivity;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.models.UserImageModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * Implements UploadCallback so the uploadReceiver registered in onResume can deliver upload events
 * here; of those callbacks only onResponse has a body, and it dismisses uploadDialog and reports
 * the server message.
 */
public class AccountFragment extends Fragment implements SingleUploadBroadcastReceiver.UploadCallback {
    /*  TextViews */
    public TextView redeemPointsHolder, pointCount, profileName;
    /*  Buttons */
    public Button editProfileButton;
    /*  LinearLayouts */
    public LinearLayout transactionHistory, redeemHistory, changePassword,
                         stories, proof, help, endorse, contactUs, encourageUs,
                         followFacebook, earnMorePage, billHistory, dealPurchaseHistory;
    /**
     * Unlike most rows, these three open their screens without a connectivity check, and their
     * listeners always cast the host to HomeScreenNewActivity.
     */
    public LinearLayout cashbackHistory, gamingPurchaseHistory, giftCardHistory;
    /*  Relative Layouts */
    public RelativeLayout logoutButton, changeProfileButton;
    /*  CircleImageView */
    public CircleImageView profilePic;
    /*  PreferenceStore  */
    public PreferenceStore session;
    /**
     * Kept from onCreateView so that hideInternationalOptions and showSnackbar can look up views
     * after creation; it is null until onCreateView has run.
     */
    public View rootView;
    /**
     * Filled once in onViewCreated from the session balance; bindProfileData does not touch it, so
     * resuming does not refresh the balance shown.
     */
    public TextView walletCount;

    /**
     * Final and reused across resumes: register in onResume and unregister in onPause come in
     * pairs, so upload callbacks reach this fragment only while it is resumed.
     */
    public final SingleUploadBroadcastReceiver uploadReceiver = new SingleUploadBroadcastReceiver();
    public TextView changeLanguageLabel;
    /**
     * Built by createUploadDialog during onViewCreated; onResponse dismisses it without a null
     * check, so the dialog must exist before any upload response arrives.
     */
    public AlertDialog uploadDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs on attach, before any view is created, so whatever AppInitializer sets up is ready
        // before the listeners and session are used.
        AppInitializer.init(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would add it twice.
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        /*  initialize TextView  */
        redeemPointsHolder = (TextView) view.findViewById(R.id.frag_account_redeem_points_holder);
        pointCount = (TextView) view.findViewById(R.id.frag_account_point_count);
        profileName = (TextView) view.findViewById(R.id.frag_account_profile_name);
        /*  initialize CircleImageView  */
        profilePic = (CircleImageView) view.findViewById(R.id.frag_account_profile_pic);
        /*  initialize Button  */
        editProfileButton = (Button) view.findViewById(R.id.frag_account_edit_profile);

        /*  initialize LinearLayout   */
        transactionHistory = (LinearLayout) view.findViewById(R.id.frag_account_transaction_history);
        redeemHistory = (LinearLayout) view.findViewById(R.id.frag_account_redeem_history);
        changePassword = (LinearLayout) view.findViewById(R.id.frag_account_change_password);
        stories = (LinearLayout) view.findViewById(R.id.frag_account_stories);
        proof = (LinearLayout) view.findViewById(R.id.frag_account_proof);
        help = (LinearLayout) view.findViewById(R.id.frag_account_help);
        endorse = (LinearLayout) view.findViewById(R.id.frag_account_endorse);
        // The one TextView among these row lookups; when the user is international, its enclosing
        // language_holder is hidden by hideInternationalOptions.
        changeLanguageLabel = (TextView) view.findViewById(R.id.frag_account_change_language);
        contactUs = (LinearLayout) view.findViewById(R.id.frag_account_contact_us);
        encourageUs = (LinearLayout) view.findViewById(R.id.frag_account_encourage_us);
        followFacebook = (LinearLayout) view.findViewById(R.id.frag_account_follow_facebook);
        earnMorePage = (LinearLayout) view.findViewById(R.id.frag_account_earn_more_website);
        billHistory = (LinearLayout) view.findViewById(R.id.frag_account_bill_history);

        /*  initialize RelativeLayout  */
        logoutButton = (RelativeLayout) view.findViewById(R.id.frag_account_logout);
        changeProfileButton = (RelativeLayout) view.findViewById(R.id.frag_account_change_profile);

        giftCardHistory = (LinearLayout) view.findViewById(R.id.frag_account_gift_card_history);
        walletCount = (TextView) view.findViewById(R.id.frag_account_wallet_count);
        // These three ids lack the frag_account_ prefix the other rows use, so renaming them in
        // the layout needs care here as well.
        dealPurchaseHistory = (LinearLayout) view.findViewById(R.id.deal_purchase_history);
        cashbackHistory = (LinearLayout) view.findViewById(R.id.cashback_history);
        gamingPurchaseHistory = (LinearLayout) view.findViewById(R.id.gaming_purchase_history);
        // Stored for later lookups; hideInternationalOptions runs in onViewCreated and depends on
        // this being set first.
        rootView = view;
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so the receiver is never left registered while
        // the fragment is paused.
        uploadReceiver.unregister(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        // Reports the screen on every resume, so returning from a pushed screen counts as a new
        // view of this page.
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Screen Name", "Account Page");

        // Rebinds on every resume, so a name or photo stored in the session while another screen
        // was open appears on return.
        bindProfileData();
        uploadReceiver.register(getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The session is created here, and onResume always follows onViewCreated, so
        // bindProfileData never sees a null session in the normal lifecycle.
        session = new PreferenceStore(getActivity());

        // Needs both the session set just above and rootView from onCreateView; calling it before
        // either would throw a NullPointerException.
        hideInternationalOptions();
        /*************************************************************************************************/
/*redeemPointsHolder is redeem points in account fragment click control*/

        redeemPointsHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The connectivity gate used by most rows: online, the action runs; offline, only
                // a short toast is shown and nothing else happens.
                if(AppUtils.isOnline(getContext()) ) {
                    NavigationHelper.startConvertPoints(getContext());
                }else {
                    Toast.makeText(getContext(),"No Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });
        /*************************************************************************************************/
/*upload(change) profile pic*/

        createUploadDialog();

        changeProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(AppUtils.isOnline(getContext()) ) {
                    // The static helper just calls openImagePicker on this fragment; the crop
                    // result later arrives in onActivityResult.
                    launchImagePicker(AccountFragment.this);
                }else {
                    Toast.makeText(getContext(),"No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });


        /*************************************************************************************************/
/*status bar color change*/

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !session.isInternational()) {
            // Only for non-international users on API 21 and up, and the cast assumes the host is
            // HomeScreenNewActivity in that case.
            HomeScreenNewActivity homeScreenNewActivity = (HomeScreenNewActivity) getActivity();
            homeScreenNewActivity.applyStatusBarColor(R.color.darkBlue);
        }


        /*************************************************************************************************/
/*Edit profile click*/

        editProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(AppUtils.isOnline(getContext()) ) {
                    Intent intent = new Intent(getActivity(), EditProfileActivity.class);
                    getActivity().startActivity(intent);
                }else {
                    Toast.makeText(getContext(),"No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });


        /*************************************************************************************************/
/*Point History*/

        transactionHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // International users are hosted by InternationalHolderActivity and the rest by
                // HomeScreenNewActivity, so the session flag picks which cast is valid; the wrong
                // host would throw ClassCastException.
                if(AppUtils.isOnline(getContext()) ) {
                    if (session.isInternational()) {
                        InternationalHolderActivity mActivity = ((InternationalHolderActivity) getActivity());
                        mActivity.showFragment(new PointHistoryFragment());
                    } else {
                        HomeScreenNewActivity mainActivity = ((HomeScreenNewActivity) getActivity());
                        mainActivity.showFragment(new PointHistoryFragment());
                    }
                }else {
                    Toast.makeText(getContext(),"No Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });


        /*************************************************************************************************/
/*wallet  click*/

        walletCount.setText("₹ " + session.getBalance());

        // Tapping the balance switches the home screen to bottom tab index 2, and the host is
        // always cast to HomeScreenNewActivity whatever the session mode.
        walletCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(AppUtils.isOnline(getContext()) ) {
                    HomeScreenNewActivity mainActivity = ((HomeScreenNewActivity) getActivity());
                    mainActivity.selectBottomTab(2);
                }else {
                    Toast.makeText(getContext(),"No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });


        /*************************************************************************************************/
/*GiftCard History*/

        giftCardHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Gift card history has no international branch and always pushes onto
                // HomeScreenNewActivity.
                if(AppUtils.isOnline(getContext()) ) {

                    HomeScreenNewActivity homeScreenActivity = ((HomeScreenNewActivity) getActivity());
                    homeScreenActivity.showFragment(new GiftCardHistoryFragment());

                }else {
                    Toast.makeText(getContext(),"No Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        /*************************************************************************************************/
/*Redeem History*/

        redeemHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same host choice as the point history row: the international flag decides which
                // activity shows RedeemHistoryFragment.
                if(AppUtils.isOnline(getContext()) ) {

                    if (session.isInternational()) {
                        InternationalHolderActivity mActivity = ((InternationalHolderActivity) getActivity());
                        mActivity.showFragment(new RedeemHistoryFragment());
                    } else {
                        HomeScreenNewActivity homeScreenActivity = ((HomeScreenNewActivity) getActivity());
                        homeScreenActivity.showFragment(new RedeemHistoryFragment());
                    }

                }else {
                    Toast.makeText(getContext(),"No Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });


        /*************************************************************************************************/
/*Bill History Click*/

        billHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Bill history, like gift cards, exists only on the home screen host, so this cast
                // assumes a non-international session.
                if(AppUtils.isOnline(getContext()) ) {

                    HomeScreenNewActivity homeScreenActivity = ((HomeScreenNewActivity) getActivity());
                    homeScreenActivity.showFragment(new BillTransFragment());

                }else{
                    Toast.makeText(getContext(),"No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });


        /*************************************************************************************************/
/*Change Password*/
        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ResetPasswordFragment is pushed onto whichever host matches the session's
                // international flag.
                if(AppUtils.isOnline(getContext()) ) {
                    if (session.isInternational()) {
                        InternationalHolderActivity mActivity = ((InternationalHolderActivity) getActivity());
                        mActivity.showFragment(new ResetPasswordFragment());
                    } else {
                        HomeScreenNewActivity homeScreenActivity = ((HomeScreenNewActivity) getActivity());
                        homeScreenActivity.showFragment(new ResetPasswordFragment());
                    }
                }else {
                    Toast.makeText(getContext(),"No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });


        /*************************************************************************************************/
/*Share Stories Click*/

        stories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the blog in an external browser through ACTION_VIEW instead of an in-app
                // WebPageFragment.
                if(AppUtils.isOnline(getContext()) ) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.rewardshop.example/blog/"));
                    getActivity().startActivity(browserIntent);
                }else {
                    Toast.makeText(getContext(),"No Internet Connection", Toast.LENGTH_SHORT).show();
                }


            }
        });

        /*************************************************************************************************/

        proof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proofs follow the same pattern of choosing the host from the session flag.
                if(AppUtils.isOnline(getContext()) ) {
                    if (session.isInternational()) {
                        InternationalHolderActivity mActivity = ((InternationalHolderActivity) getActivity());
                        mActivity.showFragment(new ProofsFragment());
                    } else {
                        HomeScreenNewActivity homeActivity = ((HomeScreenNewActivity) getActivity());
                        homeActivity.showFragment(new ProofsFragment());
                    }
                }else {
                    Toast.makeText(getContext(),"No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });


        /*************************************************************************************************/
/**Help Click*/

        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WebPageFragment takes a title and a URL; both hosts get the same pair, so only
                // the container differs.
                if(AppUtils.isOnline(getContext()) ) {
                    if (session.isInternational()) {
                        InternationalHolderActivity mActivity = ((InternationalHolderActivity) getActivity());
                        mActivity.showFragment(new WebPageFragment("Help", "http://www.rewardshop.example/help_app.php"));
                    } else {
                        HomeScreenNewActivity homeScreen = ((HomeScreenNewActivity) getActivity());
                        homeScreen.showFragment(new WebPageFragment("Help", "http://www.rewardshop.example/help_app.php"));
                    }
                }else {
                    Toast.makeText(getContext(),"No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });


        /*************************************************************************************************/
/**Endorse Click*/

        endorse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Endorse uses the same WebPageFragment pattern as Help, with its own title and
                // page.
                if(AppUtils.isOnline(getContext()) ) {
                    if(session.isInternational()) {
                        InternationalHolderActivity mActivity = ((InternationalHolderActivity) getActivity());
                        mActivity.showFragment(new WebPageFragment("Endorse", "http://www.rewardshop.example/endorse_app.php"));
                    } else {
                        HomeScreenNewActivity homeScreen = ((HomeScreenNewActivity) getActivity());
                        homeScreen.showFragment(new WebPageFragment("Endorse", "http://www.rewardshop.example/endorse_app.php"));
                    }

                }else {
                    Toast.makeText(getContext(),"No Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });


        /*************************************************************************************************/
/**
 * Contact Us  click LinearLayout
 */

        contactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Contact Us is loaded over https, unlike the http pages used by Help and Endorse.
                if(AppUtils.isOnline(getContext()) ) {
                    if (session.isInternational()) {
                        InternationalHolderActivity mActivity = ((InternationalHolderActivity) getActivity());
                        mActivity.showFragment(new WebPageFragment("Contact Us", "https://www.rewards.example/contactus.php"));
                    } else {
                        HomeScreenNewActivity mainActivity = ((HomeScreenNewActivity) getActivity());
                        mainActivity.showFragment(new WebPageFragment("Contact Us", "https://www.rewards.example/contactus.php"));
                    }
                }else {
                    Toast.makeText(getContext(),"No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });


        /*************************************************************************************************/
/*Encourage Us Click*/

        encourageUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FeedbackFragment is shared by both modes, with only the host activity differing.
                if(AppUtils.isOnline(getContext()) ) {

                    if (session.isInternational()) {
                        InternationalHolderActivity mActivity = ((InternationalHolderActivity) getActivity());
                        mActivity.showFragment(new FeedbackFragment());
                    } else {

                        HomeScreenNewActivity homeActivity = ((HomeScreenNewActivity) getActivity());
                        homeActivity.showFragment(new FeedbackFragment());
                    }
                }else{
                    Toast.makeText(getContext(),"No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });


        /*************************************************************************************************/
/*Facebook Page Click*/

        followFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppUtils.isOnline(getContext()) ) {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/rewardshop"));

                    // Started through the fragment's own startActivity, which requires the
                    // fragment to still be attached when tapped.
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });


        /*************************************************************************************************/
/*Earn More Click*/


        earnMorePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other rows, this one picks a different fragment class per mode:
                // EarnInternationalFragment or EarnFragment.
                if(AppUtils.isOnline(getContext()) ) {
                    if (session.isInternational()) {
                        InternationalHolderActivity mActivity = ((InternationalHolderActivity) getActivity());
                        mActivity.showFragment(new EarnInternationalFragment());
                    } else {
                        HomeScreenNewActivity navigationActivity = ((HomeScreenNewActivity) getActivity());
                        navigationActivity.showFragment(new EarnFragment());
                    }
                }else{
                    Toast.makeText(getContext(),"No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });




        /*************************************************************************************************/
/*setOnClickListener on logout button*/

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                // A new confirmation dialog is built on every tap from the shared dlg_alert
                // layout, filled in with the logout title and message.
                AlertDialog.Builder alertbuilder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.dlg_alert, null);
                alertbuilder.setView(dialogView);
                // Declared final so the Yes and No listeners below can dismiss this same instance.
                final AlertDialog dialog = alertbuilder.create();
                TextView tvHeadTitle = (TextView) dialogView.findViewById(R.id.tvHeadTitle);
                tvHeadTitle.setText("Confirm Logout");
                TextView tvDlgMessage = (TextView) dialogView.findViewById(R.id.tvDlgMessage);
                tvDlgMessage.setText("Are you sure you want Logout?");
                Button btnDlgYes = (Button) dialogView.findViewById(R.id.btnDlgYes);
                Button btnDlgNo = (Button) dialogView.findViewById(R.id.btnDlgNo);
                btnDlgYes.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Logout runs before dismiss; if AppUtils.logout leaves the activity,
                        // dismiss still closes the dialog window.
                        AppUtils.logout(getActivity());
                        dialog.dismiss();
                    }
                });

                btnDlgNo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Shown only after both buttons are wired, so a tap can never reach an unwired
                // button.
                dialog.show();
            }
        });

        /*************************************************************************************************/
        dealPurchaseHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeScreenNewActivity mainActivity = ((HomeScreenNewActivity) getActivity());
                mainActivity.showFragment(new DealPurchaseHistoryFragment());
            }
        });

        cashbackHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeScreenNewActivity mainActivity = ((HomeScreenNewActivity) getActivity());
                mainActivity.showFragment(new CashbackSummaryFragment());
            }
        });

        gamingPurchaseHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeScreenNewActivity mainActivity = ((HomeScreenNewActivity) getActivity());
                mainActivity.showFragment(new GamingHistoryFragment());
            }
        });

        // No connectivity gate here, because switching language only changes local settings.
        changeLanguageLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLanguageDialog(AccountFragment.this);
            }
        });
    }

    /**
     * Static wrapper that just forwards to buildLanguageDialog on the given fragment.
     */
    public static void showLanguageDialog(final AccountFragment accountFragment) {
        accountFragment.buildLanguageDialog();
    }


    /**
     * Requires session and the view fields to be set, so it is only valid after onViewCreated;
     * onResume and refreshProfileView both call it.
     */
    public final void bindProfileData(){


        /*************************************************************************************************/




        pointCount.setText(session.getPoint());
        // Points and name are read fresh from the session on every call, so whatever was last
        // stored is what shows.
        profileName.setText(session.getUser());



        /*************************************************************************************************/

        RequestCreator requestCreator;
        // An empty stored photo means no uploaded picture, so the bundled default avatar is
        // loaded; the stored value must not be null, or equals throws.
        if (session.getPhoto().equals("")) {
            // no profile pic is there
            requestCreator = Picasso.with(getContext()).load(R.drawable.default_avatar)
                    .placeholder(R.drawable.default_avatar);
        } else {
            Log.i("AccountFragment", "loadData:  "+session.getPhoto());
            // Both network and memory caching are skipped, so an image replaced on the server
            // under the same URL is fetched fresh on every bind instead of served stale.
            requestCreator = Picasso.with(getContext()).load(session.getPhoto())
                    .placeholder(R.drawable.default_avatar)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .memoryPolicy(MemoryPolicy.NO_CACHE);

        }

        // The default avatar stays as placeholder until the remote image loads, so the circle is
        // never blank while loading.
        requestCreator.into(profilePic);

    }


    /*************************************************************************************************/
/**
 *  Opens the image picker with cropping for the given fragment
 * */

    public static void launchImagePicker(AccountFragment accountFragment) {
        // Static wrapper kept in step with showLanguageDialog and refreshProfileView; it only
        // forwards to openImagePicker.
        accountFragment.openImagePicker();
    }
    /**
     * Upload Image from ImagePicker
     * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result of the crop activity
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            // The crop result is read before resultCode is checked, so it is also fetched for
            // cancelled or failed crops.
            CropImageView.CropResult result = ImagePicker.getCropResult(data);

            if (resultCode == Activity.RESULT_OK) {
                Uri fileUri = result.getUri();
                // The cropped local file is shown at once as a preview, before the upload begins.
                profilePic.setImageURI(fileUri);

                // Only a successful crop starts an upload; a cancelled crop leaves the current
                // photo and starts nothing.
                uploadProfileImage(fileUri);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // cropping failed
                Exception mCropError = result.getError();
            }
        }
    }


    public final void hideInternationalOptions(){
        // For international users, the wallet, transaction history and language rows are hidden;
        // their listeners are still attached in onViewCreated.
        if(session.isInternational()) {
            rootView.findViewById(R.id.wallet_holder).setVisibility(View.GONE);
            rootView.findViewById(R.id.transaction_history).setVisibility(View.GONE);
            rootView.findViewById(R.id.language_holder).setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Exception exception) {

    }

    @Override
    public void onResponse(int statusCode, byte[] response) {
        // Dismissed first, so the dialog closes even when parsing below fails.
        uploadDialog.dismiss();
        try {
            // Decodes the raw body as UTF-8 before JSON parsing; an encoding failure is caught
            // below and only skips the rest.
            String s=new String(response,"UTF-8");
            JSONObject obj = new JSONObject(s);
            Log.i("AccountFragment", "onCompleted: Response from server: " + obj);
            // getString throws JSONException if "result", "message" or "data" is missing; that is
            // caught and logged, and no snackbar is shown if "message" is absent.
            String stats = obj.getString("result");
            showSnackbar(obj.getString("message"));

            Log.i("AccountFragment", "onCompleted: " + obj.getString("data"));

            stats.equals("success");

        } catch (JSONException e) {
            Log.i("AccountFragment", "onCompleted: exceptionCaught :"+e.getMessage());
        }

        catch (UnsupportedEncodingException e) {
        }
    }

    @Override
    public void onSuccess() {

    }


    public void showSnackbar(String message) {
        // The snackbar anchors on the frag_account_root view inside rootView, so it needs the view
        // hierarchy to be alive.
        Snackbar.make(rootView.findViewById(R.id.frag_account_root), message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onProgress(long uploadedBytes, long totalBytes) {

    }

    @Override
    public void onPercent(int progress) {

    }

    /**
     * Opens the image picker with square cropping
     * */
    public final void openImagePicker() {
        ImagePicker.Builder builder = ImagePicker.create();
        // A 1:1 aspect ratio with cropping on gives a square image, and the maximum size caps it
        // at 512 by 512.
        builder.setAspectRatio(1, 1);
        builder.setCropping(true);
        builder.setMaxSize(512, 512);

        // Passing this fragment means the crop result returns to this fragment's onActivityResult,
        // not to the host activity's.
        builder.start(getContext(), this);
    }


    /**
     * Only the URI's path is used to build the File, so the picker must hand back a URI whose path
     * is a readable local file. A progress dialog covers the upload. On success the photo URL is
     * the fixed profile image base plus the returned profile_pic name; getData() must be non-null
     * there. On failure the dialog is dismissed and, while attached, the stored photo is bound
     * again over the local preview set in onActivityResult and a toast is shown.
     */
    public final void uploadProfileImage(Uri fileUri){
        Log.i("AccountFragment", "uploadFile: fileUri: "+fileUri);
        final File someFile = new File(fileUri.getPath());
        Log.i("AccountFragment", "uploadFile: file path: "+someFile.getPath());
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Updating Profile Image");
        progressDialog.show();

        // Wraps the cropped file with the multipart/form-data type, the form Retrofit sends it to
        // the profile image endpoint in.
        TypedFile file = new TypedFile("multipart/form-data", someFile);
        // this uploads a image to server
        UserApi userApi = RestAdapterFactory.createLoggingRestAdapter(getContext()).create(UserApi.class);
        userApi.profileImage(file, new Callback<UserImageModel>() {
            @Override
            public void success(UserImageModel userImageModel, Response response) {
                Log.i("AccountFragment", "success: " + userImageModel.getMessage());
                String photoUrl= "https://www.rewardshop.example/app_assets/images/profiles/"+userImageModel.getData().getProfile_pic();
                // Once detached, only the session is updated, so the next bindProfileData after
                // the user returns shows the new photo.
                if (getContext() == null) {
                    session.setPhoto(photoUrl);
                    progressDialog.dismiss();
                    return;
                }
                // Loads the new URL straight into the circle, then refreshProfileView rebinds
                // everything from the session it has just stored.
                Picasso.with(getContext()).load(photoUrl).into(profilePic);
                session.setPhoto(photoUrl);
                refreshProfileView(AccountFragment.this);
                // Dismissed last on success, after the session and views are updated, so the
                // dialog covers the whole update.
                progressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // Dismissed before the attached check, so the progress dialog never stays up after
                // a failure.
                progressDialog.dismiss();
                if (getContext() != null) {
                    refreshProfileView(AccountFragment.this);
                    Toast.makeText(getContext(), "Profile image update failed", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Static wrapper used by the upload callback to rebind the profile through the fragment it is
     * given.
     */
    public static void refreshProfileView(AccountFragment accountFragment) {
        accountFragment.bindProfileData();
    }

    public void createUploadDialog() {
        // Uses getContext, which is valid here because onViewCreated calls this while the fragment
        // is attached.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View dialogView = inflater.inflate(R.layout.uploading_to_server, null);
        alertDialogBuilder.setView(dialogView);
        ((ProgressBar)dialogView.findViewById(R.id.upload_action_progress)).setIndeterminate(true);

        uploadDialog = alertDialogBuilder.create();
        // Neither the back key nor an outside touch can close it; only the dismiss in onResponse
        // does.
        uploadDialog.setCancelable(false);
        uploadDialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets the inflated layout's shape show, and the
        // DialogZoom style animates it opening and closing.
        uploadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        uploadDialog.getWindow().getAttributes().windowAnimations = R.style.DialogZoom;
    }

    public final void buildLanguageDialog() {
        // A detached fragment has no context to build a dialog from, so the method returns and
        // nothing is shown.
        if (getContext() == null) return;

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View dialogView = inflater.inflate(R.layout.activity_language_selection, null);
        builder.setView(dialogView);

        LinearLayout hindiLanguage = (LinearLayout) dialogView.findViewById(R.id.act_language_selection_hindi);
        LinearLayout englishLanguage = (LinearLayout) dialogView.findViewById(R.id.act_language_selection_english);
        LinearLayout internationalHolder=(LinearLayout) dialogView.findViewById(R.id.international_selector);
        TextView orText=(TextView)dialogView.findViewById(R.id.or_text);

        // The international choice and its "or" separator are hidden, so from this screen only
        // Hindi or English can be picked.
        internationalHolder.setVisibility(View.GONE);
        orText.setVisibility(View.GONE);
        final AlertDialog dialog = builder.create();

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogSlideDown;

        // Skipped while the activity is being recreated for a configuration change, since its
        // window is about to go away.
        if (!getActivity().isChangingConfigurations())
            dialog.show();

        // Listeners are attached after show, which is fine because no tap can come before this
        // method returns on the main thread.
        hindiLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session null check covers a dialog opened before onViewCreated; in that case
                // the tap does nothing, not even close the dialog.
                if (session != null) {
                    session.setLanguage("hi");
                    if (dialog.isShowing())
                        dialog.dismiss();
                    // The activity is recreated so it reloads with the stored language, and the
                    // current host instance is then asked to select bottom tab 0.
                    getActivity().recreate();
                    HomeScreenNewActivity homeScreenNewActivity = (HomeScreenNewActivity) getActivity();
                    homeScreenNewActivity.selectBottomTab(0);
                }
            }
        });
        englishLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session != null) {
                    // Same flow as the Hindi row, storing "en" instead of "hi".
                    session.setLanguage("en");
                    if (dialog.isShowing())
                        dialog.dismiss();
                    getActivity().recreate();
                    HomeScreenNewActivity homeScreenNewActivity = (HomeScreenNewActivity) getActivity();
                    homeScreenNewActivity.selectBottomTab(0);
                }
            }
        });
    }
}
