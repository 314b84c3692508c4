/*
 * Shows a LoadingDialog, built from the fragment's context and theme each time the dialog is
 * created.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;

/**
 * Dialog fragment that shows a LoadingDialog
 */

public class LoadingDialogFragment extends AppCompatDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new LoadingDialog(getContext(),getTheme());
    }
}
