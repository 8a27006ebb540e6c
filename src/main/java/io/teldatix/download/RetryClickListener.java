/*
 * Retry handler for a row: it marks the task as installing, shows the installing bar at once,
 * matching showInstallState's state 2, and then asks the holder's listener to install the task.
 */
package io.teldatix.download;

import android.view.View;

import io.teldatix.common.view.ClickListener;

class RetryClickListener extends ClickListener
{
    final AppViewHolder holder;
    
    final DownloadTask item;
    
    RetryClickListener(AppViewHolder holder, DownloadTask task)
    {
        this.holder = holder;
        this.item = task;
    }
    
    @Override
    protected void onClicked(View view)
    {
        this.item.installState = 2;
        this.holder.binding.doneIcon.setVisibility(View.GONE);
        this.holder.binding.percentageText.setVisibility(View.GONE);
        this.holder.binding.retryText.setVisibility(View.GONE);
        this.holder.binding.installingBar.setVisibility(View.VISIBLE);
        this.holder.listener.onInstall(this.item);
    }
}
