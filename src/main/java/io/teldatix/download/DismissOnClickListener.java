/*
 * Close button of the fragment's retry dialog; its click does nothing, so the dialog closes and
 * nothing is retried.
 */
package io.teldatix.download;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {

    final DownloadFragment fragment;

    DismissOnClickListener(DownloadFragment downloadFragment) {
        fragment = downloadFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
