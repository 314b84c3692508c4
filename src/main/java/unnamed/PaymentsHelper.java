/*
 * Splits a total between a wallet balance and a second source, bank or PayPal. setWalletChecked
 * sets walletAmount and remainingAmount, then copies the remainder into bankAmount.
 * setPaypalChecked then moves the current bankAmount to paypalAmount, or puts remainingAmount back
 * into bankAmount. Because setPaypalChecked(true) moves whatever bankAmount holds, it must come
 * after setWalletChecked; before that, every part is 0. The getters only log and return.
 */
package unnamed;

import android.util.Log;

public class PaymentsHelper {

   public Float totalAmount;
   public Float paypalAmount, walletAmount, bankAmount,remainingAmount,walletBalance;

   public PaymentsHelper(Float walletBalance,Float totalAmount) {
       this.walletBalance = walletBalance;
       this.totalAmount = totalAmount;

       // Every part starts at 0, so no split exists until setWalletChecked runs.
       walletAmount = 0f;
       paypalAmount = 0f;
       bankAmount = 0f;
       remainingAmount = 0f;
       Log.i("PaymentsHelper", "PaymentsHelper: "+totalAmount);
   }

    public Float getBankAmount() {
        Log.i("PaymentsHelper", "getBankAmount: "+bankAmount);
        return bankAmount;
    }
    public void setPaypalChecked(boolean paypalChecked){
        Log.i("PaymentsHelper", "isPaypalChecked: "+paypalChecked);
        if(paypalChecked){
            // Uses the current bankAmount, not remainingAmount, so the amount moved depends on the
            // last setWalletChecked call.
            paypalAmount = bankAmount;
            bankAmount = 0f;
        } else {
            // Unchecking restores the bank share from remainingAmount, which only setWalletChecked
            // sets.
            bankAmount = remainingAmount;
            paypalAmount = 0f;
        }
    }

    public Float getPaypalAmount() {
        Log.i("PaymentsHelper", "getPaypalAmount: "+paypalAmount);
        return paypalAmount;
    }
    public void setWalletChecked(boolean walletChecked){
        Log.i("PaymentsHelper", "isWalletChecked: "+walletChecked);
        if(walletChecked) {
            if (walletBalance != 0) {
                // With a balance of 300 and a total of 500, the wallet pays 300 and 200 remains.
                // With a balance of 600, the wallet pays the whole 500 and 0 remains.
                if (walletBalance >= totalAmount) {
                    walletAmount = totalAmount;
                    remainingAmount = 0f;
                } else {
                    walletAmount = walletBalance;
                    remainingAmount = totalAmount - walletBalance;
                }
            } else {
                walletAmount = 0f;
                remainingAmount = totalAmount;
            }
        } else {
            walletAmount = 0f;
            remainingAmount = totalAmount;
        }
        Log.i("PaymentsHelper", "isWalletChecked: "+walletAmount+" , "+bankAmount);
        // bankAmount is reset to the remainder on every call. paypalAmount is not touched here, so
        // setPaypalChecked must run again to move the new remainder to PayPal.
        bankAmount = remainingAmount;
    }

    public Float getWalletAmount() {
        Log.i("PaymentsHelper", "getWalletAmount: "+walletAmount);
        return walletAmount;
    }
}
