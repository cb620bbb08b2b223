package cache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Glide's PoolableDigestContainer: one SHA-256 digest.
 */
public class DigestContainer {
    public final MessageDigest messageDigest;

    public DigestContainer() {
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
