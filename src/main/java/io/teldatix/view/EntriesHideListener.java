/*
 * When an animation ends, hides both the panel view and the entries view itself with GONE.
 * Animator also calls onAnimationEnd after a cancel, so a cancelled animation hides them too.
 */
package io.teldatix.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class EntriesHideListener extends AnimatorListenerAdapter {

    final EntriesView entries;

    EntriesHideListener(EntriesView entries) {
        this.entries = entries;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.entries.panelView.setVisibility(View.GONE);
        this.entries.setVisibility(View.GONE);
    }

}
