/*
 * Runs a prepaid mobile recharge screen. The user supplies a number (typed, taken from the
 * session, or picked from contacts), a provider loaded from the server, a circle from a fixed
 * list, and an amount returned by the plans screen. applyWalletSplit divides that amount between
 * the stored wallet balance and a remainder shown in payableAmountView. startPayment then either
 * asks to confirm a wallet-only payment or opens Razorpay Checkout for the remainder. Confirmation
 * or Checkout success calls quickPay, which sends the biller, wallet share, input XML and payment
 * id to the server, then shows the outcome and refreshes points and balance. The view texts carry
 * the chosen values between these steps and are read back as strings, and a native banner ad is
 * loaded into its own container.
 */
package com.drarinix.NewUi.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brirora.R;
import com.drarinix.models.BillPayModel;
import com.drarinix.models.BillerInfoModel;
import com.drarinix.models.BillerItemNew;
import com.drarinix.models.PointsModelNew;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.gson.JsonObject;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.PreferenceStore;
import unnamed.AppUtils;
import unnamed.PointsApi;
import unnamed.ApiService;
import unnamed.RestAdapterFactory;

public class PrepaidMobileActivity extends AppCompatActivity implements PaymentResultListener {

    //Plans

    Button pickContactButton;

    /**
     * Set from the contact picker result in onActivityResult and queried by loadContactNumber,
     * loadContactName and loadContactPhoto.
     */
    Uri contactUri;
    /**
     * Filled by loadContactNumber and then read by loadContactPhoto, so the number lookup must run
     * before the photo lookup.
     */
    String contactId;
    EditText mobileNumberInput;

    TextView contactNameView;
    CircleImageView contactPhotoView;

    /**
     * Tapping this view opens the plans screen once a location and a provider are chosen.
     */
    TextView planSelectorView;
    //OPeratorLocation
    LinearLayout selectCircleLayout;
    /**
     * Tapping this layout opens the provider list built from billerNames.
     */
    LinearLayout billerSelectLayout;

    /**
     * Filled once by populateStates in onCreate; the selected entry goes to the plans screen as
     * "circle" and into the Location input parameter.
     */
    ArrayList<String> circleNames;
    /**
     * The checks in onCreate treat the text "Tap here" as meaning no location has been chosen.
     */
    TextView locationView;
    //SelectOperator
    ArrayList<String> billerNames;
    /**
     * Shows the chosen provider name, which is reused as the biller name sent by quickPay and in
     * the Checkout description; "Tap here" counts as nothing chosen.
     */
    TextView billerNameView;
    /**
     * Parallel to billerNames: loadPrepaidBillers appends to both lists together, so index i in
     * the provider dialog picks billers.get(i) and billerNames.get(i).
     */
    ArrayList<BillerItemNew> billers;
    /**
     * Null until a provider is tapped; buildInputXml and startPayment read its name to decide
     * whether to add the Location parameter.
     */
    BillerItemNew selectedBiller;
    /**
     * Sent as the biller id by quickPay and passed to the plans screen as "billerid".
     */
    String selectedBillerId;
    /**
     * Holds the amount returned by the plans screen; applyWalletSplit parses it as a float, and
     * the payment button treats empty text as no plan chosen.
     */
    TextView amountView;
    /**
     * Click target that validates the form and then calls startPayment.
     */
    RelativeLayout paymentButtonLayout;
    //For the wallet
    TextView walletAmountView, payableAmountView, walletLabelView, rupeeSymbolView;
    /**
     * Its checked state decides whether applyWalletSplit takes anything from the wallet;
     * setupWallet hides it when the balance is zero.
     */
    ToggleButton walletToggle;

    /**
     * Preference-backed session that supplies the wallet balance, mobile number and IMEI id, and
     * stores the points and balance returned by fetchPoints.
     */
    PreferenceStore session;

    /**
     * Set to null in onDestroy, which makes onAdLoaded ignore any late callback.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * Parent container from the layout that inflateAd adds the ad view into.
     */
    private NativeAdLayout adLayout;
    private LinearLayout adContainer;
    /**
     * Removes a leading "+91", or else one leading "0", after trimming, and then keeps only digit
     * characters. For example, "+91 12345-67890" becomes " 12345-67890" and then "1234567890".
     * Other characters are dropped, not rejected.
     */
    String formatPhoneNumber(String contactNumber)
    {
        contactNumber = contactNumber.trim();
        // Only one prefix is stripped, and the "+91" check wins over the "0" check.
        if(contactNumber.startsWith("+91"))
        {
            contactNumber = contactNumber.substring(3, contactNumber.length());
        }
        else if (contactNumber.startsWith("0"))
            contactNumber = contactNumber.substring(1, contactNumber.length());
        // Built by string concatenation, one digit at a time.
        String returnValue = "";
        for(int i=0; i < contactNumber.length(); i++)
        {
            char currentCharacter = contactNumber.charAt(i);
            if(Character.isDigit(currentCharacter))
                returnValue += currentCharacter;
        }
        Log.i("PrepaidMobileActivity", "formatPhoneNumber: contact Number: " + returnValue);
        return returnValue;

    }

    /**
     * Shows a non-cancelable success dialog. The amount, number and provider it displays are read
     * from this screen's current views.
     */
    private void showBillSuccessDialog(BillPayModel model) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View billSuccessView = LayoutInflater.from(this).inflate(R.layout.bill_status_prepaid, null);

        dialogBuilder.setView(billSuccessView);
        TextView amountView, operatorView, mobileNumberView;
        Button doneButton;
        amountView = (TextView) billSuccessView.findViewById(R.id.layout_bill_success_amount);
        operatorView = (TextView) billSuccessView.findViewById(R.id.layout_bill_success_provider);
        mobileNumberView = (TextView) billSuccessView.findViewById(R.id.layout_bill_success_mobile_number);
        doneButton = (Button) billSuccessView.findViewById(R.id.layout_bill_success_done);


        // The local TextView named amountView shadows the field, so "this." is needed to read the
        // chosen amount; the rupee sign is prefixed here.
        amountView.setText("\u20B9 " + this.amountView.getText().toString());
        mobileNumberView.setText(mobileNumberInput.getText().toString());
        operatorView.setText(billerNameView.getText().toString());
        final AlertDialog dialog = dialogBuilder.create();
        // Touching outside and pressing back are both disabled, so the Done button is the only way
        // to close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogSlide;
        dialog.show();
        // The listener is attached after show(); it captures the final dialog reference so Done
        // can dismiss it.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a non-cancelable "processing" dialog carrying payId, which is empty for wallet-only
     * payments, and posts the recharge to the server. Every path through the callback dismisses
     * the dialog before reporting anything.
     */
    void quickPay(final String payId, String inputXml) {
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this);
        View processingInfoView = LayoutInflater.from(this).inflate(R.layout.trans_processing, null);
        ((TextView) processingInfoView.findViewById(R.id.dlg_trans_processing_payid)).setText("Your payment id : " + payId);
        alert.setView(processingInfoView);
        final android.app.AlertDialog dialog = alert.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // The payable rupee amount is scaled by 100, so "149.5" becomes 14950.0 and is sent as the
        // string "14950.0".
        Float result = Float.parseFloat(payableAmountView.getText().toString()) * 100;
        String xmlInput = inputXml;
        ApiService apiService = RestAdapterFactory.createLoggingRestAdapter(this).create(ApiService.class);
        // Arguments in order: biller id, provider name, IMEI id from the session, the wallet share
        // as shown, the input XML, the scaled payable amount, "0", the payment id and the category
        // "Mobile Prepaid".
        apiService.QuickPay(selectedBillerId, billerNameView.getText().toString(), session.getImeiId(),
                walletAmountView.getText().toString(), xmlInput, String.valueOf(result),
                "0", payId, "Mobile Prepaid", new Callback<BillPayModel>() {
                    @Override
                    public void success(BillPayModel billPayModel, Response response) {
                        dialog.dismiss();
                        // Only HTTP 200 is examined; any other status just closes the processing
                        // dialog.
                        if (response.getStatus() == 200) {
                            try {
                                // A response code of "000" counts as success. A null code or a
                                // null error chain throws, and the catch below turns that into an
                                // error dialog.
                                if (billPayModel.getResponseCode().equals("000")) {
                                    Log.i("PrepaidMobileActivity", "success: " + billPayModel.getResponseReason());
                                    showBillSuccessDialog(billPayModel);
                                    // Refreshes the balance from the server, which also re-runs
                                    // the wallet split with the new balance.
                                    fetchPoints();
                                } else {
                                    // When the response carries no error info, the dialog shows
                                    // only its fixed refund text.
                                    String errorInfo = "";
                                    if (billPayModel.getErrorInfo() != null)
                                        errorInfo += billPayModel.getErrorInfo().getError().getErrorMessage();
                                    showErrorDialog(errorInfo);
                                }
                            } catch (Exception e) {
                                Log.i("PrepaidMobileActivity", "success: " + e.getMessage());
                                showErrorDialog(e.getMessage() != null ? e.getMessage() : "");
                            }
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network and HTTP failures land here with Retrofit's message.
                        dialog.dismiss();
                        Log.i("PrepaidMobileActivity", "failure: " + error.getMessage());
                        showErrorDialog(error.getMessage());
                    }
                });


    }

    /**
     * Puts errorInfo in front of a fixed refund and history notice; the Ok button only closes the
     * dialog.
     */
    private void showErrorDialog(String errorInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(PrepaidMobileActivity.this);
        builder.setTitle("Some Error Occured");
        builder.setMessage(errorInfo + "\nAny amount deducted will be refunded immediately and you can try again. The details of this failed transaction is available in your Bill Pay History");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        Dialog dialog = builder.create();
        // The zoom animation must be set on the window attributes before show() for it to apply.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogZoom;
        dialog.show();
    }

    /**
     * Requests the user's points. A "success" result stores the points and balance in the session
     * and calls applyWalletSplit so the displayed split uses the new balance. If amountView does
     * not hold a number, the parse inside applyWalletSplit throws and is caught here.
     */
    private void fetchPoints() {
        PointsApi pointsApi = RestAdapterFactory.createLoggingRestAdapter(this).create(PointsApi.class);
        pointsApi.getPoints(new Callback<PointsModelNew>() {
            @Override
            public void success(PointsModelNew pointsModelNew, Response response) {
                try {
                    if (pointsModelNew.getResult().equalsIgnoreCase("success")) {
                        session.setPoint(pointsModelNew.getPoints());
                        session.setBalance(pointsModelNew.getBalance());
                        applyWalletSplit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    // getResponse() is null when no HTTP response arrived; the resulting exception
                    // is swallowed. Only status 403 is passed to AppUtils.handleForbidden, along
                    // with the response reason.
                    if (Integer.valueOf(error.getResponse().getStatus()) == 403)
                        AppUtils.handleForbidden(PrepaidMobileActivity.this, error.getResponse().getReason());
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Anchored to the activity's root layout, so the view id must exist in
     * activity_prepaid_mobile.
     */
    private void showSnackbar(String message, int duration) {
        Snackbar.make(findViewById(R.id.act_prepaid_mobile_root), message, duration)
                .show();
    }

    /**
     * Downloads every biller and keeps only those whose category equals "Mobile Prepaid",
     * appending each to both parallel lists. The provider dialog builds its adapter from
     * billerNames when it opens, so opening it before this returns shows whatever has been added
     * so far.
     */
    private void loadPrepaidBillers() {
        ApiService apiService = RestAdapterFactory.createLoggingRestAdapter(PrepaidMobileActivity.this).create(ApiService.class);
        apiService.prepaidBillerInfo("", new Callback<BillerInfoModel>() {
            @Override
            public void success(BillerInfoModel billerInfoModel, Response response) {
                try {
                    Log.i("PrepaidMobileActivity", "success: downloadBillerList " + billerInfoModel.getBillerItem().size());
                    for (int i = 0; i < billerInfoModel.getBillerItem().size(); i++) {
                        BillerItemNew billItem = billerInfoModel.getBillerItem().get(i);
                        // A null category throws here and ends the loop, keeping the billers added
                        // before it.
                        if (billItem.getBillerCategory().equals("Mobile Prepaid")) {
                            Log.i("PrepaidMobileActivity", "success: " + billItem.getBillerId() + "  -  " + billItem.getBillerName());
                            billerNames.add(billItem.getBillerName());
                            billers.add(billItem);
                        }
                    }
                } catch (Exception e) {
                    Log.i("PrepaidMobileActivity", "success: Exception Catching : " + e.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.i("PrepaidMobileActivity", "failure: error: " + error.getMessage());
                showSnackbar("Could not load providers. Please try again.", Snackbar.LENGTH_SHORT);
            }
        });
    }
    /**
     * Requests the same biller info as a raw Gson object and walks it with org.json. Each biller's
     * category, name, id and paramInfo shape are read and written only to the log.
     */
    private void loadBillerInfoJson() {
        ApiService apiService = RestAdapterFactory.createLoggingRestAdapter(this).create(ApiService.class);
        apiService.prepaidBillerInfoString("", new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonStrings, Response response) {
                if (response.getStatus() == 200) {
                    Log.i("PrepaidMobileActivity", "Prepaid: success: " + jsonStrings.toString());
                    // The Gson tree is turned back into text so org.json can parse it.
                    String json = jsonStrings.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // getString and getJSONArray throw JSONException when a key is missing,
                        // which the catch below logs.
                        String responseCode = jsonObject.getString("responseCode");

                        if (responseCode.equals("000")) {
                            //load Billers
                            JSONArray jsonArray = jsonObject.getJSONArray("biller");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject biller = jsonArray.getJSONObject(i);
                                String billerCategory = biller.getString("billerCategory");
                                Log.i("PrepaidMobileActivity", "Prepaid: success: " + biller.toString());
                                String billerName = biller.getString("billerName");
                                String billerId = biller.getString("billerId");
                                JSONObject inputParams = biller.getJSONObject("billerInputParams");
                                Log.i("PrepaidMobileActivity", "success: " + inputParams.get("paramInfo"));
                                // paramInfo may be a single object (one parameter) or an array
                                // (several), so both types are tested.
                                if (inputParams.get("paramInfo") instanceof JSONObject) {
                                    //Only one param;
                                    Log.i("PrepaidMobileActivity", "success: paramInfo is an object");
                                } else if (inputParams.get("paramInfo") instanceof JSONArray) {
                                    Log.i("PrepaidMobileActivity", "success: paramInfo is an Array");
                                }
                            }

                        }
                    } catch (Exception e) {
                        Log.i("PrepaidMobileActivity", "success: " + e.getMessage());
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.i("PrepaidMobileActivity", "Prepaid : failure: " + error.getMessage());
            }
        });
    }

    /**
     * Request code 123 is matched in onActivityResult to read the picked contact URI.
     */
    void pickContact() {
        Intent selectContact = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(selectContact, 123);
    }

    /**
     * Builds the parameter XML sent to quickPay. For number 1234567890, location "J&K" and a
     * non-MTNL provider, the output is <input><paramName>Mobile
     * Number</paramName><paramValue>1234567890</paramValue></input><input><paramName>Location</paramName><paramValue>J&amp;K</paramValue></input>.
     */
    String buildInputXml() {
        String inputXml = "<input>";
        //Mobile Number param
        inputXml += "<paramName>Mobile Number</paramName>";
        inputXml += "<paramValue>" + mobileNumberInput.getText().toString() + "</paramValue>";
        inputXml += "</input>";
        // Providers whose name contains "MTNL" get only the Mobile Number input. selectedBiller
        // must be set before this runs.
        if (!selectedBiller.getBillerName().contains("MTNL")) {
            inputXml += "<input>";
            inputXml += "<paramName>Location</paramName>";
            // htmlEncode escapes characters such as & in circle names like "J&K" and "Bihar &
            // Jharkhand".
            inputXml += "<paramValue>" + TextUtils.htmlEncode(locationView.getText().toString()) + "</paramValue>";
            inputXml += "</input>";
        }
        return inputXml;
    }

    /**
     * Appends 24 fixed circle names in display order; it is called once from onCreate, and a
     * second call would duplicate them.
     */
    void populateStates() {
        circleNames.add("Kolkata");
        circleNames.add("Mumbai");
        circleNames.add("Delhi");
        circleNames.add("Chennai");
        circleNames.add("Maharashtra");
        circleNames.add("Gujrat");
        circleNames.add("Andhra Pradesh");
        circleNames.add("Karnataka");
        circleNames.add("Tamilnadu");
        circleNames.add("Kerala");
        circleNames.add("Punjab");
        circleNames.add("Haryana");
        circleNames.add("Uttar Pradesh (West)");
        circleNames.add("Uttar Pradesh (East)");
        circleNames.add("Rajasthan");
        circleNames.add("Madhya Pradesh");
        circleNames.add("WestBengal & AN Island");
        circleNames.add("Bihar & Jharkhand");
        circleNames.add("Orissa");
        circleNames.add("Assam");
        circleNames.add("NorthEast");
        circleNames.add("J&K");
        circleNames.add("Uttaranchal");
        circleNames.add("Himachal Pradesh");
    }

    //Data Extraction from the Intent
    void loadContactName() {
        // Queries the picked contact URI with all columns; the name stays null when the cursor has
        // no row.
        Cursor cursor = getContentResolver().query(contactUri, null, null, null, null);
        String name = null;
        if (cursor.moveToFirst()) {
            int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            name = cursor.getString(nameIndex);
        }
        cursor.close();
        // Must run after loadContactNumber, whose setText fires the TextWatcher that resets this
        // label.
        contactNameView.setText(name);
        Log.d("PrepaidMobileActivity", "Contact Name: " + name);
    }

    /**
     * Clears any earlier registration and inflates the banner layout into adLayout. It adds the
     * AdChoices view, fills the title, social context, sponsored label and call-to-action text,
     * and registers the title and button as click targets. Any exception is swallowed.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        try {
            // Releases the views registered for a previous load before new ones are registered.
            nativeBannerAd.unregisterView();

            // Add the Ad view into the ad container.
            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflate the Ad view.
            adContainer = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, adLayout, false);
            // The ad view is inflated without attaching (false) and then added explicitly to
            // adLayout.
            adLayout.addView(adContainer);

            // Add the AdChoices icon
            RelativeLayout adChoicesContainer = adContainer.findViewById(R.id.ad_choices_container);
            // AdOptionsView takes the ad and its NativeAdLayout; it is inserted at index 0 after
            // the container's old children are removed.
            AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, adLayout);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            // Create native UI using the ad metadata.
            TextView nativeAdTitle = adContainer.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = adContainer.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = adContainer.findViewById(R.id.native_ad_sponsored_label);
            AdIconView nativeAdIconView = adContainer.findViewById(R.id.native_icon_view);
            Button nativeAdCallToAction = adContainer.findViewById(R.id.native_ad_call_to_action);

            // Set the Text.
            nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
            nativeAdCallToAction.setVisibility(
                    nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
            nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
            sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

            // Register the Title and CTA button to listen for clicks.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // Only the title and the call-to-action button respond to clicks; the icon view is
            // passed separately as the media view.
            nativeBannerAd.registerViewForInteraction(adContainer, nativeAdIconView, clickableViews);
        } catch (Exception ad) {

        }
    }

    /**
     * Runs two queries: the contact's _ID from the picked URI, then the first phone row of type
     * MOBILE for that id. A contact with only home or work numbers counts as having no number,
     * which shows "No number found" and clears the field.
     */
    void loadContactNumber() {
        Cursor cursor = getContentResolver().query(contactUri, new String[]{ContactsContract.Contacts._ID}, null, null, null);
        if (cursor.moveToFirst()) {
            contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
        }
        cursor.close();
        Log.d("PrepaidMobileActivity", "Contact ID: " + contactId);
        String contactPhoneNumber = null;
        // The contact id is bound through "?", while TYPE_MOBILE is an integer constant written
        // directly into the selection.
        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?"
                        + " AND " + ContactsContract.CommonDataKinds.Phone.TYPE
                        + " = " + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
                new String[]{contactId}, null);
        if (phones.moveToFirst()) {
            contactPhoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        }
        phones.close();
        Log.i("PrepaidMobileActivity", "retrieveContactNumber: ");
        if (contactPhoneNumber != null) {
            Log.d("PrepaidMobileActivity", "Contact Phone Number: " + contactPhoneNumber.length());
            // Setting the text fires the TextWatcher, which resets the name and photo;
            // onActivityResult therefore loads them after this call.
            mobileNumberInput.setText(formatPhoneNumber(contactPhoneNumber));
        } else {
            showSnackbar("No number found", Snackbar.LENGTH_SHORT);
            mobileNumberInput.setText("");
        }

    }

    /**
     * Builds the contact's content URI from contactId and loads its thumbnail. A null stream means
     * the contact has no photo, so the default avatar is shown.
     */
    void loadContactPhoto() {
        InputStream photoInputStream;
        Uri photoUri;
        // contactId is the string read by loadContactNumber, converted to a long for the URI.
        photoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, new Long(contactId));
        try {
            // Returns null when no photo exists, which the branch below handles.
            photoInputStream = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(), photoUri);
            if (photoInputStream != null) {

                Bitmap photo = BitmapFactory.decodeStream(photoInputStream);
                contactPhotoView.setImageBitmap(photo);
                photoInputStream.close();
            } else {
                //No photo available.
                contactPhotoView.setImageResource(R.drawable.default_avatar);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the session balance once at startup. A zero balance greys out the wallet labels and
     * hides the toggle; any other value is written into walletAmountView.
     */
    void setupWallet() {
        // A balance that does not parse as a number throws NumberFormatException here.
        float walletBalance = Float.parseFloat(this.session.getBalance());
        Log.i("PrepaidMobileActivity", "setupWallet: wallet Balance" + walletBalance);
        // "0", "0.0" and "0.00" all parse to exactly 0 and take this branch.
        if (walletBalance == 0) {
            walletLabelView.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
            walletAmountView.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
            rupeeSymbolView.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
            walletToggle.setVisibility(View.GONE);

        } else {
            walletAmountView.setText(String.valueOf(walletBalance));
        }
    }

    /**
     * Shows billerNames in a full-screen, bottom-aligned dialog. A tap stores the id, name and
     * item of the biller at the same index and fills the location for some providers.
     */
    void showProviderDialog() {
        //Inflates a new view to lay inside the dialog
        final ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_selectable_list_item, billerNames);
        AlertDialog.Builder selectProviderDialogBuilder = new AlertDialog.Builder(this);
        View selectProviderView = LayoutInflater.from(this).inflate(R.layout.select_circle_alert_dialog, null);
        selectProviderDialogBuilder.setView(selectProviderView);
        ListView providerListView = (ListView) selectProviderView.findViewById(R.id.select_circle_listview);
        TextView listHeader = (TextView) selectProviderView.findViewById(R.id.select_list_header);

        Button dialogCloseButton = (Button) selectProviderView.findViewById(R.id.select_circle_close_button);
        listHeader.setText("Select Provider");
        providerListView.setAdapter(listAdapter);

        //The dialog properties are set here.
        final AlertDialog selectProviderDialog = selectProviderDialogBuilder.create();
        // MATCH_PARENT on both axes, a transparent background and bottom gravity let the inflated
        // layout draw its own panel.
        selectProviderDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        selectProviderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        selectProviderDialog.getWindow().setGravity(Gravity.BOTTOM);
        selectProviderDialog.setCancelable(true);
        selectProviderDialog.setCanceledOnTouchOutside(true);
        selectProviderDialog.show();
        //When an item of the ListView is clicked
        providerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Relies on billers and billerNames sharing indexes.
                selectedBillerId = billers.get(i).getBillerId();
                billerNameView.setText(billerNames.get(i));
                selectedBiller = billers.get(i);
                // A provider name containing "Mumbai" or "Delhi" fills the location automatically;
                // otherwise the current location is kept.
                if (selectedBiller.getBillerName().contains("Mumbai")) {
                    locationView.setText("Mumbai");
                } else if (selectedBiller.getBillerName().contains("Delhi")) {
                    locationView.setText("Delhi");
                }
                Log.i("PrepaidMobileActivity", "onItemClick: currentBiller: " + selectedBiller.getBillerId());
                selectProviderDialog.dismiss();
            }
        });

        dialogCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectProviderDialog.dismiss();
            }
        });
    }

    //A dialog Popup for Selecting Circle Names
    void showCircleSelector() {
        //Inflates a new view to lay inside the dialog

        final ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_selectable_list_item, circleNames);
        AlertDialog.Builder circleSelectorViewBuilder = new AlertDialog.Builder(this);
        View circleSelectorView = LayoutInflater.from(this).inflate(R.layout.select_circle_alert_dialog, null);
        circleSelectorViewBuilder.setView(circleSelectorView);
        ListView circleListView = (ListView) circleSelectorView.findViewById(R.id.select_circle_listview);
        Button dialogCloseButton = (Button) circleSelectorView.findViewById(R.id.select_circle_close_button);
        circleListView.setAdapter(listAdapter);

        //The dialog properties are set here.
        final AlertDialog circleSelectorDialog = circleSelectorViewBuilder.create();
        circleSelectorDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        circleSelectorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        circleSelectorDialog.getWindow().setGravity(Gravity.BOTTOM);
        circleSelectorDialog.setCancelable(true);
        circleSelectorDialog.setCanceledOnTouchOutside(true);
        circleSelectorDialog.show();
        //When an item of the ListView is clicked
        circleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Sets the circle sent to the plans screen and in the Location parameter; the
                // click handler in onCreate blocks this dialog for MTNL providers.
                locationView.setText(circleNames.get(i));
                circleSelectorDialog.dismiss();
            }
        });

        dialogCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                circleSelectorDialog.dismiss();
            }
        });

    }

    /**
     * Builds the input XML the same way as buildInputXml, but only for the log. If the payable
     * amount is zero and the wallet share covers it, the user confirms and quickPay runs with an
     * empty payment id. Otherwise Razorpay Checkout opens for the payable amount, and
     * onPaymentSuccess continues the flow.
     */
    void startPayment() {
        //This is where you get the input XML for Proceeding.
        String inputXML = "<input>";
        //Mobile Number param
        inputXML += "<paramName>Mobile Number</paramName>";
        inputXML += "<paramValue>" + mobileNumberInput.getText().toString() + "</paramValue>";
        inputXML += "</input>";
        if (!selectedBiller.getBillerName().contains("MTNL")) {
            inputXML += "<input>";
            inputXML += "<paramName>Location</paramName>";
            inputXML += "<paramValue>" + TextUtils.htmlEncode(locationView.getText().toString()) + "</paramValue>";
            inputXML += "</input>";
        }
        Log.i("PrepaidMobileActivity", "startPaymentForRazorpay: " + inputXML);

        // All three values are parsed from view text, so each of them must hold a number at this
        // point.
        if (Float.parseFloat(payableAmountView.getText().toString()) == 0 && Float.parseFloat(walletAmountView.getText().toString()) >= Float.parseFloat(payableAmountView.getText().toString())) {
            //Do the Payment from the Wallet Only
            new android.app.AlertDialog.Builder(this)
                    .setTitle("Are you sure?")
                    .setMessage("This recharge will be done by your wallet balance entirely. Are you sure you want to proceed?")
                    .setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // An empty payment id marks a wallet-only payment; the XML is rebuilt
                            // from the views at the moment Proceed is pressed.
                            quickPay("", buildInputXml());
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .show();

        } else {
            // Checkout expects paise, so a payable amount of 149.5 is sent as 14950.0.
            float billAmount = Float.parseFloat(payableAmountView.getText().toString());

            /**
             * Instantiate Checkout
             */
            Checkout checkout = new Checkout();

            /**
             * Pass your payment options to the Razorpay Checkout as a JSONObject
             */
            try {
                JSONObject options = new JSONObject();

                /**
                 * Currency in which customer should be charged
                 */
                options.put("currency", "INR");

                /**
                 * Merchant Name
                 */
                options.put("name", "RewardHub");

                /**
                 * Description of the payment
                 */
                options.put("description", "Payment for " + billerNameView.getText().toString() + " Prepaid");

                /**
                 * Amount in paise
                 * Eg: INR 10.50 should be 1050
                 */
                options.put("amount", billAmount * 100);

                /**
                 * Opens the Razorpay Checkout Activity
                 */
                checkout.open(this, options);
            } catch (Exception e) {
                // Exceptions from building the options or opening Checkout are shown as a short
                // snackbar.
                showSnackbar(e.getMessage(), Snackbar.LENGTH_SHORT);
            }


        }
    }

    /**
     * Handles two request codes: 123 for the contact picker and 1 for the plans screen. Other
     * codes and non-OK results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            Log.i("PrepaidMobileActivity", "onActivityResult: " + data.toString());
            // The picked contact's URI, which all three loaders below query.
            contactUri = data.getData();
            // The number is loaded first because setting it resets the name and photo through the
            // TextWatcher; the name and photo loads that follow restore them.
            loadContactNumber();
            loadContactName();
            loadContactPhoto();
        }
        if(requestCode == 1 && resultCode == Activity.RESULT_OK){
            // Changes the amount from its placeholder style to black 20dp text before showing the
            // chosen plan amount.
            amountView.setTextColor(getResources().getColor(R.color.black));
            amountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            amountView.setText(data.getStringExtra("amount"));
            // Recomputes the wallet and payable shares for the new amount and re-attaches the
            // toggle listener.
            applyWalletSplit();
        }
    }

    /**
     * Binds the views, starts the ad, wallet and biller loads, and wires up the click handlers.
     * session must exist before setupWallet reads the balance. The biller lists are assigned
     * further down, before the asynchronous biller callback can add to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, hence the version check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(getResources().getColor(R.color.pinkred));
        // Created before any session read; setupWallet, the mobile-number default and quickPay all
        // depend on it.
        session = new PreferenceStore(this);
        setContentView(R.layout.activity_prepaid_mobile);

        //Association with the views
        selectCircleLayout = (LinearLayout) findViewById(R.id.btnSelectcircle);
        pickContactButton = (Button) findViewById(R.id.act_prepaid_mobile_contact);
        mobileNumberInput = (EditText) findViewById(R.id.act_prepaid_mobile_number);
        billerSelectLayout = (LinearLayout) findViewById(R.id.act_mobile_prepaid_select_biller);
        LinearLayout contactHolder = (LinearLayout) findViewById(R.id.act_prepaid_mobile_contact_details_holder);
        contactNameView = (TextView) findViewById(R.id.act_prepaid_mobile_contact_name);
        contactPhotoView = (CircleImageView) findViewById(R.id.act_prepaid_mobile_contact_photo);
        planSelectorView = (TextView) findViewById(R.id.act_prepaid_mobile_plan_selector);
        amountView = (TextView) findViewById(R.id.act_prepaid_mobile_amount);
        locationView = (TextView) findViewById(R.id.text_select);
        billerNameView = (TextView) findViewById(R.id.act_prepaid_mobile_billerlist);
        paymentButtonLayout = (RelativeLayout) findViewById(R.id.act_prepaid_mobile_payment_button);
        LinearLayout WalletLayout = (LinearLayout) findViewById(R.id.payout_main_layout);
        walletAmountView = (TextView) findViewById(R.id.payout_wallet_balance_amount);
        walletLabelView = (TextView) findViewById(R.id.payout_wallet_balance);
        rupeeSymbolView = (TextView) findViewById(R.id.payout_rupee_symbol);
        payableAmountView = (TextView) findViewById(R.id.razorpay_amount);
        walletToggle = (ToggleButton) findViewById(R.id.toggle_wallet);
        // Must be found before the ad can load, because inflateAd adds into it.
        adLayout = findViewById(R.id.native_banner_ad_container);
        nativeBannerAd = new NativeBannerAd(this, "YOUR_PLACEMENT_ID");
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets.
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                try {
                    // Ignores callbacks for any other ad object, and those arriving after
                    // onDestroy has set the field to null.
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }
                    // Inflate Native Banner Ad into Container
                    inflateAd(nativeBannerAd);
                } catch (Exception e) {
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        nativeBannerAd.loadAd();

        //Wallet Loading
        setupWallet();

        //Load Prepaid Billers for Mobile Prepaid
        loadPrepaidBillers();
        // Runs alongside loadPrepaidBillers; its results are only logged.
        loadBillerInfoJson();

        // Defaults to the user's own number. This setText runs before the watcher is added below,
        // so it keeps the "Me" label.
        contactNameView.setText("Me");
        mobileNumberInput.setText(session.getMobileNo());
        mobileNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any change to the number, including one made by loadContactNumber, clears the
                // contact name and photo.
                contactNameView.setText("No contact selected");
                contactPhotoView.setImageResource(R.drawable.default_avatar);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        pickContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From API 23, READ_CONTACTS is requested at runtime with code 456, and
                // onRequestPermissionsResult opens the picker once it is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.READ_CONTACTS)
                            != PackageManager.PERMISSION_GRANTED)
                        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                                456);
                    else
                        pickContact();
                } else
                    pickContact();
            }
        });
        // The list is created just before being filled, and showCircleSelector reads it.
        circleNames = new ArrayList<String>();
         populateStates();
        selectCircleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MTNL providers keep the location set when the provider was chosen.
                if (selectedBiller != null && selectedBiller.getBillerName().contains("MTNL"))
                    showSnackbar("You cannot change Location for MTNL", Snackbar.LENGTH_SHORT);
                else
                    showCircleSelector();
            }
        });
        // Assigned in onCreate before the biller download callback appends to them.
        billers = new ArrayList<BillerItemNew>();
        billerNames = new ArrayList<String>();
        billerSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProviderDialog();
            }
        });
        planSelectorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "Tap here" is the unselected text for both fields; the plans screen needs both
                // the biller id and the circle.
                if (locationView.getText().toString().equals("Tap here") || (billerNameView.getText().toString().equals("Tap here")))
                    showSnackbar("Location or Network cannot be empty", Snackbar.LENGTH_SHORT);
                else {
                    openViewPlans();
                }
            }
        });
        paymentButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: a plan amount, a number of exactly 10 characters, then a
                // chosen location and provider. Only the first failing check is reported.
                if (amountView.getText().toString().length() == 0)
                    showSnackbar("You need to select a plan to proceed ", Snackbar.LENGTH_SHORT);
                else if (mobileNumberInput.getText().toString().length() < 10)
                    showSnackbar("Phone number cannot be less than 10 digits", Snackbar.LENGTH_SHORT);
                else if (mobileNumberInput.getText().toString().length() > 10)
                    showSnackbar("Phone number cannot be more than 10 digits", Snackbar.LENGTH_SHORT);
                else if (locationView.getText().toString().equals("Tap here") || (billerNameView.getText().toString().equals("Tap here")))
                    showSnackbar("Select a network/ location", Snackbar.LENGTH_SHORT);
                else {
                    startPayment();
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Destroys the ad and clears the field so late ad callbacks are dropped by the check in
        // onAdLoaded.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
            nativeBannerAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPaymentError(final int responseCode, String s) {

    }

    /**
     * Razorpay passes the payment id, and the input XML is rebuilt from the current view texts.
     */
    @Override
    public void onPaymentSuccess(String payId) {
        quickPay(payId, buildInputXml());

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            // Only the contacts request code is handled; a denial or an empty result does nothing.
            case 456: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickContact();
                }
            }
        }
    }

    //Splits the selected amount between the wallet balance and the amount left to pay.
    private void applyWalletSplit() {

        // Example for an amount of 149 with the toggle on: a balance of 50 gives wallet "50.0" and
        // payable "99.0", while a balance of 200 gives wallet "149.0" and payable "0.00". With the
        // toggle off, the result is wallet "0.00" and payable "149.0".
        final float amount = Float.parseFloat(amountView.getText().toString());
        // Reads the session balance, which fetchPoints updates after a successful payment.
        final float walletBalance = Float.parseFloat(session.getBalance());
        final float payableAmount = amount - walletBalance;
        if (!walletToggle.isChecked()) {
            walletAmountView.setText("0.00");
            payableAmountView.setText(String.valueOf(amount));
        } else if (walletBalance >= amount) {
            walletAmountView.setText(String.valueOf(amount));
            payableAmountView.setText("0.00");
        } else {
            walletAmountView.setText(String.valueOf(walletBalance));
            payableAmountView.setText(String.valueOf(payableAmount));
        }
        // The listener is replaced on each call and captures this call's amount and balance.
        // Toggling before the first split therefore changes nothing, and later toggles use the
        // latest values.
        walletToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    //Apply the Wallet here.
                    if (walletBalance >= amount) {
                        walletAmountView.setText(String.valueOf(amount));
                        payableAmountView.setText("0.00");
                    } else {
                        walletAmountView.setText(String.valueOf(walletBalance));
                        payableAmountView.setText(String.valueOf(payableAmount));
                    }

                } else {
                    //Undo the selection of wallet here.
                    walletAmountView.setText("0.00");
                    payableAmountView.setText(String.valueOf(amount));
                }
            }
        });
    }

    //This opens an Activity that shows the Plans and Returns the Appropriate Billamount.
    private void openViewPlans(){
        // The plans screen receives the biller id and the circle name and returns an "amount"
        // extra under request code 1.
        Intent plansIntent = new Intent(this, ViewPlansActivity.class);
        plansIntent.putExtra("billerid", selectedBillerId);
        plansIntent.putExtra("circle",locationView.getText().toString());
        startActivityForResult(plansIntent, 1);
    }


}
