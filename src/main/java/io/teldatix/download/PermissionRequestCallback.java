/*
 * Result of the storage permission request. When both permissions are granted, preparation
 * continues with the solution's files, extras URL and extras checksum; a denial finishes the
 * activity and shows a denial message.
 */
package io.teldatix.download;

import io.teldatix.R;
import io.teldatix.util.PermissionUtils;
import io.teldatix.g.solutionfiles.SolutionDetails;

import java.util.ArrayList;

class PermissionRequestCallback extends PermissionUtils.SimplePermissionCallback {
    final DownloadFragment fragment;
    final SolutionDetails solution;

    PermissionRequestCallback(DownloadFragment downloadFragment, SolutionDetails solutionDetails) {
        super();
        fragment = downloadFragment;
        solution = solutionDetails;
    }

    @Override
    public void onAllGranted() {
        fragment.prepareTasks(solution.files, solution.rootExtras, solution.rootExtrasMd5);
    }

    @Override
    public void onAllDenied() {
        fragment.getActivity().finish();
        fragment.showMessage(fragment.getString(R.string.permission_denied));
    }

    @Override
    public void onPartiallyDenied(ArrayList<String> deniedPermissions) {
        // A partial denial takes the same path as a full one.
        onAllDenied();
    }
}
