/*
 * Static helpers that start the app's screens. Each helper builds an explicit Intent for one
 * activity, adds any extras, and starts it from the given Context. None adds
 * FLAG_ACTIVITY_NEW_TASK, so each one follows the task rules of the Context passed in.
 * startBillPay, and openBill through it, first check the stored profile data. When that data is
 * empty, they show a dialog that offers EditProfileActivity instead of opening bill payment. The
 * extra keys written here are the contract with the receiving screens, so a key renamed on one
 * side alone will arrive as missing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.NewUi.BillPayment.Activities.BroadbandPaymentsActivity;
import com.drarinix.NewUi.BillPayment.Activities.DTHPaymentsActivity;
import com.drarinix.NewUi.BillPayment.Activities.ElectricityPaymentsActivity;
import com.drarinix.NewUi.BillPayment.Activities.GasPaymentsActivity;
import com.drarinix.NewUi.BillPayment.Activities.LandLinePaymentsActivity;
import com.drarinix.NewUi.BillPayment.Activities.MobilePaymentsActivity;
import com.drarinix.NewUi.BillPayment.Activities.WaterPaymentsActivity;
import com.drarinix.NewUi.Deals.DealWithCouponActivity;
import com.drarinix.NewUi.GiftCards.VoucherByBrandActivity;
import com.drarinix.NewUi.activities.ActivitiesActivity;
import com.drarinix.NewUi.activities.BillPayActivity;
import com.drarinix.NewUi.activities.ConvertPointsActivity;
import com.drarinix.NewUi.activities.CouponDetailActivity;
import com.drarinix.NewUi.activities.EditProfileActivity;
import com.drarinix.NewUi.activities.OffersActivity;
import com.drarinix.NewUi.activities.PlayEarnActivity;
import com.drarinix.NewUi.activities.PrepaidMobileActivity;
import com.drarinix.NewUi.activities.RewardsVideoActivity;
import com.drarinix.NewUi.activities.ShoppingActivity;
import com.drarinix.NewUi.activities.SolveAndEarnActivity;
import com.drarinix.NewUi.activities.SpinAndEarnActivity;

public class NavigationHelper {


    public static void startActivities(Context context) {
        Intent intent = new Intent(context, ActivitiesActivity.class);
        context.startActivity(intent);
    }


    /**
     * The deal id travels under the key "dealId".
     */
    public static void startDealWithCoupon(Context context, String dealId) {
        Intent intent = new Intent(context, DealWithCouponActivity.class);
        intent.putExtra("dealId", dealId);
        context.startActivity(intent);
    }


    /**
     * Passes both the brand id and the display name, under "brandId" and "brandName".
     */
    public static void startVoucherByBrand(Context context, String brandId, String brandName) {
        Intent intent = new Intent(context, VoucherByBrandActivity.class);
        intent.putExtra("brandId", brandId);
        intent.putExtra("brandName", brandName);
        context.startActivity(intent);
    }


    public static void startBroadbandPayments(Context context) {
        Intent intent = new Intent(context, BroadbandPaymentsActivity.class);
        context.startActivity(intent);
    }


    /**
     * The coupon id is sent under the key "po_id", not a coupon-named key.
     */
    public static void startCouponDetail(Context context, String coupanId) {
        Intent intent = new Intent(context, CouponDetailActivity.class);
        intent.putExtra("po_id", coupanId);
        context.startActivity(intent);
    }


    public static void startConvertPoints(Context context) {
        Intent intent = new Intent(context, ConvertPointsActivity.class);
        context.startActivity(intent);
    }


    /**
     * navigationScreen is passed through unchanged under "navigationScreen". A null value is
     * stored as a null extra.
     */
    public static void startOffers(Context context, String navigationScreen) {
        Intent intent = new Intent(context, OffersActivity.class);
        intent.putExtra("navigationScreen", navigationScreen);
        context.startActivity(intent);
    }


    public static void startDthPayments(Context context) {
        Intent intent = new Intent(context, DTHPaymentsActivity.class);
        context.startActivity(intent);
    }


    /**
     * An empty getRequiredProfileInfo() value means the profile check fails. In that case only the
     * dialog appears and billerCategory is not used. A null value would throw on length().
     */
    public static void startBillPay(Context context, String billerCategory) {
        PreferenceStore prefs = new PreferenceStore(context);
        // Bill payment needs the profile to be completed first
        if (prefs.getRequiredProfileInfo().length()==0) {
            showProfileUpdateDialog(context);
        } else {
            Intent intent = new Intent(context, BillPayActivity.class);
            // The category is read by BillPayActivity under "BILLER_CAT".
            intent.putExtra("BILLER_CAT", billerCategory);
            context.startActivity(intent);
        }
    }


    /**
     * Inflates dlg_alert as the dialog body and fills its title and message. The context must be
     * able to show a window, such as an Activity.
     */
    public static void showProfileUpdateDialog(final Context context) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dlg_alert, null);
        alert.setView(layout);
        // The dialog is created before the buttons are wired, so both click listeners can capture
        // it and dismiss it.
        final AlertDialog dialog = alert.create();
        TextView tvTitle = (TextView) layout.findViewById(R.id.tvHeadTitle);
        tvTitle.setText("Profile update required");
        TextView tvMessage = (TextView) layout.findViewById(R.id.tvDlgMessage);
        tvMessage.setText("To proceed you must complete your profile.\n Do you want to complete now?");
        Button btnYes = (Button) layout.findViewById(R.id.btnDlgYes);
        Button btnNo = (Button) layout.findViewById(R.id.btnDlgNo);
        // Yes closes the dialog before starting profile editing, so the dialog is not left open
        // behind the new screen.
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, EditProfileActivity.class);
                context.startActivity(intent);
            }
        });
        // No only closes the dialog, and the bill payment screen is not opened.
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    /**
     * Opens profile editing directly, without the dialog that startBillPay shows.
     */
    public static void startEditProfile(Context context) {


        Intent intent = new Intent(context, EditProfileActivity.class);
        context.startActivity(intent);
    }


    /**
     * Uses the fixed category "Electricity", so the same profile check applies.
     */
    public static void openBill(Activity activity) {
        startBillPay(activity, "Electricity");
    }


    /**
     * Opens the electricity payment screen directly, skipping the profile check that startBillPay
     * and openBill apply.
     */
    public static void startElectricityPayments(Context context) {
        Intent intent = new Intent(context, ElectricityPaymentsActivity.class);
        context.startActivity(intent);
    }


    public static void startGasPayments(Context context) {
        Intent intent = new Intent(context, GasPaymentsActivity.class);
        context.startActivity(intent);
    }


    public static void startLandLinePayments(Context context) {
        Intent intent = new Intent(context, LandLinePaymentsActivity.class);
        context.startActivity(intent);
    }


    public static void startMobilePayments(Context context) {
        Intent intent = new Intent(context, MobilePaymentsActivity.class);
        context.startActivity(intent);
    }


    public static void startPlayEarn(Context context) {
        Intent intent = new Intent(context, PlayEarnActivity.class);
        context.startActivity(intent);
    }


    public static void startPrepaidMobile(Context context) {
        Intent intent = new Intent(context, PrepaidMobileActivity.class);
        context.startActivity(intent);
    }


    public static void startRewardsVideo(Context context) {
        Intent intent = new Intent(context, RewardsVideoActivity.class);
        context.startActivity(intent);
    }


    public static void startShopping(Context context) {
        Intent intent = new Intent(context, ShoppingActivity.class);
        context.startActivity(intent);
    }


    public static void startSolveAndEarn(Context context) {
        Intent intent = new Intent(context, SolveAndEarnActivity.class);
        context.startActivity(intent);
    }


    public static void startSpinAndEarn(Context context) {
        Intent intent = new Intent(context, SpinAndEarnActivity.class);
        context.startActivity(intent);
    }


    public static void startWaterPayments(Context context) {
        Intent intent = new Intent(context, WaterPaymentsActivity.class);
        context.startActivity(intent);
    }

}
