/*
 * Lets the user redeem a reward as a mobile recharge by choosing a provider from a fixed,
 * searchable list and entering a mobile number and an email. onCreateView attaches a MyTextWatcher
 * to each of the three fields and makes the provider field open a ListDialog. When a reward was
 * supplied, it also loads the logo and wires the submit button. Submitting validates the fields
 * and calls rewardsGiftRecharge, which sends the mobile number, email, provider name, reward id
 * and app version behind a blocking progress dialog. On success the server message is shown and OK
 * leaves the screen; a refusal or failure shows a message and keeps the form open.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.drarinix.utils.ListDialog;
import com.drarinix.utils.Utility;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A simple {@link Fragment} subclass.
 */
@SuppressLint("ValidFragment")
public class RewardsRechargeFragment extends Fragment {

    /**
     * edtProvider is filled by picking from the provider list. Each field has a matching
     * TextInputLayout below that shows its error.
     */
    EditText edtMobile, edtEmail, edtProvider;
    /**
     * Set only by the one-argument constructor; when it is null the form has no logo and no submit
     * handler.
     */
    RewardsModel.Rewards rewards;
    TextInputLayout inputEmail, inputMobile, inputProvider;
    /**
     * Created once per view and reused each time the provider field is tapped.
     */
    ListDialog listDialog;
    Button btnReward;

    public RewardsRechargeFragment() {
    }

    public RewardsRechargeFragment(RewardsModel.Rewards rewards) {
        this.rewards = rewards;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_reward_from_mobiles,null);

        edtMobile = (EditText)view.findViewById(R.id.dlg_reward_from_edtPhone);
        edtEmail = (EditText)view.findViewById(R.id.dlg_reward_from_edtEmail);
        edtProvider = (EditText)view.findViewById(R.id.dlg_reward_from_edtProvider);

        inputEmail = (TextInputLayout)view.findViewById(R.id.inputEmail);
        inputMobile = (TextInputLayout)view.findViewById(R.id.inputMobile);
        inputProvider = (TextInputLayout)view.findViewById(R.id.inputProvider);
        btnReward =(Button)view.findViewById(R.id.dlg_reward_from_tvReward);

        edtMobile.addTextChangedListener(new MyTextWatcher(edtMobile));
        edtEmail.addTextChangedListener(new MyTextWatcher(edtEmail));
        edtProvider.addTextChangedListener(new MyTextWatcher(edtProvider));


        // Provider names offered in the picker. The chosen name itself, not its index, is what
        // gets sent as provider.
        final ArrayList<String> list = new ArrayList<>();
        list.add("Aircel");
        list.add("Bharti Airtel");
        list.add("Vodafone India");
        list.add("Idea Cellular");
        list.add("Reliance Communications");
        list.add("BSNL India");
        list.add("TATA DoCoMo");
        list.add("Uninor");
        list.add("Videocon");
        list.add("MTNL India");
        list.add("Loop Mobile");
        list.add("MTS India");
        list.add("T24 Mobile India");




        // Set up before the reward check, so a provider can be picked even when rewards is null.
        listDialog = new ListDialog(getActivity());
        edtProvider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap reopens the dialog with the list and installs a new item listener on
                // its list view, replacing the previous one.
                listDialog.searchList("Select Provider", list);

                listDialog.listSearchData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        listDialog.dialogList.dismiss();

                        // The item at the clicked position is cast to String and copied into the
                        // field. That setText fires the provider watcher, which clears any
                        // provider error.
                        String itemValue = (String) listDialog.listSearchData.getItemAtPosition(position);

                        edtProvider.setText(itemValue);

                    }
                });
            }
        });



        if (rewards == null) {
            return view;
        }
        ImageView ivLogo = (ImageView)view.findViewById(R.id.dlg_from_reward_logoIv);
        CustomGlide.LoadImage(getActivity(), "http://www.rewards-app.example/images/" + rewards.rew_image, ivLogo, R.drawable.ic_launcher);


        btnReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in the order provider, mobile, email; the first failure sets its
                // error, and the rest are not checked on that tap. The final branch runs only once
                // all three have passed.
                if (edtProvider.getText().toString().equals("")) {
                    inputProvider.setError("Please Select Provider.");
                } else if (edtMobile.getText().toString().equals("")) {
                    inputMobile.setError("Please Enter Mobile no.");
                } else if (!Utility.isEmailValid(edtEmail.getText().toString())) {
                    inputEmail.setError("Please Enter valid Email");
                } else if ((edtMobile.getText().toString().length() > 0) && Utility.isEmailValid(edtEmail.getText().toString())) {
                    rewardsGiftRecharge();
                }
            }
        });

        return view;
    }


    /**
     * Reads all inputs at call time and posts them with the reward id and the app version. Each
     * callback branch dismisses the progress dialog before doing anything else.
     */
    private void rewardsGiftRecharge() {
        String mobile, txtemail, provider, idOfItemSelected,version;
        mobile = edtMobile.getText().toString();
        txtemail = edtEmail.getText().toString();
        provider = edtProvider.getText().toString();
        idOfItemSelected = rewards.rew_id;
        version = Utility.getVersion(getActivity());

        // Indeterminate and not cancelable, so it stays up until a Retrofit callback dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
        EarnPointsAPI api = CustomRestAdapter.restAdapterWithToken(getActivity()).create(EarnPointsAPI.class);

        api.reedimPointsRecharge(mobile, txtemail, provider, idOfItemSelected, version, new Callback<ReedeemModel>() {
            @Override
            public void success(ReedeemModel reedeemModel, Response response) {
                loading.dismiss();

                // The comparison ignores case. Any other result is shown through
                // Utility.alertDialog, and the form stays open for another attempt.
                if (reedeemModel.result.equalsIgnoreCase("success")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    View dialog = getActivity().getLayoutInflater().inflate(R.layout.dlg_alert_message, null);
                    builder.setView(dialog);
                    final AlertDialog alertDialog = builder.create();
                    // OK is the only way to close this dialog; it then calls the activity's back
                    // action to leave the form.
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
                    Utility.alertDialog(getActivity(), reedeemModel.message);
                }


            }

            @Override
            public void failure(RetrofitError error) {
                // On a network or HTTP error the progress dialog is closed and a message is
                // shown.
                loading.dismiss();
                Utility.alertDialog(getActivity(), "Recharge request failed. Please try again.");
            }
        });


    }

    /**
     * Validates email and mobile the same way as the gift form, plus a non-empty check on the
     * provider field. The switch keys on the id of the view passed to the constructor.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.dlg_reward_from_edtEmail:
                    if (!Utility.isEmailValid(edtEmail.getText().toString())) {
                        inputEmail.setError("Please Enter valid Email");
                    } else {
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

                case R.id.dlg_reward_from_edtProvider:
                    if (edtProvider.getText().toString().equals("")) {
                        inputProvider.setError("Please Select Provider.");
                    } else {
                        // Once the field has text, the error is set to null and the error display
                        // is turned off.
                        inputProvider.setError(null);
                        inputProvider.setErrorEnabled(false);
                    }
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The tracker id is set before activityStart; onStop's activityStop pairs with this call.
        EasyTracker.getInstance(getActivity()).set("&tid", "UA-00000000-0");
        EasyTracker.getInstance(getActivity()).activityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(getActivity()).activityStop(getActivity());
    }
}
