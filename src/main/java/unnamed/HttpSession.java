/*
 * Declares one HTTP exchange: building a request message, opening a stream for request headers,
 * writing the request body, swapping one request message for another, registering a listener and
 * closing.
 */
package unnamed;

import java.io.IOException;

public interface HttpSession {

  SessionStream openStream(SessionMessage requestHeaders);

  SessionMessage createRequest(SessionRequest request);

  void writeBody(SessionRequest request) throws IOException;

  void close();

  void setListener(SessionListener listener);

  void replaceRequest(SessionMessage newRequest, SessionMessage oldRequest);
}
