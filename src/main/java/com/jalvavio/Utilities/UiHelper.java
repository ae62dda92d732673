package com.jalvavio.Utilities;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Compound-drawable helpers for text views.
 */
public abstract class UiHelper {

    /**
     * Puts the drawable at the start of the text (the right side in RTL), sized by the two
     * dimension resources, and returns it.
     */
    public static Drawable setDrawableStart(Context context, TextView textView, int drawableRes,
                                            int widthDimenRes, int heightDimenRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) {
            drawable.setBounds(0, 0, context.getResources().getDimensionPixelSize(widthDimenRes),
                    context.getResources().getDimensionPixelSize(heightDimenRes));
        }
        textView.setCompoundDrawablesRelative(drawable, null, null, null);
        return drawable;
    }

    /**
     * Tints every compound drawable of the text view with the color resource.
     */
    public static void setTintForCompoundDrawable(Context context, TextView textView, int colorRes) {
        int color = ContextCompat.getColor(context, colorRes);
        for (Drawable drawable : textView.getCompoundDrawablesRelative()) {
            if (drawable != null) {
                drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
