/*
 * Animates two progress values, phaseX and phaseY, from 0 to 1 and reports animation frames to the
 * listener given at construction, whose owner reads the phases through the getters. Each animate
 * call builds a new ObjectAnimator, which drives the field through the public setters it finds by
 * property name.
 */
package app.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

public class PhaseAnimator {

    private ValueAnimator.AnimatorUpdateListener updateListener;
    /**
     * Both phases start at 1, the end value of every animation, so they read as finished before
     * any animation runs.
     */
    protected float phaseX = 1f;
    protected float phaseY = 1f;

    public PhaseAnimator(ValueAnimator.AnimatorUpdateListener listener)
    {
        updateListener =listener;
    }

    private ObjectAnimator createPhaseXAnimator(int xAnimDuration,Interpolators.EasingInterpolator interpolator) {
        // ObjectAnimator locates setPhaseX from the property name "phaseX", so renaming the setter
        // breaks this animation.
        ObjectAnimator xAnim = ObjectAnimator.ofFloat(this, "phaseX", 0f, 1f);
        xAnim.setInterpolator(interpolator);
        xAnim.setDuration(xAnimDuration);
        return xAnim;
    }

    private ObjectAnimator createPhaseYAnimator(int yAnimDuration,Interpolators.EasingInterpolator interpolator) {
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(this, "phaseY", 0f, 1f);
        yAnim.setInterpolator(interpolator);
        yAnim.setDuration(yAnimDuration);
        return yAnim;
    }

    public void animatePhaseXDefault(int xAnimDuration)
    {
        animatePhaseX(xAnimDuration,Interpolators.LINEAR);
    }

    public void animatePhaseX(int xAnimDuration,Interpolators.EasingInterpolator interpolator) {

        ObjectAnimator xAnim = createPhaseXAnimator(xAnimDuration,interpolator);
        xAnim.addUpdateListener(updateListener);

        xAnim.start();
    }

    public void animatePhaseXAndY(int xAnimDuration, int yAnimDuration) {

        animatePhaseXAndYWithInterpolators(xAnimDuration, yAnimDuration, Interpolators.LINEAR, Interpolators.LINEAR);
    }

    public void animatePhaseXAndYWithInterpolators(int xAnimDuration, int yAnimDuration,
                                                   Interpolators.EasingInterpolator xInterpolator,
                                                   Interpolators.EasingInterpolator yInterpolator) {

        ObjectAnimator xAnim = createPhaseXAnimator(xAnimDuration,xInterpolator);
        ObjectAnimator yAnim = createPhaseYAnimator(yAnimDuration,yInterpolator);

        // attach the listener only to the longer-running animation
        if (xAnimDuration > yAnimDuration) {
            xAnim.addUpdateListener(updateListener);
        } else {
            // With equal durations this branch runs, so the y animator carries the listener.
            yAnim.addUpdateListener(updateListener);
        }

        // Callbacks come only from the listener-carrying animator; each one sees whatever value
        // the other animator last set.
        xAnim.start();
        yAnim.start();
    }

    public void animatePhaseYDefault(int yAnimDuration){
        animatePhaseY(yAnimDuration,Interpolators.LINEAR);
    }

    public void animatePhaseY(int yAnimDuration,Interpolators.EasingInterpolator interpolator){
        ObjectAnimator yAnim = createPhaseYAnimator(yAnimDuration,interpolator);
        yAnim.addUpdateListener(updateListener);

        yAnim.start();
    }

    public float getPhaseY(){
        return phaseY;
    }
    public float getPhaseX(){
        return phaseX;
    }

    /**
     * Called by the animator on each frame with the interpolated value, which can leave [0, 1]
     * under the BACK or ELASTIC curves.
     */
    public void setPhaseY(float phase){
        phaseY = phase;
    }
    public void setPhaseX(float phase){
        phaseX = phase;
    }
}
