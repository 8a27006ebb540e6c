package io.teldatix.common.view;

import android.view.View;

/**
 * A click listener whose subclasses handle the click in onClicked.
 */
public abstract class ClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        onClicked(view);
    }

    protected abstract void onClicked(View view);
}
