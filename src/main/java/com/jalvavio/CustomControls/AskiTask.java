package com.jalvavio.CustomControls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * One task button of the route tasks screen (route_tasks_layout holds four).
 */
public class AskiTask extends Button {

    public AskiTask(Context context) {
        super(context);
    }

    public AskiTask(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
