/*
 * Builds the about screen: the about text gets a clickable link appended after it, and a separate
 * button starts the update check. The span and the button each get a listener object that holds
 * this activity, and openLink passes a link to the system's viewer. The update callback and the
 * AppUpdater are made along with the screen, so they exist before any click can arrive.
 */
package io.teldatix.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;

import io.teldatix.R;
import io.teldatix.core.BaseActivity;
import io.teldatix.databinding.AboutBinding;
import io.teldatix.framework.activity.ActivityLauncher;
import io.teldatix.update.UpgradeRequest;
import io.teldatix.util.Capabilities;
import io.teldatix.widgets.AppUpdater;

/**
 * About screen: the about text with its link, and the update check.
 */
public class AboutActivity extends BaseActivity {

    AboutBinding binding;
    long lastClickTime;
    UpgradeRequest.UpgradeCallback updateCallback = new UpdateCheckCallback(this);
    AppUpdater appUpdater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Capabilities.setupWindow(getWindow());

        binding = DataBindingUtil.setContentView(this, R.layout.about);
        appUpdater = new AppUpdater(this);

        // The link follows two line breaks, and start records where the link text begins so the
        // span covers only the link. For example, a 40-character about text gives start 42, and
        // the span runs from 42 to the end.
        SpannableStringBuilder text = new SpannableStringBuilder(getString(R.string.about__text)).append("\n\n");
        int start = text.length();
        text.append(getString(R.string.about__link));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the link out of the
        // clickable range.
        text.setSpan(new AboutClickListener(this, new AboutCheckUpdateRunnable(this)), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.aboutText.setText(text);
        // Without LinkMovementMethod the TextView passes no clicks to the ClickableSpan, so the
        // link would not respond.
        binding.aboutText.setMovementMethod(LinkMovementMethod.getInstance());

        binding.updateCheck.setOnClickListener(new AboutUpdateClickListener(this));
    }

    /**
     * Hands the link to the system as given.
     */
    void openLink(String link, boolean unused) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /**
     * With BaseActivity as the launcher, a null requestCode starts the screen without waiting for
     * a result.
     */
    public static void start(ActivityLauncher launcher, Integer requestCode) {
        launcher.launchActivity(new Intent(launcher.getContext(), AboutActivity.class), requestCode);
    }

    abstract class LinkSpan extends ClickableSpan {
    }
}
