/*
 * Lets a user pick an electricity biller, fill in the one or two inputs that biller asks for,
 * fetch the bill and pass the fetched details to a checkout screen. onCreate binds the views and
 * calls loadBillers, which fills the parallel billers and billerNames lists from the biller-info
 * service. The picker dialog returns a position to onBillerSelected, which resets any earlier
 * fetch and shows the input fields named by that biller's parameters. The proceed button first
 * validates the inputs, then calls buildBillParams and fetchBill. Once fetched is true, the next
 * press checks that the inputs still match the fetched ones and starts BillPayCheckoutActivity.
 * The fetched flag, billParams, reqId, actualAmount and billerResponse are the state these steps
 * share.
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
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.ApiService;
import unnamed.AmountFormatter;
import android.support.v4.app.Fragment;
import unnamed.BillerListFragment;
import unnamed.PreferenceStore;
import unnamed.RestAdapterFactory;

public class ElectricityPaymentsActivity extends AppCompatActivity implements BillerListFragment.BillerPickerListener {
    public TextView operatorNameView;
    public TextInputLayout param1Layout, param2Layout;
    public LinearLayout proceedLayout;
    public ProgressBar progressBar;
    public RelativeLayout operatorLayout;
    public View backButton;
    public TextView proceedText, amountView, dueDateView, periodView;

    /**
     * Set in onBillerSelected from billers by picker position; the fetch, validation and param
     * builders all read its param list, of which only the first two entries are used.
     */
    public BillerItemNew selectedBiller;
    /**
     * reqId comes from a successful fetch response, billParams is the XML input list sent to the
     * fetch and to checkout, and billerResponse is the tag string built by getBillerResponse.
     */
    public String reqId, billDetails = "", billParams, billerResponse;
    public ArrayList<BillerItemNew> billers;
    public ArrayList<String> billerNames;
    public ArrayList<ParamInfo> paramInfos;
    /**
     * Formatted bill amount from the last successful fetch; it is parsed as a float to compute the
     * fee at checkout.
     */
    public String actualAmount = "";
    /**
     * True only after a fetch returned code "000"; it decides whether a proceed press fetches the
     * bill or goes to checkout.
     */
    public boolean fetched = false;

    // 2.07% of the amount, capped per amount slab
    public int computeFee(float amount){
        Log.i("ElectricityPaymentsActi", "getFees: amount: "+amount);
        // The product is computed as a double, cast to float and rounded, e.g. 500 gives 10.35 and
        // rounds to 10, and 5000 gives 103.5 and rounds to 104.
        int fees=Math.round((float) (amount * 0.0207));
        Log.i("ElectricityPaymentsActi", "getFees: fees being charged"+fees);
        // The slab picks the cap: 500 gives 10, capped to 5; 1500 gives 31, capped to 15; 5000
        // gives 104, capped to 25; 100 gives 2 and is left as is. Amounts of zero or below fall
        // into the last branch.
        if(amount>0 && amount<=1000){
            if(fees>5)
                fees=5;
        }
        else if (amount>1000 && amount<=2000){
            if(fees>15){
                fees=15;
            }
        }
        else{
            if(fees>25)
                fees=25;
        }
        return fees;
    }

    public final String getBillerResponse(JSONObject jsonObject){
        String billerResponse = "";
        try {
            String amount, amountOptions, dueDate,billDate,billNumber,customerName,billPeriod;

            // A missing key leaves the value null, which string concatenation writes as the text
            // "null", e.g. <dueDate>null</dueDate>.
            amount = jsonObject.has("billAmount") ? jsonObject.getString("billAmount"):null;
            billerResponse += "<billAmount>"+amount+"</billAmount>";

            amountOptions = jsonObject.has("amountOptions") ? jsonObject.getString("amountOptions"):null;
            billerResponse += "<amountOptions>"+amountOptions+"</amountOptions>";

            dueDate = jsonObject.has("dueDate") ? jsonObject.getString("dueDate"):null;
            billerResponse +="<dueDate>"+dueDate+"</dueDate>";

            billDate = jsonObject.has("billDate") ? jsonObject.getString("billDate"):null;
            billerResponse +="<billDate>"+billDate+"</billDate>";

            billNumber = jsonObject.has("billNumber") ? jsonObject.getString("billNumber"):null;
            billerResponse +="<billNumber>"+billNumber+"</billNumber>";

            customerName = jsonObject.has("customerName") ? jsonObject.getString("customerName"):null;
            billerResponse +="<customerName>"+customerName+"</customerName>";

            billPeriod = jsonObject.has("billPeriod") ? jsonObject.getString("billPeriod"):null;
            billerResponse +="<billPeriod>"+billPeriod+"</billPeriod>";


            Log.i("ElectricityPaymentsActi", "getBillerResponse: "+billerResponse);

            // Tags always come in the same fixed order whatever order the keys have in the JSON.
            return billerResponse;
        }catch (Exception e){
            Log.i("ElectricityPaymentsActi", "getBillerResponse: "+e.getMessage());
        }
        // Reached only when a getString call throws, so the caller then stores an empty string.
        return "";
    }

    public final void clearInputs() {
        param1Layout.getEditText().setText("");
        param2Layout.getEditText().setText("");
    }


    public final void loadBillers() {
        // The spinner stays indeterminate until the response arrives; success hides it and shows
        // the operator row.
        progressBar.setIndeterminate(true);
        ApiService apiService = RestAdapterFactory.createLoggingRestAdapter(this).create(ApiService.class);
        apiService.prepaidBillerInfoString("", new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject1, Response response) {
                progressBar.setVisibility(View.GONE);
                operatorLayout.setVisibility(View.VISIBLE);
                String data = jsonObject1.toString();
                // All three lists are replaced on every response, so a reload never appends to an
                // earlier biller list.
                billerNames = new ArrayList<>();
                billers = new ArrayList<>();
                paramInfos = new ArrayList<>();

                try {
                    String category = "Electricity";
                    JSONObject billerInfoJsonObject = new JSONObject(data);
                    // Only response code "000" is parsed. Any other code shows an error and
                    // closes the screen.
                    if (billerInfoJsonObject.getString("responseCode").equals("000")) {
                        JSONArray jsonArray=billerInfoJsonObject.getJSONArray("biller");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            String billerCategory = jsonObject.getString("billerCategory");
                            // Billers of any other category are skipped, so positions in billers
                            // and billerNames count only electricity billers.
                            if (billerCategory.equals(category)) {
                                String fetch=jsonObject.getString("billerFetchRequiremet");
                                // A new list per biller is needed because the list is handed to
                                // the item below; reusing one list would give every biller the
                                // same parameters.
                                paramInfos = new ArrayList<>();
                                BillerItemNew rechargeBillerItem = new BillerItemNew();
                                String billerName = jsonObject.getString("billerName");
                                String billerId = jsonObject.getString("billerId");
                                rechargeBillerItem.setBillerName(billerName);
                                rechargeBillerItem.setBillerId(billerId);
                                rechargeBillerItem.setBillerCategory(billerCategory);
                                rechargeBillerItem.setBillerFetchRequiremet(fetch);
                                Log.i("ElectricityPaymentsActi", "success: "+billerName+fetch);
                                // A plain value is stored as given; when the service sends an
                                // object in its place the biller is marked "NO".
                                if(!(jsonObject.get("billerSupportBillValidation") instanceof JSONObject)) {
                                    rechargeBillerItem.setBillerSupportValidation(jsonObject.getString("billerSupportBillValidation"));
                                    Log.i("ElectricityPaymentsActi", "success: " + billerId);
                                }
                                else{
                                    rechargeBillerItem.setBillerSupportValidation("NO");
                                }

                                JSONObject inputParams=jsonObject.getJSONObject("billerInputParams");
                                // The service sends one parameter as an object and several as an
                                // array; if paramInfo is neither, this biller keeps an empty list.
                                if((inputParams.get("paramInfo") instanceof  JSONObject)){
                                    JSONObject param=inputParams.getJSONObject("paramInfo");
                                    String paramName=param.getString("paramName");
                                    ParamInfo paramInfo=new ParamInfo();
                                    paramInfo.setParamName(paramName);
                                    Log.i("ElectricityPaymentsActi", " object: paramName: "+paramName);
                                    paramInfos.add(paramInfo);
                                }else if(inputParams.get("paramInfo") instanceof  JSONArray){
                                    JSONArray params=inputParams.getJSONArray("paramInfo");
                                    for(int k=0;k<params.length();k++){
                                        JSONObject paramJsonObject=params.getJSONObject(k);
                                        String paramName=paramJsonObject.getString("paramName");
                                        ParamInfo paramInfo1=new ParamInfo();
                                        paramInfo1.setParamName(paramName);
                                        Log.i("ElectricityPaymentsActi", "listItem: paramName "+paramInfo1.getParamName());
                                        paramInfos.add(paramInfo1);
                                    }
                                }
                                rechargeBillerItem.setParamInfoList(paramInfos);
                                billers.add(rechargeBillerItem);
                                // Added in the same step as billers, so a position from the picker
                                // indexes both lists alike.
                                billerNames.add(billerName);
                            }
                        }
                    } else {
                        Toast.makeText(ElectricityPaymentsActivity.this, "Some error occurred please try again", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (Exception e) {
                    Log.i("ElectricityPaymentsActi", "success: "+e.getMessage());
                    Toast.makeText(ElectricityPaymentsActivity.this, "Some error occurred please try again", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.i("ElectricityPaymentsActi", "Prepaid : failure: "+error.getMessage());
                Toast.makeText(ElectricityPaymentsActivity.this, "Some error occurred please try again", Toast.LENGTH_SHORT).show();
                // A network or HTTP failure while loading billers also closes the screen, since
                // nothing can be picked without the list.
                finish();
            }
        });
    }

    @Override
    public void onBillerSelected(int position) {
        // Clearing reqId, hiding the old bill views and resetting fetched keeps a bill fetched for
        // the previous biller from being sent to checkout.
        reqId = "";
        amountView.setVisibility(View.GONE);
        periodView.setVisibility(View.GONE);
        dueDateView.setVisibility(View.GONE);
        fetched = false;
        selectedBiller = billers.get(position);
        operatorNameView.setText(selectedBiller.getBillerName());
        Log.i("ElectricityPaymentsActi", "position: "+selectedBiller.getBillerName()+selectedBiller.getParamInfoList().size());
        for(int i=0;i<selectedBiller.getParamInfoList().size();i++){
            Log.i("ElectricityPaymentsActi", "selectedBiller: "+selectedBiller.getParamInfoList().get(i).getParamName());
        }
        // The button goes back to its fetch state, so the next press validates and fetches for the
        // new biller.
        proceedText.setText("Fetch Bill");
        param1Layout.setError(null);
        // Both fields are hidden first so a second field left visible by a two-parameter biller
        // disappears when the new biller has only one.
        param1Layout.setVisibility(View.GONE);
        param2Layout.setVisibility(View.GONE);
        showParamFields();
        proceedLayout.setVisibility(View.VISIBLE);
        // Inputs are cleared last, after the hints have been set for the new biller.
        clearInputs();
    }

    public final void fetchBill(){
        // The button is hidden while the request runs so it cannot be pressed twice; both
        // callbacks show it again.
        progressBar.setVisibility(View.VISIBLE);
        proceedLayout.setVisibility(View.GONE);
        PreferenceStore store = new PreferenceStore(this);
        ApiService apiService = RestAdapterFactory.createLoggingRestAdapter(this).create(ApiService.class);
        // billParams must already hold the current inputs, so callers run buildBillParams first;
        // the device id from PreferenceStore goes with every fetch.
        apiService.fetchBillasJson(selectedBiller.getBillerId(), store.getImeiId(),billParams, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject1, Response response) {
                Log.i("ElectricityPaymentsActi", "success: "+jsonObject1);
                progressBar.setVisibility(View.GONE);
                proceedLayout.setVisibility(View.VISIBLE);
                try {
                    JSONObject responseJsonObject = new JSONObject(jsonObject1.toString());
                    if (responseJsonObject.getString("responseCode").equals("000")) {
                        // fetched is set before the remaining fields are read; if any getString
                        // below throws, the catch resets it to false.
                        fetched=true;
                        Log.i("ElectricityPaymentsActi", "success: inputParams "+responseJsonObject.getJSONObject("inputParams"));
                        JSONObject billerResponse=responseJsonObject.getJSONObject("billerResponse");
                        Log.i("ElectricityPaymentsActi", "success: "+billerResponse);
                        // The tag string is built from all bill fields and kept to be passed to
                        // checkout as billerRes.
                        ElectricityPaymentsActivity.this.billerResponse = getBillerResponse(billerResponse);


                        String billAmountString = billerResponse.getString("billAmount");
                        // actualAmount keeps this formatted value, so the fee later parses the
                        // same text the user sees.
                        billAmountString = AmountFormatter.format(billAmountString);
                        amountView.setVisibility(View.VISIBLE);
                        amountView.setText("Amount: ₹" + billAmountString);
                        actualAmount = billAmountString;

                        String  billPeriod = billerResponse.getString("billPeriod");
                        periodView.setText("Period: " + billPeriod);
                        periodView.setVisibility(View.VISIBLE);

                        String dueDateString = billerResponse.getString("dueDate");
                        dueDateView.setText("Due date: " + dueDateString);
                        dueDateView.setVisibility(View.VISIBLE);

                        proceedText.setText("Proceed to Pay Bill");

                        // reqId is read last, so it is only replaced when every earlier field was
                        // present.
                        reqId = responseJsonObject.getString("reqId");
                    }else {
                        // On a non-"000" code the service's message is shown under the first input
                        // field, and fetched keeps its earlier value.
                        JSONObject errorInfo = responseJsonObject.getJSONObject("errorInfo");
                        JSONObject error = errorInfo.getJSONObject("error");
                        String message = error.getString("errorMessage");
                        param1Layout.setError(message);
                    }
                } catch (JSONException e) {
                    Log.i("ElectricityPaymentsActi", "success: "+e.getMessage());
                    // A malformed success response leaves the screen in its fetch state with the
                    // button shown again.
                    fetched=false;
                    proceedLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.i("ElectricityPaymentsActi", "fetchBill: failure: "+error.getMessage());
                // A failed request keeps any earlier fetched state; only the spinner and button
                // are reset and a toast is shown.
                progressBar.setVisibility(View.GONE);
                proceedLayout.setVisibility(View.VISIBLE);
                Toast.makeText(ElectricityPaymentsActivity.this, "Some error occurred please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void buildBillDetails() {
        // Each input becomes its hint line then its value line, e.g. "Consumer Number\n12345",
        // with a second pair added for two-parameter billers.
        billDetails = param1Layout.getHint().toString() + "\n" + param1Layout.getEditText().getText().toString();

        if (selectedBiller.getParamInfoList().size() > 1) {
            billDetails += "\n" + param2Layout.getHint().toString() + "\n" +
                    param2Layout.getEditText().getText().toString();
        }
    }

    public final void buildBillParams(){
        // Builds one <input> per parameter; values are HTML-escaped, so "A&B" becomes
        // <paramValue>A&amp;B</paramValue>. Parameter names are inserted as they are.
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

    public final void showParamFields() {
        param1Layout.setVisibility(View.VISIBLE);
        // The parameter names become the field hints, which buildBillDetails later reads back as
        // labels.
        param1Layout.setHint(selectedBiller.getParamInfoList().get(0).getParamName());
        if (selectedBiller.getParamInfoList().size() > 1) {
            param2Layout.setVisibility(View.VISIBLE);
            param2Layout.setHint(selectedBiller.getParamInfoList().get(1).getParamName());
        }
    }

    public final boolean validateInputs() {
        // Only the first empty field gets an error and the method stops there, so the second field
        // is checked only once the first is filled.
        if(param1Layout.getEditText().getText().toString().isEmpty()){
            param1Layout.setError("Field Required");
            return false;
        }
       else if (selectedBiller.getParamInfoList().size() > 1) {
            if (param2Layout.getEditText().getText().toString().isEmpty()) {
                param2Layout.setError("Field Required");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // This connects the picker dialog so that a chosen position comes back to onBillerSelected.
        if (fragment instanceof BillerListFragment) {
            ((BillerListFragment) fragment).setPickerListener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity_payments);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Status bar colouring needs API 21 or later, so older devices keep the theme colour.
            getWindow().setStatusBarColor(getResources().getColor(R.color.billpay_blue));
        }
        operatorLayout = (RelativeLayout) findViewById(R.id.select_operator);
        param1Layout = (TextInputLayout) findViewById(R.id.param1);
        param2Layout = (TextInputLayout) findViewById(R.id.param2);
        operatorNameView = (TextView) findViewById(R.id.operator_name);
        proceedLayout = (LinearLayout) findViewById(R.id.proceed_to_recharge);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        proceedText = (TextView) findViewById(R.id.proceed_to_recharge_text);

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

        operatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog gets the names list from the last load; if the load has not finished,
                // billerNames is still null.
                BillerListFragment f = new BillerListFragment();
                f.setBillerNames(billerNames);
                f.show(getSupportFragmentManager(), f.getTag());
            }
        });

        // Billers load once per activity creation, after the click listeners above are in place.
        loadBillers();

        proceedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validateInputs runs on every press, so empty fields get an error shown in both
                // the fetch and the checkout state.
                boolean fetch = fetched;
                boolean validate = validateInputs();

                        if(fetch){
                            if(validate){
                                // An amount shown with a minus sign stops the press with no
                                // message and no checkout.
                                if(!amountView.getText().toString().contains("-")){
                                    // The params used for the fetch are kept and rebuilt from the
                                    // current inputs; if the user edited a field after fetching,
                                    // the bill is fetched again instead of paying for the old
                                    // inputs.
                                    String fetchedParams = billParams;
                                    buildBillParams();
                                    if(!billParams.equals(fetchedParams)){
                                        fetched = false;
                                        proceedText.setText("Fetch Bill");
                                        fetchBill();
                                        return;
                                    }
                                    buildBillDetails();
                                    Bundle bundle =new Bundle();
                                    bundle.putString("bill_category","Electricity");
                                    bundle.putString("biller_name", selectedBiller.getBillerName());
                                    bundle.putString("biller_id", selectedBiller.getBillerId());
                                    bundle.putString("actual_amount", actualAmount);
                                    // The fee is computed from the fetched amount with computeFee,
                                    // e.g. an amount of "1500.00" gives a fee of "15".
                                    bundle.putString("bill_fees",String.valueOf(computeFee(Float.parseFloat(actualAmount))));
                                    bundle.putString("bill_details", billDetails);
                                    bundle.putString("bill_params",billParams);
                                    bundle.putString("reqId",reqId);
                                    bundle.putString("billerRes",billerResponse);
                                    bundle.putBoolean("isBillPayment",true);

                                    Intent intent = new Intent(ElectricityPaymentsActivity.this, BillPayCheckoutActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }
                        }
                        else{
                            // Before a bill is fetched, a press with valid inputs only builds the
                            // params and fetches; checkout needs a second press.
                            if(validate){
                                buildBillParams();
                                fetchBill();
                            }
                        }

            }
        });

    }
}
