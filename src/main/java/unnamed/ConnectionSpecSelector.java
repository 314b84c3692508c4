/*
 * Chooses which TLS connection spec to apply to each new SSL socket, trying the configured specs
 * in list order across repeated attempts. configureSecureSocket applies the first compatible spec
 * from nextSpecIndex onward and advances the index past it. After a failure, shouldRetry decides
 * whether another attempt is worthwhile, and the following configureSecureSocket call picks the
 * next compatible spec in fallback mode.
 */
package unnamed;

import com.squareup.okhttp.ConnectionSpec;
import com.squareup.okhttp.internal.Internal;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

public final class ConnectionSpecSelector {
	public final List<ConnectionSpec> connectionSpecs;
	/**
	 * Index of the first spec not yet tried; it only grows, so each spec is applied at most once
	 * per selector.
	 */
	public int nextSpecIndex = 0;
	public boolean isFallback;
	public boolean isFallbackCompatible;

	public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
		this.connectionSpecs = connectionSpecs;
	}

	public ConnectionSpec configureSecureSocket(SSLSocket sslSocket) throws UnknownServiceException {
		int size = this.connectionSpecs.size();
		ConnectionSpec connectionSpec = null;
		// Example: with specs [A, B, C] where only A and C fit the socket, the first call applies
		// A and sets the index to 1, the next applies C and sets it to 3, and a third throws
		// UnknownServiceException.
		for(int i = this.nextSpecIndex; i < size; ++i) {
			ConnectionSpec candidate = this.connectionSpecs.get(i);
			if(candidate.isCompatible(sslSocket)) {
				connectionSpec = candidate;
				this.nextSpecIndex = i + 1;
				break;
			}
		}

		if(connectionSpec == null) {
			throw new UnknownServiceException("Unable to find acceptable protocols. isFallback=" + this.isFallback + ", modes=" + this.connectionSpecs + ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols()));
		} else {
			// Recorded before applying the spec so shouldRetry knows whether any later spec could
			// still be used.
			this.isFallbackCompatible = this.isCompatibleWithRemaining(sslSocket);
			Internal.instance.apply(connectionSpec, sslSocket, this.isFallback);
			return connectionSpec;
		}
	}

	public final boolean isCompatibleWithRemaining(SSLSocket sslSocket) {
		for(int i = this.nextSpecIndex; i < this.connectionSpecs.size(); ++i) {
			if(this.connectionSpecs.get(i).isCompatible(sslSocket)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Reports whether a failed connection may be retried with one of the
	 * remaining compatible specs; marks later attempts as fallbacks.
	 */
	public boolean shouldRetry(IOException e) {
		this.isFallback = true;
		// Retry only when a later compatible spec exists; protocol errors, interrupted I/O,
		// handshakes failing on a certificate and unverified peers are final, and of the rest only
		// SSL handshake or SSL protocol errors qualify.
		if(!this.isFallbackCompatible) {
			return false;
		} else if(e instanceof ProtocolException) {
			return false;
		} else if(e instanceof InterruptedIOException) {
			return false;
		} else if(e instanceof SSLHandshakeException && e.getCause() instanceof CertificateException) {
			return false;
		} else if(e instanceof SSLPeerUnverifiedException) {
			return false;
		} else {
			return e instanceof SSLHandshakeException || e instanceof SSLProtocolException;
		}
	}
}
