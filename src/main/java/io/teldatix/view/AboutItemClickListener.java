package io.teldatix.view;

import android.view.View;

import io.teldatix.activity.AboutActivity;
import io.teldatix.util.ui.ClickListener;

class AboutItemClickListener extends ClickListener {

    final EntriesView entries;

    AboutItemClickListener(EntriesView entries) {
        this.entries = entries;
    }

    @Override
    protected void onItemClick(View view) {
        AboutActivity.start(this.entries.callback.runUninstallScript(), null);
        this.entries.showDelayed();
    }

}
