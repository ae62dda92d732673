/*
 * InputFilter that runs EmojiCompat over text as it enters a TextView. Once EmojiCompat has
 * loaded, the inserted range is processed and returned in place of the source. While EmojiCompat
 * is still loading, the filter registers one lazily created callback. After initialisation, that
 * callback reprocesses the view's whole text, provided the view still carries this filter.
 */
package emoji.widget;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

final class EmojiInputFilter implements InputFilter {
    private EmojiCompat.InitCallback initCallback;
    private final TextView textView;

    EmojiInputFilter(TextView textView) {
        this.textView = textView;
    }

    /**
     * Created once and reused, so repeated filter calls while loading always register the same
     * callback object.
     */
    private EmojiCompat.InitCallback getInitCallback() {
        if (this.initCallback == null) {
            this.initCallback = new TextViewInitCallback(this.textView, this);
        }
        return this.initCallback;
    }

    /**
     * A negative offset means no selection. Two valid offsets set a range and one valid offset
     * sets a cursor there: start -1 with end 5 puts the cursor at 5. Two negative offsets leave
     * the selection alone.
     */
    static void setSelectionSafely(Spannable text, int start, int end) {
        if (start >= 0 && end >= 0) {
            Selection.setSelection(text, start, end);
        } else if (start >= 0) {
            Selection.setSelection(text, start);
        } else if (end >= 0) {
            Selection.setSelection(text, end);
        }
    }

    @Override // android.text.InputFilter
    public CharSequence filter(CharSequence source, int start, int end, Spanned spanned, int dstart, int dend) {
        // In layout preview (edit mode) the text passes through untouched.
        if (this.textView.isInEditMode()) {
            return source;
        }
        // EmojiCompat load state 1 means loaded, 0 means loading and 3 means not started; any
        // other value, such as 2 for a failed load, returns the source unchanged.
        int loadState = EmojiCompat.get().getLoadState();
        if (loadState != 0) {
            if (loadState == 1) {
                // When an empty view receives its own current text as a whole, that text is
                // returned as it is rather than processed again.
                if (dend == 0 && dstart == 0 && spanned.length() == 0 && source == this.textView.getText()) {
                    return source;
                }
                if (source != null) {
                    // Only the slice from start up to end is processed and returned, since that is
                    // the part being inserted; start 2 and end 5 process the three characters at
                    // offsets 2 to 4.
                    if (start != 0 || end != source.length()) {
                        source = source.subSequence(start, end);
                    }
                    return EmojiCompat.get().process(source, 0, source.length());
                }
                return source;
            } else if (loadState != 3) {
                return source;
            }
        }
        // Still loading: reprocess the text once initialisation completes.
        EmojiCompat.get().registerInitCallback(getInitCallback());
        return source;
    }

    /**
     * Holds the view and the filter weakly, so a callback left registered with EmojiCompat keeps
     * neither alive.
     */
    private static class TextViewInitCallback extends EmojiCompat.InitCallback {
        private final Reference<EmojiInputFilter> filterRef;
        private final Reference<TextView> textViewRef;

        TextViewInitCallback(TextView textView, EmojiInputFilter emojiInputFilter) {
            this.textViewRef = new WeakReference(textView);
            this.filterRef = new WeakReference(emojiInputFilter);
        }

        @Override // androidx.emoji2.text.EmojiCompat.InitCallback
        public void onInitialized() {
            super.onInitialized();
            TextView textView = this.textViewRef.get();
            if (!containsFilter(textView, this.filterRef.get())) {
                return;
            }
            if (textView.isAttachedToWindow()) {
                CharSequence text = textView.getText();
                CharSequence processed = EmojiCompat.get().process(text);
                if (text != processed) {
                    int selectionStart = Selection.getSelectionStart(processed);
                    int selectionEnd = Selection.getSelectionEnd(processed);
                    textView.setText(processed);
                    if (processed instanceof Spannable) {
                        EmojiInputFilter.setSelectionSafely((Spannable) processed, selectionStart, selectionEnd);
                    }
                }
            }
        }

        /**
         * Matches by identity, not by type, so a different EmojiInputFilter instance does not
         * count.
         */
        private boolean containsFilter(TextView textView, InputFilter inputFilter) {
            if (inputFilter == null || textView == null) {
                return false;
            }
            InputFilter[] filters = textView.getFilters();
            if (filters == null) {
                return false;
            }
            for (InputFilter filter : filters) {
                if (filter == inputFilter) {
                    return true;
                }
            }
            return false;
        }
    }
}
