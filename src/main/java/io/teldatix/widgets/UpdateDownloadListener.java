/*
 * Receives the update task's download events and turns them into UI on its owning AppUpdater,
 * reading and writing that updater's binding, dialog, filters, ids and retry count. Progress
 * events update the bar and the size, speed and remaining-time labels through the owner's
 * smoothing filters. Empty, paused, cancelled and failed tasks end in the error dialog. A finished
 * file is MD5-checked and then retried, reported or handed to install. Most UI steps first check
 * that the binding, dialog and activity still exist.
 */
package io.teldatix.widgets;

import io.teldatix.R;
import io.teldatix.util.AppContext;
import io.teldatix.util.CallerLog;
import io.teldatix.util.FileUtils;
import io.teldatix.util.Md5Utils;
import io.teldatix.util.StringUtils;
import io.teldatix.downloader.DownloadTask;
import io.teldatix.downloader.utils.DownloadListener;
import io.teldatix.support.ApkInstaller;
import io.teldatix.support.Logger;

import java.io.File;
import java.util.Locale;

class UpdateDownloadListener extends DownloadListener {

    final AppUpdater owner;

    UpdateDownloadListener(final AppUpdater owner) {
        this.owner = owner;
    }

    /**
     * Does nothing once the binding, dialog or activity is gone, so late events cannot touch a
     * dead view.
     */
    @Override
    public void onProgress(final DownloadTask task, final long downloaded, final long total, final long sample) {
        if (owner.binding != null && owner.dialog != null && owner.getActivity() != null) {
            owner.binding.progress.setIndeterminate(false);
            final float speed;
            // A zero downloaded count reports zero speed without feeding the speed filter.
            if (downloaded != 0) {
                speed = owner.speedFilter.smooth(sample);
            } else {
                speed = 0f;
            }
            // Adding 0f forces float division; for example, 3000000 of 12000000 gives 0.25, and
            // the smoothed fraction times the max of 10000, plus 0.5, rounds to the nearest bar
            // step.
            final float completed = (0f + downloaded) / total;
            final float smoothedCompleted = owner.progressFilter.smooth(completed);
            owner.binding.progress.setProgress((int) (smoothedCompleted * owner.binding.progress.getMax() + .5f));
            owner.binding.completed.setText(StringUtils.formatSize(downloaded));
            owner.binding.totalSize.setText(StringUtils.formatSize(total));
            owner.binding.speed.setText(StringUtils.formatSpeed((long) (speed + .5f)));
            // Remaining time is the amount left divided by the speed after a second smoothing
            // pass, then rounded; with zero speed the label is cleared instead of dividing by
            // zero. Example: 9000000 left at a smoothed 300000 gives 30, shown as 0:30.
            if (speed != 0) {
                final long remainingTime = (long) (((total - downloaded) / owner.timeFilter.smooth(speed)) + .5f);
                owner.binding.remainingTime.setText(formatRemainingTime(remainingTime));
            } else {
                owner.binding.remainingTime.setText("");
            }
        }
    }

    @Override
    public void onTaskEmpty(DownloadTask task) {
        Logger.error("download empty document");
        this.reportError(owner.getString(R.string.version_update__download_failure__file_empty));
    }

    @Override
    public void onTaskPaused(DownloadTask task) {
        Logger.error("download paused");
        this.reportError(owner.getString(R.string.version_update__download_failure__paused));
    }

    @Override
    public void onTaskFinished(DownloadTask task, File file) {
        // another download has been started since this one
        if (!(owner.currentDownloadId.equals(owner.activeDownloadId))) {
            if (owner.dialog != null) owner.dialog.dismiss();
        } else {
            // On a hash mismatch the file is deleted, with a log entry if deletion fails. It is
            // then re-downloaded while retryCount is positive, so the initial 1 gives one retry
            // before the checksum error dialog.
            if (!(Md5Utils.verifyFileMd5(file, owner.updateInfo.apkHash))) {
                if (!(FileUtils.deleteRecursively(file))) {
                    CallerLog.logError("could not remove corrupted file...");
                }
                if (owner.retryCount > 0) {
                    owner.retryCount -= 1;
                    if (owner.dialog != null) owner.dialog.dismiss();
                    owner.startDownload();
                } else {
                    if (owner.dialog != null) owner.dialog.dismiss();
                    owner.showErrorDialog(owner.getString(R.string.version_update__download_failure__checksum));
                }
            } else {
                // A verified file is installed directly when the progress UI is gone; otherwise
                // the install prompt replaces the progress dialog.
                if (owner.binding == null || owner.dialog == null || owner.getActivity() == null) {
                    ApkInstaller.installApk(AppContext.get(), file.getAbsolutePath());
                } else {
                    owner.dialog.dismiss();
                    owner.showInstallDialog(file);
                }
            }
        }
    }


    /**
     * Splits seconds into h:mm:ss before trimming; for example, 3725 gives 1:02:05, 125 gives
     * 0:02:05 and then 2:05, and 45 gives 0:00:45 and then 0:45.
     */
    private String formatRemainingTime(long remainingTime) {
        final long remainingHours = remainingTime / 3600;
        final long remainingMinutes = (remainingTime / 60) % 60;
        final long remainingSeconds = remainingTime % 60;
        // drops a zero hour part together with a leading zero of the minutes
        return String.format(Locale.ENGLISH, "%d:%02d:%02d", remainingHours, remainingMinutes, remainingSeconds).replaceAll("^0+:0?","");
    }

    @Override
    public void onTaskError(DownloadTask task, Exception e) {
        Logger.error("download failure " + e.toString());
        this.reportError(owner.getFormattedString(R.string.version_update__download_failure__failed, e.getMessage()));
    }

    @Override
    public void onTaskCancelled(DownloadTask task) {
        Logger.error("download canceled");
        this.reportError(owner.getString(R.string.version_update__download_failure__cancel));
    }

    /**
     * Errors that arrive after the dialog or activity is gone produce no dialog; the caller has
     * already written its log line.
     */
    private void reportError(String message) {
        if (owner.binding == null || owner.dialog == null || owner.getActivity() == null) {
            return;
        } else {
            owner.showErrorDialog(message);
        }
    }

}
