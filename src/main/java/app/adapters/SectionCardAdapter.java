package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import java.util.List;
import com.jalvavio.android.R;

/**
 * Adds card styling on top of P6.b_2. Header holders swap icon and background in O() and P().
 * Child holders round the last card of a group.
 */
public abstract class SectionCardAdapter extends P6.b_2 {
    public SectionCardAdapter(@NonNull List expandableList) {
        super(expandableList);
    }

    @Override
    public void P(@NonNull S6.a_2 rawHolder, int headerPosition, @NonNull R6.a_2 collapsibleItem, int dataPosition) {
        // The cast requires that subclasses create only BaseCardChildHolder instances for child
        // rows.
        bindChildHolder((BaseCardChildHolder) rawHolder, headerPosition, collapsibleItem, dataPosition);
    }

    @Override
    public void Q(@NonNull S6.b_2 rawHolder, int headerPosition, @NonNull R6.a_2 collapsibleItem) {
        bindHeaderHolder((BaseCardGroupHolder) rawHolder, headerPosition, collapsibleItem);
    }


    /**
     * Styling runs after every bind, so a reused holder gets the correct last or not-last look for
     * its new position.
     */
    public void bindChildHolder(@NonNull BaseCardChildHolder holder, int headerPosition, @NonNull R6.a_2 collapsibleItem, int dataPosition) {
        bindChildItem(holder, headerPosition, collapsibleItem, dataPosition);
        holder.updateCardStyle(collapsibleItem, dataPosition);
    }

    /**
     * Header styling is not done here; it changes only through O() and P().
     */
    public void bindHeaderHolder(@NonNull BaseCardGroupHolder holder, int headerPosition, @NonNull R6.a_2 collapsibleItem) {
        bindHeaderItem(holder, headerPosition, collapsibleItem);
    }


    public abstract void bindHeaderItem(@NonNull BaseCardGroupHolder holder, int headerPosition, @NonNull R6.a_2 collapsibleItem);

    public abstract void bindChildItem(@NonNull BaseCardChildHolder holder, int headerPosition, @NonNull R6.a_2 collapsibleItem, int dataPosition);

    public abstract static class BaseCardGroupHolder extends S6.b_2 {
        Drawable defaultIcon;
        Drawable activeIcon;
        int selectedBottomMargin;
        int unselectedBottomMargin;
        int leftMargin;
        int topMargin;
        int rightMargin;

        /**
         * Dimensions are read once per holder. getDimension returns float pixels and the cast
         * truncates, so 12.75 becomes 12.
         */
        public BaseCardGroupHolder(@NonNull Context context, @NonNull View itemView) {
            super(itemView);
            this.leftMargin = (int) context.getResources().getDimension(R.dimen.view_background_left);
            this.rightMargin = (int) context.getResources().getDimension(R.dimen.view_background_right);
            this.topMargin = (int) context.getResources().getDimension(R.dimen.view_background_top);
            this.selectedBottomMargin = (int) context.getResources().getDimension(R.dimen.view_collapse_bottom);
            this.unselectedBottomMargin = (int) context.getResources().getDimension(R.dimen.view_background_bottom);
            this.defaultIcon = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_argo_24dp, null);
            this.activeIcon = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_argo_active_24dp, null);
        }

        /**
         * A null card skips styling. The card's parent must supply MarginLayoutParams, or the cast
         * throws.
         */
        private void applyCardStyle(int style, int bottomMargin) {
            if (getCard() != null) {
                getCard().setBackgroundResource(style);
                final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getCard().getLayoutParams();
                params.setMargins(this.leftMargin, this.topMargin, this.rightMargin, bottomMargin);
            }
        }

        @Override
        public void O() {
            // After super.O(), the header shows the active icon and the selected background with
            // the view_collapse_bottom margin.
            super.O();
            if (getImage() != null)
                getImage().setImageDrawable(activeIcon);
            applyCardStyle(R.drawable.frame_background_selected, this.selectedBottomMargin);
        }

        @Override
        public void P() {
            // P() reverses O(): default icon, plain background, view_background_bottom margin.
            super.P();
            if (getImage() != null)
                getImage().setImageDrawable(defaultIcon);
            applyCardStyle(R.drawable.frame_background, this.unselectedBottomMargin);
        }

        public abstract ImageView getImage();

        public abstract CardView getCard();
    }

    public abstract static class BaseCardChildHolder extends S6.a_2 {
        int lastMargin;
        int normalMargin;

        public BaseCardChildHolder(@NonNull Context context, @NonNull View itemView) {
            super(itemView);
            this.lastMargin = (int) context.getResources().getDimension(R.dimen.view_collapse_bottom);
            this.normalMargin = (int) context.getResources().getDimension(R.dimen.view_background_bottom);
        }

        public void updateCardStyle(R6.a_2 collapsibleItem, int dataPosition) {
            // isLast is true when L() equals dataPosition + 1. For example, L() of 3 marks
            // dataPosition 2 as last.
            boolean isLast = collapsibleItem.L() == dataPosition + 1;

            if (getCardView() != null) {
                final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getCardView().getLayoutParams();
                getCardView().setBackgroundResource(isLast ? R.drawable.frame_background_bottom_round : R.drawable.frame_background_bottom);
                // The last child gets the rounded bottom and the view_collapse_bottom margin, the
                // same bottom margin a selected header uses.
                params.setMargins(0, 0, 0, isLast ? this.lastMargin : this.normalMargin);
            }
        }

        public abstract CardView getCardView();
    }
}
