/*
 * A list view that slides fully out to the left and back in, with an optional ExpandMenuButton
 * mirroring its state. collapse and expand each run a 300 ms translation by the view's current
 * width. The expanded flag and the button change only when the animation ends, and collapse hides
 * the view at its end while expand shows it as the slide starts. A click on the bound button picks
 * the direction from the current flag.
 */
package com.jalvavio.album;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

public class AnimatedListView extends ListView {
    /**
     * Starts true, matching a list that is visible from the start.
     */
    private boolean expanded;
    private ExpandMenuButton menuButton;

    public interface SlideListener {
    }

    public AnimatedListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.expanded = true;
        this.menuButton = null;
    }

    /**
     * Syncs the button to the current state at once, then lets its clicks toggle the list.
     */
    public void bindMenuButton(ExpandMenuButton expandMenuButton) {
        this.menuButton = expandMenuButton;
        expandMenuButton.setExpanded(this.expanded);
        this.menuButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (AnimatedListView.this.isExpanded()) {
                    AnimatedListView.this.collapse();
                } else {
                    AnimatedListView.this.expand();
                }
            }
        });
    }

    public void collapse() {
        // Moves from x 0 to -width, so the list ends just past the left edge.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, (float) (-getWidth()), 0.0f, 0.0f);
        translateAnimation.setDuration(300);
        translateAnimation.setInterpolator(new AccelerateInterpolator(1.0f));
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding at the end keeps the list out of sight once the animation's transform is
                // dropped and the view returns to its laid-out place.
                AnimatedListView.this.setVisibility(View.GONE);
                AnimatedListView animatedListView = AnimatedListView.this;
                animatedListView.expanded = false;
                if (animatedListView.menuButton != null) {
                    AnimatedListView.this.menuButton.setExpanded(AnimatedListView.this.expanded);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        startAnimation(translateAnimation);
    }

    public void setAnimationListener(SlideListener slideListener) {
    }

    public void expand() {
        // Starts at -width and slides to 0; the view is made visible in onAnimationStart so it is
        // drawn during the slide.
        TranslateAnimation translateAnimation = new TranslateAnimation((float) (-getWidth()), 0.0f, 0.0f, 0.0f);
        translateAnimation.setDuration(300);
        translateAnimation.setInterpolator(new AccelerateInterpolator(1.0f));
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationStart(Animation animation) {
                AnimatedListView.this.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag flips only after the slide, so a click during the animation still sees
                // the old state.
                AnimatedListView.this.expanded = true;
                if (AnimatedListView.this.menuButton != null) {
                    AnimatedListView.this.menuButton.setExpanded(AnimatedListView.this.expanded);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(translateAnimation);
    }

    public boolean isExpanded() {
        return this.expanded;
    }
}
