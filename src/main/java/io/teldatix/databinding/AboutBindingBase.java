/*
 * Holds the about layout's six views as public final fields, assigned once in the constructor from
 * the casts AboutBinding performs. localFieldCount goes to ViewDataBinding unchanged, and
 * AboutBinding passes 0.
 */
package io.teldatix.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import io.teldatix.view.GuideView;
import io.teldatix.view.NavigationBarView;
import io.teldatix.view.ProgressButton;
import io.teldatix.view.ToolbarView;

public abstract class AboutBindingBase extends ViewDataBinding {

    /**
     * The argument order must match the casts in AboutBinding's private constructor; swapping the
     * two TextView arguments would still compile yet give aboutText and updateResult each other's
     * views.
     */
    protected AboutBindingBase(Object bindingComponent, View root,
        int localFieldCount, TextView aboutText, GuideView anchor,
        NavigationBarView navigationBar, ToolbarView toolbar,
        ProgressButton updateCheck, TextView updateResult) {
        super(bindingComponent, root, localFieldCount);
        this.aboutText = aboutText;
        this.anchor = anchor;
        this.navigationBar = navigationBar;
        this.toolbar = toolbar;
        this.updateCheck = updateCheck;
        this.updateResult = updateResult;
    }
    public final TextView aboutText;
    public final GuideView anchor;
    public final NavigationBarView navigationBar;
    public final ToolbarView toolbar;
    public final ProgressButton updateCheck;
    public final TextView updateResult;
}
