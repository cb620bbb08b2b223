package app.codec;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.util.Pools;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.jobcentre.JobCentreFragmentAdapter;

import matrix.ModeTable;

/**
 * Reads with the given mode table and url source; built over a pool, it hands out and takes back
 * the pool's objects (acquire, release). Built for a page fragment of the page adapter, it waits
 * for that fragment's view and places it in the page's container.
 */
public class MatrixReader extends FragmentManager.FragmentLifecycleCallbacks {
    public final ModeTable modes;
    public final UrlSource url;
    public final Pools.Pool pool;
    public final JobCentreFragmentAdapter adapter;
    public final Fragment fragment;
    public final FrameLayout container;

    public MatrixReader(ModeTable modes, UrlSource url) {
        this.modes = modes;
        this.url = url;
        this.pool = null;
        this.adapter = null;
        this.fragment = null;
        this.container = null;
    }

    public MatrixReader(Pools.Pool pool) {
        this.modes = null;
        this.url = null;
        this.pool = pool;
        this.adapter = null;
        this.fragment = null;
        this.container = null;
    }

    public MatrixReader(JobCentreFragmentAdapter adapter, Fragment fragment, FrameLayout container, int kind,
                        boolean recursive) {
        this.modes = null;
        this.url = null;
        this.pool = null;
        this.adapter = adapter;
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public void onFragmentViewCreated(FragmentManager manager, Fragment created, View view, Bundle savedInstanceState) {
        if (created == fragment) {
            manager.unregisterFragmentLifecycleCallbacks(this);
            JobCentreFragmentAdapter.attachToLayout(view, container);
        }
    }

    public Object acquire() {
        return pool.acquire();
    }

    public boolean release(Object instance) {
        return pool.release(instance);
    }
}
