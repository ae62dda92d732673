package views;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds a bound view by id below a layout's root view, for the view binding classes. Each lookup
 * searches the root's children (the root itself is not matched) and returns null when no view
 * carries the id, so the caller can report the missing id by name.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        final ViewGroup rootViewGroup = (ViewGroup) rootView;
        final int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final T view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
