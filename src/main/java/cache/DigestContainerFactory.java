package cache;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.util.pool.FactoryPools;

import java.util.Collections;
import java.util.Set;

/**
 * Kind 8 makes the digest containers of a pool; the (store, fragment manager) form is Glide's
 * request-manager tree node; kind 19 holds a closable store's tags.
 */
public class DigestContainerFactory implements FactoryPools.Factory<DigestContainer>, RequestManagerTreeNode {
    public DigestContainerFactory(int kind) {
    }

    public DigestContainerFactory(Object owner, androidx.fragment.app.BackPressFragmentManager fragmentManager) {
    }

    @Override
    public DigestContainer create() {
        return new DigestContainer();
    }

    @Override
    public Set<RequestManager> getDescendants() {
        return Collections.emptySet();
    }
}
