/*
 * Combines a circle image, an icon image and a label into one FrameLayout, so callers can set
 * text, icon, click handling and enabled state on a single view. The child views are found by id
 * once inflation finishes. Every other method needs those children, and throws a
 * NullPointerException if it runs before that point or if an id is absent from the layout.
 */
package com.jalvavio.CustomControls;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.android.R;

public class IconButton extends FrameLayout {
    private ImageView imageView;
    private ImageView circleView;
    private TextView textView;
    private LinearLayout container;

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        container = (LinearLayout) findViewById(R.id.icon_button_container);
        textView = (TextView) findViewById(R.id.icon_button_text);
        imageView = (ImageView) findViewById(R.id.icon_button_image);
        circleView = (ImageView) findViewById(R.id.icon_button_circle);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // Only the circle and the container get the listener, so a tap on the frame outside them
        // does nothing.
        circleView.setOnClickListener(onClickListener);
        container.setOnClickListener(onClickListener);
    }

    public void setText(int resid) {
        textView.setText(resid);
    }

    public void setText(String string) {
        textView.setText(string);
    }

    public void setImage(int resid) {
        imageView.setImageResource(resid);
    }

    public void setDarkMode() {
        circleView.setBackgroundResource(R.drawable.icon_button_dark);
        textView.setTextColor(Color.WHITE);
        textView.setShadowLayer(2, 1, 1, Color.rgb(250, 250, 250));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        container.setEnabled(enabled);
        circleView.setEnabled(enabled);
        // This replaces the white text color set by setDarkMode, so setDarkMode has to run after
        // any setEnabled call to keep its text color.
        textView.setTextColor(enabled ? Color.rgb(102, 102, 102) : Color.LTGRAY);
    }
}
