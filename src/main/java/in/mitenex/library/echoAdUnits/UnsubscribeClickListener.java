/*
 * On click, reports onUnsubscribe with true at once and then shows a confirmation dialog. In the
 * dialog, Undo reports false and finishes the activity, while Close only dismisses the dialog. The
 * fields are public and final so UndoUnsubscribeListener can reuse the same activity and postback
 * data.
 */
package in.mitenex.library.echoAdUnits;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

public class UnsubscribeClickListener implements View.OnClickListener {

    public final InfoActivity activity;

    public final ArrayList postbackUrls;

    public final HashMap postbackParameters;

    public UnsubscribeClickListener(InfoActivity activity, ArrayList postbackUrls, HashMap postbackParameters) {
        this.activity = activity;
        this.postbackUrls = postbackUrls;
        this.postbackParameters = postbackParameters;
    }

    @Override
    public void onClick(View view) {
        // Sent before the dialog appears, so the opt-out is reported even if the user then presses
        // Undo, which sends a second event with false.
        Utility.sendEvent(activity,Utility.onUnsubscribe,true,this.postbackUrls, this.postbackParameters);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        String message = "You have successfully opted out of Notifications from Northwind Ad Network for this app.\n\n" +
				"Please note that you will still be able to receive notifications from your service provider App.\n";
		
        // Not cancelable, so back or an outside tap does not close it; the user must press Undo or
        // Close.
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Undo", new UndoUnsubscribeListener(this))
                .setNegativeButton("Close",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.dismiss();
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
