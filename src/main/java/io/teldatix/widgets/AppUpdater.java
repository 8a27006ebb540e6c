/*
 * Drives an in-app update from a saved VersionInfo. The info is compared against the fixed
 * threshold 23, and a new-version dialog is shown. The network type then decides whether the
 * download starts at once, a metered-data warning appears first, or a no-network prompt is shown.
 * During the download, UpdateDownloadListener fills a progress dialog until the APK is verified
 * and offered for install. The listener classes in this package keep a back reference and read or
 * write the package-private fields here (binding, dialog, updateInfo, filters, download ids,
 * retryCount), so those fields are shared state. When mandatory is set, the no-network,
 * new-version and error dialogs omit their negative button, and the progress dialog loses its
 * background button.
 */
package io.teldatix.widgets;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;

import io.teldatix.R;
import io.teldatix.util.AppContext;
import io.teldatix.util.ExponentialSmoother;
import io.teldatix.util.NetworkUtils;
import io.teldatix.util.StringUtils;
import io.teldatix.config.Config;
import io.teldatix.databinding.UpdateDialogBindingBase;
import io.teldatix.downloader.DownloadTask;
import io.teldatix.downloader.DownloaderManager;
import io.teldatix.downloader.utils.DownloadListener;
import io.teldatix.update.VersionInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.UUID;

public class AppUpdater {

    /**
     * Set by the caller through setCallback and fired from notifyFinished; a null callback is
     * simply skipped.
     */
    public interface UpdateCallback {

        void onReady();
    }

    VersionInfo updateInfo;
    /**
     * True only when minSupportVersion exceeds 23; most dialog methods read it to decide whether
     * the user may skip or leave the update.
     */
    boolean mandatory;

    private UpdateCallback callback;
    private Resources resources;
    /**
     * Held weakly so a pending dialog or download callback does not keep a destroyed activity
     * alive; getActivity also turns a finishing activity into null.
     */
    private WeakReference<Activity> activityRef;

    UpdateDialogBindingBase binding;
    private DialogInterface.OnClickListener cancelListener = new CancelClickListener(this);
    /**
     * One listener instance is attached to every task this updater enqueues, including retries, so
     * all of them report into the same fields.
     */
    private DownloadListener downloadListener = new UpdateDownloadListener(this);

    AlertDialog dialog;

    public AppUpdater(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.resources = activity.getResources();
    }

    final void showWindowObscured() {
        WindowObscuredDialog.showInternal(getActivity(), R.string.window_obscured__during_update, new OwnerCallback(this), false);
    }

    final Activity getActivity() {
        final Activity activity = this.activityRef.get();
        if ((activity == null) || activity.isFinishing()) {
            return null;
        } else {
            return activity;
        }
    }

    /**
     * Non-cancelable, so back presses and outside touches cannot dismiss the dialog and the flow
     * moves on only through its buttons; it builds on getActivity, so it expects a live activity.
     */
    private AlertDialog.Builder createDialogBuilder() {
        AlertDialog.Builder ad = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        ad.setCancelable(false);
        return ad;
    }

    final void notifyFinished() {
        if (callback != null) {
            callback.onReady();
        }
    }

    /**
     * No connection leads to the no-network dialog, Wi-Fi starts the download at once, and any
     * other connection first warns with the APK size.
     */
    final void startUpdate() {
        if (!NetworkUtils.isConnected(getActivity())) {
            this.showNoNetworkDialog();
        } else if (NetworkUtils.isWifi(getActivity())) {
            this.startDownload();
        } else {
            this.showMeteredDialog();
        }
    }

    /**
     * activeDownloadId is this instance's latest task id, while the static currentDownloadId is
     * shared by all instances; onTaskFinished treats a mismatch as a superseded download and only
     * closes its dialog.
     */
    String activeDownloadId = null;
    static String currentDownloadId;
    /**
     * Automatic re-downloads left after a checksum mismatch; the initial 1 allows two attempts in
     * total before the error dialog.
     */
    int retryCount = 1;

    /**
     * Recreated on each startDownload and fed in onProgress: progressFilter smooths the bar,
     * speedFilter the rate label, and timeFilter smooths that speed again for the remaining-time
     * estimate.
     */
    ExponentialSmoother progressFilter;
    ExponentialSmoother speedFilter;
    ExponentialSmoother timeFilter;


    /**
     * Builds and shows a fresh progress dialog, then enqueues a new task and marks it as the
     * current download. The retry button and the checksum retry both call this, so each call
     * replaces the binding, dialog and filters.
     */
    final void startDownload() {
        final AlertDialog.Builder builder = createDialogBuilder();
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.update_dialog, null, false);
        builder.setView(binding.getRoot());

        File publicDownloadRoot = AppContext.get().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // mkdirs returns false when the directory already exists, so isDirectory decides. A null
        // root, or a path that is neither created nor a directory, stops before the dialog is
        // shown or a task is enqueued and opens the error dialog, whose retry calls this method
        // again.
        if (publicDownloadRoot == null || (!publicDownloadRoot.mkdirs() && !publicDownloadRoot.isDirectory())) {
            this.showErrorDialog(getString(R.string.download__directory_access_failure));
            return;
        }

        if (!mandatory) {
            builder.setPositiveButton(R.string.version_update__downloading__run_in_background, new ResetClickListener(this));
        }

        // Indeterminate until the first onProgress call switches it; a max of 10000 lets
        // onProgress map a fraction such as 0.4 to 4000.
        binding.progress.setIndeterminate(true);
        binding.progress.setMax(10000);
        binding.completed.setText("");
        binding.totalSize.setText(StringUtils.formatSize(updateInfo.apkSize));
        binding.speed.setText("");
        binding.remainingTime.setText("");

        this.timeFilter = new ExponentialSmoother(0.995f);
        this.progressFilter = new ExponentialSmoother(0.5f);
        this.speedFilter = new ExponentialSmoother(0.9f);
        // Feeds a zero sample before any progress arrives, so the first reported fraction is
        // smoothed together with it rather than shown alone.
        this.progressFilter.smooth(0);
        dialog = builder.create();
        dialog.show();

        final DownloaderManager manager = DownloaderManager.getInstance(AppContext.get());
        final DownloadTask task = new DownloadTask(
                updateInfo.downloadUrl,
                publicDownloadRoot,
                4,
                false,
                true,
                getString(R.string.version_update__notification),
                null,
                false
        );
        // The static id is overwritten before the callback is attached, so when a task started by
        // an older AppUpdater finishes later, its own activeDownloadId no longer matches.
        currentDownloadId = UUID.randomUUID().toString();
        activeDownloadId = currentDownloadId;
        task.addCallback(downloadListener);
        manager.enqueue(task);
    }

    /**
     * Shows the APK size before mobile data is used; a mandatory update gets a different negative
     * button instead of the shared cancel listener.
     */
    private void showMeteredDialog() {
        final AlertDialog.Builder dlg = createDialogBuilder();
        dlg.setMessage(this.getFormattedString(R.string.version_update__metered__message, StringUtils.formatSize(updateInfo.apkSize)));
        dlg.setPositiveButton(R.string.version_update__metered__proceed, new ReloadClickListener(this));
        if (mandatory) {
            dlg.setNegativeButton(R.string.version_update__metered__cancel_mandatory, new FinishClickListener(this));
        } else {
            dlg.setNegativeButton(R.string.version_update__metered__cancel, cancelListener);
        }
        dlg.show();
    }

    private void showNoNetworkDialog() {
        final AlertDialog.Builder dlg = this.createDialogBuilder();
        dlg.setMessage(R.string.version_update__no_network__message);
        dlg.setPositiveButton(R.string.version_update__no_network__proceed, new ContinueClickListener(this));
        if (!mandatory) {
            dlg.setNegativeButton(R.string.version_update__no_network__cancel, cancelListener);
        }
        dlg.show();
    }

    private void showNewVersionDialog() {
        // The description is rendered as HTML, and the title is formatted with versionName.
        final Spanned message = Html.fromHtml(updateInfo.desc);
        final AlertDialog.Builder dlg = this.createDialogBuilder();
        dlg.setTitle(this.getFormattedString(R.string.version_update__new_version__title, updateInfo.versionName));
        dlg.setMessage(message);
        dlg.setPositiveButton(R.string.version_update__new_version__upgrade, new ConfirmClickListener(this));
        if (!mandatory) {
            dlg.setNegativeButton(R.string.version_update__new_version__ignore, new DeclineClickListener(this));
        }
        final AlertDialog created = dlg.show();
        DialogButtonTouchHelper.installTouchGuard(created);
    }

    public void saveUpdateInfo(VersionInfo info) {
        Config.VersionStore.saveVersion(info);
    }

    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    /**
     * Reads only the persisted VersionInfo, without a network call; returns false when nothing is
     * saved, otherwise whether a new-version dialog was shown.
     */
    public boolean checkForUpdate(boolean honorIgnore) {
        VersionInfo version = Config.VersionStore.getSavedVersion();
        if (version == null) {
            return false;
        }
        return handleUpdateInfo(version, honorIgnore);
    }

    /**
     * Stores the info for later dialogs and for the download. A minSupportVersion above 23 forces
     * a mandatory dialog and ignores honorIgnore; otherwise a currentVersion above 23 shows an
     * optional one unless honorIgnore is set and that version is ignored. Example:
     * minSupportVersion 20 with an ignored currentVersion 25 returns false when honorIgnore is
     * true, and shows the dialog and returns true when it is false.
     */
    private boolean handleUpdateInfo(VersionInfo updateInfo, boolean honorIgnore) {
        this.updateInfo = updateInfo;
        if (updateInfo.minSupportVersion > 23) {
            this.mandatory = true;
            this.showNewVersionDialog();
            return true;
        }
        if (updateInfo.currentVersion > 23) {
            if (honorIgnore && Config.VersionStore.isVersionIgnored(updateInfo.currentVersion)) {
                return false;
            }
            this.mandatory = false;
            this.showNewVersionDialog();
            return true;
        }
        return false;
    }

    /**
     * Retry restarts the whole download through startDownload; only optional updates also get a
     * close button.
     */
    void showErrorDialog(String message) {
        final AlertDialog.Builder dlg = this.createDialogBuilder();
        dlg.setMessage(message);
        dlg.setPositiveButton(R.string.retry, new RetryClickListener(this));
        if (!mandatory) {
            dlg.setNegativeButton(R.string.close, cancelListener);
        }
        dlg.show();
    }

    /**
     * Offers a single positive button and no way to decline the install.
     */
    void showInstallDialog(File file) {
        final AlertDialog.Builder dlg = this.createDialogBuilder();
        dlg.setMessage(R.string.version_update__downloaded__message);
        dlg.setPositiveButton(R.string.version_update__downloaded__install, new InstallOnClickListener(this, file));
        dlg.show();
    }

    /**
     * Uses the Resources captured in the constructor, so string lookups keep working after the
     * activity reference is cleared.
     */
    String getString(int resourceId) {
        return this.resources.getString(resourceId);
    }

    String getFormattedString(int resourceId, Object... formatArgs) {
        return this.resources.getString(resourceId, formatArgs);
    }
}
