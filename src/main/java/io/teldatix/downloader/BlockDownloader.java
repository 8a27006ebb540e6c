/*
 * Each pass locks a block index, fetches that byte range, writes it at the same offset in the
 * partial file and marks the block done. Any IOException resets that block, reports the failure
 * and ends this runner. The loop also ends once the task stops running or no block is left.
 */
package io.teldatix.downloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the task's blocks one after another into its ".download" file, each with a Range
 * request, until no block is left to lock.
 */
class BlockDownloader implements Runnable {

    private static final String TAG = "BlockDownloader";
    final DownloadTask task;

    BlockDownloader(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        int i;
        while (task.running && (i = task.lockNextBlock()) != -1) {
            // Range ends are inclusive, hence the -1. With 512 KiB blocks and a 1,200,000-byte
            // file, block 2 runs from 1048576 to min(1572864, 1200000) - 1 = 1199999.
            long from = i * task.blockSize;
            long to = Math.min(from + task.blockSize, task.fileLength) - 1;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(task.getResolvedUrl()).openConnection();
                connection.setRequestProperty("Range", "bytes=" + from + "-" + to);
                InputStream in = connection.getInputStream();
                // "rw" creates the partial file if missing and keeps bytes earlier blocks wrote.
                RandomAccessFile out = new RandomAccessFile(new File(task.dir, task.fileName + ".download"), "rw");
                try {
                    // Seeking to the block's start lets blocks be written in any order.
                    out.seek(from);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        // Progress is counted per chunk, so bytes of a block that later fails are
                        // already included.
                        task.addDownloadedBytes(n);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                task.setBlockDownloaded(i);
            } catch (IOException e) {
                Logger.log(TAG, "block " + i + " failed: " + e);
                // Unlocks the block so a later run can fetch it again.
                task.resetBlock(i);
                task.notifyFailed(e);
                return;
            }
        }
    }
}
