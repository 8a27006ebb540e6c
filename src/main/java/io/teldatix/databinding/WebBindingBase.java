/*
 * Holds the web layout's anchor, loading view, navigation bar, toolbar and WebView as public final
 * fields, set once in the constructor after ViewDataBinding's own setup.
 */
package io.teldatix.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.webkit.WebView;

import io.teldatix.view.GuideView;
import io.teldatix.view.LoadingView;
import io.teldatix.view.NavigationBarView;
import io.teldatix.view.ToolbarView;

public abstract class WebBindingBase extends ViewDataBinding {

    /**
     * WebBinding's casts must list the views in this parameter order; a slot index that points at
     * a view of another class throws ClassCastException during construction.
     */
    protected WebBindingBase(Object bindingComponent, View root,
        int localFieldCount, GuideView anchor, LoadingView loading,
        NavigationBarView navigationBar, ToolbarView toolbar, WebView web) {
        super(bindingComponent, root, localFieldCount);
        this.anchor = anchor;
        this.loading = loading;
        this.navigationBar = navigationBar;
        this.toolbar = toolbar;
        this.web = web;
    }
    public final GuideView anchor;
    public final LoadingView loading;
    public final NavigationBarView navigationBar;
    public final ToolbarView toolbar;
    public final WebView web;
}
