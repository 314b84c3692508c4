package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Told on the login screen after the app closed unexpectedly (the "crashed" extra).
 */
public class CrashAlertDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("Sorry!")
                .setMessage("The app stopped unexpectedly. Please try again.")
                .setPositiveButton("OK", null)
                .create();
    }
}
