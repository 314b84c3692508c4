/*
 * Contract for producing an outgoing request from a proxy and an incoming response, with a
 * fallback variant; both may throw UnknownHostException.
 */
package unnamed;

import java.net.Proxy;
import java.net.UnknownHostException;

public interface ConnectionProvider {
    OutgoingRequest connect(Proxy proxy, IncomingResponse response) throws UnknownHostException;

    OutgoingRequest connectWithFallback(Proxy proxy, IncomingResponse response) throws UnknownHostException;
}
