/*
 * Click handler bound to one list row; it keeps that row's task so a click acts on it through the
 * holder's action listener.
 */
package io.teldatix.download;

import android.view.View;

import io.teldatix.common.view.ClickListener;

class ItemClickListener extends ClickListener {

    final AppViewHolder holder;
    final DownloadTask task;

    ItemClickListener(AppViewHolder appViewHolder, DownloadTask downloadTask) {
        super();
        holder = appViewHolder;
        task = downloadTask;
    }

    @Override
    protected void onClicked(View view) {
        // Clicking the row calls onRetryDownload with this row's task.
        holder.listener.onRetryDownload(task);
    }
}
