/*
 * Shows the reward's logo and a form for wallet address, mobile number and email. The button
 * checks the fields in order and only then calls redeemReward. That call sends the inputs, the
 * reward id and the device id through ApiService, with a progress dialog blocking the screen until
 * the callback. A success result shows a message dialog whose OK button leaves the screen; other
 * results and failures appear as a toast or an error.
 */
package unnamed;

import com.drarinix.utils.CustomGlide;
import android.support.v4.app.Fragment;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.ReedeemModelNew;
import com.drarinix.models.RewardsItem;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Redeems a "cryptocur" reward to the wallet address the user enters.
 */
@SuppressLint("ValidFragment")
public class CryptoRewardFragment extends Fragment {

    /**
     * Set by the argument constructor or restored from the arguments in onCreateView; it stays
     * null if neither supplies it.
     */
    public RewardsItem reward;
    public EditText addressEdit, emailEdit, phoneEdit;
    public TextInputLayout addressLayout, emailLayout, mobileLayout;

    /**
     * The system uses this empty constructor to recreate the fragment, and reward is then taken
     * from the arguments.
     */
    public CryptoRewardFragment() {
    }

    /**
     * Keeps the reward in the field and also as a serializable argument, so it survives recreation
     * through the empty constructor.
     */
    public CryptoRewardFragment(RewardsItem rewardsItem) {
        this.reward = rewardsItem;
        Bundle arguments = new Bundle();
        arguments.putSerializable("reward", rewardsItem);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_reward_from_crypto, null);
        ImageView logo = (ImageView) view.findViewById(R.id.dlg_from_reward_logoIv);
        addressLayout = (TextInputLayout) view.findViewById(R.id.inputAddress);
        emailLayout = (TextInputLayout) view.findViewById(R.id.inputEmail);
        mobileLayout = (TextInputLayout) view.findViewById(R.id.inputMobile);
        addressEdit = (EditText) view.findViewById(R.id.dlg_reward_from_edtAddress);
        emailEdit = (EditText) view.findViewById(R.id.dlg_reward_from_edtEmail);
        phoneEdit = (EditText) view.findViewById(R.id.dlg_reward_from_edtPhone);
        Button rewardButton = (Button) view.findViewById(R.id.dlg_reward_from_tvReward);
        if (reward == null && getArguments() != null) {
            reward = (RewardsItem) getArguments().getSerializable("reward");
        }
        // Without a reward the form still shows, but the button gets no listener and no logo is
        // loaded.
        if (reward == null) {
            return view;
        }
        rewardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                // The checks stop at the first failing field, so each tap shows one error. The
                // address is trimmed before the empty test, while the phone is tested as typed.
                if (addressEdit.getText().toString().trim().equals("")) {
                    addressLayout.setError("Please Enter Wallet Address.");
                } else if (phoneEdit.getText().toString().equals("")) {
                    mobileLayout.setError("Please Enter Mobile no.");
                } else if (!AppUtils.isValidEmail(emailEdit.getText().toString())) {
                    emailLayout.setError("Please Enter valid Email");
                } else {
                    redeemReward();
                }
            }
        });
        CustomGlide.LoadImage(getActivity(), "http://images.app.example/" + reward.getRewImage(), logo, R.drawable.ic_launcher);
        return view;
    }

    public final void redeemReward() {
        // The dialog is indeterminate and not cancelable, so the screen stays blocked until a
        // callback dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
        // The address is sent trimmed, as it was checked; the phone and email are sent as typed.
        RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(ApiService.class).reedimWalletAddress(phoneEdit.getText().toString(),
                emailEdit.getText().toString(), addressEdit.getText().toString().trim(), reward.getRewId(), AppUtils.getDeviceId(getActivity()), new Callback<ReedeemModelNew>() {
            @Override
            public void success(ReedeemModelNew reedeemModel, Response response) {
                progressDialog.dismiss();
                // The result is compared without regard to case. Any other value shows the
                // server's message as a toast.
                if (reedeemModel.getResult().equalsIgnoreCase("success")) {
                    View dlgCustomLayout = getActivity().getLayoutInflater().inflate(R.layout.dlg_alert_message, null);
                    final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setView(dlgCustomLayout).create();
                    // The dialog is not cancelable, so OK is the only way out; it also leaves the
                    // screen through onBackPressed.
                    alertDialog.setCancelable(false);
                    ((TextView) dlgCustomLayout.findViewById(R.id.tv_dlg_msg)).setText(reedeemModel.getMessage());
                    dlgCustomLayout.findViewById(R.id.exit_btn_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                            getActivity().onBackPressed();
                        }
                    });
                    alertDialog.show();
                } else {
                    AppUtils.showToast(getActivity(), reedeemModel.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                // An exception thrown while reporting the failure is swallowed, leaving only the
                // dismissed progress dialog.
                try {
                    // A 403 shows the HTTP reason phrase through showError. Other statuses, and
                    // errors with no response at all, get a generic toast.
                    if (error.getResponse() != null && error.getResponse().getStatus() == 403) {
                        AppUtils.showError(getActivity(), error.getResponse().getReason());
                    } else {
                        AppUtils.showToast(getActivity(), "Redeem failed. Please try again.");
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }
}
