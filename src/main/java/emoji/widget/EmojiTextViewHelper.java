/*
 * Keeps a TextView's input filters and transformation method in step with an emoji on/off flag.
 * The constructor picks one of two helpers. With ignoreConfigState true, EnabledTextHelper edits
 * the filters and transformation directly. With it false, DisabledTextHelper checks
 * EmojiCompat.isConfigured on each call, forwarding to an inner EnabledTextHelper only when
 * configured and otherwise passing inputs back unchanged. Both start with the flag on; getFilters
 * and wrapTransformationMethod only return new values, while setEnabledUnsafe applies them to the
 * view itself.
 */
package emoji.widget;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import androidx.core.util.Preconditions;

public final class EmojiTextViewHelper {
    private final TextHelperBase helper;

    public EmojiTextViewHelper(TextView textView, boolean ignoreConfigState) {
        Preconditions.checkNotNull(textView, "textView cannot be null");
        // false yields DisabledTextHelper, which gates on EmojiCompat configuration, and true
        // yields EnabledTextHelper, which does not.
        if (!ignoreConfigState) {
            this.helper = new DisabledTextHelper(textView);
        } else {
            this.helper = new EnabledTextHelper(textView);
        }
    }

    public TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        return this.helper.wrapTransformationMethod(transformationMethod);
    }

    public InputFilter[] getFilters(InputFilter[] filters) {
        return this.helper.getFilters(filters);
    }

    public void updateTransformation(boolean update) {
        this.helper.updateTransformation(update);
    }

    public void setEnabledUnsafe(boolean enabled) {
        this.helper.setEnabledUnsafe(enabled);
    }

    public boolean isEnabled() {
        return this.helper.isEnabled();
    }

    /**
     * Holds the flag, the view and one EmojiInputFilter created for that view; the same filter
     * instance is added and identified every time.
     */
    private static class EnabledTextHelper extends TextHelperBase {
        private boolean enabled;
        private final EmojiInputFilter inputFilter;
        private final TextView textView;

        EnabledTextHelper(TextView textView) {
            this.enabled = true;
            this.textView = textView;
            this.inputFilter = new EmojiInputFilter(textView);
        }

        @Override // emoji.widget.EmojiTextViewHelper.TextHelperBase
        void setEnabledUnsafe(boolean enabled) {
            this.enabled = enabled;
            updateTransformationMethod();
            updateFilters();
        }

        @Override // emoji.widget.EmojiTextViewHelper.TextHelperBase
        public boolean isEnabled() {
            return this.enabled;
        }

        @Override // emoji.widget.EmojiTextViewHelper.TextHelperBase
        void updateTransformation(boolean update) {
            if (update) {
                updateTransformationMethod();
            }
        }

        @Override // emoji.widget.EmojiTextViewHelper.TextHelperBase
        InputFilter[] getFilters(InputFilter[] filters) {
            return !this.enabled ? removeEmojiFilters(filters) : addFilter(filters);
        }

        @Override // emoji.widget.EmojiTextViewHelper.TextHelperBase
        TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
            if (this.enabled) {
                return addEmojiTransformation(transformationMethod);
            }
            return unwrapTransformationMethod(transformationMethod);
        }

        /**
         * Maps the index of each EmojiInputFilter in filters to that filter, so removeEmojiFilters
         * can skip those positions.
         */
        private SparseArray getEmojiFilters(InputFilter[] filters) {
            SparseArray emojiFilters = new SparseArray(1);
            for (int i = 0; i < filters.length; i++) {
                InputFilter filter = filters[i];
                if (filter instanceof EmojiInputFilter) {
                    emojiFilters.put(i, filter);
                }
            }
            return emojiFilters;
        }

        /**
         * Returns the same array when no emoji filter is present and otherwise copies the rest in
         * order; for [A, E1, B, E2] the map holds indices 1 and 3, and the result is [A, B].
         */
        private InputFilter[] removeEmojiFilters(InputFilter[] filters) {
            SparseArray emojiFilters = getEmojiFilters(filters);
            if (emojiFilters.size() == 0) {
                return filters;
            }
            int length = filters.length;
            InputFilter[] remaining = new InputFilter[filters.length - emojiFilters.size()];
            int i = 0;
            for (int j = 0; j < length; j++) {
                if (emojiFilters.indexOfKey(j) < 0) {
                    remaining[i] = filters[j];
                    i++;
                }
            }
            return remaining;
        }

        /**
         * Returns filters unchanged if it already holds this helper's filter by identity;
         * otherwise it returns a copy one element longer with the filter appended last, so [A, B]
         * becomes [A, B, filter].
         */
        private InputFilter[] addFilter(InputFilter[] filters) {
            int length = filters.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    InputFilter[] extended = new InputFilter[filters.length + 1];
                    System.arraycopy(filters, 0, extended, 0, length);
                    extended[length] = this.inputFilter;
                    return extended;
                } else if (filters[i] == this.inputFilter) {
                    return filters;
                } else {
                    i++;
                }
            }
        }

        void updateTransformationMethod() {
            this.textView.setTransformationMethod(wrapTransformationMethod(this.textView.getTransformationMethod()));
        }

        /**
         * Sets the flag without touching the view; DisabledTextHelper uses this while EmojiCompat
         * is not configured, so the flag takes effect on later calls.
         */
        void setEnabledFlag(boolean enabled) {
            this.enabled = enabled;
        }

        private void updateFilters() {
            this.textView.setFilters(getFilters(this.textView.getFilters()));
        }

        private TransformationMethod addEmojiTransformation(TransformationMethod transformationMethod) {
            // An existing emoji wrapper is kept to avoid nesting, and a
            // PasswordTransformationMethod is left unwrapped.
            if (transformationMethod instanceof EmojiTransformationMethod) {
                return transformationMethod;
            }
            return transformationMethod instanceof PasswordTransformationMethod ? transformationMethod : new EmojiTransformationMethod(transformationMethod);
        }

        private TransformationMethod unwrapTransformationMethod(TransformationMethod transformationMethod) {
            if (transformationMethod instanceof EmojiTransformationMethod) {
                // Only one layer is removed, and the wrapped method is returned as stored.
                return ((EmojiTransformationMethod) transformationMethod).getWrappedMethod();
            }
            return transformationMethod;
        }
    }

    /**
     * Reads EmojiCompat.isConfigured afresh on every call, so its behaviour changes as soon as
     * EmojiCompat gets configured.
     */
    private static class DisabledTextHelper extends TextHelperBase {
        private final EnabledTextHelper enabledHelper;

        DisabledTextHelper(TextView textView) {
            this.enabledHelper = new EnabledTextHelper(textView);
        }

        private boolean isEmojiUnavailable() {
            return !EmojiCompat.isConfigured();
        }

        @Override // emoji.widget.EmojiTextViewHelper.TextHelperBase
        void setEnabledUnsafe(boolean enabled) {
            // While EmojiCompat is unconfigured, only the flag is recorded and the view is left
            // unchanged.
            if (isEmojiUnavailable()) {
                this.enabledHelper.setEnabledFlag(enabled);
            } else {
                this.enabledHelper.setEnabledUnsafe(enabled);
            }
        }

        @Override // emoji.widget.EmojiTextViewHelper.TextHelperBase
        public boolean isEnabled() {
            return this.enabledHelper.isEnabled();
        }

        @Override // emoji.widget.EmojiTextViewHelper.TextHelperBase
        void updateTransformation(boolean update) {
            if (!isEmojiUnavailable()) {
                this.enabledHelper.updateTransformation(update);
            }
        }

        @Override // emoji.widget.EmojiTextViewHelper.TextHelperBase
        InputFilter[] getFilters(InputFilter[] filters) {
            return isEmojiUnavailable() ? filters : this.enabledHelper.getFilters(filters);
        }

        @Override // emoji.widget.EmojiTextViewHelper.TextHelperBase
        TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
            return isEmojiUnavailable() ? transformationMethod : this.enabledHelper.wrapTransformationMethod(transformationMethod);
        }
    }

    abstract static class TextHelperBase {
        public abstract boolean isEnabled();

        abstract InputFilter[] getFilters(InputFilter[] filters);

        abstract void setEnabledUnsafe(boolean enabled);

        abstract void updateTransformation(boolean update);

        abstract TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod);

        TextHelperBase() {
        }
    }
}
