/*
 * When run, schedules a StateThreeRunnable on the button, which resets it after delayMillis if it
 * is still in state 3.
 */
package io.teldatix.view;

class DelayedStateThreePost implements Runnable {

    final ProgressButton button;
    final long delayMillis;

    DelayedStateThreePost(ProgressButton button, long delayMillis) {
        this.button = button;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        button.postDelayed(new StateThreeRunnable(this), delayMillis);
    }
}
