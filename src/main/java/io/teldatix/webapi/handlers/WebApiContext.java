/*
 * Bridges handlers to the hosting activity. It supplies the application context, the package
 * manager, activity launching and permission prompts, and leaves the page-facing operations
 * (title, loading indicator, result delivery) to subclasses. reportResult is the path by which
 * asynchronous work such as downloads, copies and unzips answers the page under its callback id.
 */
package io.teldatix.webapi.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import io.teldatix.util.PermissionUtils;
import io.teldatix.core.BaseActivity;
import io.teldatix.framework.activity.ActivityLauncher;

/**
 * WebApiHandler上下文。标记调用WebApiHandler的对象。
 */
public abstract class WebApiContext implements ActivityLauncher {
    private BaseActivity activity;

    public WebApiContext(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the activity's application context, not the activity itself; getContext is the
     * method that returns the activity.
     */
    public Context getAppContext() {
        return activity.getApplicationContext();
    }


    public abstract void setTitle(String title);

    public abstract void hideLoading();

    /**
     * Called from AsyncTask completions and downloader callbacks. The callback id tells the page
     * which earlier request the result answers.
     */
    public abstract void reportResult(String callbackId, WebApiResult result);

    /**
     * launchActivity also routes here, so overriding this method changes both launch paths. The
     * dispatcher always passes a null requestCode.
     */
    public void startActivityInternal(Intent intent, Integer requestCode) {
        activity.launchActivity(intent, requestCode);
    }

    public PackageManager getPackageManager() {
        return activity.getPackageManager();
    }

    @Override
    public void launchActivity(Intent intent, Integer requestCode) {
        startActivityInternal(intent, requestCode);
    }

    @Override
    public Context getContext() {
        return activity;
    }


    /**
     * 申请权限。
     *
     * @param permissions 权限列表。
     * @param callback    处理回调。
     * @param message     权限请求消息文本。
     * @param acceptText  同意按钮文本。
     * @param denyText    拒绝按钮文本。
     */
    public void requestPermissions(String[] permissions, PermissionUtils.PermissionCallback callback,
                                   int message, int acceptText, int denyText) {
        // The message and both button texts are string resource ids, not literal text.
        PermissionUtils.requestPermissionsWithRes(activity, permissions, callback, message, acceptText, denyText);
    }
}
