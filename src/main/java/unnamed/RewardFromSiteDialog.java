/*
 * Shows a screen where a user enters an email address and a mobile number to redeem a reward item.
 * The reward arrives through the constructor or the fragment's arguments, and its image fills the
 * logo view. Each click on the button validates the two fields. When both pass, it calls the
 * redeem service asynchronously through Retrofit, with a progress dialog on screen. The callback
 * then shows a success dialog that leaves the screen, or it shows an error and re-enables the
 * mobile field. FieldWatcher updates each field's error text as the user types.
 */
package unnamed;

import com.drarinix.utils.CustomGlide;
import android.support.v4.app.Fragment;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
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
 * The constructor takes the reward as an argument, which the ValidFragment lint check flags; the
 * check is suppressed here. The constructor keeps the reward in the fragment's arguments too.
 */
@SuppressLint("ValidFragment")
public class RewardFromSiteDialog extends Fragment {

    /**
     * Set by the one-argument constructor, or recovered from the "reward" argument in
     * onCreateView.
     */
    public RewardsItem reward;
    public TextInputLayout mobileLayout, emailLayout;
    public EditText emailEdit, phoneEdit;

    /**
     * Android recreates fragments through this no-argument constructor, so the reward must then
     * come from the arguments.
     */
    public RewardFromSiteDialog() {
    }

    public RewardFromSiteDialog(RewardsItem rewardsItem) {
        this.reward = rewardsItem;
        Bundle arguments = new Bundle();
        arguments.putSerializable("reward", rewardsItem);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters from the container are not applied to
        // the root.
        View view = inflater.inflate(R.layout.dlg_reward_from_site, null);
        ImageView logo = (ImageView) view.findViewById(R.id.dlg_from_reward_logoIv);
        emailLayout = (TextInputLayout) view.findViewById(R.id.inputEmail);
        mobileLayout = (TextInputLayout) view.findViewById(R.id.inputMobile);
        emailEdit = (EditText) view.findViewById(R.id.dlg_reward_from_edtEmail);
        phoneEdit = (EditText) view.findViewById(R.id.dlg_reward_from_edtPhone);
        final Button rewardButton = (Button) view.findViewById(R.id.dlg_reward_from_tvReward);
        // One watcher per field, so errors clear or appear while the user types, not only on
        // click.
        emailEdit.addTextChangedListener(new FieldWatcher(emailEdit));
        phoneEdit.addTextChangedListener(new FieldWatcher(phoneEdit));
        // Restores the reward after the fragment is recreated, when the constructor field is
        // empty.
        if (reward == null && getArguments() != null) {
            reward = (RewardsItem) getArguments().getSerializable("reward");
        }
        // With no reward, the view is returned without a click listener or logo, so the button
        // does nothing.
        if (reward == null) {
            return view;
        }
        // Checks run in order: an invalid email shows only the email error, and the phone is
        // checked only after the email passes.
        rewardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                if (!AppUtils.isValidEmail(emailEdit.getText().toString())) {
                    emailLayout.setError("Please Enter valid Email");
                } else if (phoneEdit.getText().toString().equals("")) {
                    mobileLayout.setError("Please Enter Mobile no.");
                } else {
                    if (phoneEdit.getText().toString().length() > 0 && AppUtils.isValidEmail(emailEdit.getText().toString())) {
                        // The mobile field is disabled once both inputs pass, just before the
                        // request is sent. It is enabled again if the redemption does not succeed.
                        mobileLayout.setEnabled(false);
                        proceedToRedeem();
                    } else {
                        return;
                    }
                    return;
                }
            }
        });
        // The logo address is a fixed base followed by the reward's image name.
        CustomGlide.LoadImage(getActivity(), "http://images.app.example/" + reward.getRewImage(), logo, R.drawable.ic_launcher);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Only forwards to redeemReward.
     */
    private void proceedToRedeem() {
        redeemReward();
    }

    /**
     * Reads both fields, the reward id and the device id, then sends them in one asynchronous
     * request; reward must be non-null here.
     */
    public final void redeemReward() {
        String mobile = phoneEdit.getText().toString();
        String email = emailEdit.getText().toString();
        String rewardId = reward.getRewId();
        String deviceId = AppUtils.getDeviceId(getActivity());
        // The progress dialog is modal and cannot be cancelled, so it stays until a callback
        // dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
        RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(ApiService.class).reedimPointsGifts(mobile, email, rewardId, deviceId, new Callback<ReedeemModelNew>() {
            @Override
            public void success(ReedeemModelNew reedeemModel, Response response) {
                // Dismissed first so that it closes on both the success and the error branch.
                progressDialog.dismiss();
                // Any result other than "success", in any letter case, is treated as a failed
                // redemption and shows the server's message.
                if (reedeemModel.getResult().equalsIgnoreCase("success")) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    View dlgCustomLayout = getActivity().getLayoutInflater().inflate(R.layout.dlg_alert_message, null);
                    dialog.setView(dlgCustomLayout);
                    final AlertDialog alertDialog = dialog.create();
                    // Not cancellable, so the close button is the only way out; it dismisses and
                    // then leaves the screen through a back press.
                    alertDialog.setCancelable(false);
                    TextView title = (TextView) dlgCustomLayout.findViewById(R.id.tv_dlg_msg);
                    Button close = (Button) dlgCustomLayout.findViewById(R.id.exit_btn_ok);
                    title.setText(reedeemModel.getMessage());
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                            getActivity().onBackPressed();
                        }
                    });
                    alertDialog.show();
                } else {
                    // Lets the user correct the input and try again.
                    mobileLayout.setEnabled(true);
                    AppUtils.showToast(getActivity(), reedeemModel.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure also clears the progress dialog and re-enables the mobile field before
                // any message is shown.
                progressDialog.dismiss();
                mobileLayout.setEnabled(true);
                try {
                    // A 403 status shows the server's reason; other failures a general message.
                    if (Integer.valueOf(error.getResponse().getStatus()) == 403) {
                        AppUtils.showError(getActivity(), error.getResponse().getReason());
                        return;
                    }
                } catch (Exception ignored) {
                    // no response to report
                }
                // Skipped when the fragment is no longer attached, because there is then no
                // activity to show the error on.
                if (getActivity() != null) {
                    AppUtils.showError(getActivity(), "Something went wrong. Please try again.");
                }
            }
        });
    }

    /**
     * Shared by both fields; the watched view's id decides which field's error is updated.
     */
    public class FieldWatcher implements TextWatcher {
        public View view;

        public FieldWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A view whose id matches neither case is ignored.
            switch (view.getId()) {
                case R.id.dlg_reward_from_edtEmail:
                    // A valid email clears the error and turns off error display; otherwise the
                    // same message as on click is shown.
                    if (AppUtils.isValidEmail(emailEdit.getText().toString())) {
                        emailLayout.setError(null);
                        emailLayout.setErrorEnabled(false);
                    } else {
                        emailLayout.setError("Please Enter valid Email");
                    }
                    break;
                case R.id.dlg_reward_from_edtPhone:
                    // Any non-empty text counts as valid for the mobile field; no format is
                    // checked.
                    if (!phoneEdit.getText().toString().equals("")) {
                        mobileLayout.setError(null);
                        mobileLayout.setErrorEnabled(false);
                    } else {
                        mobileLayout.setError("Please Enter Mobile no.");
                    }
                    break;
            }
        }
    }
}
