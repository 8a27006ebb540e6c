/*
 * Routes named web API calls from the page to handlers and holds the static operations they use. A
 * dispatcher instance owns a host and a map from API name to handler, built in the constructor.
 * dispatch looks the name up, answers probe-only calls without running the handler, and turns
 * parameter errors into Bad Request. Operations that touch storage run only after a permission
 * prompt; downloads, copies and unzips answer OK at once and report their real outcome later
 * through the host's reportResult under a callback id. The parameter helpers read string and
 * boolean values from a JSON object and raise ParamException when its shape is wrong.
 */
package io.teldatix.webapi.handlers;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.teldatix.R;
import io.teldatix.activity.MainActivity;
import io.teldatix.util.AndroidVersion;
import io.teldatix.util.CallerLog;
import io.teldatix.util.Capabilities;
import io.teldatix.util.JsonUtils;
import io.teldatix.config.Config;
import io.teldatix.downloader.DownloadTask;
import io.teldatix.downloader.DownloaderManager;
import io.teldatix.g.crash.CrashReport;
import io.teldatix.support.ApkInstaller;
import io.teldatix.support.DeviceId;
import io.teldatix.support.Logger;
import io.teldatix.support.RootUtils;
import io.teldatix.webapi.handlers.request.PackageListRequest;
import io.teldatix.webapi.handlers.result.InstalledPackagesResult;
import io.teldatix.webapi.handlers.result.PackageDetails;
import io.teldatix.webapi.handlers.result.RootCheckResult;
import io.teldatix.webapi.handlers.result.SystemInfoResult;
import io.teldatix.download.PackageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class WebApiDispatcher {
    /**
     * The host passed to every handler call. In this class it is assigned only in the constructor.
     */
    private io.teldatix.webapi.handlers.WebApiContext host;
    /**
     * Keyed by the api string of a request. It is filled once in the constructor, and dispatch
     * only reads it afterwards.
     */
    private HashMap<String, io.teldatix.webapi.handlers.WebApiHandler> handlers = new HashMap<>();

    public WebApiDispatcher(io.teldatix.webapi.handlers.WebApiContext host) {
        this.host = host;
        registerHandlers(handlers);
    }

    /**
     * Starts a package through its default launch intent when className is null or empty, or
     * through an explicit component otherwise. Example: ("com.example", null) asks PackageManager
     * for the launch intent and errors if there is none or it resolves to no activity.
     * ("com.example", "com.example.Main") builds the component intent and checks that it resolves
     * before starting it.
     */
    static WebApiResult launchApp(String packageName, String className, io.teldatix.webapi.handlers.WebApiContext host) {
        if (TextUtils.isEmpty(className)) {
            Intent intent = host.getPackageManager().getLaunchIntentForPackage(packageName);
            // Both checks are needed: a package without a launch intent yields null, and a
            // returned intent may still resolve to no activity.
            if (intent == null || intent.resolveActivity(host.getPackageManager()) == null) {
                CallerLog.logError("unable to launch " + packageName);
                return io.teldatix.webapi.handlers.WebApiResult.errorFromResource(R.string.web_api__error_launch_target_app_not_found);
            }
            host.startActivityInternal(intent, null);
            return io.teldatix.webapi.handlers.WebApiResult.ok();
        }

        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        if (intent.resolveActivity(host.getPackageManager()) == null) {
            return io.teldatix.webapi.handlers.WebApiResult.errorFromResource(R.string.web_api__error_launch_target_app_not_found);
        }

        // Resolution was checked just above, but starting can still throw
        // ActivityNotFoundException. The exception is reported and mapped to the same not-found
        // error.
        try {
            host.startActivityInternal(intent, null);
            return io.teldatix.webapi.handlers.WebApiResult.ok();
        } catch (ActivityNotFoundException noActivityEx) {
            CrashReport.report(noActivityEx);
            return io.teldatix.webapi.handlers.WebApiResult.errorFromResource(R.string.web_api__error_launch_target_app_not_found);
        }
    }


    /**
     * Opens the store page for packageName through a market details URI, pinned to storePackage
     * when one is given. If the pinned store cannot resolve or start the intent, the method calls
     * itself once with no store, so any app that handles market links is tried. The second call
     * has storeSet false and cannot recurse again. Example: ("com.example", "com.store") is
     * unresolvable, so openMarket("com.example", null) runs and errors if that is still
     * unresolved.
     */
    static WebApiResult openMarket(String packageName, String storePackage, io.teldatix.webapi.handlers.WebApiContext host) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        boolean storeSet = false;
        if (!TextUtils.isEmpty(storePackage)) {
            intent.setPackage(storePackage);
            storeSet = true;
        }
        intent.setData(Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(host.getPackageManager()) == null) {
            // Retry with any store when the requested one is unavailable.
            if (storeSet) {
                return openMarket(packageName, null, host);
            }

            return io.teldatix.webapi.handlers.WebApiResult
                    .errorFromResource(R.string.web_api__error_launch_target_app_not_found);
        }

        try {
            host.startActivityInternal(intent, null);
            return io.teldatix.webapi.handlers.WebApiResult.ok();
        } catch (ActivityNotFoundException ex) {
            CrashReport.report(ex);
            // Same fallback as the resolve check above, applied when the pinned store fails at
            // start time; without a pinned store the failure is final.
            if (storeSet) {
                return openMarket(packageName, null, host);
            } else {
                return io.teldatix.webapi.handlers.WebApiResult.errorFromResource(R.string.web_api__error_launch_target_app_not_found);
            }
        }
    }

    /**
     * The order of checks matters. An unknown name gives Not Found even for probe-only calls. A
     * known name with checkOnly answers OK without touching params, so a probe never fails on bad
     * parameters. Only ParamException is caught; any other exception from a handler propagates to
     * the caller. Example: ("title", false, {"title": 5}) makes requireString see null, which
     * throws ParamException and gives Bad Request.
     */
    public WebApiResult dispatch(String api, boolean checkOnly, JsonElement params) {
        // Logs the name, the flag and the raw params before any lookup, so unknown names are
        // logged too.
        Logger.debug(api);
        Logger.debug("" + checkOnly);
        Logger.debug(params + "");
        io.teldatix.webapi.handlers.WebApiHandler handler = handlers.get(api);
        if (handler == null) {
            return WebApiResult.notFound();
        }

        if (checkOnly) {
            return WebApiResult.ok();
        }

        try {
            return handler.handle(params, host);
        } catch (io.teldatix.webapi.handlers.ParamException ex) {
            CrashReport.report(ex);
            return WebApiResult.badRequest();
        }
    }


    /**
     * Starts a CallbackTask with the app context, host and callback id and answers OK straight
     * away, without waiting for the task.
     */
    static WebApiResult startRootUninstall(String callbackId, io.teldatix.webapi.handlers.WebApiContext host) {
        (new io.teldatix.webapi.handlers.CallbackTask(host.getAppContext(), host, callbackId)).execute();
        return WebApiResult.ok();
    }

    /**
     * Binds each API name to a new handler instance. Every key here is distinct, and a repeated
     * key would replace the earlier handler. Names sent by the page must match these strings
     * exactly, slashes included.
     */
    private static void registerHandlers(HashMap<String, io.teldatix.webapi.handlers.WebApiHandler> handlers) {
        handlers.put("launch/app", new io.teldatix.webapi.handlers.LaunchAppHandler());
        handlers.put("launch/store", new io.teldatix.webapi.handlers.StoreLaunchHandler());
        handlers.put("launch/settings", new io.teldatix.webapi.handlers.SettingsLaunchHandler());
        handlers.put("device/rooted", new io.teldatix.webapi.handlers.RootCheckHandler());
        handlers.put("uninstall/non-root", new io.teldatix.webapi.handlers.NonRootUninstallHandler());
        handlers.put("uninstall/root", new io.teldatix.webapi.handlers.RootUninstallHandler());
        handlers.put("install/root", new io.teldatix.webapi.handlers.RootInstallHandler());
        handlers.put("install/non-root", new io.teldatix.webapi.handlers.NonRootInstallHandler());
        handlers.put("title", new io.teldatix.webapi.handlers.TitleHandler());
        handlers.put("loading/hide", new io.teldatix.webapi.handlers.LoadingHideHandler());
        handlers.put("launch/miui/doze/self", new io.teldatix.webapi.handlers.MiuiDozeHandler());
        handlers.put("launch/self/feedback", new io.teldatix.webapi.handlers.OpenFeedbackHandler());

        handlers.put("install/status", new io.teldatix.webapi.handlers.DefaultResultHandler());

        handlers.put("install/root/permissions", new io.teldatix.webapi.handlers.RegisterCallbackHandler());
        handlers.put("install/root/packages", new io.teldatix.webapi.handlers.SecondaryHandler());
        handlers.put("install/non-root/packages", new io.teldatix.webapi.handlers.SimpleCommandHandler());
        handlers.put("toast", new io.teldatix.webapi.handlers.ToastHandler());

        handlers.put("schedule/accelerator/permissions",
                new io.teldatix.webapi.handlers.GetStatusHandler());
        handlers.put("install/automate", new io.teldatix.webapi.handlers.SetEnabledHandler());
        handlers.put("install/page/finish",
                new io.teldatix.webapi.handlers.SetMentionGooglePlayHandler());

        handlers.put("download", new io.teldatix.webapi.handlers.OpenUrlHandler());
        handlers.put("unzip", new io.teldatix.webapi.handlers.ZipExtractHandler());
        handlers.put("copy", new io.teldatix.webapi.handlers.CopyFileHandler());
        handlers.put("info", new io.teldatix.webapi.handlers.GetDirectoryHandler());
        handlers.put("install/apk", new io.teldatix.webapi.handlers.GetPathHandler());
        handlers.put("app", new io.teldatix.webapi.handlers.AppInfoHandler());
    }


    /**
     * Stricter form of getStringParam: it rejects a missing or non-string value (null) and also an
     * empty string, throwing ParamException that names the key. Example: {"package": ""} and
     * {"package": 5} both fail, while {"package": "a.b"} returns "a.b".
     */
    static String requireString(JsonElement params, String key) throws
            io.teldatix.webapi.handlers.ParamException {
        String value = getStringParam(params, key);
        if (TextUtils.isEmpty(value)) {
            throw new io.teldatix.webapi.handlers.ParamException(key + " have empty value");
        }
        return value;
    }

    /**
     * Returns the value only when it is a JSON string. A missing key, or a number or boolean under
     * the key, gives null rather than an error. It still throws when params is null or not an
     * object, or when the key holds an object, an array or JSON null.
     */
    static String getStringParam(JsonElement params, String key) throws
            io.teldatix.webapi.handlers.ParamException {
        JsonPrimitive primitive = getPrimitive(params, key);
        if (primitive != null && primitive.isString()) {
            return primitive.getAsString();
        }
        return null;
    }

    /**
     * Returns the JSON boolean under key. It returns defaultValue when the key is missing or holds
     * another primitive, so the string "true" also yields defaultValue. Structural problems still
     * throw, as in getPrimitive.
     */
    static boolean getBooleanParam(JsonElement params, String key, boolean defaultValue) throws
            io.teldatix.webapi.handlers.ParamException {
        JsonPrimitive primitive = getPrimitive(params, key);
        if (primitive != null && primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        return defaultValue;
    }

    /**
     * Shared by the parameter readers. Null or non-object params throw ParamException, and a
     * missing key returns null. A key whose value is an object, an array or JSON null fails Gson's
     * cast to JsonPrimitive and also throws. Both caught runtime exceptions go to the crash report
     * before being rethrown as ParamException, which dispatch turns into Bad Request.
     */
    private static JsonPrimitive getPrimitive(JsonElement params, String key) throws
            io.teldatix.webapi.handlers.ParamException {

        if (params == null) {
            throw new io.teldatix.webapi.handlers.ParamException("param is null");
        }

        JsonObject object;
        try {
            // Gson throws IllegalStateException here when params is an array or a primitive
            // instead of an object.
            object = params.getAsJsonObject();
        } catch (IllegalStateException ex) {
            CrashReport.report(ex);
            throw new io.teldatix.webapi.handlers.ParamException("params is not an object");
        }

        try {
            return object.getAsJsonPrimitive(key);
        } catch (ClassCastException ex) {
            CrashReport.report(ex);
            throw new io.teldatix.webapi.handlers.ParamException(key + " doesn't have a primitive value");
        }
    }


    /**
     * Opens the system application-details screen for packageName using a "package:" URI. An
     * unresolvable intent and a failure at start time both give the not-found error.
     */
    static WebApiResult openAppSettings(String packageName, io.teldatix.webapi.handlers.WebApiContext host) {

        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", packageName, null));
        if (intent.resolveActivity(host.getPackageManager()) == null) {
            return io.teldatix.webapi.handlers.WebApiResult
                    .errorFromResource(R.string.web_api__error_launch_target_app_not_found);
        }

        try {
            host.startActivityInternal(intent, null);
            return io.teldatix.webapi.handlers.WebApiResult.ok();
        } catch (ActivityNotFoundException ex) {
            CrashReport.report(ex);
            return io.teldatix.webapi.handlers.WebApiResult
                    .errorFromResource(R.string.web_api__error_launch_target_app_not_found);
        }
    }


    /**
     * Opens a fixed power-keeper settings component with this package as an extra. Every path
     * answers OK: the version check, an existing exemption and a missing component each return
     * early without an error.
     */
    static WebApiResult requestBatteryWhitelist(String packageName, io.teldatix.webapi.handlers.WebApiContext host) {

        // isIgnoringBatteryOptimizations exists only from API 23, so this version check has to
        // come before that call.
        if (!AndroidVersion.isAtLeastMarshmallow()) {
            return WebApiResult.ok();
        }

        PowerManager pm = (PowerManager) host.getAppContext().getSystemService(Context.POWER_SERVICE);
        if (pm.isIgnoringBatteryOptimizations(packageName)) {
            return WebApiResult.ok();
        }

        // The package name and a fixed hint text are passed as extras to the settings screen.
        Intent intent = new Intent();
        intent.setClassName("com.miui.powerkeeper",
                "com.miui.powerkeeper.ui.HiddenAppsConfigActivity")
                .putExtra("package_name", packageName)
                .putExtra("package_label", "请修改后台配置为\"无限制\"");
        // The explicit component resolves only on devices that have that package. Elsewhere the
        // method returns OK without launching anything.
        if (host.getPackageManager().resolveActivity(intent,
                PackageManager.SKIP_CURRENT_PROFILE) == null) {
            return WebApiResult.ok();
        }

        host.startActivityInternal(intent, null);
        return WebApiResult.ok();
    }


    /**
     * Builds a PackageDetails whose code is OK whether or not the package exists. When
     * PackageManager does not know the name, installed is false and no other fields are set. For
     * an installed package it fills in the installer, the install and update times and the
     * version; for an enabled one it also sets the system flag and the label.
     */
    static PackageDetails getPackageInfo(String packageName, io.teldatix.webapi.handlers.WebApiContext host) {

        PackageManager pm = host.getPackageManager();
        PackageDetails result = new PackageDetails();
        result.code = "OK";
        result.packageName = packageName;

        PackageInfo info;
        try {
            info = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException exAppNotFound) {
            result.installed = false;
            return result;
        }

        result.installed = true;
        result.installerPackage = pm.getInstallerPackageName(packageName);
        result.firstInstallTime = info.firstInstallTime;
        result.updateTime = info.lastUpdateTime;
        result.versionCode = info.versionCode;
        result.versionName = info.versionName;

        // 如果应用被暂时禁用，部分信息无法获取。
        result.enabled = info.applicationInfo != null && info.applicationInfo.enabled;

        if (result.enabled) {
            // Either the system flag or the updated-system flag marks the app as system, so an
            // updated preinstalled app still reports system.
            result.system = ((info.applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM |
                    ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0);

            result.label = info.applicationInfo.loadLabel(pm).toString();
        }

        return result;
    }


    /**
     * Wraps RootUtils.isRooted in a RootCheckResult; the host is not needed.
     */
    static WebApiResult getRootStatus() {
        return RootCheckResult.create(RootUtils.isRooted());
    }


    /**
     * Starts MainActivity with value 2, the same value openNonRootInstallPackages uses, and
     * answers OK without waiting.
     */
    static WebApiResult openInstallNonRoot(io.teldatix.webapi.handlers.WebApiContext host) {
        host.startActivityInternal(MainActivity.createIntent(host.getAppContext(), 2), null);
        return io.teldatix.webapi.handlers.WebApiResult.ok();
    }


    /**
     * First calls PackageUtils.removeUnwantedPackages. When that returns true, the method answers
     * Unsatisfied with no message and does not open MainActivity. Otherwise it starts MainActivity
     * with value 1, the value shared with openRootInstallPackages.
     */
    static WebApiResult openInstallRoot(io.teldatix.webapi.handlers.WebApiContext host) {
        boolean uninstallRequested = PackageUtils.removeUnwantedPackages();
        if (uninstallRequested) {
            return WebApiResult.unsatisfied(null);
        }
        host.startActivityInternal(MainActivity.createIntent(host.getAppContext(), 1), null);
        return io.teldatix.webapi.handlers.WebApiResult.ok();
    }


    /**
     * Parses params into a PackageListRequest and starts MainActivity with value 1 and the
     * requested packages. Null params, a failed parse or a request that fails isValid all throw
     * ParamException, which dispatch maps to Bad Request.
     */
    static WebApiResult openRootInstallPackages(JsonElement params,
                                                io.teldatix.webapi.handlers.WebApiContext host)
            throws io.teldatix.webapi.handlers.ParamException {
        if (params == null) {
            throw new io.teldatix.webapi.handlers.ParamException("params should not be null");
        }
        PackageListRequest request = JsonUtils.fromJsonElement(params, PackageListRequest.class);
        if (request == null || !request.isValid()) {
            throw new io.teldatix.webapi.handlers.ParamException("params invalid");
        }
        host.startActivityInternal(
                MainActivity.createIntent(host.getAppContext(), 1, request.packages), null);
        return io.teldatix.webapi.handlers.WebApiResult.ok();
    }


    /**
     * Runs the same checks as openRootInstallPackages, but starts MainActivity with value 2 and
     * the package list.
     */
    static WebApiResult openNonRootInstallPackages(JsonElement params,
                                                   io.teldatix.webapi.handlers.WebApiContext host)
            throws io.teldatix.webapi.handlers.ParamException {
        if (params == null) {
            throw new io.teldatix.webapi.handlers.ParamException("params should not be null");
        }
        PackageListRequest request = JsonUtils.fromJsonElement(params, PackageListRequest.class);
        if (request == null || !request.isValid()) {
            throw new io.teldatix.webapi.handlers.ParamException("params invalid");
        }
        host.startActivityInternal(
                MainActivity.createIntent(host.getAppContext(), 2, request.packages), null);
        return io.teldatix.webapi.handlers.WebApiResult.ok();
    }


    /**
     * Answers OK as soon as the permission prompt is requested. The download and its progress,
     * completion or failure are reported later under callbackId. A refusal reports a failed
     * DownloadResult for the URL rather than a plain error.
     */
    static WebApiResult startDownload(String url, String callbackId,
                                          io.teldatix.webapi.handlers.WebApiContext host) {
        requestStoragePermission(callbackId, host,
                new io.teldatix.webapi.handlers.DownloadRunnable(url, callbackId, host),
                new io.teldatix.webapi.handlers.DeniedReportRunnable(host, callbackId, url)
        );
        return io.teldatix.webapi.handlers.WebApiResult.ok();
    }


    /**
     * Sets the Config flag for running permissions on the accelerator; this call only ever sets it
     * to true.
     */
    static WebApiResult schedulePermissionsOnAccelerator() {
        Config.setPermissionsRunOnAccelerator(true);
        return io.teldatix.webapi.handlers.WebApiResult.ok();
    }


    /**
     * Starts an AltCallbackTask with the app context, host and callback id and answers OK without
     * waiting for it.
     */
    static WebApiResult requestRootAccess(String callbackId,
                                   io.teldatix.webapi.handlers.WebApiContext host) {
        (new io.teldatix.webapi.handlers.AltCallbackTask(host.getAppContext(), host, callbackId)).execute();
        return WebApiResult.ok();
    }

    /**
     * Passes the path to ApkInstaller and answers OK at once, so the result does not show whether
     * an installation happened.
     */
    static WebApiResult installApk(String apkPath,
                                       io.teldatix.webapi.handlers.WebApiContext host) {
        ApkInstaller.installApk(host.getAppContext(), apkPath);
        return io.teldatix.webapi.handlers.WebApiResult.ok();
    }

    /**
     * Runs the unzip only after storage permission is granted. With no denied action, a refusal
     * becomes a permission-denied error on callbackId. The immediate OK means only that the
     * request was accepted.
     */
    static WebApiResult unzipFile(String zipPath, String targetPath,
                                  String callbackId, io.teldatix.webapi.handlers.WebApiContext host) {
        requestStoragePermission(callbackId, host,
                new io.teldatix.webapi.handlers.UnzipRunnable(zipPath, targetPath, host, callbackId),
                null
        );
        return io.teldatix.webapi.handlers.WebApiResult.ok();
    }

    /**
     * Uses the same permission flow as unzipFile, running a CopyRunnable when permission is
     * granted.
     */
    static WebApiResult startCopy(String sourcePath, String targetPath,
                                  String callbackId, io.teldatix.webapi.handlers.WebApiContext host) {
        requestStoragePermission(callbackId, host,
                new io.teldatix.webapi.handlers.CopyRunnable(sourcePath, targetPath, host, callbackId),
                null
        );
        return io.teldatix.webapi.handlers.WebApiResult.ok();

    }


    /**
     * Gathers app, device, ROM and screen details into a SystemInfoResult. The app section
     * combines fixed values with the device UUID and the default locale.
     */
    static WebApiResult getDeviceInfo(io.teldatix.webapi.handlers.WebApiContext host) {
        Context appContext = host.getAppContext();
        return SystemInfoResult.create(
                SystemInfoResult.AppInfo.create(23, DeviceId.getOrCreateUuid(),
                        Locale.getDefault().toString(), "2.3.0107"),
                SystemInfoResult.DeviceInfo.create(Build.BRAND, Build.MANUFACTURER,
                        Build.MODEL, Build.PRODUCT),
                SystemInfoResult.RomInfo.create(Build.FINGERPRINT, Build.ID, Build.DISPLAY,
                        Build.VERSION.SDK_INT),
                SystemInfoResult.ScreenInfo.create((int) (Capabilities.getDensityDpi(appContext) + 0.5f),
                        "" + Capabilities.getScreenWidth(appContext) + "x" + Capabilities.getScreenHeight(appContext),
                        Capabilities.getDensity(appContext))
        );
    }


    /**
     * The removal's return value is ignored here, unlike in openInstallRoot, so the answer is
     * always OK.
     */
    static WebApiResult uninstallNonRoot() {
        PackageUtils.removeUnwantedPackages();
        return WebApiResult.ok();
    }


    /**
     * Maps PackageUtils.getInstallState over the package entries. State 0 gives "ROOT" and state 1
     * gives "NON-ROOT", both without a list. Any other state gives "NOT-INSTALLED" with one
     * InstalledPackage per entry, in entry order; for example, state 2 with three entries gives a
     * three-item list.
     */
    static WebApiResult getInstalledStatus() {
        ArrayList<PackageUtils.PackageEntry> entries = PackageUtils.getPackageEntries();

        int state = PackageUtils.getInstallState(entries);
        if (state == 0) {
            return InstalledPackagesResult.create("ROOT", null);
        }

        if (state == 1) {
            return InstalledPackagesResult.create("NON-ROOT", null);
        }

        // Sized to the entry count, since exactly one item is added for each entry.
        ArrayList<InstalledPackagesResult.InstalledPackage> packages =
                new ArrayList<>(entries.size());

        for (PackageUtils.PackageEntry entry : entries) {
            packages.add(
                    InstalledPackagesResult.InstalledPackage.from(entry));
        }

        return InstalledPackagesResult.create("NOT-INSTALLED", packages);
    }


    /**
     * Asks for both external-storage write and read permissions, using the app's prompt texts.
     * granted runs only when both are given. Any denial goes to denied or, when denied is null, to
     * a permission-denied error on callbackId.
     */
    private static void requestStoragePermission(String callbackId, io.teldatix.webapi.handlers.WebApiContext host,
                                                 Runnable granted, Runnable denied) {
        host.requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                },
                new io.teldatix.webapi.handlers.PermissionResultCallback(granted, denied, host, callbackId),
                R.string.permission_request__message,
                R.string.permission_request__agree,
                R.string.permission_request__cancel);
    }


    /**
     * Enqueues a download of url into the app's external Downloads directory through the shared
     * DownloaderManager. A DownloadListener reports to the page under callbackId. DownloadRunnable
     * calls this after storage permission is granted.
     */
    static void downloadFile(String url, String callbackId, io.teldatix.webapi.handlers.WebApiContext context) {

        File downloadDir = context.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        DownloaderManager dlm = DownloaderManager.getInstance(context.getAppContext());
        DownloadTask task = new DownloadTask(url, downloadDir,
                4,
                false, false, "", null, false);
        // The listener is attached before enqueue, so it is in place before the manager can start
        // the task.
        task.addCallback(new io.teldatix.webapi.handlers.DownloadListener(context, callbackId));
        dlm.enqueue(task);
    }
}
