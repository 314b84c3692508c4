/*
 * Collects bank account, branch, IFSC, email and mobile details for one bank-type reward and sends
 * them as a redeem request. onCreateView binds the form and attaches live-error watchers to the
 * four bank fields. Only when a reward was passed in does it load the reward's logo and wire the
 * submit button. The button flags the first empty field, and only when all six are filled does it
 * call rewardsGiftBank, which sends every field plus the reward id and app version. A progress
 * dialog stays up until the callback, which shows the server's message or a network error.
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

@SuppressLint("ValidFragment")
public class RewardsBankFragment extends Fragment {

    ImageView ivLogo;
    EditText edtBnkNo, edtBnkName, edtBankBranch, edtISFC, edtEmail, edtMob;
    /**
     * Set only by the one-argument constructor, and null after the no-argument one; onCreateView
     * and rewardsGiftBank both read it.
     */
    RewardsModel.Rewards rewards;
    /**
     * Each layout shows the error for its matching EditText; the submit button sets these errors
     * and MyTextWatcher both sets and clears them.
     */
    TextInputLayout inputBankNo, inputBankName, inputBankBranch, inputIfsc, inputEmail, inputMobile;
    Button btnRewards;


    /**
     * Leaves rewards null, so a fragment built this way shows the form with no logo and a submit
     * button that does nothing.
     */
    public RewardsBankFragment() {
    }

    /**
     * onCreateView reads rew_image and rew_amount from the reward and the submit reads rew_id; a
     * fragment the system recreates has none.
     */
    public RewardsBankFragment(RewardsModel.Rewards mRewards) {
        this.rewards = mRewards;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_reward_from_bank, null);
        ivLogo = (ImageView) view.findViewById(R.id.dlg_from_reward_logoIv);
        edtBnkNo = (EditText) view.findViewById(R.id.dlg_reward_from_edt_bankNo);
        edtBnkName = (EditText) view.findViewById(R.id.dlg_reward_from_edt_bankName);
        edtBankBranch = (EditText) view.findViewById(R.id.dlg_reward_from_edt_bankBranch);
        edtISFC = (EditText) view.findViewById(R.id.dlg_reward_from_edt_ifsc);
        edtEmail = (EditText) view.findViewById(R.id.dlg_reward_from_edtEmail);
        edtMob = (EditText) view.findViewById(R.id.dlg_reward_from_edtPhone);
        inputBankNo = (TextInputLayout) view.findViewById(R.id.inputBankNo);
        inputBankName = (TextInputLayout) view.findViewById(R.id.inputBankName);
        inputBankBranch = (TextInputLayout) view.findViewById(R.id.inputBankBranch);
        inputIfsc = (TextInputLayout) view.findViewById(R.id.inputIfsc);
        inputEmail = (TextInputLayout) view.findViewById(R.id.inputEmail);
        inputMobile = (TextInputLayout) view.findViewById(R.id.inputMobile);
        btnRewards = (Button) view.findViewById(R.id.dlg_reward_from_tvReward);


        // Only these four bank fields get a watcher, so their errors update as the user types.
        edtBnkNo.addTextChangedListener(new MyTextWatcher(edtBnkNo));
        edtBnkName.addTextChangedListener(new MyTextWatcher(edtBnkName));
        edtBankBranch.addTextChangedListener(new MyTextWatcher(edtBankBranch));
        edtISFC.addTextChangedListener(new MyTextWatcher(edtISFC));


        // Returning here skips the logo load and the click listener, so with no reward there is
        // nothing to submit.
        if (rewards == null) {
            return view;
        }
        // The logo address is the reward's rew_image appended to a fixed base path; the launcher
        // icon drawable is passed to CustomGlide along with it.
        String imgLogo = "http://www.rewards.example/images/" + rewards.rew_image;
        CustomGlide.LoadImage(getActivity(), imgLogo, ivLogo, R.drawable.ic_launcher);
        Log.d("REWARDS", rewards.rew_amount);


        btnRewards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in field order and stop at the first empty field, so each click sets
                // at most one error; with both bank number and email empty, only inputBankNo is
                // flagged. Email is only checked for emptiness here, not for format.
                if (edtBnkNo.getText().toString().equals("")) {
                    inputBankNo.setError("Please Enter Bank Number.");
                } else if (edtBnkName.getText().toString().equals("")) {
                    inputBankName.setError("Please Enter Bank Name.");
                } else if (edtBankBranch.getText().toString().equals("")) {
                    inputBankBranch.setError("Please Enter Bank Branch.");
                } else if (edtISFC.getText().toString().equals("")) {
                    inputIfsc.setError("Please Enter Bank Ifsc.");
                } else if (edtEmail.getText().toString().equals("")) {
                    inputEmail.setError("Please Enter valid Email");
                } else if (edtMob.getText().toString().equals("")) {
                    inputMobile.setError("Please Enter Mobile no.");
                } else {
                    // Reached only when all six fields hold non-empty text.
                    rewardsGiftBank();
                }
            }
        });
        return view;
    }

    /**
     * Reads the fields at call time, so it sends whatever the user last typed. It is reached only
     * from the click listener, which exists only when rewards is non-null.
     */
    private void rewardsGiftBank() {

        String mobile = edtMob.getText().toString();
        String txtemail = edtEmail.getText().toString();
        String txtbacno = edtBnkNo.getText().toString();
        String txtbname = edtBnkName.getText().toString();
        String txtbbranch = edtBankBranch.getText().toString();
        String txtbifsc = edtISFC.getText().toString();
        String rew_id = rewards.rew_id;
        String version = Utility.getVersion(getActivity());

        // Indeterminate and not cancelable, so the form can't be touched or submitted again while
        // the request runs; both callbacks dismiss it first.
        final ProgressDialog loading = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
        EarnPointsAPI api = CustomRestAdapter.restAdapterWithToken(getActivity()).create(EarnPointsAPI.class);
        // Arguments are passed by position, so their order must match the interface: mobile,
        // email, account number, bank name, branch, IFSC, reward id, version.
        api.reedimPointsBanks(mobile, txtemail, txtbacno, txtbname, txtbbranch, txtbifsc, rew_id, version, new Callback<ReedeemModel>() {
            @Override
            public void success(final ReedeemModel reedeemModel, Response response) {
                loading.dismiss();
                // Compared without case, so "SUCCESS" also counts; any other result goes to the
                // else branch.
                if (reedeemModel.result.equalsIgnoreCase("success")) {

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                    View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dlg_alert_message, null);
                    dialogBuilder.setView(dialogView);
                    final AlertDialog alertDialog = dialogBuilder.create();
                    // Not cancelable, so only the OK button closes it, and that button also leaves
                    // the form.
                    alertDialog.setCancelable(false);

                    TextView tvMsg = (TextView) dialogView.findViewById(R.id.tv_dlg_msg);
                    tvMsg.setText(reedeemModel.message);

                    Button btnOk = (Button) dialogView.findViewById(R.id.exit_btn_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            // Pops this form, returning to the rewards list through the back-stack
                            // entry that RewardsFragment.loadFragment adds.
                            getActivity().onBackPressed();
                        }
                    });
                    alertDialog.show();

                } else {
                    // The server's message is shown and the form keeps its contents, so the user
                    // can correct them and resubmit.
                    Utility.alertDialog(getActivity(), reedeemModel.message);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A network failure removes the progress dialog and shows a message; the filled
                // form stays so the user can submit again.
                loading.dismiss();
                Utility.alertDialog(getActivity(), "Redeem failed. Please try again.");
            }
        });

    }


    /**
     * Bound to one field; afterTextChanged picks the case by that field's id and re-reads the
     * field. It clears the error when the text is acceptable, and otherwise sets the same message
     * the submit button uses.
     */
    private class MyTextWatcher implements TextWatcher {
        private View view;

        private MyTextWatcher(View s) {
            this.view = s;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable editable) {

            switch (view.getId()) {
                case R.id.dlg_reward_from_edt_bankNo:
                    if (!edtBnkNo.getText().toString().equals("")) {
                        inputBankNo.setError(null);
                        // Disabling error mode after clearing the text also removes the error
                        // line's reserved space under the field.
                        inputBankNo.setErrorEnabled(false);
                    } else {
                        inputBankNo.setError("Please Enter Bank Number.");
                    }
                    break;

                case R.id.dlg_reward_from_edt_bankName:
                    if (!edtBnkName.getText().toString().equals("")) {
                        inputBankName.setError(null);
                        inputBankName.setErrorEnabled(false);
                    } else {
                        inputBankName.setError("Please Enter Bank Name.");
                    }
                    break;

                case R.id.dlg_reward_from_edt_bankBranch:
                    if (!edtBankBranch.getText().toString().equals("")) {
                        inputBankBranch.setError(null);
                        inputBankBranch.setErrorEnabled(false);
                    } else {
                        inputBankBranch.setError("Please Enter Bank Branch.");
                    }
                    break;

                case R.id.dlg_reward_from_edt_ifsc:
                    if (!edtISFC.getText().toString().equals("")) {
                        inputIfsc.setError(null);
                        inputIfsc.setErrorEnabled(false);
                    } else {
                        inputIfsc.setError("Please Enter Bank Ifsc.");
                    }
                    break;

                // Unlike the other cases, this one tests format through Utility.isEmailValid, so a
                // non-empty but malformed address keeps the error.
                case R.id.dlg_reward_from_edtEmail:
                    if (Utility.isEmailValid(edtEmail.getText().toString())) {
                        inputEmail.setError(null);
                        inputEmail.setErrorEnabled(false);
                    } else {
                        inputEmail.setError("Please Enter valid Email");
                    }
                    break;

                case R.id.dlg_reward_from_edtPhone:
                    if (!edtMob.getText().toString().equals("")) {
                        inputMobile.setError(null);
                        inputMobile.setErrorEnabled(false);
                    } else {
                        inputMobile.setError("Please Enter Mobile no.");
                    }
                    break;

            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // The tracking id is set before activityStart so that this screen's hits are sent under
        // that property.
        EasyTracker.getInstance(getActivity()).set("&tid", "UA-XXXXXXXX-X");
        EasyTracker.getInstance(getActivity()).activityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with activityStart in onStart, so the tracker sees one start and one stop per
        // visible period.
        EasyTracker.getInstance(getActivity()).activityStop(getActivity());
    }

}
