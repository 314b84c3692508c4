/*
 * Shows a form that collects a bank account number, bank name, branch, IFSC, email and phone to
 * redeem one reward, and sends them with the reward id and a registration id through a Retrofit
 * service. The reward comes from the constructor or, after the system recreates the fragment, from
 * the "reward" argument. onCreateView binds the views, attaches watchers to the four bank fields,
 * loads the reward logo and wires the redeem button. A click checks the fields in order, and only
 * when all six are non-empty does it call submit, which calls submitRedeem; the reply appears in a
 * dialog or as a message.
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
 * The annotation silences lint's check against a non-default constructor; the reward still
 * survives recreation because that constructor also stores it in the arguments.
 */
@SuppressLint("ValidFragment")
public class BankRewardFragment extends Fragment {

    /**
     * These are assigned in onCreateView and are null before it, so submitRedeem and the watchers
     * must only run once the view exists.
     */
    public EditText bankNoInput,bankNameInput,branchInput,ifscInput,emailInput,phoneInput;
    public TextInputLayout bankNoLayout,bankNameLayout,branchLayout,ifscLayout,emailLayout,phoneLayout;
    public Button reedemBtn;
    /**
     * Stays null when the fragment was built with the no-arg constructor and has no "reward"
     * argument; onCreateView then returns before wiring the button.
     */
    public RewardsItem rItem;
    public ImageView logoIv;

    /**
     * This is the constructor the system uses when it recreates the fragment; rItem is restored
     * later from the arguments in onCreateView.
     */
    public BankRewardFragment() {
    }

    /**
     * The reward comes from this constructor, which also keeps it in the arguments for a
     * fragment the system recreates; the logo and the request both read it.
     */
    public  BankRewardFragment (RewardsItem rewardsItem){
        rItem=rewardsItem;
        Bundle arguments = new Bundle();
        // The key "reward" must match the one read back in onCreateView; putSerializable requires
        // RewardsItem to be Serializable.
        arguments.putSerializable("reward", rewardsItem);
        setArguments(arguments);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Inflate the layout for this fragment
            final View view = inflater.inflate(
                    R.layout.dlg_reward_from_bank, null);
            logoIv = (ImageView) view.findViewById(R.id.dlg_from_reward_logoIv);
            bankNoInput = (EditText) view.findViewById(R.id.dlg_reward_from_edt_bankNo);
            bankNameInput = (EditText) view.findViewById(R.id.dlg_reward_from_edt_bankName);
            branchInput = (EditText) view.findViewById(R.id.dlg_reward_from_edt_bankBranch);
            ifscInput = (EditText) view.findViewById(R.id.dlg_reward_from_edt_ifsc);
            emailInput = (EditText) view.findViewById(R.id.dlg_reward_from_edtEmail);
            phoneInput= (EditText) view.findViewById(R.id.dlg_reward_from_edtPhone);
            bankNoLayout= (TextInputLayout) view.findViewById(R.id.inputBankNo);
            bankNameLayout= (TextInputLayout) view.findViewById(R.id.inputBankName);
            branchLayout= (TextInputLayout) view.findViewById(R.id.inputBankBranch);
            ifscLayout= (TextInputLayout) view.findViewById(R.id.inputIfsc);
            emailLayout= (TextInputLayout) view.findViewById(R.id.inputEmail);
            phoneLayout= (TextInputLayout) view.findViewById(R.id.inputMobile);
            reedemBtn = (Button) view.findViewById(R.id.dlg_reward_from_tvReward);


            // Each watcher keeps the view it was built with, and afterTextChanged switches on that
            // view's id to choose which layout's error to set or clear.
            bankNoInput.addTextChangedListener(new BankFieldWatcher(bankNoInput));
            bankNameInput.addTextChangedListener(new BankFieldWatcher(bankNameInput));
            branchInput.addTextChangedListener(new BankFieldWatcher(branchInput));
            ifscInput.addTextChangedListener(new BankFieldWatcher(ifscInput));

            // This covers the recreated case: the field is null, but the bundle set by the reward
            // constructor still holds the item.
            if (rItem == null && getArguments() != null) {
                rItem = (RewardsItem) getArguments().getSerializable("reward");
            }
            // Without a reward, the view is returned with no logo loaded and no click listener, so
            // the button does nothing.
            if (rItem == null) {
                return view;
            }
            // The image path from the reward is appended to a fixed base URL, and
            // R.drawable.ic_launcher is passed along with the target ImageView.
            CustomGlide.LoadImage(getActivity(), "http://images.offers-app.example/" + rItem.getRewImage(), logoIv, R.drawable.ic_launcher);
            reedemBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks run in a fixed order (bank number, name, branch, IFSC, email,
                    // phone), and only the first empty field gets an error on each click. For
                    // example, with the name and phone both empty, only the name layout shows an
                    // error. Email is checked here only for being non-empty.
                    if (!bankNoInput.getText().toString().equals("")) {
                        if (!bankNameInput.getText().toString().equals("")) {
                            if (!branchInput.getText().toString().equals("")) {
                                if (!ifscInput.getText().toString().equals("")) {
                                    if (!emailInput.getText().toString().equals("")) {
                                        if (!phoneInput.getText().toString().equals("")) {
                                            // The static submit only forwards to submitRedeem on
                                            // this fragment.
                                            submit(BankRewardFragment.this);
                                        } else {

                                            phoneLayout.setError("Please Enter Mobile no.");
                                        }
                                    } else {

                                        emailLayout.setError("Please Enter valid Email");
                                    }
                                } else {

                                    ifscLayout.setError("Please Enter Bank Ifsc.");
                                }
                            } else {
                                branchLayout.setError("Please Enter Bank Branch.");
                            }


                        } else {


                            bankNameLayout.setError("Please Enter Bank Name.");
                        }
                    } else {

                        bankNoLayout.setError("Please Enter Bank Number.");

                    }
                }
            });
            return view;
        }

    /**
     * This is an inner, non-static class, so it reads the fragment's input and layout fields
     * directly.
     */
    public class BankFieldWatcher implements TextWatcher
    {
        public View innerView;

        public BankFieldWatcher(View view){
            innerView=view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            switch(innerView.getId())
            {
                case R.id.dlg_reward_from_edt_bankNo:{
                    if (!bankNoInput.getText().toString().equals("")) {
                        // Clearing the text and then disabling the error removes both the message
                        // and the space the TextInputLayout reserves for it.
                        bankNoLayout.setError(null);
                        bankNoLayout.setErrorEnabled(false);
                    }else{

                        // Emptying the field again shows the error at once, without waiting for
                        // the next click.
                        bankNoLayout.setError("Please Enter Bank Number.");

                    }
                }
                break;
                case R.id.dlg_reward_from_edt_bankName:{
                    if (!bankNameInput.getText().toString().equals("")) {
                        bankNameLayout.setError(null);
                        bankNameLayout.setErrorEnabled(false);
                    } else {


                        bankNameLayout.setError("Please Enter Bank Name.");
                    }
                }
                    break;
                case R.id.dlg_reward_from_edt_bankBranch:{
                    if (!branchInput.getText().toString().equals("")) {
                        branchLayout.setError(null);
                        branchLayout.setErrorEnabled(false);
                    } else {
                        branchLayout.setError("Please Enter Bank Branch.");
                    }
                }
                    break;

                case R.id.dlg_reward_from_edt_ifsc:{
                    if (!ifscInput.getText().toString().equals("")) {
                        ifscLayout.setError(null);
                        ifscLayout.setErrorEnabled(false);
                    } else {
                        ifscLayout.setError("Please Enter Bank Ifsc.");
                    }
                }
                    break;

                case R.id.dlg_reward_from_edtEmail:{
                    // Unlike the click check, this case tests the email with AppUtils.isValidEmail
                    // rather than for non-emptiness alone.
                    if (AppUtils.isValidEmail(emailInput.getText().toString())) {
                        emailLayout.setError(null);
                        emailLayout.setErrorEnabled(false);
                    } else {
                        emailLayout.setError("Please Enter valid Email");
                    }
                }
                    break;

                case R.id.dlg_reward_from_edtPhone:{
                    if (!phoneInput.getText().toString().equals("")) {
                        phoneLayout.setError(null);
                        phoneLayout.setErrorEnabled(false);
                    } else {

                        phoneLayout.setError("Please Enter Mobile no.");
                    }
                }
                    break;


            }
        }
    }
    /**
     * Reads all six inputs and rItem. It is reached only from the click path, after every field
     * has passed the non-empty check and rItem is known to be non-null.
     */
    public final void submitRedeem() {
            String mobNoStr = phoneInput.getText().toString();
            String emailStr =emailInput.getText().toString();
            String bankNoStr = bankNoInput.getText().toString();
            String bankNameStr = bankNameInput.getText().toString();
            String bankBranchStr = branchInput.getText().toString();
            String bankIfscStr = ifscInput.getText().toString();
            String rewId=rItem.getRewId();
            String gcmRegIdStr = AppUtils.getGcmRegId(getActivity());

            // The dialog is indeterminate and not cancelable, so it stays up until one of the two
            // callbacks below dismisses it.
            final ProgressDialog dialog = ProgressDialog.show(getActivity(), "",
                    "Please wait...", true, false);
        // The call runs asynchronously through Retrofit and reports back through exactly one of
        // success or failure.
        RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(ApiService.class)
                .reedimPointsBanks(mobNoStr, emailStr, bankNoStr, bankNameStr, bankBranchStr, bankIfscStr, rewId, gcmRegIdStr, new Callback<ReedeemModelNew>() {
                @Override
                public void success(ReedeemModelNew reedeemModel, Response response) {
                    dialog.dismiss();

                    // The result is compared without regard to case, so "Success" also counts. Any
                    // other result shows the server's message instead.
                    if (reedeemModel.getResult().equalsIgnoreCase("success")) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(
                                getActivity());
                        View conv = getActivity().getLayoutInflater().inflate(
                                R.layout.dlg_alert_message, null);

                        builder.setView(conv);
                        final AlertDialog alert = builder.create();
                        // Not cancelable, so only the OK button can close it.
                        alert.setCancelable(false);
                        final TextView headTv = (TextView) conv
                                .findViewById(R.id.tv_dlg_msg);

                        headTv.setText(reedeemModel.getMessage());

                        Button okBtn = (Button) conv
                                .findViewById(R.id.exit_btn_ok);

                        okBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alert.dismiss();
                                // After the dialog closes, the host activity's back handling is
                                // triggered, which leaves this screen.
                                getActivity().onBackPressed();
                            }

                        });
                        alert.show();

                    } else {

                        AppUtils.showMessage(getActivity(), reedeemModel.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // The progress dialog is dismissed first, so it goes away on every failure
                    // path, including the ones that throw.
                    dialog.dismiss();
                    try {
                        // An error with no response throws here and is caught, and a generic
                        // message is shown.
                        Integer statusCode = Integer.valueOf(error.getResponse().getStatus());

                        // 403 is handled on its own; other statuses show a generic message.
                        if (statusCode == 403) {
                            // A 403 passes the response reason to handleForbidden and returns, so
                            // the generic message below is skipped.
                            AppUtils.handleForbidden(getActivity(), error.getResponse().getReason());
                            return;
                        }
                    } catch (Exception localException) {
                    }
                    // Reached for any status other than 403, and for errors with no response.
                    AppUtils.showMessage(getActivity(), "Redeem failed. Please try again.");
                }
            });

        }

    /**
     * This is the static entry point the click listener calls; it does nothing beyond calling
     * submitRedeem.
     */
    public static void submit(BankRewardFragment fragment) {
        fragment.submitRedeem();
    }


}
