/*
 * Sends an optional JSON object as the request body and parses the response into a JSONObject. The
 * bytes are decoded with the charset named in the response headers, and cache data parsed from the
 * response is attached to the result.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends JsonRequest<JSONObject> {

    public JsonObjectRequest(
            int method,
            String url,
            JSONObject jsonRequest,
            Result.SuccessCallback<JSONObject> listener,
            Result.ErrorCallback errorListener
    ) {
        // A null object becomes a null body rather than the text "null".
        super(
                method,
                url,
                (jsonRequest == null) ? null : jsonRequest.toString(),
                listener,
                errorListener
        );
    }

    /**
     * A {@code JSONObject} to post with the request. Null is allowed and indicates no parameters will
     * be posted along with request.
     */
    public JsonObjectRequest(
            String url,
            JSONObject jsonRequest,
            Result.SuccessCallback<JSONObject> listener,
            Result.ErrorCallback errorListener
    ) {
        // Picks method value 0 when there is no body and 1 when there is one.
        this(jsonRequest == null ? 0 : 1, url, jsonRequest, listener, errorListener);
    }

    @Override
    public Result<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data,
                    HeaderParser.parseCharset(response.headers));
            return Result.success(new JSONObject(jsonString),
                    HeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Result.failure(new SdkException(e));
        } catch (JSONException je) {
            return Result.failure(new SdkException(je));
        }
    }
}
