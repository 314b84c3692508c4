/*
 * Fragment that only inflates the frg_wall layout, passing false so the fragment manager attaches
 * the view itself.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirora.R;

public class WallFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_wall, container, false);
	}

}
