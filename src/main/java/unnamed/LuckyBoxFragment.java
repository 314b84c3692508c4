/*
 * Fragment that, once its view exists, decodes seven point-value images from the app's assets into
 * drawables paired with point labels, then constructs an interstitial ad object. onAttach stores
 * the host in activity only when it is a HomeScreenActivity. onViewCreated uses that field both
 * for the preference store and for loading assets, so it depends on attach having run first. The
 * icon list and the preference store are locals, so neither is kept once onViewCreated returns.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.activity.HomeScreenActivity;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.IOException;

public class LuckyBoxFragment extends Fragment {
    public Context activity;
    /**
     * Asset base names, each resolved by loadDrawable to drawable/<name>.png; the index order
     * matches the labels built in onViewCreated, running from 7 up to 500 points.
     */
    public String[] pointsAssets = {"points_7", "points_10", "points_15", "points_25", "points_50", "points_100", "points_500"};

    /**
     * Opens the named PNG from the assets folder and decodes it with a 32 KB scratch buffer,
     * without dithering. It then wraps the bitmap in a BitmapDrawable bound to the context's
     * resources. If the asset cannot be opened, an IOException propagates to the caller.
     */
    public Drawable loadDrawable(Context context, String item) throws IOException {
        AssetManager assetManager = context.getResources().getAssets();
        BufferedInputStream ims = new BufferedInputStream(assetManager.open("drawable/" + item + ".png"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024];
        Bitmap bitmap = BitmapFactory.decodeStream(ims, null, options);
        ims.close();
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public final void loadInterstitial() {
        InterstitialAd interstitialAd = new InterstitialAd(activity);

    }

    @Override
    public void onAttach(Context context) {
        // activity stays null unless the host is a HomeScreenActivity, and it is taken from
        // getActivity() rather than from the passed context.
        if (context instanceof HomeScreenActivity) {
            activity = (HomeScreenActivity) getActivity();
        }
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_lucky_box, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        PreferenceStore pref = new PreferenceStore(activity);

        TextView tvTop = (TextView) view.findViewById(R.id.text_shadow);
        Button btnSpinFree = (Button) view.findViewById(R.id.btnSpinFree);
        Button btnSpinPoint = (Button) view.findViewById(R.id.btnSpinPoint);
        // The array is assigned only after all seven drawables load, so a failure on any asset
        // leaves mItems null after the catch.
        ActivityUtils.IconEntry[] mItems = null;
        try {
            mItems = new ActivityUtils.IconEntry[]{
                    new ActivityUtils.IconEntry(loadDrawable(activity, pointsAssets[0]), "7 Points"),
                    new ActivityUtils.IconEntry(loadDrawable(activity, pointsAssets[1]), "10 Points"),
                    new ActivityUtils.IconEntry(loadDrawable(activity, pointsAssets[2]), "15 Points"),
                    new ActivityUtils.IconEntry(loadDrawable(activity, pointsAssets[3]), "25 Points"),
                    new ActivityUtils.IconEntry(loadDrawable(activity, pointsAssets[4]), "50 Points"),
                    new ActivityUtils.IconEntry(loadDrawable(activity, pointsAssets[5]), "100 Points"),
                    new ActivityUtils.IconEntry(loadDrawable(activity, pointsAssets[6]), "500 Points")
            };
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadInterstitial();
    }
}
