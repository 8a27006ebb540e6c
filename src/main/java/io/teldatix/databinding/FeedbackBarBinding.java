/*
 * Binds a bar layout holding one ProgressButton to ProgressButtonBarBaseBinding, with no data
 * variables. R.id.feedback is mapped to slot 1, and mapBindings fills a two-slot array whose slot
 * 0 is the root LinearLayout. Both views pass to the parent, which keeps the root as linearLayout.
 */
package io.teldatix.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import io.teldatix.R;
import io.teldatix.view.ProgressButton;

public class FeedbackBarBinding extends ProgressButtonBarBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.feedback, 1);
    }

    private long dirtyFlags = -1;
    public FeedbackBarBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIds));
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
    private FeedbackBarBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the button first and the root second, the reverse of slot order. This
        // class keeps no root field of its own, so it clears the tag through the inherited
        // linearLayout.
        super(bindingComponent, root, 0, (ProgressButton) bindings[1], (LinearLayout) bindings[0]);
        this.linearLayout.setTag(null);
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
