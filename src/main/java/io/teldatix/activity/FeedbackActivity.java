/*
 * Feedback form screen with two counted text fields and a submit button: a description of at most
 * 500 characters and contact details of at most 64. Both fields share one text watcher and one
 * text processor. FeedbackSubmitListener handles the button and FeedbackRequestCallback the
 * response. showTip reports a problem by asking the button to show failure and fading in the error
 * text.
 */
package io.teldatix.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextWatcher;

import io.teldatix.R;
import io.teldatix.api.ResponseListener;
import io.teldatix.g.feedback.FeedbackResponse;
import io.teldatix.util.Capabilities;
import io.teldatix.core.BaseActivity;
import io.teldatix.databinding.FeedbackFormBaseBinding;
import io.teldatix.framework.activity.ActivityLauncher;
import io.teldatix.view.EditTextWithCounter;

public class FeedbackActivity extends BaseActivity {

    FeedbackFormBaseBinding binding;

    /**
     * Created as a field initialiser, so the callback exists before onCreate runs.
     */
    ResponseListener<FeedbackResponse> requestCallback = new FeedbackRequestCallback(this);
    private EditTextWithCounter.TextProcessor textProcessor = new FeedbackTrimFilter(this);
    long submitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Capabilities.setupWindow(getWindow());

        setPageTitle(R.string.title_da__feedback);

        binding = DataBindingUtil.setContentView(this, R.layout.feedback);

        FeedbackSubmitListener onSubmitListener = new FeedbackSubmitListener(this);

        binding.descriptionField.setMaxTextCount(500);
        binding.contactField.setMaxTextCount(64);

        TextWatcher textValidator = new FeedbackTextWatcher(this);
        binding.descriptionField.addTextChangedListener(textValidator);
        binding.descriptionField.setTextProcessor(textProcessor);

        binding.contactField.addTextChangedListener(textValidator);
        binding.contactField.setTextProcessor(textProcessor);

        binding.submitButton.setOnClickListener(onSubmitListener);
    }

    /**
     * Formats a string resource with the given arguments and shows it through showTip.
     */
    void showFormattedTip(int resId, Object... formatArgs) {
        String tip = getString(resId, formatArgs);
        showTip(tip);
    }

    void showTip(String message) {
        // The button gets a 1500 ms argument for its failure state, while the error text is set
        // and starts fading in at once.
        binding.submitButton.showFailureAfter(1500L);
        binding.errorText.setText(message);

        // Alpha is reset to 0 before each animation, so a second tip fades in again instead of
        // staying fully visible.
        binding.errorText.setAlpha(0f);
        binding.errorText.animate().alpha(1f).setDuration(400).start();
    }

    /**
     * The request code may be null; callers such as the FAQ screen's feedback row
     * pass null.
     */
    public static void start(ActivityLauncher activityLauncher, Integer requestCode) {
        // The intent carries no extras, so the form always opens empty.
        Intent intent = new Intent(activityLauncher.getContext(), FeedbackActivity.class);

        activityLauncher.launchActivity(intent, requestCode);
    }
}
