/*
 * Review screen shown inside ActivitiesActivity, whose toolbar text it sets. The rate button opens
 * this package's store page for a result under reviewRequestCode. Coming back with that code calls
 * claimReviewBonus. It shows a blocking progress dialog, calls EarnPointsAPI.reviewBonus through
 * the logging rest adapter, then shows the server's message or an error.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brirora.R;
import com.drarinix.NewUi.activities.ActivitiesActivity;
import com.drarinix.interfaces.EarnPointsAPI;
import com.drarinix.models.ResponseModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Review & Earn: the button opens the app's page in the Play Store; coming back from it claims the
 * review bonus, which the server gives once.
 */
public class ReviewEarnFragment extends Fragment {

    /**
     * Ties the store launch to its result in onActivityResult.
     */
    public int reviewRequestCode = 11;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ActivitiesActivity) getActivity()).setToolbarText(getString(R.string.encourage_us));
        View rootView = inflater.inflate(R.layout.frg_review_earn, container, false);
        Button rateButton = (Button) rootView.findViewById(R.id.frg_review_earn_rate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no app handles market: URIs, startActivityForResult throws
                // ActivityNotFoundException.
                startActivityForResult(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getActivity().getPackageName())), reviewRequestCode);
            }
        });
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for this request leads to the claim.
        if (requestCode == reviewRequestCode) {
            claimReviewBonus();
        }
    }

    public final void claimReviewBonus() {
        // The dialog is indeterminate and cannot be cancelled, so it stays until one of the two
        // callbacks dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
        EarnPointsAPI api = RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(EarnPointsAPI.class);
        api.reviewBonus(new Callback<ResponseModel>() {
            @Override
            public void success(ResponseModel model, Response response) {
                progressDialog.dismiss();
                AppUtils.showMessage(getActivity(), model.getMessage());
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                try {
                    // getResponse() is null for network errors, and the exception this raises is
                    // swallowed below, so those errors fall through to the generic message. A 403
                    // shows the HTTP reason phrase instead.
                    if (error.getResponse().getStatus() == 403) {
                        AppUtils.showError(getActivity(), error.getResponse().getReason());
                        return;
                    }
                } catch (Exception e) {
                }
                // After the fragment is detached, getActivity() is null and no message is shown.
                if (getActivity() != null) {
                    AppUtils.showError(getActivity(), "Something went wrong. Please try again.");
                }
            }
        });
    }
}
