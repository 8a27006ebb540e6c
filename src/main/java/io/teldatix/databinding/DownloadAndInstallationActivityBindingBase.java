/*
 * Holds four views, a container frame, a placeholder, a navigation bar and a toolbar, as public
 * final fields set once in the constructor. The constructor forwards bindingComponent, root and
 * localFieldCount to ViewDataBinding before assigning the fields, so a subclass must supply all
 * four views in this parameter order.
 */
package io.teldatix.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;

import io.teldatix.view.NavigationBarView;
import io.teldatix.view.ToolbarView;

public abstract class DownloadAndInstallationActivityBindingBase extends ViewDataBinding {

    protected DownloadAndInstallationActivityBindingBase(Object bindingComponent,
        View root, int localFieldCount, FrameLayout container, View placeholder,
        NavigationBarView navigationBar, ToolbarView toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.placeholder = placeholder;
        this.navigationBar = navigationBar;
        this.toolbar = toolbar;
    }
    public final FrameLayout container;
    public final View placeholder;
    public final NavigationBarView navigationBar;
    public final ToolbarView toolbar;
}
