/*
 * Binds the web layout, a ConstraintLayout root with a toolbar, a guide anchor, a WebView, a
 * loading view and a navigation bar. mapBindings fills six slots by id; the private constructor
 * casts them in WebBindingBase's order and keeps the root in a private field. Having no variables,
 * the update cycle only sets and clears one dirty flag.
 */
package io.teldatix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import io.teldatix.R;
import io.teldatix.view.GuideView;
import io.teldatix.view.LoadingView;
import io.teldatix.view.NavigationBarView;
import io.teldatix.view.ToolbarView;

public class WebBinding extends WebBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 5 with slot 0 for the root, matching the size 6 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.anchor, 2);
        sViewsWithIds.put(R.id.web, 3);
        sViewsWithIds.put(R.id.loading, 4);
        sViewsWithIds.put(R.id.navigation_bar, 5);
    }
    // views
    private final ConstraintLayout root;

    public WebBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WebBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: slot 3 (id web) is cast to WebView and passed last, after slot 1's ToolbarView.
        super(bindingComponent, root, 0
            , (GuideView) bindings[2]
            , (LoadingView) bindings[4]
            , (NavigationBarView) bindings[5]
            , (ToolbarView) bindings[1]
            , (WebView) bindings[3]
            );
        // Slot 0 holds the root, so the cast needs a ConstraintLayout at the top of the layout.
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        // After the mapper's tag is cleared, setRootTag records this binding on the root view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; requestRebind then schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Cleared under the same lock as invalidateAll, so hasPendingBindings reports false
            // once this pass runs.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    /**
     * No local fields are observed, so every call returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
