/*
 * Holds the main activity layout's seven views, including the root typed as ConstraintLayout, as
 * public final fields assigned once in the constructor. ActivityMainBinding fills them from casts
 * of its bindings array.
 */
package io.teldatix.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import io.teldatix.view.EntriesView;
import io.teldatix.view.GuideView;
import io.teldatix.view.StatusBarTintView;

public abstract class ActivityMainBindingBase extends ViewDataBinding {

    /**
     * root goes to ViewDataBinding as a plain View; root_ is the root typed as ConstraintLayout
     * and stored in the root field, which must be non-null because ActivityMainBinding calls
     * setTag on it.
     */
    protected ActivityMainBindingBase(Object bindingComponent, View root,
        int localFieldCount, FrameLayout content, EntriesView entries,
        View mask, ImageView more, GuideView overflownAnchor,
        ConstraintLayout root_, StatusBarTintView statusBarTint) {
        super(bindingComponent, root, localFieldCount);
        this.content = content;
        this.entries = entries;
        this.mask = mask;
        this.more = more;
        this.overflownAnchor = overflownAnchor;
        this.root = root_;
        this.statusBarTint = statusBarTint;
    }
    public final FrameLayout content;
    public final EntriesView entries;
    public final View mask;
    public final ImageView more;
    public final GuideView overflownAnchor;
    public final ConstraintLayout root;
    public final StatusBarTintView statusBarTint;
}
