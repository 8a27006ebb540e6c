/*
 * Shows a url in a WebView with JavaScript, DOM storage, a database path and the app cache
 * enabled. start puts the url and title into the intent. onCreate finishes at once when the url is
 * empty; otherwise it sets the page title, shows the loading view, builds a WebApiDispatcher
 * around a WebJsBridge and loads the page. The view's client and chrome client are WebErrorClient
 * and WebJsPromptClient, each created with this activity.
 */
package io.teldatix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.teldatix.R;
import io.teldatix.core.BaseActivity;
import io.teldatix.databinding.WebBindingBase;
import io.teldatix.framework.activity.ActivityLauncher;
import io.teldatix.webapi.handlers.WebApiDispatcher;

import java.io.File;

public class WebActivity extends BaseActivity {

    WebBindingBase binding;

    String url;
    WebApiDispatcher apiDispatcher;

    private WebViewClient webViewClient = new WebErrorClient(this);
    private WebChromeClient webChromeClient = new WebJsPromptClient(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.web);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        // finish() does not end the method, so the return keeps the rest of onCreate from running
        // without a url.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        String title = intent.getStringExtra("title");
        // Without a title the toolbar keeps its default, and the page title is logged with an
        // empty string.
        if (!TextUtils.isEmpty(title)) {
            setPageTitle(R.string.title_da__web, title);
            binding.toolbar.setTitle(title);
        } else {
            setPageTitle(R.string.title_da__web, "");
        }

        binding.loading.showLoading();
        // A retry on the loading view runs a WebLoadRunnable.
        binding.loading.setOnRetryListener(new WebLoadRunnable(this));

        // Built before loadUrl starts the first page load.
        apiDispatcher = new WebApiDispatcher(new WebJsBridge(this, this));

        loadUrl(url);
    }

    public static void start(
            ActivityLauncher activityLauncher,
            Integer requestCode,
            String url,
            String title
    ) {
        Intent intent = new Intent(activityLauncher.getContext(), WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);

        activityLauncher.launchActivity(intent, requestCode);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadUrl(String url) {
        WebView webView = binding.web;

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setBuiltInZoomControls(false);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setDomStorageEnabled(true);

        // getDir creates the directory if it is missing.
        String dir = asBaseActivity().getDir("webview", MODE_PRIVATE).getPath();

        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath(dir);

        webView.getSettings().setAllowFileAccess(true);

        // Local files may be loaded, but pages loaded from file URLs are not given access to
        // content from any origin.
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // enable the file cache
        int cacheSize = 8 * 1024 * 1024;
        File cacheDirectory = asBaseActivity().getCacheDir();

        String appCachePath = null;
        // When getCacheDir gives null, no cache path is set, but the size, cache mode and enable
        // flag are still applied.
        if (cacheDirectory != null) {
            appCachePath = cacheDirectory.getAbsolutePath();
        }

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        if (appCachePath != null) {
            webView.getSettings().setAppCachePath(appCachePath);
        }
        webView.getSettings().setAppCacheMaxSize(cacheSize);
        webView.getSettings().setAppCacheEnabled(true);

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);

        // The page loads only after every setting and both clients are in place, so the first
        // request already uses them.
        webView.loadUrl(url);
    }
}
