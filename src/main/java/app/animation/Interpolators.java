/*
 * Supplies ready-made easing curves as shared, stateless constants, each mapping animation
 * progress t to an eased value, for use wherever Android takes a TimeInterpolator. Most curves
 * come in three forms: accelerate (slow start), decelerate (slow finish) and
 * accelerate-decelerate. The accelerate-decelerate form doubles t, runs the slow-start shape over
 * the first half and a mirrored slow-finish shape over the second, and scales each by 0.5 so the
 * halves meet at 0.5. The bounce curves build on DECELERATE_BOUNCE.
 */
package app.animation;

import android.animation.TimeInterpolator;

/**
 * Easing curves over animation progress t in [0, 1]. Most map 0 to 0 and 1 to 1. The BACK and
 * ELASTIC curves leave [0, 1] between the ends.
 */
public abstract class Interpolators {

    /**
     * Narrows TimeInterpolator so fields and parameters can require one of these curves while
     * still passing them to Android animators.
     */
    public interface EasingInterpolator extends TimeInterpolator {
        @Override
        float getInterpolation(float t);
    }

    public static final EasingInterpolator LINEAR = new EasingInterpolator() {
        @Override
        public float getInterpolation(float t) {
            return t;
        }
    };
    public static final EasingInterpolator ACCELERATE_QUAD = new EasingInterpolator() {
        @Override
        public float getInterpolation(float t) {
            return t*t;
        }
    };
    public static final EasingInterpolator DECELERATE_QUAD = new EasingInterpolator() {
        @Override
        public float getInterpolation(float t) {
            // Equals 2t - t², which has slope 2 at the start and 0 at the end; t = 0.5 gives 0.75.
            return -t*(t-2);
        }
    };
    public static final EasingInterpolator ACCELERATE_DECELERATE_QUAD = new EasingInterpolator() {
        @Override
        public float getInterpolation(float t) {
            // For t = 0.75, t becomes 1.5, then 0.5 after the decrement, and the second formula
            // gives -0.5 * (0.5 * -1.5 - 1) = 0.875.
            t *=2f;
            if (t < 1) return 0.5f*t*t;
            t--;
            return -0.5f * (t*(t-2) - 1);
        }
    };
    public static final EasingInterpolator ACCELERATE_CUBIC = new EasingInterpolator() {
        @Override
        public float getInterpolation(float t) {
            return (float)Math.pow(t,3);
        }
    };
    public static final EasingInterpolator DECELERATE_CUBIC = new EasingInterpolator() {
        @Override
        public float getInterpolation(float t) {
            return (float)Math.pow(t-1,3) + 1;
        }
    };
    public static final EasingInterpolator ACCELERATE_DECELERATE_CUBIC = new EasingInterpolator() {
        @Override
        public float getInterpolation(float t) {
            t *= 2f;
            if (t < 1) return 0.5f*(float)Math.pow(t,3);
            return 0.5f*((float)Math.pow(t-2,3)+2);
        }
    };
    public static final EasingInterpolator ACCELERATE_QUART = new EasingInterpolator() {
        @Override
        public float getInterpolation(float t) {
            return (float)Math.pow(t,4);
        }
    };
    public static final EasingInterpolator DECELERATE_QUART = new EasingInterpolator() {
        @Override
        public float getInterpolation(float t) {
            return -((float)Math.pow(t-1,4) - 1);
        }
    };
    public static final EasingInterpolator ACCELERATE_DECELERATE_QUART = new EasingInterpolator() {
        @Override
        public float getInterpolation(float t) {
            t *= 2f;
            if (t < 1) return 0.5f*(float)Math.pow(t,4);
            return -0.5f*((float)Math.pow(t-2,4) - 2);
        }
    };
    public static final EasingInterpolator DECELERATE_SINE = new EasingInterpolator() {
        @Override
        public float getInterpolation(float t) {
            return (float)Math.sin(t * (Math.PI/2));
        }
    };
    public static final EasingInterpolator ACCELERATE_SINE = new EasingInterpolator() {
        @Override
        public float getInterpolation(float t) {
            return -(float)Math.cos(t * (Math.PI/2)) + 1;
        }
    };
    public static final EasingInterpolator ACCELERATE_DECELERATE_SINE = new EasingInterpolator() {
        @Override
        public float getInterpolation(float t) {
            return -0.5f * ((float)Math.cos(Math.PI*t)-1);
        }
    };
    public static final EasingInterpolator ACCELERATE_EXPO = new EasingInterpolator() {
        @Override
        public float getInterpolation(float t) {
            // The EXPO ends are guarded because the formula gives 2^-10, about 0.001, at t = 0 and
            // 1 - 2^-10 at t = 1, so the curve would not start or end exactly on 0 and 1.
            if (t == 0f)
                return 0f;
            return (float) Math.pow(2,10*(t-1));
        }
    };
    public static final EasingInterpolator DECELERATE_EXPO = new EasingInterpolator() {
        @Override
        public float getInterpolation(float t) {
            if (t == 1f)
                return 1f;
            return -(float) Math.pow(2,-10*t) + 1;
        }
    };
    public static final EasingInterpolator ACCELERATE_DECELERATE_EXPO = new EasingInterpolator() {
        @Override
        public float getInterpolation(float t) {
            if (t == 0f)
                return 0f;
            if (t == 1f)
                return 1f;
            t *= 2f;
            if (t < 1f)
                return 0.5f * (float) Math.pow(2,10*(t-1));
            return 0.5f * (-(float)Math.pow(2,-10*(t-1)) + 2);
        }
    };
    public static final EasingInterpolator ACCELERATE_CIRC = new EasingInterpolator() {
        @Override
        public float getInterpolation(float t) {
            // Equals 1 - sqrt(1 - t²); t = 0.6 gives 1 - 0.8 = 0.2. Math.sqrt returns NaN once t
            // leaves [-1, 1].
            return  -((float) Math.sqrt(1 - t*t) - 1);
        }
    };
    public static final EasingInterpolator DECELERATE_CIRC = new EasingInterpolator() {
        @Override
        public float getInterpolation(float t) {
            return (float) Math.sqrt(1 - (t-1)*(t-1));
        }
    };
    public static final EasingInterpolator ACCELERATE_DECELERATE_CIRC = new EasingInterpolator() {
        @Override
        public float getInterpolation(float t) {
            t *= 2f;
            if (t < 1f)
                return - 0.5f * ((float) Math.sqrt(1 - t*t) - 1);
            // Moves the second half onto [-1, 0], so input 1 lands on t = 0 and yields 0.5 * (1 +
            // 1) = 1.
            t -= 2;
            return 0.5f * ((float) Math.sqrt(1 - t*t) + 1);
        }
    };
    public static final EasingInterpolator ACCELERATE_ELASTIC = new EasingInterpolator() {
        @Override
        public float getInterpolation(float t) {
            if (t == 0f)
                return 0f;
            if (t == 1f)
                return 1f;
            // p is the oscillation period in units of t, and s works out to p / 4 (asin(1) is
            // π/2), a quarter-period phase shift; here s = 0.075.
            float p = 0.3f;
            float s = (float) Math.asin(1f) * (p/(2*(float)Math.PI));
            t -= 1;
            return -((float) Math.pow(2,10*t)) * (float)Math.sin((t - s)*(2*(float)Math.PI)/p);
        }
    };
    public static final EasingInterpolator DECELERATE_ELASTIC = new EasingInterpolator() {
        @Override
        public float getInterpolation(float t) {
            // Both ends are returned exactly because the damped sine can land slightly off them;
            // at t = 1 the remaining amplitude is still 2^-10.
            if (t == 0f)
                return 0f;
            if (t == 1f)
                return 1f;
            float p = 0.3f;
            float s = (float) Math.asin(1f) * (p/(2*(float)Math.PI));
            return (float) Math.pow(2,-10*t) * (float)Math.sin((t - s)*(2*(float)Math.PI)/p) + 1;
        }
    };
    public static final EasingInterpolator ACCELERATE_DECELERATE_ELASTIC = new EasingInterpolator() {
        @Override
        public float getInterpolation(float t) {
            if (t == 0f)
                return 0f;
            t *= 2f;
            if (t == 2f)
                return 1f;
            // The period is stretched to 0.45, making s = 0.1125; only input 0 and input 1 (t = 2)
            // are pinned, and each half's amplitude is scaled by 0.5.
            float p = 0.3f * 1.5f;
            float s = (float) Math.asin(1f) * (p/(2*(float)Math.PI));
            if (t < 1f) {
                t--;
                return -0.5f * ((float) Math.pow(2,10*t) * (float)Math.sin((t*1f - s)*(2*(float)Math.PI)/p));
            }
            t--;
            return (float) Math.pow(2,-10*t) * 0.5f * (float)Math.sin((t*1f - s)*(2*(float)Math.PI)/p) + 1;
        }
    };
    public static final EasingInterpolator ACCELERATE_BACK = new EasingInterpolator() {
        @Override
        public float getInterpolation(float t) {
            // s sets the overshoot: the value stays below 0 until t = s / (s + 1), about 0.63, and
            // t = 0.5 gives about -0.088.
            float s = 1.70158f;
            return t*t*((s+1)*t - s);
        }
    };
    public static final EasingInterpolator DECELERATE_BACK = new EasingInterpolator() {
        @Override
        public float getInterpolation(float t) {
            float s = 1.70158f;
            t--;
            return (t*t*((s+1)*t+ s) + 1);
        }
    };
    public static final EasingInterpolator ACCELERATE_DECELERATE_BACK = new EasingInterpolator() {
        @Override
        public float getInterpolation(float t) {
            float s = 1.70158f;
            t *= 2f;
            // s is a fresh local on each call, and whichever branch runs multiplies it by 1.525
            // once, to about 2.595; Java evaluates left to right, so the trailing s already holds
            // the scaled value.
            if (t < 1.0) return 0.5f*(t*t*(((s*=(1.525f))+1)*t - s));
            t -= 2;
            return 0.5f*((t*t*(((s*=1.525f)+1)*t + s) + 2));
        }
    };
    public static final EasingInterpolator ACCELERATE_BOUNCE = new EasingInterpolator() {
        @Override
        public float getInterpolation(float t) {
            // Mirrors DECELERATE_BOUNCE through (0.5, 0.5) so the bounces come near the start; the
            // field is read at call time, so its later declaration does no harm.
            return (1 - Interpolators.DECELERATE_BOUNCE.getInterpolation(1 - t));
        }
    };
    public static final EasingInterpolator DECELERATE_BOUNCE = new EasingInterpolator() {
        @Override
        public float getInterpolation(float t) {
            // n equals d², so the first arc n·t² reaches exactly 1 at t = 1/d, about 0.364.
            float n = 7.5625f;
            float d = 2.75f;
            if (t < 1f / d)
                return n *t*t;
            // Each later arc touches 1 at both bounds and dips to 0.75, 0.9375 and 0.984375 in
            // turn; t = 0.5 gives 0.5 - 1.5/2.75 ≈ -0.045, then 7.5625 · 0.00207 + 0.75 =
            // 0.765625.
            if (t < 2f / d) {
                t-=(1.5f / d);
                return n*t*t + 0.75f;
            }
            if (t < 2.5f / d) {
                t-=(2.25f / d);
                return n*t*t + 0.9375f;
            }
            t-=(2.625f / d);
            return n*t*t + 0.984375f;
        }
    };
    public static final EasingInterpolator ACCELERATE_DECELERATE_BOUNCE = new EasingInterpolator() {
        @Override
        public float getInterpolation(float t) {
            // Each half squeezes a whole bounce curve into half the range and half the height;
            // both branches give 0.5 at the middle.
            if (t < 0.5f)
                return ACCELERATE_BOUNCE.getInterpolation(t * 2f) * 0.5f;
            return DECELERATE_BOUNCE.getInterpolation(t * 2f - 1f) * 0.5f + 0.5f;
        }
    };
}
