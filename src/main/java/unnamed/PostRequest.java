package unnamed;

/**
 * A request that is sent with the HTTP POST method.
 */
public class PostRequest extends ApiRequest2 {
  /**
   * Only fixes the method to POST. The context, path, parameters and client pass straight to
   * ApiRequest2.
   */
  public PostRequest(ApiContext context, String path, String parameters,
      HttpClient2 httpClient) {
    super(context, path, parameters, httpClient, HttpMethod.POST);
  }

}
