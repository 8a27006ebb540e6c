/*
 * Fetches this device's solution and routes on its type. onCreateView reads the mode and package
 * list from the arguments set by newInstance, then calls load. load shows the spinner and sends
 * the request, and SolutionCallback answers through showMessage or showSolution. The retry button
 * reruns load, and a mode of -1 leaves the install mode to the solution and the root check.
 */
package io.teldatix.setup;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.teldatix.R;
import io.teldatix.activity.DownloadAndInstallationActivity;
import io.teldatix.config.Config;
import io.teldatix.core.ActivityWrapper;
import io.teldatix.core.BaseActivity;
import io.teldatix.databinding.DetectionBinding;
import io.teldatix.g.solutionfiles.SolutionDetails;
import io.teldatix.g.solutionfiles.SolutionFilesRequest;
import io.teldatix.support.RootUtils;
import io.teldatix.widgets.DeviceSolutionDialog;

import java.util.ArrayList;

/**
 * Asks the server for this device's solution. Type 0 opens the download screen (root mode on a
 * rooted device unless the solution has no root install), type 3 the unsupported case, type 6 its
 * special case; errors offer a retry.
 */
public class SolutionFragment extends ActivityWrapper implements View.OnClickListener {

    private DetectionBinding binding;
    private int mode;
    private ArrayList<String> packages;

    /**
     * Arguments go in a Bundle so the framework can restore them when it recreates the fragment.
     */
    public static SolutionFragment newInstance(int mode, ArrayList<String> packages) {
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        bundle.putStringArrayList("packages", packages);
        SolutionFragment fragment = new SolutionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.solution_fragment, container, false);
        mode = getArguments().getInt("mode");
        packages = getArguments().getStringArrayList("packages");
        binding.button.setOnClickListener(this);
        load();
        return binding.getRoot();
    }

    private void load() {
        // Hiding the button while a request is pending means no second request can be started
        // until this one answers.
        binding.text.setText(R.string.solution__detecting);
        binding.progress.setVisibility(View.VISIBLE);
        binding.button.setVisibility(View.GONE);
        ((BaseActivity) getActivity()).sendRequest(new SolutionFilesRequest(new SolutionCallback(this)));
    }

    @Override
    public void onClick(View view) {
        load();
    }

    void showMessage(CharSequence message, boolean retry) {
        binding.text.setText(message);
        binding.progress.setVisibility(View.GONE);
        // With retry the button shows again and a click reruns load; without it only the message
        // remains.
        binding.button.setVisibility(retry ? View.VISIBLE : View.GONE);
    }

    void showSolution(SolutionDetails solution) {
        if (solution.solutionType == 3) {
            showMessage(getString(R.string.solution__unsolvable, solution.unsolvableUrl), false);
            DeviceSolutionDialog.showUnsupportedDialog(getActivity(), R.string.solution__not_supported);
        } else if (solution.solutionType == 6) {
            showMessage(solution.specialCaseTitle, false);
        } else {
            // A mode other than -1 wins. Otherwise the mode is 1 when root is not "no" and su
            // succeeds, else 2. Example: mode -1 and root "yes" on a rooted device give 1, while
            // root "no" gives 2 without running su.
            int installMode = mode != -1 ? mode : (!"no".equals(solution.root) && RootUtils.isRooted() ? 1 : 2);
            // Saves the solution id and whether mode 1 was chosen before launching the download
            // screen with request code 0.
            Config.setSolution(solution.id, installMode == 1);
            ((BaseActivity) getActivity()).launchActivity(
                    DownloadAndInstallationActivity.createIntent(getActivity(), solution, installMode, packages), 0);
        }
    }
}
