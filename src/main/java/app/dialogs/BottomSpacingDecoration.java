/*
 * Adds the constructor's spacing, in pixels, under only the last item of a RecyclerView, so the
 * final row has room below it.
 */
package app.dialogs;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public BottomSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() != null && parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = spacing;
        }
    }
}
