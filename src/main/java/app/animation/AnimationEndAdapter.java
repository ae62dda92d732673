package app.animation;

import android.view.animation.Animation;

/**
 * An animation listener for code that only reacts to the end of an animation; start and repeat
 * do nothing.
 */
public abstract class AnimationEndAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
