/*
 * Cancel action of the initial metered-network dialog: marks every task failed (status 2) and
 * redraws the whole list, so each row shows as failed and can be retried from the list.
 */
package io.teldatix.download;

import java.util.Iterator;

class ResetProgressRunnable implements Runnable {

    final DownloadFragment fragment;

    ResetProgressRunnable(DownloadFragment downloadFragment) {
        fragment = downloadFragment;
    }

    @Override
    public void run() {
        Iterator<DownloadTask> iterator = fragment.tasks.iterator();
        while (iterator.hasNext()) {
            DownloadTask next = iterator.next();
            next.status = 2L;
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
