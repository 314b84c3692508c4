package unnamed;

/**
 * Builds the raw response for a single API request.
 */
public interface ResponseFactory {
  /**
   * Creates a response for the given request.
   *
   * @param request the request
   * @return the response
   */
  RawResponse create(ApiRequest<?> request);
}
