/*
 * Adds card styling on top of the expandable recycler adapter and forwards binding to subclasses.
 * The library's bind callbacks cast each holder to a card holder type and hand it to
 * bindChildHolder or bindHeaderHolder, which call the abstract bind methods. Child cards are
 * restyled on every bind according to their position within the group. Header cards change only
 * when the library calls expand or collapse, using margins and icons loaded once in the holder's
 * constructor.
 */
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
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

/**
 * Adds card styling on top of ExpandableRecyclerViewAdapter. Header holders swap icon and background in expand() and collapse().
 * Child holders round the last card of a group.
 */
public abstract class SectionCardAdapter extends com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter {
    public SectionCardAdapter(@NonNull List expandableList) {
        super(expandableList);
    }

    @Override
    public void onBindChildViewHolder(@NonNull ChildViewHolder rawHolder, int headerPosition, @NonNull ExpandableGroup collapsibleItem, int dataPosition) {
        // Every child holder a subclass creates must extend BaseCardChildHolder, or this cast
        // throws ClassCastException.
        bindChildHolder((BaseCardChildHolder) rawHolder, headerPosition, collapsibleItem, dataPosition);
    }

    @Override
    public void onBindGroupViewHolder(@NonNull GroupViewHolder rawHolder, int headerPosition, @NonNull ExpandableGroup collapsibleItem) {
        // Likewise, every group holder must extend BaseCardGroupHolder.
        bindHeaderHolder((BaseCardGroupHolder) rawHolder, headerPosition, collapsibleItem);
    }


    public void bindChildHolder(@NonNull BaseCardChildHolder holder, int headerPosition, @NonNull ExpandableGroup collapsibleItem, int dataPosition) {
        // The style is applied again on every bind because a recycled holder may last have been
        // the final card of another group.
        bindChildItem(holder, headerPosition, collapsibleItem, dataPosition);
        holder.updateCardStyle(collapsibleItem, dataPosition);
    }

    /**
     * Header styling is not done here; it changes only through expand() and collapse().
     */
    public void bindHeaderHolder(@NonNull BaseCardGroupHolder holder, int headerPosition, @NonNull ExpandableGroup collapsibleItem) {
        bindHeaderItem(holder, headerPosition, collapsibleItem);
    }


    public abstract void bindHeaderItem(@NonNull BaseCardGroupHolder holder, int headerPosition, @NonNull ExpandableGroup collapsibleItem);

    public abstract void bindChildItem(@NonNull BaseCardChildHolder holder, int headerPosition, @NonNull ExpandableGroup collapsibleItem, int dataPosition);

    public abstract static class BaseCardGroupHolder extends GroupViewHolder {
        /**
         * Icons and margins are resolved from resources once per holder. getDimension returns
         * pixels, which are truncated to int.
         */
        Drawable defaultIcon;
        Drawable activeIcon;
        int selectedBottomMargin;
        int unselectedBottomMargin;
        int leftMargin;
        int topMargin;
        int rightMargin;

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
         * Skipped when getCard returns null. The card's existing layout params are cast to
         * MarginLayoutParams and changed in place, so its parent must give it params that support
         * margins.
         */
        private void applyCardStyle(int style, int bottomMargin) {
            if (getCard() != null) {
                getCard().setBackgroundResource(style);
                final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getCard().getLayoutParams();
                params.setMargins(this.leftMargin, this.topMargin, this.rightMargin, bottomMargin);
            }
        }

        @Override
        public void expand() {
            // After super.expand(), the header shows the active icon and the selected background with
            // the view_collapse_bottom margin.
            super.expand();
            if (getImage() != null)
                getImage().setImageDrawable(activeIcon);
            applyCardStyle(R.drawable.frame_background_selected, this.selectedBottomMargin);
        }

        @Override
        public void collapse() {
            // collapse() reverses expand(): default icon, plain background, view_background_bottom margin.
            super.collapse();
            if (getImage() != null)
                getImage().setImageDrawable(defaultIcon);
            applyCardStyle(R.drawable.frame_background, this.unselectedBottomMargin);
        }

        /**
         * When this returns null, expand and collapse leave the icon unchanged.
         */
        public abstract ImageView getImage();

        /**
         * When this returns null, applyCardStyle does nothing.
         */
        public abstract CardView getCard();
    }

    public abstract static class BaseCardChildHolder extends ChildViewHolder {
        int lastMargin;
        int normalMargin;

        public BaseCardChildHolder(@NonNull Context context, @NonNull View itemView) {
            super(itemView);
            // lastMargin is the bottom gap under a group's last card, and normalMargin is the gap
            // under the others.
            this.lastMargin = (int) context.getResources().getDimension(R.dimen.view_collapse_bottom);
            this.normalMargin = (int) context.getResources().getDimension(R.dimen.view_background_bottom);
        }

        public void updateCardStyle(ExpandableGroup collapsibleItem, int dataPosition) {
            // isLast is true when getItemCount() equals dataPosition + 1. For example, getItemCount() of 3 marks
            // dataPosition 2 as last.
            boolean isLast = collapsibleItem.getItemCount() == dataPosition + 1;

            if (getCardView() != null) {
                final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getCardView().getLayoutParams();
                getCardView().setBackgroundResource(isLast ? R.drawable.frame_background_bottom_round : R.drawable.frame_background_bottom);
                // Only the bottom margin varies; left, top and right are always set to 0.
                params.setMargins(0, 0, 0, isLast ? this.lastMargin : this.normalMargin);
            }
        }

        /**
         * When this returns null, updateCardStyle leaves the card unchanged.
         */
        public abstract CardView getCardView();
    }
}
