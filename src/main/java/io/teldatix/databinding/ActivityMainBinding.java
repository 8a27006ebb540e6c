/*
 * Binds the main activity layout, a ConstraintLayout root with six views that have ids.
 * mapBindings fills seven slots by id, the private constructor casts them into
 * ActivityMainBindingBase's order, and the base's typed root field supplies the root. No variables
 * exist, so invalidation only raises and clears one dirty flag.
 */
package io.teldatix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import io.teldatix.R;
import io.teldatix.view.EntriesView;
import io.teldatix.view.GuideView;
import io.teldatix.view.StatusBarTintView;

public class ActivityMainBinding extends ActivityMainBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 6; slot 0 is the root, hence the size 7 given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.mask, 2);
        sViewsWithIds.put(R.id.status_bar_tint, 3);
        sViewsWithIds.put(R.id.more, 4);
        sViewsWithIds.put(R.id.overflown_anchor, 5);
        sViewsWithIds.put(R.id.entries, 6);
    }

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base parameters: slot 1 content, 6 entries, 2 mask, 4 more, 5
        // overflownAnchor, 0 root_, 3 statusBarTint.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (EntriesView) bindings[6]
            , (View) bindings[2]
            , (ImageView) bindings[4]
            , (GuideView) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (StatusBarTintView) bindings[3]
            );
        // Uses the base's typed root field; clearing its tag removes the string the mapper
        // matched, and setRootTag records this binding on the view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; requestRebind below schedules executeBindings.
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
            // Clearing the flags is the whole of a binding pass here.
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
     * With 0 local fields nothing is observed, and false is returned for any call.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
