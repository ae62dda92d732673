/*
 * Image view that starts not activated and calls NavigationManager.startMessagesActivity with its
 * context when clicked. setIndicator only switches its activated state.
 */
package com.jalvavio.CustomControls;

import app.navigation.NavigationManager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MessagesMenuView extends AppCompatImageView {

    public MessagesMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        setActivated(false);
        setOnClickListener(v -> NavigationManager.startMessagesActivity(getContext()));
    }

    public void setIndicator(boolean value) {
        setActivated(value);
    }

}
