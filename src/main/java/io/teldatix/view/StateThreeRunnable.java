package io.teldatix.view;

// Resets the button only if it is still in state 3 when the delay expires
class StateThreeRunnable implements Runnable {

    final DelayedStateThreePost owner;

    StateThreeRunnable(DelayedStateThreePost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // If the state moved on during the delay, the button is left alone.
        if (owner.button.state == 3)
            owner.button.reset();
    }
}
