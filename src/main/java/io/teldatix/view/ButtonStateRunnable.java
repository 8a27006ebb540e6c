package io.teldatix.view;

class ButtonStateRunnable implements Runnable {
    final ProgressButton button;

    ButtonStateRunnable(ProgressButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        // Runs the button's progress animation with fixed arguments.
        button.playProgressAnimation(0.492F, 0.824F, 0.151F, 0.225F, 0.798F);
    }
}
