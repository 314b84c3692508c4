/*
 * Fragment where the user enters a verification code. The OK button hides the keyboard and sends a
 * non-empty code to verifyUser. The resend text calls requestEmailVerification for the e-mail
 * stored in the session. Both calls show a progress dialog that cannot be cancelled, call UserApi
 * through a logging REST adapter, and close the dialog in their callbacks. A successful
 * verification stores the verified flag and logged-in state in PreferenceStore. A 403 failure goes
 * to AppUtils.handleForbidden; any other failure shows a general message.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.PointsModelNew;
import com.drarinix.models.ReedeemModelNew;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@SuppressLint("ValidFragment")
public class VerifyCodeFragment extends Fragment {
    public LinearLayout mainLayout;
    public EditText codeInput;
    public TextView againText;
    public PreferenceStore session;

    /**
     * The framework needs this public no-argument constructor to recreate the fragment.
     */
    public VerifyCodeFragment() {}

    /**
     * The layout argument is not kept; onCreateView finds the views instead.
     */
    public VerifyCodeFragment(LinearLayout layout) {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dlg_verify, container, false);
        // Both network calls below rely on this store, so it must exist before either button can
        // be pressed.
        session = new PreferenceStore(getActivity());

        Button okBtn = (Button) v.findViewById(R.id.exit_btn_ok);
        codeInput = (EditText) v.findViewById(R.id.dlg_verify_code);
        mainLayout = (LinearLayout) v.findViewById(R.id.mainLayout);
        againText = (TextView) v.findViewById(R.id.dlg_verify_againTv);

        // Resend the verification e-mail
        againText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestEmailVerification();
            }
        });

        // Hide the keyboard and verify the entered code
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);

                // Empty input does nothing: no request is sent and no message is shown.
                if (!codeInput.getText().toString().equals("")) {
                    String code = codeInput.getText().toString();
                    verifyUser(code);
                }
            }
        });

        return v;
    }

    public final void verifyUser(String code) {
        // The dialog is indeterminate and cannot be cancelled, so it stays on screen until a
        // callback dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "",
                "Please wait...", true, false);
        UserApi api = RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(UserApi.class);

        api.verifyUser(code, new Callback<PointsModelNew>() {
            @Override
            public void success(PointsModelNew jsonObject, Response response) {
                if (response.getStatus() == 200) {
                    try {
                        progressDialog.dismiss();

                        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
                        // The match ignores case, so a result of "SUCCESS" also counts as
                        // verified.
                        if (jsonObject.getResult().equalsIgnoreCase("success")) {
                            // The verified id "1" and the logged-in flag are saved before the
                            // message dialog appears, so closing the dialog does not affect them.
                            session.setVerifyId("1");
                            session.setLoggedIn();

                            AlertDialog.Builder msgBox = new AlertDialog.Builder(getActivity());
                            LayoutInflater inflater2 = getActivity().getLayoutInflater();
                            View content = inflater2.inflate(R.layout.dlg_alert_message, null);
                            msgBox.setView(content);
                            final AlertDialog ad = msgBox.create();
                            // Not cancelable, so the only way out is the OK button, which also
                            // navigates back.
                            ad.setCancelable(false);
                            TextView msg = (TextView) content.findViewById(R.id.tv_dlg_msg);
                            msg.setText(jsonObject.getMessage());
                            Button dialogButton = (Button) content.findViewById(R.id.exit_btn_ok);
                            // if the OK button is clicked, close the dialog and go back
                            dialogButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Close dialog
                                    ad.dismiss();
                                    // After the dialog closes, the hosting activity goes back,
                                    // leaving the verify screen.
                                    getActivity().onBackPressed();
                                }
                            });
                            ad.show();
                        } else {
                            AppUtils.showMessage(getActivity(), jsonObject
                                    .getMessage());
                        }
                    } catch (Exception e) {
                        // Any exception while handling the response is logged, including a null
                        // activity after the fragment was detached.
                        Log.e("VerifyCodeFragment", "Failed to handle verify response", e);
                        // getActivity() is null once the fragment is detached; in that case no
                        // message is shown.
                        if (getActivity() != null) {
                            AppUtils.showMessage(getActivity(), "Verification failed. Please try again.");
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                progressDialog.dismiss();
                try {
                    // With no HTTP response, getResponse() returns null. The resulting exception
                    // is caught and a general message shown.
                    String responseErrorMessage = retrofitError.getResponse().getReason();
                    // The status comes from the HTTP response. If there is none, the exception is
                    // caught below and the general message is shown.
                    int statusCode = Integer.valueOf(retrofitError.getResponse().getStatus());
                    // Only a 403 gets special handling; other failure codes show a general message.
                    if (statusCode == 403) {
                        // The server's reason phrase is passed on, and the return skips the
                        // general message.
                        AppUtils.handleForbidden(getActivity(),
                                responseErrorMessage);
                        return;
                    }
                } catch (Exception e) {
                }
                // Reached when there was no response, the status was not 403, or reading the
                // response failed.
                if (getActivity() != null) {
                    AppUtils.showMessage(getActivity(), "Verification failed. Please try again.");
                }
            }
        });
    }


    public final void requestEmailVerification() {
        // The address comes from the session, not from anything typed on this screen.
        String email = session.getEmail();
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "",
                "Please wait...", true, false);
        UserApi api = RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(UserApi.class);
        api.verifyEmail(email, new Callback<ReedeemModelNew>() {
            @Override
            public void success(ReedeemModelNew jsonObject, Response response) {
                progressDialog.dismiss();
                // Either result shows the server's own message to the user.
                if (jsonObject.getResult().equals("success")) {
                    AppUtils.showMessage(getActivity(),
                            jsonObject.getMessage());
                } else {
                    AppUtils.showMessage(getActivity(),
                            jsonObject.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Closed before the failure is examined, so every failure path removes the dialog.
                progressDialog.dismiss();
                try {
                    String responseErrorMessage = retrofitError.getResponse().getReason();
                    int statusCode = Integer.valueOf(retrofitError.getResponse().getStatus());
                    // 403 is handled the same way as in verifyUser.
                    if (statusCode == 403) {
                        AppUtils.handleForbidden(getActivity(),
                                responseErrorMessage);
                        return;
                    }
                } catch (Exception ex) {
                }
                if (getActivity() != null) {
                    AppUtils.showMessage(getActivity(), "The mail could not be sent. Please try again.");
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
