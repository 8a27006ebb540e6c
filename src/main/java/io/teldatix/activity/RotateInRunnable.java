package io.teldatix.activity;

import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;

class RotateInRunnable implements Runnable {

    final AccelerateActivity activity;

    RotateInRunnable(AccelerateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The start button becomes visible at scale 0. The 300 ms animation grows it to full size while
        // rotating. Rotation targets an absolute 360°, so a second run on the same view does not
        // spin again unless rotation is reset.
        activity.binding.playPause.setVisibility(View.VISIBLE);
        activity.binding.playPause.setScaleX(0f);
        activity.binding.playPause.setScaleY(0f);

        activity.binding.playPause.animate()
                .setDuration(300)
                .rotation(360f)
                .scaleX(1f)
                .scaleY(1f)
                .setInterpolator(new FastOutSlowInInterpolator())
                .start();
    }
}
