/*
 * Delayed step of FaqDataCallback.showError: puts the stored failure message on the FAQ loading
 * view once the one-second minimum has passed.
 */
package io.teldatix.activity;

class SetFailedRunnable implements Runnable {

    final FaqDataCallback outer;
    final String message;

    SetFailedRunnable(FaqDataCallback outer, String message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        outer.activity.binding.loadingView.setFailed(message);
    }
}
