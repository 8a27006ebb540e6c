/*
 * Binds a card item layout with no data variables to CardBaseBinding. Four ids map to slots 1 to
 * 4, and the root FrameLayout sits in slot 0, where this class keeps it privately. Construction
 * runs mapBindings with five slots, assigns the views, registers the binding on the root view and
 * schedules a rebind; the flag methods only report and clear that pending pass.
 */
package io.teldatix.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import io.teldatix.R;

public class CardItemBinding extends CardBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        // R.id.card lands in slot 1 and becomes contentLayout, and R.id.desc in slot 3 becomes
        // descriptionText; ids and field names differ, so match them by slot.
        viewIds.put(R.id.card, 1);
        viewIds.put(R.id.image, 2);
        viewIds.put(R.id.desc, 3);
        viewIds.put(R.id.more, 4);
    }

    private long dirtyFlags = -1;
    private final FrameLayout cardFrame;
    public CardItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds));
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
    private CardItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent's parameters: contentLayout from slot 1, descriptionText 3,
        // imageView 2, moreText 4.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (TextView) bindings[3], (ImageView) bindings[2], (TextView) bindings[4]);
        this.cardFrame = (FrameLayout) bindings[0];
        this.cardFrame.setTag(null);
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
