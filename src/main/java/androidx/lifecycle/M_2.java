package androidx.lifecycle;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.util.pool.FactoryPools;

import java.util.Collections;
import java.util.Set;

import cache.DigestContainer;

/**
 * Kind 8 makes the digest containers of a pool; the (store, fragment manager) form is Glide's
 * request-manager tree node; kind 19 holds a closable store's tags.
 */
public class M_2 implements FactoryPools.Factory<DigestContainer>, RequestManagerTreeNode {
    public final int kind;
    public final Object owner;
    public final Object fragmentManager;

    public M_2(int kind) {
        this.kind = kind;
        owner = null;
        fragmentManager = null;
    }

    public M_2(Object owner, androidx.fragment.app.d0_2 fragmentManager) {
        this.kind = 0;
        this.owner = owner;
        this.fragmentManager = fragmentManager;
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
