/*
 * Downloads a solution's files and then installs them. onCreateView reads the arguments and posts
 * SolutionStartRunnable, which requests storage permission; prepareTasks then builds one
 * DownloadTask per needed APK, plus an extras archive in root mode, and enqueues them after the
 * metered-network check. Downloader callbacks reach updateProgress, and each finished file is
 * verified. Once every task reaches status 4, onVerificationResult posts InstallCheckRunnable,
 * which calls onInstallReady. Root mode (mode 1) installs everything in one RootInstallTask;
 * otherwise each APK goes through the system installer in turn, advanced by continueWithoutRoot,
 * markInstalled and onResume.
 */
package io.teldatix.download;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import io.teldatix.R;
import io.teldatix.activity.DownloadAndInstallationActivity;
import io.teldatix.util.CallerLog;
import io.teldatix.util.FileUtils;
import io.teldatix.util.Logger;
import io.teldatix.util.NetworkUtils;
import io.teldatix.util.PermissionUtils;
import io.teldatix.util.StorageUtils;
import io.teldatix.core.ActivityWrapper;
import io.teldatix.core.BaseActivity;
import io.teldatix.g.crash.CrashReport;
import io.teldatix.g.solutionfiles.SolutionDetails;
import io.teldatix.g.solutionfiles.SolutionFile;
import io.teldatix.databinding.RecyclerListBaseBinding;
import io.teldatix.downloader.DownloaderManager;
import io.teldatix.downloader.utils.DownloadListener;
import io.teldatix.util.JsonUtils;
import io.teldatix.support.ApkInstaller;
import io.teldatix.widgets.DeviceSolutionDialog;
import io.teldatix.widgets.WindowObscuredDialog;
import io.teldatix.widgets.analytics.CustomEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DownloadFragment extends ActivityWrapper {
    DownloadListAdapter adapter;
    private RecyclerListBaseBinding binding;
    /**
     * The value 1 selects root installation; any other value uses the system installer one APK at
     * a time.
     */
    private int mode;
    /**
     * Non-null limits downloads to the listed packages; null makes prepareTasks skip packages
     * already installed at a sufficient version.
     */
    private ArrayList<String> packageNames;
    /**
     * Used by showMessage to drop repeats of the same toast text.
     */
    private String lastToastMessage;
    private long lastToastTime;
    /**
     * Set by markInstalled and cleared when WindowObscuredListener launches the installer;
     * checkPendingInstall reads it on resume to choose between starting the next APK and failing
     * the current one.
     */
    boolean pendingRootlessInstall;
    /**
     * Set by the metered dialog's continue button and cleared by its cancel button; while true,
     * checkMeteredNetwork runs its action without asking.
     */
    boolean meteredAllowed;
    /**
     * 0 while downloading, 1 once every task is verified; at 1 updateProgress ignores callbacks
     * and onResume checks pending installs.
     */
    private int installStage;
    private VerificationHandler verifier;
    /**
     * Rows in prepareTasks order; in root mode the extras task is last, which startInstall
     * requires.
     */
    ArrayList<DownloadTask> tasks = new ArrayList<>();
    /**
     * The same task objects keyed by URL, for progress callbacks.
     */
    private HashMap<String, DownloadTask> tasksByUrl = new HashMap<>();
    /**
     * Lets onDestroy unregister only a registered receiver; unregistering one that was never
     * registered throws.
     */
    private boolean receiverRegistered = false;
    private DownloadListener downloadListener = new DownloadCallback(this);
    private BroadcastReceiver packageReceiver = new PackageChangeReceiver(this);

    public DownloadFragment() {
        pendingRootlessInstall = false;
        installStage = 0;
    }

    /**
     * Estimates the space a root install needs. Each APK counts its file length plus 4096 bytes,
     * and the extras zip counts each entry of positive size plus 4096. An unreadable zip is
     * reported and counts only the entries summed before the error. Example: a 10,485,760-byte APK
     * and two 1,000-byte entries give 10,500,048, so more than 11,548,624 bytes (1 MiB added) must
     * be free on /system.
     */
    private boolean hasEnoughSpace() {
        long totalSize = 0;
        Iterator<DownloadTask> it = this.tasks.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            DownloadTask next = it.next();
            if (next.isApk) {
                totalSize += new File(next.filePath).length() + 4096;
            } else {
                // Extra files are counted by the unpacked size of their zip entries
                try {
                    ZipFile zipFile = new ZipFile(next.filePath);
                    Enumeration<? extends ZipEntry> entries = zipFile.entries();
                    while (entries.hasMoreElements()) {
                        long size = entries.nextElement().getSize();
                        if (size > 0) {
                            totalSize += size + 4096;
                        }
                    }
                    zipFile.close();
                } catch (IOException e) {
                    CrashReport.report(e);
                }
            }
        }
        return StorageUtils.getAvailableSpace("/system") > totalSize + 1048576;
    }

    /**
     * Called from onResume at install stage 1; does nothing in root mode. If no install finished
     * since the installer was last launched, the first APK still in state 2 is taken as abandoned:
     * it is set to 3, reported and redrawn. If one did finish, the next APK starts.
     */
    private void checkPendingInstall() {
        if (!isRootMode() && !this.pendingRootlessInstall) {
            for (int i = 0; i < this.tasks.size(); i++) {
                DownloadTask downloadTask = this.tasks.get(i);
                if (downloadTask.isApk && downloadTask.installState == 2) {
                    downloadTask.installState = 3;
                    CustomEvent customEvent = new CustomEvent("NON_ROOT_INSTALLATION_FAILURE");
                    customEvent.addParam("package", downloadTask.packageName);
                    customEvent.send();
                    this.adapter.notifyItemChanged(i);
                    return;
                }
            }
        } else if (!isRootMode() && this.pendingRootlessInstall) {
            continueWithoutRoot();
        }
    }

    /**
     * The first APK in state 1 or 3 becomes 2 and gets the install dialog, so failed APKs are
     * offered again; states [4, 3, 1] pick the second task. With none left, the installed screen
     * is shown.
     */
    private void continueWithoutRoot() {
        Logger.log("continueInstallationWithoutRoot");
        Iterator<DownloadTask> it = this.tasks.iterator();
        while (it.hasNext()) {
            DownloadTask next = it.next();
            if (next.isApk && (next.installState == 1 || next.installState == 3)) {
                next.installState = 2;
                showInstallWindow(next);
                return;
            }
        }
        ((DownloadAndInstallationActivity) getActivity()).showInstalled();
    }

    /**
     * Root path. Throws unless the last task is the downloaded extras archive. Collects (package,
     * path) pairs for all APKs and sets the first task to 2 and the rest to 1, e.g. [2, 1, 1, 1]
     * for three APKs plus extras. It then checks space before starting RootInstallTask.
     */
    final void startInstall() {
        DownloadTask downloadTask = this.tasks.get(this.tasks.size() - 1);
        if (downloadTask.isApk || TextUtils.isEmpty(downloadTask.filePath)) {
            throw new RuntimeException("state inconsistent...");
        }
        ArrayList apks = new ArrayList();
        Iterator<DownloadTask> it = this.tasks.iterator();
        while (it.hasNext()) {
            DownloadTask next = it.next();
            if (next.isApk) {
                apks.add(new android.support.v4.util.Pair(next.packageName, next.filePath));
            }
        }
        boolean isFirst = true;
        Iterator<DownloadTask> stateIterator = this.tasks.iterator();
        while (stateIterator.hasNext()) {
            DownloadTask item = stateIterator.next();
            if (isFirst) {
                item.installState = 2;
                isFirst = false;
            } else {
                item.installState = 1;
            }
        }
        this.adapter.notifyDataSetChanged();
        if (!hasEnoughSpace()) {
            DeviceSolutionDialog.showUnsupportedDialog(getActivity(), R.string.installation_failure__space_not_enough);
        } else {
            new RootInstallTask(this, apks, new File(downloadTask.filePath), getActivity()).execute(new Void[0]);
        }
    }

    /**
     * Does nothing once detached or finishing; otherwise resets every task to 1 so
     * continueWithoutRoot starts from the first APK.
     */
    private void resetAndContinue() {
        if (isDetachedOrFinishing()) {
            return;
        }
        Iterator<DownloadTask> it = this.tasks.iterator();
        while (it.hasNext()) {
            it.next().installState = 1;
        }
        this.adapter.notifyDataSetChanged();
        continueWithoutRoot();
    }

    final boolean isRootMode() {
        return this.mode == 1;
    }

    /**
     * Reached 600 ms after the last verification. Outside root mode it registers for package added
     * and removed broadcasts before starting the first install, and records the registration for
     * onDestroy.
     */
    final void onInstallReady() {
        if (isRootMode()) {
            startInstall();
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        intentFilter.addDataScheme("package");
        getActivity().registerReceiver(this.packageReceiver, intentFilter);
        this.receiverRegistered = true;
        resetAndContinue();
    }

    /**
     * The adapter is built once over the shared list; it and the layout manager are attached to
     * the current binding on each call.
     */
    private void setupRecycler() {
        if (this.adapter == null) {
            this.binding.recyclerView.setVisibility(View.VISIBLE);
            this.adapter = new DownloadListAdapter(this.tasks, new DownloadItemListener(this));
        }
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        this.binding.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onDestroy() {
        DownloaderManager.getInstance(getActivity()).shutdown();
        if (this.receiverRegistered) {
            getActivity().unregisterReceiver(this.packageReceiver);
        }
        super.onDestroy();
    }

    /**
     * Back from the installer, any task whose package is installed at a version code at least the
     * task's, and not yet 4, is marked installed, redrawn and followed by continueWithoutRoot. A
     * NameNotFoundException between the two checks is ignored. At stage 1 checkPendingInstall then
     * runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getContext() != null) {
            for (DownloadTask downloadTask : this.tasks) {
                if (ApkInstaller.isPackageInstalled(getContext(), downloadTask.packageName)) {
                    int indexOf = this.tasks.indexOf(downloadTask);
                    if (downloadTask.installState != 4) {
                        try {
                            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(downloadTask.packageName, 0);
                            if (packageInfo.versionCode >= downloadTask.versionCode) {
                                downloadTask.installState = 4;
                                this.adapter.notifyItemChanged(indexOf);
                                continueWithoutRoot();
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                    }
                }
            }
        }
        if (this.installStage == 1) {
            checkPendingInstall();
        }
    }

    @SuppressLint("HandlerLeak")
    private void startVerification(DownloadTask task) {
        // Created on the first completed download. onVerificationResult stops it later, and it can only
        // get there through a verification sent here.
        if (verifier == null) {
            verifier = new UiTaskUpdater(this);
        }
        verifier.sendVerification(task);
    }


    /**
     * Marks the first task with this URL failed (status 2), redraws it, shows a toast and sends an
     * analytics event; an unknown URL changes nothing.
     */
    void handleDownloadFailure(String url) {
        int i = 0;
        while (true) {
            if (i < this.tasks.size()) {
                DownloadTask downloadTask = this.tasks.get(i);
                if (downloadTask.url.equals(url)) {
                    downloadTask.status = 2L;
                    this.adapter.notifyItemChanged(i);
                    showMessage(getString(R.string.download__network_failure));
                    CustomEvent customEvent = new CustomEvent("DOWNLOAD_FAILURE");
                    customEvent.addParam("package", downloadTask.packageName);
                    customEvent.addParam("url", url);
                    customEvent.send();
                    return;
                }
                i++;
            } else {
                return;
            }
        }
    }

    /**
     * Sets status 1, then enqueues the downloader task if the manager lacks the URL, or resumes
     * the existing entry.
     */
    void startDownload(DownloadTask task) {
        task.status = 1L;
        DownloaderManager manager = DownloaderManager.getInstance(this.binding.getRoot().getContext());
        if (!manager.contains(task.url)) {
            manager.enqueue(task.downloader);
        } else {
            manager.resume(task.url, null);
        }
    }

    /**
     * Used when the installer cannot start for the file: shows its name in a toast, sets install
     * state 3 and redraws all rows.
     */
    void handleMissingFile(DownloadTask downloadTask) {
        showMessage(getString(R.string.download__file_missing, downloadTask.fileName));
        downloadTask.installState = 3;
        this.adapter.notifyDataSetChanged();
    }

    // The same message is not shown again while it keeps coming within 3 seconds
    void showMessage(String message) {
        if (!message.equals(this.lastToastMessage) || SystemClock.elapsedRealtime() - this.lastToastTime >= 3000) {
            this.lastToastMessage = message;
            this.lastToastTime = SystemClock.elapsedRealtime();
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            return;
        }
        // A suppressed repeat still moves the timestamp, so the quiet window extends: a message
        // sent at 0 s, 2 s and 4 s is shown only once, since each gap is 2 s.
        this.lastToastTime = SystemClock.elapsedRealtime();
    }

    /**
     * Marks the first task in state 2 failed and redraws it; with none, only the reason, if any,
     * is shown.
     */
    void handleInstallFailure(String reason) {
        DownloadTask downloadTask;
        if (reason != null) {
            showMessage(reason);
        }
        int i = 0;
        while (true) {
            if (i < this.tasks.size()) {
                downloadTask = this.tasks.get(i);
                if (downloadTask.installState == 2) {
                    break;
                }
                i++;
            } else {
                return;
            }
        }
        downloadTask.installState = 3;
        this.adapter.notifyItemChanged(i);
    }

    /**
     * Arguments: the solution as JSON, the mode and an optional package filter, read back by
     * onCreateView under the same keys.
     */
    public static DownloadFragment newInstance(SolutionDetails solutionDetails, int mode, ArrayList<String> packages) {
        Bundle bundle = new Bundle();
        bundle.putString("solution", JsonUtils.toJson(solutionDetails));
        bundle.putInt("mode", mode);
        bundle.putStringArrayList("packages", packages);
        DownloadFragment downloadFragment = new DownloadFragment();
        downloadFragment.setArguments(bundle);
        return downloadFragment;
    }

    /**
     * Sets pendingRootlessInstall so a later checkPendingInstall continues instead of failing an
     * APK; outside root mode the next APK starts at once.
     */
    void markInstalled(DownloadTask task) {
        int indexOf = this.tasks.indexOf(task);
        task.installState = 4;
        this.adapter.notifyItemChanged(indexOf);
        this.pendingRootlessInstall = true;
        if (!isRootMode()) {
            continueWithoutRoot();
        }
    }

    /**
     * Posting SolutionStartRunnable makes the permission request run after this method returns,
     * not during view creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.download_fragment, container, false);
        Bundle arguments = getArguments();
        SolutionDetails solution = JsonUtils.fromJson(arguments.getString("solution"), SolutionDetails.class);
        this.mode = arguments.getInt("mode");
        this.packageNames = arguments.getStringArrayList("packages");
        this.binding.getRoot().post(new SolutionStartRunnable(this, solution));
        getActivity().setTitle(getText(R.string.title__apk_download));
        return this.binding.getRoot();
    }

    /**
     * Runs onContinue at once on Wi-Fi or after earlier consent. Otherwise a dialog that cannot be
     * cancelled forces a choice between its two buttons. Network type 2 picks the non-Wi-Fi text,
     * 0 the no-network text, and 1 or any other value the metered Wi-Fi text.
     */
    void checkMeteredNetwork(Runnable onContinue, Runnable onCancel) {
        if (!NetworkUtils.isWifi(getActivity()) && !this.meteredAllowed) {
            String message;
            String nonWifiMessage = getString(R.string.download__metered_non_wifi);
            switch (NetworkUtils.getNetworkType(getActivity())) {
                case 2:
                    message = nonWifiMessage;
                    break;
                case 1:
                default:
                    message = getString(R.string.download__metered_wifi);
                    break;
                case 0:
                    message = getString(R.string.download__no_network);
                    break;
            }
            ContinueOnClickListener continueOnClickListener = new ContinueOnClickListener(this, onContinue);
            CancelOnClickListener cancelOnClickListener = new CancelOnClickListener(this, onCancel);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.download__metered_network_continue_button, continueOnClickListener);
            builder.setNegativeButton(R.string.cancel, cancelOnClickListener);
            builder.setCancelable(false);
            builder.create().show();
        } else if (onContinue != null) {
            onContinue.run();
        }
    }

    /**
     * PermissionRequestCallback continues to prepareTasks when both permissions are granted and
     * finishes the activity on any denial.
     */
    void requestStoragePermission(SolutionDetails solutionDetails) {
        PermissionRequestCallback permissionRequestCallback = new PermissionRequestCallback(this, solutionDetails);
        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        PermissionUtils.requestPermissionsWithText(getActivity(), permissions, permissionRequestCallback, getString(R.string.permission_request__message), getString(R.string.permission_request__agree), getString(R.string.permission_request__cancel));
    }

    /**
     * Builds rows and downloader tasks, each registered in tasks and tasksByUrl with the shared
     * listener. It then runs the metered check, whose continue action enqueues them and whose
     * cancel action marks every row failed.
     */
    void prepareTasks(ArrayList<SolutionFile> files, String extras, String extrasMd5) {
        File externalFilesDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // mkdirs returns false for an existing directory, hence the isDirectory check; otherwise a
        // retry dialog reruns this method with the same inputs.
        if (externalFilesDir == null || !(externalFilesDir.mkdirs() || externalFilesDir.isDirectory())) {
            showRetryDialog(getString(R.string.download__directory_access_failure), new RetryPermissionRunnable(this, files, extras, extrasMd5));
            return;
        }
        PackageManager packageManager = getActivity().getPackageManager();
        ArrayList<io.teldatix.downloader.DownloadTask> downloads = new ArrayList<>(files.size() + 1);
        for (SolutionFile file : files) {
            io.teldatix.downloader.DownloadTask createTask = createTask(file.url, externalFilesDir);
            if (this.packageNames == null) {
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(file.packageName, 0);
                    if (packageInfo != null) {
                        Logger.log("设备包含了应用：" + file.packageName + " versionCode " + packageInfo.versionCode);
                        if (packageInfo.applicationInfo != null) {
                            Logger.log("applicationInfo.enabled：" + packageInfo.applicationInfo.enabled);
                        }
                    }
                    // An enabled, up-to-date package is skipped, unless it is the Play Store without a launch intent
                    if (packageInfo != null && packageInfo.versionCode >= file.versionCode && packageInfo.applicationInfo != null && packageInfo.applicationInfo.enabled) {
                        if (!"com.android.vending".equals(file.packageName)) {
                            continue;
                        }
                        if (packageManager.getLaunchIntentForPackage(file.packageName) != null) {
                            continue;
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            } else if (!this.packageNames.contains(file.packageName)) {
                continue;
            }
            // Reached for packages not installed (NameNotFoundException), installed below the
            // file's version or disabled, a Play Store copy without a launch intent, or, with a
            // filter, listed packages.
            DownloadTask downloadTask = new DownloadTask(file.url, file.md5, file.name, true, file.packageName, file.versionCode, createTask);
            this.tasksByUrl.put(file.url, downloadTask);
            this.tasks.add(downloadTask);
            createTask.addCallback(this.downloadListener);
            downloads.add(createTask);
        }
        // Nothing to download: the installed screen is shown and no list is set up.
        if (downloads.size() == 0) {
            ((DownloadAndInstallationActivity) getActivity()).showInstalled();
            return;
        }
        if (isRootMode()) {
            // startInstall needs the extras archive as the last task, so root mode requires its
            // URL.
            if (TextUtils.isEmpty(extras)) {
                throw new RuntimeException("extras should never be empty with root");
            }
            io.teldatix.downloader.DownloadTask extrasDownload = createTask(extras, externalFilesDir);
            extrasDownload.addCallback(this.downloadListener);
            // No package and version 0; isApk false keeps it out of the per-APK steps.
            DownloadTask extrasTask = new DownloadTask(extras, extrasMd5, getString(R.string.root_download_extra_files), false, null, 0, extrasDownload);
            this.tasksByUrl.put(extras, extrasTask);
            this.tasks.add(extrasTask);
            downloads.add(extrasDownload);
        }
        setupRecycler();
        checkMeteredNetwork(new EnqueueDownloadsRunnable(this, downloads), new ResetProgressRunnable(this));
    }

    private void showRetryDialog(String message, Runnable runnable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.retry, new RetryOnClickListener(this, runnable));
        builder.setNegativeButton(R.string.close, new DismissOnClickListener(this));
        builder.create().show();
    }

    /**
     * All files, APK or extras, use the same downloader settings apart from URL and directory.
     */
    private io.teldatix.downloader.DownloadTask createTask(String url, File dir) {
        return new io.teldatix.downloader.DownloadTask(url, dir, 3, false, false, "TiTLe", null, true);
    }

    /**
     * Callbacks that arrive after stage 1 are ignored, and an unknown URL throws. Verification
     * starts only when the download is completed and the byte counts match; a completed callback
     * at 900 of 1,000 bytes leaves status 1 unverified.
     */
    void updateProgress(String url, String filePath, long bytesDone, long bytesTotal, long speed, boolean completed) {
        if (this.installStage != 0) {
            return;
        }

        DownloadTask downloadTask = this.tasksByUrl.get(url);
        if (downloadTask == null) {
            throw new RuntimeException("Got status of unknown task");
        }
        downloadTask.updateProgress(filePath, bytesDone, bytesTotal, speed);
        this.adapter.notifyItemChanged(this.tasks.indexOf(downloadTask));
        if (completed && bytesDone == bytesTotal) {
            startVerification(downloadTask);
        }
    }

    /**
     * Success sets status 4; only when every task is 4 does it stop the verifier, enter stage 1
     * and post InstallCheckRunnable after 600 ms. Failure deletes the file and, while retries
     * remain, downloads again: the first failure retries, the second marks the task failed (2).
     */
    void onVerificationResult(DownloadTask task, boolean verified) {
        int allDone;
        if (isDetachedOrFinishing()) {
            return;
        }

        if (verified) {
            task.status = 4L;
            Iterator<DownloadTask> it = this.tasks.iterator();
            allDone = 1;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                DownloadTask next = it.next();
                if (next.status != 4) {
                    allDone = 0;
                    break;
                }
            }
            this.adapter.notifyItemChanged(this.tasks.indexOf(task));
            if (allDone == 0) {
                return;
            }

            this.verifier.stop();
            this.installStage = 1;
            if (isRootMode()) {
                showMessage(getString(R.string.download__completed_and_installation_started_root));
            }
            getActivity().setTitle(getText(R.string.title__apk_install));
            ((BaseActivity) getActivity()).logPageView(R.string.title_da__apk_install);
            this.binding.getRoot().postDelayed(new InstallCheckRunnable(this), 600);
        } else {
            if (!FileUtils.deleteRecursively(new File(task.filePath))) {
                CallerLog.logError("Could not delete the file...");
            }
            if (task.retries > 0) {
                startDownload(task);
                task.retries--;
                return;
            }
            task.status = 2L;
            this.adapter.notifyItemChanged(this.tasks.indexOf(task));
        }
    }

    /**
     * The listener launches the installer on retry and marks the task failed on cancel.
     */
    void showInstallWindow(DownloadTask downloadTask) {
        WindowObscuredDialog.show(getActivity(), R.string.window_obscured__during_install, new WindowObscuredListener(this, downloadTask));
    }
}
