package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

/**
 * Shown instead of a checkout while the user's e-mail is not verified (verify id "0"): buying
 * with the wallet needs a verified account. Verify opens the e-mail code screen in the fragment
 * manager's container.
 */
public class WalletDialogHelper {

    public static void showWalletDialog(final Activity activity, final FragmentManager fragmentManager) {
        new AlertDialog.Builder(activity)
                .setTitle("Verify your e-mail")
                .setMessage("Please verify your e-mail to pay with your wallet.")
                .setPositiveButton("Verify", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fragmentManager.beginTransaction().add(android.R.id.content, new VerifyCodeFragment()).addToBackStack(null).commit();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
