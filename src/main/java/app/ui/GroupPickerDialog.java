/*
 * Shows a full-screen, untitled dialog with an expandable list whose headers are product groups
 * and whose rows are each group's customer property values. The constructor has to run its steps
 * in order: it sizes the root layout and finds the list, loads the groups, builds the adapter over
 * that same list, and then attaches the click listener. Tapping a row asks the group for the
 * customer ids that match the tapped value, passes that set to the subclass through
 * onGroupSelected, and closes the dialog. The dialog and its adapter share the groups list and
 * treat list indexes as ids.
 */
package app.ui;

import app.dialogs.BaseDialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.BL.CustomerPropertyValue;
import com.jalvavio.BL.ProductGroup;

import com.jalvavio.Utilities.AppUtils;

import java.util.List;
import java.util.Set;
import com.jalvavio.android.R;

public abstract class GroupPickerDialog extends BaseDialog {

    private final Context context;
    private ExpandableListView list;
    /**
     * Raw list of ProductGroup. Both the adapter and the child click listener cast its elements by
     * position.
     */
    private List groups;

    public GroupPickerDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.group_picker_card);
        setupList();
        loadGroups();
        // Has to follow loadGroups, because the adapter keeps the list reference it receives. If
        // it ran earlier, the adapter would get null.
        bindAdapter();
        setupListeners();
    }

    private void setupListeners() {
        list.setOnChildClickListener((expandableListView, view, groupPosition, childPosition, id) -> {
            // groupPosition and childPosition index straight into groups and each group's children, the same lists the
            // adapter shows, so the data must not change while the dialog is open.
            final Set selection = ((ProductGroup) this.groups.get(groupPosition)).findCustomerIds((CustomerPropertyValue) ((ProductGroup) this.groups.get(groupPosition)).getItems().get(childPosition));
            // The subclass gets the set before the dialog closes. Returning false leaves the click
            // to the list's default handling.
            onGroupSelected(selection);
            dismiss();
            return false;
        });
    }

    private void bindAdapter() {
        list.setAdapter(new PickerAdapter(context, this.groups));
    }

    private void loadGroups() {
        this.groups = ProductGroup.loadGroups();
    }

    private void setupList() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.root_layout);
        DisplayMetrics metrics = AppUtils.getDisplayMetrics(context);
        // Subtracting 90% leaves 10% of the width as the minimum. For example, 1080 px gives 108
        // px.
        int newWidth = (int) (metrics.widthPixels - metrics.widthPixels * 0.9);
        layout.setMinimumWidth(newWidth);
        // Subtracting 10% leaves 90% of the height. For example, 1920 px gives 1728 px.
        int newHeight = (int) (metrics.heightPixels - metrics.heightPixels * 0.1);
        layout.setMinimumHeight(newHeight);

        list = (ExpandableListView) findViewById(R.id.expandable_list);

        // Moves the group indicator to the right once the list has a width
        list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The indicator starts 35 dp in from the right edge. At density 3.0 that is 105
                // px, so a 1000 px list places it from 895 to 1000.
                float width = (float) list.getWidth() - (35 * metrics.density);
                // Before the first layout the width is 0. Returning early keeps the listener
                // registered, so it tries again on the next layout pass.
                if (list.getWidth() == 0) {
                    return;
                }
                list.setIndicatorBoundsRelative((int) width, list.getWidth());
                // The listener is removed only after the bounds have been set with a real width,
                // so this runs once per dialog.
                list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Receives the set returned by findCustomerIds for the tapped value. The dialog is dismissed
     * right after this call.
     */
    protected abstract void onGroupSelected(Set group);

    public static class PickerAdapter extends BaseExpandableListAdapter {
        private final List groups;
        public Context context;
        private final LayoutInflater inflater;

        public PickerAdapter(Context context, List groups) {
            this.context = context;
            this.groups = groups;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return ((ProductGroup) groups.get(groupPosition)).getItems().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions inside the group, matching the positional indexing used
            // everywhere else here.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean toggle, View convertView, ViewGroup viewGroup) {
            View rowView = convertView;

            // Only newly inflated rows create a holder. Recycled rows reuse the holder stored in
            // their tag and just get new text.
            if (rowView == null) {
                final ItemHolder holder = new ItemHolder();
                rowView = inflater.inflate(R.layout.group_picker_item, null);

                holder.textView = (TextView) rowView.findViewById(R.id.lblListItem);

                rowView.setTag(holder);
            }

            final ItemHolder holder = (ItemHolder) rowView.getTag();

            final CustomerPropertyValue child = (CustomerPropertyValue) ((ProductGroup) groups.get(groupPosition)).getItems().get(childPosition);
            holder.textView.setText(child.getDescription());
            return rowView;
        }

        @Override
        public int getChildrenCount(int i) {
            return ((ProductGroup) groups.get(i)).getItems().size();
        }

        @Override
        public Object getGroup(int i) {
            // Returns the group's item list, not the ProductGroup itself.
            return ((ProductGroup) groups.get(i)).getItems();
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public View getGroupView(int groupPosition, boolean b, View convertView, ViewGroup viewGroup) {
            ProductGroup group = (ProductGroup) groups.get(groupPosition);

            // Same recycling scheme as child rows: header and description views are looked up once
            // per inflated header.
            if (convertView == null) {
                GroupHeaderHolder holder = new GroupHeaderHolder();
                convertView = inflater.inflate(R.layout.group_picker_header, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.lblListHeader);
                holder.subtitleView = (TextView) convertView.findViewById(R.id.desc);
                convertView.setTag(holder);
            }

            GroupHeaderHolder holder = (GroupHeaderHolder) convertView.getTag();

            holder.titleView.setText(group.getName());
            holder.subtitleView.setText(group.getDescription());

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Holders cache the found TextViews so rebinding a recycled row does not call findViewById
     * again.
     */
    public static class GroupHeaderHolder {
        protected TextView titleView;
        protected TextView subtitleView;
    }

    public static class ItemHolder {
        protected TextView textView;
    }

}
