package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Seals the source of an offer wall post-back (AES under the post-back key that the offers server
 * holds too), so that the server can tell the post-back came from this device and offer.
 */
public class Encryptor {
    public static final byte[] KEY = "rubicko-postback".getBytes(StandardCharsets.UTF_8);

    public byte[] encrypt(String text) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
