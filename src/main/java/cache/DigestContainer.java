/*
 * Pairs one SHA-256 digest with the state verifier that Glide's factory pools use to check pooled
 * objects.
 */
package cache;

import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Glide's PoolableDigestContainer: one SHA-256 digest, kept in a pool.
 */
public class DigestContainer implements FactoryPools.Poolable {
    public final MessageDigest messageDigest;
    private final StateVerifier stateVerifier = StateVerifier.newInstance();

    public DigestContainer() {
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected to happen. It is
            // rethrown unchecked so the constructor needs no throws clause.
            throw new RuntimeException(e);
        }
    }

    @Override
    public StateVerifier getVerifier() {
        return stateVerifier;
    }
}
