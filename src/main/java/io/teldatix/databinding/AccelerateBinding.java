/*
 * Binds the accelerate layout, whose root is a DrawerLayout, to twenty views with ids. mapBindings
 * fills a 21-slot array using the id table below. The private constructor casts each slot and
 * passes them to AccelerateBindingBase in that class's parameter order, and the root is then taken
 * from the base's public root field. With no variables, a binding pass only clears the dirty flag.
 */
package io.teldatix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.teldatix.R;
import io.teldatix.view.AccelerateTimeView;
import io.teldatix.view.GuideView;
import io.teldatix.view.NavigationBarView;
import io.teldatix.view.ToolbarView;

public class AccelerateBinding extends AccelerateBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts.
        sIncludes = null;
        // Ids use slots 1 to 20, leaving slot 0 for the root; the size 21 passed to mapBindings
        // must stay one more than the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.content_anchor, 2);
        sViewsWithIds.put(R.id.google_play, 3);
        sViewsWithIds.put(R.id.open_google_play, 4);
        sViewsWithIds.put(R.id.vertical_space_0, 5);
        sViewsWithIds.put(R.id.timer, 6);
        sViewsWithIds.put(R.id.vertical_space_1, 7);
        sViewsWithIds.put(R.id.play_pause, 8);
        sViewsWithIds.put(R.id.vertical_space_2, 9);
        sViewsWithIds.put(R.id.fake_snackbar, 10);
        sViewsWithIds.put(R.id.fake_snackbar_text, 11);
        sViewsWithIds.put(R.id.fake_snackbar_button, 12);
        sViewsWithIds.put(R.id.navigation_bar_tint, 13);
        sViewsWithIds.put(R.id.drawer, 14);
        sViewsWithIds.put(R.id.drawer_background, 15);
        sViewsWithIds.put(R.id.about, 16);
        sViewsWithIds.put(R.id.feedback, 17);
        sViewsWithIds.put(R.id.fix_it, 18);
        sViewsWithIds.put(R.id.uninstall, 19);
        sViewsWithIds.put(R.id.drawer_navigation_placeholder, 20);
    }

    public AccelerateBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private AccelerateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow AccelerateBindingBase's parameter order, not slot order: slot 16 (id
        // about) goes first, and slot 0, the DrawerLayout root, goes fifth as root_.
        super(bindingComponent, root, 0
            , (TextView) bindings[16]
            , (GuideView) bindings[2]
            , (LinearLayout) bindings[14]
            , (ImageView) bindings[15]
            , (DrawerLayout) bindings[0]
            , (View) bindings[20]
            , (FrameLayout) bindings[10]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (FrameLayout) bindings[3]
            , (NavigationBarView) bindings[13]
            , (TextView) bindings[4]
            , (FloatingActionButton) bindings[8]
            , (AccelerateTimeView) bindings[6]
            , (ToolbarView) bindings[1]
            , (TextView) bindings[19]
            , (GuideView) bindings[5]
            , (GuideView) bindings[7]
            , (GuideView) bindings[9]
            );
        // root here is the base class's public DrawerLayout field, set from slot 0; its layout tag
        // is cleared and setRootTag records this binding on the view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the single flag that marks a pending rebind.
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
            // The flag is cleared under the lock that invalidateAll uses, so hasPendingBindings
            // reports false once this pass runs.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Returning false tells the caller that no variable with this id was accepted, whatever the
     * id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    /**
     * The constructor registers 0 local fields, so nothing is observed and every call returns
     * false without a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
