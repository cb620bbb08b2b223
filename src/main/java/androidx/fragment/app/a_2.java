package androidx.fragment.app;

import androidx.lifecycle.Lifecycle;

/**
 * A fragment transaction of one FragmentManager: c adds, h removes, f detaches, i caps a fragment's
 * lifecycle, e commits; q.z commits at once. g tells whether the transaction was put on the back
 * stack, and h whether that is still allowed.
 */
public final class a_2 {
    public final FragmentTransaction transaction;
    public boolean g;
    public boolean h = true;
    public final Committer q = new Committer();

    public a_2(FragmentManager manager) {
        this.transaction = manager.beginTransaction();
    }

    public void c(int containerViewId, Fragment fragment, String tag, int opcmd) {
        transaction.doAddOp(containerViewId, fragment, tag, opcmd);
    }

    public void i(Fragment fragment, Lifecycle.State state) {
        transaction.setMaxLifecycle(fragment, state);
    }

    public void h(Fragment fragment) {
        transaction.remove(fragment);
    }

    /** Adds one operation (m0_2) to the transaction. */
    public void b(m0_2 op) {
        transaction.addOp(new FragmentTransaction.Op(op.cmd, op.fragment));
    }

    public void f(Fragment fragment) {
        transaction.detach(fragment);
    }

    public int e(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }

    public static final class Committer {
        /** Runs the transaction now; it never goes on the back stack. */
        public void z(a_2 record, boolean allowStateLoss) {
            if (allowStateLoss) {
                record.transaction.commitNowAllowingStateLoss();
            } else {
                record.transaction.commitNow();
            }
        }
    }
}
