package io.teldatix.download;

import io.teldatix.drawable.CheckmarkDrawable;

/**
 * Posted by AppViewHolder, so showSpinner runs after the checkmark drawable has been set on the
 * view.
 */
class StartSpinnerRunnable implements Runnable
{
    final AppViewHolder viewHolder;
    
    final CheckmarkDrawable spinner;
    
    StartSpinnerRunnable(AppViewHolder viewHolder, CheckmarkDrawable paramCheckmarkDrawable)
    {
        this.viewHolder = viewHolder;
        this.spinner = paramCheckmarkDrawable;
    }
    
    @Override
    public void run()
    {
        this.spinner.showSpinner();
    }
}
