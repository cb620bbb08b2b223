package androidx.fragment.app;

import androidx.lifecycle.Lifecycle;

/**
 * A fragment transaction of one FragmentManager: doAddOp adds, remove removes, detach detaches,
 * setMaxLifecycle caps a fragment's lifecycle, commit commits; committer.commitNow commits at once.
 * addToBackStack tells whether the transaction was put on the back stack, and allowAddToBackStack
 * whether that is still allowed.
 */
public final class FragmentTransactionRecord {
    public final FragmentTransaction transaction;
    public boolean addToBackStack;
    public boolean allowAddToBackStack = true;
    public final Committer committer = new Committer();

    public FragmentTransactionRecord(FragmentManager manager) {
        this.transaction = manager.beginTransaction();
    }

    public void doAddOp(int containerViewId, Fragment fragment, String tag, int opcmd) {
        transaction.doAddOp(containerViewId, fragment, tag, opcmd);
    }

    public void setMaxLifecycle(Fragment fragment, Lifecycle.State state) {
        transaction.setMaxLifecycle(fragment, state);
    }

    public void remove(Fragment fragment) {
        transaction.remove(fragment);
    }

    /** Adds one operation (TransactionOp) to the transaction. */
    public void addOp(TransactionOp op) {
        transaction.addOp(new FragmentTransaction.Op(op.cmd, op.fragment));
    }

    public void detach(Fragment fragment) {
        transaction.detach(fragment);
    }

    public int commit(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }

    public static final class Committer {
        /** Runs the transaction now; it never goes on the back stack. */
        public void commitNow(FragmentTransactionRecord record, boolean allowStateLoss) {
            if (allowStateLoss) {
                record.transaction.commitNowAllowingStateLoss();
            } else {
                record.transaction.commitNow();
            }
        }
    }
}
