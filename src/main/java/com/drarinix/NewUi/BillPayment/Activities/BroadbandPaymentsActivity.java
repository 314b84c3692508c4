/*
 * Runs the Broadband Postpaid bill payment screen: it downloads a biller list, lets the user pick
 * a biller from a BillerListFragment, and collects up to two input params plus an amount. The
 * proceed button builds billDetails and the billParams XML, then takes one of three paths. It
 * fetches the bill for MANDATORY-fetch billers, opens BillPayCheckoutActivity directly for billers
 * that do not support validation, or calls validateBill first. Shared state ties these steps
 * together: selectedBiller, actualAmount, billParams, requestId and billFetched/fetchedParams.
 * Billers must load before a pick, and a pick must happen before proceed.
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

public class BroadbandPaymentsActivity extends AppCompatActivity implements BillerListFragment.BillerPickerListener
{

    public RelativeLayout selectLayout;
    public TextInputLayout param1Layout;
    public TextInputLayout param2Layout;
    public TextView operatorNameView;
    public LinearLayout proceedLayout;
    public ProgressBar progressBar;
    public TextInputLayout amountLayout;
    /**
     * billers and billerNames are filled together in loadBillers, so index i in one matches index
     * i in the other. onBillerSelected relies on this, because the picker only sees the names.
     */
    public ArrayList<BillerItemNew> billers;
    public ArrayList<String> billerNames;
    /**
     * Param list being built for one biller in loadBillers; it is replaced with a new list for
     * each kept biller, so each BillerItemNew keeps its own list.
     */
    public ArrayList<ParamInfo> paramInfos;
    /**
     * Null until the first onBillerSelected call; the proceed path, fetchBill, validateBill and
     * the input helpers all dereference it.
     */
    public BillerItemNew selectedBiller;
    /**
     * Amount string passed to checkout. Empty means no amount is chosen yet, so the next proceed
     * click reads it from a field. It is reset after each checkout launch and on every biller
     * change.
     */
    public String actualAmount = "";
    /**
     * Human-readable hint/value lines built by buildBillDetails and passed to checkout as
     * bill_details.
     */
    public String billDetails = "";
    /**
     * XML of the entered params, rebuilt on every proceed click; fetchBill and validateBill send
     * it, and it is compared against fetchedParams.
     */
    public String billParams;
    /**
     * True only after a fetch response has been fully read for the current biller;
     * onBillerSelected sets it back to false.
     */
    public boolean billFetched = false;
    /**
     * XML fragment from toBillerXml for the last fetched bill, passed to checkout as billerRes.
     */
    public String billerResponse;
    /**
     * reqId of the last successful fetch; it is cleared on biller change and sent to checkout for
     * MANDATORY billers.
     */
    public String requestId;
    /**
     * billParams as they were when the last successful fetch was sent, used to detect edited
     * params.
     */
    private String fetchedParams;
    public FirebaseAnalytics analytics;
    public TextView proceedText;
    public TextView dueDateView, periodView;
    public View backButton;





    // Fee is 2.07% of the amount, capped by amount band
    public int getFees(float amount)
    {
        Log.i("BroadbandPayments", "getFees: amount: " + amount);
        // Example: amount 500 gives 10.35, which rounds to 10 and is then capped to 5 by the
        // lowest band; amount 1500 gives 31.05, which rounds to 31 and is capped to 15.
        double fees = 0.0207 * amount;
        int wholeFees = Math.round((float) fees);
        Log.i("BroadbandPayments", "getFees: fees being charged" + wholeFees);
        // This band also takes amounts of zero or below. For example, -100 gives -2.07, which
        // rounds to -2; that is not above 25, so -2 is returned.
        if (amount <= 0 || amount > 2000)
        {
            if (wholeFees > 25)
            {
                return 25;
            }
            else
                return wholeFees;
        }
        // Example: 1200 gives 24.84, rounded to 25, capped to 15.
        if (amount > 1000 && amount <= 2000)
        {
            if (wholeFees > 15)
            {
                return 15;
            }
            else
                return wholeFees;
        }
        // Example: 100 gives 2.07, rounded to 2, which is under the cap of 5 and returned as is.
        if (amount > 0 && amount <= 1000)
        {
            if (wholeFees > 5)
            {
                return 5;
            }
            else
                return wholeFees;
        }
        // Every non-NaN float falls into one of the three bands above, so only NaN reaches here,
        // where Math.round gives 0.
        return wholeFees;
    }



    /**
     * Flattens the fetched bill JSON into seven sibling XML elements in a fixed order, with no
     * root element. fetchBill stores the result in billerResponse for checkout.
     */
    public final String toBillerXml(JSONObject billerResponse)
    {


        try
        {
            String xml;
            xml = "";
            // When a key is absent, the ternary yields null and string concatenation writes the
            // text null between the tags.
            xml += "<billAmount>" + (billerResponse.has("billAmount") ? escapeXml(billerResponse.getString("billAmount")) : null) + "</billAmount>";
            xml += "<amountOptions>" + (billerResponse.has("amountOptions") ? escapeXml(billerResponse.getString("amountOptions")) : null) + "</amountOptions>";
            xml += "<dueDate>" + (billerResponse.has("dueDate") ? escapeXml(billerResponse.getString("dueDate")) : null) + "</dueDate>";
            xml += "<billDate>" + (billerResponse.has("billDate") ? escapeXml(billerResponse.getString("billDate")) : null) + "</billDate>";
            xml += "<billNumber>" + (billerResponse.has("billNumber") ? escapeXml(billerResponse.getString("billNumber")) : null) + "</billNumber>";
            xml += "<customerName>" + (billerResponse.has("customerName") ? escapeXml(billerResponse.getString("customerName")) : null) + "</customerName>";
            xml += "<billPeriod>" + (billerResponse.has("billPeriod") ? escapeXml(billerResponse.getString("billPeriod")) : null) + "</billPeriod>";
            Log.i("BroadbandPayments", "getBillerResponse: " + xml);

            return xml;
        } catch (Exception e)
        {
            // Any JSON error while reading a present key ends up here, and the method returns an
            // empty string instead of a partial fragment.
            Log.i("BroadbandPayments", "getBillerResponse: " + e.getMessage());
        }
        return "";
    }

    public final void validateBill()
    {
        // Hiding the proceed button while the request runs means it cannot be tapped again until
        // one of the callbacks shows it again.
        proceedLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        PreferenceStore store = new PreferenceStore(this);

        RestAdapter adapter = RestAdapterFactory.createLoggingRestAdapter(this);

        ApiService service = adapter.create(ApiService.class);
        // Sends the selected biller's id, an id read from PreferenceStore and the current
        // billParams, so buildBillParams must have run before this call.
        service.billValidate(selectedBiller.getBillerId(), store.getImeiId(), billParams, new Callback<JsonObject>()
        {
            @Override
            public void success(JsonObject jsonObject, Response response)
            {
                progressBar.setVisibility(View.GONE);
                proceedLayout.setVisibility(View.VISIBLE);
                String resp = jsonObject.toString();
                try
                {
                    JSONObject object = new JSONObject(resp);
                    // Only the exact text Successful counts as a pass; any other reason goes to
                    // the complianceReason branch.
                    if (object.getString("responseReason").equals("Successful"))
                    {
                        // Details are rebuilt from the current fields so the bundle matches what
                        // was validated.
                        buildBillDetails();


                        amountLayout.setVisibility(View.VISIBLE);
                        proceedLayout.setVisibility(View.VISIBLE);

                        final Bundle bundle = new Bundle();
                        bundle.putString("bill_category", "Broadband Postpaid");
                        bundle.putString("biller_name", selectedBiller.getBillerName());
                        bundle.putString("biller_id", selectedBiller.getBillerId());
                        bundle.putString("actual_amount", actualAmount);
                        // Float.parseFloat throws NumberFormatException on an empty or non-numeric
                        // actualAmount; the catch below then swallows it, and checkout is not
                        // started.
                        bundle.putString("bill_fees", String.valueOf(getFees(Float.parseFloat(actualAmount))));
                        bundle.putString("bill_details", billDetails);
                        bundle.putString("bill_params", billParams);
                        // On this path the reqId comes from the validation response, not from
                        // requestId.
                        bundle.putString("reqId", object.getString("reqId"));
                        Intent intent = new Intent(BroadbandPaymentsActivity.this, BillPayCheckoutActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Cleared after launching so the next proceed click reads the amount from
                        // the fields again.
                        actualAmount = "";


                    } else
                    {
                        String message = object.getString("complianceReason");

                        // The validation failure reason is shown under the first param field, and
                        // the amount is cleared so it is re-read next time.
                        param1Layout.setError(message);
                        actualAmount = "";

                    }
                } catch (JSONException | NumberFormatException e)
                {
                    // A missing responseReason, complianceReason or reqId key throws JSONException
                    // here; the UI stays on the form with the proceed button visible.
                    e.printStackTrace();
                }
                Log.d("BroadbandPayments", "success: " + jsonObject);
            }

            @Override
            public void failure(RetrofitError error)
            {

                // Network or HTTP failures restore the proceed button and show a toast; no state
                // is changed.
                Log.d("BroadbandPayments", "failure: " + error.getMessage());
                progressBar.setVisibility(View.GONE);
                proceedLayout.setVisibility(View.VISIBLE);
                Toast.makeText(BroadbandPaymentsActivity.this, "Some error occurred please try again", Toast.LENGTH_SHORT).show();
            }
        });


    }

    public final void clearInputs()
    {
        // Called after showInputHints in onBillerSelected, so the new hints show over empty fields
        // rather than values typed for the previous biller.
        param1Layout.getEditText().setText("");
        param2Layout.getEditText().setText("");
        amountLayout.getEditText().setText("");
    }


    @Override
    public void onAttachFragment(Fragment fragment)
    {
        // Registers this activity as the picker listener, so choosing a name calls onBillerSelected.
        if (fragment instanceof BillerListFragment)
        {
            BillerListFragment fragment1 = (BillerListFragment) fragment;
            fragment1.setPickerListener(this);
        }
    }

    @Override
    public void onBillerSelected(int position)
    {
        // Resets everything tied to the previous biller's fetch so the MANDATORY check in the
        // proceed handler starts again from a fresh fetch.
        requestId = "";
        actualAmount = "";
        periodView.setVisibility(View.GONE);
        dueDateView.setVisibility(View.GONE);
        billFetched = false;
        // position comes from the picker's name list and indexes billers directly, which relies on
        // the parallel-list rule on billers.
        selectedBiller = billers.get(position);
        operatorNameView.setText(selectedBiller.getBillerName());
        Log.i("BroadbandPayments", "position: " + selectedBiller.getBillerName() + selectedBiller.getParamInfoList().size());
        for (int i = 0; i < selectedBiller.getParamInfoList().size(); i++)
        {
            Log.i("BroadbandPayments", "selectedBiller: " + selectedBiller.getParamInfoList().get(i).getParamName());
        }


        // MANDATORY billers hide the amount field until fetchBill fills it; other billers need the
        // user to type an amount.
        if (selectedBiller.getBillerFetchRequiremet().equals("MANDATORY"))
        {
            amountLayout.setVisibility(View.GONE);
            proceedText.setText("Fetch Bill");
        } else
        {
            amountLayout.setVisibility(View.VISIBLE);
            proceedText.setText("Proceed to recharge");
        }

        // Both param fields are hidden first, so a one-param biller does not keep the second field
        // visible from an earlier pick.
        param1Layout.setError(null);
        param1Layout.setVisibility(View.GONE);
        param2Layout.setVisibility(View.GONE);
        showInputHints();
        proceedLayout.setVisibility(View.VISIBLE);
        clearInputs();


    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadband_payments);
        analytics = FirebaseAnalytics.getInstance(this);

        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().setStatusBarColor(getResources().getColor(R.color.billpay_blue));
        }
        

        selectLayout = findViewById(R.id.select_operator);
        param1Layout = findViewById(R.id.param1);
        param2Layout = findViewById(R.id.param2);
        operatorNameView = findViewById(R.id.operator_name);
        proceedLayout = findViewById(R.id.proceed_to_recharge);
        progressBar = findViewById(R.id.progress);
        amountLayout = findViewById(R.id.amount);
        proceedText = findViewById(R.id.proceed_to_recharge_text);
        dueDateView = findViewById(R.id.bill_due_date);
        periodView = findViewById(R.id.bill_period);
        backButton = findViewById(R.id.back);

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });


        selectLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A new fragment is built on every tap. billerNames is assigned only in
                // loadBillers' success callback, so it is null before the list arrives.
                BillerListFragment fragment = new BillerListFragment();
                fragment.setBillerNames(billerNames);
                fragment.show(getSupportFragmentManager(), fragment.getTag());

            }
        });
        // Asynchronous: it returns at once, and billers and billerNames are filled later in the
        // callback.
        loadBillers();

        proceedLayout.setOnClickListener(v ->
        {
            try
            {            
                Log.i("BroadbandPayments", "onCreate: validation results: " + validateInputs());
                // A false result leaves an error on the first failing field and does nothing else.
                if (validateInputs())
                {
                    // The amount comes from param1 when its hint is exactly "Amount", otherwise
                    // from the amount field. This runs only when no amount is set yet.
                    if (actualAmount.isEmpty())
                        actualAmount = param1Layout.getHint().toString().equals("Amount") ?
                                param1Layout.getEditText().getText().toString() : amountLayout.getEditText().getText().toString();
                    Log.i("BroadbandPayments", "onClick: validated");
                    // Details and params are built before branching because fetchBill and
                    // validateBill both send the billParams built here.
                    buildBillDetails();
                    buildBillParams();


                    // On the first click a MANDATORY biller fetches the bill. The next click, with
                    // billFetched true and the same params, goes on to checkout or validation.
                    if (selectedBiller.getBillerFetchRequiremet().equals("MANDATORY") && (!billFetched || !billParams.equals(fetchedParams)))
                    {
                        // Example: after a fetch for param value 123, changing the field to 456
                        // makes billParams differ from fetchedParams, so this click fetches again
                        // instead of checking out.
                        Log.i("BroadbandPayments", "onClick: fetching bill");
                        fetchBill();
                    } else
                    {

                        // NO is also what loadBillers stores when billerSupportBillValidation
                        // arrived as a JSON object, so those billers skip validation.
                        if (selectedBiller.getBillerSupportValidation().equals("NO"))
                        {
                            Log.i("BroadbandPayments", "onClick: " + billParams);
                            Bundle bundle = new Bundle();
                            bundle.putString("bill_category", "Broadband Postpaid");
                            bundle.putString("biller_name", selectedBiller.getBillerName());
                            bundle.putString("biller_id", selectedBiller.getBillerId());
                            bundle.putString("actual_amount", actualAmount);
                            // actualAmount here is either the fetched amount or the typed amount;
                            // a non-numeric value throws, and the outer catch reports it.
                            bundle.putString("bill_fees", String.valueOf(getFees(Float.parseFloat(actualAmount))));
                            bundle.putString("bill_details", billDetails);
                            bundle.putString("bill_params", billParams);

                            if (selectedBiller.getBillerFetchRequiremet().equals("MANDATORY"))
                            {
                                // This reads the visible amount field, not actualAmount; on a
                                // match the handler returns after building the bundle, so no
                                // activity is started.
                                if (amountLayout.getEditText().getText().toString().contains("-"))
                                {
                                    amountLayout.setError("The amount needs to be valid");
                                    return;
                                }
                                // For MANDATORY billers, checkout gets the reqId and bill XML
                                // saved by the last fetchBill.
                                bundle.putString("reqId", requestId);
                                bundle.putString("billerRes", billerResponse);
                                bundle.putBoolean("isBillPayment", true);
                            } else
                            {
                                // Billers that are not fetched have no request id, so an empty
                                // string is sent.
                                bundle.putString("reqId", "");
                            }
                            Intent intent = new Intent(BroadbandPaymentsActivity.this, BillPayCheckoutActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            actualAmount = "";
                        } else
                        {
                            // Billers that support validation are checked by the server first;
                            // validateBill launches checkout itself on success.
                            validateBill();
                        }

                    }
                }
            }
            catch (Exception e)
            {
                // Any exception in the handler, including NullPointerException or
                // NumberFormatException, is logged to analytics as an exceptions event with its
                // message and stack trace, and the screen stays open.
                Bundle bundle = new Bundle();
                bundle.putString("exception_message", e.getMessage());
                bundle.putString("stack_trace", Log.getStackTraceString(e));
                analytics.logEvent("exceptions", bundle);
                Log.i("BroadbandPayments", "onClick: "+e.getMessage());
            }
        });

    }

    public final void loadBillers()
    {
        // The bar is indeterminate while the biller list loads; the success callback hides it.
        progressBar.setIndeterminate(true);

        RestAdapter adapter = RestAdapterFactory.createLoggingRestAdapter(this);

        ApiService service = adapter.create(ApiService.class);
        // An empty string is passed as the request argument, and the response is filtered by
        // category on the client side below.
        service.prepaidBillerInfoString("", new Callback<JsonObject>()
        {
            @Override
            public void success(JsonObject jsonObject, Response response)
            {
                progressBar.setVisibility(View.GONE);
                // The operator selector is made visible only once a response has arrived.
                selectLayout.setVisibility(View.VISIBLE);
                String resp = jsonObject.toString();
                // The lists are replaced, not appended to, so a repeated load does not duplicate
                // entries.
                billerNames = new ArrayList<>();
                billers = new ArrayList<>();

                paramInfos = new ArrayList<>();
                try
                {
                    JSONArray jsonArray;
                    JSONObject jsonObject3;
                    String billerName;

                    JSONObject responseObject = new JSONObject(resp);
                    // Any code other than "000" shows an error and closes the screen.
                    if (responseObject.getString("responseCode").equals("000"))
                    {
                        jsonArray = responseObject.getJSONArray("biller");
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject billerObject = jsonArray.getJSONObject(i);
                            String category = billerObject.getString("billerCategory");
                            // The category match is exact and case-sensitive; other categories are
                            // skipped and do not reach the picker.
                            if (category.equals("Broadband Postpaid"))
                            {
                                String fetchRequirement = billerObject.getString("billerFetchRequiremet");
                                paramInfos = new ArrayList<>();
                                BillerItemNew billerItem = new BillerItemNew();

                                //Get the data
                                String name = billerObject.getString("billerName");
                                billerName = name;
                                String billerId = billerObject.getString("billerId");

                                billerItem.setBillerName(name);
                                billerItem.setBillerId(billerId);
                                billerItem.setBillerCategory(category);
                                billerItem.setBillerFetchRequiremet(fetchRequirement);
                                Log.i("BroadbandPayments", "success: " + billerName + fetchRequirement);
                                // A JSON object in place of a string for this field is taken as no
                                // validation support.
                                if (billerObject.get("billerSupportBillValidation") instanceof JSONObject)
                                {
                                    billerItem.setBillerSupportValidation("NO");
                                }else
                                {
                                    billerItem.setBillerSupportValidation(billerObject.getString("billerSupportBillValidation"));
                                    Log.i("BroadbandPayments", "success: "+ billerId);
                                }

                                jsonObject3 = billerObject.getJSONObject("billerInputParams");
                                // paramInfo may be a single object or an array. Any other type
                                // leaves the biller with an empty param list, while showInputHints
                                // and buildBillParams read index 0.
                                if (jsonObject3.get("paramInfo") instanceof JSONObject)
                                {
                                    jsonObject3 = jsonObject3.getJSONObject("paramInfo");
                                    String paramName = jsonObject3.getString("paramName");
                                    ParamInfo info = new ParamInfo();
                                    info.setParamName(paramName);
                                    Log.i("BroadbandPayments", " object: paramName: " + paramName);
                                    paramInfos.add(info);
                                } else if (jsonObject3.get("paramInfo") instanceof JSONArray)
                                {
                                    jsonArray = jsonObject3.getJSONArray("paramInfo");
                                    for (int j = 0; j < jsonArray.length(); j++)
                                    {
                                        jsonObject3 = jsonArray.getJSONObject(j);
                                        ParamInfo paramInfo = new ParamInfo();
                                        paramInfo.setParamName(jsonObject3.getString("paramName"));
                                        Log.i("BroadbandPayments", "listItem: paramName " + paramInfo.getParamName());
                                        paramInfos.add(paramInfo);
                                    }
                                }

                                billerItem.setParamInfoList(paramInfos);
                                billers.add(billerItem);
                                // Name and item are appended together, which keeps the two lists
                                // index-aligned.
                                billerNames.add(billerName);
                            }
                        }
                    } else
                    {
                        Toast.makeText(BroadbandPaymentsActivity.this, "Some error occurred please try again", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                } catch (Exception e)
                {
                    // A parsing exception closes the screen without using any partly built list,
                    // even if some billers were already read.
                    Log.i("BroadbandPayments", "success: " + e.getMessage());
                    Toast.makeText(BroadbandPaymentsActivity.this, "Some error occurred please try again", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void failure(RetrofitError error)
            {

                // Without a biller list the screen cannot work, so a failed request closes it
                // after the toast.
                Log.i("BroadbandPayments", "Prepaid : failure: " + error.getMessage());
                Toast.makeText(BroadbandPaymentsActivity.this, "Some error occurred please try again", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    public final void fetchBill()
    {
        // Unlike validateBill, the proceed button is not hidden during the fetch.
        progressBar.setVisibility(View.VISIBLE);
        PreferenceStore store = new PreferenceStore(this);

        RestAdapter adapter = RestAdapterFactory.createLoggingRestAdapter(this);

        ApiService service = adapter.create(ApiService.class);
        // Captures the params being sent, so fetchedParams records this request's params even if
        // billParams is rebuilt before the response arrives.
        final String fetchParams = billParams;
        service.fetchBillasJson(selectedBiller.getBillerId(), store.getImeiId(), billParams, new Callback<JsonObject>()
        {
            @Override
            public void success(JsonObject jsonObject, Response response)
            {
                Log.i("BroadbandPayments", "success: " + jsonObject);
                progressBar.setVisibility(View.GONE);
                try
                {
                    JSONObject object = new JSONObject(jsonObject.toString());
                    // Any code other than 000 is handled as an error and reads the message from
                    // errorInfo.error.errorMessage.
                    if (object.getString("responseCode").equals("000"))
                    {

                        JSONObject inputParams = object.getJSONObject("inputParams");
                        Log.i("BroadbandPayments", "success: inputParams " + inputParams);
                        JSONObject billDetails = object.getJSONObject("billerResponse");
                        Log.i("BroadbandPayments", "success: " + billDetails);
                        billerResponse = toBillerXml(billDetails);
                        // The formatted amount becomes both the field text and actualAmount;
                        // because actualAmount is then not empty, the next click does not re-read
                        // the field.
                        String amount = AmountFormatter.format(billDetails.getString("billAmount"));
                        amountLayout.setVisibility(View.VISIBLE);
                        amountLayout.getEditText().setText(amount);
                        actualAmount = amount;
                        String billPeriod = billDetails.getString("billPeriod");
                        periodView.setText("Period: " + billPeriod);
                        periodView.setVisibility(View.VISIBLE);

                        String dueDate = billDetails.getString("dueDate");
                        dueDateView.setText("Due date: " + dueDate);
                        dueDateView.setVisibility(View.VISIBLE);
                        // Changing the label signals that the next click will go on to checkout or
                        // validation.
                        proceedText.setText("Proceed to Recharge");
                        requestId = object.getString("reqId");
                        fetchedParams = fetchParams;
                        // Set only after every field above was read.
                        billFetched = true;


                    } else
                    {
                        // Server errors appear under the first param field; billFetched stays as
                        // it was.
                        JSONObject errorInfo = object.getJSONObject("errorInfo").getJSONObject("error");
                        String errorMessage = errorInfo.getString("errorMessage");
                        param1Layout.setError(errorMessage);
                    }
                } catch (JSONException e)
                {
                    // If a key such as billPeriod or dueDate is missing, some fields may already
                    // be updated, but billFetched stays false, so the next click fetches again.
                    Log.i("BroadbandPayments", "success: " + e.getMessage());
                    proceedLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                Log.i("BroadbandPayments", "failure: " + error.getMessage());
                // The proceed button is not touched here, because fetchBill never hid it.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(BroadbandPaymentsActivity.this, "Some error occurred please try again", Toast.LENGTH_SHORT).show();
            }
        });


    }

    public final void buildBillDetails()
    {
        // Example: hint Customer ID with value 12345 gives Customer ID, a newline and 12345; a
        // second param adds two more lines the same way.
        billDetails = param1Layout.getHint().toString() + "\n" + param1Layout.getEditText().getText().toString();
        if (selectedBiller.getParamInfoList().size() > 1)
        {
            billDetails += "\n" + param2Layout.getHint().toString() + "\n" + param2Layout.getEditText().getText().toString();

        }

    }

    /**
     * Builds one <input> element per param, for at most two params. For example, param "Customer
     * ID" with value A&B gives <input><paramName>Customer
     * ID</paramName><paramValue>A&amp;B</paramValue></input>.
     */
    public final void buildBillParams()
    {

        // Starts a new string on each call, so billParams only reflects the current fields and
        // biller, which the fetchedParams comparison depends on.
        billParams = "<input>";
        billParams += "<paramName>" + escapeXml(selectedBiller.getParamInfoList().get(0).getParamName()) + "</paramName>";
        billParams += "<paramValue>" + escapeXml(param1Layout.getEditText().getText().toString()) + "</paramValue>";
        billParams += "</input>";
        if (selectedBiller.getParamInfoList().size() > 1)
        {
            billParams += "<input>";
            billParams += "<paramName>" + escapeXml(selectedBiller.getParamInfoList().get(1).getParamName()) + "</paramName>";
            billParams += "<paramValue>" + escapeXml(param2Layout.getEditText().getText().toString()) + "</paramValue>";
            billParams += "</input>";

        }

    }

    private static String escapeXml(String value)
    {
        // Null passes through; in string concatenation it then appears as the text null.
        if (value == null)
        {
            return null;
        }
        // & must be replaced first. Otherwise the & in the entities added by the later
        // replacements would be escaped again. Example: "<a&b>" becomes "&lt;a&amp;b&gt;".
        return value.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    public final void showInputHints()
    {
        param1Layout.setVisibility(View.VISIBLE);
        // Index 0 is read directly, so the selected biller must have at least one param; the hint
        // set here is also what buildBillDetails and the Amount check read back.
        param1Layout.setHint(selectedBiller.getParamInfoList().get(0).getParamName());
        if (selectedBiller.getParamInfoList().size() > 1)
        {
            param2Layout.setVisibility(View.VISIBLE);
            param2Layout.setHint(selectedBiller.getParamInfoList().get(1).getParamName());
        }
    }

    public final boolean validateInputs()
    {
        Log.i("BroadbandPayments", "validatedFunction: method is invoked");
        // Checks run in order, and only the first failing field gets an error; errors set here are
        // not cleared by this method.
        if (param1Layout.getEditText().getText().toString().length() == 0)
        {
            param1Layout.setError("Required");
            return false;
        }

        if (selectedBiller.getParamInfoList().size() > 1)
        {
            if (param2Layout.getEditText().getText().toString().length() == 0)
            {
                param2Layout.setError("Required");
                return false;
            }
        }


        // MANDATORY billers skip the amount check because their amount comes from fetchBill; for
        // example, an empty amount field with a non-MANDATORY biller returns false.
        if (!selectedBiller.getBillerFetchRequiremet().equals("MANDATORY"))
        {
            Log.i("BroadbandPayments", "validatedFunction:  not fetch");
            if (amountLayout.getEditText().getText().toString().length() == 0)
            {
                amountLayout.setError("Please enter an amount");
                return false;
            }
        }

        return true;
    }


}
