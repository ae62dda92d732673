/*
 * An image button that shows an expanded or collapsed state by rotating: setExpanded stores the
 * flag and animates a 200 ms quarter turn about the view's centre, to -90 degrees when collapsed
 * and back to 0 when expanded.
 */
package com.jalvavio.album;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

public class ExpandMenuButton extends AppCompatImageView {
    private boolean expanded;

    public ExpandMenuButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.expanded = true;
        initialize();
    }

    private void initialize() {
    }

    private void animateArrow() {
        if (!this.expanded) {
            // Before layout, width or height is 0 and no rotation runs, so a state set then is not
            // reflected in the image.
            if (getWidth() != 0 && getHeight() != 0) {
                Animation rotateAnimation = new RotateAnimation(0.0f, -90.0f, getWidth() / 2, getHeight() / 2);
                rotateAnimation.setInterpolator(new AccelerateInterpolator(1.0f));
                rotateAnimation.setDuration(200);
                // Fill-after keeps the final angle once the animation ends instead of snapping
                // back.
                rotateAnimation.setFillAfter(true);
                startAnimation(rotateAnimation);
            }
        } else if (getWidth() != 0 && getHeight() != 0) {
            Animation rotateAnimation = new RotateAnimation(-90.0f, 0.0f, getWidth() / 2, getHeight() / 2);
            rotateAnimation.setInterpolator(new AccelerateInterpolator(1.0f));
            rotateAnimation.setDuration(200);
            rotateAnimation.setFillAfter(true);
            startAnimation(rotateAnimation);
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        animateArrow();
    }
}
