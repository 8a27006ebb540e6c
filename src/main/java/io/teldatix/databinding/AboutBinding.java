/*
 * Binds the about layout, a ConstraintLayout root holding six views that have ids. The public
 * constructor lets ViewDataBinding.mapBindings fill a 7-slot array from the view tree, and the
 * private constructor casts those slots and hands them to AboutBindingBase. The layout declares no
 * variables, so the dirty-flag methods only track whether a rebind is pending.
 */
package io.teldatix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import io.teldatix.R;
import io.teldatix.view.GuideView;
import io.teldatix.view.NavigationBarView;
import io.teldatix.view.ProgressButton;
import io.teldatix.view.ToolbarView;

public class AboutBinding extends AboutBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null: mapBindings gets no table of included layouts for this layout.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root, so the ids use
        // 1 to 6 and the array size is 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.anchor, 2);
        sViewsWithIds.put(R.id.about_text, 3);
        sViewsWithIds.put(R.id.update_result, 4);
        sViewsWithIds.put(R.id.update_check, 5);
        sViewsWithIds.put(R.id.navigation_bar, 6);
    }
    // views
    private final ConstraintLayout root;

    public AboutBinding(DataBindingComponent bindingComponent, View root) {
        // Example: the view with id update_check lands in slot 5, which the private constructor
        // casts to ProgressButton.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AboutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (GuideView) bindings[2]
            , (NavigationBarView) bindings[6]
            , (ToolbarView) bindings[1]
            , (ProgressButton) bindings[5]
            , (TextView) bindings[4]
            );
        // Slot 0 holds the root view, matching the ConstraintLayout cast.
        this.root = (ConstraintLayout) bindings[0];
        // Clears the layout tag that DataBinderMapperImpl matched; setRootTag then records this
        // binding on the root.
        this.root.setTag(null);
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
            // Clearing under the same lock that invalidateAll uses makes hasPendingBindings report
            // false once this pass runs; no expressions are evaluated.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
