package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * A canned request for retrieving the response body at a given URL as a String.
 */
public class StringRequest extends BaseRequest<String> {
    public final Result.ResponseListener<String> listener;

    /**
     * Creates a new request with the given method.
     *
     * @param method        the request method to use
     * @param url           URL to fetch the string at
     * @param listener      Listener to receive the String response
     * @param errorListener Error listener
     */
    public StringRequest(int method, String url, Result.ResponseListener<String> listener,
                         Result.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /**
     * Decodes the body with the charset from the response headers. If that charset is unsupported,
     * it falls back to the platform default.
     */
    @Override
    public Result<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        // Cache metadata comes from the response headers alongside the parsed string.
        return Result.success(parsed, HeaderParser.parseCacheHeaders(response));
    }

    @Override
    public void deliverResponse(String response) {
        listener.onSuccess(response);
    }
}
