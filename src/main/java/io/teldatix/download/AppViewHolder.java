/*
 * Binds one download row of a RecyclerView list to a DownloadTask through a generated view
 * binding. bindItem sets the name, icon and progress bar, then shows or hides the done icon, retry
 * text, percentage text and installing bar according to the task's status. A status of 4 hands off
 * to showInstallState, which picks the layout from the task's installState. The retry text's click
 * listeners receive this holder, so they can change the same binding and call the shared
 * ItemActionListener.
 */
package io.teldatix.download;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import io.teldatix.R;
import io.teldatix.databinding.InstallProgressBaseBinding;
import io.teldatix.drawable.CheckmarkDrawable;

class AppViewHolder extends RecyclerView.ViewHolder
{
    /**
     * Package-private so RetryClickListener can switch these views directly when retry is pressed.
     */
    InstallProgressBaseBinding binding;
    
    /**
     * Read by RetryClickListener, which calls onInstall with the clicked task.
     */
    DownloadListAdapter.ItemActionListener listener;
    
    AppViewHolder(InstallProgressBaseBinding binding, DownloadListAdapter.ItemActionListener listener)
    {
        super(binding.getRoot());
        this.binding = binding;
        this.listener = listener;
    }
    
    /**
     * Maps installState 0 to an animated check, 1 and 3 to the retry text, 2 to the installing
     * bar, 4 to a static completion icon, and throws on any other value.
     */
    private void showInstallState(DownloadTask item)
    {
        // The retry text is made visible and given a listener for the current item before
        // branching, so a recycled row never keeps a listener for an earlier task; branches that
        // don't want it hide it again.
        this.binding.retryText.setVisibility(View.VISIBLE);
        this.binding.retryText.setOnClickListener(new RetryClickListener(this, item));
        if (item.installState == 0)
        {
            this.binding.retryText.setVisibility(View.GONE);
            this.binding.percentageText.setVisibility(View.GONE);
            this.binding.installingBar.setVisibility(View.GONE);
            // Only a hidden icon gets a new drawable, so rebinding a row already in state 0
            // doesn't restart the checkmark animation.
            if (this.binding.doneIcon.getVisibility() != View.VISIBLE)
            {
                this.binding.doneIcon.setVisibility(View.VISIBLE);
                CheckmarkDrawable checkMark = new CheckmarkDrawable();
                checkMark.showChecked();
                this.binding.doneIcon.setImageDrawable(checkMark);
                // Posting defers the spinner switch until the view's message queue runs, after the
                // checked state has been set.
                this.binding.doneIcon.post(new StartSpinnerRunnable(this, checkMark));
            }
        }
        else if (item.installState == 1)
        {
            this.binding.doneIcon.setVisibility(View.GONE);
            this.binding.percentageText.setVisibility(View.GONE);
            this.binding.retryText.setVisibility(View.VISIBLE);
            this.binding.installingBar.setVisibility(View.GONE);
        }
        else if (item.installState == 2)
        {
            this.binding.doneIcon.setVisibility(View.GONE);
            this.binding.percentageText.setVisibility(View.GONE);
            this.binding.retryText.setVisibility(View.GONE);
            this.binding.installingBar.setVisibility(View.VISIBLE);
        }
        else if (item.installState == 3)
        {
            this.binding.doneIcon.setVisibility(View.GONE);
            this.binding.percentageText.setVisibility(View.GONE);
            this.binding.installingBar.setVisibility(View.GONE);
            this.binding.retryText.setVisibility(View.VISIBLE);
        }
        else if (item.installState == 4)
        {
            this.binding.percentageText.setVisibility(View.GONE);
            this.binding.installingBar.setVisibility(View.GONE);
            this.binding.retryText.setVisibility(View.GONE);
            this.binding.doneIcon.setVisibility(View.VISIBLE);
            this.binding.doneIcon.setImageResource(R.drawable.ic_installation_iscomplete);
        
        }
        else
        {
            throw new RuntimeException("Unknown installation state: " + item.installState);
        }
    }

    void bindItem(DownloadTask task)
    {
        this.binding.displayName.setText(task.fileName);
        this.binding.icon.setImageResource(PackageUtils.getIconResource(task.packageName));
        // A total of zero or less means the size is unknown, so the bar shows indeterminate motion
        // and the percentage logic below is skipped.
        if (task.bytesTotal <= 0L)
        {
            this.binding.progressBar.setIndeterminate(true);
        }
        else
        {
            long progress = task.bytesDone;
            ProgressBar view = this.binding.progressBar;
            // Smoothing needs a determinate bar with a real previous value and is skipped at
            // completion, so a finished task shows exactly the total; for example, shown 400 and
            // new 1000 give 700.0, rounded to 700.
            if ((!view.isIndeterminate()) && (progress != task.bytesTotal))
            {
                // Smooth the bar by averaging the shown and the new progress
                double smoothed = (long)view.getProgress() * 0.5F + progress * 0.5F;
                progress = (long)(smoothed + 0.5);
            }
            this.binding.progressBar.setIndeterminate(false);
            this.binding.progressBar.setMax((int)task.bytesTotal);
            this.binding.progressBar.setProgress((int)progress);
        }
        // Statuses 0, 1 and 3 share one layout with all four extra views hidden; 2 adds retry, 4
        // delegates, and any other value throws.
        if (task.status == 0L)
        {
            this.binding.doneIcon.setVisibility(View.GONE);
            this.binding.retryText.setVisibility(View.GONE);
            this.binding.percentageText.setVisibility(View.GONE);
            this.binding.installingBar.setVisibility(View.GONE);
        }
        else if (task.status == 1L)
        {
            this.binding.doneIcon.setVisibility(View.GONE);
            this.binding.retryText.setVisibility(View.GONE);
            this.binding.percentageText.setVisibility(View.GONE);
            this.binding.installingBar.setVisibility(View.GONE);
        }
        else if (task.status == 2L)
        {
            ProgressBar view = this.binding.progressBar;
            // Reached when the total was unknown, so the bar would otherwise still be
            // indeterminate next to the retry text.
            if (view.isIndeterminate())
            {
                this.binding.progressBar.setIndeterminate(false);
                this.binding.progressBar.setProgress(0);
            }
            this.binding.doneIcon.setVisibility(View.GONE);
            this.binding.percentageText.setVisibility(View.GONE);
            this.binding.installingBar.setVisibility(View.GONE);
            this.binding.retryText.setVisibility(View.VISIBLE);
            this.binding.retryText.setOnClickListener(new ItemClickListener(this, task));
        }
        else if (task.status == 3L)
        {
            this.binding.doneIcon.setVisibility(View.GONE);
            this.binding.retryText.setVisibility(View.GONE);
            this.binding.percentageText.setVisibility(View.GONE);
            this.binding.installingBar.setVisibility(View.GONE);
        }
        else if (task.status == 4L)
        {
            showInstallState(task);
        }
        else
        {
            throw new RuntimeException("Unidentified download state: " + task.status);
        }
    }
}
