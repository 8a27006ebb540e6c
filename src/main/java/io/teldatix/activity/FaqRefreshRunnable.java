/*
 * Restarts the FAQ load by calling FaqActivity.loadFaqs.
 */
package io.teldatix.activity;

class FaqRefreshRunnable implements Runnable {

    final FaqActivity activity;

    FaqRefreshRunnable(FaqActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadFaqs();
    }

}
