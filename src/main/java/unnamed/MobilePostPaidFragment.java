/*
 * Lets the user pick a mobile postpaid biller, optionally fetch or validate the bill, and hand the
 * payment details to a checkout screen. onViewCreated loads the biller list over the network and
 * keeps only the "Mobile Postpaid" category, filling the parallel billers and providerNames lists
 * that the child BillerListFragment picker shows. A pick comes back through onBillerSelected,
 * which resets the per-biller state (reqId, billFetched) and sets up the form. Each tap on the
 * proceed button moves one step along: fetch the bill if the biller requires it, else validate the
 * account if required, else build a Bundle and start BillPayCheckoutActivity. Network replies
 * arrive in Retrofit callbacks that toggle the progress, validating and proceed layouts.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.NewUi.BillPayment.Activities.BillPayCheckoutActivity;
import com.drarinix.NewUi.BillPayment.Activities.MobilePaymentsActivity;
import com.drarinix.models.BillerItemNew;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MobilePostPaidFragment extends Fragment implements BillerListFragment.BillerPickerListener {
    public TextView offerAppliedHeader;
    public RelativeLayout selectProviderLayout;
    public TextView providerNameView;
    public LinearLayout proceedLayout;
    public ProgressBar progressBar;
    public LinearLayout mainLayout;
    public EditText amountInput;
    public LinearLayout validatingLayout;
    public TextView errorView;
    /**
     * Request fragment naming the phone number as a bill parameter; buildBillParams rebuilds it on
     * each biller pick and each proceed tap, and it is sent to the fetch and validate calls and in
     * the checkout Bundle.
     */
    public String billParams;
    public LinearLayout amountHolder;
    public TextView dueDateView;
    public TextView periodView;
    public TextView proceedText;
    public TextView validatingText;
    public String billerId;
    public String phoneNumber;
    /**
     * Set only after a successful fetchBill reply. While false for a biller whose fetch
     * requirement is MANDATORY, the proceed tap fetches instead of paying. onBillerSelected clears
     * it.
     */
    public boolean billFetched = false;
    /**
     * Request id from the last successful bill fetch; an empty string means none. It is forwarded
     * to checkout only together with a fetched bill.
     */
    public String reqId = "";
    /**
     * Null until the first pick; the proceed handler reads its fetch and validation requirements.
     */
    public BillerItemNew selectedBiller;
    /**
     * Tagged text built by convertBillerResponse from the fetched bill, passed to checkout as
     * billerRes.
     */
    public String billerResponse = "";
    /**
     * Parallel to providerNames: the same index in both lists refers to one biller, which lets
     * onBillerSelected look up both by the picker position.
     */
    public ArrayList<BillerItemNew> billers;
    public ArrayList<String> providerNames;

    public MobilePostPaidFragment() {

    }

    /**
     * The fee is 2.07% of the amount rounded to the nearest whole unit, then capped by band: at
     * most 5 up to 1000, at most 15 above 1000 up to 2000, and at most 25 otherwise, which
     * includes amounts of zero or below. For example, 150 gives 3.105, rounded to 3 and under the
     * cap; 1500 gives 31.05, rounded to 31 and capped to 15; 3000 gives 62.1, rounded to 62 and
     * capped to 25.
     */
    public int getFees(float amount) {
        Log.i("MobilePostPaidFragment", "getFees: amount: " + amount);
        int fees = Math.round((float) (amount * 0.0207));
        Log.i("MobilePostPaidFragment", "getFees: fees being charged" + fees);
        if (amount > 0 && amount <= 1000) {
            if (fees > 5) {
                fees = 5;
            }
        } else if (amount > 1000 && amount <= 2000) {
            if (fees > 15) {
                fees = 15;
            }
        } else {
            if (fees > 25) {
                fees = 25;
            }
        }
        return fees;
    }

    /**
     * Wraps each of seven bill fields in a tag of its own name, in a fixed order. A missing key
     * concatenates a null reference, so the tag holds the text null, as in
     * <dueDate>null</dueDate>. Any exception while reading discards the partial text and returns
     * an empty string.
     */
    public final String convertBillerResponse(JSONObject responseObject) {
        String billerResponse = "";
        try {
            //wraps each bill field in a tag named after it
            billerResponse += "<billAmount>" + (responseObject.has("billAmount") ? responseObject.getString("billAmount") : null) + "</billAmount>";
            billerResponse += "<amountOptions>" + (responseObject.has("amountOptions") ? responseObject.getString("amountOptions") : null) + "</amountOptions>";
            billerResponse += "<dueDate>" + (responseObject.has("dueDate") ? responseObject.getString("dueDate") : null) + "</dueDate>";
            billerResponse += "<billDate>" + (responseObject.has("billDate") ? responseObject.getString("billDate") : null) + "</billDate>";
            billerResponse += "<billNumber>" + (responseObject.has("billNumber") ? responseObject.getString("billNumber") : null) + "</billNumber>";
            billerResponse += "<customerName>" + (responseObject.has("customerName") ? responseObject.getString("customerName") : null) + "</customerName>";
            billerResponse += "<billPeriod>" + (responseObject.has("billPeriod") ? responseObject.getString("billPeriod") : null) + "</billPeriod>";
            Log.i("MobilePostPaidFragment", "getBillerResponse: " + billerResponse);
            return billerResponse;
        } catch (Exception ex) {
            Log.i("MobilePostPaidFragment", "getBillerResponse: " + ex.getMessage());
            return "";
        }
    }

    /**
     * Requests the full biller list with an empty argument and keeps only entries whose
     * billerCategory is "Mobile Postpaid", so picker positions index the filtered lists.
     */
    public final void loadBillers() {
        //fetch billers
        ApiService apiService = RestAdapterFactory.getRestAdapter(getContext()).create(ApiService.class);
        apiService.prepaidBillerInfoString("", new Callback<JsonObject>() {
            @Override
            public void success(JsonObject s, Response response) {
                String stringResponse = s.toString();
                // Both lists are replaced before parsing, so a non-"000" reply leaves them empty;
                // a parse error midway leaves only the entries added before it.
                providerNames = new ArrayList<>();
                billers = new ArrayList<>();
                try {
                    progressBar.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);
                    JSONObject billerResponse = new JSONObject(stringResponse);
                    String responseCode = billerResponse.getString("responseCode");
                    // Any other response code leaves both lists empty and shows an error message.
                    if (responseCode.equals("000")) {
                        JSONArray billersJsonArray = billerResponse.getJSONArray("biller");
                        for (int i = 0; i < billersJsonArray.length(); i++) {
                            JSONObject billerObject = billersJsonArray.getJSONObject(i);
                            String billerCategory = billerObject.getString("billerCategory");
                            // getString throws on a missing key, and the catch block turns that
                            // into the error toast.
                            String billerFetchRequired = billerObject.getString("billerFetchRequiremet");
                            if (!billerCategory.equals("Mobile Postpaid")) {
                                continue;
                            }
                            BillerItemNew billerItem = new BillerItemNew();
                            String billerName = billerObject.getString("billerName");
                            String billerId = billerObject.getString("billerId");
                            billerItem.setBillerName(billerName);
                            billerItem.setBillerId(billerId);
                            billerItem.setBillerCategory(billerCategory);
                            billerItem.setBillerFetchRequiremet(billerFetchRequired);
                            String validation = "NO";
                            // When billerSupportBillValidation holds a JSON object rather than a
                            // plain value, validation stays "NO". The proceed handler treats only
                            // the value "MANDATORY" as needing validateAccount.
                            if (!(billerObject.get("billerSupportBillValidation") instanceof JSONObject)) {
                                validation = billerObject.getString("billerSupportBillValidation");
                                Log.i("MobilePostPaidFragment", "success: " + validation);
                            }
                            billerItem.setBillerSupportValidation(validation);
                            billers.add(billerItem);
                            providerNames.add(billerName);
                        }
                    }
                    else if (getContext() != null)
                        Toast.makeText(getContext(), "Some error occurred, please reload the page", Toast.LENGTH_LONG).show();
                } catch (Exception ex) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "Some error occurred, please reload the page", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // mainLayout is shown even on failure so the form stays reachable. getContext() is
                // checked because the callback can arrive after the fragment is detached.
                progressBar.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                if (getContext() != null)
                    Toast.makeText(getContext(), "Some error occurred, please reload the page", Toast.LENGTH_LONG).show();
                Log.i("MobilePostPaidFragment", "Prepaid : failure: " + error.getMessage());
            }
        });
    }

    /**
     * Fetches the current bill for selectedBiller using the device id from PreferenceStore and
     * billParams, so a biller must already be picked. The validating panel replaces the proceed
     * button until a reply arrives, so the button cannot be tapped again in the meantime.
     */
    public final void fetchBill() {
        errorView.setVisibility(View.GONE);
        validatingLayout.setVisibility(View.VISIBLE);
        validatingText.setText("Fetching Bill");
        proceedLayout.setVisibility(View.GONE);
        ApiService apiService = RestAdapterFactory.getRestAdapter(getContext()).create(ApiService.class);
        final PreferenceStore userSession = new PreferenceStore(getContext());
        apiService.fetchBillasJson(selectedBiller.getBillerId(), userSession.getImeiId(), billParams, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject s, Response response) {
                validatingLayout.setVisibility(View.GONE);
                Log.i("MobilePostPaidFragment", "success: " + s);
                try {
                    proceedLayout.setVisibility(View.VISIBLE);
                    JSONObject response1 = new JSONObject(s.toString());
                    String responseCode = response1.getString("responseCode");
                    // On "000", the fetched amount, period and due date are shown, reqId is stored
                    // and billFetched is set, so the next proceed tap skips the fetch and goes on
                    // to validation or checkout.
                    if (responseCode.equals("000")) {
                        JSONObject billerResponse = response1.getJSONObject("billerResponse");
                        MobilePostPaidFragment.this.billerResponse = convertBillerResponse(billerResponse);
                        String billAmount = billerResponse.getString("billAmount");

                        amountHolder.setVisibility(View.VISIBLE);
                        String amountString = AmountFormatter.format(billAmount);
                        amountInput.setText(amountString);
                        String billPeriod = billerResponse.getString("billPeriod");
                        periodView.setText("Period: " + billPeriod);
                        periodView.setVisibility(View.VISIBLE);
                        String dueDate = billerResponse.getString("dueDate");
                        dueDateView.setText("Due date: " + dueDate);
                        dueDateView.setVisibility(View.VISIBLE);
                        proceedText.setText("Proceed to Recharge");
                        reqId = response1.getString("reqId");
                        billFetched = true;
                        // Locks the amount input to the fetched bill amount; onBillerSelected
                        // unlocks it again.
                        amountInput.setEnabled(false);
                        amountInput.setFocusable(false);
                    } else {
                        // A reply with any other code is read as errorInfo.error.errorMessage; if
                        // that path is absent, the JSONException branch only logs it.
                        JSONObject errorInfo = response1.getJSONObject("errorInfo");
                        JSONObject theError = errorInfo.getJSONObject("error");
                        String errorMessage = theError.getString("errorMessage");
                        errorView.setVisibility(View.VISIBLE);
                        errorView.setText(errorMessage);
                    }
                } catch (JSONException e) {
                    Log.i("MobilePostPaidFragment", "success: " + e.getMessage());
                    proceedLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                validatingLayout.setVisibility(View.GONE);
                proceedLayout.setVisibility(View.VISIBLE);
                if (getContext() != null)
                    Toast.makeText(getContext(), "Some error occurred, please try again", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Called by BillerListFragment with an index into the billers and providerNames lists.
     * Resetting reqId and billFetched keeps state fetched for a previous biller from being reused
     * with the new one.
     */
    @Override
    public void onBillerSelected(int position) {
        reqId = "";
        errorView.setVisibility(View.GONE);
        Log.i("MobilePostPaidFragment", "position: " + position);
        billerId = billers.get(position).getBillerId();
        providerNameView.setText(providerNames.get(position));
        selectedBiller = billers.get(position);
        billFetched = false;
        // Billers whose fetch requirement is MANDATORY hide the amount field and relabel the
        // button "Fetch Bill", since the amount comes from the fetched bill; other billers take a
        // typed amount.
        if (selectedBiller.getBillerFetchRequiremet().equals("MANDATORY")) {
            Log.i("MobilePostPaidFragment", "position: need to fetch bill");
            amountHolder.setVisibility(View.GONE);
            proceedText.setText("Fetch Bill");
        } else {
            proceedText.setText("Proceed to Recharge");
            amountHolder.setVisibility(View.VISIBLE);
        }
        periodView.setVisibility(View.GONE);
        dueDateView.setVisibility(View.GONE);
        //build params
        buildBillParams();
        Log.i("MobilePostPaidFragment", "params: " + billParams);
        // Undoes the lock that a successful fetchBill puts on the amount input.
        amountInput.setFocusable(true);
        amountInput.setFocusableInTouchMode(true);
        amountInput.setEnabled(true);
    }

    /**
     * Produces one input element, such as <input><paramName>Mobile
     * Number</paramName><paramValue>9876543210</paramValue></input>. One specific biller id gets a
     * different parameter name. billerId must already be set by onBillerSelected, and a null
     * phoneNumber is concatenated as the text null.
     */
    public void buildBillParams() {
        billParams = "";
        billParams = "<input>";
        if (billerId.equals("IDEA00000NAT01")) {
            billParams += "<paramName>" + "Customer Mobile Number" + "</paramName>";
        } else {
            billParams += "<paramName>" + "Mobile Number" + "</paramName>";
        }
        billParams += "<paramValue>" + phoneNumber + "</paramValue>";
        billParams += "</input>";
    }

    /**
     * Asks the server to validate the account for billerId with the same params. On success it
     * goes straight to checkout with the typed amount, its fee and the reqId taken from the
     * validation reply rather than any fetched one.
     */
    public final void validateAccount() {
        try {
            errorView.setVisibility(View.GONE);
            proceedLayout.setVisibility(View.GONE);
            validatingLayout.setVisibility(View.VISIBLE);
            validatingText.setText("Validating Account");

            PreferenceStore userSession = new PreferenceStore(getContext());
            ApiService apiService = RestAdapterFactory.getRestAdapter(getActivity()).create(ApiService.class);
            apiService.billValidate(billerId, userSession.getImeiId(), billParams, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject s, Response response) {
                    validatingLayout.setVisibility(View.GONE);
                    proceedLayout.setVisibility(View.VISIBLE);
                    // errorView is shown for both outcomes: green success text, or the red
                    // complianceReason.
                    errorView.setVisibility(View.VISIBLE);
                    String jsonObject = s.toString();
                    try {
                        JSONObject validationResponse = new JSONObject(jsonObject);
                        // Success is recognized only when responseReason equals "Successful"; any
                        // other value shows complianceReason.
                        if (validationResponse.getString("responseReason").equals("Successful")) {
                            //account verified
                            String message = "Number Verified!";
                            errorView.setText(message);
                            errorView.setTextColor(getResources().getColor(R.color.pleasant_green));
                            amountInput.setVisibility(View.VISIBLE);
                            proceedLayout.setVisibility(View.VISIBLE);
                            Bundle paybundle = new Bundle();
                            paybundle.putString("bill_category", "Mobile Postpaid");
                            paybundle.putString("biller_name", providerNameView.getText().toString());
                            paybundle.putString("biller_id", billerId);
                            paybundle.putString("actual_amount", amountInput.getText().toString());
                            // The fee comes from getFees on the parsed amount text; for example,
                            // 500 gives 10.35, rounded to 10 and capped to 5.
                            paybundle.putString("bill_fees", String.valueOf(getFees(Float.parseFloat(amountInput.getText().toString()))));
                            paybundle.putString("bill_details", phoneNumber);
                            paybundle.putString("bill_params", billParams);
                            String responseTransactionId = validationResponse.getString("reqId");
                            paybundle.putString("reqId", responseTransactionId);
                            //launch payment process
                            Intent startIntent = new Intent(getContext(), BillPayCheckoutActivity.class);
                            startIntent.putExtras(paybundle);
                            startActivity(startIntent);
                        } else {
                            //unverified
                            String message = validationResponse.getString("complianceReason");
                            errorView.setText(message);
                            errorView.setTextColor(getResources().getColor(R.color.red));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.d("MobilePostPaidFragment", "success: " + s);
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d("MobilePostPaidFragment", "failure: " + error.getMessage());
                    validatingLayout.setVisibility(View.GONE);
                    proceedLayout.setVisibility(View.VISIBLE);
                    if (getContext() != null)
                        Toast.makeText(getContext(), "Some error occurred, please try again", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception ex) {
            // Catches only exceptions raised while issuing the request, not those raised later
            // inside the callbacks.
            FirebaseCrash.log("" + ex.getMessage() + " Stack trace: " + ex.getStackTrace());
        }
    }

    /**
     * Reads the number from the host activity, so the cast requires the fragment to be hosted by
     * MobilePaymentsActivity. The proceed handler treats a null result as no contact chosen.
     */
    public void loadPhoneNumber() {
        MobilePaymentsActivity activity = (MobilePaymentsActivity) getActivity();
        phoneNumber = activity.getPhoneNumber();
    }

    /**
     * Runs when a child fragment attaches. Registering here lets the BillerListFragment dialog
     * opened from the provider row deliver picks to onBillerSelected.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (fragment instanceof BillerListFragment) {
            BillerListFragment billerListFragment
                    = (BillerListFragment) fragment;
            billerListFragment.setPickerListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mobile_post_paid, container, false);
        // Views are bound here before onViewCreated and any network callback read them.
        offerAppliedHeader = view.findViewById(R.id.offer_applied_header);
        selectProviderLayout = view.findViewById(R.id.select_provider);
        providerNameView = view.findViewById(R.id.provider_name);
        proceedLayout = view.findViewById(R.id.proceed_to_recharge);
        progressBar = view.findViewById(R.id.progress_download_list);
        mainLayout = view.findViewById(R.id.main_layout);
        amountInput = view.findViewById(R.id.bill_amount);
        validatingLayout = view.findViewById(R.id.validating_account);
        errorView = view.findViewById(R.id.error_definition);
        amountHolder = view.findViewById(R.id.amount_holder);
        dueDateView = view.findViewById(R.id.bill_due_date);
        periodView = view.findViewById(R.id.bill_period);
        proceedText = view.findViewById(R.id.proceed_to_recharge_text);
        validatingText = view.findViewById(R.id.account_validating_text);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        offerAppliedHeader.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The biller load starts here, so the provider picker has data only after its success
        // callback has run.
        loadBillers();
        selectProviderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BillerListFragment frag = new BillerListFragment();
                // providerNames is reassigned by each successful loadBillers reply, so the picker
                // gets the list held at the time of the tap.
                frag.setBillerNames(providerNames);
                frag.show(MobilePostPaidFragment.this.getChildFragmentManager(), frag.getTag());
            }
        });
        // Each tap checks its inputs in order (contact chosen, 10-digit number, amount for
        // non-fetch billers, provider chosen) and stops at the first failure with a toast.
        proceedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    loadPhoneNumber();
                    Toast dueToast;
                    if (phoneNumber == null) {
                        dueToast = Toast.makeText(getContext(), "Please select a contact", Toast.LENGTH_SHORT);
                        dueToast.show();
                    } else if (phoneNumber.length() != 10) {
                        dueToast = Toast.makeText(getContext(), "Phone number must be 10 digits", Toast.LENGTH_SHORT);
                        dueToast.show();
                    } else if (amountInput.getText().toString().isEmpty() && selectedBiller != null && !selectedBiller.getBillerFetchRequiremet().equals("MANDATORY")) {
                        dueToast = Toast.makeText(getContext(), "Please enter an amount", Toast.LENGTH_SHORT);
                        dueToast.show();
                    } else if (!providerNameView.getText().toString().equals("Select Provider")) {
                        // Rebuilt now that loadPhoneNumber has refreshed phoneNumber.
                        buildBillParams();
                        // For a biller needing both a fetch and validation, the first tap fetches
                        // and the tap after a successful fetch calls validateAccount; a biller
                        // needing neither goes straight to checkout.
                        if (selectedBiller.getBillerFetchRequiremet().equals("MANDATORY") && !(billFetched)) {
                            Log.i("MobilePostPaidFragment", "onClick: fetching bill: " + billFetched);
                            fetchBill();
                        } else {
                            if (selectedBiller.getBillerSupportValidation().equals("MANDATORY")) {
                                //validate account
                                validateAccount();
                            } else {
                                Bundle paybundle = new Bundle();
                                paybundle.putString("bill_category", "Mobile Postpaid");
                                paybundle.putString("biller_name", providerNameView.getText().toString());
                                paybundle.putString("biller_id", billerId);
                                paybundle.putString("actual_amount", amountInput.getText().toString());
                                paybundle.putString("bill_fees", String.valueOf(getFees(Float.parseFloat(amountInput.getText().toString()))));
                                paybundle.putString("bill_details", phoneNumber);
                                paybundle.putString("bill_params", billParams);
                                // reqId and the fetched bill data go to checkout only for
                                // MANDATORY-fetch billers after a successful fetch; otherwise
                                // reqId is sent as an empty string.
                                if (!selectedBiller.getBillerFetchRequiremet().equals("MANDATORY") || reqId.isEmpty()) {
                                    paybundle.putString("reqId", "");
                                } else {
                                    // A minus sign anywhere in the amount text blocks checkout and
                                    // sets an error on the field.
                                    if (amountInput.getText().toString().contains("-")) {
                                        amountInput.setError("The amount needs to be valid");
                                        return;
                                    }
                                    paybundle.putString("reqId", reqId);
                                    paybundle.putString("billerRes", billerResponse);
                                    paybundle.putBoolean("isBillPayment", true);
                                }
                                //launch payment process
                                Intent startIntent = new Intent(getContext(), BillPayCheckoutActivity.class);
                                startIntent.putExtras(paybundle);
                                startActivity(startIntent);
                            }
                        }
                    } else {
                        dueToast = Toast.makeText(getContext(), "Please Select a provider", Toast.LENGTH_SHORT);
                        dueToast.show();
                    }
                    Log.i("MobilePostPaidFragment", "onClick: params: " + billParams);
                } catch (Exception ex) {
                    // Any exception from the steps above, such as an amount that does not parse,
                    // is only logged, and the tap does nothing further.
                    Log.i("MobilePostPaidFragment", "onClick: " + ex.getMessage());
                }
            }
        });
    }
}
