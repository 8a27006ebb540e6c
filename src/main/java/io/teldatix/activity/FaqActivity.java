package io.teldatix.activity;

import android.content.Intent;

import io.teldatix.core.BaseActivity;
import io.teldatix.framework.activity.ActivityLauncher;

public class FaqActivity extends BaseActivity {

    public static void start(ActivityLauncher launcher, Integer requestCode) {
        launcher.launchActivity(new Intent(launcher.getContext(), FaqActivity.class), requestCode);
    }
}
