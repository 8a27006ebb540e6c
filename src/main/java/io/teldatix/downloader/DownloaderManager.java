package io.teldatix.downloader;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * Runs the downloads, one task per URL: a task enqueued for a URL already known hands its
 * callbacks to the known task, which is started again if it stopped.
 */
public class DownloaderManager {

    private static final int REDIRECT_LIMIT = 5;
    private static final long BLOCK_SIZE = 512 * 1024;
    private static DownloaderManager instance;
    private final Context context;
    private final HashMap<String, DownloadTask> tasks = new HashMap<>();

    private DownloaderManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloaderManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloaderManager(context);
        }
        return instance;
    }

    public synchronized void enqueue(DownloadTask task) {
        DownloadTask known = tasks.get(task.url);
        if (known == null) {
            task.redirectLimit = REDIRECT_LIMIT;
            task.blockSize = BLOCK_SIZE;
            tasks.put(task.url, task);
        } else if (known != task) {
            known.addCallbacks(task.getCallbacks());
            task = known;
        }
        task.start();
        if (task.showNotification) {
            context.startService(new Intent(context, DownloadService.class).putExtra("url", task.url));
        }
    }

    public synchronized boolean contains(String url) {
        return tasks.containsKey(url);
    }

    synchronized DownloadTask getTask(String url) {
        return tasks.get(url);
    }

    /**
     * Starts the URL's task again if it stopped; its callbacks, but the one tagged notifier, are
     * told it started.
     */
    public synchronized void resume(String url, Object notifier) {
        DownloadTask task = tasks.get(url);
        if (task != null) {
            task.start();
            task.notifyStarted(notifier);
        }
    }

    /**
     * Stops every download and forgets them.
     */
    public synchronized void shutdown() {
        for (DownloadTask task : tasks.values()) {
            task.stop();
        }
        tasks.clear();
    }
}
