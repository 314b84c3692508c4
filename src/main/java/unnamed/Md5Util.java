/*
 * Hashes a string with MD5 and returns the digest as lowercase hex, 32 characters for the 16-byte
 * digest.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // on platforms with different defaults.
            digest.update(input.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 255 turns a signed byte such as -1 into 255, which gives "ff"; the
                // loop below pads a single digit such as "a" to "0a".
                String h = Integer.toHexString(aMessageDigest & 255);
                while (h.length() < 2) {
                    h = "0" + h;
                }
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Returns an empty string, not null, when the MD5 algorithm is unavailable.
            return "";
        }
    }
}
