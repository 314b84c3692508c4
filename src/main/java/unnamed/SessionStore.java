package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * MphActivity's stored session: the publisher key, the member id and the member's unsubscribe
 * token. A store opened for writing keeps an editor that each save applies.
 */
public class SessionStore {

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public SessionStore(Context context, boolean write) {
        prefs = context.getSharedPreferences("mph_session", Context.MODE_PRIVATE);
        if (write) {
            editor = prefs.edit();
        }
    }

    public void clear() {
        editor.clear().apply();
    }

    public void saveCredentials(String memberId, String key) {
        editor.putString("member_id", memberId).putString("key", key).apply();
    }

    public void saveUnsubscribeToken(String token) {
        editor.putString("unsubscribe_token", token).apply();
    }

    public String getKey() {
        return prefs.getString("key", null);
    }

    public String getMemberId() {
        return prefs.getString("member_id", null);
    }

    public String getUnsubscribeToken() {
        return prefs.getString("unsubscribe_token", null);
    }
}
