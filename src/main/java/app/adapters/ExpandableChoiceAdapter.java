/*
 * Shows filter groups as expandable headers, with their property values as checkbox children. The
 * only box checked is the one matching the group's current value. Checking a box stores that value
 * on the group, calls the subclass's onSelectionChanged and redraws, and the redraw unchecks the
 * other children. Unchecking stores null. Each time a header is drawn, matchesSelection decides
 * whether the group keeps its value or is cleared.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalvavio.BL.CustomerPropertyValue;
import com.jalvavio.BL.FilterManager.PropertyFilter;

import java.util.ArrayList;
import java.util.List;
import com.jalvavio.android.R;

/**
 * Expandable list of PropertyFilter groups whose children are CustomerPropertyValue choices. At most one
 * choice per group is checked, and it is kept as the group's value.
 */
public abstract class ExpandableChoiceAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private ArrayList groups;

    /**
     * Called with a group's key while that group's header is drawn. Returning false clears the
     * group's value.
     */
    protected abstract boolean matchesSelection(String key);

    protected ExpandableChoiceAdapter(Context context, ArrayList groups) {
        this.groups = groups;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public CustomerPropertyValue getChild(int groupPosition, int childPosition) {
        PropertyFilter group = (PropertyFilter) groups.get(groupPosition);
        // Children are read from the group's property items on each call rather than cached here.
        List children = group.getProperty().getItems();

        return (CustomerPropertyValue) children.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // All child and group ids are 0. hasStableIds returns false, so the list does not rely on
        // them.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.content_expandable_choice_item, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        PropertyFilter group = getGroup(groupPosition);
        holder.bind(getChild(groupPosition, childPosition), group);

        return convertView;
    }

    class ChildViewHolder {
        private CheckBox checkBox;

        ChildViewHolder(View view) {
            this.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        }

        void bind(CustomerPropertyValue childItem, PropertyFilter group) {
            checkBox.setText(childItem.getDescription());
            // The old listener is removed before the checked state is set. Otherwise a recycled
            // box changing state here would write a value into the group and call
            // onSelectionChanged.
            checkBox.setOnCheckedChangeListener(null);

            // A child is checked only when getValue2 is non-null and its id equals this child's
            // id.
            if (group.getValue2() != null && group.getValue2().getId().equals(childItem.getId())) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
                // Unchecked boxes skip the state-change animation, so a rebound row does not
                // visibly animate off.
                checkBox.jumpDrawablesToCurrentState();
            }

            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Example: in a group with choices A and B where A is checked, checking B stores
                // B, and the refresh rebinds A as unchecked. Unchecking B then stores null.
                group.setValue(isChecked ? childItem : null);
                onSelectionChanged(group);
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        PropertyFilter group = (PropertyFilter) groups.get(groupPosition);
        List children = group.getProperty().getItems();
        return children.size();
    }

    @Override
    public PropertyFilter getGroup(int groupPosition) {
        return (PropertyFilter) groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.content_expandable_choice, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        PropertyFilter group = getGroup(groupPosition);
        // This runs on every header draw. A value whose key no longer matches is therefore dropped
        // the next time the list redraws.
        if(!matchesSelection(group.getKey())){
            group.setValue(null);
        }

        holder.bind(group);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected as list items. Input comes only through each row's checkbox.
        return false;
    }

    public abstract void onSelectionChanged(PropertyFilter group);

    static class GroupViewHolder {
        private TextView titleView;
        private TextView subtitleView;

        GroupViewHolder(View view) {
            this.titleView = (TextView) view.findViewById(R.id.title);
            this.subtitleView = (TextView) view.findViewById(R.id.subtitle);
        }

        void bind(PropertyFilter group) {
            titleView.setText(group.getProperty().getName());
            // The subtitle shows the group's label when isActive is true, and otherwise the
            // lower-case "all" text.
            subtitleView.setText(group.isActive() ? group.getLabel(null) : subtitleView.getContext().getString(R.string.label_all_lower));
        }
    }
}
