/*
 * Sends a request by method, URL and headers and returns the response; a callback can be set.
 */
package unnamed;

import java.util.Map;

public interface HttpClient2 {

    HttpResponse2 sendRequest(HttpMethod method, String url, Map<String, String> headers);

    void setCallback(HttpCallback callback);

}
