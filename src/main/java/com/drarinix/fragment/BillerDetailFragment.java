/*
 * Shows one biller's input form inside BillPayActivity, builds a request from what the user types,
 * and then either fetches the bill or starts a payment. onViewCreated reads the biller's parameter
 * list, id, category, name and mandatory flag from the arguments and lays out up to five input
 * rows through bindParamFields. It wires the amount field and the wallet toggle so that each
 * non-empty amount is run through calculateFee and the total is split between the stored wallet
 * balance and the razorpayAmount label. In mandatory mode the search button validates the rows
 * with buildParamsXml and calls fetchBill or fetchBillWithArray. Their success path stores the
 * static lastBillResponse, serializes it with buildBillXml and replaces this fragment with
 * BillInfoFragment; otherwise the button hands the label amounts to
 * BillPayActivity.startQuickPayment. A native banner ad is requested alongside the form and drawn
 * by renderBannerAd once it arrives.
 */
package com.drarinix.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brirora.R;
import com.drarinix.NewUi.activities.BillPayActivity;
import com.drarinix.models.BillFetchResponse;
import com.drarinix.models.BillFetchResponseWithArray;
import com.drarinix.models.ParamInfo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.firebase.crash.FirebaseCrash;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.ApiService;
import unnamed.AppUtils;
import android.support.v4.app.Fragment;
import unnamed.BillInfoFragment;
import unnamed.PreferenceStore;
import unnamed.RestAdapterFactory;
import unnamed.ServiceIcons;
import android.support.v4.app.FragmentTransaction;

/**
 * The host must be a BillPayActivity, because onAttach casts the context to it. The arguments
 * bundle must exist and carry non-null "BILLER_CAT" and "BILLER_NAME" strings before the view is
 * created, since equals is called on both.
 */
public class BillerDetailFragment extends Fragment {


    public View rootView;
    public BillPayActivity billPayActivity;
    /**
     * Starts as an empty bundle, but onViewCreated replaces it with getArguments(). The keys the
     * fetch callbacks put here therefore go into this fragment's own arguments, and that bundle is
     * handed to BillInfoFragment together with the keys it arrived with.
     */
    public Bundle arguments = new Bundle();
    public String logTag = "BillerDetailFragment";
    public TextView billerNameText;
    public LinearLayout convenienceHolder;
    /**
     * Five fixed rows, each holding a label and an input. bindParamFields shows the first N for a
     * biller with N parameters, and buildParamsXml reads the inputs in the same order, so row k
     * always belongs to params.get(k-1).
     */
    public LinearLayout dynamicRow1;
    public LinearLayout dynamicRow2;
    public LinearLayout dynamicRow3;
    public LinearLayout dynamicRow4;
    public LinearLayout dynamicRow5;
    public LinearLayout amountHolder;
    public LinearLayout searchButton;
    public EditText mobileEdit;
    public EditText amountEdit;
    public EditText paramEdit1;
    public EditText paramEdit2;
    public EditText paramEdit3;
    public EditText paramEdit4;
    public EditText paramEdit5;
    public TextView paramLabel1;
    public TextView paramLabel2;
    public TextView paramLabel3;
    public TextView paramLabel4;
    public TextView paramLabel5;
    /**
     * Empty until onViewCreated copies it from BILLER_ID. It is sent with every fetch and with the
     * payment call.
     */
    public String billerId = "";
    /**
     * Copied from IS_MANDATORY. When true, the amount and payout rows are hidden and the search
     * button fetches the bill. When false, the user types an amount and the button starts the
     * payment directly.
     */
    public boolean mandatory = false;
    /**
     * Static, so one value is shared by every instance and outlives this one. The success
     * callbacks assign it before buildBillXml runs, which is required because that method
     * dereferences it directly.
     */
    public static BillFetchResponse lastBillResponse;
    /**
     * Result of the last buildBillXml call. It keeps its previous text, or stays null, when the
     * stored response code is not "000".
     */
    public String billerResponseXml;
    /**
     * Last request body built by buildParamsXml. A failed validation leaves it unchanged, so the
     * returned string may come from an earlier successful build. This is why callers test
     * paramsValid rather than the string.
     */
    public String paramsXml = "";
    /**
     * The biller's parameter descriptors, taken from the serializable "data" argument. It may be
     * null; then no rows are configured and buildParamsXml never sets paramsValid.
     */
    public ArrayList<ParamInfo> params;
    /**
     * Raw amount text captured when the non-mandatory search button is pressed. It is static, like
     * lastBillResponse.
     */
    public static String enteredAmount;
/**
 * Static and read from BILLER_NAME. It is shown in the name row and passed along with the payment.
 */
public static String billerName;
    /**
     * Request body from the most recent search-button press, passed to the fetch or payment call.
     */
    public String inputParams;
    /**
     * Created in onViewCreated from the host activity. It supplies the balance string, which is
     * parsed with Float.parseFloat in several places, plus the mobile number and the device id
     * sent with fetches.
     */
    public PreferenceStore walletSession;
    public ImageView categoryIcon;
    /**
     * Starts with a fixed value and is replaced with the id passed to onPaymentSuccess.
     */
    public String quickPayId = "pay_AoQ7xblNAo4AQq";
    /**
     * Written only by buildParamsXml. It is reset to false on each call and set to true only when
     * every shown row is non-empty and the XML has been rebuilt.
     */
    public boolean paramsValid = false;
/**
 * Static. It picks the icon and toolbar title, drives the DTH checks that hide the convenience
 * text and zero the fee, and is forwarded with the payment and to BillInfoFragment.
 */
public static String billCategory;
public TextView feeExplanation;
/**
 * Fee from the latest calculateFee call made by the amount watcher or the wallet toggle.
 * startQuickPayment receives this value, so it matches whatever amount those listeners last
 * processed.
 */
public int fee;
/**
 * Shows the wallet's share of the payment, not always the full balance. The search button parses
 * its text as the wallet amount to spend.
 */
public TextView walletBalanceAmount;
/**
 * Shows what is left to pay outside the wallet. Its text is parsed back with Float.valueOf when
 * payment starts, so every write puts a float string here.
 */
public TextView razorpayAmount;
/**
 * Checked means the wallet share is used. It is hidden when the stored balance is zero, but it is
 * still set checked.
 */
public ToggleButton walletToggle;


/**
 * Hidden together with amountHolder in mandatory mode.
 */
public LinearLayout payoutLayout;
public TextView walletBalance;
public TextView rupeeSymbol;
/**
 * Receives the inflated native banner view from renderBannerAd.
 */
public NativeAdLayout adContainer;
public LinearLayout adView;
/**
 * The current ad request. onDestroyView destroys it and sets it to null, and onAdLoaded ignores
 * any ad that is not this instance.
 */
public NativeBannerAd bannerAd;

    /**
     * Fragments are recreated through this no-argument constructor, so all inputs arrive through
     * the arguments bundle rather than through constructor parameters.
     */
    public BillerDetailFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException for any other host. The reference is cleared again in
        // onDetach.
        billPayActivity = (BillPayActivity) context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.frg_biller_detail, container, false);

        TextView cat = (TextView) rootView.findViewById(R.id.text_category);
        billerNameText = (TextView) rootView.findViewById(R.id.text_name);
        convenienceHolder = (LinearLayout) rootView.findViewById(R.id.frg_biller_detail_convenience_text_holder);
        dynamicRow1 = (LinearLayout) rootView.findViewById(R.id.btnDynamic1);
        dynamicRow2 = (LinearLayout) rootView.findViewById(R.id.btnDynamic2);
        dynamicRow3 = (LinearLayout) rootView.findViewById(R.id.btnDynamic3);
        dynamicRow4 = (LinearLayout) rootView.findViewById(R.id.btnDynamic4);
        dynamicRow5 = (LinearLayout) rootView.findViewById(R.id.btnDynamic5);
        amountHolder = (LinearLayout) rootView.findViewById(R.id.frg_biller_detail_amount_holder);
        searchButton = (LinearLayout) rootView.findViewById(R.id.btnSearch);
        mobileEdit = (EditText) rootView.findViewById(R.id.frg_biller_detail_mobNoEdt);
        amountEdit = (EditText) rootView.findViewById(R.id.frg_biller_detail_amount);
        paramEdit1 = (EditText) rootView.findViewById(R.id.DynamicEdit1);
        paramEdit2 = (EditText) rootView.findViewById(R.id.DynamicEdit2);
        paramEdit3 = (EditText) rootView.findViewById(R.id.DynamicEdit3);
        paramEdit4 = (EditText) rootView.findViewById(R.id.DynamicEdit4);
        paramEdit5 = (EditText) rootView.findViewById(R.id.DynamicEdit5);
        paramLabel1 = (TextView) rootView.findViewById(R.id.DynamicText1);
        paramLabel2 = (TextView) rootView.findViewById(R.id.DynamicText2);
        paramLabel3 = (TextView) rootView.findViewById(R.id.DynamicText3);
        paramLabel4 = (TextView) rootView.findViewById(R.id.DynamicText4);
        paramLabel5 = (TextView) rootView.findViewById(R.id.DynamicText5);
        feeExplanation = (TextView) rootView.findViewById(R.id.frg_biller_fee_explanation);
        categoryIcon = (ImageView) rootView.findViewById(R.id.frg_biller_detail_cat_iv);
        walletBalanceAmount = (TextView) rootView.findViewById(R.id.payout_wallet_balance_amount);
        razorpayAmount = (TextView) rootView.findViewById(R.id.razorpay_amount);
        walletToggle = (ToggleButton) rootView.findViewById(R.id.toggle_wallet);
        payoutLayout = (LinearLayout) rootView.findViewById(R.id.payout_main_layout);
        walletBalance = (TextView) rootView.findViewById(R.id.payout_wallet_balance);
        rupeeSymbol = (TextView) rootView.findViewById(R.id.payout_rupee_symbol);
        adContainer = (NativeAdLayout) rootView.findViewById(R.id.native_banner_ad_container);


        return rootView;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this point billPayActivity is null. The network callbacks check getActivity()
        // instead before touching the UI.
        billPayActivity = null;
    }

    @Override
    public void onDestroyView() {
        // Destroying the ad together with the view releases it. Setting the field to null makes a
        // late onAdLoaded return early.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on billPayActivity, which onAttach has already set by the time the view is
        // created.
        walletSession = new PreferenceStore(billPayActivity);

        // Created with the fragment's context, which is available while the fragment is attached.
        bannerAd = new NativeBannerAd(getContext(), "YOUR_PLACEMENT_ID");

        // Only onAdLoaded acts. Errors, clicks, impressions and media downloads are ignored, so a
        // failed load simply leaves the container empty.
        bannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                try {
                    // Drops a stale callback: after onDestroyView the field is null, and a result
                    // from an older request would not be the same object as the current bannerAd.
                    if (bannerAd == null || bannerAd != ad) {
                        return;
                    }
                    // Inflate Native Banner Ad into Container
                    renderBannerAd(bannerAd);
                }catch(Exception e){}
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // loadAd returns at once, and the result arrives later through the listener above.
        bannerAd.loadAd();



        // The label starts at the full stored balance until an amount is typed.
        walletBalanceAmount.setText(walletSession.getBalance());
        // A zero balance greys the wallet texts and hides the toggle. The toggle is still set
        // checked below, so the split sends the whole total to the gateway. For example, a total
        // of 204 with balance 0 shows gateway 204.0 and wallet 0.0.
        if (Float.parseFloat(walletSession.getBalance())==0.0f){

            walletBalance.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
            walletToggle.setVisibility(View.GONE);
            walletBalanceAmount.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
            rupeeSymbol.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
        }
        // The fee explanation appears through AppUtils.showError only when the user taps the
        // explanation text.
        feeExplanation.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  AppUtils.showError(getActivity(),"On every transaction our payment gateway charges us a fee and we charge only a fraction of that as a convenience fee from our users. But there is nothing to worry as on any bill payment we completely pay back the convenience fee to you from our pockets, as RewardHub points back.\n" +
                                                          "So every time you pay a bill, get back the convenience fee as RewardHub points(max. 500 points/transaction)");
                                              }
                                          }
        );

        // From here on, arguments is the fragment's own arguments object rather than the empty
        // default.
        arguments = getArguments();

        // The empty list is replaced immediately by the deserialized one, which is null when
        // "data" is absent.
        params = new ArrayList<ParamInfo>();
        params = (ArrayList<ParamInfo>) arguments.getSerializable("data");
        billerId = arguments.getString("BILLER_ID");
        mandatory = arguments.getBoolean("IS_MANDATORY");
        // Must be non-null, because equals is called on it below and in calculateFee.
        billCategory = arguments.getString("BILLER_CAT");

        categoryIcon.setImageResource(ServiceIcons.getServiceIcon(billCategory));

        ((BillPayActivity) getActivity()).setToolbarTitle(billCategory);

        // Read before bindParamFields, which calls equals on it.
        billerName = (arguments.getString("BILLER_NAME"));

        // DTH hides the convenience-fee text, consistent with calculateFee returning 0 for that
        // category.
        if (billCategory.equals("DTH")) {
            convenienceHolder.setVisibility(View.GONE);

        } else {
            convenienceHolder.setVisibility(View.VISIBLE);

        }

        // Depends on billerName, walletSession and params, which are all set above.
        bindParamFields();

        // Called before the listener below is attached, so no split is computed here. The labels
        // keep their initial values until the amount changes.
        walletToggle.setChecked(true);

        // Recomputes the wallet and gateway split on each edit of the amount. With the wallet on,
        // the total is amount plus fee: the wallet label shows the part the balance covers and the
        // gateway label the rest. With balance 50 and amount 200, the fee is 4 and the total 204,
        // giving wallet 50.0 and gateway 154.0. With balance 300, it gives wallet 204.0 and
        // gateway 0.0.
        amountEdit.addTextChangedListener(new TextWatcher() {
                                              @Override
                                              public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                              }

                                              @Override
                                              public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                  Log.i(logTag, "onTextChanged: amount entered" + s);

                                                  if (walletToggle.isChecked()) {
                                                      float amount;
                                                      float walletAmount = Float.parseFloat(walletSession.getBalance());
                                                      // Stays 0 when the field is empty, which sends the
                                                      // comparison below down the temporary <=
                                                      // walletAmount branch.
                                                      float temporary = 0;
                                                      if (s.length() > 0) {


                                                          amount = Float.parseFloat(s.toString());
                                                          // calculateFee is called again on the next line with
                                                          // the same amount, so fee and the added amount are
                                                          // equal.
                                                          fee = calculateFee(amount);
                                                          temporary = amount + calculateFee(amount);


                                                      } else {


                                                          walletBalanceAmount.setText(String.valueOf(walletAmount));
                                                          razorpayAmount.setText(String.valueOf(0.0f));
                                                      }

                                                      // The balance covers only part of the total, so the
                                                      // wallet label shows the whole balance and the
                                                      // gateway label the remainder.
                                                      if (temporary > walletAmount) {

                                                          walletBalanceAmount.setText(String.valueOf
                                                                  (walletAmount));

                                                          temporary = temporary - walletAmount;

                                                          razorpayAmount.setText(String.valueOf(temporary));

                                                      } else if (temporary <= walletAmount) {

                                                          // The balance covers the total, so nothing goes to
                                                          // the gateway and the wallet label shows the amount
                                                          // spent from the wallet.
                                                          razorpayAmount.setText("0.0");
                                                          walletBalanceAmount.setText(String.valueOf
                                                                  (temporary));
                                                      }


                                                  } else {

                                                      // With the wallet off, the gateway label gets the
                                                      // typed amount plus the fee, as the toggle listener
                                                      // below does when switched off.
                                                      if (s.length() > 0) {
                                                          // For example, an amount of 1500 gives a fee of 15
                                                          // and a gateway amount of 1515.0.
                                                          float amount = Float.parseFloat(s.toString());
                                                          fee = calculateFee(amount);
                                                          razorpayAmount.setText(String.valueOf(amount + fee));
                                                      } else {
                                                          razorpayAmount.setText(String.valueOf(0.0f));
                                                      }
                                                  }


                                              }

                                              @Override
                                              public void afterTextChanged(Editable s) {

                                                  // For an empty field, onTextChanged leaves the
                                                  // wallet label at 0.0 through its temporary <=
                                                  // walletAmount branch. This runs afterwards and
                                                  // restores the stored balance text.
                                                  if (s.toString().isEmpty()) {
                                                      walletBalanceAmount.setText(walletSession.getBalance());
                                                  }

                                              }
                                          }
        );

        // Recomputes the same split when the wallet is switched, reading the amount field directly
        // rather than a watcher argument.
        walletToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                // Off means nothing is taken from the wallet, so its label is 0.0 and the gateway
                // gets amount plus fee. For example, 500 gives fee 5 and gateway 505.0.
                if (!isChecked) {
                    float amount;
                    walletBalanceAmount.setText("0.0");

                    if (!(amountEdit.getText().toString().isEmpty())) {

                        amount = Float.parseFloat(amountEdit.getText().toString());
                        fee = calculateFee(amount);
                        amount = amount + calculateFee(amount);
                    } else {

                        amount = 0;
                    }

                    razorpayAmount.setText(String.valueOf(amount));

                } else {

                    // On repeats the watcher's split against the current balance.
                    float walletAmount = Float.parseFloat(walletSession.getBalance());

                    float amount = 0;

                    // With no amount, amount stays 0 and the amount == 0 case below shows the full
                    // balance.
                    if (amountEdit.getText().toString().isEmpty()) {

                        Log.i(logTag, "onCheckedChanged:  inside isChecked and amount is empty and wallet balance : " + walletAmount);
                        walletBalanceAmount.setText(String.valueOf(walletAmount));


                    } else {

                        amount = Float.parseFloat(amountEdit.getText().toString());
                        fee = calculateFee(amount);
                        amount = amount + calculateFee(amount);
                    }
                    // With balance 100 and amount 200, the total is 204, so the gateway shows
                    // 104.0 and the wallet 100.0.
                    if (amount > walletAmount) {

                        Log.i(logTag, "onCheckedChanged:  entered>wallet");
                        amount = amount - walletAmount;
                        razorpayAmount.setText(String.valueOf(amount));
                        walletBalanceAmount.setText(String.valueOf
                                (walletAmount));

                    } else if (amount <= walletAmount) {
                        Log.i(logTag, "onCheckedChanged: wallet>= entered");
                        // A zero total, from an empty field or a typed 0 (fee 0), shows the whole
                        // balance instead of an amount spent.
                        if (amount == 0.0f) {
                            walletBalanceAmount.setText(String.valueOf
                                    (walletAmount));
                        } else {
                            walletBalanceAmount.setText(String.valueOf
                                    (amount));

                        }
                        razorpayAmount.setText("0.0");
                    }


                }


            }
        });

        // Mandatory mode hides the amount entry and the wallet split; only the fetch path uses the
        // search button then.
        if (mandatory) {
            amountHolder.setVisibility(View.GONE);
            payoutLayout.setVisibility(View.GONE);
        }

        // Both branches validate the parameter rows first; the mandatory branch fetches a bill and
        // the other starts payment.
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mandatory) {

                    amountHolder.setVisibility(View.GONE);

                    // buildParamsXml validates and builds in one step. It shows a toast for the
                    // first empty row and leaves paramsValid false.
                    inputParams = buildParamsXml();

                    if (paramsValid) {

                        // A single parameter uses the plain fetch. Two to five use the array
                        // variant, whose success converts its response into a BillFetchResponse.
                        if (params.size() == 1) {

                            fetchBill(billerId, walletSession.getImeiId().toString(), inputParams);

                        } else {
                            fetchBillWithArray(billerId, walletSession.getImeiId().toString(), inputParams);
                        }
                    }
                } else if (!mandatory) {


                    amountHolder.setVisibility(View.VISIBLE);
                    // Stored before validation, so the static field holds the raw text even if the
                    // parameters are incomplete.
                    enteredAmount = amountEdit.getText().toString();
                    // Only an empty field is rejected here. Non-empty text has already been parsed
                    // by the watcher on each keystroke.
                    if (enteredAmount.length() == 0) {
                        AppUtils.showToast(getActivity(), "Please Enter Amount");
                    } else {

                        inputParams = buildParamsXml();

                        if (paramsValid) {
                            // The gateway and wallet amounts are read back from the labels, so the
                            // figures the watcher or toggle last wrote are the ones paid. fee
                            // comes from the same last computation.
                            billPayActivity.startQuickPayment(Float.valueOf(razorpayAmount.getText().toString()),fee,Float.parseFloat(walletBalanceAmount.getText().toString()),billerId, inputParams, billCategory,billerName);
                        }
                    }
                }
            }
        });

    }

    /**
     * DTH costs nothing. Other categories pay 2.07% of the amount, rounded to the nearest whole
     * unit and capped by band: at most 5 for (0, 1000], 15 for (1000, 2000], and 25 otherwise. For
     * example, 100 gives round(2.07) = 2; 500 gives round(10.35) = 10, capped to 5; 1500 gives 31,
     * capped to 15; 3000 gives 62, capped to 25.
     */
    public int calculateFee(float amount) {

        Log.i(logTag, "getFees: amount: " + amount);
        if (billCategory.equals("DTH")) {
            return 0;
        }
        int fees=0;
        // The product is computed in double and cast to float, so Math.round(float) is used and
        // returns an int.
        fees = Math.round((float) (amount * 0.0207));

            Log.i(logTag, "getFees: fees being charged" + fees);

            if (amount > 0 && amount <= 1000) {
                if (fees > 5) {
                    return 5;
                } else {
                    return fees;
                }
            } else if (amount > 1000 && amount <= 2000) {
                if (fees > 15) {
                    return 15;
                } else {
                    return fees;
                }
            } else {
                // Amounts of 0 or below also land in this band. 0 yields a fee of 0.
                if (fees > 25) {
                    return 25;
                } else {
                    return fees;
                }
            }



    }

      /**
       * Only records the id and logs it together with imeiNumber.
       */
      public void onPaymentSuccess(String razorpayPaymentID,String imeiNumber) {
        quickPayId = razorpayPaymentID;
        Log.i(logTag, "onPaymentSuccess: function called and quickpayId: " + quickPayId + " imei number is :" +imeiNumber);
    }

    /**
     * Shows an indeterminate, non-cancelable progress dialog, then calls ApiService.FetchBill
     * asynchronously. Each callback path dismisses the dialog. Only response code "000" leads to
     * BillInfoFragment; any other code shows the server's error message.
     */
    public final void fetchBill(final String billerId, String imeiId, final String inputParams) {

        final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);


        // A new adapter and service proxy are created for each fetch.
        ApiService apiService = RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(ApiService.class);


        apiService.FetchBill(billerId, imeiId, inputParams, new Callback<BillFetchResponse>() {


            @Override
            public void failure(RetrofitError error) {

                Log.d(logTag, "billFetch failure" + error);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (getActivity() == null) {
                    return;
                }
                // Only a 403 shows the server's reason. Any other status, or an error without a
                // response (getResponse() is null for network errors in Retrofit 1), shows a
                // general message.
                try {
                    int statuscode = Integer.valueOf(error.getResponse()
                            .getStatus());
                    if (statuscode == 403) {
                        AppUtils.showMessage(getActivity(), error.getResponse()
                                .getReason());
                        return;
                    }
                }
                catch (Exception e){

                }
                AppUtils.showMessage(getActivity(), "Unable to fetch bill. Please try again.");


            }

            @Override
            public void success(BillFetchResponse billFetchResponse, Response response) {
                // A detached fragment has no activity to show dialogs or swap fragments in, so the
                // result is dropped after the dialog is closed.
                if (getActivity() == null) {
                    dialog.dismiss();
                    return;
                }

                if (billFetchResponse.getResponseCode().equals("000")) {

                    // Must be assigned before buildBillXml, which is called twice below and reads
                    // this static field.
                    lastBillResponse = billFetchResponse;

                    Log.d(logTag, "Bill Fetch Response" + billFetchResponse);

                    Log.d(logTag, "GET BILLER RESPONSE" + buildBillXml());

                    // The bundle already holds the keys this screen arrived with; these four are
                    // added for BillInfoFragment.
                    arguments.putString("REQ_ID", billFetchResponse.getReqId());
                    arguments.putString("BILLER_CAT", billCategory);
                    // Rebuilt from the rows as they are now, rather than taken from the
                    // inputParams argument.
                    arguments.putString("INPUT_PARAMS", buildParamsXml());
                    arguments.putString("BILLER_RESPONSE", buildBillXml());

                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    Fragment fragment = new BillInfoFragment();
                    fragment.setArguments(arguments);


                    // Show the bill details with a slide animation, keeping this screen on the back stack
                    FragmentTransaction ft = getFragmentManager().beginTransaction();

                    ft.setCustomAnimations(android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right);

                    ft.replace(R.id.act_bill_pay_fragment_container, fragment);
                    ft.addToBackStack(BillInfoFragment.class.getName());
                    // Lets the swap happen even if the callback arrives after the activity has
                    // saved its state. The cost is that this transaction is not kept if that saved
                    // state is later restored.
                    ft.commitAllowingStateLoss();

                }

                else {

                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    // Expects getErrorInfo().getError() to be present on any response whose code
                    // is not "000".
                    AppUtils.showError(getActivity(), billFetchResponse.getErrorInfo().getError()
                            .getErrorMessage());
                }
            }


        });

    }

    /**
     * Follows the same flow as fetchBill, used for billers with two or more parameters. Because
     * the response type differs, success copies the code and biller response into a new
     * BillFetchResponse so buildBillXml can read it the same way.
     */
    public final void fetchBillWithArray(final String billerId, String imeiId, final String inputParams) {

        final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);


        ApiService apiService = RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(ApiService.class);


        apiService.fetchBillWithArray(billerId, imeiId, inputParams, new Callback<BillFetchResponseWithArray>() {



            @Override
            public void failure(RetrofitError error) {

                // Failures here close the dialog and, while the screen is attached, show a general
                // message.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (getActivity() == null) {
                    return;
                }
                AppUtils.showMessage(getActivity(), "Unable to fetch bill. Please try again.");
            }

            @Override
            public void success(BillFetchResponseWithArray billFetchResponse, Response response) {
                if (getActivity() == null) {
                    dialog.dismiss();
                    return;
                }

                if (billFetchResponse.getResponseCode().equals("000")) {

                    // Only the response code and biller response are set on this object; the
                    // request id is read from the array response itself below.
                    lastBillResponse = new BillFetchResponse();

                    // Set to "000" so that buildBillXml's check passes.
                    lastBillResponse.setResponseCode("000");

                    lastBillResponse.setBillerResponse(billFetchResponse.getBillerResponse());

                    Log.d(logTag, "Bill Fetch Response" + billFetchResponse);

                    arguments.putString("REQ_ID", billFetchResponse.getReqId());
                    arguments.putString("BILLER_CAT", billCategory);
                    arguments.putString("INPUT_PARAMS", buildParamsXml());
                    arguments.putString("BILLER_RESPONSE", buildBillXml());

                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    Fragment fragment = new BillInfoFragment();
                    fragment.setArguments(arguments);


                    // Show the bill details with a slide animation, keeping this screen on the back stack
                    FragmentTransaction ft = getFragmentManager().beginTransaction();

                    ft.setCustomAnimations(android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right);

                    ft.replace(R.id.act_bill_pay_fragment_container, fragment);
                    ft.addToBackStack(BillInfoFragment.class.getName());
                    ft.commitAllowingStateLoss();

                }

                else {

                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    AppUtils.showError(getActivity(), billFetchResponse.getErrorInfo().getError()
                            .getErrorMessage());
                }
            }


        });

    }



    /**
     * Concatenates seven tags, in a fixed order, from lastBillResponse's biller response:
     * billAmount, amountOptions, dueDate, billDate, billNumber, customerName and billPeriod.
     * String concatenation turns a null getter result into the text null. When the stored code is
     * not "000", the previous billerResponseXml is returned unchanged.
     */
    public final String buildBillXml() {

        if (lastBillResponse.getResponseCode().equals("000")) {

            // Reset so that each call builds from scratch instead of appending to the last result.
            billerResponseXml = "";

            billerResponseXml = billerResponseXml + "<billAmount>" + lastBillResponse.getBillerResponse().getBillAmount() + "</billAmount>";
            billerResponseXml = billerResponseXml + "<amountOptions>" + lastBillResponse.getBillerResponse().getAmountOptions() + "</amountOptions>";
            billerResponseXml = billerResponseXml + "<dueDate>" + lastBillResponse.getBillerResponse().getDueDate() + "</dueDate>";
            billerResponseXml = billerResponseXml + "<billDate>" + lastBillResponse.getBillerResponse().getBillDate() + "</billDate>";
            billerResponseXml = billerResponseXml + "<billNumber>" + lastBillResponse.getBillerResponse().getBillNumber() + "</billNumber>";
            billerResponseXml = billerResponseXml + "<customerName>" + lastBillResponse.getBillerResponse().getCustomerName() + "</customerName>";
            billerResponseXml = billerResponseXml + "<billPeriod>" + lastBillResponse.getBillerResponse().getBillPeriod() + "</billPeriod>";

        }

        Log.i(logTag, "getBillerResponse: " + billerResponseXml);
        return billerResponseXml;
    }

    /**
     * Validates and serializes the shown rows for lists of one to five parameters. Rows are
     * checked in order, and the first empty one stops the check with a toast naming its parameter.
     * Only when all rows are filled is paramsXml rebuilt, as one input element per parameter with
     * the name as given and the HTML-encoded value. For example, parameter Account with value 12&3
     * yields <input><paramName>Account</paramName><paramValue>12&amp;3</paramValue></input>. Null,
     * empty or longer lists return paramsXml untouched.
     */
    public final String buildParamsXml() {

        // Reset first so that a failed check cannot keep a true left by an earlier call.
        paramsValid = false;


        if (params != null && params.size() > 0) {

            if (params.size() == 1) {

                if (paramEdit1.getText().toString().length() != 0) {

                    paramsValid = true;

                    // Assigned rather than appended, so the string starts over on each successful
                    // build.
                    paramsXml = "<input>";
                    paramsXml = paramsXml + "<paramName>" + params.get(0).getParamName() + "</paramName>";
                    paramsXml = paramsXml + "<paramValue>" + TextUtils.htmlEncode(paramEdit1.getText().toString()) + "</paramValue>";

                    paramsXml = paramsXml + "</input>";

                } else {
                    AppUtils.showToast(getActivity(), " Please enter " + params.get(0).getParamName());
                }

            } else if (params.size() == 2) {

                if (paramEdit1.getText().toString().length() == 0) {

                    AppUtils.showToast(getActivity(), " Please enter " + params.get(0).getParamName());
                } else {

                    if (paramEdit2.getText().toString().length() == 0) {

                        AppUtils.showToast(getActivity(), " Please enter " + params.get(1).getParamName());
                    } else {

                        paramsValid = true;

                        paramsXml = "<input>";
                        paramsXml = paramsXml + "<paramName>" + params.get(0).getParamName() + "</paramName>";
                        paramsXml = paramsXml + "<paramValue>" + TextUtils.htmlEncode(paramEdit1.getText().toString()) + "</paramValue>";

                        paramsXml = paramsXml + "</input>";
                        paramsXml = paramsXml + "<input>";
                        paramsXml = paramsXml + "<paramName>" + params.get(1).getParamName() + "</paramName>";
                        paramsXml = paramsXml + "<paramValue>" + TextUtils.htmlEncode(paramEdit2.getText().toString()) + "</paramValue>";
                        paramsXml = paramsXml + "</input>";
                    }
                }
            } else if (params.size() == 3) {

                if (paramEdit1.getText().toString().length() == 0) {

                    AppUtils.showToast(getActivity(), " Please enter " + params.get(0).getParamName());
                } else {

                    if (paramEdit2.getText().toString().length() == 0) {

                        AppUtils.showToast(getActivity(), " Please enter " + params.get(1).getParamName());
                    } else {

                        if (paramEdit3.getText().toString().length() == 0) {

                            AppUtils.showToast(getActivity(), " Please enter " + params.get(2).getParamName());
                        } else {

                            paramsValid = true;

                            paramsXml = "<input>";
                            paramsXml = paramsXml + "<paramName>" + params.get(0).getParamName() + "</paramName>";
                            paramsXml = paramsXml + "<paramValue>" + TextUtils.htmlEncode(paramEdit1.getText().toString()) + "</paramValue>";
                            paramsXml = paramsXml + "</input>";
                            paramsXml = paramsXml + "<input>";

                            paramsXml = paramsXml + "<paramName>" + params.get(1).getParamName() + "</paramName>";
                            paramsXml = paramsXml + "<paramValue>" + TextUtils.htmlEncode(paramEdit2.getText().toString()) + "</paramValue>";
                            paramsXml = paramsXml + "</input>";
                            paramsXml = paramsXml + "<input>";


                            paramsXml = paramsXml + "<paramName>" + params.get(2).getParamName() + "</paramName>";
                            paramsXml = paramsXml + "<paramValue>" + TextUtils.htmlEncode(paramEdit3.getText().toString()) + "</paramValue>";
                            paramsXml = paramsXml + "</input>";
                        }
                    }
                }
            } else if (params.size() == 4) {

                if (paramEdit1.getText().toString().length() == 0) {

                    AppUtils.showToast(getActivity(), " Please enter " + params.get(0).getParamName());
                } else {

                    if (paramEdit2.getText().toString().length() == 0) {

                        AppUtils.showToast(getActivity(), " Please enter " + params.get(1).getParamName());
                    } else {

                        if (paramEdit3.getText().toString().length() == 0) {

                            AppUtils.showToast(getActivity(), " Please enter " + params.get(2).getParamName());
                        } else {

                            if (paramEdit4.getText().toString().length() == 0) {

                                AppUtils.showToast(getActivity(), " Please enter " + params.get(3).getParamName());
                            } else {

                                paramsValid = true;

                                paramsXml = "<input>";

                                paramsXml = paramsXml + "<paramName>" + params.get(0).getParamName() + "</paramName>";
                                paramsXml = paramsXml + "<paramValue>" + TextUtils.htmlEncode(paramEdit1.getText().toString()) + "</paramValue>";
                                paramsXml = paramsXml + "</input>";
                                paramsXml = paramsXml + "<input>";
                                paramsXml = paramsXml + "<paramName>" + params.get(1).getParamName() + "</paramName>";
                                paramsXml = paramsXml + "<paramValue>" + TextUtils.htmlEncode(paramEdit2.getText().toString()) + "</paramValue>";
                                paramsXml = paramsXml + "</input>";
                                paramsXml = paramsXml + "<input>";
                                paramsXml = paramsXml + "<paramName>" + params.get(2).getParamName() + "</paramName>";
                                paramsXml = paramsXml + "<paramValue>" + TextUtils.htmlEncode(paramEdit3.getText().toString()) + "</paramValue>";
                                paramsXml = paramsXml + "</input>";
                                paramsXml = paramsXml + "<input>";

                                paramsXml = paramsXml + "<paramName>" + params.get(3).getParamName() + "</paramName>";
                                paramsXml = paramsXml + "<paramValue>" + TextUtils.htmlEncode(paramEdit4.getText().toString()) + "</paramValue>";
                                paramsXml = paramsXml + "</input>";
                            }
                        }
                    }
                }
            } else if (params.size() == 5) {

                if (paramEdit1.getText().toString().length() == 0) {

                    AppUtils.showToast(getActivity(), " Please enter " + params.get(0).getParamName());
                } else {

                    if (paramEdit2.getText().toString().length() == 0) {

                        AppUtils.showToast(getActivity(), " Please enter " + params.get(1).getParamName());
                    } else {

                        if (paramEdit3.getText().toString().length() == 0) {

                            AppUtils.showToast(getActivity(), " Please enter " + params.get(2).getParamName());
                        } else {

                            if (paramEdit4.getText().toString().length() == 0) {

                                AppUtils.showToast(getActivity(), " Please enter " + params.get(3).getParamName());
                            } else {

                                if (paramEdit5.getText().toString().length() == 0) {

                                    AppUtils.showToast(getActivity(), " Please enter " + params.get(4).getParamName());
                                } else {

                                    paramsValid = true;

                                    paramsXml = "<input>";

                                    paramsXml = paramsXml + "<paramName>" + params.get(0).getParamName() + "</paramName>";
                                    paramsXml = paramsXml + "<paramValue>" + TextUtils.htmlEncode(paramEdit1.getText().toString()) + "</paramValue>";
                                    paramsXml = paramsXml + "</input>";
                                    paramsXml = paramsXml + "<input>";
                                    paramsXml = paramsXml + "<paramName>" + params.get(1).getParamName() + "</paramName>";
                                    paramsXml = paramsXml + "<paramValue>" + TextUtils.htmlEncode(paramEdit2.getText().toString()) + "</paramValue>";
                                    paramsXml = paramsXml + "</input>";
                                    paramsXml = paramsXml + "<input>";
                                    paramsXml = paramsXml + "<paramName>" + params.get(2).getParamName() + "</paramName>";
                                    paramsXml = paramsXml + "<paramValue>" + TextUtils.htmlEncode(paramEdit3.getText().toString()) + "</paramValue>";
                                    paramsXml = paramsXml + "</input>";
                                    paramsXml = paramsXml + "<input>";
                                    paramsXml = paramsXml + "<paramName>" + params.get(3).getParamName() + "</paramName>";
                                    paramsXml = paramsXml + "<paramValue>" + TextUtils.htmlEncode(paramEdit4.getText().toString()) + "</paramValue>";
                                    paramsXml = paramsXml + "</input>";
                                    paramsXml = paramsXml + "<input>";
                                    paramsXml = paramsXml + "<paramName>" + params.get(4).getParamName() + "</paramName>";
                                    paramsXml = paramsXml + "<paramValue>" + TextUtils.htmlEncode(paramEdit5.getText().toString()) + "</paramValue>";
                                    paramsXml = paramsXml + "</input>";
                                }
                            }
                        }
                    }
                }
            }
        }

        return paramsXml;
    }

    /**
     * Fills in the biller name and mobile number, then configures rows for one to five parameters.
     * Each shown row gets the parameter name as its label and in its hint. It gets text input when
     * the data type is ALPHANUMERIC and numeric input otherwise. With null or empty params the
     * rows keep their layout visibility.
     */
    public final void bindParamFields() {

        if (!billerName.equals("")) {
            billerNameText.setText(billerName);
        }

        // Pre-fills the mobile field only when the store holds a non-empty number.
        if (!walletSession.getMobileNo().toString().equals("")) {
            mobileEdit.setText(walletSession.getMobileNo());

        }

        if (params != null && params.size() > 0) {

            Log.d(logTag, "size to be found :: " + params.size());
            // All five rows are hidden first and then as many as params has are shown again, so a
            // list longer than five leaves every row hidden.
            dynamicRow1.setVisibility(View.GONE);
            dynamicRow2.setVisibility(View.GONE);
            dynamicRow3.setVisibility(View.GONE);
            dynamicRow4.setVisibility(View.GONE);
            dynamicRow5.setVisibility(View.GONE);

            if (params.size() == 1) {

                dynamicRow1.setVisibility(View.VISIBLE);
                paramLabel1.setText(params.get(0).getParamName());

                // Any other data type, including an unknown one, gets the number keyboard;
                // getDataType() must not return null.
                if (params.get(0).getDataType().equals("ALPHANUMERIC")) {

                    paramEdit1.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {

                    paramEdit1.setInputType(InputType.TYPE_CLASS_NUMBER);
                }

                paramEdit1.setHint("Please Enter " + params.get(0).getParamName());
            } else if (params.size() == 2) {

                dynamicRow1.setVisibility(View.VISIBLE);
                dynamicRow2.setVisibility(View.VISIBLE);

                paramLabel1.setText(params.get(0).getParamName());

                if (params.get(0).getDataType().equals("ALPHANUMERIC")) {
                    paramEdit1.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {

                    paramEdit1.setInputType(InputType.TYPE_CLASS_NUMBER);

                }

                paramEdit1.setHint("Please Enter " + params.get(0).getParamName());
                paramLabel2.setText(params.get(1).getParamName());

                if (params.get(1).getDataType().equals("ALPHANUMERIC")) {
                    paramEdit2.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    paramEdit2.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                paramEdit2.setHint("Please Enter " + params.get(1).getParamName());
            } else if (params.size() == 3) {

                dynamicRow1.setVisibility(View.VISIBLE);
                dynamicRow2.setVisibility(View.VISIBLE);
                dynamicRow3.setVisibility(View.VISIBLE);

                paramLabel1.setText(params.get(0).getParamName());

                if (params.get(0).getDataType().equals("ALPHANUMERIC")) {
                    paramEdit1.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    paramEdit1.setInputType(InputType.TYPE_CLASS_NUMBER);
                }

                paramEdit1.setHint("Please Enter " + params.get(0).getParamName());

                paramLabel2.setText(params.get(1).getParamName());

                if (params.get(1).getDataType().equals("ALPHANUMERIC")) {
                    paramEdit2.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    paramEdit2.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                paramEdit2.setHint("Please Enter " + params.get(1).getParamName());

                paramLabel3.setText(params.get(2).getParamName());

                if (params.get(2).getDataType().equals("ALPHANUMERIC")) {
                    paramEdit3.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    paramEdit3.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                paramEdit3.setHint("Please Enter " + params.get(2).getParamName());
            } else if (params.size() == 4) {

                dynamicRow1.setVisibility(View.VISIBLE);
                dynamicRow2.setVisibility(View.VISIBLE);
                dynamicRow3.setVisibility(View.VISIBLE);
                dynamicRow4.setVisibility(View.VISIBLE);

                paramLabel1.setText(params.get(0).getParamName());

                if (params.get(0).getDataType().equals("ALPHANUMERIC")) {
                    paramEdit1.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    paramEdit1.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                paramEdit1.setHint("Please Enter " + params.get(0).getParamName());

                paramLabel2.setText(params.get(1).getParamName());

                if (params.get(1).getDataType().equals("ALPHANUMERIC")) {
                    paramEdit2.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    paramEdit2.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                paramEdit2.setHint("Please Enter " + params.get(1).getParamName());

                paramLabel3.setText(params.get(2).getParamName());

                if (params.get(2).getDataType().equals("ALPHANUMERIC")) {
                    paramEdit3.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    paramEdit3.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                paramEdit3.setHint("Please Enter " + params.get(2).getParamName());

                paramLabel4.setText(params.get(3).getParamName());

                if (params.get(3).getDataType().equals("ALPHANUMERIC")) {
                    paramEdit4.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    paramEdit4.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                paramEdit4.setHint("Please Enter " + params.get(3).getParamName());
            } else if (params.size() == 5) {

                dynamicRow1.setVisibility(View.VISIBLE);
                dynamicRow2.setVisibility(View.VISIBLE);
                dynamicRow3.setVisibility(View.VISIBLE);
                dynamicRow4.setVisibility(View.VISIBLE);
                dynamicRow5.setVisibility(View.VISIBLE);

                paramLabel1.setText(params.get(0).getParamName());

                if (params.get(0).getDataType().equals("ALPHANUMERIC")) {
                    paramEdit1.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    paramEdit1.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                paramEdit1.setHint("Please Enter " + params.get(0).getParamName());

                paramLabel2.setText(params.get(1).getParamName());

                if (params.get(1).getDataType().equals("ALPHANUMERIC")) {
                    paramEdit2.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    paramEdit2.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                paramEdit2.setHint("Please Enter " + params.get(1).getParamName());

                paramLabel3.setText(params.get(2).getParamName());

                if (params.get(2).getDataType().equals("ALPHANUMERIC")) {
                    paramEdit3.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    paramEdit3.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                paramEdit3.setHint("Please Enter " + params.get(2).getParamName());

                paramLabel4.setText(params.get(3).getParamName());

                if (params.get(3).getDataType().equals("ALPHANUMERIC")) {
                    paramEdit4.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    paramEdit4.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                paramEdit4.setHint("Please Enter " + params.get(3).getParamName());

                paramLabel5.setText(params.get(4).getParamName());

                if (params.get(4).getDataType().equals("ALPHANUMERIC")) {
                    paramEdit5.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    paramEdit5.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                paramEdit5.setHint("Please Enter " + params.get(4).getParamName());
            }
        } else {
            Log.d(logTag, "No Value Found For ParamInfo List");
        }

    }

    /**
     * Inflates the native banner layout into adContainer and fills it from the loaded ad. That
     * covers the ad-choices view, advertiser name, social context, sponsored label, icon and
     * call-to-action button. Any exception is logged to FirebaseCrash with its stack trace and not
     * rethrown.
     */
    public final void renderBannerAd(NativeBannerAd nativeBannerAd) {
        try {
            // Unregister last ad
            nativeBannerAd.unregisterView();

            // Add the Ad view into the ad container.
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflate the Ad view.
            adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, adContainer, false);
            adContainer.addView(adView);


            // Create native UI using the ad metadata.
            RelativeLayout adChoicesContainer = (RelativeLayout) adView.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(getContext(), nativeBannerAd, adContainer);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
            AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_icon_view);
            Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
            nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            nativeAdCallToAction.setVisibility(
                    nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
            nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
            sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

            // Register the Title and CTA button to listen for clicks.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // nativeAdIcon is the view the SDK fills with the ad's icon, and adView is the whole
            // unit it tracks.
            nativeBannerAd.registerViewForInteraction(
                    adView,
                    nativeAdIcon,
                    clickableViews);
        } catch (Exception e) {
            FirebaseCrash.log(e.getMessage() + " stack trace: " + Log.getStackTraceString(e));

        }
    }


}
