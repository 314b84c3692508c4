/*
 * Shows the daily bonus screen and asks the server for the bonus when its button is tapped.
 * onCreateView inflates rootView first and then calls setupViews, which looks its views up inside
 * rootView, so that order must be kept. The button's click runs claimDailyBonus, which puts up a
 * blocking spinner and leaves it to the Retrofit callback to dismiss it and show the outcome.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.brirora.R;
import com.drarinix.models.ReedeemModelNew;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DailyBonusFragment extends Fragment {

    public View rootView;
    public Button claimButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root attributes are not resolved against
        // container; the view is attached only when onCreateView returns it.
        rootView = inflater.inflate(R.layout.dlg_daily_bonus, null);
        setupViews();
        return rootView;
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
     * The spinner cannot be cancelled by the user (last argument false), so it stays up until one
     * of the callbacks dismisses it. Success shows the server's message for every result value.
     * Failure shows the reason for HTTP 403 and a general message otherwise.
     */
    private void claimDailyBonus() {
        final ProgressDialog progress = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
        ApiService apiService = RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(ApiService.class);
        apiService.getDailyBonus(new Callback<ReedeemModelNew>() {
            @Override
            public void success(final ReedeemModelNew reedeemModel, Response response1) {
                final String message = reedeemModel.getResult().equalsIgnoreCase("success") ? reedeemModel.getMessage() : reedeemModel.getResult().equalsIgnoreCase("error") ? reedeemModel.getMessage() : reedeemModel.getMessage();
                // The reply can arrive after the fragment has left its activity. getActivity() is
                // then null, so the message is skipped, but the spinner is still dismissed on the
                // next line.
                if (getActivity() != null)
                    AppUtils.showMessage(getActivity(), message);
                progress.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                progress.dismiss();
                try {
                    // For errors such as lost connectivity Retrofit gives no response, so
                    // getResponse() is null here. The resulting exception is swallowed and control
                    // falls through to the general message.
                    Integer errorCode = error.getResponse().getStatus();
                    if (errorCode == 403) {
                        AppUtils.showErrorMessage(getActivity(), error.getResponse().getReason());
                        // Returning stops the general message from also appearing after the 403
                        // reason.
                        return;
                    }
                } catch (Exception ignored) {
                }
                if (getActivity() != null)
                    AppUtils.showMessage(getActivity(), "Unable to claim daily bonus. Please try again.");
            }
        });

    }

    public void setupViews() {
        PreferenceStore sessionManager = new PreferenceStore(getActivity());
        ImageView imgVBonus = (ImageView) rootView.findViewById(R.id.dlg_bonus_img);
        claimButton = (Button) rootView.findViewById(R.id.frg_login_btnSigin);

        claimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                claimDailyBonus();
            }
        });
    }
}
