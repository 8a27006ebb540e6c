/*
 * Continue action of the initial metered-network check: hands every prepared downloader task,
 * including the root extras one when present, to the shared DownloaderManager in list order.
 */
package io.teldatix.download;

import io.teldatix.downloader.DownloaderManager;

import java.util.ArrayList;
import java.util.Iterator;

class EnqueueDownloadsRunnable implements Runnable {

    final DownloadFragment fragment;
    final ArrayList downloads;

    EnqueueDownloadsRunnable(DownloadFragment downloadFragment, ArrayList downloadList) {
        fragment = downloadFragment;
        downloads = downloadList;
    }

    @Override
    public void run() {
        DownloaderManager manager = DownloaderManager.getInstance(fragment.getActivity());
        Iterator iterator = downloads.iterator();
        while (iterator.hasNext()) {
            manager.enqueue((io.teldatix.downloader.DownloadTask) iterator.next());
        }
    }
}
