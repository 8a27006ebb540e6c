package io.teldatix.view;

// Resets the button only if it is still in state 2 when the delay expires
class StateTwoRunnable implements Runnable {

    final DelayedStateTwoPost owner;

    StateTwoRunnable(DelayedStateTwoPost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Any state change during the delay leaves the button untouched.
        if (owner.button.state == 2)
            owner.button.reset();
    }
}
