/*
 * When run, schedules a StateTwoRunnable on the button, which resets it after delayMillis if it is
 * still in state 2.
 */
package io.teldatix.view;

class DelayedStateTwoPost implements Runnable {

    final ProgressButton button;
    final long delayMillis;

    DelayedStateTwoPost(ProgressButton button, long delayMillis) {
        this.button = button;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        button.postDelayed(new StateTwoRunnable(this), delayMillis);
    }
}
