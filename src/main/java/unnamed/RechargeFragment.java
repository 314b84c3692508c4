/*
 * Inflates the recharge layout, keeps its button in a public field, and starts the wallet
 * transaction screen when the button is clicked.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.NewUi.Wallet.WalletTransactionActivity;

/**
 * Shows a single recharge button that opens WalletTransactionActivity.
 */
public class RechargeFragment extends Fragment {

    /**
     * Assigned in onCreateView, so it is null until the view is first created.
     */
    public TextView rechargeButton;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot is required here, because the fragment manager adds the
        // returned view to the container itself.
        View view = inflater.inflate(R.layout.frg_recharge, container, false);
        rechargeButton = (TextView) view.findViewById(R.id.frg_recharge_btnRecharge);
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click starts a fresh WalletTransactionActivity with no extras.
                Intent intent = new Intent(getActivity(), WalletTransactionActivity.class);
                // Starts from the fragment, so the new activity is launched on behalf of the host
                // activity.
                startActivity(intent);
            }
        });
        return view;
    }
}
