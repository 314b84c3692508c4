/*
 * Profile-question screen that shows the user's email with the part before '@' half masked and
 * offers a button to resend the verification email. Clicking the button calls AdscendApi with its
 * stored key, device id and user key, and the callback shows a result dialog only while the
 * fragment still has a context. The question index comes from the "index" argument, and when
 * needsRefresh is set the inherited listener is told the question was shown each time the view is
 * built.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONObject;

public class VerifyEmailFragment extends ProfileQuestionsFragment implements View.OnClickListener {
    /**
     * When true, onCreateView notifies the listener; nothing in this class sets it.
     */
    public boolean needsRefresh = false;

    @Override
    public void onClick(View view) {
        AdscendApi.getInstance().resendVerificationEmail(
                AdscendApi.apiKey,
                AdscendApi.deviceId,
                AdscendApi.userKey,
                new RequestCallback() {
                    @Override
                    public void onSuccess(int responseCode, Object object) {
                        // The request finishes asynchronously; a null context means the fragment
                        // was detached, so no dialog is built.
                        if (getContext() != null) {
                            showResultDialog("Verification email sent successfully.");
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, Object errorObject) {
                        if (getContext() != null) {
                            showResultDialog("Verification email sending failed.");
                        }
                    }
                });
    }

    public final void showResultDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(message).setTitle("Resend Email");
        builder.setPositiveButton(StringIds.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        // Avoids showing a dialog for an activity that is already going away.
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            questionNumber = getArguments().getInt("index");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutIds.adscend_fragment_verify_email, container, false);

        TextView emailText = (TextView) view.findViewById(ViewIds3.email_text);
        Button resend = (Button) view.findViewById(ViewIds3.resend_email);
        resend.setOnClickListener(this);
        JSONObject profile = AdscendApi.getDeviceInfoProvider().getProfile(getContext());

        String value;
        try {
            // JSONObject.get throws when the key is absent and a null profile throws too; both
            // leave value null, so the text keeps its layout default.
            value = profile.get("email").toString();
        } catch (Exception e) {
            Log.d(tag, "Exception " + e);
            value = null;
        }
        if (value != null && !value.isEmpty()) {
            emailText.setText("" + maskEmail(value));
        }

        if (needsRefresh) {
            listener.onQuestionShown(questionNumber);
        }
        return view;
    }

    public final String maskEmail(String email) {
        int atIndex = email.indexOf("@");
        if (atIndex != -1) {
            String name = email.substring(0, atIndex);
            // host keeps the '@' itself so it can be appended directly.
            String host = email.substring(atIndex, email.length());

            StringBuilder stringBuilder = new StringBuilder(name.substring(0, name.length() / 2));

            for (int i = name.length() / 2; i < name.length(); i++) {
                stringBuilder.append("*");
            }
            email = stringBuilder.toString() + host;
        }
        return email;
    }
}
