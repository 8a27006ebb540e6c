/*
 * Posted from onCreateView onto the root view's queue; when it runs, it starts the storage
 * permission request, which leads on to task preparation.
 */
package io.teldatix.download;

import io.teldatix.g.solutionfiles.SolutionDetails;

class SolutionStartRunnable implements Runnable {

    final DownloadFragment fragment;
    final SolutionDetails solution;

    SolutionStartRunnable(DownloadFragment downloadFragment, SolutionDetails solutionDetails) {
        fragment = downloadFragment;
        solution = solutionDetails;
    }

    @Override // java.lang.Runnable
    public void run() {
        fragment.requestStoragePermission(solution);
    }
}
