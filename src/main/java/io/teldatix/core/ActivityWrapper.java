package io.teldatix.core;

import android.support.v4.app.Fragment;

/**
 * Base of the screens' content fragments.
 */
public class ActivityWrapper extends Fragment {

    public boolean isDetachedOrFinishing() {
        return isDetached() || getActivity() == null || getActivity().isFinishing();
    }
}
