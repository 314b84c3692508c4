/*
 * Lets the user redeem one reward as a gift by entering an email and a mobile number, which are
 * sent with the reward id and app version to the gift redemption endpoint. onCreateView builds the
 * form and attaches live validation through MyTextWatcher. Only when a reward was supplied does it
 * also load the logo and wire the submit button. The button repeats the checks and calls
 * rewardsGift, which posts the request behind a blocking progress dialog; on success it shows the
 * server message and then leaves the screen through the host's back action.
 */
package com.drarinix.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.interfaces.EarnPointsAPI;
import com.drarinix.models.ReedeemModel;
import com.drarinix.models.RewardsModel;
import com.drarinix.retrofit.CustomRestAdapter;
import com.drarinix.utils.CustomGlide;
import com.drarinix.utils.Utility;
import com.google.analytics.tracking.android.EasyTracker;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A simple {@link Fragment} subclass.
 */
@SuppressLint("ValidFragment")
public class RewardsGiftsFragment extends Fragment {
    /**
     * Read both by the text watchers while typing and by rewardsGift at submit time; the matching
     * TextInputLayouts below carry the error messages.
     */
    EditText edtMail, edtMobile;
    /**
     * Supplies rew_id for the request and rew_image for the logo. It is null when the no-argument
     * constructor is used, including when the framework recreates the fragment, and then the
     * submit button gets no handler.
     */
    RewardsModel.Rewards rewards;
    TextInputLayout inputEmail, inputMobile;

    public RewardsGiftsFragment() {
    }

    /**
     * Keeps the reward in a field instead of the argument Bundle; the ValidFragment lint check
     * that flags such constructors is suppressed on the class.
     */
    public RewardsGiftsFragment(RewardsModel.Rewards rewards) {
        this.rewards = rewards;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dlg_reward_from_site, null);
        ImageView ivLogo = (ImageView) view.findViewById(R.id.dlg_from_reward_logoIv);
        inputEmail = (TextInputLayout) view.findViewById(R.id.inputEmail);
        inputMobile = (TextInputLayout) view.findViewById(R.id.inputMobile);
        edtMail = (EditText) view.findViewById(R.id.dlg_reward_from_edtEmail);
        edtMobile = (EditText) view.findViewById(R.id.dlg_reward_from_edtPhone);
        Button buttonRewards = (Button) view.findViewById(R.id.dlg_reward_from_tvReward);

        // Each watcher is given the field it watches, so afterTextChanged can switch on that
        // view's id and revalidate only that field.
        edtMail.addTextChangedListener(new MyTextWatcher(edtMail));
        edtMobile.addTextChangedListener(new MyTextWatcher(edtMobile));

        // With no reward there is nothing to redeem, so the form is returned with live validation
        // but no logo and no submit handler.
        if (rewards == null) {
            return view;
        }
        Log.d("REWARDS", rewards.rew_amount);

        buttonRewards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first failure: an invalid email is reported before an empty
                // mobile number, so each tap shows at most one new error. The last branch is
                // reached only when both checks have passed.
                if (!Utility.isEmailValid(edtMail.getText().toString())) {
                    inputEmail.setError("Please Enter valid Email");
                } else if (edtMobile.getText().toString().equals("")) {
                    inputMobile.setError("Please Enter Mobile no.");
                } else if ((edtMobile.getText().toString().length() > 0) && Utility.isEmailValid(edtMail.getText().toString())) {
                    // The mobile field's layout is disabled before the request is sent. It is
                    // enabled again if the redemption does not succeed.
                    inputMobile.setEnabled(false);
                    rewardsGift();
                }

            }
        });

        // The logo URL is built by appending rew_image to a fixed base path.
        CustomGlide.LoadImage(getActivity(), "http://www.rewards-app.example/images/" + rewards.rew_image, ivLogo, R.drawable.ic_launcher);
        return view;
    }

    /**
     * Field values are read at call time, rew_id comes from the stored reward, and version comes
     * from Utility.getVersion. Retrofit calls back later, so each callback branch must dismiss the
     * progress dialog itself.
     */
    private void rewardsGift() {
        String mobile, txtemail, rew_id, version;
        mobile = edtMobile.getText().toString();
        txtemail = edtMail.getText().toString();
        rew_id = rewards.rew_id;
        version = Utility.getVersion(getActivity());

        // Indeterminate and not cancelable (the last two arguments), so it stays up until a
        // callback dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
        // Each submission creates a fresh adapter and EarnPointsAPI proxy through
        // restAdapterWithToken.
        EarnPointsAPI api = CustomRestAdapter.restAdapterWithToken(getActivity()).create(EarnPointsAPI.class);

        api.reedimPointsGifts(mobile, txtemail, rew_id, version, new Callback<ReedeemModel>() {
            @Override
            public void success(ReedeemModel reedeemModel, Response response) {
                loading.dismiss();

                // The comparison ignores case, so "SUCCESS" also counts; any other result is
                // treated as a refusal and its message is shown.
                if (reedeemModel.result.equalsIgnoreCase("success")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    View dialog = getActivity().getLayoutInflater().inflate(R.layout.dlg_alert_message, null);
                    builder.setView(dialog);
                    final AlertDialog alertDialog = builder.create();
                    // Not cancelable, so OK is the only way out; it closes the dialog and then
                    // triggers the activity's back action to leave the form.
                    alertDialog.setCancelable(false);

                    TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_dlg_msg);
                    tvMsg.setText(reedeemModel.message);

                    Button btnOk = (Button) dialog.findViewById(R.id.exit_btn_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            getActivity().onBackPressed();
                        }
                    });

                    alertDialog.show();

                } else {
                    // After a refusal the mobile field is enabled again so the user can correct it
                    // and resubmit.
                    inputMobile.setEnabled(true);
                    Utility.alertDialog(getActivity(), reedeemModel.message);
                }


            }

            @Override
            public void failure(RetrofitError error) {
                // A network or HTTP error closes the progress dialog, shows a message and enables
                // the mobile field again.
                loading.dismiss();
                inputMobile.setEnabled(true);
                Utility.alertDialog(getActivity(), "Something went wrong. Please try again.");
            }
        });

    }

    /**
     * Revalidates one field after each edit; ids other than the two form fields fall through the
     * switch and do nothing.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.dlg_reward_from_edtEmail:
                    if (!Utility.isEmailValid(edtMail.getText().toString())) {
                        inputEmail.setError("Please Enter valid Email");
                    } else {
                        // Along with clearing the message, setErrorEnabled(false) turns off the
                        // layout's error display.
                        inputEmail.setError(null);
                        inputEmail.setErrorEnabled(false);
                    }
                    break;

                case R.id.dlg_reward_from_edtPhone:
                    if (edtMobile.getText().toString().equals("")) {
                        inputMobile.setError("Please Enter Mobile no.");
                    } else {
                        inputMobile.setError(null);
                        inputMobile.setErrorEnabled(false);
                    }
                    break;


            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The tracker id is set on the shared EasyTracker before activityStart; onStop calls
        // activityStop, so each start is paired with a stop.
        EasyTracker.getInstance(getActivity()).set("&tid", "UA-00000000-0");
        EasyTracker.getInstance(getActivity()).activityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(getActivity()).activityStop(getActivity());
    }

}
