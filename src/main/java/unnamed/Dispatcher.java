package unnamed;

/**
 * Delivers responses and errors for requests.
 */
public interface Dispatcher {
    /**
     * Delivers a successful response for the given request.
     */
    void dispatchResponse(Request<?> request, Response<?> response);

    /**
     * Delivers a response and also runs the given {@code runnable}.
     */
    void dispatchResponseWithCallback(Request<?> request, Response<?> response, Runnable runnable);

    /**
     * Delivers a failure for the request instead of a response.
     */
    void dispatchError(Request<?> request, BaseException exception);
}
