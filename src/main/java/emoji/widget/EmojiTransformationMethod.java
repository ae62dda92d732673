package emoji.widget;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

/**
 * Wraps a transformation method so the shown text has its emoji replaced once the emoji font
 * is loaded.
 */
final class EmojiTransformationMethod implements TransformationMethod {
    private final TransformationMethod transformationMethod;

    EmojiTransformationMethod(TransformationMethod transformationMethod) {
        this.transformationMethod = transformationMethod;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        if (view.isInEditMode()) {
            return source;
        }
        if (transformationMethod != null) {
            source = transformationMethod.getTransformation(source, view);
        }
        if (source != null && EmojiCompat.isConfigured()
                && EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            return EmojiCompat.get().process(source);
        }
        return source;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
            Rect previouslyFocusedRect) {
        if (transformationMethod != null) {
            transformationMethod.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
        }
    }

    TransformationMethod getWrappedMethod() {
        return transformationMethod;
    }
}
