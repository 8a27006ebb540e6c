/*
 * Holds one download's settings and state, and drives the download. start validates, launches a
 * DownloadStarter thread that runs downloadFrom, and starts a SpeedTimerTask. downloadFrom probes
 * the server with a two-byte Range request and follows redirects. It then sizes a .download file,
 * splits it into Block entries and keeps a thread pool fed with BlockDownloader workers until
 * every block is marked downloaded, and finally renames the file. The blocks list is the shared
 * record of which chunks are claimed and finished, while running and downloadedBytes are shared
 * with the timer; fromCursor rebuilds a task from a stored row so a partial download can resume.
 */
package io.teldatix.downloader;

import android.app.PendingIntent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.teldatix.downloader.exception.DownloadException;
import io.teldatix.downloader.utils.DownloadListener;
import io.teldatix.downloader.utils.FileUtils;
import io.teldatix.util.JsonUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadTask {

    private static final String TAG = "p";
    /**
     * Chunks of the file in index order; every read or change of a Block flag in this class locks
     * this list, and setBlocks keeps the same object so that lock stays valid.
     */
    private final List<Block> blocks;
    public String lastModified;
    public String etag;
    public String fileName;
    public File dir;
    public String url;
    public long downloadFinishedTimestamp;
    public int threadCount = 1;
    public long localFileLastModified;
    public long fileLength;
    public boolean autoOpenFile;
    public boolean showNotification;
    public String notificationTitle;
    public boolean showPauseAndCancel;
    /**
     * Compared against redirectTimes + 1 in downloadFrom; once reached, the download fails instead
     * of following another redirect.
     */
    int redirectLimit;
    /**
     * Listeners in delivery order; after addCallback there is exactly one listener with that
     * callback's non-null tag.
     */
    List<DownloadListener> callbacks;
    //断点续传点原始位置
    Long resumeBytes;
    /**
     * True while a run is active; the download loop, SpeedTimerTask and notifyFailed all check it,
     * and stop clears it.
     */
    boolean running = false;
    /**
     * Bytes per Block; without range support downloadFrom sets it to the whole file length, giving
     * one block.
     */
    long blockSize;
    PendingIntent pendingIntent;
    @Deprecated
    private volatile Handler handler;
    /**
     * Set by requestStop and consumed by the download loop, which then restarts the whole download
     * from zero.
     */
    private boolean stopRequested = false;
    private String resolvedUrl;
    private ThreadPoolExecutor executor;
    /**
     * Bytes on disk so far; null until downloadFrom sets it, and SpeedTimerTask skips its ticks
     * while it is null.
     */
    Long downloadedBytes;
    /**
     * Replaced on each startSpeedTimer because a cancelled Timer cannot be scheduled again.
     */
    Timer timer;

    /**
     * Only stores the settings; nothing is checked until validate or start, so fromCursor can pass
     * a null url and dir here.
     */
    public DownloadTask(String url, File dir, int threadCount, boolean autoOpenFile,
                        boolean showNotification, String notificationTitle, PendingIntent pendingIntent,
                        boolean showPauseAndCancel) {
        this.showPauseAndCancel = true;
        blocks = new ArrayList<>();
        stopRequested = false;

        this.url = url;
        this.dir = dir;
        this.threadCount = threadCount;
        this.autoOpenFile = autoOpenFile;
        this.showNotification = showNotification;
        this.notificationTitle = notificationTitle;
        this.pendingIntent = pendingIntent;
        this.showPauseAndCancel = showPauseAndCancel;

        callbacks = new ArrayList<>();
    }

    /**
     * Silent twin of validate: it raises threadCount to at least 1 as a side effect and returns
     * false for an empty URL or a missing, non-directory or unwritable dir.
     */
    private boolean isConfigValid() {
        if (threadCount < 1) {
            threadCount = 1;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return !(dir == null || (!dir.isDirectory() || !dir.isDirectory() || !dir.canWrite()) || dir.isFile());
    }

    private int countDownloadedBlocks() {
        int i = 0;
        synchronized (blocks) {
            for (Block block : blocks) {
                if (block.downloaded) {
                    i++;
                }
            }
        }
        return i;
    }

    /**
     * Double-checked creation on the volatile field, so the starter thread and the timer share one
     * Handler on the main looper, and every listener call posted through it runs on the main
     * thread.
     */
    final Handler getHandler() {
        if (handler == null) {
            synchronized (this) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }

    /**
     * Clears only the downloaded flags and leaves locked as it is, so a block held by a worker
     * stays claimed.
     */
    private void clearDownloadedBlocks() {
        synchronized (blocks) {
            for (Block block : blocks) {
                if (block.downloaded) {
                    block.downloaded = false;
                }
            }
        }
    }

    /**
     * Cancels any previous timer first so two never report at once, then ticks at once and every
     * 16 ms after.
     */
    private void startSpeedTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.scheduleAtFixedRate(new SpeedTimerTask(this), 0, 16);
    }

    /**
     * if all blocks download complete
     *
     * @return true --- all download complete  false --- all download not complete
     */
    boolean isAllBlocksDownloaded() {
        synchronized (blocks) {
            for (Block block : blocks) {
                if (!block.downloaded) {
                    return false;
                }
            }
            // An empty list counts as complete; downloadFrom adds blocks before its loop tests
            // this.
            return true;
        }
    }

    /**
     * Only raises the flag; the download loop sees it on its next pass and performs the restart
     * itself.
     */
    void requestStop() {
        stopRequested = true;
    }

    void start() {
        if (!running) {
            // running is set before validate because notifyFailed reports nothing unless running
            // is true; a failed validate then ends in stop, which clears it again.
            running = true;

            if (validate()) {
                Logger.log(TAG, "start " + this.toString());
                // Null keeps the new timer silent until downloadFrom has worked out the resume
                // position.
                downloadedBytes = null;
                new DownloadStarter(this).start();
                startSpeedTimer();
            }
        }
    }

    /**
     * shutdown lets running and queued workers finish but accepts no new ones, and the download
     * loop treats a shut-down pool as the end of the run.
     */
    void stop() {
        Logger.log(TAG, "DownloadTask stop, blocks: "
                + countDownloadedBlocks() + "/" + blocks.size());
        running = false;
        try {
            if (executor != null) {
                executor.shutdown();
            }
            if (timer != null) {
                timer.cancel();
            }
        } catch (RejectedExecutionException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears every claim so blocks left locked by an earlier run can be taken again; fromCursor
     * calls it after loading.
     */
    void unlockBlocks() {
        synchronized (blocks) {
            for (Block block : blocks) {
                block.locked = false;
            }
        }
    }

    @Override
    public String toString() {
        // isConfigValid may change threadCount, so calling toString can raise a value below 1 to
        // 1; an invalid setup prints as an empty string.
        if (isConfigValid()) {
            return super.toString()
                    + "(url: " + this.url
                    + ", dir: " + this.dir.getAbsolutePath()
                    + ", fileName: " + this.fileName
                    + ", threadCount: " + this.threadCount
                    + ", notificationTitle: " + this.notificationTitle + ")";
        } else {
            return "";
        }
    }

    void setBlockDownloaded(long i) {
        synchronized (blocks) {
            for (Block block : blocks) {
                if (block.index == i) {
                    block.downloaded = true;
                    break;
                }
            }
        }
        Logger.log(TAG, "setBlockDownloaded blocks: " + countDownloadedBlocks() + "/" + blocks.size());
    }

    /**
     * Returns a block to the unclaimed work by clearing both flags, so lockNextBlock can hand it
     * out again.
     */
    void resetBlock(long i) {
        synchronized (blocks) {
            for (Block block : blocks) {
                if (block.index == i) {
                    block.locked = false;
                    block.downloaded = false;
                    break;
                }
            }
        }
    }

    String getResolvedUrl() {
        return resolvedUrl;
    }

    /***
     * locks the first block that is neither downloaded nor locked
     *
     * @return the index of the locked block, or -1 if there is none
     */
    int lockNextBlock() {
        int result;
        // The check and the claim happen under one lock, so two workers can never take the same
        // block.
        synchronized (blocks) {
            for (Block block : blocks) {
                if (!block.downloaded && !block.locked) {
                    block.locked = true;
                    return block.index;
                }
            }
            result = -1;
        }
        return result;
    }

    /***
     * check the url,path,threadCount ,you must config the vars first
     * @return true --- config is valid
     */
    public boolean validate() {
        if (threadCount < 1) {
            threadCount = 1;
        }
        if (TextUtils.isEmpty(url)) {
            notifyFailed(new Exception("download url is not valid"));
            return false;
        }
        // Fails when dir is null, not a directory, or not writable; each failure goes through
        // notifyFailed, which also calls stop.
        if (dir == null || !dir.isDirectory() || (dir.isDirectory() && !dir.canWrite())) {
            Logger.log(TAG, "check dir failed");
            notifyFailed(new DownloadException());
            return false;
        }
        if (dir.isFile()) {
            notifyFailed(new Exception("download dir is not a directory"));
            return false;
        }
        return true;
    }

    List<DownloadListener> getCallbacks() {
        return callbacks;
    }

    /**
     * Returns the live list; the lock is released on return, so it does not guard what the caller
     * then does with it.
     */
    public List<Block> getBlocks() {
        synchronized (blocks) {
            return blocks;
        }
    }

    /**
     * Runs a whole download on the calling thread: probe, size, block setup, worker loop, rename.
     * Redirects and stop requests recurse into a new call and return straight after it, so only
     * the innermost call reaches the rename; redirectTimes counts hops followed so far.
     */
    void downloadFrom(String _url, int redirectTimes) {
        Logger.log(TAG, "begin to download " + _url);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(_url).openConnection();
            // Redirects are handled by hand so each hop is counted against redirectLimit and the
            // final URL is recorded.
            connection.setInstanceFollowRedirects(false);
            // Asking for only two bytes tests Range support cheaply: a 206 reply means parts can
            // be served, and its Content-Range carries the full length.
            connection.setRequestProperty("Range", "bytes=0-1");
            Logger.log(TAG, "Test 206: response code " + connection.getResponseCode());

            if (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM || connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP ||
                    connection.getResponseCode() == HttpURLConnection.HTTP_SEE_OTHER) {

                // redirectTimes + 1 is the count after this hop; with a limit of 5, the call with
                // redirectTimes 4 fails instead of going on.
                if (redirectTimes + 1 >= redirectLimit) {
                    notifyFailed(new Exception("redirect count exceed."));
                    return;
                }

                this.resolvedUrl = connection.getHeaderField("Location");
                Logger.log(TAG, "redirect to " + resolvedUrl);

                downloadFrom(resolvedUrl, redirectTimes + 1);
                return;
            }

            if (connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
                String tmpETag = connection.getHeaderField("ETag");
                String tmpLastModified = connection.getHeaderField("Last-Modified");
                // A changed ETag, or when no ETag was stored a changed Last-Modified, means the
                // remote file differs from the partial one, so all progress is thrown away.
                if (!TextUtils.isEmpty(etag) && !etag.equals(tmpETag)) {
                    downloadedBytes = 0L;
                    clearDownloadedBlocks();
                } else if (!TextUtils.isEmpty(lastModified) && !lastModified.equals(tmpLastModified)) {
                    downloadedBytes = 0L;
                    clearDownloadedBlocks();
                }
                etag = tmpETag;
                lastModified = tmpLastModified;

                resolvedUrl = _url;

                Logger.log(TAG, "Support HTTP Range, begin multi-thread downloading.");
                String contentRange = connection.getHeaderField("Content-Range");
                // Takes the total after the last slash, e.g. "bytes 0-1/52000" gives 52000.
                fileLength = Long.decode(contentRange.substring(contentRange.lastIndexOf("/") + 1,
                        contentRange.length()));
            } else {
                Logger.log(TAG, "Not support Multi thread download and breakpoint resume download, " +
                        "change to single thread download.");

                // Without range support the file comes in one piece, so one thread and one block
                // covering the whole length.
                if (threadCount != 1) {
                    threadCount = 1;
                }

                resolvedUrl = _url;
                fileLength = connection.getContentLength();
                blockSize = fileLength;
            }

            // A length of zero or less cannot be split into blocks; listeners get onTaskPaused
            // through PreparedRunnable and the run stops.
            if (fileLength <= 0) {
                for (DownloadListener callback : callbacks) {
                    getHandler().post(new PreparedRunnable(this, callback));
                }
                stop();
                return;
            }

            Logger.log(TAG, "ContentLength: " + fileLength);

            dir.mkdirs();

            if (this.fileName == null) {
                fileName = FileUtils.uniqueFileName(_url, connection.getContentType(), dir);
            }
            // Data goes to a name ending in .download until every block is done, so a partial file
            // never sits under the final name.
            File downloadFile = new File(dir, this.fileName + ".download");
            if (!downloadFile.exists()) {
                downloadFile.createNewFile();
                Logger.log(TAG, "create new file.");

                downloadedBytes = 0L;
                //新建文件重置断点续传断点位置
                resumeBytes = 0L;
                getBlocks().clear();
            } else {
                Logger.log(TAG, ".download file exist, downloadedBlockCount: "
                        + countDownloadedBlocks());

                // On resume, progress is rebuilt from finished blocks, e.g. 3 blocks done with
                // blockSize 300 gives 900 bytes.
                downloadedBytes = countDownloadedBlocks() * blockSize;
                //断点续传启动阶段，此阶段断点位置为已下载的文件长度
                resumeBytes = downloadedBytes;
            }


            if (fileLength <= 0) {
                if (threadCount != 1) {
                    threadCount = 1;
                }
            } else {
                //初始化下载问价大小
                RandomAccessFile randomAccessFile = new RandomAccessFile(downloadFile, "rw");
                try {
                    // Sets the file to its full length up front, so every block's byte range
                    // already exists in it.
                    randomAccessFile.setLength(fileLength);
                } finally {
                    randomAccessFile.close();
                }

                // Rounds up, e.g. fileLength 1000 and blockSize 300 give 3 full blocks plus 1
                // partial, 4 in all.
                long blockCount = (fileLength / blockSize);
                if (fileLength % blockSize != 0) {
                    blockCount++;
                }
                // A list loaded by fromCursor is kept so finished blocks are not fetched again; it
                // is built fresh only when empty.
                if (getBlocks().size() == 0) {
                    for (int i = 0; i < blockCount; i++) {
                        getBlocks().add(new Block(i, false));
                    }
                }
            }

            // Each pass either restarts on a stop request or tops the pool up toward threadCount
            // running workers, then sleeps 80 ms.
            while (running && !isAllBlocksDownloaded()) {
                if (stopRequested) {
                    // Clearing running first makes SpeedTimerTask cancel itself and makes
                    // notifyFailed ignore errors raised while workers drain.
                    running = false;
                    if (timer != null) {
                        timer.cancel();
                    }
                    if (executor != null) {
                        executor.shutdown();
                        // Waits, checking once a second, until no worker is still running before
                        // progress is reset.
                        while (executor.getActiveCount() > 0) {
                            Thread.sleep(1000);
                        }
                    }
                    downloadedBytes = 0L;
                    clearDownloadedBlocks();
                    running = true;
                    stopRequested = false;
                    startSpeedTimer();
                    // Starts over from the url field, not resolvedUrl, so redirects are followed
                    // again.
                    downloadFrom(url, 0);
                    return;
                }

                // A null pool or one that has fully terminated is replaced; a pool that is shut
                // down but still running tasks falls through to the next check.
                if (executor == null || executor.isTerminated()) {
                    Logger.log(TAG, "create thread pool.");
                    executor = new ThreadPoolExecutor(threadCount, threadCount, 0,
                            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
                }
                // The pool is shut down only by stop or the restart path above, so this ends the
                // loop; notifyFailed reports it only if running is still true.
                if (executor.isShutdown()) {
                    notifyFailed(new Exception("download has been stopped."));
                    break;
                }
                // Adds at most one worker per pass while fewer than threadCount are active.
                if (executor.getActiveCount() < threadCount) {
                    if (this.fileLength <= 0) {
                        executor.execute(new NoOpRunnable());
                    } else {
                        executor.execute(new BlockDownloader(this));
                    }
                }
                Thread.sleep(80);
            }
        } catch (IOException | InterruptedException | RejectedExecutionException ex) {
            ex.printStackTrace();
            // Any I/O error, interrupt or rejected submission ends the run through notifyFailed,
            // which also calls stop.
            notifyFailed(ex);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        Logger.log(TAG, _url + " download end");

        // Only a run that finished every block and was not stopped or failed renames the file;
        // notifyFailed clears running, so a failure skips this.
        if (isAllBlocksDownloaded() && running) {
            File tmpFile = new File(dir, fileName + ".download");
            File toFile = new File(dir, fileName);
            if (tmpFile.renameTo(toFile)) {
                localFileLastModified = toFile.lastModified();
                downloadFinishedTimestamp = System.currentTimeMillis();
                onFileReady(toFile);
            } else {
                notifyFailed(new Exception("Rename .download file name failed."));
            }
        }
    }

    /**
     * Copies into the existing list rather than replacing it, so code locking on blocks keeps the
     * same lock object.
     */
    private void setBlocks(List<Block> blocks) {
        synchronized (this.blocks) {
            this.blocks.clear();
            this.blocks.addAll(blocks);
        }
    }

    /**
     * file is ready
     *
     * @param file the downloaded file
     */
    private void onFileReady(File file) {
        // Clears running before notifying so the speed timer cancels itself and notifyFailed no
        // longer reports.
        running = false;
        notifySuccess(file);
    }

    /**
     * Posts onTaskCancelled to each listener except those whose tag equals notifier; a null
     * notifier reaches all of them, and notifyStarted filters the same way.
     */
    void notifyCancelled(Object notifier) {
        for (DownloadListener callback : callbacks) {
            if (callback != null) {
                if (notifier == null || !notifier.equals(callback.getTag())) {
                    getHandler().post(new CancelledRunnable(this, callback));
                }
            }
        }
    }

    private void removeCallback(DownloadListener callback) {
        for (Iterator<DownloadListener> i = callbacks.iterator(); i.hasNext(); ) {
            DownloadListener callback1 = i.next();
            if (callback1 != null && callback1.equals(callback)) {
                i.remove();
                break;
            }
        }
    }

    /**
     * notify all callbacks download is failed
     *
     * @param e the exception throw on download is failed
     */
    synchronized void notifyFailed(Exception e) {
        // Only the first failure of a run is reported: stop below clears running, so later calls
        // return here.
        if (!running) {
            return;
        }
        for (DownloadListener callback : callbacks) {
            if (callback != null) {
                getHandler().post(new FailedRunnable(this, callback, e));
            }
        }
        this.stop();
    }

    /**
     * notice the download has success
     *
     * @param file download in this file
     */
    private void notifySuccess(File file) {
        for (DownloadListener callback : callbacks) {
            if (callback != null) {
                getHandler().post(new SuccessRunnable(this, callback, file));
            }
        }
    }

    void notifyStarted(Object notifier) {
        for (DownloadListener callback : callbacks) {
            if (callback != null) {
                if (notifier == null || !notifier.equals(callback.getTag())) {
                    getHandler().post(new StartedRunnable(this, callback));
                }
            }
        }
    }

    /**
     * add downloaded bytes, capped at the file length
     *
     * @param added add downloaded bytes
     */
    synchronized void addDownloadedBytes(long added) {
        // Capped at fileLength, e.g. 950 plus 100 with fileLength 1000 leaves 1000; synchronized
        // so concurrent additions are not lost.
        downloadedBytes += added;
        if (downloadedBytes > fileLength) {
            downloadedBytes = fileLength;
        }
    }

    /**
     * download callback
     * download progress callback will use the handler to post and dispatch
     *
     * @param callback download callback
     */
    public void addCallback(DownloadListener callback) {
        addCallback(callback, false);
    }

    /**
     * Drops any earlier copy of this listener and every listener with the same non-null tag, then
     * inserts it first or last, so a tag maps to one listener.
     */
    void addCallback(DownloadListener callback, boolean isFirst) {
        if (callback == null) {
            return;
        }

        removeCallback(callback);

        final Object tag = callback.getTag();
        if (tag != null) {
            for (Iterator<DownloadListener> i = callbacks.iterator(); i.hasNext(); ) {
                DownloadListener cb = i.next();
                if (cb != null && cb.getTag() != null && cb.getTag().equals(tag)) {
                    i.remove();
                }
            }
        }

        if (isFirst) {
            callbacks.add(0, callback);
        } else {
            callbacks.add(callback);
        }
    }

    void addCallbacks(List<DownloadListener> callbacks) {
        if (callbacks != null) {
            for (DownloadListener callback : callbacks) {
                addCallback(callback);
            }
        }
    }

    /**
     * Rebuilds a task from one stored row; booleans are stored as 1 for true, and block_state
     * holds the Block list as JSON read through the Gson type token.
     */
    public static DownloadTask fromCursor(Cursor c) {
        Type blockType = new BlockListType().getType();
        DownloadTask task = new DownloadTask(null, null, 1, true, true, null, null, true);
        task.url = c.getString(c.getColumnIndex("url"));
        task.dir = new File(c.getString(c.getColumnIndex("dir")));
        task.fileName = c.getString(c.getColumnIndex("filename"));
        task.threadCount = c.getInt(c.getColumnIndex("thread_count"));
        task.notificationTitle = c.getString(c.getColumnIndex("notification_title"));
        task.etag = c.getString(c.getColumnIndex("etag"));
        task.lastModified = c.getString(c.getColumnIndex("last_modified"));
        task.fileLength = c.getLong(c.getColumnIndex("file_length"));
        task.localFileLastModified = c.getLong(c.getColumnIndex("local_file_last_modified"));
        String blocks = c.getString(c.getColumnIndex("block_state"));

        Logger.log(TAG, blocks);

        List<Block> blockList = JsonUtils.fromJsonType(blocks, blockType);
        task.setBlocks(blockList);

        task.showPauseAndCancel = (c.getInt(c.getColumnIndex("show_pause_and_cancel_in_notification")) == 1);
        task.autoOpenFile = (c.getInt(c.getColumnIndex("auto_open_file")) == 1);
        task.showNotification = (c.getInt(c.getColumnIndex("show_notification")) == 1);
        task.downloadFinishedTimestamp = c.getLong(c.getColumnIndex("download_finished_timestamp"));

        // Blocks saved while locked would otherwise never be handed out again.
        task.unlockBlocks();

        return task;
    }

    /**
     * All three fields are saved in block_state JSON; index is the chunk's position, downloaded
     * marks it finished and locked marks it claimed by a worker.
     */
    public static class Block {
        @Expose
        @SerializedName("locked")
        private boolean locked = false;
        @Expose
        @SerializedName("index")
        public int index;
        @Expose
        @SerializedName("downloaded")
        public boolean downloaded;

        Block(int index, boolean downloaded) {
            this.index = index;
            this.downloaded = downloaded;
        }
    }
}
