/*
 * Runs a landline postpaid bill payment screen: the user picks a biller, fills in its one or two
 * input fields, and is sent to BillPayCheckoutActivity. On creation, loadBillers downloads every
 * biller and keeps only the "Landline Postpaid" ones, storing names and biller objects at matching
 * indexes. BillerListFragment shows the names and calls onBillerSelected with an index, which sets
 * selectedBiller and shapes the form. Each proceed tap checks the inputs, rebuilds billDetails and
 * the XML billParams, then does one of three things: fetches the bill for MANDATORY billers, calls
 * the validation API, or opens checkout directly. Mutable fields such as actualAmount,
 * billFetched, fetchedParams, requestId and billerResponse carry state between taps and the
 * asynchronous callbacks.
 */
package com.drarinix.NewUi.BillPayment.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.models.BillerItemNew;
import com.drarinix.models.ParamInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.AmountFormatter;
import unnamed.ApiService;
import android.support.v4.app.Fragment;
import unnamed.BillerListFragment;
import unnamed.PreferenceStore;
import unnamed.RestAdapterFactory;

public class LandLinePaymentsActivity extends AppCompatActivity implements BillerListFragment.BillerPickerListener{

    public RelativeLayout operatorContainer;
    public LinearLayout proceedContainer;
    public TextView operatorNameView, dueDateView, periodView;
    public TextView proceedText;
    public TextInputLayout param1Layout, param2Layout, amountLayout;
    public View backButton;
    /**
     * Set only by onBillerSelected and null until then; the proceed handler and most helpers
     * dereference it.
     */
    public BillerItemNew selectedBiller;
    public ProgressBar progressBar;
    /**
     * Filled alongside operatorNames, so the picker position of a name is also the index of its
     * biller here.
     */
    public ArrayList<BillerItemNew> billers;
    public ArrayList<String> operatorNames;
    /**
     * Reassigned for every matching biller in loadBillers, so each biller keeps its own list.
     */
    public ArrayList<ParamInfo> paramInfoList;
    /**
     * XML input blocks rebuilt by buildBillParams on each tap; sent to the fetch and validate APIs
     * and passed to checkout.
     */
    public String billParams;
    /**
     * Request id from the last successful fetch; cleared whenever a different biller is picked.
     */
    public String requestId;
    /**
     * actualAmount is the amount string handed to checkout and is reset to "" after each launch;
     * billerResponse holds the XML from getBillerResponse.
     */
    public String actualAmount = "", billDetails = "", billerResponse;
    /**
     * True only after a successful fetchBill for the current biller; onBillerSelected resets it.
     */
    public boolean billFetched = false;
    /**
     * The billParams that the last successful fetch was sent with; comparing against it forces a
     * new fetch if the inputs changed afterwards.
     */
    private String fetchedParams;
    /**
     * Only used to report exceptions caught in the proceed handler, and only when it is non-null.
     */
    public FirebaseAnalytics analytics;
    // initialize all UI components on the screen
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_land_line_payments);

        // Window.setStatusBarColor exists only from API 21, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.billpay_blue));
        }

        operatorContainer = (RelativeLayout) findViewById(R.id.select_operator);
        param1Layout = (TextInputLayout) findViewById(R.id.param1);
        param2Layout = (TextInputLayout) findViewById(R.id.param2);
        operatorNameView = (TextView) findViewById(R.id.operator_name);
        proceedContainer = (LinearLayout) findViewById(R.id.proceed_to_recharge);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        amountLayout = (TextInputLayout) findViewById(R.id.amount);
        proceedText = (TextView) findViewById(R.id.proceed_to_recharge_text);
        dueDateView = (TextView) findViewById(R.id.bill_due_date);
        periodView = (TextView) findViewById(R.id.bill_period);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        operatorContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new picker is built on each tap with the current operatorNames, so it always
                // lists what the last load returned.
                BillerListFragment billerListFragment = new BillerListFragment();
                billerListFragment.setBillerNames(operatorNames);
                billerListFragment.show(getSupportFragmentManager(), billerListFragment.getTag());
            }
        });

        // The request is asynchronous; billers and operatorNames stay unset until its success
        // callback runs.
        loadBillers();
        // Any exception thrown inside this handler, such as a NumberFormatException from a
        // non-numeric amount, is logged and reported to analytics only; no screen is opened.
        proceedContainer.setOnClickListener(view -> {
            try {
                if(validateInputs()){
                    // After a successful fetch, actualAmount already holds the bill amount.
                    // Otherwise it is read here from param1 when param1's hint is exactly
                    // "Amount", and from the amount field in every other case.
                    if (actualAmount.isEmpty() || !billFetched) {
                        if (param1Layout.getHint().toString().equals("Amount")) {
                            actualAmount = param1Layout.getEditText().getText().toString();
                        } else {
                            actualAmount = amountLayout.getEditText().getText().toString();
                        }
                    }
                    Log.i("LandlinePayments", "onClick: validated");
                    // Both are rebuilt from the current field text before the fetch check, so
                    // billParams can be compared with fetchedParams to detect edited inputs.
                    updateBillDetails();
                    buildBillParams();
                    // For a MANDATORY fetch requirement, the first tap only fetches the bill.
                    // fetchBill sets billFetched on success, so the next tap with the same params
                    // goes on to checkout.
                    if (selectedBiller.getBillerFetchRequiremet().equals("MANDATORY") && (!billFetched || !billParams.equals(fetchedParams))) {
                        Log.i("LandlinePayments", "onClick: fetching bill");
                        fetchBill();
                    } else {
                        // Validation is called unless the flag is exactly "NO"; loadBillers stores
                        // "NO" when the server sends the flag as an object.
                        if(!selectedBiller.getBillerSupportValidation().equals("NO")){
                            validateBill();
                        }
                        else{
                            Log.i("LandlinePayments", "onClick: " + billParams);
                            Bundle bundle = new Bundle();
                            // put bill payment specific details into the checkout bundle
                            bundle.putString("bill_category", "Landline Postpaid");
                            bundle.putString("biller_name", selectedBiller.getBillerName());
                            bundle.putString("biller_id", selectedBiller.getBillerId());
                            Log.i("LandlinePayments", "onCreate: " + actualAmount);
                            bundle.putString("actual_amount", actualAmount);
                            // The fee comes from actualAmount parsed as a float; for example,
                            // "800" gives a fee of 5 via getFees.
                            bundle.putString("bill_fees", String.valueOf(getFees(Float.parseFloat(actualAmount))));
                            bundle.putString("bill_details", billDetails);
                            bundle.putString("bill_params", billParams);
                            if (selectedBiller.getBillerFetchRequiremet().equals("MANDATORY")) {
                                // For MANDATORY billers the amount field holds the fetched bill
                                // amount; any "-" in it, as in a negative balance, sets an error
                                // and stops before checkout.
                                if (amountLayout.getEditText().getText().toString().contains("-")) {
                                    amountLayout.setError("The amount needs to be valid");
                                    return;
                                } else {
                                    // Both values come from the last successful fetchBill, which
                                    // billFetched and the fetchedParams check guarantee for this
                                    // tap.
                                    bundle.putString("reqId", requestId);
                                    bundle.putString("billerRes", billerResponse);
                                    bundle.putBoolean("isBillPayment", true);
                                }
                            } else {
                                // Billers that do not require a fetch send an empty request id and
                                // no biller response.
                                bundle.putString("reqId", "");
                            }
                            final Intent intent = new Intent(this, BillPayCheckoutActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // Cleared so the next tap reads the amount from the fields again
                            // instead of reusing this one.
                            actualAmount = "";
                        }

                    }

                }
            } catch (Exception e) {
                Bundle bundle = new Bundle();
                bundle.putString("exception_message", e.getMessage());
                bundle.putString("stack_trace", Log.getStackTraceString(e));
                if (analytics != null) {
                    analytics.logEvent("exceptions",bundle);
                }
                Log.i("LandlinePayments", "onClick: " + e.getMessage());
            }
        });
    }

    //  fetch all the billers available for Postpaid
    public final void loadBillers() {
        // Progress spins until a callback hides it or closes the screen.
        progressBar.setIndeterminate(true);

        ApiService apiService = RestAdapterFactory.createLoggingRestAdapter(this).create(ApiService.class);
        // The response lists billers of every category; success filters out all but landline
        // postpaid ones.
        apiService.prepaidBillerInfoString("", new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {

                // The operator selector is shown only once a response arrives.
                progressBar.setVisibility(View.GONE);
                operatorContainer.setVisibility(View.VISIBLE);
                String jsonResponse = jsonObject.toString();
                // The lists are recreated on each success, so a reload replaces the old entries
                // instead of appending to them.
                operatorNames = new ArrayList<>();
                billers = new ArrayList<>();
                paramInfoList = new ArrayList<>();
                try {
                    JSONObject jsonResponseObject = new JSONObject(jsonResponse);
                    String responseCode = jsonResponseObject.getString("responseCode");
                    // "000" is the only response code treated as success. Any other code shows
                    // an error and closes the screen.
                    if (responseCode.equals("000")) {

                        JSONArray billerArray = jsonResponseObject.getJSONArray("biller");
                        for (int i = 0; i < billerArray.length(); i++) {

                            JSONObject billerObject = billerArray.getJSONObject(i);
                            String billerCategory = billerObject.getString("billerCategory");
                            // The category must match exactly; other categories are skipped.
                            if (billerCategory.equals("Landline Postpaid")) {
                                String billerFetchRequiremet = billerObject.getString("billerFetchRequiremet");
                                // A fresh list is needed because the list object itself is stored
                                // in the biller; reusing one would make billers share parameters.
                                paramInfoList = new ArrayList<>();
                                BillerItemNew biller = new BillerItemNew();
                                String billerName = billerObject.getString("billerName");
                                String billerId = billerObject.getString("billerId");
                                biller.setBillerName(billerName);
                                biller.setBillerId(billerId);
                                biller.setBillerCategory(billerCategory);
                                biller.setBillerFetchRequiremet(billerFetchRequiremet);
                                Log.i("LandlinePayments", "success: " + billerName + billerFetchRequiremet);

                                //saving bill validation flag
                                Object validationBillObject = billerObject.get("billerSupportBillValidation");
                                // The flag may arrive as an object or as a string; an object is
                                // stored as "NO", which makes the proceed handler skip
                                // validateBill.
                                if (validationBillObject instanceof JSONObject) {
                                    biller.setBillerSupportValidation("NO");
                                } else {
                                    String billValidationFlag = billerObject.getString("billerSupportBillValidation");
                                    biller.setBillerSupportValidation(billValidationFlag);
                                    Log.i("LandlinePayments", "success: " + billerId);

                                }


                                JSONObject billerInputParamsObject = billerObject.getJSONObject("billerInputParams");

                                Object o = billerInputParamsObject.get("paramInfo");

                                // paramInfo is a single object for a one-field biller and an array
                                // for several; any other type leaves the biller with an empty
                                // list.
                                if (o instanceof JSONObject) {

                                    JSONObject object = billerInputParamsObject.getJSONObject("paramInfo");
                                    String paramName = object.getString("paramName");
                                    ParamInfo paramInfo = new ParamInfo();
                                    paramInfo.setParamName(paramName);
                                    Log.i("LandlinePayments", " object: paramName: " + paramName);
                                    paramInfoList.add(paramInfo);
                                } else if (o instanceof JSONArray) {
                                    ParamInfo paramInfo;

                                    JSONArray paramInfoArray = billerInputParamsObject.getJSONArray("paramInfo");
                                    for (int j = 0; j < paramInfoArray.length(); j++) {
                                        JSONObject listItem = paramInfoArray.getJSONObject(j);
                                        paramInfo = new ParamInfo();
                                        String paramName = listItem.getString("paramName");
                                        paramInfo.setParamName(paramName);
                                        Log.i("LandlinePayments", "listItem: paramName " + paramInfo.getParamName());
                                        paramInfoList.add(paramInfo);
                                    }
                                }

                                biller.setParamInfoList(paramInfoList);
                                // Name and biller are appended together so their indexes stay
                                // aligned for onBillerSelected.
                                billers.add(biller);
                                operatorNames.add(billerName);
                            }
                        }
                    } else {
                        // Only response code "000" counts as success; anything else shows a toast
                        // and closes the screen.
                        Toast.makeText(LandLinePaymentsActivity.this, "Some error occurred please try again", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (Exception e) {
                    // Any missing key in any landline entry throws here, so the whole list is
                    // discarded and the screen closes.
                    Log.i("LandlinePayments", "success: " + e.getMessage());
                    Toast.makeText(LandLinePaymentsActivity.this, "Some error occurred please try again", Toast.LENGTH_SHORT).show();
                    finish();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // Network or server failure also closes the screen, since nothing can be picked
                // without billers.
                Log.i("LandlinePayments", "Prepaid : failure: " + error.getMessage());
                Toast.makeText(LandLinePaymentsActivity.this, "Some error occurred please try again", Toast.LENGTH_SHORT).show();
                finish();
            }
        });


    }

    //calculates fees for the entered value
    public int getFees(float recharge_amount){

        Log.i("LandlinePayments","getFees: amount: "+ recharge_amount);
        // The base fee is 2.07% rounded to the nearest whole unit; for example, 1500 gives 31.05,
        // which rounds to 31.
        int recharge_fees = Math.round((float) (recharge_amount * 0.0207));
        Log.i("LandlinePayments","getFees: fees being charged" + recharge_fees);

        // Caps by tier: up to 1000 the fee is at most 5 (800 gives 17, capped to 5), above 1000 up
        // to 2000 at most 15 (1500 gives 31, capped to 15), and above that at most 25 (3000 gives
        // 62, capped to 25); zero or negative amounts fall into the last tier.
        if (recharge_amount <= 1000 && recharge_amount > 0) {
            if (recharge_fees > 5) {
                recharge_fees = 5;
            }
        }else if(recharge_amount <= 2000 && recharge_amount > 1000) {
            if (recharge_fees > 15) {
                recharge_fees = 15;
            }
        }else{
            if (recharge_fees > 25) {
                recharge_fees = 25;
            }
        }
        return recharge_fees;
    }

    // validate the input fields for the selected biller
    public final boolean validateInputs() {

        Log.i("LandlinePayments", "validatedFunction: method is invoked");

        // The first field is always required, whatever the biller.
        if (param1Layout.getEditText().getText().toString().length() == 0) {
            param1Layout.setError("Required");
            return false;
        }
        // The second field is required only for billers with at least two parameters; extra
        // parameters beyond two are never shown or checked.
        if (selectedBiller.getParamInfoList().size() > 1) {

            if (param2Layout.getEditText().getText().toString().length() == 0) {
            param2Layout.setError("Required");
            return false;
            }
        }
        // MANDATORY billers hide the amount field and get the amount from fetchBill, so only other
        // billers must have it typed in.
        if(!selectedBiller.getBillerFetchRequiremet().equals("MANDATORY")){
            Log.i("LandlinePayments", "validatedFunction:  not fetch");
            if (amountLayout.getEditText().getText().toString().length() == 0) {
                amountLayout.setError("Please enter an amount");
                return false;
            }
        }

        return true;
    }

    //display the input fields when an operator is selected
    public final void showParamFields() {
        param1Layout.setVisibility(View.VISIBLE);

        // This hint is also what updateBillDetails uses as the label and what the proceed handler
        // compares with "Amount".
        param1Layout.setHint(selectedBiller.getParamInfoList().get(0).getParamName());

        // With a single parameter, param2 stays hidden because onBillerSelected hides both before
        // calling this.
        if (selectedBiller.getParamInfoList().size() > 1) {
            param2Layout.setVisibility(View.VISIBLE);
            param2Layout.setHint(selectedBiller.getParamInfoList().get(1).getParamName());
        }
        }

    //clear all input fields
    public final void clearInputs() {
            // All three fields are cleared, including hidden ones, so nothing typed for the
            // previous biller is carried over.
            param1Layout.getEditText().setText("");
            param2Layout.getEditText().setText("");
            amountLayout.getEditText().setText("");
        }

    //Build bill params specifically for bill payment
    public final void buildBillParams() {

        // For example, parameter "Account" with value "A&B" gives
        // <input><paramName>Account</paramName><paramValue>A&amp;B</paramValue></input>. A second
        // input block is appended only for billers with more than one parameter.
        billParams = "<input>";
        billParams += "<paramName>" + escapeXml(selectedBiller.getParamInfoList().get(0).getParamName()) + "</paramName>";
        billParams += "<paramValue>" + escapeXml(param1Layout.getEditText().getText().toString()) + "</paramValue>";
        billParams += "</input>";

        if (selectedBiller.getParamInfoList().size() > 1) {

            billParams += "<input>";
            billParams += "<paramName>" + escapeXml(selectedBiller.getParamInfoList().get(1).getParamName()) + "</paramName>";
            billParams += "<paramValue>" + escapeXml(param2Layout.getEditText().getText().toString()) + "</paramValue>";
            billParams += "</input>";
        }

    }

    /**
     * TextUtils.htmlEncode replaces &, <, >, quotes and apostrophes with entities; null is passed
     * through, and concatenating it writes the text "null".
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        return TextUtils.htmlEncode(value);
    }

    //Build bill details to display on checkout screen
    public final void updateBillDetails() {

        // Alternating label and value lines; for example, hint "Account" and value "12345" give
        // "Account\n12345", and a second parameter adds two more lines.
        billDetails = param1Layout.getHint().toString() + "\n" + param1Layout.getEditText().getText().toString();
        if (selectedBiller.getParamInfoList().size() > 1) {
            billDetails += ("\n" + param2Layout.getHint().toString() + "\n" + param2Layout.getEditText().getText().toString());
        }

    }

    //validate bill for the selected biller
    public final void validateBill() {
        // The proceed button is hidden while the request runs so it cannot be tapped again; both
        // callbacks show it again.
        proceedContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        PreferenceStore preferenceStore = new PreferenceStore(this);
        ApiService apiService = RestAdapterFactory.createLoggingRestAdapter(this).create(ApiService.class);
        // The server checks billParams for this biller; actualAmount must already be set by the
        // proceed handler, because success parses it.
        apiService.billValidate(selectedBiller.getBillerId(), preferenceStore.getImeiId(), billParams, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                progressBar.setVisibility(View.GONE);
                proceedContainer.setVisibility(View.VISIBLE);
                String jsonResponse = jsonObject.toString();
                try {
                    JSONObject jsonResponseObject = new JSONObject(jsonResponse);
                    String responseReason = jsonResponseObject.getString("responseReason");
                    // Only the exact reason "Successful" leads to checkout, using the reqId from
                    // this validation response rather than the requestId field.
                    if (responseReason.equals("Successful")) {
                        updateBillDetails();
                        amountLayout.setVisibility(View.VISIBLE);
                        proceedContainer.setVisibility(View.VISIBLE);
                        Bundle bundle = new Bundle();
                        // put bill payment specific details into the checkout bundle
                        bundle.putString("bill_category", "Landline Postpaid");
                        bundle.putString("biller_name", selectedBiller.getBillerName());
                        bundle.putString("biller_id", selectedBiller.getBillerId());
                        bundle.putString("actual_amount", actualAmount);
                        bundle.putString("bill_fees", String.valueOf(getFees(Float.parseFloat(actualAmount))));
                        bundle.putString("bill_details", billDetails);
                        bundle.putString("bill_params", billParams);
                        bundle.putString("reqId", jsonResponseObject.getString("reqId"));
                        final Intent intent = new Intent(LandLinePaymentsActivity.this, BillPayCheckoutActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        actualAmount = "";

                    } else {
                        // Any other reason is shown as an error on the first field and the user
                        // stays on the form.
                        String complianceReason = jsonResponseObject.getString("complianceReason");
                        param1Layout.setError(complianceReason);
                    }

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }

                Log.d("LandlinePayments", "success: " + jsonObject);

            }

            @Override
            public void failure(RetrofitError error) {

                Log.d("LandlinePayments", "failure: " + error.getMessage());
                progressBar.setVisibility(View.GONE);
                proceedContainer.setVisibility(View.VISIBLE);
                Toast.makeText(LandLinePaymentsActivity.this, "Some error occurred please try again", Toast.LENGTH_SHORT).show();

            }
        });

    }

    // fetch the bill for the selected biller using fetch bill API
    public final void fetchBill() {
        // Unlike validateBill, the proceed button stays visible during the fetch.
        progressBar.setVisibility(View.VISIBLE);
        PreferenceStore preferenceStore = new PreferenceStore(this);
        ApiService apiService = RestAdapterFactory.createLoggingRestAdapter(this).create(ApiService.class);
        // Snapshot of the params actually sent, so fetchedParams matches this request even if
        // billParams is rebuilt before the response arrives.
        final String fetchParams = billParams;
        apiService.fetchBillasJson(selectedBiller.getBillerId(), preferenceStore.getImeiId(), billParams, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {

                Log.i("LandlinePayments", "success: " + jsonObject);
                progressBar.setVisibility(View.GONE);

                try {
                    JSONObject jsonResponseObject = new JSONObject(jsonObject.toString());
                    // Only response code "000" means the bill was found; otherwise the server's
                    // error message is shown on the first field.
                    if (jsonResponseObject.getString("responseCode").equals("000")) {
                        Log.i("LandlinePayments", "success: " + "inputParams " + jsonResponseObject.getJSONObject("inputParams"));
                        JSONObject billerResponseObject = jsonResponseObject.getJSONObject("billerResponse");
                        Log.i("LandlinePayments", "success: " + billerResponseObject);
                        billerResponse = getBillerResponse(billerResponseObject);
                        // The formatted amount is shown in the now-visible amount field and stored
                        // in actualAmount for the next tap.
                        String billAmount = AmountFormatter.format(billerResponseObject.getString("billAmount"));
                        amountLayout.setVisibility(View.VISIBLE);
                        amountLayout.getEditText().setText(billAmount);
                        actualAmount = billAmount;
                        String billPeriod = billerResponseObject.getString("billPeriod");
                        periodView.setText("Period: " + billPeriod);
                        periodView.setVisibility(View.VISIBLE);
                        String dueDate = billerResponseObject.getString("dueDate");
                        dueDateView.setText("Due date: " + dueDate);
                        dueDateView.setVisibility(View.VISIBLE);
                        // The button text switches, since the next tap with unchanged inputs goes
                        // to checkout instead of fetching again.
                        proceedText.setText("Proceed to Recharge");
                        requestId = jsonResponseObject.getString("reqId");
                        // Set last, after every read above has succeeded, so a JSONException part
                        // way through leaves billFetched false and the next tap fetches again.
                        fetchedParams = fetchParams;
                        billFetched = true;
                    } else {
                        // Expects errorInfo.error.errorMessage; a differently shaped error throws
                        // and is handled by the catch below.
                        JSONObject errorObject = jsonResponseObject.getJSONObject("errorInfo").getJSONObject("error");
                        String errorMessage = errorObject.getString("errorMessage");
                        param1Layout.setError(errorMessage);
                    }

                } catch (JSONException e) {
                    Log.i("LandlinePayments", "success: " + e.getMessage());
                    // The button is shown again so the user can retry after a response that could
                    // not be parsed.
                    proceedContainer.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(LandLinePaymentsActivity.this, "Some error occurred please try again", Toast.LENGTH_SHORT).show();
            }
        });

    }

    //extract essential elements from the bill response
    // extract all the tags and values from billerResponse and convert it into xml format
    public final String getBillerResponse(JSONObject billerResponseObject) {

        // Builds seven tags in a fixed order; a missing key becomes null, and concatenation then
        // writes it as text, such as <dueDate>null</dueDate>.
        String billerResponseString = "";

        try {
            String billAmount = billerResponseObject.has("billAmount") ? billerResponseObject.getString("billAmount") : null;
            billerResponseString += "<billAmount>" + escapeXml(billAmount) + "</billAmount>";

            String amountOptions = billerResponseObject.has("amountOptions") ? billerResponseObject.getString("amountOptions") : null;
            billerResponseString += "<amountOptions>" + escapeXml(amountOptions) + "</amountOptions>";

            String dueDate = billerResponseObject.has("dueDate") ? billerResponseObject.getString("dueDate") : null;
            billerResponseString += "<dueDate>" + escapeXml(dueDate) + "</dueDate>";

            String billDate = billerResponseObject.has("billDate") ? billerResponseObject.getString("billDate") : null;
            billerResponseString += "<billDate>" + escapeXml(billDate) + "</billDate>";

            String billNumber = billerResponseObject.has("billNumber") ? billerResponseObject.getString("billNumber") : null;
            billerResponseString += "<billNumber>" + escapeXml(billNumber) + "</billNumber>";

            String customerName = billerResponseObject.has("customerName") ? billerResponseObject.getString("customerName") : null;
            billerResponseString += "<customerName>" + escapeXml(customerName) + "</customerName>";

            String billPeriod = billerResponseObject.has("billPeriod") ? billerResponseObject.getString("billPeriod") : null;
            billerResponseString += "<billPeriod>" + escapeXml(billPeriod) + "</billPeriod>";

            Log.i("LandlinePayments", "getBillerResponse: " + billerResponseString);

        } catch (Exception e) {
            Log.i("LandlinePayments", "getBillerResponse: " + e.getMessage());
            // Any exception discards the partial string, so checkout receives either all tags or
            // an empty string.
            return "";
        }

        return billerResponseString;
    }

    //registers this activity as the listener of the biller picker
    @Override
    public void onAttachFragment(Fragment baseFragment) {
        // Every BillerListFragment attached here, including one the fragment manager re-adds, gets
        // this activity as its listener so onBillerSelected is called.
        if (baseFragment instanceof BillerListFragment) {
            BillerListFragment f = (BillerListFragment) baseFragment;
            f.setPickerListener(LandLinePaymentsActivity.this);
        }
    }

    //when the user selects an operator from the biller picker
    @Override
    public void onBillerSelected(int position) {
        // Fetch state from the previous biller is reset so its request id and fetched flag cannot
        // reach checkout with the new biller.
        requestId = "";
        periodView.setVisibility(View.GONE);
        dueDateView.setVisibility(View.GONE);
        billFetched = false;
        // The position indexes billers directly, relying on the aligned order built in
        // loadBillers.
        selectedBiller = billers.get(position);
        operatorNameView.setText(selectedBiller.getBillerName());
        Log.i("LandlinePayments", "position: " + selectedBiller.getBillerName() + selectedBiller.getParamInfoList().size());

        for (int j = 0; j < selectedBiller.getParamInfoList().size(); j++) {
            Log.i("LandlinePayments", "selectedBiller: " + selectedBiller.getParamInfoList().get(j).getParamName());
        }

        // MANDATORY billers hide the amount and label the button "Fetch Bill", because the first
        // proceed tap fetches the amount.
        if(selectedBiller.getBillerFetchRequiremet().equals("MANDATORY")) {
            amountLayout.setVisibility(View.GONE);
            proceedText.setText("Fetch Bill");
        }
        else{
            amountLayout.setVisibility(View.VISIBLE);
            proceedText.setText("Proceed to recharge");
        }
        // Both fields are hidden and the old error cleared first; showParamFields then shows only
        // the fields the new biller needs.
        param1Layout.setError(null);
        param1Layout.setVisibility(View.GONE);
        param2Layout.setVisibility(View.GONE);
        showParamFields();
        proceedContainer.setVisibility(View.VISIBLE);
        // Inputs are cleared last so no value typed for the previous biller is sent with the new
        // one.
        clearInputs();

    }
    }
