/*
 * TextWatcher that runs EmojiCompat over text as it is typed into an EditText. When EmojiCompat
 * has loaded, onTextChanged processes just the inserted range. Otherwise it registers one lazily
 * created callback that processes the whole text once initialisation finishes. setEnabled switches
 * this on or off, dropping any pending callback and processing the current text right away when
 * re-enabled.
 */
package emoji.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

final class EmojiTextWatcher implements TextWatcher {
    private EmojiCompat.InitCallback initCallback;
    private final boolean ignoreConfigState;
    private final EditText editText;
    private boolean enabled;
    /**
     * Integer.MAX_VALUE sets no practical limit on emoji per call, and the replace strategy of 0
     * is EmojiCompat's default.
     */
    private int maxEmojiCount = Integer.MAX_VALUE;
    private int replaceStrategy = 0;

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    EmojiTextWatcher(EditText editText, boolean ignoreConfigState) {
        this.editText = editText;
        this.ignoreConfigState = ignoreConfigState;
        this.enabled = true;
    }

    /**
     * Repeating the current state does nothing. Any pending callback is unregistered first, but
     * the field keeps the object, so a later registration reuses it.
     */
    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        if (this.initCallback != null) {
            EmojiCompat.get().unregisterInitCallback(this.initCallback);
        }
        this.enabled = enabled;
        if (!enabled) {
            return;
        }
        processEditText(this.editText, EmojiCompat.get().getLoadState());
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Skips layout preview, the disabled state, an unconfigured EmojiCompat unless
        // ignoreConfigState is set, edits that remove more characters than they add, and text that
        // is not Spannable.
        if (this.editText.isInEditMode() || shouldSkipProcessing() || before > count || !(text instanceof Spannable)) {
            return;
        }
        int loadState = EmojiCompat.get().getLoadState();
        // Load state 1 means loaded, 0 (loading) and 3 (not started) defer, and any other state,
        // such as a failed load, leaves the text as it is.
        if (loadState == 1) {
            Spannable spannable = (Spannable) text;
            // Only the changed span is processed: typing 2 characters at offset 10 processes from
            // offset 10 up to 12.
            EmojiCompat.get().process(spannable, start, start + count, this.maxEmojiCount, this.replaceStrategy);
        } else if (loadState == 0 || loadState == 3) {
            // Not loaded yet: process the text once initialisation completes.
            EmojiCompat.get().registerInitCallback(getInitCallback());
        }
    }

    private boolean shouldSkipProcessing() {
        return !this.enabled || (!this.ignoreConfigState && !EmojiCompat.isConfigured());
    }

    private EmojiCompat.InitCallback getInitCallback() {
        if (this.initCallback == null) {
            this.initCallback = new EditTextInitCallback(this.editText);
        }
        return this.initCallback;
    }

    /**
     * Acts only when loadState is 1, the view still exists and it is attached. The whole editable
     * is processed in place, with the selection saved first and restored afterwards.
     */
    static void processEditText(EditText editText, int loadState) {
        if (loadState != 1 || editText == null || !editText.isAttachedToWindow()) {
            return;
        }
        Editable editableText = editText.getEditableText();
        int selectionStart = Selection.getSelectionStart(editableText);
        int selectionEnd = Selection.getSelectionEnd(editableText);
        EmojiCompat.get().process(editableText);
        EmojiInputFilter.setSelectionSafely(editableText, selectionStart, selectionEnd);
    }

    /**
     * Holds the EditText weakly, so a registered callback does not keep the view alive.
     */
    private static class EditTextInitCallback extends EmojiCompat.InitCallback {
        private final Reference<EditText> editTextRef;

        EditTextInitCallback(EditText editText) {
            this.editTextRef = new WeakReference(editText);
        }

        @Override // androidx.emoji2.text.EmojiCompat.InitCallback
        public void onInitialized() {
            super.onInitialized();
            // Passes 1 because initialisation has succeeded; a cleared reference makes
            // processEditText return at once.
            EmojiTextWatcher.processEditText(this.editTextRef.get(), 1);
        }
    }
}
