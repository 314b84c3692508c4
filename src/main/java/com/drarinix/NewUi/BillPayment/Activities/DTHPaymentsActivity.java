/*
 * Runs a bill-payment form for DTH billers. On creation it downloads the biller list and keeps
 * only the DTH entries. A picker dialog reports the chosen index to onBillerSelected, which shapes
 * the form for that biller. The proceed button checks the inputs and then takes one of three
 * paths: fetchBillAsJson, validateBill, or a direct launch of BillPayCheckoutActivity with a
 * bundle. Fields such as selectedBiller, billParams, billFetched, reqId and actualAmount carry
 * state between the form, the network callbacks and that bundle. The proceed handler reads
 * selectedBiller, so it does its work only after a biller has been picked.
 */
package com.drarinix.NewUi.BillPayment.Activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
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
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.AmountFormatter;
import unnamed.ApiService;
import android.support.v4.app.Fragment;
import unnamed.BillerListFragment;
import unnamed.PreferenceStore;
import unnamed.RestAdapterFactory;

/**
 * Implements BillerPickerListener so the biller picker dialog can hand the chosen position back
 * through onBillerSelected.
 */
public class DTHPaymentsActivity extends AppCompatActivity implements BillerListFragment.BillerPickerListener {

    /**
     * Filled in step with billers by getOperators, so position i in the picker names the biller at
     * index i of billers.
     */
    public ArrayList<String> billerNames;
    public ArrayList<BillerItemNew> billers;
    public BillerItemNew selectedBiller;
    /**
     * Scratch list that getOperators replaces for each biller, so each BillerItemNew ends up with
     * its own param list.
     */
    public ArrayList<ParamInfo> paramInfos;
    public RelativeLayout operatorLayout;
    public TextInputLayout param1Layout, param2Layout;
    public TextView operatorNameView;
    public LinearLayout proceedLayout;
    public ProgressBar progressBar;
    public TextInputLayout amountLayout;
    public TextView proceedTextView;
    public TextView dueDateView;
    public TextView periodView;
    /**
     * Request id from the last successful bill fetch. It is cleared whenever a new biller is
     * picked and is sent to checkout only for MANDATORY billers.
     */
    public String reqId;
    /**
     * Amount put into the checkout bundle. It is reset to "" after every checkout launch, so each
     * attempt reads it again from the form.
     */
    public String actualAmount = "";
    public String billDetails = "";
    /**
     * XML input fragment built by setBillParams and sent to the fetch call, the validate call and
     * checkout.
     */
    public String billParams;
    public FirebaseAnalytics analytics;
    /**
     * Together with fetchedBillParams, decides whether the proceed button must fetch again. A new
     * fetch is needed if none has succeeded since the last biller pick, or if the inputs have
     * changed since the last fetch.
     */
    public boolean billFetched = false;
    private String fetchedBillParams;
    /**
     * XML summary of the fetched bill, built by getBillerResponse and passed to checkout for
     * MANDATORY billers.
     */
    public String billerRes;
    public View backButton;

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Any picker fragment attached to this activity gets it as its listener, so every
        // selection ends in onBillerSelected.
        if (fragment instanceof BillerListFragment) {
            BillerListFragment mfragment = (BillerListFragment) fragment;
            mfragment.setPickerListener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dthpayments);
        // Window.setStatusBarColor exists only from Lollipop onward, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.billpay_blue));
        }
        operatorLayout = (RelativeLayout) findViewById(R.id.select_operator);
        param1Layout = (TextInputLayout) findViewById(R.id.param1);
        param2Layout = (TextInputLayout) findViewById(R.id.param2);
        operatorNameView = (TextView) findViewById(R.id.operator_name);
        proceedLayout = (LinearLayout) findViewById(R.id.proceed_to_recharge);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        amountLayout = (TextInputLayout) findViewById(R.id.amount);
        proceedTextView = (TextView) findViewById(R.id.proceed_to_recharge_text);
        dueDateView = (TextView) findViewById(R.id.bill_due_date);
        periodView = (TextView) findViewById(R.id.bill_period);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        operatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on each tap from the current billerNames, which
                // getOperators fills once its request succeeds.
                BillerListFragment billerListFragment = new BillerListFragment();
                billerListFragment.setBillerNames(billerNames);
                billerListFragment.show(getSupportFragmentManager(), billerListFragment.getTag());
            }
        });
        // The request is asynchronous; the operator row is shown only once the biller list has
        // been parsed.
        getOperators();
        proceedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Checks run one after another without returning early, so every empty
                    // required field shows its own error in a single tap.
                    boolean validate = true;
                    if (param1Layout.getEditText().getText().toString().length() == 0) {
                        param1Layout.setError("Required");
                        validate = false;
                    }
                    // A second input is required only when the chosen biller declares more than
                    // one param.
                    if (selectedBiller.getParamInfoList().size() > 1 && param2Layout.getEditText().getText().toString().length() == 0) {
                        param2Layout.setError("Required");
                        validate = false;
                    }
                    // The amount field is required only when the user types the amount. That
                    // excludes the biller with id SUND00000NAT02, which takes the amount as a
                    // param, and MANDATORY billers, whose amount comes from the fetch.
                    if (amountLayout.getEditText().getText().toString().isEmpty() && !selectedBiller.getBillerId().equals("SUND00000NAT02") && !selectedBiller.getBillerFetchRequiremet().equals("MANDATORY")) {
                        amountLayout.setError("Please enter a  valid amount to recharge");
                        validate = false;
                    }
                    // This biller takes the amount as one of its input params
                    if (selectedBiller.getBillerId().equals("SUND00000NAT02")) {
                        // The amount is whichever field carries the hint "Amount". For example,
                        // with params named "Subscriber ID" and "Amount", the second field
                        // matches, so its text becomes actualAmount.
                        if (param1Layout.getHint().toString().equals("Amount"))
                            actualAmount = param1Layout.getEditText().getText().toString();
                        else actualAmount = param2Layout.getEditText().getText().toString();
                    }
                    // If any check failed, nothing more happens and the errors stay on screen.
                    if (validate) {
                        Log.i("DTHPaymentsActivity", "onClick: validated");
                        // Both strings are built before branching because the fetch, validate and
                        // checkout paths all read them.
                        setBillDetails();
                        setBillParams();
                        if (!selectedBiller.getBillerId().equals("SUND00000NAT02"))
                            actualAmount = amountLayout.getEditText().getText().toString();
                        // Example: a MANDATORY biller with input "123" fetches first. After a
                        // successful fetch, billFetched is true and fetchedBillParams matches, so
                        // the next tap goes on. If the input is changed to "124", billParams
                        // differs and the bill is fetched again.
                        if (selectedBiller.getBillerFetchRequiremet().equals("MANDATORY") && (!billFetched || !billParams.equals(fetchedBillParams))) {
                            Log.i("DTHPaymentsActivity", "onClick: fetching bill");
                            fetchBillAsJson();
                        } else if (!selectedBiller.getBillerSupportValidation().equals("NO")) {
                            validateBill();
                        } else {
                            Log.i("DTHPaymentsActivity", "onClick: " + billParams);
                            Bundle bundle = new Bundle();
                            bundle.putString("bill_category", "DTH");
                            bundle.putString("biller_name", selectedBiller.getBillerName());
                            bundle.putString("biller_id", selectedBiller.getBillerId());
                            bundle.putString("actual_amount", actualAmount);
                            bundle.putString("bill_fees", "0");
                            bundle.putString("bill_details", billDetails);
                            bundle.putString("bill_params", billParams);
                            if (selectedBiller.getBillerFetchRequiremet().equals("MANDATORY")) {
                                // Checks the amount field, which holds the fetched amount or the
                                // user's edit of it. A value containing a minus sign, such as
                                // "-150.00", stops checkout here.
                                if (amountLayout.getEditText().getText().toString().contains("-")) {
                                    amountLayout.setError("The amount needs to be valid");
                                    return;
                                }
                                // MANDATORY billers forward the fetch's request id and bill XML.
                                // All other billers send an empty reqId.
                                bundle.putString("reqId", reqId);
                                bundle.putString("billerRes", billerRes);
                                bundle.putBoolean("isBillPayment", true);
                            } else bundle.putString("reqId", "");

                            Intent intent = new Intent(DTHPaymentsActivity.this, BillPayCheckoutActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // Cleared so a later tap reads the amount from the form again.
                            actualAmount = "";
                        }
                    }
                } catch (Exception e) {
                    Bundle bundle = new Bundle();
                    bundle.putString("exception_message", e.getMessage());
                    bundle.putString("stack_trace", Log.getStackTraceString(e));
                    if (analytics != null) {
                        analytics.logEvent("exceptions", bundle);
                    }
                    Log.i("DTHPaymentsActivity", "onClick: " + e.getMessage());
                }
            }
        });

    }

    /**
     * Loads all billers and keeps only DTH ones, filling billers and billerNames with one entry
     * per DTH biller. If the request fails, the response is malformed or its code is not "000",
     * the screen closes.
     */
    private void getOperators() {
        progressBar.setIndeterminate(true);
        RestAdapter adapter = RestAdapterFactory.createLoggingRestAdapter(DTHPaymentsActivity.this);
        ApiService apiService = adapter.create(ApiService.class);
        apiService.prepaidBillerInfoString("", new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                // The progress bar is hidden and the operator row shown before parsing. If parsing
                // fails, the screen finishes anyway.
                progressBar.setVisibility(View.GONE);
                operatorLayout.setVisibility(View.VISIBLE);
                // The Gson object is turned back into text and parsed again with org.json, which
                // the rest of this method uses.
                String billersString = jsonObject.toString();
                billerNames = new ArrayList<>();
                billers = new ArrayList<>();
                paramInfos = new ArrayList<>();
                try {
                    JSONObject object = new JSONObject(billersString);
                    // Any responseCode other than "000" shows an error and closes the screen.
                    if (object.getString("responseCode").equals("000")) {
                        JSONArray array = object.getJSONArray("biller");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject billerObject = array.getJSONObject(i);
                            String billerCategory = billerObject.getString("billerCategory");
                            // Billers of other categories are skipped, so indexes in both lists
                            // count DTH entries only.
                            if (billerCategory.equals("DTH")) {
                                String fetchReq = billerObject.getString("billerFetchRequiremet");
                                // A new list for each biller keeps one biller's params from piling
                                // up in the next one's list.
                                paramInfos = new ArrayList<>();
                                BillerItemNew billerItem = new BillerItemNew();
                                String billerName = billerObject.getString("billerName");
                                String billerId = billerObject.getString("billerId");
                                billerItem.setBillerName(billerName);
                                billerItem.setBillerId(billerId);
                                billerItem.setBillerCategory(billerCategory);
                                billerItem.setBillerFetchRequiremet(fetchReq);
                                Log.i("DTHPaymentsActivity", "success: " + billerName + fetchReq);
                                // When billerSupportBillValidation arrives as a JSON object rather
                                // than a string, it is stored as "NO", which makes the proceed
                                // handler skip validateBill.
                                if (billerObject.get("billerSupportBillValidation") instanceof JSONObject) {
                                    billerItem.setBillerSupportValidation("NO");
                                } else {
                                    String billerSupportBillValidation = billerObject.getString("billerSupportBillValidation");
                                    billerItem.setBillerSupportValidation(billerSupportBillValidation);
                                    Log.i("DTHPaymentsActivity", "success: " + billerId);
                                }
                                JSONObject paramInfo = billerObject.getJSONObject("billerInputParams");
                                // paramInfo can be a single object or an array, giving a list of
                                // one or of many. Any other type leaves the list empty.
                                if (paramInfo.get("paramInfo") instanceof JSONObject) {
                                    String paramName = paramInfo.getJSONObject("paramInfo").getString("paramName");
                                    ParamInfo info = new ParamInfo();
                                    info.setParamName(paramName);
                                    Log.i("DTHPaymentsActivity", " object: paramName: " + paramName);
                                    paramInfos.add(info);
                                } else if (paramInfo.get("paramInfo") instanceof JSONArray) {
                                    JSONArray paramArray = paramInfo.getJSONArray("paramInfo");
                                    for (int j = 0; j < paramArray.length(); j++) {
                                        JSONObject paramObject = paramArray.getJSONObject(j);
                                        ParamInfo info = new ParamInfo();
                                        String paramName = paramObject.getString("paramName");
                                        info.setParamName(paramName);
                                        Log.i("DTHPaymentsActivity", "listItem: paramName " + info.getParamName());

                                        paramInfos.add(info);
                                    }
                                }
                                billerItem.setParamInfoList(paramInfos);
                                billers.add(billerItem);
                                billerNames.add(billerName);
                            }
                        }
                    } else {
                        Toast.makeText(DTHPaymentsActivity.this, "Some error occurred please try again", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (Exception e) {
                    // A missing key or wrong type anywhere in the response lands here and closes
                    // the screen.
                    Log.i("DTHPaymentsActivity", "success: " + e.getMessage());
                    Toast.makeText(DTHPaymentsActivity.this, "Some error occurred please try again", Toast.LENGTH_SHORT).show();
                    finish();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // With no biller list there is nothing to pick, so a network failure also closes
                // the screen.
                Log.i("DTHPaymentsActivity", "Prepaid : failure: " + error.getMessage());
                Toast.makeText(DTHPaymentsActivity.this, "Some error occurred please try again", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    public void onBillerSelected(int position) {
        // Fetch state is cleared so that a bill fetched for the previous biller is never reused
        // for this one.
        reqId = "";
        periodView.setVisibility(View.GONE);
        dueDateView.setVisibility(View.GONE);
        billFetched = false;
        selectedBiller = billers.get(position);
        operatorNameView.setText(selectedBiller.getBillerName());
        Log.i("DTHPaymentsActivity", "position: " + selectedBiller.getBillerName() + selectedBiller.getParamInfoList().size());

        for (int i = 0; i < selectedBiller.getParamInfoList().size(); i++) {
            Log.i("DTHPaymentsActivity", "selectedBiller: " + selectedBiller.getParamInfoList().get(i).getParamName());
        }
        String proceedMsg = "Proceed to recharge";
        // Three layouts: the biller with id SUND00000NAT02 hides the amount field because the
        // amount is one of its params. MANDATORY billers hide it until a fetch fills it and label
        // the button "Fetch Bill". All others show the amount field.
        if (selectedBiller.getBillerId().equals("SUND00000NAT02")) {
            amountLayout.setVisibility(View.GONE);
            proceedTextView.setText(proceedMsg);
        } else if (selectedBiller.getBillerFetchRequiremet().equals("MANDATORY")) {
            amountLayout.setVisibility(View.GONE);
            proceedMsg = "Fetch Bill";
            proceedTextView.setText(proceedMsg);
        } else {
            amountLayout.setVisibility(View.VISIBLE);
            proceedTextView.setText(proceedMsg);
        }
        param1Layout.setError(null);
        // Both param fields are hidden first, so a second field left over from a two-param biller
        // disappears when the new biller has one param. setFields then shows the fields that are
        // needed.
        param1Layout.setVisibility(View.GONE);
        param2Layout.setVisibility(View.GONE);
        setFields();
        proceedLayout.setVisibility(View.VISIBLE);
        // Clears the typed text last, so values for the old biller are never sent with the new
        // one.
        resetFields();

    }

    private void resetFields() {
        param1Layout.getEditText().setText("");
        param2Layout.getEditText().setText("");
        amountLayout.getEditText().setText("");
    }

    /**
     * Builds the XML param fragment sent to the fetch and validate calls. Values are HTML-encoded
     * but names are not. At most the first two params are sent. For example, name "Customer ID"
     * and value "A&B" give "<input><paramName>Customer
     * ID</paramName><paramValue>A&amp;B</paramValue></input>".
     */
    private void setBillParams() {
        billParams = "<input>";
        billParams += "<paramName>" + selectedBiller.getParamInfoList().get(0).getParamName() + "</paramName>";
        billParams += "<paramValue>" + TextUtils.htmlEncode(param1Layout.getEditText().getText().toString()) + "</paramValue>";
        billParams += "</input>";
        if (selectedBiller.getParamInfoList().size() > 1) {
            billParams += "<input>";
            billParams += "<paramName>" + selectedBiller.getParamInfoList().get(1).getParamName() + "</paramName>";
            billParams += "<paramValue>" + TextUtils.htmlEncode(param2Layout.getEditText().getText().toString()) + "</paramValue>";
            billParams += "</input>";
        }
    }

    private void setBillDetails() {
        // Joins each hint and value on separate lines. For example, hint "Subscriber ID" with
        // value "123" gives "Subscriber ID\n123", and a second param adds "\nAmount\n200".
        billDetails = param1Layout.getHint().toString() + "\n" + param1Layout.getEditText().getText().toString();
        if (selectedBiller.getParamInfoList().size() > 1) {
            billDetails += "\n" + param2Layout.getHint().toString() + "\n" + param2Layout.getEditText().getText().toString();
        }
    }

    private void setFields() {
        param1Layout.setVisibility(View.VISIBLE);
        // Hints come from the param names and serve as labels. setBillDetails reads them back, and
        // the amount check in the proceed handler compares them with "Amount".
        param1Layout.setHint(selectedBiller.getParamInfoList().get(0).getParamName());
        if (selectedBiller.getParamInfoList().size() > 1) {
            param2Layout.setVisibility(View.VISIBLE);
            param2Layout.setHint(selectedBiller.getParamInfoList().get(1).getParamName());
        }
    }

    /**
     * Asks the server for the bill using the current billParams. On success it fills the amount,
     * period and due date, stores reqId and billerRes, and marks the bill as fetched, so the next
     * tap can go on to checkout.
     */
    private void fetchBillAsJson() {
        progressBar.setVisibility(View.VISIBLE);
        PreferenceStore store = new PreferenceStore(this);
        RestAdapter adapter = RestAdapterFactory.createLoggingRestAdapter(this);
        ApiService apiService = adapter.create(ApiService.class);
        // Captured at call time, so fetchedBillParams records the params actually sent even if
        // billParams is rebuilt before the response arrives.
        final String requestedParams = billParams;
        apiService.fetchBillasJson(selectedBiller.getBillerId(),
                store.getImeiId(), billParams, new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        Log.i("DTHPaymentsActivity", "success: " + jsonObject);
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONObject object = new JSONObject(jsonObject.toString());
                            if (object.getString("responseCode").equals("000")) {
                                Log.i("DTHPaymentsActivity", "success: inputParams " + object.getJSONObject("inputParams"));
                                JSONObject billerResObj = object.getJSONObject("billerResponse");
                                Log.i("DTHPaymentsActivity", "success: " + billerResObj);
                                // Kept for the checkout bundle of MANDATORY billers.
                                billerRes = getBillerResponse(billerResObj);
                                String amount = billerResObj.getString("billAmount");
                                amount = AmountFormatter.format(amount);
                                amountLayout.setVisibility(View.VISIBLE);
                                // The formatted amount goes into the now visible amount field,
                                // which the next tap copies into actualAmount.
                                amountLayout.getEditText().setText(amount);


                                String period = billerResObj.getString("billPeriod");
                                periodView.setText("Period: " + period);
                                periodView.setVisibility(View.VISIBLE);

                                String dueDate = billerResObj.getString("dueDate");
                                dueDateView.setText("Due date: " + dueDate);
                                dueDateView.setVisibility(View.VISIBLE);

                                proceedTextView.setText("Proceed to Recharge");

                                reqId = object.getString("reqId");
                                // Marking the bill as fetched for the params sent lets the next
                                // tap skip the fetch branch.
                                billFetched = true;
                                fetchedBillParams = requestedParams;
                            } else {
                                // The server's error message is shown on the first input field.
                                // billFetched stays unchanged.
                                String errorMessage = object.getJSONObject("errorInfo").getJSONObject("error").getString("errorMessage");
                                param1Layout.setError(errorMessage);
                            }
                        } catch (JSONException e) {
                            Log.i("DTHPaymentsActivity", "success: " + e.getMessage());
                            // After a malformed response the proceed button is shown so the user
                            // can try again.
                            proceedLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // billFetched is unchanged, so the next tap fetches again.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(DTHPaymentsActivity.this, "Some error occurred please try again", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void validateBill() {
        // The proceed button is hidden while the request is in flight, which blocks a second tap.
        // Both callbacks show it again.
        proceedLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        PreferenceStore store = new PreferenceStore(this);
        RestAdapter adapter = RestAdapterFactory.createLoggingRestAdapter(this);
        ApiService apiService = adapter.create(ApiService.class);
        apiService.billValidate(selectedBiller.getBillerId(), store.getImeiId(), billParams, new retrofit.Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                progressBar.setVisibility(View.GONE);
                proceedLayout.setVisibility(View.VISIBLE);
                String res = jsonObject.toString();
                try {
                    JSONObject object = new JSONObject(res);
                    // Success here is read from responseReason rather than responseCode. The reqId
                    // for checkout comes from this validation response.
                    if (object.getString("responseReason").equals("Successful")) {
                        // billDetails is rebuilt from the fields as they are now before it goes
                        // into the bundle.
                        setBillDetails();
                        amountLayout.setVisibility(View.VISIBLE);
                        proceedLayout.setVisibility(View.VISIBLE);
                        Bundle bundle = new Bundle();
                        bundle.putString("bill_category", "DTH");
                        bundle.putString("biller_name", selectedBiller.getBillerName());
                        bundle.putString("biller_id", selectedBiller.getBillerId());
                        bundle.putString("actual_amount", actualAmount);
                        bundle.putString("bill_fees", "0");
                        bundle.putString("bill_details", billDetails);
                        bundle.putString("bill_params", billParams);
                        bundle.putString("reqId", object.getString("reqId"));
                        Intent intent = new Intent(DTHPaymentsActivity.this, BillPayCheckoutActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        actualAmount = "";
                    } else {
                        // On rejection, the server's complianceReason is shown on the first input
                        // field and no checkout starts.
                        String complianceReason = object.getString("complianceReason");
                        param1Layout.setError(complianceReason);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("DTHPaymentsActivity", "success: " + jsonObject);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("DTHPaymentsActivity", "failure: " + error.getMessage());
                progressBar.setVisibility(View.GONE);
                proceedLayout.setVisibility(View.VISIBLE);
                Toast.makeText(DTHPaymentsActivity.this, "Some error occurred please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds an XML string from seven billerResponse keys in a fixed order. A missing key is
     * written as the text "null" through string concatenation; for example, no billNumber gives
     * "<billNumber>null</billNumber>". Values are inserted without HTML encoding, and any
     * exception makes the method return "".
     */
    private String getBillerResponse(JSONObject jsonObject) {
        String outputXML = "";
        try {
            outputXML += "<billAmount>" + (jsonObject.has("billAmount") ? jsonObject.getString("billAmount") : null) + "</billAmount>";
            outputXML += "<amountOptions>" + (jsonObject.has("amountOptions") ? jsonObject.getString("amountOptions") : null) + "</amountOptions>";
            outputXML += "<dueDate>" + (jsonObject.has("dueDate") ? jsonObject.getString("dueDate") : null) + "</dueDate>";
            outputXML += "<billDate>" + (jsonObject.has("billDate") ? jsonObject.getString("billDate") : null) + "</billDate>";
            outputXML += "<billNumber>" + (jsonObject.has("billNumber") ? jsonObject.getString("billNumber") : null) + "</billNumber>";
            outputXML += "<customerName>" + (jsonObject.has("customerName") ? jsonObject.getString("customerName") : null) + "</customerName>";
            outputXML += "<billPeriod>" + (jsonObject.has("billPeriod") ? jsonObject.getString("billPeriod") : null) + "</billPeriod>";
            Log.i("DTHPaymentsActivity", "getBillerResponse: " + outputXML);
            return outputXML;
        } catch (Exception ex) {
            Log.i("DTHPaymentsActivity", "getBillerResponse: " + ex.getMessage());
            return "";
        }
    }
}
