/*
 * Builds a prepaid recharge form whose chosen values live mostly in its TextViews, with the
 * placeholder texts meaning nothing is chosen yet. When the view is created it downloads the
 * biller list and keeps Mobile Prepaid billers whose fetch requirement is not MANDATORY, in two
 * lists that share indexes. The picker reports a position to onBillerSelected, a fixed-list dialog
 * sets the circle, and ViewPlansActivity returns the plan amount. The proceed button checks
 * number, plan and provider in turn and then starts checkout with the collected values.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.NewUi.BillPayment.Activities.BillPayCheckoutActivity;
import com.drarinix.NewUi.BillPayment.Activities.MobilePaymentsActivity;
import com.drarinix.NewUi.activities.ViewPlansActivity;
import com.drarinix.models.BillerItemNew;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Prepaid recharge screen: the user picks a provider, a circle and a plan, then the details go to
 * BillPayCheckoutActivity in a Bundle. Provider picks come back through onBillerSelected.
 */
public class MobilePrepaidFragment extends Fragment implements BillerListFragment.BillerPickerListener  {

    /**
     * The circle selector is hidden when an MTNL Mumbai or MTNL Delhi provider fixes the circle,
     * and shown again for any other provider.
     */
    public RelativeLayout selectProviderLayout,selectCircleLayout;
    public TextView viewPlansButton,planAmountText;
    public ProgressBar progressBar;
    public LinearLayout mainLayout,proceedButton;
    /**
     * billers and providerNames are parallel: index i in both is the same biller, and
     * onBillerSelected reads both with the picker's position. circleNames is cleared and refilled
     * every time the circle dialog opens.
     */
    public ArrayList<String> providerNames,circleNames ;
    public ArrayList<BillerItemNew> billers;
    /**
     * billerId comes from the picked biller and stays null until a pick. mobileNumber is read
     * again from the host activity on every proceed tap.
     */
    public String billerId,mobileNumber;
    /**
     * Stays null until onBillerSelected runs, and buildParamXml dereferences it.
     */
    public BillerItemNew selectedBiller;
    /**
     * The code compares these texts with "Select Provider" and "Select Circle" to decide whether a
     * choice has been made, so changing those placeholder strings changes the checks.
     */
    public TextView providerNameText,circleNameText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_mobile_prepaid, container, false);

        selectProviderLayout = root.findViewById(R.id.select_provider);
        selectCircleLayout = root.findViewById(R.id.select_circle);
        viewPlansButton = root.findViewById(R.id.view_plans);
        planAmountText = root.findViewById(R.id.plan_amount);
        progressBar = root.findViewById(R.id.progress_download_list);
        mainLayout = root.findViewById(R.id.main_layout);
        providerNameText = root.findViewById(R.id.provider_name);
        circleNameText = root.findViewById(R.id.circle_name);
        proceedButton = root.findViewById(R.id.proceed_to_recharge);



        return root;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The lists exist before the download finishes, so a picker or dialog opened early gets an
        // empty list rather than null.
        circleNames = new ArrayList<>();
        providerNames = new ArrayList<>();
        billers = new ArrayList<>();

        // The call returns at once. Either callback later hides progressBar and shows mainLayout.
        fetchPrepaidBillers();
        selectProviderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillerListFragment fragment = new BillerListFragment();
                // The picker gets the list reference held at tap time. onAttachFragment wires its
                // callback when it attaches.
                fragment.setBillerNames(providerNames);
                fragment.show(getChildFragmentManager(), fragment.getTag());
            }
        });

        selectCircleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCircleDialog();
            }
        });

        viewPlansButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For MTNL Mumbai or Delhi the circle is filled in automatically, so in practice
                // only the provider check can fail there.
                if (!providerNameText.getText().toString().equals("Select Provider") && !circleNameText.getText().toString().equals("Select Circle"))
                    openViewPlans();
                else
                    Toast.makeText(getContext(), "Please Select the provider along with its circle", Toast.LENGTH_SHORT).show();
            }
        });

        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown while checking or building the bundle is only logged, and
                // the tap then has no further effect.
                try {
                    Toast toast;
                    readMobileNumber();
                    // Only the first failing check shows its toast. For example, a number of
                    // "98765" has length 5 and shows the 10-digit message even when no plan is
                    // chosen.
                    if(mobileNumber == null){
                        toast = Toast.makeText(getContext(), "Please select a contact", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    else if(mobileNumber.length() != 10){
                        toast = Toast.makeText(getContext(), "Phone number must be 10 digits", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    else if(planAmountText.getText().toString().equals("Select a plan")){
                        toast = Toast.makeText(getContext(), "Please Select a plan", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    else if(!providerNameText.getText().toString().equals("Select Provider")) {
                        // The fee is fixed at "0" and reqId is empty. bill_details and the Mobile
                        // Number param both carry the same number.
                        Bundle bundle = new Bundle();
                        bundle.putString("bill_category", "Mobile Prepaid");
                        bundle.putString("biller_name", providerNameText.getText().toString());
                        bundle.putString("biller_id", billerId);
                        bundle.putString("actual_amount", planAmountText.getText().toString());
                        bundle.putString("bill_fees", "0");
                        bundle.putString("bill_details", mobileNumber);
                        // buildParamXml reads selectedBiller, which only onBillerSelected sets.
                        bundle.putString("bill_params", buildParamXml());
                        bundle.putString("reqId", "");

                        Intent intent = new Intent(getContext(), BillPayCheckoutActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    else{
                        toast = Toast.makeText(getContext(), "Please Select a provider", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    // This line runs after every branch above, including the ones that only show a
                    // toast. If no provider has been picked, buildParamXml throws here and the
                    // catch below logs the exception after the toast.
                    Log.i("MobilePrepaidFragment", "onClick: params: "+buildParamXml());
                }
                catch (Exception ex){
                    Log.i("MobilePrepaidFragment", "onClick: "+ex.getMessage());
                }
            }
        });
    }

    /**
     * The child fragment manager attaches the picker, and this hook runs for each child fragment.
     */
    @Override
    public void onAttachFragment(Fragment childFragment) {
        // Hooks the picker's callback as it attaches, so a picker shown through
        // getChildFragmentManager reports back to onBillerSelected.
        if(childFragment instanceof BillerListFragment) {
            BillerListFragment fragment = (BillerListFragment) childFragment;
            fragment.setPickerListener(this);
        }
    }

    /**
     * Request code 1 is what onActivityResult matches. The circle is passed as its display text,
     * for example "Delhi".
     */
    public final void openViewPlans() {
        Intent intent = new Intent(getContext(), ViewPlansActivity.class);
        intent.putExtra("billerid", billerId);
        intent.putExtra("circle", circleNameText.getText().toString());
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or different result leaves the previous amount text unchanged. The color is
        // set to black so a real amount stands out from the placeholder.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK ) {
            planAmountText.setTextColor(getResources().getColor(R.color.black));
            planAmountText.setText(data.getStringExtra("amount"));
        }
    }

    public final void fetchPrepaidBillers(){
        RestAdapterFactory.getRestAdapter(getContext()).create(ApiService.class).prepaidBillerInfoString("",
                new Callback<JsonObject>() {
            @Override
            public void success(JsonObject o, Response response) {
                // The Gson object is serialised again and then parsed with org.json.
                String billerJson = o.toString();
                // New list instances replace the old ones, so a picker that was shown earlier
                // still holds the old list.
                providerNames = new ArrayList<>();
                billers = new ArrayList<>();
                try {
                    // The form is shown before parsing, so it stays visible even if parsing throws
                    // later.
                    progressBar.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);
                    String responseCode, billerId, billerName, billerCategory;
                    String billerFetch;
                    JSONObject jsonObject = new JSONObject(billerJson);

                    // Only "000" yields billers. Any other code leaves both lists empty and shows
                    // an error message.
                    responseCode = jsonObject.getString("responseCode");
                    if (responseCode.equals("000")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("biller");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            billerCategory = object.getString("billerCategory");
                            billerFetch = object.getString("billerFetchRequiremet");
                            // For example, a Mobile Prepaid biller whose fetch requirement is
                            // MANDATORY is skipped, and so is a biller from any other category.
                            if(billerCategory.equals("Mobile Prepaid")) {
                                if (!billerFetch.equals("MANDATORY")) {
                                    BillerItemNew item = new BillerItemNew();
                                    billerName = object.getString("billerName");
                                    billerId = object.getString("billerId");
                                    item.setBillerName(billerName);
                                    item.setBillerId(billerId);
                                    item.setBillerCategory(billerCategory);
                                    Log.i("MobilePrepaidFragment", "success: "+object);
                                    // Stays "NO" when the field holds an object instead of a
                                    // string.
                                    String support = "NO";
                                    // An empty object here means the biller gives no validation value
                                    if(object.get("billerSupportBillValidation") instanceof JSONObject)
                                    {
                                        Log.i("MobilePrepaidFragment", "success:  EMPTY");
                                    }
                                    else{
                                        support =  object.getString("billerSupportBillValidation");
                                        Log.i("MobilePrepaidFragment", "success: "+support);

                                    }
                                    item.setBillerSupportValidation(support);
                                    // Both lists are appended together so their indexes stay
                                    // aligned.
                                    billers.add(item);
                                    providerNames.add(billerName);
                                }
                            }
                        }
                    }
                    else if (getContext() != null)
                        Toast.makeText(getContext(), "Some error occurred, please reload the page", Toast.LENGTH_LONG).show();
                } catch (Exception ex) {
                    // Billers added before the failing entry stay in the lists. mainLayout was
                    // already made visible above.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "Some error occurred, please reload the page", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the form is shown with empty lists, an error message and a log line.
                progressBar.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                if (getContext() != null)
                    Toast.makeText(getContext(), "Some error occurred, please reload the page", Toast.LENGTH_LONG).show();
                Log.i("MobilePrepaidFragment", "Prepaid : failure: "+error.getMessage());
            }
        });
    }

    @Override
    public void onBillerSelected(int position) {
        // The position indexes both parallel lists, so it must come from a picker built on
        // providerNames.
        billerId = billers.get(position).getBillerId();
        providerNameText.setText(providerNames.get(position));
        selectedBiller = billers.get(position);
        Log.i("MobilePrepaidFragment", "position: "+providerNameText.getText().toString());

        // Only these two providers set the circle. For any other provider, the circle text from an
        // earlier choice stays in place, so switching from MTNL Delhi to another provider keeps
        // "Delhi" until the user picks again.
        if(providerNameText.getText().toString().contains("MTNL Mumbai")) {
            circleNameText.setText("Mumbai");
            selectCircleLayout.setVisibility(View.GONE);
        }
        else if(providerNameText.getText().toString().contains("MTNL Delhi")){
            circleNameText.setText("Delhi");
            selectCircleLayout.setVisibility(View.GONE);
        }
        else
            selectCircleLayout.setVisibility(View.VISIBLE);
        // Clearing the plan forces a new plan to be chosen after each provider change, because
        // proceed rejects "Select a plan".
        planAmountText.setText("Select a plan");
    }

    /**
     * Rebuilds the list on each call and shows it in a dialog that fills the screen, is anchored
     * to the bottom and has a transparent background. Touching outside the dialog, a list tap or
     * the close button dismisses it.
     */
    public final void showCircleDialog(){
        loadCircles();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_selectable_list_item,
                circleNames);
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.select_circle_alert_dialog,null);
        alert.setView(view);
        final ListView listView = view.findViewById(R.id.select_circle_listview);
        final Button closeButton = view.findViewById(R.id.select_circle_close_button);
        listView.setAdapter(adapter);

        final AlertDialog dialog = alert.create();
        // These window settings are applied between create() and show().
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter positions match circleNames because the adapter wraps that same list.
                circleNameText.setText(circleNames.get(position));
                dialog.dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    /**
     * Builds the bill parameters as concatenated input elements, with the circle XML-escaped.
     * Example: number 9876543210 and circle Delhi give a Mobile Number input holding 9876543210,
     * then a Location input holding Delhi.
     */
    public final String buildParamXml() {
        String paramXml = "";
        paramXml += "<input>";
        paramXml += "<paramName>Mobile Number</paramName>";
        // The number goes in as read from the activity. On the checkout path it has already been
        // checked to be 10 characters.
        paramXml += "<paramValue>" + mobileNumber + "</paramValue>";
        paramXml += "</input>";

        // Throws NullPointerException when no provider has been picked. MTNL billers get no
        // Location input.
        if(!selectedBiller.getBillerName().contains("MTNL")) {
            paramXml += "<input>";
            paramXml += "<paramName>Location</paramName>";
            paramXml += "<paramValue>" + TextUtils.htmlEncode(circleNameText.getText().toString()) + "</paramValue>";
            paramXml += "</input>";
        }
        return paramXml;
    }

    public final void loadCircles() {
        // Clearing first keeps repeated dialog openings from duplicating entries. Insertion order
        // is the display order.
        circleNames.clear();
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

    public void readMobileNumber(){
        // The host activity must be MobilePaymentsActivity, or the cast throws. The proceed
        // handler catches that exception.
        mobileNumber = ((MobilePaymentsActivity) getActivity()).getPhoneNumber();
    }
}
