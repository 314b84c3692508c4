// Part of the stand-in for the app's REST server: an answer with its HTTP status.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

public class Reply {

    public final int status;
    /** Written as JSON; null sends an empty body, and a byte[] is sent as it is. */
    public final Object body;

    public Reply(int status, Object body) {
        this.status = status;
        this.body = body;
    }

    /** 200 with an empty body (Retrofit 1 hands the callback a null model). */
    public static Reply empty() {
        return new Reply(200, null);
    }

    /** Plain text, sent as it is rather than as JSON. */
    public static Reply text(int status, String text) {
        return new Reply(status, new Text(text));
    }

    public static class Text {
        public final String text;

        Text(String text) {
            this.text = text;
        }
    }

    /** 403, which the app's screens read as a lost session or a blocked account. */
    public static Reply forbidden(String message) {
        return new Reply(403, json("result", "error", "message", message));
    }

    /** A JSON object from alternating keys and values, in that order. */
    public static Map<String, Object> json(Object... keysAndValues) {
        Map<String, Object> object = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }
}
