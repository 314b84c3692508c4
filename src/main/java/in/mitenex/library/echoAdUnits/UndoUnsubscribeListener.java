/*
 * Handles Undo in the unsubscribe dialog: it sends the onUnsubscribe event with false using the
 * originating listener's activity and postback data, dismisses the dialog and finishes that
 * InfoActivity.
 */
package in.mitenex.library.echoAdUnits;

import android.content.DialogInterface;

public class UndoUnsubscribeListener implements DialogInterface.OnClickListener {

    public final UnsubscribeClickListener listener;

    public UndoUnsubscribeListener(UnsubscribeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Utility.sendEvent(this.listener.activity,Utility.onUnsubscribe,false,this.listener.postbackUrls, this.listener.postbackParameters);
        dialogInterface.dismiss();
        dialogInterface.cancel();
        this.listener.activity.finish();
    }
}
