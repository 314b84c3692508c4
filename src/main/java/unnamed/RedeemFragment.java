/*
 * Shows a form for redeeming a reward as a mobile recharge: the user picks a provider from a
 * searchable list dialog, enters a mobile number and an email, and submits. Each field has a
 * FieldWatcher that sets or clears the field's error as its text changes, and the submit handler
 * checks the same rules in order before it calls redeem. redeem sends the fields, the reward id
 * and the device id through Retrofit. On success it shows a non-cancelable message dialog whose
 * button goes back; other outcomes show a toast or an alert.
 */
package unnamed;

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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.utils.CustomGlide;
import com.drarinix.models.ReedeemModelNew;
import com.drarinix.models.RewardsItem;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The lint check is silenced because the reward arrives through the constructor, which keeps it
 * in the arguments too.
 */
@SuppressLint("ValidFragment")
public class RedeemFragment extends Fragment {

	/**
	 * Null in a fragment built with the no-argument constructor until onCreateView reads it from
	 * the arguments; without a reward the form shows no image and has no submit action.
	 */
	public RewardsItem reward;
	public EditText phoneField, emailField, providerField;
	public TextInputLayout emailLayout, phoneLayout, providerLayout;
	public Button submitButton;

	/**
	 * Created on each onCreateView; the provider click handler uses its listView and dialog fields
	 * directly.
	 */
	public SearchableListDialog providerDialog;

	/**
	 * The framework needs this constructor to recreate the fragment, and the reward then comes
	 * from the arguments, if there are any.
	 */
	public RedeemFragment() {
	}

	/**
	 * The reward's image and id are read later; a fragment the system recreates reads the reward
	 * back from the arguments.
	 */
	public RedeemFragment(RewardsItem reward) {
		this.reward = reward;
		Bundle arguments = new Bundle();
		arguments.putSerializable("reward", reward);
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// With a null parent, the layout parameters of the layout's root element are not applied.
		View rootView = inflater.inflate(R.layout.dlg_reward_from_mobiles, null);
		phoneField = (EditText) rootView.findViewById(R.id.dlg_reward_from_edtPhone);
		emailField = (EditText) rootView.findViewById(R.id.dlg_reward_from_edtEmail);
		providerField = (EditText) rootView.findViewById(R.id.dlg_reward_from_edtProvider);
		emailLayout = (TextInputLayout) rootView.findViewById(R.id.inputEmail);
		phoneLayout = (TextInputLayout) rootView.findViewById(R.id.inputMobile);
		providerLayout = (TextInputLayout) rootView.findViewById(R.id.inputProvider);
		submitButton = (Button) rootView.findViewById(R.id.dlg_reward_from_tvReward);

		// Each watcher keeps its view so that afterTextChanged can switch on the view's id.
		phoneField.addTextChangedListener(new FieldWatcher(phoneField));
		emailField.addTextChangedListener(new FieldWatcher(emailField));
		providerField.addTextChangedListener(new FieldWatcher(providerField));

		// The names shown in the provider dialog; the chosen one is sent as the provider string in
		// redeem.
		final ArrayList<String> providers = new ArrayList<>();
		providers.add("Aircel");
		providers.add("Bharti Airtel");
		providers.add("Vodafone India");
		providers.add("Idea Cellular");
		providers.add("Reliance Communications");
		providers.add("BSNL India");
		providers.add("TATA DoCoMo");
		providers.add("Uninor");
		providers.add("Videocon");
		providers.add("MTNL India");
		providers.add("Loop Mobile");
		providers.add("MTS India");
		providers.add("T24 Mobile India");

		providerDialog = new SearchableListDialog(getActivity());

		// Each click shows the dialog and sets the item listener again, replacing the previous
		// one. The chosen name is written into the field, and the provider watcher then clears the
		// field's error.
		providerField.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				providerDialog.show("Select Provider", providers);

				providerDialog.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
						providerDialog.dialog.dismiss();
						String item = (String) providerDialog.listView.getItemAtPosition(i);
						providerField.setText(item);
					}
				});
			}
		});

		// A reward passed to the constructor takes priority; the argument is read only when the
		// fragment was recreated without one.
		if (reward == null && getArguments() != null) {
			reward = (RewardsItem) getArguments().getSerializable("reward");
		}
		// Returning here leaves the submit button without a listener, so nothing can be redeemed
		// without a reward.
		if (reward == null) {
			return rootView;
		}
		ImageView image = (ImageView) rootView.findViewById(R.id.dlg_from_reward_logoIv);
		String imagePath = "http://images.rewards.example/" + reward.getRewImage();
		CustomGlide.LoadImage(getActivity(), imagePath, image, R.drawable.ic_launcher);

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The checks run in order and stop at the first one that fails, so only that field
				// shows an error: first an empty provider, then an empty phone, then an invalid
				// email. For example, an empty provider and an empty phone flag only the provider.
				// The last branch holds whenever the three checks above pass, so it calls redeem
				// in that case.
				if (providerField.getText().toString().equals("")) {
					providerLayout.setError("Please Select Provider.");
				} else if (phoneField.getText().toString().equals("")) {
					phoneLayout.setError("Please Enter Mobile no.");
				} else if (!AppUtils.isValidEmail(emailField.getText().toString())) {
					emailLayout.setError("Please Enter valid Email");
				} else if (phoneField.getText().toString().length() > 0 && AppUtils.isValidEmail(emailField.getText().toString())) {
					redeem();
				}
			}
		});

		return rootView;
	}

	/**
	 * Reads the current field text and the reward id. It depends on reward being non-null, which
	 * holds because only the submit listener calls it and that listener is set only after the null
	 * check.
	 */
	public final void redeem() {
		final String number = phoneField.getText().toString();
		final String mail = emailField.getText().toString();
		String providers = providerField.getText().toString();
		final String rewardId = reward.getRewId();

		String deviceId = AppUtils.getDeviceId(getActivity());

		// The dialog is not cancelable, and both callbacks dismiss it first.
		final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
		final RestAdapter restAdapter = RestAdapterFactory.getRestAdapter(getActivity());
		final ApiService apiService = restAdapter.create(ApiService.class);
		apiService.reedimPointsRecharge(number, mail, providers, rewardId, deviceId, new Callback<ReedeemModelNew>() {
			@Override
			public void success(ReedeemModelNew reedeemModel, Response response) {
				progressDialog.dismiss();
				// The result is compared with "success" ignoring case; any other result shows the
				// server's message as a toast.
				if (reedeemModel.getResult().equalsIgnoreCase("success")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					LayoutInflater inflater = getActivity().getLayoutInflater();
					View dialog_layout = inflater.inflate(R.layout.dlg_alert_message, null);
					builder.setView(dialog_layout);
					// Not cancelable, so only its button closes it, and that button also calls
					// onBackPressed to leave this screen.
					final AlertDialog alertDialog = builder.create();
					alertDialog.setCancelable(false);

					//setting text in dialog
					TextView msg = (TextView) dialog_layout.findViewById(R.id.tv_dlg_msg);
					msg.setText(reedeemModel.getMessage());

					Button exit_btn = (Button) dialog_layout.findViewById(R.id.exit_btn_ok);
					exit_btn.setOnClickListener(new View.OnClickListener() {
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
				// An HTTP 403 shows the server's reason; other failures a general message.
				try {
					// getResponse() is null when no HTTP response arrived; that exception is
					// swallowed, so such failures fall through to the general alert.
					int status = Integer.valueOf(error.getResponse().getStatus());
					if (status == 403) {
						AppUtils.showAlert(getActivity(), error.getResponse().getReason());
						return;
					}
				} catch (Exception e) {
					// do nothing
				}
				// The general alert is skipped once the fragment no longer has an activity.
				if (getActivity() != null) {
					AppUtils.showAlert(getActivity(), "Recharge request failed. Please try again.");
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

	/**
	 * Checks a field again after each edit with the same rule that submit uses, so an error goes
	 * away as soon as the input passes. Calling setErrorEnabled(false) after clearing the error
	 * also collapses the space the error text took.
	 */
	public class FieldWatcher implements TextWatcher {

		public View watchedView;

		public FieldWatcher(View watchedView) {
			this.watchedView = watchedView;
		}

		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
			// do nothing
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
			// do nothing
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Dispatches on the watched view's id, and each branch reads the fragment's field
			// rather than the editable passed in.
			switch (watchedView.getId()) {
				case R.id.dlg_reward_from_edtProvider:
					if (!providerField.getText().toString().equals("")) {
						providerLayout.setError(null);
						providerLayout.setErrorEnabled(false);
					} else {
						providerLayout.setError("Please Select Provider.");
					}
					break;
				case R.id.dlg_reward_from_edtPhone:
					if (!phoneField.getText().toString().equals("")) {
						phoneLayout.setError(null);
						phoneLayout.setErrorEnabled(false);
					} else {
						phoneLayout.setError("Please Enter Mobile no.");
					}
					break;
				// Unlike the other fields, the error shows whenever the text is not a valid email
				// by AppUtils.isValidEmail, including while it is only partly typed.
				case R.id.dlg_reward_from_edtEmail:
					if (!AppUtils.isValidEmail(emailField.getText().toString())) {
						emailLayout.setError("Please Enter valid Email");
					} else {
						emailLayout.setError(null);
						emailLayout.setErrorEnabled(false);
					}
					break;
			}
		}
	}
}
