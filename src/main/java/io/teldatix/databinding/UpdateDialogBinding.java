/*
 * Binds the update dialog layout, a LinearLayout root with four text views and a ProgressBar.
 * mapBindings fills six slots by id, the private constructor casts them in
 * UpdateDialogBindingBase's order, and the root stays in a private field. No variables exist, so a
 * binding pass only clears the pending flag.
 */
package io.teldatix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.teldatix.R;

public class UpdateDialogBinding extends UpdateDialogBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids use slots 1 to 5; slot 0 is the root, so 6 is passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.completed, 1);
        sViewsWithIds.put(R.id.total_size, 2);
        sViewsWithIds.put(R.id.progress, 3);
        sViewsWithIds.put(R.id.speed, 4);
        sViewsWithIds.put(R.id.remaining_time, 5);
    }
    // views
    private final LinearLayout root;

    public UpdateDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private UpdateDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is completed (slot 1), progress (3), remainingTime (5), speed (4), totalSize
        // (2); four of these are TextViews, so only this order keeps them apart.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ProgressBar) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        // The cast needs the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        // The tag the mapper matched was just cleared; setRootTag records this binding on the root
        // view instead.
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
            // once this runs.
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
