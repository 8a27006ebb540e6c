/*
 * Binds the entries screen layout, which has no data variables, to EntriesScreenBaseBinding. A
 * static map assigns twenty-two view ids to slots 1 to 22, and mapBindings fills a 23-slot array
 * with the root ConstraintLayout in slot 0. The private constructor passes the views up and keeps
 * the root. The binding is then registered on the root view and a rebind is requested; the
 * dirty-flag methods only record and clear that pending pass.
 */
package io.teldatix.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.teldatix.R;
import io.teldatix.view.EntriesView;
import io.teldatix.view.GuideView;
import io.teldatix.view.NavigationBarView;
import io.teldatix.view.ProgressButton;
import io.teldatix.view.StatusBarTintView;
import io.teldatix.view.ToolbarView;

public class EntriesScreenBinding extends EntriesScreenBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        // Slot numbers are indexes into the bindings array read by the private constructor. Adding
        // an id needs a new slot here, a mapBindings count of the highest slot plus one, and a
        // matching cast below.
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.content_anchor, 2);
        viewIds.put(R.id.background, 3);
        viewIds.put(R.id.vertical_space_0, 4);
        viewIds.put(R.id.icon, 5);
        viewIds.put(R.id.vertical_space_1, 6);
        viewIds.put(R.id.title, 7);
        viewIds.put(R.id.vertical_space_2, 8);
        viewIds.put(R.id.content_horizontal_space_0, 9);
        viewIds.put(R.id.content, 10);
        viewIds.put(R.id.content_horizontal_space_1, 11);
        viewIds.put(R.id.vertical_space_3, 12);
        viewIds.put(R.id.card_bottom_guide, 13);
        viewIds.put(R.id.vertical_space_4, 14);
        viewIds.put(R.id.button, 15);
        viewIds.put(R.id.vertical_space_5, 16);
        viewIds.put(R.id.navigation_bar, 17);
        viewIds.put(R.id.status_bar_tint, 18);
        viewIds.put(R.id.mask, 19);
        // R.id.more fills slot 20, which the constructor casts to ImageView and passes as
        // moreImage.
        viewIds.put(R.id.more, 20);
        viewIds.put(R.id.overflown_anchor, 21);
        viewIds.put(R.id.entries, 22);
    }

    /**
     * -1 sets every bit, so a pass is pending from the start; invalidateAll narrows the value to
     * 0x1 and executeBindings clears it to 0.
     */
    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;
    public EntriesScreenBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, includes, viewIds));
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
    private EntriesScreenBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameters, so the slots come out of order: 3
        // for background, 15 button, 13 cardBottomGuide, 10 content, 2 contentAnchor, and so on up
        // to 16 for verticalSpace5.
        super(bindingComponent, root, 0, (View) bindings[3], (ProgressButton) bindings[15], (GuideView) bindings[13], (TextView) bindings[10], (View) bindings[2], (GuideView) bindings[9], (GuideView) bindings[11], (EntriesView) bindings[22], (ImageView) bindings[5], (View) bindings[19], (ImageView) bindings[20], (NavigationBarView) bindings[17], (GuideView) bindings[21], (StatusBarTintView) bindings[18], (TextView) bindings[7], (ToolbarView) bindings[1], (GuideView) bindings[4], (GuideView) bindings[6], (GuideView) bindings[8], (GuideView) bindings[12], (GuideView) bindings[14], (GuideView) bindings[16]);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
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
