/*
 * Loads the full biller catalogue from the bill-info endpoint, turns each JSON biller and its
 * input parameter specs into BillerItem and ParamInfo objects, and lists only the billers of the
 * chosen category. The host must call setBillerCategory before the response arrives, because
 * filtering reads that field. Data flows from fetchBillers into billers during parsing, then
 * getBillerNames fills filteredBillers and billerNames, and showBillerList binds them. A row tap
 * copies that biller's params into paramInfos, builds an XML string, fills the shared arguments
 * bundle and swaps in a BillerDetailFragment. filteredBillers and billerNames share indexes, which
 * is how a tapped row finds its biller.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.NewUi.activities.BillPayActivity;
import com.drarinix.fragment.BillerDetailFragment;
import com.drarinix.models.BillerItem;
import com.drarinix.models.ParamInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BillerSelectFragment extends Fragment
{
    /**
     * Kept from onCreateView so the tap handler can post its delayed navigation on it.
     */
    public View rootView;
    public ListView billerListView;
    /**
     * Holds every biller parsed from the last response with code "000". Only such a response
     * clears it, so an error response leaves the previous list in place.
     */
    public ArrayList<BillerItem> billers = new ArrayList<>();
    /**
     * Holds the billers that pass the category filter, in the same order as billerNames, so list
     * position i refers to the same biller in both.
     */
    public ArrayList<BillerItem> filteredBillers = new ArrayList<>();
    /**
     * The category comes from the host and drives filtering. The name is filled in from the tapped
     * row.
     */
    public String billerCategory, billerName;
    public ArrayList<String> billerNames = new ArrayList<>();
    /**
     * Holds the parameter specs of the last tapped biller. It is cleared and refilled on each tap
     * and handed to the next fragment under "data".
     */
    public ArrayList<ParamInfo> paramInfos = new ArrayList<>();
    /**
     * A single bundle is reused across taps, so each navigation overwrites its keys instead of
     * starting from an empty bundle.
     */
    public Bundle arguments = new Bundle();
    public String billerId = "";
    /**
     * Holds the last result of buildParamsXml, which is empty when the tapped biller has no
     * params.
     */
    public String inputParamsXml = "";
    /**
     * Must be called before the bill-info response is parsed, because getBillerNames calls equals
     * on this value.
     */
    public void setBillerCategory(String billerCategory)
    {
        this.billerCategory = billerCategory;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_select, container, false);
        rootView = view;
        // Stored so that showBillerList can attach its adapter once the data arrives. Nothing is
        // loaded at this point.
        billerListView = (ListView)view.findViewById(R.id.frag_select_provider_list_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ((BillPayActivity)getActivity()).setToolbarTitle("Select Provider");
        // Billers are requested only when a network is available. Otherwise a message is shown and
        // the list stays empty.
        if(AppUtils.isNetworkAvailable(getActivity()))fetchBillers();
        else AppUtils.showMessage(getActivity(), "Please Check Your Internet Connection.");
    }

    public final void fetchBillers()
    {
        // The dialog is indeterminate and cannot be cancelled, so it blocks input until one of the
        // callbacks below dismisses it.
        final ProgressDialog pd = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(getActivity());
        ApiService apiService = restAdapter.create(ApiService.class);
        // The raw Response is read and parsed by hand instead of being mapped to a model.
        apiService.getBillinfo("",new Callback<Response>() {

            @Override
            public void success(Response response, Response response_2) {

                // The body is read as text with its line breaks removed. A read failure gives an
                // empty string, which makes the JSONObject constructor throw and lands in the
                // catch below.
                String responseStringJson = readResponseBody(response);
                Log.d("SelectProviderFragment", "Bill Info " + responseStringJson);

                JSONObject jsonObject = null;
                JSONArray array = null;
                int arraysize = 0;
                try {
                    jsonObject = new JSONObject(responseStringJson);
                    ParamInfo paramInfo;

                    // Only the code "000" rebuilds the list. A missing or different code shows a
                    // toast, but the filter below still runs over whatever billers already held.
                    if (jsonObject.has("responseCode") && jsonObject.getString("responseCode").equals("000")) {
                        array = jsonObject.getJSONArray("biller");
                        arraysize = array.length();
                        billers.clear();
                        for (int i = 0; i < arraysize; i++) {
                            // jsonObject is reused for each biller entry, so after the loop it no
                            // longer refers to the whole response.
                            jsonObject = array.getJSONObject(i);

                            BillerItem billerItem = new BillerItem();

                            // Each field is copied only when its key exists. A missing key leaves
                            // the BillerItem's default value.
                            if(jsonObject.has("billerId") && jsonObject.getString("billerId") != null){
                                billerItem.setBillerId(jsonObject.getString("billerId"));
                            }
                            if(jsonObject.has("billerName") && jsonObject.getString("billerName") != null){
                                billerItem.setBillerName(jsonObject.getString("billerName"));
                            }
                            if(jsonObject.has("billerCategory") && jsonObject.getString("billerCategory") != null){
                                billerItem.setBillerCategory(jsonObject.getString("billerCategory"));
                            }
                            if(jsonObject.has("billerAdhoc") && jsonObject.getString("billerAdhoc") != null){
                                billerItem.setBillerAdhoc(jsonObject.getString("billerAdhoc"));
                            }
                            if(jsonObject.has("billerCoverage") && jsonObject.getString("billerCoverage") != null){
                                billerItem.setBillerCoverage(jsonObject.getString("billerCoverage"));
                            }
                            if(jsonObject.has("billerFetchRequiremet") && jsonObject.getString("billerFetchRequiremet") != null){
                                billerItem.setBillerFetchRequiremet(jsonObject.getString("billerFetchRequiremet"));
                            }
                            if(jsonObject.has("billerPaymentExactness") && jsonObject.getString("billerPaymentExactness") != null){
                                billerItem.setBillerPaymentExactness(jsonObject.getString("billerPaymentExactness"));
                            }

                            // Unlike the other fields, this one is taken only when the JSON value
                            // is a string. A number, boolean or object under this key is ignored.
                            if (jsonObject.has("billerSupportBillValidation") && (jsonObject.get("billerSupportBillValidation") instanceof String)){
                                if(jsonObject.getString("billerSupportBillValidation") != null)billerItem.setBillerSupportBillValidation(jsonObject.getString("billerSupportBillValidation"));
                            }
                            if(jsonObject.has("billerAmountOptions") && jsonObject.getString("billerAmountOptions") != null){
                                billerItem.setBillerAmountOptions(jsonObject.getString("billerAmountOptions"));
                            }
                            if(jsonObject.has("billerPaymentModes") && jsonObject.getString("billerPaymentModes") != null){
                                billerItem.setBillerPaymentModes(jsonObject.getString("billerPaymentModes"));
                            }

                            if (jsonObject.has("billerInputParams")){

                                // billerInputParams must be a JSON object. Any other type throws,
                                // which aborts the whole parse and skips the list display.
                                JSONObject billerInputParams = jsonObject.getJSONObject("billerInputParams");
                                // Each biller gets a fresh list, which stays empty when
                                // billerInputParams has no paramInfo key.
                                ArrayList<ParamInfo> paramInfoList = new ArrayList<ParamInfo>();

                                // "paramInfo" is either a single object or an array of objects
                                if (billerInputParams.has("paramInfo") && (billerInputParams.get("paramInfo") instanceof JSONObject)){
                                    // optString logs an empty value if a biller lacks billerName
                                    // or billerCategory.
                                    Log.d("tag", "json obj name "+jsonObject.optString("billerName"));
                                    Log.d("tag", "json obj name "+jsonObject.optString("billerCategory"));
                                    // A single object becomes a one-element list, so the biller
                                    // still gets its params as a list.
                                    JSONObject paramInfoObject = billerInputParams.getJSONObject("paramInfo");
                                    paramInfo = new ParamInfo();

                                    if(paramInfoObject.has("paramName") && paramInfoObject.getString("paramName") != null){
                                        paramInfo.setParamName(paramInfoObject.getString("paramName"));
                                    }
                                    if(paramInfoObject.has("dataType") && paramInfoObject.getString("dataType") != null){
                                        paramInfo.setDataType(paramInfoObject.getString("dataType"));
                                    }
                                    if(paramInfoObject.has("isOptional") && paramInfoObject.getString("isOptional") != null){
                                        paramInfo.setIsOptional(paramInfoObject.getString("isOptional"));
                                    }
                                    if(paramInfoObject.has("minLength") && paramInfoObject.getString("minLength") != null){
                                        paramInfo.setMinLength(paramInfoObject.getString("minLength"));
                                    }
                                    if(paramInfoObject.has("maxLength") && paramInfoObject.getString("maxLength") != null){
                                        paramInfo.setMaxLength(paramInfoObject.getString("maxLength"));
                                    }

                                    paramInfoList.add(paramInfo);

                                }else if (billerInputParams.has("paramInfo")){
                                    Log.d("tag", "json array name "+jsonObject.optString("billerName"));
                                    Log.d("tag", "json array name "+jsonObject.optString("billerCategory"));
                                    // When "paramInfo" is missing this branch is skipped and the
                                    // biller gets an empty param list.
                                    JSONArray paramInfoArray = billerInputParams.getJSONArray("paramInfo");
                                    // An array gives one ParamInfo per element, in order. An
                                    // element that is not an object throws and aborts the parse.
                                    for (int j=0; j<paramInfoArray.length(); j++)
                                    {
                                        JSONObject paramInfoObject = paramInfoArray.getJSONObject(j);
                                        paramInfo = new ParamInfo();

                                        if(paramInfoObject.has("paramName") && paramInfoObject.getString("paramName") != null){
                                            paramInfo.setParamName(paramInfoObject.getString("paramName"));
                                        }
                                        if(paramInfoObject.has("dataType") && paramInfoObject.getString("dataType") != null){
                                            paramInfo.setDataType(paramInfoObject.getString("dataType"));
                                        }
                                        if(paramInfoObject.has("isOptional") && paramInfoObject.getString("isOptional") != null){
                                            paramInfo.setIsOptional(paramInfoObject.getString("isOptional"));
                                        }
                                        if(paramInfoObject.has("minLength") && paramInfoObject.getString("minLength") != null){
                                            paramInfo.setMinLength(paramInfoObject.getString("minLength"));
                                        }
                                        if(paramInfoObject.has("maxLength") && paramInfoObject.getString("maxLength") != null){
                                            paramInfo.setMaxLength(paramInfoObject.getString("maxLength"));
                                        }

                                        paramInfoList.add(paramInfo);
                                    }
                                    Log.d("SelectProviderFragment", "json array size final " + paramInfoList.size());
                                }
                                // This is set only when billerInputParams exists. Billers without
                                // that key keep whatever param list a new BillerItem has.
                                billerItem.setParamInfoList(paramInfoList);
                            }

                            // Each entry is added even when none of its keys were present.
                            billers.add(billerItem);
                        }
                    } else  {

                        Toast.makeText(getActivity(), "error in response", Toast.LENGTH_SHORT).show();
                    }
                    // Filter the billers by the selected category and show them in the list.
                    getBillerNames();


                } catch (Exception e) {
                    // A JSON error can leave billers partly filled. The filter and list refresh
                    // are skipped, but the dialog is still dismissed below.
                    e.printStackTrace();
                }

                // This runs after both a completed parse and a failed one, so the dialog does not
                // stay up once a response has arrived.
                if(pd != null && pd.isShowing())pd.dismiss();
            }

            @Override
            public void failure(RetrofitError retrofitError) {

                if(pd != null && pd.isShowing())pd.dismiss();

                // Errors without a usable response show a general message.
                try {
                    int status = Integer.valueOf(retrofitError.getResponse().getStatus());
                    // 403 is handled on its own; other HTTP statuses show a general message.
                    switch (status) {
                        case 403:
                            AppUtils.handleForbidden(getActivity(), retrofitError.getResponse().getReason());
                            return;
                    }
                } catch (Exception e) {
                }
                // This guard is needed because the fragment may be detached by the time the
                // failure callback runs.
                if (getActivity() != null) {
                    AppUtils.showMessage(getActivity(), "Unable to load billers. Please try again.");
                }
            }
        });

}
    /**
     * Rebuilds billerNames and filteredBillers from billers, refreshes the list and returns the
     * names. Choosing "Mobile Postpaid" also admits billers whose category is "Mobile". For
     * billers in Mobile, Mobile Postpaid and DTH, that choice yields the first two, while "DTH"
     * yields only the third. Every other category needs an exact, case-sensitive match. Both lists
     * are cleared and refilled together so their indexes stay aligned.
     */
    public final ArrayList<String> getBillerNames()
    {
        if(billerNames != null && billerNames.size() > 0)billerNames.clear();
        if(filteredBillers != null && filteredBillers.size() > 0)filteredBillers.clear();
        Log.d("SelectProviderFragment", "getBillerName: Biller_CAT: "+billerCategory);
        for(int i = 0; i < billers.size(); i++)
        {
            BillerItem billerItem = billers.get(i);
            boolean matchesCategory = billerCategory.equals("Mobile Postpaid") ? billerItem.getBillerCategory().equals("Mobile Postpaid") || billerItem.getBillerCategory().equals("Mobile") : billerItem.getBillerCategory().equals(billerCategory);
            if(matchesCategory)
            {
                billerNames.add(billerItem.getBillerName());
                filteredBillers.add(billerItem);
            }
        }
        // A new adapter is built on every call, so the view shows the freshly filtered names.
        showBillerList();
        return billerNames;
    }

    /**
     * Serializes paramInfos into an inputParams XML string with one input element per param.
     * paramName takes the param's name and paramValue takes its data type. For params (mobile,
     * NUMERIC) then (circle, ALPHANUMERIC), the result starts
     * "<inputParams>\n<input><paramName>\nmobile\n</paramName><paramValue>\nNUMERIC\n</paramValue>\n</input>",
     * continues with "\n<input>\n<paramName>circle" and ends with "\n</inputParams>". An empty or
     * null list returns "" with no wrapper.
     */
    public final String buildParamsXml()
    {
        inputParamsXml = "";
        if(paramInfos != null && paramInfos.size() > 0) {
            for (int i = 0; i < paramInfos.size(); i++) {
                ParamInfo paramInfo = paramInfos.get(i);
                // The string is empty only before the first entry, so this branch runs once per
                // call and opens the wrapper.
                if(inputParamsXml.equals("") && inputParamsXml.length() <= 0){
                    inputParamsXml = "<inputParams>\n<input>";
                    inputParamsXml += "<paramName>\n" + paramInfo.getParamName() +"\n</paramName>";
                    inputParamsXml += "<paramValue>\n" + paramInfo.getDataType() +"\n</paramValue>";
                    inputParamsXml += "\n</input>";
                }else {
                    inputParamsXml += "\n<input>";
                    inputParamsXml += "\n<paramName>" + paramInfo.getParamName() + "\n</paramName>";
                    inputParamsXml += "\n<paramValue>" + paramInfo.getDataType() + "\n</paramValue>";
                    inputParamsXml += "\n</input>";
                }
            }
            inputParamsXml += "\n</inputParams>";
        }
        return inputParamsXml;
    }

    /**
     * Binds billerNames to a plain text list and sets a tap handler that looks up the biller at
     * the same position in filteredBillers.
     */
    public final void showBillerList()
    {
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, billerNames);
        billerListView.setAdapter(arrayAdapter);
        billerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
                billerId = filteredBillers.get(pos).getBillerId();
                billerName = filteredBillers.get(pos).getBillerName();

                Log.d("SelectProviderFragment", "onItemClick: biller_name: "+billerName);

                // paramInfos is cleared and refilled from a new list built from the tapped
                // biller's params. This keeps paramInfos a separate list object from the one held
                // by the BillerItem.
                if(paramInfos != null && paramInfos.size() > 0) paramInfos.clear();
                paramInfos.addAll(new ArrayList<ParamInfo>(filteredBillers.get(pos).getParamInfoList()));

                // Navigation is posted 200 ms later on the root view. The runnable reads the
                // shared fields when it runs, not when the row was tapped.
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        inputParamsXml = buildParamsXml();
                        Log.d("SelectProviderFragment", "param :: " + inputParamsXml);
                        Log.d("SelectProviderFragment", "size :: " + paramInfos.size());
                        arguments.putSerializable("data",paramInfos);
                        arguments.putString("BILLER_CAT",billerCategory);
                        arguments.putString("BILLER_NAME",billerName);
                        arguments.putString("BILLER_ID",billerId);
                        // IS_MANDATORY is true only when the fetch requirement is exactly
                        // "MANDATORY", case-sensitive. Any other value gives false.
                        if(filteredBillers.get(pos).getBillerFetchRequiremet().equals("MANDATORY")){
                            arguments.putBoolean("IS_MANDATORY",true);
                        }else{
                            arguments.putBoolean("IS_MANDATORY",false);
                        }

                        Log.d("SelectProviderFragment", "IS_MANDATORY"+arguments.getBoolean("IS_MANDATORY"));
                        BillerDetailFragment billerDetailFragment = new BillerDetailFragment();
                        billerDetailFragment.setArguments(arguments);
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        ft.replace(R.id.act_bill_pay_fragment_container,billerDetailFragment);
                        // commitAllowingStateLoss lets this delayed transaction commit even after
                        // the activity's state has been saved. In that case the change may be lost
                        // on restore.
                        ft.commitAllowingStateLoss();
                    }
                }, 200L);




            }
        });
    }

    /**
     * Reads the whole body line by line and joins the lines without separators, so newlines are
     * dropped. An IOException is printed, and whatever was read so far, possibly nothing, is
     * returned.
     */
    public static String readResponseBody(Response result) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(result.getBody().in()));

            String line = null;
            try {
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
