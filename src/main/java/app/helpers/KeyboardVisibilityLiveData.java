package app.helpers;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.lifecycle.LiveData;

/**
 * Tells whether the soft keyboard is showing over the activity. The keyboard counts as open when
 * the window's visible area is more than the threshold (in pixels) shorter than its root view. A
 * new state is posted only when it changes, and only while someone observes.
 */
public class KeyboardVisibilityLiveData extends LiveData<KeyboardVisibilityLiveData.KeyboardState> {

    public enum KeyboardState {
        OPEN, CLOSED
    }

    private final View rootView;
    private final int threshold;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            rootView.getWindowVisibleDisplayFrame(visible);
            int hidden = rootView.getRootView().getHeight() - visible.height();
            KeyboardState state = hidden > threshold ? KeyboardState.OPEN : KeyboardState.CLOSED;
            if (state != getValue()) {
                setValue(state);
            }
        }
    };

    public KeyboardVisibilityLiveData(Activity activity, int threshold) {
        this.rootView = activity.getWindow().getDecorView();
        this.threshold = threshold;
    }

    @Override
    protected void onActive() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onInactive() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
}
