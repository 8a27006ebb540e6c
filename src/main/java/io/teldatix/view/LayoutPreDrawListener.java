/*
 * Lays out the entries popup in one pre-draw pass and then starts expand. It places the overflow
 * arrow under the centre of the toggle view, using both views' screen positions. It then widens
 * every dropdown child to the width of the widest one.
 */
package io.teldatix.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class LayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final EntriesView entries;

    LayoutPreDrawListener(EntriesView entries) {
        this.entries = entries;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself at once, so this work runs on a single pre-draw only.
        this.entries.getViewTreeObserver().removeOnPreDrawListener(this);
        final int[] toggleLoc = new int[2];
        this.entries.toggleView.getLocationOnScreen(toggleLoc);

        // Centres the arrow under the toggle, clamped at 0. For example, a toggle at x 300 with
        // width 40 has its centre at 320; with the popup at 100 and an arrow 20 wide, leftMargin
        // becomes 210.
        toggleLoc[0] += (this.entries.toggleView.getWidth() >> 1);
        toggleLoc[1] += this.entries.toggleView.getHeight();

        final int[] popupLoc = new int[2];
        this.entries.getLocationOnScreen(popupLoc);

        final ViewGroup.MarginLayoutParams overflownArrowLp = ((ViewGroup.MarginLayoutParams)
                this.entries.overflownArrow.getLayoutParams());
        overflownArrowLp.leftMargin = Math.max(0,
                toggleLoc[0] - popupLoc[0] - (this.entries.overflownArrow.getWidth() >> 1));
        this.entries.overflownArrow.setLayoutParams(overflownArrowLp);


        // Finds the widest child, measured before any child is resized. With no children, width
        // stays 0 and the second loop does nothing.
        int width = 0;
        int lim = this.entries.overflownDropdown.getChildCount();
        for (int i = 0; i < lim; i++) {
            final View child = this.entries.overflownDropdown.getChildAt(i);
            width = Math.max(width, child.getWidth());
        }

        // The second pass gives every child that shared width, so the items form one even column.
        for (int i = 0; i < lim; i++) {
            final View child = this.entries.overflownDropdown.getChildAt(i);
            final ViewGroup.LayoutParams lp = child.getLayoutParams();
            lp.width = width;
            child.setLayoutParams(lp);
        }
        this.entries.expand();
        // Returning false cancels the current draw, so the next frame is drawn with the new margin
        // and widths.
        return false;
    }

}
