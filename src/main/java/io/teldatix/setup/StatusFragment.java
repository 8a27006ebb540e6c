package io.teldatix.setup;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.teldatix.R;
import io.teldatix.activity.MainActivity;
import io.teldatix.core.ActivityWrapper;
import io.teldatix.databinding.StartupPromptBinding;

/**
 * Shown when the packages are installed and current: goes on to the accelerator when it is enabled,
 * else waits for the button, which opens the next screen.
 */
public class StatusFragment extends ActivityWrapper implements View.OnClickListener {

    public static StatusFragment newInstance() {
        return new StatusFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StartupPromptBinding binding = DataBindingUtil.inflate(inflater, R.layout.startup_prompt, container, false);
        binding.button.setOnClickListener(this);
        ((MainActivity) getActivity()).openAccelerateIfReady();
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        ((MainActivity) getActivity()).openFlow();
    }
}
