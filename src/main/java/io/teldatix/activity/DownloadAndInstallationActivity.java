/*
 * Shows the download fragment for one solution. createIntent packs the solution as JSON, the mode
 * and the package list into extras, and onCreate unpacks them into DownloadFragment.newInstance.
 * The toolbar title follows the activity's title. Any result that comes back to this screen closes
 * it and passes a result on to its caller.
 */
package io.teldatix.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import io.teldatix.R;
import io.teldatix.core.BaseActivity;
import io.teldatix.databinding.ToolbarContentBinding;
import io.teldatix.download.DownloadFragment;
import io.teldatix.g.solutionfiles.SolutionDetails;
import io.teldatix.util.JsonUtils;

import java.util.ArrayList;

/**
 * Hosts the download fragment ("download") for a solution; mode 1 installs with root.
 */
public class DownloadAndInstallationActivity extends BaseActivity {

    private ToolbarContentBinding binding;
    int mode;

    public static Intent createIntent(Context context, SolutionDetails solution, int mode, ArrayList<String> packages) {
        return new Intent(context, DownloadAndInstallationActivity.class)
                .putExtra("solution", JsonUtils.toJson(solution))
                .putExtra("mode", mode)
                .putStringArrayListExtra("packages", packages);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.download_and_installation_activity);
        // Gives -1 when the extra is missing, which then goes to the fragment unchanged.
        mode = getIntent().getIntExtra("mode", -1);
        // After recreation the fragment manager restores the "download" fragment itself; adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            SolutionDetails solution = JsonUtils.fromJson(getIntent().getStringExtra("solution"), SolutionDetails.class);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, DownloadFragment.newInstance(solution, mode, getIntent().getStringArrayListExtra("packages")), "download")
                    .commit();
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Guards title changes that arrive before setContentView has assigned the binding.
        if (binding != null) {
            binding.toolbar.setTitle(title);
        }
    }

    /**
     * Once the finish screen closes, the main screen checks the packages again (result 1); its
     * result 2 goes on as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result other than 2 becomes 1, including RESULT_OK (-1) and RESULT_CANCELED (0).
        // For example, -1 gives 1 and 2 stays 2.
        setResult(resultCode == 2 ? 2 : 1);
        finish();
    }

    public void showInstalled() {
        // Posting to the root view runs the runnable later on the main thread, not inside the
        // caller.
        binding.getRoot().post(new FinishDownloadRunnable(this));
    }
}
