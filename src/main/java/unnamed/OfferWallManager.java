/*
 * Runs the offer wall in a fixed order. init stores the keys in fields and in PrefsStore and
 * starts DeviceInfo's shared advertising-id task once. createView builds a status line above a
 * list and, if validateParams passes, posts to the offers server through loadOffers. showOffers
 * handles the answer: it saves the wall's settings, refills offers and sets the list rows. Rows
 * and offers are kept in the same order, so a tapped position indexes offers directly. Without a
 * prior init, validation fails and no request is sent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brirora.R;
import com.drarinix.retrofit.ServerUrl;
import com.google.gson.Gson;
import com.lorvinia.rubicko.activity.DetailsActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The offer wall's engine: keeps the keys it is started with, asks its offers server for the
 * offers and the wall's settings, and lists the offers; a tap opens the offer's details.
 */
public class OfferWallManager {
    public Activity activity;
    public PrefsStore prefs;
    /**
     * Each manager creates its own queue, and all of its requests go through it.
     */
    public VolleyQueue requestQueue;
    public String userId, appKey, pubKey;
    public String offerDescColor;
    public TextView statusView;
    /**
     * Runs parallel to the list rows. Each successful showOffers clears it and refills it.
     */
    public List<Offer> offers = new ArrayList<>();

    public OfferWallManager(Activity activity) {
        this.activity = activity;
        prefs = PrefsStore.getInstance(activity);
        requestQueue = new VolleyQueue(activity);
    }

    /**
     * Returns a new manager on every call, so keys set by init on one instance are not seen by
     * another, except through PrefsStore.
     */
    public static OfferWallManager getInstance(Activity activity) {
        return new OfferWallManager(activity);
    }

    public void init(String userId, String appKey, String pubKey) {
        this.userId = userId;
        this.appKey = appKey;
        this.pubKey = pubKey;
        prefs.putString(PrefKeys.USER_ID, userId);
        prefs.putString("ak", appKey);
        prefs.putString("pk", pubKey);
        // advertisingIdTask is static, and an AsyncTask can be executed only once. Checking for
        // PENDING keeps a repeated init, from this or another manager, from throwing
        // IllegalStateException.
        if (DeviceInfo.advertisingIdTask.getStatus() == AsyncTask.Status.PENDING) {
            DeviceInfo.advertisingIdTask.execute(activity.getApplicationContext());
        }
    }

    public void setOfferDescColor(String color) {
        offerDescColor = color;
    }

    /** True when the wall was started with a user id, an app key and a publisher key. */
    public boolean validateParams() {
        return userId != null && !userId.isEmpty() && appKey != null && !appKey.isEmpty()
                && pubKey != null && !pubKey.isEmpty();
    }

    public View createView() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        statusView = new TextView(activity);
        // These values are raw pixels, not density-independent units.
        statusView.setPadding(32, 32, 32, 32);
        root.addView(statusView);
        ListView listView = new ListView(activity);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Offer is Serializable, so the tapped offer, including an InstalledOffer, travels
                // to DetailsActivity as an extra.
                activity.startActivity(new Intent(activity, DetailsActivity.class)
                        .putExtra("offer_details", offers.get(position))
                        .putExtra("offerDescColor", offerDescColor));
            }
        });
        // With any key missing, only this message shows and the list stays empty.
        if (!validateParams()) {
            statusView.setText("The offer wall needs a user id, an app key and a publisher key.");
            return root;
        }
        statusView.setText("Loading offers...");
        loadOffers(listView);
        return root;
    }

    public void loadOffers(final ListView listView) {
        // The final map is returned by the getParams override below, and Volley sends its entries
        // as the form body of the POST.
        final Map<String, String> params = new HashMap<>();
        params.put("tag", "getOffers");
        params.put("ak", appKey);
        params.put("pk", pubKey);
        params.put("ui", userId);
        StringRequest request = new StringRequest(Request.Method.POST, ServerUrl.of("https://offers.example/api/main.php"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The JSONException caught here covers both an unparsable body and a field
                    // that showOffers could not find.
                    showOffers(new JSONObject(response), listView);
                } catch (JSONException e) {
                    statusView.setText("The offers could not be read.");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                statusView.setText("The offers could not be loaded. Please try again later.");
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                return params;
            }
        };
        // The request goes through the manager's own queue under the tag "offers".
        requestQueue.addToRequestQueue(request, "offers");
    }

    /** Keeps the wall's settings ("tag_<name>_key") and lists the offers of the server's answer. */
    public void showOffers(JSONObject answer, ListView listView) throws JSONException {
        // Only "0" counts as success. Any other value shows the server's message and leaves the
        // current list untouched.
        if (!answer.getString("success").equals("0")) {
            statusView.setText(answer.getString("message"));
            return;
        }
        // Each setting is saved under a wrapped name, e.g. "cr" is stored as "tag_cr_key".
        for (String name : new String[]{"cr", "cv", "my_key"}) {
            prefs.putString("tag_" + name + "_key", answer.getString(name));
        }
        prefs.putString("tag_ar_ob_key", ServerUrl.of(answer.getString("ar_ob")));
        Float rate = Float.valueOf(answer.getString("cr"));
        // "inr", in any letter case, is shown as the app's rupee string, and any other code is
        // shown exactly as sent.
        String currency = answer.getString("cv").equalsIgnoreCase("inr") ? activity.getString(R.string.rupee) : answer.getString("cv");
        Gson gson = new Gson();
        JSONArray list = answer.getJSONArray("offers");
        List<String> rows = new ArrayList<>();
        offers.clear();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            Offer offer;
            // A "package_name" field marks an offer for an app, which is checked against the
            // device before it is listed.
            if (item.has("package_name")) {
                InstalledOffer installedOffer = gson.fromJson(item.toString(), InstalledOffer.class);
                findInstall(installedOffer);
                offer = installedOffer;
            } else {
                offer = gson.fromJson(item.toString(), Offer.class);
            }
            offers.add(offer);
            // Only InstalledOffer rewards are scaled by the rate. For example, reward 10 with cr
            // "0.5" gives 5 before rounding to 2 places, while other offers show their reward
            // unchanged.
            Float reward = offer instanceof InstalledOffer ? offer.getReward() * rate : offer.getReward();
            rows.add(offer.getAppName() + "\nGet " + currency + " " + DeviceInfo.round(reward, 2));
        }
        // The status line is hidden once there are rows and shows "No offers available" otherwise.
        statusView.setText(offers.isEmpty() ? "No offers available" : "");
        statusView.setVisibility(offers.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
    }

    /** Whether the offer's app is on the device, and since when. */
    public void findInstall(InstalledOffer offer) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, and
            // that is the only way this code learns the app is absent.
            PackageInfo info = activity.getPackageManager().getPackageInfo(offer.getPackageName(), 0);
            offer.installed = true;
            // firstInstallTime is milliseconds since the epoch, formatted with the device's
            // default time zone.
            offer.installDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(info.firstInstallTime));
        } catch (PackageManager.NameNotFoundException e) {
            offer.installed = false;
        }
    }
}
