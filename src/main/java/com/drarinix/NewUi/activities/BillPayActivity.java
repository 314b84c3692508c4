/*
 * Pays bills and quick recharges through a Razorpay charge, the wallet balance, or both. onCreate
 * shows BillerSelectFragment for the "BILLER_CAT" extra. Later steps call startQuickPayment or
 * startBillPayment, which copy the request into shared fields and set isBillPay. A zero amount is
 * paid from the wallet after confirmation; otherwise Checkout opens, and its success passes
 * through paymentListener into handlePaymentResult, which calls startQuickPay or startBillPay.
 * These send the stored fields and then show BillReceiptFragment on code "000" and
 * BillFailedFragment otherwise. Both paths share the fields, so each request must complete before
 * the next start call.
 */
package com.drarinix.NewUi.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.models.BillPayModel;
import com.drarinix.models.PointsModelNew;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.ApiService;
import unnamed.AppUtils;
import android.support.v4.app.Fragment;
import unnamed.BillFailedFragment;
import unnamed.BillPayResultListener;
import unnamed.BillReceiptFragment;
import unnamed.BillerSelectFragment;
import android.support.v4.app.FragmentTransaction;
import unnamed.PointsApi;
import unnamed.PreferenceStore;
import unnamed.RestAdapterFactory;

public class BillPayActivity extends AppCompatActivity implements PaymentResultListener, BillPayResultListener{

    /**
     * Set to this activity in onCreate; onPaymentSuccess routes through it to handlePaymentResult.
     */
    public BillPayResultListener paymentListener ;
    public PreferenceStore walletPrefs;

    /**
     * Wallet share sent to the server: the balance as passed in, reduced by the fee only on the
     * wallet-only path.
     */
    public float walletAmount ;
    public String billerId ;
    public String inputParam ;
    public String quickPayParam;
    /**
     * Quick-pay amount beyond the fee, in paise as a float string, or "0.0" when the wallet pays
     * alone.
     */
    public String serverAmount;
    /**
     * Fee in paise: the start methods store the rupee argument times 100, so 10 becomes 1000.
     */
    public int fees;
    public String category;

    /**
     * The bill fields are filled by startBillPayment and read only by startBillPay.
     */
    public String billKey ;
    public String billParam ;
    public String billRef ;
    public String billOption ;
    public String  billServerAmount ;

    /**
     * Chooses the request in handlePaymentResult; each start method sets it, so the last one
     * called decides.
     */
    public boolean isBillPay = false;

    public TextView toolbarText;

    public static void refreshPoints(BillPayActivity main)
    {
        main.loadPoints();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(getResources().getColor(R.color.pinkred));
        }
        setContentView(R.layout.activity_bill_pay);
        walletPrefs = new PreferenceStore(this);
        paymentListener = this;
         toolbarText = (TextView)findViewById(R.id.act_bill_pay_toolbar_text);
        // The category is passed on as read, null included when the extra is absent.
        String billerCat = getIntent().getStringExtra("BILLER_CAT");
        BillerSelectFragment fragment = new BillerSelectFragment();
        fragment.setBillerCategory(billerCat);
        // The root fragment is not added to the back stack.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.act_bill_pay_fragment_container,fragment);
        ft.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Prepares a quick payment. A zero amount with a non-negative balance goes to the wallet-only
     * confirmation. Any other amount opens Razorpay for the full amount in paise and records that
     * amount minus the fee for the server.
     */
    public void startQuickPayment( float amount , int fees, float balance, String billerId, String inputParam , String category , String quickPayParamName  ){
        isBillPay = false;
        this.billerId = billerId;
        this.inputParam =  inputParam ;
        this.quickPayParam = quickPayParamName ;
        this.category = category;
        this.fees = fees * 100;
        walletAmount = balance;

        // With amount 0 the second test reduces to balance >= 0, so a negative balance falls
        // through to Checkout with a zero amount.
        if(amount==0 && walletAmount >= amount){
            // This subtracts the rupee fee argument, not the paise field: balance 500 and fees 10
            // give walletAmount 490.
            walletAmount = balance -  fees;
            serverAmount = "0.0";

            AlertDialog.Builder builder = new AlertDialog.Builder(BillPayActivity.this);
            builder.setTitle("Are you sure?");
            builder.setMessage("This recharge will be done by your wallet balance entirely. Are you sure you want to proceed?");
            builder.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // No Razorpay payment exists on this path, so the payment id sent to the
                    // server is empty.
                    startQuickPay("");
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                // Cancelling only closes the dialog; the stored fields keep this request until the
                // next start call.
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
            return;
        }

        Log.i("BillPayActivity", "startPayment: fees : "+ this.fees);

        final Activity activity = this;

        final Checkout co = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("currency", "INR");
            options.put("name", "RewardHub");
            options.put("description", "Payment for "+ category);
            // Example: amount 150.5 and fees 10 give temp 15050.0, this.fees 1000 and serverAmount
            // "14050.0". On this path walletAmount stays the full balance.
            float temp = amount * 100;
            serverAmount = String.valueOf(temp - this.fees);
            Log.i("BillPayActivity", "startPayment: server amount "+serverAmount);

            // The amount goes to Checkout as a float in paise, such as 15050.0.
            options.put("amount", temp);
            Log.i("BillPayActivity", "startPayment: razorpayAmount "+temp);
            co.open(activity, options);

        } catch (Exception e) {
            // A failure to open Checkout is only logged, and the screen stays as it was.
            Log.d("BillPayActivity", "Error in starting Razorpay Checkout", e);
        }
    }

    @Override
    public void onPaymentError(int i, String s) {
        try {
            Log.d("BillPayActivity", i+"Payment Failed "+s);
            getSupportFragmentManager();
            Log.i("BillPayActivity", "onPaymentError: "+s);
        } catch (Exception e) {
            Log.d("BillPayActivity", "Exception in onPaymentError", e);
        }
    }

    @Override
    public void onPaymentSuccess(String s) {
        try {
            Log.i("BillPayActivity", "onPaymentSuccess: razorpayid: "+s);
            paymentListener.handlePaymentResult(s,true);
        } catch (Exception e) {
            Log.d("BillPayActivity", "Exception in onPaymentSuccess"+e.getMessage());
        }
    }

    @Override
    public void handlePaymentResult(String razorPaymentId, boolean isSuccess) {
        Log.i("BillPayActivity", "paymentSuccess: razorPaymentId: "+razorPaymentId+ "is success? : "+isSuccess);
        if(!isBillPay){
            startQuickPay(razorPaymentId);
        }else{
            startBillPay(razorPaymentId);
        }

    }

    /**
     * Shows a progress dialog with the payment id, then sends the quick-pay fields to
     * ApiService.QuickPay. Both callbacks dismiss the dialog first, so it closes even if handling
     * the response throws.
     */
    public void startQuickPay(final String razorPaymentId ){

        AlertDialog.Builder builder = new AlertDialog.Builder(BillPayActivity.this);
        View view = LayoutInflater.from(BillPayActivity.this).inflate(R.layout.trans_processing,null);
        TextView payId = (TextView)view.findViewById(R.id.dlg_trans_processing_payid);
        payId.setText("Your payment id : "+razorPaymentId);
        builder.setView(view);

        final AlertDialog dialog = builder.create();


        // The dialog can't be closed by touch or back, so the user waits for a callback, and each
        // callback dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();

        Log.i("BillPayActivity", "quickPay: " +
                "billerid: " + billerId +
                " imei: " + walletPrefs.getImeiId() +
                " inputparam: " + inputParam +
                " amount: " + serverAmount +
                " fees: " + fees +
                " payid: " + razorPaymentId +
                " category: "+category);

        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(this);
        final ApiService apiService = restAdapter.create(ApiService.class);
        // Arguments follow ApiService.QuickPay's order; walletAmount and the paise fee are sent as
        // strings.
        apiService.QuickPay(
                billerId,
                quickPayParam,
                walletPrefs.getImeiId(),
                String.valueOf(walletAmount),
                inputParam,
                serverAmount,
                String.valueOf(fees),
                razorPaymentId,
                category,
                new Callback<BillPayModel>() {
                    @Override
                    public void success(final BillPayModel billPayModel, Response response) {
                        dialog.dismiss();
                        try{

                        // "000" is the success code. A null code or missing error info throws
                        // here, and the catch below only logs, leaving the current fragment on
                        // screen.
                        if(billPayModel.getResponseCode().equals("000")){
                            showBillReceipt(billPayModel);
                            // Refreshes points and balance in walletPrefs after a successful
                            // payment.
                            refreshPoints(BillPayActivity.this);
                        }else{
                            // bill payment failed
                            Fragment fragment = new BillFailedFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("pay_id",razorPaymentId);
                            bundle.putString("error_code",billPayModel.getErrorInfo().getError().getErrorCode());
                            bundle.putString("error_message",billPayModel.getErrorInfo().getError().getErrorMessage());
                            fragment.setArguments(bundle);
                            // The failure fragment replaces the current one without a back stack
                            // entry.
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                            ft.replace(R.id.act_bill_pay_fragment_container,fragment);
                            ft.commit();
                        }
                        Log.i("BillPayActivity", "success: "+billPayModel.getResponseCode() + billPayModel.getRespCustomerName()+
                                billPayModel.getTxnRefId()+billPayModel.getResponseReason());
                        }catch (Exception e){
                            Log.i("BillPayActivity", "success: "+e.getMessage());
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {

                        Log.d("BillPayActivity", "quickPay failure"+error.getMessage());
                        dialog.dismiss();
                        try{
                            // A 403 calls handleForbidden. Without a response (network error) or
                            // with any other status, the error is shown as a toast below.
                            if (Integer.valueOf(error.getResponse().getStatus()) == 403) {
                                AppUtils.handleForbidden(BillPayActivity.this, error.getResponse().getReason());
                                return;
                            }
                        }catch (Exception e){

                        }
                        Toast.makeText(BillPayActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }) ;

    }

    /**
     * Writes points and balance to walletPrefs only on a "success" result, with no HTTP status
     * check; other results are ignored. Only a 403 failure reaches handleForbidden, and other
     * errors, including those without a response, are swallowed.
     */
    public final void loadPoints() {

        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(this);
        PointsApi pointsApi = restAdapter.create(PointsApi.class);
        pointsApi.getPoints(new Callback<PointsModelNew>() {

            @Override
            public void success(PointsModelNew pointsModel, Response response) {
                try {
                    if (pointsModel.getResult().equalsIgnoreCase("success")) {
                        walletPrefs.setPoint(pointsModel.getPoints());
                        walletPrefs.setBalance(pointsModel.getBalance());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                try {
                    if (Integer.valueOf(retrofitError.getResponse().getStatus()) == 403) {
                        AppUtils.handleForbidden(BillPayActivity.this, retrofitError.getResponse().getReason());
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    public void setToolbarTitle(String title){
        toolbarText.setText(title);
    }

    /**
     * Converts the server's paise strings to rupees by dividing by 100, except the wallet amount,
     * which is used as sent. Example: bill_amount "15000" and walletAmount "40" give 150.0 and
     * total "190.0". A missing or non-numeric value throws back into the calling callback, whose
     * catch logs it.
     */
    public void showBillReceipt(BillPayModel billPayModel){
        float respAmount = Float.parseFloat(billPayModel.getRespAmount())/100;
        float billAmount = Float.parseFloat(billPayModel.getBill().getBill_amount())/100;
        Log.i("BillPayActivity", "goToBillReceipt: billAmount : "+billAmount);
        float serverFees = Float.parseFloat(billPayModel.getBill().getBill_fees())/100;
        Log.i("BillPayActivity", "goToBillReceipt: fees: "+serverFees);
        // This local shadows the walletAmount field and is not divided by 100.
        float walletAmount = Float.parseFloat(billPayModel.getBill().getWalletAmount());

        String totalAmount = String.valueOf(billAmount + walletAmount);
        Log.i("BillPayActivity", "goToBillReceipt: "+totalAmount);
        Bundle b = new Bundle();
        b.putString("BILLER_CAT",billPayModel.getBill().getBill_category());
        b.putString("PB_MESSAGE",billPayModel.getResponseMessage());
        b.putString("BILL_DATE",billPayModel.getRespBillDate());
        b.putString("TRANS_ID",billPayModel.getTxnRefId());
        b.putString("BILLER_NAME",billPayModel.getBill().getBill_biller());
        b.putString("total_amount",totalAmount);
        // The bill amount shown comes from respAmount, while the total is built from the bill's
        // bill_amount.
        b.putString("bill_amount",String.valueOf(respAmount));
        b.putString("wallet_amount",String.valueOf(walletAmount));
        b.putString("cc_fees",String.valueOf(serverFees));
        b.putString("isSuccess","true");
        b.putString("payment_mode",billPayModel.getBill().getBill_paymode());

        Fragment fragment = new BillReceiptFragment();
        fragment.setArguments(b);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        ft.replace(R.id.act_bill_pay_fragment_container,fragment);
        ft.commit();

    }

    /**
     * Same flow as startQuickPay for a bill: a blocking dialog with the payment id, then
     * ApiService.BillPay with the bill fields, the stored wallet share, the paise fee and the
     * category.
     */
    public void startBillPay(final String razorPaymentId){
        AlertDialog.Builder builder = new AlertDialog.Builder(BillPayActivity.this);
        View view = LayoutInflater.from(BillPayActivity.this).inflate(R.layout.trans_processing,null);
        builder.setView(view);
        TextView payId = (TextView)view.findViewById(R.id.dlg_trans_processing_payid);
        payId.setText("Your payment id : "+razorPaymentId);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(this);

        ApiService apiService = restAdapter.create(ApiService.class);
        // Arguments follow ApiService.BillPay's order; quickPayParam here holds the biller
        // parameter name set by startBillPayment.
        apiService.BillPay(
                billParam,
                walletPrefs.getImeiId(),
                billKey,
                String.valueOf(walletAmount),
                quickPayParam,
                billRef,
                razorPaymentId,
                billServerAmount,
                billOption,
                String.valueOf(fees),
                category,
                new Callback<BillPayModel>() {
                    @Override
                    public void success(BillPayModel billPayModel, Response response) {
                        Log.d("BillPayActivity", "Bill billPay Response"+billPayModel);
                        dialog.dismiss();
                        try{
                            if(billPayModel.getResponseCode().equals("000")){
                                showBillReceipt(billPayModel);
                                refreshPoints(BillPayActivity.this);
                            }else{
                             // bill payment failed
                             Fragment  fragment = new BillFailedFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("pay_id",razorPaymentId);
                                bundle.putString("error_code",billPayModel.getErrorInfo().getError().getErrorCode());
                                bundle.putString("error_message",billPayModel.getErrorInfo().getError().getErrorMessage());
                                fragment.setArguments(bundle);
                                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                ft.replace(R.id.act_bill_pay_fragment_container,fragment);
                                ft.commit();
                            }
                        }catch (Exception e){
                            Log.i("BillPayActivity", "success: "+e.getMessage());
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dialog.dismiss();
                        try {
                            // If the error body is null, toString throws and the catch toasts that
                            // exception's message instead.
                            Log.d("BillPayActivity", "Bill billPay error " + error.getBody().toString());
                        }catch (Exception e){
                            Toast.makeText(BillPayActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        try{

                            // Only a 403 gets further handling; any other failure gets no message
                            // from this block.
                            if (Integer.valueOf(error.getResponse().getStatus()) == 403) {
                                AppUtils.handleForbidden(BillPayActivity.this, error.getResponse().getReason());
                            }
                        }catch (Exception e){

                        }
                    }
                });
    }

    /**
     * Stores a bill request and starts the payment. Parameters map to fields as follows:
     * billerRefId to billParam, billerId to billRef, billerNum to billKey and billerParamName to
     * quickPayParam. startBillPay later reads all four. The zero-amount and Checkout branches work
     * as in startQuickPayment.
     */
    public void startBillPayment(String billerRefId , float amount , float balance , String billerId, String billerNum ,String billerParamName , String billOption ,int fees, String category ) {
        this.billParam = billerRefId ;
        isBillPay = true;
        this.billRef = billerId ;
        this.billOption = billOption;
        this.billKey = billerNum ;
        this.category = category;
        this.quickPayParam=  billerParamName;
        this.fees = fees * 100;
        this.walletAmount = balance;

        // As in startQuickPayment, amount 0 with a non-negative balance pays from the wallet
        // alone, with walletAmount reduced by the rupee fee.
        if(amount==0 && walletAmount >= amount){
            walletAmount = balance -  fees;
            billServerAmount = "0.0";

            AlertDialog.Builder builder = new AlertDialog.Builder(BillPayActivity.this);
            builder.setTitle("Are you sure?");
            builder.setMessage("This bill will be paid by your wallet balance entirely. Are you sure you want to proceed?");
            builder.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startBillPay("");
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
            return;
        }


        final Activity activity = this;
        final Checkout co = new Checkout();
        try {
            JSONObject options = new JSONObject();
            options.put("currency", "INR");
            options.put("name", "RewardHub");
            options.put("description", "Payment for "+ category);
            // Example: amount 200 and fees 5 give temp 20000.0, this.fees 500 and billServerAmount
            // "19500.0".
            float temp = amount * 100 ;
            billServerAmount = String.valueOf(temp - this.fees);
            options.put("amount", temp);
            Log.d("BillPayActivity", "startPayment: amount: "+amount);
            co.open(activity, options);

        } catch (Exception e) {
            // A failure to open Checkout is only logged.
            Log.d("TAG", "Error in starting Razorpay Checkout", e);
        }

    }
}
