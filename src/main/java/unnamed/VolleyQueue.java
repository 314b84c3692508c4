package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;

import java.io.File;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

/**
 * The offer wall's Volley request queue, one for the app; each request carries a tag.
 */
public class VolleyQueue {
    public static RequestQueue queue;

    public VolleyQueue(Context context) {
        if (queue == null) {
            queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
            queue.start();
        }
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        queue.add(request);
    }

    /** Fetches the JSON object at url and waits for it; not for the main thread. */
    public JSONObject getJson(String url, String tag) throws InterruptedException, ExecutionException {
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        addToRequestQueue(new JsonObjectRequest(Request.Method.GET, url, null, future, future), tag);
        return future.get();
    }
}
