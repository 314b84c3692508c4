/*
 * Lets a user confirm their account with an emailed code, or ask for that mail again, by sending
 * each request to the server through UserAPI on a token-bearing REST adapter. onCreateView builds
 * the views and wires the OK button to verifyAccount and the resend link to sendMailAgain. Each of
 * those methods opens a blocking progress dialog, and its callbacks dismiss that dialog before
 * doing anything else. A successful verification writes the verified and login state to MyPrefs,
 * hides the caller's optional gift layout, and shows a message whose OK button leaves the screen.
 * onStart and onStop report the screen to the analytics tracker.
 */
package com.drarinix.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.interfaces.UserAPI;
import com.drarinix.models.LoginModel;
import com.drarinix.models.PointsModel;
import com.drarinix.retrofit.CustomRestAdapter;
import com.drarinix.utils.MyPrefs;
import com.drarinix.utils.Utility;
import com.google.analytics.tracking.android.EasyTracker;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Lint is silenced because the second constructor takes an argument. When the system recreates
 * this fragment it uses the no-argument constructor, so llIsVerifyGift is then null, and
 * verifyAccount checks for that before using it.
 */
@SuppressLint("ValidFragment")
public class VerifyEmailFragment extends Fragment {
    private MyPrefs mPrefs;
    /**
     * Root layout whose window token is used to hide the soft keyboard, both on tap and when the
     * verification reply arrives.
     */
    LinearLayout mainLayout;
    /**
     * Layout supplied by the caller and hidden once verification succeeds; null when the empty
     * constructor was used.
     */
    LinearLayout llIsVerifyGift;

    public VerifyEmailFragment() {
    }

    public VerifyEmailFragment(LinearLayout llIsVerifyGift) {
        this.llIsVerifyGift = llIsVerifyGift;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_verify, null);
        // mPrefs is only set here, so both network paths and their callbacks rely on onCreateView
        // having run first.
        mPrefs = new MyPrefs(getActivity());
        Button btnOk = (Button) view.findViewById(R.id.exit_btn_ok);
        final EditText edtVerify = (EditText) view.findViewById(R.id.dlg_verify_code);
        mainLayout = (LinearLayout) view.findViewById(R.id.mainLayout);

        TextView againMail = (TextView) view.findViewById(R.id.dlg_verify_againTv);

        againMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMailAgain();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden on every tap, even when the code field is empty.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);

                // An empty code sends no request and shows no message; whitespace-only text is not
                // trimmed and is sent as typed.
                if (!edtVerify.getText().toString().equals("")) {
                    verifyAccount(edtVerify.getText().toString());
                }
            }
        });

        return view;
    }

    /**
     * Posts the code to user/verification and branches on the result field of the returned
     * PointsModel, compared without case, so a result of "SUCCESS" also counts. Any other result
     * shows the server's message in a plain alert.
     */
    private void verifyAccount(String strVerCode) {
        // Indeterminate and not cancelable, so the user cannot close it; the success and failure
        // callbacks each dismiss it first.
        final ProgressDialog loading = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
        UserAPI api = CustomRestAdapter.restAdapterWithToken(getActivity()).create(UserAPI.class);
        api.verifyUser(strVerCode, new Callback<PointsModel>() {
            @Override
            public void success(final PointsModel pointsModel, Response response) {
                loading.dismiss();
                // The reply can arrive after the fragment has left its activity; getActivity() is
                // then null, so the method stops once the dialog is closed.
                if (getActivity() == null) {
                    return;
                }
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
                if (pointsModel.result.equalsIgnoreCase("success")) {
                    // Stores "1" as the verified flag and updates the login state, so later reads
                    // of MyPrefs see a verified account.
                    mPrefs.setUserVerify("1");
                    mPrefs.setLogin();
                    if (llIsVerifyGift != null) {
                        llIsVerifyGift.setVisibility(View.GONE);
                    }
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    View dialog = getActivity().getLayoutInflater().inflate(R.layout.dlg_alert_message, null);
                    builder.setView(dialog);

                    final AlertDialog alertDialog = builder.create();
                    // Not cancelable, so only its OK button closes it, and that button also leaves
                    // this screen.
                    alertDialog.setCancelable(false);
                    TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_dlg_msg);
                    tvMsg.setText(pointsModel.message);
                    Button btnOk = (Button) dialog.findViewById(R.id.exit_btn_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            // getActivity() is read when the button is tapped, not when the dialog
                            // is built.
                            getActivity().onBackPressed();
                        }
                    });
                    alertDialog.show();
                } else {
                    Utility.alertDialog(getActivity(), pointsModel.message);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On a network or HTTP failure the spinner closes and a message is shown.
                loading.dismiss();
                if (getActivity() != null) {
                    Utility.alertDialog(getActivity(), "Verification failed. Please try again.");
                }
            }
        });

    }

    /**
     * Posts the email stored in MyPrefs to user/email_verification. Either result shows the
     * server's message, while a network or HTTP error shows a fixed message instead.
     */
    private void sendMailAgain() {
        String email = mPrefs.getEmail();
        final ProgressDialog loading = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);

        UserAPI api = CustomRestAdapter.restAdapterWithToken(getActivity()).create(UserAPI.class);
        api.verifyEmail(email, new Callback<LoginModel>() {
            @Override
            public void success(LoginModel loginModel, Response response) {
                loading.dismiss();
                if (loginModel.result.equals("success")) {
                    Utility.alertDialog(getActivity(), loginModel.message);
                } else {
                    Utility.alertDialog(getActivity(), loginModel.message);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                loading.dismiss();
                if (getActivity() != null) {
                    Utility.alertDialog(getActivity(), "The mail could not be sent. Please try again.");
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The tracking id is set on the shared tracker before each start is reported.
        EasyTracker.getInstance(getActivity()).set("&tid", "UA-00000000-0");
        EasyTracker.getInstance(getActivity()).activityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with activityStart in onStart so the tracker sees both ends of each visit.
        EasyTracker.getInstance(getActivity()).activityStop(getActivity());

    }
}
