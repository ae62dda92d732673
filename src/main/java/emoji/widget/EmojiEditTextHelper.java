/*
 * Adds emoji processing to an EditText. The constructor registers an EmojiTextWatcher on the view
 * and installs EmojiEditableFactory. The public methods then forward to one EnabledEditHelper,
 * which toggles the watcher and wraps the key listener and input connection the view supplies. The
 * wrap methods return their argument unchanged when it is already wrapped, so calling them again
 * does not nest wrappers.
 */
package emoji.widget;

import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.core.util.Preconditions;

public final class EmojiEditTextHelper {
    private int maxEmojiCount = Integer.MAX_VALUE;
    private int emojiReplaceStrategy = 0;
    private final EditHelperBase editHelper;

    public EmojiEditTextHelper(EditText editText, boolean ignoreConfigState) {
        Preconditions.checkNotNull(editText, "editText cannot be null");
        // The helper is always the enabled variant; ignoreConfigState only reaches the text
        // watcher, where it decides whether an unconfigured EmojiCompat blocks processing.
        this.editHelper = new EnabledEditHelper(editText, ignoreConfigState);
    }

    /**
     * Affects only the text watcher; key listeners and input connections that were already wrapped
     * stay in place.
     */
    public void setEnabled(boolean enabled) {
        this.editHelper.setEnabled(enabled);
    }

    public KeyListener wrapKeyListener(KeyListener keyListener) {
        return this.editHelper.wrapKeyListener(keyListener);
    }

    /**
     * A null connection is returned as null without reaching the helper.
     */
    public InputConnection createInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        if (inputConnection == null) {
            return null;
        }
        return this.editHelper.createInputConnection(inputConnection, editorInfo);
    }

    private static class EnabledEditHelper extends EditHelperBase {
        private final EditText editText;
        private final EmojiTextWatcher textWatcher;

        EnabledEditHelper(EditText editText, boolean ignoreConfigState) {
            this.editText = editText;
            this.textWatcher = new EmojiTextWatcher(editText, ignoreConfigState);
            editText.addTextChangedListener(this.textWatcher);
            editText.setEditableFactory(EmojiEditableFactory.getInstance());
        }

        @Override // emoji.widget.EmojiEditTextHelper.EditHelperBase
        void setEnabled(boolean enabled) {
            this.textWatcher.setEnabled(enabled);
        }

        @Override // emoji.widget.EmojiEditTextHelper.EditHelperBase
        KeyListener wrapKeyListener(KeyListener keyListener) {
            // An existing EmojiKeyListener is returned as it is so wrappers never nest, null stays
            // null, and a NumberKeyListener is left unwrapped.
            if (keyListener instanceof EmojiKeyListener) {
                return keyListener;
            }
            if (keyListener == null) {
                return null;
            }
            return keyListener instanceof NumberKeyListener ? keyListener : new EmojiKeyListener(keyListener);
        }

        @Override // emoji.widget.EmojiEditTextHelper.EditHelperBase
        InputConnection createInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
            return inputConnection instanceof EmojiInputConnection ? inputConnection : new EmojiInputConnection(this.editText, inputConnection, editorInfo);
        }
    }

    abstract static class EditHelperBase {
        abstract InputConnection createInputConnection(InputConnection inputConnection, EditorInfo editorInfo);

        abstract void setEnabled(boolean enabled);

        abstract KeyListener wrapKeyListener(KeyListener keyListener);

        EditHelperBase() {
        }
    }
}
