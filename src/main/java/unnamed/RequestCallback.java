package unnamed;

/**
 * Callback for one request. The response is an untyped Object, so receivers must cast it.
 */
public interface RequestCallback {

    /**
     * Sends a successful response back to the caller.
     * @param statusCode for the server response.
     * @param response sent back from the server.
     */
    void onSuccess(int statusCode, Object response);

    /**
     * Sends a failure response back to the caller.
     * @param statusCode for the server response.
     * @param response of failure.
     *
     */
    void onFailure(int statusCode, Object response);

}
