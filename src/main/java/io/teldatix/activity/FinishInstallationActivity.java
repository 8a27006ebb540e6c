/*
 * Screen shown after installation with one button whose label, message and click listener depend
 * on two intent extras and on whether the accelerator is enabled. startDuringInstall and
 * startInstalled build the intents that set during_install and mode; onCreate reads them once and
 * picks one of the button setups. On each resume it closes with result 2 when the packages are no
 * longer all installed (except during a root-mode install). After Google Play was opened it shows
 * the feedback dialog once, and it posts a PackageManagerRunnable one second later.
 */
package io.teldatix.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import io.teldatix.R;
import io.teldatix.util.Capabilities;
import io.teldatix.config.Config;
import io.teldatix.core.BaseActivity;
import io.teldatix.databinding.EntriesScreenBaseBinding;
import io.teldatix.download.PackageUtils;

public class FinishInstallationActivity extends BaseActivity {

    private EntriesScreenBaseBinding binding;
    /**
     * True only when started through startDuringInstall.
     */
    private boolean duringInstall;
    /**
     * Read from the "mode" extra; startInstalled always sets it false.
     */
    private boolean rootMode;

    /**
     * Set only when AccelerateActivity.openGooglePlay reports success, and read in onPostResume to
     * decide on the feedback dialog.
     */
    private boolean googlePlayOpened = false;
    private boolean feedbackShown = false;

    private void showOpenPlayUi() {
        binding.button.setText(getText(R.string.installation_success__button_open_google_play));
        binding.content.setText(R.string.installation_success__non_root_message_no_accelerator);
        binding.button.setOnClickListener(new FinishInstallationRetryClickListener(this));
    }

    private void showAccelerateUi() {
        binding.button.setText(getText(R.string.installation_success__button_accelerate));
        binding.content.setText(R.string.installation_success__non_root_message);
        binding.button.setOnClickListener(new FinishClickListener(this));
    }

    /**
     * Shows the same UI as showOpenPlayUi; used for a non-root install still in progress.
     */
    private void showOpenPlayFallback() {
        showOpenPlayUi();
    }

    /**
     * Shows the same UI as showAccelerateUi; used for a non-root install still in progress.
     */
    private void showAccelerateFallback() {
        showAccelerateUi();
    }

    private void showRebootUi() {
        // When Config skips the Google Play installation, the message without the finish option is
        // chosen.
        boolean allowSkip = !Config.isSkipGooglePlayInstallation();

        binding.button.setText(getText(R.string.installation_success__button_reboot));
        if (allowSkip) {
            binding.content.setText(R.string.installation_success__root_message);
        } else {
            binding.content.setText(R.string.installation_success__root_message_without_finish);
        }
        binding.button.setOnClickListener(new ManualRebootDialogListener(this));
    }

    /**
     * Same as showRebootUi, except the button gets ManualRebootClickListener instead of
     * ManualRebootDialogListener.
     */
    private void showRebootUiAlt() {
        boolean allowSkip = !Config.isSkipGooglePlayInstallation();

        binding.button.setText(getText(R.string.installation_success__button_reboot));
        if (allowSkip) {
            binding.content.setText(R.string.installation_success__root_message);
        } else {
            binding.content.setText(R.string.installation_success__root_message_without_finish);
        }
        binding.button.setOnClickListener(new ManualRebootClickListener(this));
    }

    /**
     * A failed open leaves googlePlayOpened false, so the feedback dialog is never offered for it
     * on resume.
     */
    final void openGooglePlayIfNeeded() {
        if (AccelerateActivity.openGooglePlay(asBaseActivity())) {
            googlePlayOpened = true;
        }
    }

    @Override
    public void onBackPressed() {
        // The entries panel gets the back press first; normal back handling runs only when
        // collapse() returns false.
        if (!binding.entries.collapse()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Capabilities.setupWindow(getWindow());

        this.binding = DataBindingUtil.setContentView(this, R.layout.installed);

        binding.toolbar.setTitle(getString(R.string.app_full_name));
        setPageTitle(R.string.title_da__installed);

        Bundle bundle = getIntent().getExtras();
        // getExtras() returns null for an intent without extras, and getBoolean would then throw,
        // so this screen has to be started through startDuringInstall or startInstalled.
        duringInstall = bundle.getBoolean("during_install");
        rootMode = bundle.getBoolean("mode");
        boolean accelerateEnabled = Config.isAcceleratorEnabled();

        asBaseActivity().setTitle(getText(R.string.app_full_name));

        binding.entries.bind(binding.moreImage, binding.mask, false, new FinishInstallationCallback(this));

        // During install in root mode, the reboot UI is shown, using the alt listener when the
        // accelerator is enabled. Every other case shows the accelerate or open-Play UI, depending
        // only on the accelerator.
        if (duringInstall) {
            if (rootMode) {
                if (accelerateEnabled) {
                    showRebootUiAlt();
                } else {
                    showRebootUi();
                }
            } else if (accelerateEnabled) {
                showAccelerateFallback();
            } else {
                showOpenPlayFallback();
            }
        } else if (accelerateEnabled) {
            showAccelerateUi();
        } else {
            showOpenPlayUi();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Example: a screen from startInstalled closes as soon as any package is missing, while a
        // root-mode during-install screen stays open. MainActivity starts this screen with request
        // code 0 and treats result 2 as a signal to rebuild its content.
        if (!PackageUtils.isAllInstalled() && (!duringInstall || !rootMode)) {
            setResult(2);
            finish();
            return;
        }

        // feedbackShown limits the feedback dialog to once per activity instance, however many
        // times the screen resumes.
        if (googlePlayOpened && !feedbackShown && !Config.isGooglePlayFeedbackOpen()) {
            AccelerateActivity.showFeedbackDialog(asBaseActivity());
            feedbackShown = true;
        }

        // A fresh PackageManagerRunnable is posted for 1000 ms after each resume.
        binding.getRoot().postDelayed(new PackageManagerRunnable(this), 1000);
    }

    /**
     * Marks the intent as during install; rootMode selects the reboot UI in onCreate.
     */
    public static void startDuringInstall(BaseActivity activity, Integer requestCode, boolean rootMode) {
        Intent intent = new Intent(activity.getContext(), FinishInstallationActivity.class);
        intent.putExtra("during_install", true);
        intent.putExtra("mode", rootMode);

        activity.launchActivity(intent, requestCode);
        // The fade pair replaces the default window animation; it is called right after the launch
        // so that it applies to that transition.
        activity.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    /**
     * Both flags are false, so onCreate goes straight to the accelerate or open-Play UI and
     * onPostResume always applies the missing-package check.
     */
    public static void startInstalled(BaseActivity activity, Integer requestCode) {
        Intent intent = new Intent(activity.getContext(), FinishInstallationActivity.class);
        intent.putExtra("during_install", false);
        intent.putExtra("mode", false);

        activity.launchActivity(intent, requestCode);
        activity.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }
}
