package android.viewbinding;

import android.view.View;

/**
 * Stand-in for com.android.databinding:viewbinding, which no registry here serves: the data
 * binding library's ViewDataBinding implements this interface.
 */
public interface ViewBinding {
    View getRoot();
}
