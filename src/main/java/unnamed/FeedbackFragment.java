/*
 * Asks the user for a star rating and routes them by it. Three stars or fewer open a dialog
 * offering a feedback web page, and more stars open the app's store listing. The send button's
 * listener reads the rating on each click, so the choice uses the value at that moment.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brirora.R;

public class FeedbackFragment extends Fragment {

    public RatingBar ratingBar;
    public Button sendButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so layout parameters on the layout's root are not applied.
        View view = inflater.inflate(R.layout.frg_encourageus, null);

        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        sendButton = (Button) view.findViewById(R.id.btnEncouSend);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float rating = ratingBar.getRating();
                // The bound is inclusive: 3.0 shows the dialog, while 3.5 goes to the store.
                if (rating <= 3.0) {
                    showFeedbackDialog();
                } else {
                    openPlayStoreRating();
                }
                Log.d("STARS", String.valueOf(ratingBar.getRating()));
            }
        });

        return view;
    }

    @SuppressLint("SetTextI18n")
    public final void showFeedbackDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();

        View alertDialogView = inflater.inflate(R.layout.dlg_alert, null);

        builder.setView(alertDialogView);

        final AlertDialog dialog = builder.create();

        ((TextView) alertDialogView.findViewById(R.id.tvHeadTitle)).setText("Feedback");
        ((TextView) alertDialogView.findViewById(R.id.tvDlgMessage)).setText("Sorry for the inconvenience, kindly send your feedback to improve our app.");

        Button yes = (Button) alertDialogView.findViewById(R.id.btnDlgYes);
        Button no = (Button) alertDialogView.findViewById(R.id.btnDlgNo);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getId() is the container this fragment sits in, so the web page takes its place,
                // and addToBackStack lets Back return to the rating screen.
                getFragmentManager().beginTransaction().replace(getId(), new WebPageFragment("Feedback", "https://www.rewards.example/contactus.php")).addToBackStack(null).commit();
                dialog.dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The dialog is closed before the host handles Back, so it is not left showing as
                // the screen goes away.
                dialog.dismiss();
                getActivity().onBackPressed();
            }
        });

        dialog.show();
    }

    public final void openPlayStoreRating() {
        String appPackage = getActivity().getPackageName();
        try {
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)), 11);
        } catch (ActivityNotFoundException anfe) {
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage)), 11);
        }
    }

}
