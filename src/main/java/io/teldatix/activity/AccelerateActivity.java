package io.teldatix.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import io.teldatix.R;
import io.teldatix.config.Config;
import io.teldatix.core.BaseActivity;
import io.teldatix.databinding.AccelerateBinding;
import io.teldatix.download.PackageUtils;
import io.teldatix.download.PackageUtils.PackageEntry;
import io.teldatix.proxysdk.vpn.ProxyVpnService;
import io.teldatix.support.RootUtils;
import io.teldatix.util.AndroidVersion;
import io.teldatix.util.Capabilities;

/**
 * Accelerator screen: the drawer (Feedback, About, Fix-it, Uninstall), the start button that
 * starts the VPN accelerator with its progress on the timer, and the Google Play card.
 */
public class AccelerateActivity extends BaseActivity {

    private static final int REQUEST_VPN_CONSENT = 3;

    AccelerateBinding binding;
    /** Set while a start is under way, so a second tap on the start button does nothing. */
    boolean startPending = false;

    private boolean googlePlayOpened = false;
    private boolean feedbackShown = false;

    public static void start(BaseActivity activity, int requestCode, boolean showAnimation) {
        Intent intent = new Intent(activity.getContext(), AccelerateActivity.class);
        intent.putExtra("show_animation", showAnimation);
        activity.launchActivity(intent, requestCode);
    }

    /**
     * Opens Google Play; false when it is not installed.
     */
    static boolean openGooglePlay(BaseActivity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.android.vending");
        if (intent == null) {
            return false;
        }
        activity.launchActivity(intent, null);
        return true;
    }

    /**
     * Asks how Google Play works: help opens the FAQ and reports the installed solution as failed,
     * settings opens Google Play's app settings.
     */
    static void showFeedbackDialog(BaseActivity activity) {
        String solutionId = Config.getSolutionId();
        boolean viaRoot = Config.isSolutionViaRoot();
        new AlertDialog.Builder(activity, R.style.DialogTheme)
                .setMessage(R.string.accelerate__feedback__message)
                .setPositiveButton(R.string.accelerate__feedback__help,
                        new FaqConfirmDialogListener(solutionId != null, solutionId, RootUtils.isRooted(), viaRoot, activity))
                .setNegativeButton(R.string.accelerate__feedback__settings, new MarketOpenListener())
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Capabilities.setupWindow(getWindow());
        binding = DataBindingUtil.setContentView(this, R.layout.accelerate);
        setPageTitle(R.string.title_da__accelerate);

        binding.toolbar.setOnDrawerClickListener(new DrawerOpenClickListener(this));
        binding.root.addDrawerListener(new DrawerOpenedListener(this));
        binding.feedback.setOnClickListener(new AccelerateFirstOptionClickListener(this));
        binding.about.setOnClickListener(new AccelerateSecondOptionClickListener(this));
        binding.fixIt.setOnClickListener(new AccelerateThirdOptionClickListener(this));
        binding.uninstall.setOnClickListener(new AccelerateRetryClickListener(this));
        binding.playPause.setOnClickListener(new VpnStartClickListener(this));
        binding.openGooglePlay.setOnClickListener(new WithoutVpnDialogListener(this));
        binding.fakeSnackbar.setOnTouchListener(new TouchConsumeListener(this));
        binding.fakeSnackbarButton.setOnClickListener(new CardTextClickListener(this));

        if (getIntent().getBooleanExtra("show_animation", false)) {
            binding.playPause.setVisibility(View.INVISIBLE);
            binding.root.post(new AccelerateInitRunnable(this));
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Once per screen, after a return from Google Play, until the feedback has been given.
        if (googlePlayOpened && !feedbackShown && !Config.isGooglePlayFeedbackOpen()) {
            showFeedbackDialog(this);
            feedbackShown = true;
        }
    }

    /**
     * Waits for the screen's enter transition, then rotates the start button in.
     */
    final void postShowAnimation() {
        binding.playPause.postDelayed(new RotateInRunnable(this), 300);
    }

    /**
     * Closes the drawer without animation once the opened screen covers this one.
     */
    final void postCloseDrawer() {
        binding.root.postDelayed(new DrawerOpenRunnable(this), 500);
    }

    /**
     * Asks for the VPN consent when it is not yet given; the answer comes to onActivityResult.
     */
    final void requestVpnConsent() {
        Intent consent = VpnService.prepare(this);
        if (consent != null) {
            startActivityForResult(consent, REQUEST_VPN_CONSENT);
        } else {
            onActivityResult(REQUEST_VPN_CONSENT, RESULT_OK, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_VPN_CONSENT) {
            return;
        }
        if (resultCode != RESULT_OK) {
            startPending = false;
            binding.playPause.setClickable(true);
            return;
        }

        startService(new Intent(this, ProxyVpnService.class).putExtra("is_from_user", true));

        // Accelerated: the card and the panel open Google Play without asking.
        binding.openGooglePlay.setOnClickListener(new CardTextClickListener(this));
        binding.fakeSnackbar.setVisibility(View.VISIBLE);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.addUpdateListener(new ProgressUpdateListener(this));
        animator.start();
    }

    final void openGooglePlayIfNeeded() {
        if (openGooglePlay(this)) {
            googlePlayOpened = true;
        }
    }

    final void dismissPanel() {
        binding.fakeSnackbar.animate()
                .alpha(0f)
                .setDuration(200)
                .setListener(new AccelerateAnimatorListener(this))
                .start();
    }

    /**
     * The entries menu's uninstall prompt: the root prompt runs the uninstall script, the other
     * removes the unwanted packages.
     */
    final void showUninstallDialog() {
        boolean hasCache = false;

        // A device reporting this ABI always gets the root prompt, as in EntriesView.
        boolean root = "x864kkzs".equals((AndroidVersion.isLollipopOrLater() ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI));
        for (PackageEntry entry : PackageUtils.getPackageEntries()) {
            if (!entry.missing) {
                hasCache = hasCache || entry.hasCache;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTheme);
        if (root || hasCache) {
            builder.setMessage(R.string.uninstall_prompt__root_message);
            builder.setPositiveButton(R.string.uninstall_prompt__root_ok, new AccelerateExitDialogListener(this));
            builder.setNegativeButton(R.string.uninstall_prompt__root_cancel, null);
        } else {
            builder.setMessage(R.string.uninstall_prompt__non_root_message);
            builder.setPositiveButton(R.string.uninstall_prompt__non_root_ok, new AccelerateDialogListener(this));
            builder.setNegativeButton(R.string.uninstall_prompt__non_root_cancel, null);
        }
        builder.create().show();
    }

    final void removeUnwantedPackages() {
        PackageUtils.removeUnwantedPackages();
    }

    /**
     * Runs the uninstall script; AccelerateCallback closes the screen with result 2 on success.
     */
    final void runUninstall() {
        new AccelerateCallback(this, this).execute();
    }
}
