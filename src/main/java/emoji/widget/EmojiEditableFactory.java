package emoji.widget;

import android.text.Editable;

import androidx.emoji2.text.SpannableBuilder;

/**
 * Makes the editables of an emoji-aware EditText. Their spans keep the text layout's change
 * watcher working while emoji spans are added and removed.
 */
final class EmojiEditableFactory extends Editable.Factory {
    private static final Object LOCK = new Object();
    private static volatile Editable.Factory instance;
    private static Class<?> watcherClass;

    private EmojiEditableFactory() {
        try {
            watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                    getClass().getClassLoader());
        } catch (Throwable ignored) {
            // Without the watcher class plain editables are made.
        }
    }

    public static Editable.Factory getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new EmojiEditableFactory();
                }
            }
        }
        return instance;
    }

    @Override
    public Editable newEditable(CharSequence source) {
        if (watcherClass != null) {
            return SpannableBuilder.create(watcherClass, source);
        }
        return super.newEditable(source);
    }
}
