/*
 * Entry screen that chooses between the solution setup flow and the finish screens. Each
 * onResumeFragments calls checkAndShow, which, once per reset of solutionState, shows
 * SolutionFragment when packages are missing or else requests the solution files, and binds the
 * entries panel. Results from the screens it starts with request code 0 either reset
 * solutionState, so the next resume rebuilds the content, or close this screen. Content fragments
 * are swapped through replaceFragment under the "content" tag. mode and packages come from the
 * intent that createIntent builds.
 */
package io.teldatix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import io.teldatix.R;
import io.teldatix.g.solutionfiles.SolutionDetails;
import io.teldatix.g.solutionfiles.SolutionFile;
import io.teldatix.g.solutionfiles.SolutionFilesRequest;
import io.teldatix.util.Logger;
import io.teldatix.config.Config;
import io.teldatix.core.ActivityWrapper;
import io.teldatix.core.BaseActivity;
import io.teldatix.databinding.ActivityMainBindingBase;
import io.teldatix.setup.SolutionFragment;
import io.teldatix.setup.StatusFragment;
import io.teldatix.download.PackageUtils;
import io.teldatix.support.AbiInfo;
import io.teldatix.support.DeviceId;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    private ActivityMainBindingBase binding;

    /**
     * Saved as "acc" in onSaveInstanceState; a recreated instance that reads it as true finishes
     * in onCreate instead of rebuilding the screen after AccelerateActivity was launched.
     */
    private boolean accelerateLaunched = false;

    /**
     * Stays -1 when the intent has no "mode" extra and is passed unchanged to SolutionFragment.
     */
    private int mode = -1;
    /**
     * Null when the intent carries no package list.
     */
    private ArrayList<String> packages = null;

    /**
     * 0 means checkAndShow still has to build the content; checkAndShow sets 2 once it has.
     */
    int solutionState = 0;

    final void showStatus() {
        replaceFragment(StatusFragment.newInstance());
    }

    private void showFinishInstallation() {
        // Removing the content fragment first leaves this screen empty behind the finish screen.
        replaceFragment(null);
        FinishInstallationActivity.startInstalled(MainActivity.this, 0);
    }

    private void showAccelerate() {
        replaceFragment(null);
        AccelerateActivity.start(MainActivity.this, 0, true);
        accelerateLaunched = true;
    }

    final void showSolution() {
        replaceFragment(SolutionFragment.newInstance(mode, packages));
        logPageView(R.string.title_da__solution);
    }

    /**
     * This runs only while solutionState is 0 and then sets it to 2. Repeated calls from
     * onResumeFragments() leave the content alone until onActivityResult resets the state.
     */
    final void checkAndShow() {
        if (solutionState == 0) {
            boolean allInstalled = PackageUtils.areAllPackagesInstalled();

            if (allInstalled) {
                // Sends SolutionFilesRequest with MainCheckCallback as its callback, so the
                // decision on what to show next is made when the response arrives.
                requestSolutionFiles();
            } else {
                showSolution();
            }

            // The third argument is true while PackageUtils.isAllInstalled reports a missing
            // package; this is a separate check from areAllPackagesInstalled above.
            binding.entries.bind(binding.more, binding.mask, !PackageUtils.isAllInstalled(), new MainEntriesCallback(this));

            // Set right after sending the request, so the state is already 2 while the solution
            // files response is pending.
            solutionState = 2;
        }
    }

    private void requestSolutionFiles() {
        SolutionFilesRequest request = new SolutionFilesRequest(new MainCheckCallback(this));
        sendRequest(request);
    }

    private void logInstalledPackages() {
        PackageManager pm = asBaseActivity().getPackageManager();
        // Only these four package names are checked, and each one logs either its installed
        // versionCode or a not-found line.
        String[] packages = {"com.google.android.gsf", "com.google.android.gsf.login", "com.google.android.gms", "com.android.vending"};
        for (String packageName : packages) {
            try {
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                Logger.log(packageName + " local versionCode " + packageInfo.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                Logger.log(packageName + "NameNotFoundException ");
            }
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        checkAndShow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0: results 1 and 2 reset solutionState so the next onResumeFragments() call
        // rebuilds the content. Any other result, including a plain back press, also closes this screen.
        if (requestCode == 0) {
            // Example: returning from FinishInstallationActivity with result 2 sets solutionState
            // to 0, and the next onResumeFragments runs checkAndShow again.
            if (resultCode == 2 || resultCode == 1) {
                solutionState = 0;
            } else {
                finish();
            }
        } else {
            // For any other request code, this screen closes only when the accelerator is disabled
            // and every package is installed.
            if (!Config.isAcceleratorEnabled()) {
                if (PackageUtils.isAllInstalled()) {
                    finish();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!binding.entries.collapse()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Finishing here skips the layout, the intent read and the device log, so the recreated
        // instance shows nothing before it closes.
        if (savedInstanceState != null && savedInstanceState.getBoolean("acc", false)) {
            finish();
        } else {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
            readIntent(getIntent());
            setPageTitle(R.string.title_da__entry);

            Logger.log("device information:\n"
                    + " DeviceId " + DeviceId.getOrCreateUuid() + "\n"
                    + " AndroidId " + DeviceId.getDeviceId() + "\n"
                    + " AppVersion 2.3.0107\n"
                    + " AppVersionCode 23\n"
                    + " Brand " + Build.BRAND + "\n"
                    + " Model " + Build.MODEL + "\n"
                    + " Product " + Build.PRODUCT + "\n"
                    + " SystemVersion " + Build.VERSION.SDK_INT + "\n"
                    + " Rom " + Build.DISPLAY + "\n"
                    + " Rom-Id " + Build.ID + "\n"
                    + " abi " + AbiInfo.getAbi()
            );
            logInstalledPackages();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("acc", accelerateLaunched);
        super.onSaveInstanceState(outState);
    }

    /**
     * Both paths first remove the content fragment and then start their screen with request code
     * 0, so that screen's result reaches the first branch of onActivityResult.
     */
    public void openFlow() {
        if (Config.isAcceleratorEnabled()) {
            showAccelerate();
        } else {
            showFinishInstallation();
        }
    }

    /**
     * Unlike openFlow, does nothing when the accelerator is disabled.
     */
    public void openAccelerateIfReady() {
        if (Config.isAcceleratorEnabled()) {
            showAccelerate();
        }
    }

    private void readIntent(Intent intent) {
        mode = intent.getIntExtra("mode", -1);
        packages = intent.getStringArrayListExtra("packages");
    }

    public static Intent createIntent(Context context, int mode) {
        Intent intent = new Intent(context, MainActivity.class);

        intent.putExtra("mode", mode);

        // With FLAG_ACTIVITY_CLEAR_TOP, activities above an existing MainActivity in the task are
        // cleared when this intent is launched.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }

    /**
     * Same as the two-argument form, plus the package list that readIntent reads back.
     */
    public static Intent createIntent(Context context, int mode, ArrayList<String> packages) {
        Intent intent = new Intent(context, MainActivity.class);

        intent.putExtra("mode", mode);
        intent.putStringArrayListExtra("packages", packages);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }

    /**
     * Null only removes the current "content" fragment; otherwise the new fragment goes into
     * R.id.content under the same tag, so the next call finds and removes it.
     */
    private void replaceFragment(ActivityWrapper fragment) {
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();
        Fragment oldFragment = fm.findFragmentByTag("content");
        if (oldFragment != null) {
            ft.remove(oldFragment);
        }

        if (fragment != null) {
            ft.add(R.id.content, fragment, "content");
        }

        ft.commit();
    }

    /**
     * Returns true as soon as one installed package has a lower versionCode than the solution's;
     * for example, installed 100 against solution 120 gives true. Packages that are not installed
     * are skipped rather than counted as outdated.
     */
    boolean hasOutdatedPackage(SolutionDetails details) {
        PackageManager pm = asBaseActivity().getPackageManager();

        for (SolutionFile file : details.files) {
            try {
                PackageInfo packageInfo = pm.getPackageInfo(file.packageName, 0);
                Logger.log(file.packageName + " local versionCode " + packageInfo.versionCode + " solution versionCode " + file.versionCode);
                if (packageInfo != null && packageInfo.versionCode < file.versionCode) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }

        return false;
    }
}
