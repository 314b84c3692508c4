/*
 * Fetches a user's data off the main thread and reports it through a callback. execute takes the
 * callback, and doInBackground copies the arguments into a callback array. fetchUserData then
 * requests and parses the data, and onPostExecute passes the outcome to notifyResult on the main
 * thread; cancellation reports failure instead.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.util.Arrays;

import com.ayetstudios.publishersdk.messages.SdkUserData;

public class SdkUserDataTask extends AsyncTask<Object, Void, Boolean> {
    public UserDataCallback callback = null;
    public String userId = "";
    public String extra = "";
    public SdkUserData userData;
    public Context context;

    public SdkUserDataTask(Context c, String userId, String extra) {
        this.context = c;
        this.userId = userId;
        this.extra = extra;
    }

    public Boolean fetchUserData(UserDataCallback... callbacks) {
        Boolean result = false;
        // Exactly one callback is accepted; with zero or several the result is false and callback
        // stays null, so nothing is ever notified.
        if (callbacks.length == 1) {
            this.callback = callbacks[0];
            // fetch the existing user data
            try {
                String extraParams = "";
                if(extra != null && extra.length() > 0){
                    extraParams = extra;
                }
                String userDataUrlBuilder = ApiClient.getUserData(context, userId, extraParams);
                JsonParser2 parser = new JsonParser2();
                userData = parser.fromJson(userDataUrlBuilder, SdkUserData.class);
                // A missing status throws here and the catch turns it into false, as does any
                // request or parse failure.
                result = userData.getStatus().equals("success");
            } catch (Exception e) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public Boolean doInBackground(Object... params) {
        // Any argument that is not a UserDataCallback makes the copy throw ArrayStoreException.
        return fetchUserData(Arrays.copyOf(params, params.length, UserDataCallback[].class));
    }

    @Override
    public void onPostExecute(Boolean result) {
        notifyResult(result);
    }

    @Override
    public void onCancelled() {
        if (callback != null) {
            callback.onUserDataResult(false, null);
        }
    }

    public void notifyResult(Boolean result) {
        if (callback != null) {
            // Success is reported only when the fetch succeeded and the status reads success
            // ignoring case; otherwise the callback gets false with null data.
            if (result && userData != null && userData.getStatus() != null && userData.getStatus().equalsIgnoreCase("success")) {
                callback.onUserDataResult(true, userData);
            } else {
                callback.onUserDataResult(false, null);
            }
        }
    }
}
