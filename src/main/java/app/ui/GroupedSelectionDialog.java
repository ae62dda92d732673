/*
 * Lets the user tick property records that are organized in groups, filter them from a search box
 * in the toolbar, and confirm the selection through the abstract onItemsConfirmed. The constructor
 * inflates the layout, sizes it, and wires the confirm button and toolbar. It then copies the
 * given model into listModel before creating the adapter, because every adapter call reads
 * listModel's filtered groups. Row taps, group counter taps, search changes and the property area
 * callback all change listModel and then call refreshViews. refreshViews redraws the list, enables
 * confirm only when something is selected, and rebuilds the area below the list.
 */
package app.ui;

import app.dialogs.BaseDialog;

import app.helpers.AndroidViewUtil;

import androidx.core.content.ContextCompat;

import app.ui.binding.CheckBoxItemBinding;

import app.ui.binding.ExpandableListBinding3;

import app.ui.binding.LinearTextPairBinding;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvavio.BL.ProductPropertyUtils;
import com.jalvavio.BL.PropertyRecord;
import com.jalvavio.BL.SelectionGroup;

import com.jalvavio.Utilities.AppUtils;

import java.util.Locale;
import com.jalvavio.android.R;

public abstract class GroupedSelectionDialog extends BaseDialog {

    private final ExpandableListBinding3 binding;
    /**
     * A copy of the caller's model. The list, the toggles and the confirm callback all read and
     * change this object.
     */
    private ProductPropertyUtils.PropertyState listModel;
    private GroupAdapter adapter;

    public GroupedSelectionDialog(Context context, ProductPropertyUtils.PropertyState model) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        binding = ExpandableListBinding3.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupLayout();
        // Must run before setupList, since the adapter reads listModel as soon as the list asks
        // for counts.
        bindModel(model);
        setupList();
        setupListeners();
    }

    private void collapseAll() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            binding.expandableListView.collapseGroup(i);
        }
    }

    private void expandAll() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            binding.expandableListView.expandGroup(i);
        }
    }

    private void applyFilter(String filter) {
        listModel.applyFilter(filter);
        // A non-empty filter expands every group so that matching records are visible without
        // tapping. Clearing the filter collapses them all again.
        if (filter.length() > 0) {
            expandAll();
        } else {
            collapseAll();
        }
        // notifyDataSetChanged inside refreshViews makes the list pick up the new filtered groups.
        refreshViews();
    }

    private void bindModel(ProductPropertyUtils.PropertyState model) {
        listModel = model.copy();
        // Starts with an empty filter, so the filtered groups are in place before the adapter
        // first reads them.
        listModel.applyFilter("");
    }

    private void setupLayout() {
        ConstraintLayout layout = findViewById(R.id.root_layout);
        DisplayMetrics dm = AppUtils.getDisplayMetrics(getContext());

        // Minimum size is 90% of the screen in each direction. For example, 1080×1920 px gives
        // 972×1728.
        final int newWidth = (int) (dm.widthPixels - dm.widthPixels * 0.1);
        layout.setMinWidth(newWidth);
        final int newHeight = (int) (dm.heightPixels - dm.heightPixels * 0.1);
        layout.setMinHeight(newHeight);

        binding.button.setOnClickListener(v -> {
            // Hands over the working copy as it stands, including any filter that is still active,
            // and then closes.
            onItemsConfirmed(listModel);
            dismiss();
        });
        setupToolbar();
    }

    private void setupToolbar() {
        Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp);
        icon.setTint(ContextCompat.getColor(getContext(), R.color.black));
        binding.toolbar.setNavigationIcon(icon);
        // Back navigation closes the dialog without calling onItemsConfirmed.
        binding.toolbar.setNavigationOnClickListener(v -> dismiss());
        SearchView searchView = binding.toolbar.findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves a submitted query to the SearchView's own handling.
                // Filtering already happens on every change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Runs on every keystroke, including clearing the box, which passes "".
                applyFilter(newText);
                return true;
            }
        });
    }

    private void refreshViews() {
        adapter.notifyDataSetChanged();
        // Confirm stays disabled until the model reports at least one selected tag.
        binding.button.setEnabled(listModel.hasSelectedTag());
        // Rebuilds the property group area on each refresh. Its callback calls refreshViews again,
        // so changes made there also update the list and the button.
        showSelectorDialog();
    }

    private void setupList() {
        adapter = new GroupAdapter(getContext());
        binding.expandableListView.setAdapter(adapter);
    }

    private void setupListeners() {
        binding.expandableListView.setOnChildClickListener((expandableListView, view, groupPosition, childPosition, l) -> {
            // Positions index the filtered lists, the same ones the adapter shows. With a filter
            // active, position 0 is the first match, not the first record in the model.
            final PropertyRecord record = listModel.getFilteredGroups().get(groupPosition).getFilteredItems().get(childPosition);
            // Toggles the record in place, then redraws so the checkbox and the group count
            // follow.
            record.setSelected(!record.isSelected());
            refreshViews();
            return false;
        });
    }

    private void showSelectorDialog() {
        ProductPropertyUtils.fillPropertyGroup(
                getContext(),
                listModel,
                binding.linearLayout,
                tag -> {
                    refreshViews();
                }
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructor only prepares state. The first refreshViews here sets the button state
        // and fills the property area once the dialog is created.
        refreshViews();
    }

    protected abstract void onItemsConfirmed(ProductPropertyUtils.PropertyState model);

    public class GroupAdapter extends BaseExpandableListAdapter {
        public Context context;

        public GroupAdapter(Context context) {
            this.context = context;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Every lookup goes through the filtered groups and items, so the counts and views
            // follow the current search.
            return listModel.getFilteredGroups().get(groupPosition).getFilteredItems().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
            if (view == null) {
                // New rows get a holder wrapping their binding. Recycled rows reuse it from the
                // tag and only get a new label and checkbox state.
                final ChildViewHolder holder = new ChildViewHolder(CheckBoxItemBinding.inflate(getLayoutInflater()));
                view = holder.binding.getRoot();
                view.setTag(holder);
            }

            final ChildViewHolder holder = (ChildViewHolder) view.getTag();

            final PropertyRecord record = listModel.getFilteredGroups().get(groupPosition).getFilteredItems().get(childPosition);

            holder.binding.label.setText(record.getName());
            holder.binding.checkBox.setChecked(record.isSelected());
            return view;
        }

        @Override
        public int getChildrenCount(int i) {
            return listModel.getFilteredGroups().get(i).getFilteredItems().size();
        }

        @Override
        public Object getGroup(int i) {
            return listModel.getFilteredGroups().get(i).getFilteredItems();
        }

        @Override
        public int getGroupCount() {
            return listModel.getFilteredGroups().size();
        }

        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
            final SelectionGroup group = listModel.getFilteredGroups().get(i);

            if (view == null) {
                GroupViewHolder holder = new GroupViewHolder(LinearTextPairBinding.inflate(getLayoutInflater()));
                view = holder.binding.getRoot();
                view.setTag(holder);
            }

            final GroupViewHolder holder = (GroupViewHolder) view.getTag();
            holder.binding.titleText.setText(group.getName());

            // The click listener below captures this count from bind time. That works because
            // every change triggers refreshViews, which rebinds the header with a fresh count.
            final int selectionsCount = group.countSelected();
            // Locale.ENGLISH keeps the digits in ASCII form whatever the device locale is.
            holder.binding.valueText.setText(String.format(Locale.ENGLISH, "%d", selectionsCount));

            applyCheckedStyle(holder.binding.valueText, selectionsCount > 0);

            // Tapping the counter toggles the whole group
            holder.binding.valueText.setOnClickListener(v -> {
                // With any selection in the group, the tap clears all of it. With none, the tap
                // selects all of it.
                if (selectionsCount > 0) {
                    group.deselectAll();
                } else {
                    group.selectAll();
                }
                refreshViews();
            });
            return view;
        }

        /**
         * true shows the count in a filled bubble using colorOnPrimary text. false shows a
         * transparent background with colorPrimary text.
         */
        private void applyCheckedStyle(TextView textView, boolean trueFalse) {
            if (trueFalse) {
                textView.setBackgroundResource(R.drawable.countbubbles);
                textView.setTextColor(AndroidViewUtil.resolveThemeColor(textView.getContext(), R.attr.colorOnPrimary));
            } else {
                textView.setBackgroundColor(Color.TRANSPARENT);
                textView.setTextColor(AndroidViewUtil.resolveThemeColor(textView.getContext(), R.attr.colorPrimary));
            }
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

    public static class ChildViewHolder {
        CheckBoxItemBinding binding;

        public ChildViewHolder(CheckBoxItemBinding binding) {
            this.binding = binding;
        }
    }

    public static class GroupViewHolder {
        LinearTextPairBinding binding;

        public GroupViewHolder(LinearTextPairBinding binding) {
            this.binding = binding;
        }
    }
}
