/*
 * Lets the user pick a water biller, enter one or two account values, fetch the current bill and
 * then open checkout with that bill's data. onCreate wires the views and calls loadBillers, which
 * keeps only billers whose category is "Water" and fills two lists that share indexes. Picking a
 * name in BillerListFragment calls back into onBillerSelected, because onAttachFragment registers
 * this activity as its listener; that resets the fetch state and shows the input fields. The
 * proceed button has two modes, chosen by billerFetched: first it builds billParams and calls
 * fetchBill, and after a successful fetch it opens BillPayCheckoutActivity with the bill data and
 * a fee from calculateFees. The amount, billParams, reqId, billerResponse and billerFetched fields
 * carry state from the network callbacks to the click handler.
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

public class WaterPaymentsActivity extends AppCompatActivity implements BillerListFragment.BillerPickerListener {

    public TextView amountView;
    public TextView dueDateView;
    public TextView operatorNameView;
    public TextInputLayout param1Layout, param2Layout;
    public RelativeLayout selectOperatorLayout;
    public LinearLayout proceedLayout;
    public ProgressBar progressBar;

    public String amount = "";
    public String billDetails = "";
    /**
     * Markup built by saveBillParams from the entered values. It is sent with fetchBill and to
     * checkout, and it is compared again later to detect edits made after a fetch.
     */
    public String billParams;
    /**
     * Request id returned by a successful fetch and passed on to checkout. It is cleared whenever
     * another biller is picked.
     */
    public String reqId;
    /**
     * Bill fields rewritten as tagged text by formatBillerResponse and passed to checkout
     * unchanged.
     */
    public String billerResponse;
    public View backButton;
    public TextView proceedButtonText;
    public TextView periodView;

    /**
     * True only after fetchBill has parsed a "000" response for the current biller. It decides
     * whether the proceed button fetches or pays.
     */
    public boolean billerFetched = false;

    /**
     * billerNames and billers are filled in step, so position i in the picker dialog maps to
     * billers.get(i) in onBillerSelected.
     */
    public ArrayList<String> billerNames;
    public BillerItemNew selectedBiller;
    public ArrayList<BillerItemNew> billers;
    /**
     * Reassigned for each water biller while parsing, so every BillerItemNew keeps its own list
     * rather than a shared one.
     */
    public ArrayList<ParamInfo> paramInfoList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_payments);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar
        // colour.
        if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.setStatusBarColor(getResources().getColor(R.color.billpay_blue));
        }

        selectOperatorLayout = (RelativeLayout) findViewById(R.id.select_operator);
        param1Layout = (TextInputLayout) findViewById(R.id.param1);
        param2Layout = (TextInputLayout) findViewById(R.id.param2);
        operatorNameView = (TextView) findViewById(R.id.operator_name);
        proceedLayout = (LinearLayout) findViewById(R.id.proceed_to_recharge);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        proceedButtonText = (TextView) findViewById(R.id.proceed_to_recharge_text);
        backButton = findViewById(R.id.back);
        amountView = (TextView) findViewById(R.id.amount);
        dueDateView = (TextView) findViewById(R.id.bill_due_date);
        periodView = (TextView) findViewById(R.id.bill_period);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        selectOperatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BillerListFragment dialog = new BillerListFragment();
                // billerNames stays null until loadBillers succeeds, so the dialog only gets a
                // list once the response has arrived.
                dialog.setBillerNames(billerNames);
                dialog.show(getSupportFragmentManager(), dialog.getTag());
            }
        });

        loadBillers();

        proceedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (billerFetched) {
                    // Payment is blocked while either field is empty, and also when the shown
                    // amount text contains a minus sign.
                    if (isInputValid() && !amountView.getText().toString().contains("-")) {
                        // The old markup is kept so it can be compared with a rebuild from the
                        // current fields. If the user edited a field after fetching, the strings
                        // differ and the bill is fetched again instead of paying with stale
                        // details. The return stops checkout from starting in that case.
                        String fetchedParams = billParams;
                        saveBillParams();
                        if (!billParams.equals(fetchedParams)) {
                            billerFetched = false;
                            proceedButtonText.setText("Fetch Bill");
                            fetchBill();
                            return;
                        }
                        // billDetails is rebuilt here so the checkout summary matches the values
                        // just checked.
                        saveBillDetails();
                        Bundle bundle = new Bundle();
                        bundle.putString("bill_category", "Water");
                        bundle.putString("biller_name", selectedBiller.getBillerName());
                        bundle.putString("biller_id", selectedBiller.getBillerId());
                        bundle.putString("actual_amount", amount);
                        // The fee comes from the stored fetched amount, not from the text on
                        // screen.
                        bundle.putString("bill_fees", String.valueOf(calculateFees(Float.parseFloat(amount))));
                        bundle.putString("bill_details", billDetails);
                        bundle.putString("bill_params", billParams);
                        bundle.putString("reqId", reqId);
                        bundle.putString("billerRes", billerResponse);
                        bundle.putBoolean("isBillPayment", true);
                        Intent checkoutActivity = new Intent(WaterPaymentsActivity.this, BillPayCheckoutActivity.class);
                        checkoutActivity.putExtras(bundle);
                        startActivity(checkoutActivity);
                    }
                }else {
                    // Before the first fetch, only non-empty fields are required. saveBillParams
                    // must run before fetchBill because the request sends billParams.
                    if (isInputValid()) {
                        saveBillParams();
                        fetchBill();
                    }
                }
            }
        });
    }

    public final void loadBillers() {
        // The spinner is hidden on success. On failure the screen closes anyway.
        progressBar.setIndeterminate(true);
        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(WaterPaymentsActivity.this);
        ApiService billsService = restAdapter.create(ApiService.class);
        billsService.prepaidBillerInfoString("", new Callback<JsonObject>() {
            @Override
            public void success(JsonObject o, Response response) {
                progressBar.setVisibility(View.GONE);
                // The biller picker row is shown only after the response arrives.
                selectOperatorLayout.setVisibility(View.VISIBLE);
                String jsonStr = o.toString();
                // New lists are made for each response, so earlier contents are never kept.
                billerNames = new ArrayList<>();
                billers=new ArrayList<>();
                paramInfoList=new ArrayList<>();

                try {
                    JSONObject json = new JSONObject(jsonStr);
                    String responseCode = json.getString("responseCode");
                    // "000" is the only success code. Any other code shows an error and closes
                    // the screen.
                    if (responseCode.equals("000")) {
                        JSONArray billerArray = json.getJSONArray("biller");
                        String billerName;
                        String billerId;
                        for (int i = 0; i < billerArray.length(); i++) {
                            JSONObject object = billerArray.getJSONObject(i);
                            String billerCategory = object.getString("billerCategory");
                            // Billers in every other category are skipped entirely and never reach
                            // either list.
                            if (billerCategory.equals("Water")) {
                                String billerFetchRequirement=object.getString("billerFetchRequiremet");
                                paramInfoList=new ArrayList<ParamInfo>();
                                BillerItemNew billerItem = new BillerItemNew();
                                billerName = object.getString("billerName");
                                billerId = object.getString("billerId");
                                billerItem.setBillerName(billerName);
                                billerItem.setBillerId(billerId);
                                billerItem.setBillerCategory(billerCategory);
                                billerItem.setBillerFetchRequiremet(billerFetchRequirement);
                                Log.i("WaterPaymentsActivity", "success: " + billerName + billerFetchRequirement);

                                    // A JSON object under this key is stored as "NO", and a plain
                                    // value is stored as its string. A missing key makes get
                                    // throw, which the outer catch turns into an error toast and
                                    // finish.
                                    if (object.get("billerSupportBillValidation") instanceof JSONObject) {
                                        billerItem.setBillerSupportValidation("NO");
                                    }else{
                                        String billerSupportBillValidation = object.getString("billerSupportBillValidation");
                                        billerItem.setBillerSupportValidation(billerSupportBillValidation);
                                        Log.i("WaterPaymentsActivity", "success: " + billerId);
                                    }


                                JSONObject billerInputParams = object.getJSONObject("billerInputParams");
                                //save paramInfo list in billerItem class.
                                //check if paramInfo Object is array or not.
                                if (billerInputParams.get("paramInfo") instanceof JSONObject) {
                                    // json object
                                    JSONObject singleJsonObject = billerInputParams.getJSONObject("paramInfo");
                                    String paramName = singleJsonObject.getString("paramName");
                                    ParamInfo listItem=new ParamInfo();
                                    listItem.setParamName(paramName);
                                    Log.i("WaterPaymentsActivity", " object: paramName: " + paramName);
                                    paramInfoList.add(listItem);

                                }
                                else if (billerInputParams.get("paramInfo") instanceof JSONArray) {
                                    // json array
                                    JSONArray objectParamsArray = billerInputParams.getJSONArray("paramInfo");
                                    for (int f = 0; f < objectParamsArray.length(); f++) {
                                        JSONObject jsonobject = objectParamsArray.getJSONObject(f);
                                        ParamInfo listItem=new ParamInfo();
                                        String paramName = jsonobject.getString("paramName");
                                        listItem.setParamName(paramName);
                                        Log.i("WaterPaymentsActivity", "listItem: paramName " + listItem.getParamName());
                                        paramInfoList.add(listItem);
                                    }
                                }

                                // The biller and its name are added together so the two lists keep
                                // matching indexes.
                                billerItem.setParamInfoList(paramInfoList);
                                billers.add(billerItem);
                                billerNames.add(billerName);
                            }
                        }
                    } else {
                        Toast.makeText(WaterPaymentsActivity.this, "Some error occurred please try again", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (Exception e) {
                    Log.i("WaterPaymentsActivity", "success: " + e.getMessage());
                    Toast.makeText(WaterPaymentsActivity.this, "Some error occurred please try again", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.i("WaterPaymentsActivity", "Prepaid : failure: " +error.getMessage());
                Toast.makeText(WaterPaymentsActivity.this, "Some error occurred please try again", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

    }

    @Override
    public void onBillerSelected(int position) {
        // Switching billers discards any earlier fetch. reqId is emptied, the bill views are
        // hidden and billerFetched is reset, so the next tap fetches again.
        reqId = "";
        amountView.setVisibility(View.GONE);
        periodView.setVisibility(View.GONE);
        dueDateView.setVisibility(View.GONE);
        billerFetched = false;
        selectedBiller = billers.get(position);
        operatorNameView.setText(selectedBiller.getBillerName());
        Log.i("WaterPaymentsActivity", "position: "+selectedBiller.getBillerName()+selectedBiller.getParamInfoList().size());
        for (int i=0;i<selectedBiller.getParamInfoList().size();i++)
        {
            Log.i("WaterPaymentsActivity", "selectedBiller: "+selectedBiller.getParamInfoList().get(i).getParamName());
        }
        proceedButtonText.setText("Fetch Bill");
        // Hiding both fields first means showParamFields can show only the ones this biller needs.
        // This keeps a second field from staying visible after switching from a two-value biller
        // to a one-value biller.
        param1Layout.setError(null);
        param1Layout.setVisibility(View.GONE);
        param2Layout.setVisibility(View.GONE);
        showParamFields();
        proceedLayout.setVisibility(View.VISIBLE);
        // Clearing the fields runs last, after the new hints are set, so values typed for the
        // previous biller are not sent to this one.
        clearInputs();
    }

    public final void fetchBill() {
        progressBar.setVisibility(View.VISIBLE);
        // The proceed button is hidden while the request runs, so it cannot be tapped again. The
        // success, failure and parse-error paths each make it visible again.
        proceedLayout.setVisibility(View.GONE);
        PreferenceStore preferenceStore = new PreferenceStore(WaterPaymentsActivity.this);
        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(WaterPaymentsActivity.this);
        ApiService billsService = restAdapter.create(ApiService.class);
        billsService.fetchBillasJson(selectedBiller.getBillerId(), preferenceStore.getImeiId(), billParams, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                Log.i("WaterPaymentsActivity", "success: "+jsonObject);
                progressBar.setVisibility(View.GONE);
                proceedLayout.setVisibility(View.VISIBLE);
                try {
                    String json = jsonObject.toString();
                    JSONObject mainResponse = new JSONObject(json);
                    // Only "000" counts as a fetched bill. For any other code, the server's
                    // errorInfo.error.errorMessage is shown on the first field. If that path is
                    // missing, the JSONException branch only logs.
                    if (mainResponse.getString("responseCode").equals("000")) {
                        Log.i("WaterPaymentsActivity", "success: "+"inputParams "+mainResponse.getJSONObject("inputParams"));
                        JSONObject billerResponseObject = mainResponse.getJSONObject("billerResponse");
                        Log.i("WaterPaymentsActivity", "success: " + billerResponseObject);
                        billerResponse = formatBillerResponse(billerResponseObject);
                        // This local amount hides the field. The formatted value is copied into
                        // the field below so the click handler can read it for checkout and fees.
                        String amount = AmountFormatter.format(billerResponseObject.getString("billAmount"));
                        amountView.setVisibility(View.VISIBLE);
                        amountView.setText("Amount: \u20B9" + amount);
                        WaterPaymentsActivity.this.amount = amount;
                        String period=billerResponseObject.getString("billPeriod");
                        periodView.setText("Period: "+period);
                        periodView.setVisibility(View.VISIBLE);
                        String due_date = billerResponseObject.getString("dueDate");
                        dueDateView.setText("Due date: " + due_date);
                        dueDateView.setVisibility(View.VISIBLE);
                        proceedButtonText.setText("Proceed to Pay Bill");
                        reqId = mainResponse.getString("reqId");
                        // The flag is set only after every field above has parsed. An exception
                        // earlier leaves it false, so the next tap fetches again rather than
                        // paying.
                        billerFetched = true;
                    } else {
                        JSONObject errorInfo = mainResponse.getJSONObject("errorInfo");
                        JSONObject error = errorInfo.getJSONObject("error");
                        String errorMessage = error.getString("errorMessage");
                        param1Layout.setError(errorMessage);
                    }
                } catch (JSONException e) {
                    Log.i("WaterPaymentsActivity", "success: "+e.getMessage());
                    proceedLayout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Log.i("WaterPaymentsActivity", "fetchBill : failure: " + error.getMessage());
                progressBar.setVisibility(View.GONE);
                proceedLayout.setVisibility(View.VISIBLE);
                Toast.makeText(WaterPaymentsActivity.this, "Some error occurred please try again", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The first parameter's field is always shown, so the list must have at least one entry. A
     * second field is used only when the list has more than one entry, and any further parameters
     * get no field.
     */
    public final void showParamFields() {
        param1Layout.setVisibility(View.VISIBLE);
        param1Layout.setHint(selectedBiller.getParamInfoList().get(0).getParamName());
        if (selectedBiller.getParamInfoList().size() > 1) {
            param2Layout.setVisibility(View.VISIBLE);
            param2Layout.setHint(selectedBiller.getParamInfoList().get(1).getParamName());
        }
    }

    /**
     * Checks run in order and stop at the first empty field, so an empty first field is reported
     * even when the second is also empty. The second field is checked only for billers with more
     * than one parameter.
     */
    public final boolean isInputValid() {
        if (param1Layout.getEditText().getText().toString().isEmpty()) {
            param1Layout.setError("Field Required");
            return false;
        } else if (selectedBiller.getParamInfoList().size() > 1)
            if (param2Layout.getEditText().getText().toString().isEmpty()) {
                param2Layout.setError("Field Required");
                return false;
            }

        return true;
    }

    public final void clearInputs() {
        // Both fields are cleared even when the second one is hidden.
        param1Layout.getEditText().setText("");
        param2Layout.getEditText().setText("");
    }


    @Override
    public void onAttachFragment(Fragment fragment) {
        // This runs each time a fragment attaches here, so every BillerListFragment reports its
        // pick to onBillerSelected.
        if (fragment instanceof BillerListFragment)
            ((BillerListFragment) fragment).setPickerListener(this);
    }

    /**
     * Builds seven tags in a fixed order from the bill fields. A missing key puts the text "null"
     * between the tags, for example "<customerName>null</customerName>", because concatenating a
     * null reference gives "null". Any exception makes the whole result an empty string. Values
     * are written as received, without encoding.
     */
    public final String formatBillerResponse(JSONObject jsonObject){

        String formatedResponse="";
        try {
            formatedResponse+="<billAmount>"+(jsonObject.has("billAmount")?jsonObject.getString("billAmount"):null)+"</billAmount>";
            formatedResponse+="<amountOptions>"+(jsonObject.has("amountOptions")?jsonObject.getString("amountOptions"):null)+"</amountOptions>";
            formatedResponse+="<dueDate>"+(jsonObject.has("dueDate")?jsonObject.getString("dueDate"):null)+"</dueDate>";
            formatedResponse+="<billDate>"+(jsonObject.has("billDate")?jsonObject.getString("billDate"):null)+"</billDate>";
            formatedResponse+="<billNumber>"+(jsonObject.has("billNumber")?jsonObject.getString("billNumber"):null)+"</billNumber>";
            formatedResponse+="<customerName>"+(jsonObject.has("customerName")?jsonObject.getString("customerName"):null)+"</customerName>";
            formatedResponse+="<billPeriod>"+(jsonObject.has("billPeriod")?jsonObject.getString("billPeriod"):null)+"</billPeriod>";

            Log.i("WaterPaymentsActivity", "getBillerResponse: "+formatedResponse);
        } catch (Exception e) {
            Log.i("WaterPaymentsActivity", "getBillerResponse: "+e.getMessage());
            return "";
        }

        return formatedResponse;
    }

    /**
     * Builds one input element per shown field. For a two-parameter biller with values a and b,
     * the result is <input><paramName>first name</paramName><paramValue>a</paramValue></input>
     * followed by the same for the second. Parameter names come from the biller list without
     * encoding.
     */
    public final void saveBillParams(){
        billParams="<input>";
        billParams+="<paramName>"+selectedBiller.getParamInfoList().get(0).getParamName()+"</paramName>";
        // User text is HTML-encoded so characters like < and & don't break the markup. For
        // example, "a&b" becomes "a&amp;b".
        billParams+="<paramValue>"+TextUtils.htmlEncode(param1Layout.getEditText().getText().toString())+"</paramValue>";
        billParams+="</input>";
        if (selectedBiller.getParamInfoList().size()>1)
        {
            billParams+="<input>";
            billParams+="<paramName>"+selectedBiller.getParamInfoList().get(1).getParamName()+"</paramName>";
            billParams+="<paramValue>"+TextUtils.htmlEncode(param2Layout.getEditText().getText().toString())+"</paramValue>";
            billParams+="</input>";

        }

    }

    /**
     * The summary alternates hint and value on separate lines: "hint1\nvalue1" for one field, or
     * "hint1\nvalue1\nhint2\nvalue2" for two.
     */
    public final void saveBillDetails(){
        billDetails = param1Layout.getHint().toString() + "\n" + param1Layout.getEditText().getText().toString();
        if (selectedBiller.getParamInfoList().size() > 1)
            billDetails += "\n" + param2Layout.getHint().toString() + "\n" + param2Layout.getEditText().getText().toString();
    }

    /**
     * The fee is 2.07% of the amount, rounded to the nearest whole number. It is then capped at 5
     * for amounts above 0 up to 1000, at 15 for amounts above 1000 up to 2000, and at 25 for
     * everything else, including zero or negative amounts. Worked examples: 200 gives 4.14, so 4.
     * 500 gives 10.35, rounded to 10 and capped to 5. 1500 gives 31.05, rounded to 31 and capped
     * to 15. 3000 gives 62.1, rounded to 62 and capped to 25.
     */
    public int calculateFees(float amt){
        Log.i("WaterPaymentsActivity", "getFees: amount: "+amt);
        // The product is a double, so it is cast to float and Math.round(float) returns an int.
        int fees=Math.round((float) (amt*0.0207));
        Log.i("WaterPaymentsActivity", "getFees: fees being charged" +fees);
        if(amt>0 && amt<=1000){
            if (fees>5)
                return  5;
            else
                return  fees;
        }else if (amt>1000 && amt<=2000) {
            if (fees > 15)
                return 15;
            else
                return fees;
        }else {

            if (fees>25) {
                return  25;
            }else {
                return  fees;
            }
        }
    }
}
