/*
 * Request that sends an optional string body labeled as UTF-8 JSON and hands the raw response text
 * to a success listener. Response bytes are decoded with the charset taken from the response
 * headers, and the text is wrapped with cache metadata derived from the same response.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class JsonStringRequest extends Request2<String> {
    public static final String contentType = String.format("application/json; charset=%s", new Object[]{"utf-8"});
    public final String body;
    public final CallResult.SuccessListener<String> listener;
    public Map<String, String> headers = new HashMap<>();

    public JsonStringRequest(int method, String url, String body,
                             CallResult.SuccessListener<String> listener, CallResult.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.body = body;
        this.listener = listener;
    }

    @Override
    public CallResult<String> parseNetworkResponse(CrossPromoAd response) {
        String parsed;
        try {
            // Falls back to the platform default charset when the header-named charset is not
            // supported.
            parsed = new String(response.data, HttpHeaderUtils.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return CallResult.success(parsed, HttpHeaderUtils.parseCacheHeaders(response));
    }

    @Override
    public byte[] getBody() {
        try {
            // A null body means the request carries no payload.
            return this.body == null ? null : this.body.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("Unsupported Encoding while trying to get the bytes of %s using %s", this.body, "utf-8");
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        return contentType;
    }

    @Override
    public void deliverResponse(String response) {
        this.listener.onSuccess(response);
    }

    @Override
    public Map<String, String> getHeaders() {
        // The map itself is returned, so entries added to headers after construction are what this
        // method reports.
        return this.headers;
    }
}
