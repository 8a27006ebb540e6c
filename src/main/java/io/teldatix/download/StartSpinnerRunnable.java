/*
 * Posted by AppViewHolder to the done icon, so the new checkmark drawable switches to its spinner
 * after the checked state has been set.
 */
package io.teldatix.download;

import io.teldatix.drawable.CheckmarkDrawable;

class StartSpinnerRunnable implements Runnable
{
    final AppViewHolder viewHolder;
    
    final CheckmarkDrawable checkmark;
    
    StartSpinnerRunnable(AppViewHolder viewHolder, CheckmarkDrawable checkmark)
    {
        this.viewHolder = viewHolder;
        this.checkmark = checkmark;
    }
    
    @Override
    public void run()
    {
        this.checkmark.showSpinner();
    }
}
