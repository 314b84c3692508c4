/*
 * Verifies a user's account with a code sent by e-mail. onViewCreated creates the session and
 * wires the resend link to requestEmailCode and the verify button to verifyUser2 through the
 * static helpers. Each request shows a blocking progress dialog, makes a Retrofit call through
 * UserApi and dismisses the dialog in both callbacks. A successful verification marks the session
 * verified and logged in and shows a message dialog whose OK button goes back, while a failed
 * resend result closes this fragment.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.PointsModelNew;
import com.drarinix.models.ReedeemModelNew;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VerifyFragment extends LoadingDialogFragment {
    public TextView resendEmailView;
    public RelativeLayout verifyButton;
    /**
     * Assigned in onViewCreated and read by both requests, so neither can run before the view
     * exists.
     */
    public SessionManager session;
    public TextInputLayout codeInputLayout;

    /**
     * Static entry points for the click listeners; each forwards to the matching instance method.
     */
    public static void resendEmail(VerifyFragment g) {
        g.requestEmailCode();
    }

    public static void submitCode(VerifyFragment g, String code) {
        g.verifyUser2(code);
    }

    public final void verifyUser2(String verify_code) {
        // Indeterminate and not cancelable, so the user cannot act until one of the two callbacks
        // dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
        RestAdapters.createLoggingRestAdapter(getActivity())
                .create(UserApi.class).verifyUser(verify_code, new Callback<PointsModelNew>() {
            @Override
            public void success(PointsModelNew model, Response response) {
                progressDialog.dismiss();
                // The result is compared ignoring case, so "Success" also counts; any other result
                // shows the server message and leaves the session unchanged.
                if (model.getResult().equalsIgnoreCase("success")) {
                    // The verify id "1" and the logged-in flag are stored before the dialog is
                    // built, so the session stays updated even when building the dialog fails
                    // inside the try.
                    session.setVerifyId("1");
                    session.setLoggedIn();
                    try {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                        LayoutInflater inflater = getActivity().getLayoutInflater();

                        final View dialogView = inflater.inflate(R.layout.dlg_alert_message, null);
                        dialogBuilder.setView(dialogView);
                        final AlertDialog dialog = dialogBuilder.create();
                        // Not cancelable, so OK is the only way out; it closes the dialog and then
                        // sends a back press to the activity, leaving the verification screen.
                        dialog.setCancelable(false);
                        final TextView title = (TextView) dialogView.findViewById(R.id.tv_dlg_msg);
                        title.setText(model.getMessage());
                        Button ok = (Button) dialogView.findViewById(R.id.exit_btn_ok);

                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                getActivity().onBackPressed();
                            }
                        });
                        dialog.show();
                    } catch (Exception e) {
                    }
                } else {
                    AppUtils.showMessage(getActivity(), model.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                try {
                    // A 403 shows the server's reason and other failures a general message. A
                    // failure without a response throws inside the try and shows that message.
                    if (Integer.valueOf(error.getResponse().getStatus()) == 403) {
                        AppUtils.showError(getActivity(), error.getResponse().getReason());
                        return;
                    }
                } catch (Exception e) {
                }
                // Reached when the status is not 403 or no response was available; the activity
                // check keeps the message from being shown once the fragment is detached.
                if (getActivity() != null)
                    AppUtils.showMessage(getActivity(), "Verification failed. Please try again.");

            }
        });
    }

    public final void requestEmailCode() {
        // The code goes to the address stored in the session, not to one the user types here.
        String email = session.getEmail();
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
        RestAdapters.createLoggingRestAdapter(getActivity())
                .create(UserApi.class).verifyEmail(email, new Callback<ReedeemModelNew>() {
            @Override
            public void success(ReedeemModelNew model, Response response) {
                progressDialog.dismiss();
                // The comparison here is case-sensitive. Both branches show the server's message,
                // but only a non-success result also dismisses this fragment.
                if (model.getResult().equals("success")) {

                    AppUtils.showMessage(getActivity(), model.getMessage());

                } else {
                    AppUtils.showMessage(getActivity(), model.getMessage());
                    VerifyFragment.this.dismiss();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                // A 403 shows the response reason and stops; any other status or a missing
                // response falls through to the general message.
                try {
                    if (Integer.valueOf(error.getResponse().getStatus()) == 403) {
                        AppUtils.showError(getActivity(), error.getResponse().getReason());
                        return;
                    }
                } catch (Exception e) {
                }
                if (getActivity() != null)
                    AppUtils.showMessage(getActivity(), "The mail could not be sent. Please try again.");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify, container, false);
        resendEmailView = (TextView) view.findViewById(R.id.resend_email);
        verifyButton = (RelativeLayout) view.findViewById(R.id.verify_button);
        codeInputLayout = (TextInputLayout) view.findViewById(R.id.verification_code_input);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here rather than in onCreateView, so it exists before any click can start a
        // request.
        session = new SessionManager(getContext());
        // Underlines the resend text so it reads as a link; setPaintFlags replaces the view's
        // other paint flags.
        resendEmailView.setPaintFlags(TextPaint.UNDERLINE_TEXT_FLAG);
        resendEmailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerifyFragment.resendEmail(VerifyFragment.this);
            }
        });

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows an inline error instead of sending; any non-empty text,
                // even spaces only, is sent as typed.
                if (codeInputLayout.getEditText().getText().toString().length() != 0) {
                    VerifyFragment.submitCode(VerifyFragment.this, codeInputLayout.getEditText().getText().toString());
                } else  {
                    codeInputLayout.setError("Enter your code");
                }
            }
        });
    }
}
