/*
 * Requests Android runtime permissions and turns the outcome into callbacks. A request takes one
 * of three paths. It can show a rationale dialog, whose confirm button leads on to
 * RequestPermissionActivity through PermissionRequestListener and whose cancel button calls
 * onCancel through CancelClickListener. It can go to that activity directly. Or, when
 * AndroidVersion.isAtLeastMarshmallow() is false, it reports every permission as granted at once.
 * SimplePermissionCallback sorts a result map into all granted, partly denied or all denied.
 */
package io.teldatix.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import io.teldatix.framework.activity.RequestPermissionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 运行权限
 */
public class PermissionUtils {


    /**
     * 请求权限(通过资源id)
     *
     * @param activity      activity
     * @param permissions   权限数组
     * @param callback      请求结果处理
     * @param titleRes      请求权限时的提示标题资源id
     * @param confirmRes    请求权限时的提交资源id
     * @param cancelRes     请求权限时的取消资源id
     */
    public static void requestPermissionsWithRes(Activity activity, String[] permissions, PermissionCallback callback, int titleRes, int confirmRes, int cancelRes) {
        // Resolves the three string resources on the activity, then passes the texts on unchanged.
        String titleStr = activity.getString(titleRes);
        String confirmStr = activity.getString(confirmRes);
        String cancelStr = activity.getString(cancelRes);
        requestPermissionsWithText(activity, permissions, callback, titleStr, confirmStr, cancelStr);
    }

    /**
     * 请求权限(通过资源字符串)
     *
     * @param activity      activity
     * @param permissions   权限数组
     * @param callback      请求结果处理
     * @param title         请求权限时的提示标题
     * @param confirm       请求权限时的提交提示
     * @param cancel        请求权限时的取消提示
     */
    public static void requestPermissionsWithText(Activity activity, String[] permissions, PermissionCallback callback, String title, String confirm, String cancel) {
        boolean isShowMessage = false;

        // The first permission for which shouldShowRequestPermissionRationale returns true shows one dialog covering the whole
        // array and ends the loop. Later permissions are not checked.
        for (String permission : permissions) {
            if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);

                // The title text is shown as the dialog's message.
                builder.setMessage(title);
                builder.setPositiveButton(confirm, new PermissionRequestListener(activity, permissions, callback));
                builder.setNegativeButton(cancel, new CancelClickListener(callback));
                // The dialog is not cancelable, so it closes only through one of its two buttons,
                // and each close reaches one of the two listeners.
                builder.setCancelable(false);
                builder.show();

                isShowMessage = true;
                break;
            }
        }

        if (!isShowMessage) {
            if (AndroidVersion.isAtLeastMarshmallow()) {
                RequestPermissionActivity.start(activity, permissions, callback);
            } else {
                // Below Marshmallow nothing is checked: each requested permission is put in the
                // map as PERMISSION_GRANTED. An empty array gives an empty map.
                Map<String, Integer> result = new HashMap<>();
                for (String permission : permissions) {
                    result.put(permission, PackageManager.PERMISSION_GRANTED);
                }

                callback.onResult(result);
            }
        }
    }

    /**
     * 请求结果处理抽象类方法
     */
    public abstract static class SimplePermissionCallback implements PermissionCallback {
        @Override
        public void onResult(Map<String, Integer> result) {
            ArrayList<String> deniedPermissions = new ArrayList<>(result.size());
            for (String permission : result.keySet()) {
                if (result.get(permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }

            // This test comes before the all-granted test, so an empty result map reaches
            // onAllDenied. Example: three permissions with one denied give a list of one and a
            // call to onPartiallyDenied.
            if (deniedPermissions.size() == result.size()) {
                onAllDenied();
            } else if (deniedPermissions.size() == 0) {
                onAllGranted();
            } else {
                onPartiallyDenied(deniedPermissions);
            }
        }

        @Override
        public void onCancel() {
            // Closing through the cancel button is handled as if every permission was denied.
            onAllDenied();
        }

        public abstract void onAllGranted();

        public abstract void onPartiallyDenied(ArrayList<String> deniedPermissions);

        public abstract void onAllDenied();
    }

    /**
     * 请求结果处理接口
     */
    public interface PermissionCallback extends RequestPermissionActivity.ResultCallback {
        /**
         * Called instead of a result when the user cancels the rationale dialog.
         */
        void onCancel();
    }
}
