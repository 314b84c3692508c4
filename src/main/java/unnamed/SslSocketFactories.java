/*
 * Builds a TLS socket factory whose certificate checks go through AnchoredTrustManager, which is
 * fed the trust anchors and certificates supplied by the callback.
 */
package unnamed;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public final class SslSocketFactories {

    public static final SSLSocketFactory createSocketFactory(HttpCallback callback) throws KeyManagementException,
            NoSuchAlgorithmException {
        final SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers and a null SecureRandom make SSLContext.init fall back to its defaults
        // for those two.
        context.init(null, new TrustManager[] { new AnchoredTrustManager(new TrustAnchorFinder(callback.getTrustAnchors(), callback.getCertificates()),
                callback) }, null);

        return context.getSocketFactory();
    }
}
