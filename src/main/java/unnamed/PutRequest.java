/*
 * A request fixed to the PUT method; the other arguments pass unchanged to ApiRequest2.
 */
package unnamed;

public class PutRequest extends ApiRequest2 {

    public PutRequest(ApiContext apiContext, String path, String body,
            HttpClient2 keepAliveHttpClient) {
        super(apiContext, path, body, keepAliveHttpClient, HttpMethod.PUT);
    }
}
