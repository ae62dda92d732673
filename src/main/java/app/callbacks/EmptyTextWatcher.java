/*
 * An abstract base with empty afterTextChanged and beforeTextChanged, so subclasses write only
 * onTextChanged.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class EmptyTextWatcher implements TextWatcher {
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
