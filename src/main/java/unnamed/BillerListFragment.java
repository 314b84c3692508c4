/*
 * Keeps the names passed through setBillerNames and builds an AlertDialog item list from them. It
 * saves the names in onSaveInstanceState so that a recreated dialog can rebuild the same list.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;

/**
 * Lists biller names in a dialog; the position picked goes to the listener that the host sets as
 * the dialog attaches.
 */
public class BillerListFragment extends DialogFragment {

    public interface BillerPickerListener {
        void onBillerSelected(int position);
    }

    public ArrayList<String> billerNames;
    public BillerPickerListener pickerListener;

    public void setBillerNames(ArrayList<String> billerNames) {
        this.billerNames = billerNames;
    }

    public void setPickerListener(BillerPickerListener pickerListener) {
        this.pickerListener = pickerListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After recreation the field is empty, so the names come back from saved state. If neither
        // source has them, toArray below throws NullPointerException.
        if (billerNames == null && savedInstanceState != null) {
            billerNames = savedInstanceState.getStringArrayList("billerNames");
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle("Select Provider")
                .setItems(billerNames.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        // The position indexes billerNames, so the host's own list must be in the
                        // same order. pickerListener is not saved and has to be set again on a
                        // recreated dialog.
                        pickerListener.onBillerSelected(position);
                    }
                })
                .create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("billerNames", billerNames);
    }
}
