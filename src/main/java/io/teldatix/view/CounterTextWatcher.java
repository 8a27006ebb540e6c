/*
 * Text watcher that ignores the before and during events. After each edit it hands the edited text
 * to its EditTextWithCounter's updateCounter, so the counter follows every change.
 */
package io.teldatix.view;

import android.text.Editable;
import android.text.TextWatcher;

class CounterTextWatcher implements TextWatcher {

    final EditTextWithCounter editText;

    CounterTextWatcher(EditTextWithCounter editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.editText.updateCounter(s);
    }
}
