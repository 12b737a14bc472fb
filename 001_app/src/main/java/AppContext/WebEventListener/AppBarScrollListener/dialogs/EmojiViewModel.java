/*
 * Turns a certificate string into a lowercase hex SHA-256 digest of its UTF-8 bytes, 64 characters
 * long.
 */
package AppContext.WebEventListener.AppBarScrollListener.dialogs;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Digest of a certificate, for the list of certificates the user trusted. */
public final class EmojiViewModel {
    private EmojiViewModel() {
    }

    public static String hash(String base64Cert) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(base64Cert.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x pads to two digits and prints a negative byte unsigned, so -1 becomes "ff"
                // and 10 becomes "0a".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // If no digest can be made, the input itself is returned as the key.
            return base64Cert;
        }
    }
}
