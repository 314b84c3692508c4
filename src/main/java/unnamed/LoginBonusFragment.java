/*
 * Shows the login-bonus screen: an image and a claim button, with a home button kept hidden.
 * Tapping claim sends a redeem request through ApiService behind a progress dialog. On success the
 * image changes, the claim button is swapped for a home button that goes back, a notification is
 * shown and the server's message is displayed. On failure the user sees the HTTP reason phrase for
 * a 403, or a general message otherwise. The session store is created in onCreateView because
 * onViewCreated, which runs afterwards, writes a timestamp to it.
 */
package unnamed;

import com.drarinix.utils.CustomGlide;
import android.support.v4.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.ReedeemModelNew;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginBonusFragment extends Fragment {

    public ImageView bonusImage;
    public Button loginButton, homeButton;
    public ReedeemModelNew redeemResult;
    public TextView messageView;
    public PreferenceStore session;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dlg_login_bonus, null);
        session = new PreferenceStore(getActivity());
        initViews(v);
        return v;
    }

    public void initViews(View v) {
        bonusImage = (ImageView) v.findViewById(R.id.dlg_bonus_img);
        loginButton = (Button) v.findViewById(R.id.frg_login_btnSigin);
        homeButton = (Button) v.findViewById(R.id.frg_login_btnHome);
        messageView = (TextView) v.findViewById(R.id.tvMessage);
        // The home button stays hidden until a redeem succeeds.
        homeButton.setVisibility(View.GONE);
        // A failure while loading the image is ignored, and the view still shows with its claim
        // button.
        try{

            if (ActivityUtils.isActivityValid(getActivity())) {
                CustomGlide.LoadImage(getActivity(), "http://images.rewardsapp.example/welcome.jpg", bonusImage, R.drawable.ic_launcher);
            }

        }catch(Exception e){

        }

        loginButton.setVisibility(View.VISIBLE);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestLoginBonus();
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

    public final void requestLoginBonus() {

        // Indeterminate and not cancelable, so the dialog stays up until one of the callbacks
        // dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
        // A new logging rest adapter is built for each claim.
        ApiService apiService = RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(ApiService.class);
        apiService.reedeemPoints(new Callback<ReedeemModelNew>() {
            @Override
            public void success(ReedeemModelNew model, Response response) {
                // Stored before the UI block, so the result check below still runs if that block
                // throws.
                redeemResult = model;
                try {
                    if (ActivityUtils.isActivityValid(getActivity())) {
                        CustomGlide.LoadImage(getActivity(), "http://images.rewardsapp.example/earn.jpg", bonusImage, R.drawable.ic_launcher);
                    }
                    loginButton.setVisibility(View.GONE);
                    homeButton.setVisibility(View.VISIBLE);
                    NotificationHelper notificationHelper = new NotificationHelper(getContext());
                    // 3600 * 1000 * 24 evaluates to 86,400,000, the number of milliseconds in a
                    // day, which fits in an int.
                    notificationHelper.show("RewardsApp", "Your Login Bonus is Ready!", 3, 3600 * 1000 * 24);
                    homeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ActivityUtils.isActivityValid(getActivity())) {
                                getActivity().onBackPressed();
                            }
                        }
                    });
                }catch (Exception e) {

                }

                // Exceptions from the UI block above are swallowed, so the result is still handled
                // here.
                try{
                    // Compared case-insensitively. "success" puts the message in messageView,
                    // while "error" and any other value show it through AppUtils.showMessage. A
                    // null model or result throws into the catch below.
                    if (redeemResult.getResult().equalsIgnoreCase("success")) {
                        messageView.setText(redeemResult.getMessage());
                    } else if (redeemResult.getResult().equalsIgnoreCase("error")) {
                        AppUtils.showMessage(getActivity(), redeemResult.getMessage());
                    } else {
                        progressDialog.dismiss();
                        AppUtils.showMessage(getActivity(), redeemResult.getMessage());
                    }
                    progressDialog.dismiss();

                }catch(Exception e){

                } finally {
                    // Runs on every path, including exceptions, so the dialog never stays open
                    // after success.
                    progressDialog.dismiss();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Dismissed first, so the dialog closes even when reading the status fails.
                progressDialog.dismiss();
                try {

                    // A 403 shows the HTTP reason phrase. Other statuses, and an error without a
                    // response, whose exception is caught, show a general message.
                    String id = error.getResponse().getStatus() + "";
                    int status = Integer.valueOf(id);
                    if (status == 403) {
                        AppUtils.showErrorMessage(getActivity(), error.getResponse().getReason());
                        return;
                    }
                } catch (Exception e) {
                }
                // The general message is shown only while the fragment is attached to an activity.
                if (getActivity() != null) {
                    AppUtils.showMessage(getActivity(), "Unable to claim login bonus. Please try again.");
                }

            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Records the current time in epoch milliseconds each time the view is created, including
        // when it is recreated.
        session.setLoginBonusFragmentTime(System.currentTimeMillis());
    }
}
