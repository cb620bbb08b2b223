/*
 * Adapts one untyped target to several roles, each method casting target to what it needs: a
 * CompatDelegate whose panels and window serve menu open and close, a RecyclerView layout manager
 * for child edge positions, a loader source, a factory wrapper that forbids null, a JSON message
 * list, or an ErrorCorrectingProcessor for byte decoding. The kind chosen at construction decides
 * the initial target and the branch in createLoader. A call that does not match the target fails
 * with a ClassCastException.
 */
package app.codec;

import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerHost;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.model.ModelCache;

import reader.ChecksumException;

import compat.CompatDelegate;
import compat.PanelState;

import component.Component;

import direct.DirectLoader;

import holder.ContextHolder;

import inject.InstanceFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import loader.ContextLoader;
import loader.ResourceLoader;
import loader.ResourceRequest;
import loader.ResourceSource;

import menu.MenuBuilder;
import menu.SubMenuCallback;

import model.MessageEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import inject.InstanceProvider;

import recycler.BoundsCallback;

import reedsolomon.GaloisField;
import reedsolomon.ReedSolomonException;

public final class ViewDelegate implements DataProcessor, InstanceProvider, ResourceSource, SubMenuCallback, InstanceFactory, BoundsCallback {
    public final int kind;
    public final Object target;

    /**
     * Kind 2 builds a corrector over GaloisField.codewordField. Kind 7 wraps a ModelCache.
     * Every other kind starts with an empty list.
     */
    public ViewDelegate(int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                this.target = new ErrorCorrectingProcessor(GaloisField.codewordField, 1);
                return;
            case 7:
                ObjectWrapper wrapper = new ObjectWrapper(new ModelCache(500L));
                this.target = wrapper;
                return;
            default:
                this.target = new ArrayList();
                return;
        }
    }

    /**
     * Fixes kind at 5 and holds a ContextHolder for the given context.
     */
    public ViewDelegate(Context context) {
        this.kind = 5;
        this.target = new ContextHolder(context);
    }

    public ViewDelegate(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing) {
        // getRootMenu returns menuBuilder itself for a top-level menu, so a different result marks
        // a submenu, and the root is what panels are matched against.
        MenuBuilder rootMenu = menuBuilder.getRootMenu();
        boolean isSubMenu = rootMenu != menuBuilder;
        if (!isSubMenu) {
            rootMenu = menuBuilder;
        }
        CompatDelegate delegate = (CompatDelegate) this.target;
        PanelState[] panels = delegate.panels;
        // A null panel array counts as empty, so no panel is found and nothing is closed.
        int length = panels != null ? panels.length : 0;
        PanelState panel = null;
        int i = 0;
        while (true) {
            if (i < length) {
                PanelState candidate = panels[i];
                // The first panel whose menu is the root menu is used; null slots are skipped.
                if (candidate == null || candidate.menu != rootMenu) {
                    i++;
                } else {
                    panel = candidate;
                    break;
                }
            } else {
                break;
            }
        }
        if (panel != null) {
            // Closing a submenu reports the root panel as closed and then closes that panel
            // outright; closing the root menu passes the caller's flag on.
            if (isSubMenu) {
                delegate.callOnPanelClosed(panel.featureId, panel, rootMenu);
                delegate.closePanel(panel, true);
            } else {
                delegate.closePanel(panel, allMenusAreClosing);
            }
        }
    }

    @Override // app.codec.DataProcessor
    public final List getList() {
        return (ArrayList) this.target;
    }

    @Override
    public final View getChildAt(int index) {
        return ((RecyclerView.LayoutManager) this.target).getChildAt(index);
    }

    @Override // app.codec.DataProcessor
    public final void processRaw(String raw) {
        throw new errors.UnsupportedException("processRaw is not allowed for ".concat(ViewDelegate.class.getName()));
    }

    @Override
    public final int getErrorCode() {
        return 0;
    }

    @Override
    public final int getAvailableHeight() {
        RecyclerView.LayoutManager layout = (RecyclerView.LayoutManager) this.target;
        // Measured horizontally: the layout's width less its right padding.
        return layout.getWidth() - layout.getPaddingRight();
    }

    @Override
    public final int getScrollRange() {
        // Returns the layout's left padding.
        return ((RecyclerView.LayoutManager) this.target).getPaddingLeft();
    }

    @Override
    public final Object get() {
        // Returns target as given.
        return this.target;
    }

    @Override
    public final int getChildBottom(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        ((RecyclerView.LayoutManager) this.target).getClass();
        // Outer right edge of the child: its right, plus the right decoration inset, plus its
        // right margin.
        return view.getRight() + RecyclerHost.decorInsets((RecyclerView.LayoutParams) view.getLayoutParams()).right + layoutParams.rightMargin;
    }

    @Override
    public final int getChildTop(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        ((RecyclerView.LayoutManager) this.target).getClass();
        // Outer left edge of the child: its left, minus the left decoration inset and the left
        // margin.
        return view.getLeft() - RecyclerHost.decorInsets((RecyclerView.LayoutParams) view.getLayoutParams()).left - layoutParams.leftMargin;
    }

    @Override
    public final ResourceLoader createLoader(ResourceRequest resourceRequest) {
        // Kind 6 expects a Context target; every other kind expects an ObjectWrapper.
        switch (kind) {
            case 6:
                return new ContextLoader((Context) target, 0);
            default:
                return new DirectLoader((ObjectWrapper) target);
        }
    }

    @Override // app.codec.DataProcessor
    public final Map getIndexedList() {
        return null;
    }

    // Mode 0 uses every codeword; modes 1 and 2 use only the even or the odd positions.
    public final void decodeBytes(byte[] bytes, int offset, int dataLength, int checkLength, int mode) throws ChecksumException {
        int total = dataLength + checkLength;
        // Interleaved modes take every other byte, so values holds half the codewords; e.g. mode 1
        // with 4 data and 6 check bytes has total 10, reads indices 0, 2, 4, 6, 8 into 5 values
        // and uses 3 syndromes.
        int[] values = new int[total / (mode == 0 ? 1 : 2)];
        for (int i = 0; i < total; i++) {
            if (mode == 0 || i % 2 == mode - 1) {
                // Masking with 255 turns signed bytes into field values from 0 to 255.
                values[i / (mode == 0 ? 1 : 2)] = bytes[i + offset] & 255;
            }
        }
        try {
            ((ErrorCorrectingProcessor) this.target).correctErrors(values, checkLength / (mode == 0 ? 1 : 2));
            // Only data positions are written back, with the same parity rule; bytes stay
            // unchanged when correction throws, because writing happens only after it succeeds.
            for (int i = 0; i < dataLength; i++) {
                if (mode == 0 || i % 2 == mode - 1) {
                    bytes[i + offset] = (byte) values[i / (mode == 0 ? 1 : 2)];
                }
            }
        } catch (ReedSolomonException e) {
            // Any decoding failure reaches callers as a ChecksumException.
            throw ChecksumException.getInstance();
        }
    }

    @Override
    public final void processJsonArray(JSONArray jsonArray) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each element needs CD, E_MSG, C_MSG and SC_MSG strings; a missing one throws
            // JSONException after earlier entries were already added.
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            ((ArrayList) this.target).add(new MessageEntry(jsonObject.getString("CD"), jsonObject.getString("E_MSG"), jsonObject.getString("C_MSG"), jsonObject.getString("SC_MSG")));
        }
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder menuBuilder) {
        Window.Callback callback;
        // Only the root menu notifies the window callback, and only when the delegate has an
        // action bar, a callback exists and the delegate is not destroyed; the method returns true
        // in every case.
        if (menuBuilder == menuBuilder.getRootMenu()) {
            CompatDelegate delegate = (CompatDelegate) this.target;
            if (delegate.hasActionBar && (callback = delegate.window.getCallback()) != null && !delegate.destroyed) {
                callback.onMenuOpened(108, menuBuilder);
            }
        }
        return true;
    }

    @Override // app.codec.DataProcessor
    public final void processJson(JSONObject jsonObject) {
        throw new errors.UnsupportedException("processJson is not allowed for ".concat(ViewDelegate.class.getName()));
    }

    @Override
    public final Object provide() {
        // Null from the wrapped factory raises NullPointerException, so callers never receive
        // null.
        Component component = (Component) ((InstanceFactory) this.target).provide();
        if (component != null) {
            return component;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
}
