package io.teldatix.download;

import java.util.ArrayList;

class RetryPermissionRunnable implements Runnable {

    final DownloadFragment fragment;
    final ArrayList infos;
    final String extraPath;
    final String extraTitle;

    RetryPermissionRunnable(DownloadFragment downloadFragment, ArrayList files, String path, String title) {
        fragment = downloadFragment;
        infos = files;
        extraPath = path;
        extraTitle = title;
    }

    @Override  // java.lang.Runnable
    public void run() {
        // Calls prepareTasks again with the same three arguments after the downloads directory
        // could not be made.
        fragment.prepareTasks(infos, extraPath, extraTitle);
    }
}
