package unnamed;

import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.LinkedList;

/**
 * A utility class for X509Certificate stuff.
 */
public final class CertificateUtils {

    /**
     * Returns true only if cert names issuer's subject as its issuer and its signature verifies
     * with issuer's public key.
     */
    public static boolean isIssuedBy(X509Certificate issuer,
            X509Certificate cert) {
        // The cheap name comparison runs first, so a mismatch skips the signature check.
        if (!issuer.getSubjectX500Principal().equals(
                cert.getIssuerX500Principal())) {
            // The subject and issuer are not the same, so the cert
            // cannot be issued by this cert.
            return false;
        }

        // Ensure that the signature on the candidate cert can be verified
        // against the public key of the supposed issuer.

        try {
            PublicKey pubKey = issuer.getPublicKey();
            // verify throws subclasses of GeneralSecurityException for a bad signature or an
            // unusable key, and all of them count as "not issued by".
            cert.verify(pubKey);
        } catch (GeneralSecurityException e) {
            // If there is a problem with signing, then the issuer did not
            // issue this cert.
            return false;
        }

        return true;
    }

    /**
     * Keeps the leading part of the chain in which each certificate is issued
     * by the next one, appends the known trust anchor that issued the last kept
     * certificate, and throws a CertificateException if no trust anchor was
     * found.
     */
    public static X509Certificate[] trimCertificateChain(
            X509Certificate[] certs, TrustAnchorFinder anchorFinder)
            throws CertificateException {

        LinkedList<X509Certificate> orderedChain = new LinkedList<X509Certificate>();

        // certs must hold at least one element; an empty array throws
        // ArrayIndexOutOfBoundsException. certs[0] is always kept.
        boolean trustedAnchorInChain = anchorFinder.isTrustAnchor(certs[0]);
        orderedChain.add(certs[0]);
        // i is declared outside the loop so that certs[i - 1] below is always the last kept
        // certificate. With four certs, if certs[2] did not issue certs[1], the loop breaks at i =
        // 2 and the anchor is sought for certs[1]. If all four link, i = 4 and the anchor is
        // sought for certs[3].
        int i = 1;
        for (i = 1; i < certs.length; i++) {
            if (anchorFinder.isTrustAnchor(certs[i])) {
                trustedAnchorInChain = true;
            }

            if (isIssuedBy(certs[i], certs[i - 1])) {
                orderedChain.add(certs[i]);
            } else {
                // the chain stops at the first certificate that did not
                // issue its predecessor
                break;
            }
        }

        // A found anchor is appended after the kept certificates and makes the chain trusted even
        // if none of them was an anchor.
        X509Certificate anchor = anchorFinder.findTrustAnchorByIssuer(certs[i - 1]);
        if (anchor != null) {
            orderedChain.add(anchor);
            trustedAnchorInChain = true;
        }

        if (!trustedAnchorInChain) {
            throw new CertificateException(
                    "Didn't find a trust anchor in chain cleanup!");
        }

        return orderedChain.toArray(new X509Certificate[orderedChain.size()]);
    }
}
