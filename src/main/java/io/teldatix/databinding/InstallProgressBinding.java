/*
 * Binds an install progress layout with no data variables to InstallProgressBaseBinding. Seven ids
 * map to slots 1 to 7, and mapBindings fills an eight-slot array with the root FrameLayout in slot
 * 0. The private constructor passes the seven child views up and keeps the root privately.
 * Construction ends by clearing the root's tag, registering the binding on the root view and
 * scheduling a rebind.
 */
package io.teldatix.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.teldatix.R;

public class InstallProgressBinding extends InstallProgressBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.icon, 1);
        viewIds.put(R.id.display_name, 2);
        // R.id.progress becomes progressBar, R.id.installing (slot 5) becomes installingBar,
        // R.id.retry (slot 6) becomes retryText and R.id.done (slot 7) becomes doneIcon.
        viewIds.put(R.id.progress, 3);
        viewIds.put(R.id.percentage, 4);
        viewIds.put(R.id.installing, 5);
        viewIds.put(R.id.retry, 6);
        viewIds.put(R.id.done, 7);
    }

    /**
     * A value of -1 marks a pass as pending until executeBindings runs.
     */
    private long dirtyFlags = -1;
    private final FrameLayout rootLayout;
    public InstallProgressBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIds));
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    private InstallProgressBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots appear in the parent's alphabetical order: 2, 7, 1, 5, 4, 3, 6.
        super(bindingComponent, root, 0, (TextView) bindings[2], (ImageView) bindings[7], (ImageView) bindings[1], (ProgressBar) bindings[5], (TextView) bindings[4], (ProgressBar) bindings[3], (TextView) bindings[6]);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
