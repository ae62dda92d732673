/*
 * Adapts a list of MenuSection objects to an expandable list. Each section is a group row showing
 * its title and an arrow, and each MenuEntry from the section's getItems is a child row showing
 * its title. Both row kinds are inflated once and then recycled, with a holder kept in the view's
 * tag so that rebinding only sets text and rotation. Group binding also writes the list's expanded
 * state back into the section, which is how the arrow knows whether to animate or simply snap to
 * its angle.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.payment.MenuSectionBuilder;

import com.jalvavio.android.R;
import java.util.List;

public class SalesGroupExpandableAdapter extends BaseExpandableListAdapter {
    private final LayoutInflater inflater;
    /**
     * Every element must be a MenuSection, because the counts, getGroup and getChild cast elements
     * on each call.
     */
    private List groups;

    public SalesGroupExpandableAdapter(Context context, List listData) {
        this.groups = listData;
        this.inflater = LayoutInflater.from(context);
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public MenuSectionBuilder.MenuEntry getChild(int groupPosition, int childPosition) {
        return (MenuSectionBuilder.MenuEntry) ((MenuSectionBuilder.MenuSection) this.groups.get(groupPosition)).getItems().get(childPosition);
    }

    /**
     * Every child and group reports id 0, so ids identify nothing; hasStableIds returns false
     * alongside this.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertListView, ViewGroup parent) {
        final ChildViewHolder itemHolder;

        if (convertListView == null) {
            convertListView = this.inflater.inflate(R.layout.sales_group_child_row, null);
            // The holder is stored in the tag once, at inflation, so a recycled row is rebound
            // without repeating findViewById.
            convertListView.setTag(itemHolder = new ChildViewHolder(convertListView));
        } else {
            itemHolder = (ChildViewHolder) convertListView.getTag();
        }

        itemHolder.bindChild(this.getChild(groupPosition, childPosition));

        return convertListView;
    }

    public int getChildrenCount(int groupPosition) {
        return ((MenuSectionBuilder.MenuSection) this.groups.get(groupPosition)).getItems().size();
    }

    public MenuSectionBuilder.MenuSection getGroup(int groupPosition) {
        return (MenuSectionBuilder.MenuSection) this.groups.get(groupPosition);
    }

    public int getGroupCount() {
        return this.groups.size();
    }

    public long getGroupId(int groupPosition) {
        return 0;
    }

    public View getGroupView(final int groupPosition, boolean isExpanded, View convertListView, ViewGroup parent) {
        final GroupViewHolder itemHolder;

        if (convertListView == null) {
            convertListView = this.inflater.inflate(R.layout.sales_group_row, null);
            convertListView.setTag(itemHolder = new GroupViewHolder(convertListView));
        } else {
            itemHolder = (GroupViewHolder) convertListView.getTag();
        }

        itemHolder.bindGroup(this.getGroup(groupPosition), isExpanded);

        return convertListView;
    }

    /**
     * Holds the single text view of a child row, looked up once per inflated view.
     */
    static class ChildViewHolder {
        private final TextView text;

        ChildViewHolder(View root) {
            this.text = (TextView) root.findViewById(R.id.text);
        }

        void bindChild(MenuSectionBuilder.MenuEntry data) {
            this.text.setText((CharSequence) data.getTitle());
        }
    }


    static class GroupViewHolder {
        private final ImageView arrow;
        private final TextView title;

        GroupViewHolder(View root) {
            this.title = (TextView) root.findViewById(R.id.title6);
            this.arrow = (ImageView) root.findViewById(R.id.imageView);
        }

        /**
         * The section keeps the last expanded state it was drawn with. When the list's state
         * differs, the arrow turns to the angle of the new state and the state is stored. Otherwise the
         * rotation is set outright, which also resets recycled views drawn for another group.
         */
        void bindGroup(MenuSectionBuilder.MenuSection data, boolean isExpanded) {
            this.title.setText((CharSequence) data.getTitle());
            // Example: a section last drawn collapsed (stored false) that the list now reports
            // expanded turns from 0 to 180 degrees by animation and stores true. The next redraw
            // while it stays expanded takes the else branch and sets 180 directly.
            if (data.isExpanded() != isExpanded) {
                if (isExpanded) {
                    this.expandArrow();
                } else {
                    this.collapseArrow();
                }
                data.setExpanded(isExpanded);
            } else {
                this.arrow.setRotation(data.isExpanded() ? 180.0f : 0.0f);
            }
        }

        void expandArrow() {
            // A half turn marks the expanded state; collapseArrow animates back to 0, the
            // collapsed angle that the outright reset also uses.
            this.arrow.animate().rotation(180.0f).start();
        }


        void collapseArrow() {
            this.arrow.animate().rotation(0.0f).start();
        }
    }
}
