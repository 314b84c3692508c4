/*
 * Lets the user pick a gas biller, enter the one or two values that biller asks for, fetch the
 * bill and then hand its details to the checkout screen. onCreate wires the views and calls
 * loadBillers, which fills the parallel billers and billerNames lists with the "Gas" entries from
 * the server. The picker fragment reports a chosen index back through onBillerSelected, which
 * resets any fetched bill and shows the matching input fields. The proceed button runs in two
 * modes: while billFetched is false it builds billParams and calls fetchBill; once a fetch has
 * succeeded and the inputs are unchanged, it packs amount, fees, details, request id and the
 * tagged biller response into a Bundle for BillPayCheckoutActivity. fetchBill writes billFetched,
 * reqId, actualAmount and billerResponse, and the proceed handler reads them.
 */
package com.drarinix.NewUi.BillPayment.Activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.models.BillerItemNew;
import com.drarinix.models.ParamInfo;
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

public class GasPaymentsActivity extends AppCompatActivity implements BillerListFragment.BillerPickerListener {

    public RelativeLayout operatorSelector;
    public TextInputLayout param1Layout, param2Layout;
    public TextView operatorNameText, proceedText, amountText, dueDateText, periodText;
    public LinearLayout proceedLayout;
    public ProgressBar progressBar;
    public View backButton;
    /**
     * actualAmount is the formatted bill amount from the last successful fetch. billParams is the
     * tagged input string last sent or about to be sent. billerResponse and reqId come from that
     * same fetch and are forwarded to checkout unchanged.
     */
    public String actualAmount = "", billParams, billerResponse, reqId, billDetails = "";
    /**
     * billerNames and billers are filled together in the same loop, so index i in one matches
     * index i in the other; the picker shows the names and onBillerSelected indexes billers by the
     * chosen position.
     */
    public ArrayList<String> billerNames;
    public BillerItemNew selectedBiller;
    public ArrayList<BillerItemNew> billers;
    /**
     * Replaced with a fresh list for each gas biller in loadBillers, so every BillerItemNew keeps
     * its own parameter list.
     */
    public ArrayList<ParamInfo> paramInfos;
    /**
     * Set true only after a fetch returns response code "000". onBillerSelected and fetchBill both
     * reset it, which switches the proceed button back to fetch mode.
     */
    public boolean billFetched = false;


    /**
     * Fee is 2.07% of the amount rounded to an int and then capped by tier: at most 5 up to 1000,
     * at most 15 above 1000 up to 2000, and at most 25 otherwise. For example, 300 gives 6.21,
     * which rounds to 6 and is capped to 5. 1500 gives 31.05, so 31 is capped to 15. 100 gives 2.
     * Zero or negative amounts skip both tiers and fall into the last branches, so 0 returns 0.
     */
    public int calculateFees(float amount) {
        double amt = (double) amount;
        Log.i("GasPaymentsActivity", "getFees: amount: " + amount);
        // Casting to float selects Math.round(float), which returns an int rather than a long.
        int fees = Math.round((float) (amt * 0.0207));
        Log.i("GasPaymentsActivity", "getFees: fees being charged" + fees);
        if (amount > 0 && amount <= 1000) {
            if (fees > 5)
                return 5;
            else
                return fees;
        } else if (amount > 1000 && amount <= 2000) {
            if (fees > 15)
                return 15;
            else
                return fees;
        } else if (fees > 25) {
            return 25;
        } else {
            return fees;
        }
    }

    /**
     * Wraps seven fields of the biller response in pairs of tags, always in the same order. A
     * missing key makes the conditional yield a null String, and string concatenation then appends
     * the literal text "null" between that field's tags.
     */
    public final String buildBillerResponse(JSONObject json) {
        String response = "";
        try {
            response += "<billAmount>";
            response += json.has("billAmount") ? json.getString("billAmount") : null;
            response += "</billAmount>";
            response += "<amountOptions>";
            response += json.has("amountOptions") ? json.getString("amountOptions") : null;
            response += "</amountOptions>";
            response += "<dueDate>";
            response += json.has("dueDate") ? json.getString("dueDate") : null;
            response += "</dueDate>";
            response += "<billDate>";
            response += json.has("billDate") ? json.getString("billDate") : null;
            response += "</billDate>";
            response += "<billNumber>";
            response += json.has("billNumber") ? json.getString("billNumber") : null;
            response += "</billNumber>";
            response += "<customerName>";
            response += json.has("customerName") ? json.getString("customerName") : null;
            response += "</customerName>";
            response += "<billPeriod>";
            response += json.has("billPeriod") ? json.getString("billPeriod") : null;
            response += "</billPeriod>";
            Log.i("GasPaymentsActivity", "getBillerResponse: " + response);
        } catch (Exception e) {
            Log.i("GasPaymentsActivity", "getBillerResponse: " + e.getMessage());
            // Reset on any exception, so callers get either the complete tagged string or an empty
            // one, never a partial string.
            response = "";
        }
        return response;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_payments);
        // Window.setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(getResources().getColor(R.color.billpay_blue));
        operatorSelector = (RelativeLayout) findViewById(R.id.select_operator);
        param1Layout = (TextInputLayout) findViewById(R.id.param1);
        param2Layout = (TextInputLayout) findViewById(R.id.param2);
        operatorNameText = (TextView) findViewById(R.id.operator_name);
        proceedLayout = (LinearLayout) findViewById(R.id.proceed_to_recharge);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        proceedText = (TextView) findViewById(R.id.proceed_to_recharge_text);
        backButton = findViewById(R.id.back);
        amountText = (TextView) findViewById(R.id.amount);
        dueDateText = (TextView) findViewById(R.id.bill_due_date);
        periodText = (TextView) findViewById(R.id.bill_period);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        operatorSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on every tap from the current billerNames. Its listener is
                // attached later in onAttachFragment, not here.
                BillerListFragment fragment = new BillerListFragment();
                fragment.setBillerNames(billerNames);
                fragment.show(getSupportFragmentManager(), fragment.getTag());
            }
        });

        // Called after the views are looked up, because its callbacks toggle progressBar and
        // operatorSelector.
        loadBillers();
        proceedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fetched flag is read before validateInputs runs. validateInputs also sets
                // field errors as a side effect, so it is called in both modes.
                boolean fetched = billFetched;
                boolean validated = validateInputs();
                if (fetched) {
                    // The amount label reads "Amount: ₹" plus the formatted amount, so a "-" in it
                    // blocks checkout, for example for a negative bill amount.
                    if (validated && !amountText.getText().toString().contains("-")) {
                        // Keeps the parameters used for the last fetch, then rebuilds them from
                        // the current fields. If the user edited an input after fetching, the
                        // strings differ and the bill is fetched again instead of paying the stale
                        // one.
                        String fetchedParams = billParams;
                        buildBillParams();
                        if (!billParams.equals(fetchedParams)) {
                            fetchBill();
                            return;
                        }
                        buildBillDetails();
                        Bundle bundle = new Bundle();
                        bundle.putString("bill_category", "Gas");
                        bundle.putString("biller_name", selectedBiller.getBillerName());
                        bundle.putString("biller_id", selectedBiller.getBillerId());
                        bundle.putString("actual_amount", actualAmount);
                        // Fees are derived from the stored formatted amount via calculateFees, so
                        // actualAmount must parse as a float at this point.
                        bundle.putString("bill_fees", String.valueOf(calculateFees(Float.parseFloat(actualAmount))));
                        bundle.putString("bill_details", billDetails);
                        bundle.putString("bill_params", billParams);
                        bundle.putString("reqId", reqId);
                        bundle.putString("billerRes", billerResponse);
                        bundle.putBoolean("isBillPayment", true);
                        Intent i = new Intent(GasPaymentsActivity.this, BillPayCheckoutActivity.class);
                        i.putExtras(bundle);
                        startActivity(i);
                    }
                } else {
                    // In fetch mode, only valid inputs build the parameters and start a fetch.
                    // Invalid ones just leave the field errors showing.
                    if (validated) {
                        buildBillParams();
                        fetchBill();
                    }
                }
            }
        });


    }

    public final void clearInputs() {
        param1Layout.getEditText().setText("");
        param2Layout.getEditText().setText("");
    }

    public final void loadBillers() {
        // Until the biller list returns, the progress bar spins; success hides it and reveals the
        // operator selector.
        progressBar.setIndeterminate(true);
        RestAdapter adapter = RestAdapterFactory.createLoggingRestAdapter(this);
        ApiService service = adapter.create(ApiService.class);
        service.prepaidBillerInfoString("", new Callback<JsonObject>() {

            @Override
            public void success(JsonObject element, Response response) {
                progressBar.setVisibility(View.GONE);
                operatorSelector.setVisibility(View.VISIBLE);
                String responseString = element.toString();
                // All three lists are recreated on every successful response, so billers from an
                // earlier response are dropped.
                billerNames = new ArrayList<>();
                billers = new ArrayList<>();
                paramInfos = new ArrayList<>();

                try {
                    JSONObject json = new JSONObject(responseString);
                    String responseCode = json.getString("responseCode");
                    // "000" is treated as success. Any other code shows a toast and closes the
                    // activity, since nothing can be paid without a biller list.
                    if (responseCode.equals("000")) {
                        JSONArray biller = json.getJSONArray("biller");
                        for (int i = 0; i < biller.length(); i++) {
                            JSONObject object = biller.getJSONObject(i);
                            String category = object.getString("billerCategory");
                            // Only billers whose category is exactly "Gas" are kept. Others are
                            // skipped without touching billerNames or billers.
                            if (category.equals("Gas")) {
                                String fetchRequirement = object.getString("billerFetchRequiremet");
                                paramInfos = new ArrayList<>();
                                BillerItemNew item = new BillerItemNew();
                                String billerName = object.getString("billerName");
                                String billerId = object.getString("billerId");
                                item.setBillerName(billerName);
                                item.setBillerId(billerId);
                                item.setBillerCategory(category);
                                item.setBillerFetchRequiremet(fetchRequirement);
                                Log.i("GasPaymentsActivity", "success: " + billerName + fetchRequirement);
                                // This field may arrive either as an object or as a plain value.
                                // An object is treated as "NO"; anything else is stored as its
                                // string form.
                                Object validField = object.get("billerSupportBillValidation");
                                if (validField instanceof JSONObject) {
                                    item.setBillerSupportValidation("NO");
                                } else {
                                    String validation = object.getString("billerSupportBillValidation");
                                    item.setBillerSupportValidation(validation);
                                    Log.i("GasPaymentsActivity", "success: " + billerId);
                                }

                                JSONObject billerInputParamsObject = object.getJSONObject("billerInputParams");
                                String paramName;
                                // paramInfo may be a single object or an array of them, and both
                                // shapes are turned into the same list. Any other shape adds no
                                // parameters.
                                Object param = billerInputParamsObject.get("paramInfo");
                                if (param instanceof JSONObject) {
                                    JSONObject paramInfoObject = billerInputParamsObject.getJSONObject("paramInfo");
                                    paramName = paramInfoObject.getString("paramName");
                                    ParamInfo info = new ParamInfo();
                                    info.setParamName(paramName);
                                    Log.i("GasPaymentsActivity", " object: paramName: " + paramName);
                                    paramInfos.add(info);
                                } else if (param instanceof JSONArray) {
                                    JSONArray array = billerInputParamsObject.getJSONArray("paramInfo");
                                    for (int j = 0; j < array.length(); j++) {
                                        JSONObject listItem = array.getJSONObject(j);
                                        ParamInfo info = new ParamInfo();
                                        paramName = listItem.getString("paramName");
                                        info.setParamName(paramName);
                                        Log.i("GasPaymentsActivity", "listItem: paramName " + info.getParamName());
                                        paramInfos.add(info);
                                    }
                                }
                                item.setParamInfoList(paramInfos);
                                billers.add(item);
                                billerNames.add(billerName);
                            }
                        }
                    } else {
                        Toast.makeText(GasPaymentsActivity.this, "Some error occurred please try again", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (Exception e) {
                    Log.i("GasPaymentsActivity", "success: " + e.getMessage());
                    Toast.makeText(GasPaymentsActivity.this, "Some error occurred please try again", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.i("GasPaymentsActivity", "Prepaid : failure: " + error.getMessage());
                Toast.makeText(GasPaymentsActivity.this, "Some error occurred please try again", Toast.LENGTH_SHORT).show();
                finish();

            }
        });

    }

    @Override
    public void onBillerSelected(int position) {
        reqId = "";
        amountText.setVisibility(View.GONE);
        periodText.setVisibility(View.GONE);
        dueDateText.setVisibility(View.GONE);
        billFetched = false;
        selectedBiller = billers.get(position);
        operatorNameText.setText(selectedBiller.getBillerName());
        Log.i("GasPaymentsActivity", "position: " + selectedBiller.getBillerName() + selectedBiller.getParamInfoList().size());
        for (int i = 0; i < selectedBiller.getParamInfoList().size(); i++) {
            Log.i("GasPaymentsActivity", "selectedBiller: " + selectedBiller.getParamInfoList().get(i).getParamName());
        }
        proceedText.setText("Fetch Bill");
        param1Layout.setError(null);
        // Both fields are hidden first and showInputFields re-shows only those the new biller
        // needs, so a second field left from a two-parameter biller disappears.
        param1Layout.setVisibility(View.GONE);
        param2Layout.setVisibility(View.GONE);
        showInputFields();
        proceedLayout.setVisibility(View.VISIBLE);
        clearInputs();
    }

    /**
     * billParams must already be built for the selected biller, as both callers do just before
     * calling this. billFetched is cleared first, so a failed or rejected fetch leaves the button
     * in fetch mode.
     */
    public final void fetchBill() {
        billFetched = false;
        proceedText.setText("Fetch Bill");
        progressBar.setVisibility(View.VISIBLE);
        proceedLayout.setVisibility(View.GONE);
        // The stored IMEI id is sent with the biller id and billParams as part of the fetch
        // request.
        final PreferenceStore store = new PreferenceStore(GasPaymentsActivity.this);
        RestAdapter adapter = RestAdapterFactory.createLoggingRestAdapter(GasPaymentsActivity.this);
        ApiService service = adapter.create(ApiService.class);
        service.fetchBillasJson(selectedBiller.getBillerId(), store.getImeiId(), billParams, new Callback<JsonObject>() {

            @Override
            public void success(JsonObject element, Response response) {
                Log.i("GasPaymentsActivity", "success: " + element);
                progressBar.setVisibility(View.GONE);
                proceedLayout.setVisibility(View.VISIBLE);
                try {
                    JSONObject object = new JSONObject(element.toString());
                    String responseCode = object.getString("responseCode");
                    // On "000", the tagged biller response, the formatted amount and reqId are
                    // stored for checkout, and the amount, period and due date are shown. The flag
                    // is set last, so a JSONException part-way through leaves billFetched false.
                    if (responseCode.equals("000")) {
                        Log.i("GasPaymentsActivity", "success: inputParams " + object.getJSONObject("inputParams"));
                        JSONObject billerResponseObject = object.getJSONObject("billerResponse");
                        Log.i("GasPaymentsActivity", "success: " + billerResponseObject);
                        billerResponse = buildBillerResponse(billerResponseObject);
                        // The same formatted value is both displayed and later parsed by
                        // calculateFees and sent as actual_amount.
                        String amount = AmountFormatter.format(billerResponseObject.getString("billAmount"));
                        amountText.setVisibility(View.VISIBLE);
                        amountText.setText("Amount: \u20B9" + amount);
                        actualAmount = amount;
                        String period = billerResponseObject.getString("billPeriod");
                        periodText.setText("Period: " + period);
                        periodText.setVisibility(View.VISIBLE);
                        String dueDate = billerResponseObject.getString("dueDate");
                        dueDateText.setText("Due date: " + dueDate);
                        dueDateText.setVisibility(View.VISIBLE);
                        reqId = object.getString("reqId");
                        proceedText.setText("Proceed to Pay Bill");
                        billFetched = true;
                    } else {
                        // A rejected fetch shows the server's errorMessage under the first input,
                        // whichever parameter caused it.
                        JSONObject errorObject = object.getJSONObject("errorInfo").getJSONObject("error");
                        String errorMessage = errorObject.getString("errorMessage");
                        param1Layout.setError(errorMessage);
                    }
                } catch (JSONException e) {
                    Log.i("GasPaymentsActivity", "success: " + e.getMessage());
                    // A malformed response only restores the button; billFetched stays false, so
                    // the next tap fetches again.
                    proceedLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.i("GasPaymentsActivity", "fetchBill: failure: " + error.getMessage());
                // The progress bar is hidden and the button restored so the user can retry;
                // billFetched was already cleared at the start.
                progressBar.setVisibility(View.GONE);
                proceedLayout.setVisibility(View.VISIBLE);
                Toast.makeText(GasPaymentsActivity.this, "Some error occurred please try again", Toast.LENGTH_SHORT).show();
            }
        });

    }


    @Override
    public void onAttachFragment(Fragment fragment) {
        if (fragment instanceof BillerListFragment) {
            BillerListFragment fragment1 = (BillerListFragment) fragment;
            fragment1.setPickerListener(this);
        }
    }

    /**
     * Builds lines of hint and value. A hint "Customer ID" with input "123" gives "Customer
     * ID\n123", and a second "\nhint\nvalue" pair is appended when the biller has more than one
     * parameter. Hints hold parameter names because showInputFields set them.
     */
    public final void buildBillDetails() {
        int count = selectedBiller.getParamInfoList().size();
        billDetails = "";
        billDetails = billDetails + param1Layout.getHint().toString();
        billDetails = billDetails + "\n";
        billDetails = billDetails + param1Layout.getEditText().getText().toString();
        if (count > 1) {
            billDetails = billDetails + "\n";
            billDetails = billDetails + param2Layout.getHint().toString();
            billDetails = billDetails + "\n";
            billDetails = billDetails + param2Layout.getEditText().getText().toString();
        }
    }

    /**
     * Builds one input element per parameter from the list's names and the raw field text. For
     * example, name "CA Number" with value "42" gives "<input><paramName>CA
     * Number</paramName><paramValue>42</paramValue></input>". Only the first two parameters are
     * used, matching the two fields on screen.
     */
    public final void buildBillParams() {
        billParams = "";
        int count = selectedBiller.getParamInfoList().size();
        billParams += "<input>";
        billParams += "<paramName>";
        billParams += selectedBiller.getParamInfoList().get(0).getParamName();
        billParams += "</paramName>";
        billParams += "<paramValue>";
        billParams += param1Layout.getEditText().getText().toString();
        billParams += "</paramValue>";
        billParams += "</input>";
        if (count > 1) {
            billParams += "<input>";
            billParams += "<paramName>";
            billParams += selectedBiller.getParamInfoList().get(1).getParamName();
            billParams += "</paramName>";
            billParams += "<paramValue>";
            billParams += param2Layout.getEditText().getText().toString();
            billParams += "</paramValue>";
            billParams += "</input>";
        }
    }

    /**
     * Expects at least one parameter for the selected biller, since get(0) is called
     * unconditionally. The second field is shown only when there are two or more.
     */
    public final void showInputFields() {
        param1Layout.setVisibility(View.VISIBLE);
        param1Layout.setHint(selectedBiller.getParamInfoList().get(0).getParamName());
        int count = selectedBiller.getParamInfoList().size();
        if (count > 1) {
            param2Layout.setVisibility(View.VISIBLE);
            param2Layout.setHint(selectedBiller.getParamInfoList().get(1).getParamName());
        }

    }

    /**
     * Checks the first field, then the second only when the biller has two or more parameters.
     * Each check stops at the first empty field, so the second field's error appears only once the
     * first is filled.
     */
    public final boolean validateInputs() {
        if (param1Layout.getEditText().getText().toString().isEmpty()) {
            param1Layout.setError("Field Required");
            return false;
        } else {
            if (selectedBiller.getParamInfoList().size() > 1) {
                if (param2Layout.getEditText().getText().toString().isEmpty()) {
                    param2Layout.setError("Field Required");
                    return false;
                }
                return true;
            }
            return true;
        }
    }
}
