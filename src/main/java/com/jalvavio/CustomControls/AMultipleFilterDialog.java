/*
 * Shows groups of filters as an expandable list, where tapping a filter flips the selected flag on
 * the filter object itself. OK passes the groups as they stand to the subclass's OnSelect. The All
 * button first clears every group's selection and then does the same, while Cancel dismisses
 * without calling OnSelect and leaves flipped flags in place. A group row changes background and
 * shows a clear button while any of its filters is selected. If the hosting activity is a barcode
 * receiver, a barcode helper is created and its scanner listener is started once the views are
 * wired.
 */
package com.jalvavio.CustomControls;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvavio.BL.MultiFilter;
import com.jalvavio.BL.MultiFilterGroup;
import com.jalvavio.android.R;

import java.util.List;

public abstract class AMultipleFilterDialog<T> extends AutoFitDialog {


    @Override
    protected int getLayoutId() {
        return R.layout.multi_filter_selection_dialog;
    }

    private List<MultiFilterGroup<T>> m_FilterGroups;
    private Activity m_Activity;
    private MultiFilterAdapter m_Adapter;

    public AMultipleFilterDialog(Activity context, List<MultiFilterGroup<T>> filterGroups)
    {
        super(context);
        m_Activity = context;

        m_FilterGroups = filterGroups;

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The helper is created only when the activity implements the receiver interface.
        // Otherwise it stays null and no scanner listener is started.
        if (m_Activity instanceof TalkingAlertDialogBuilder.IBarcodeReceiver) {
            m_DialogBarcodeHelper = new DialogBarcodeHelper((TalkingAlertDialogBuilder.IBarcodeReceiver) m_Activity, this);
        }

    }


    /**
     * Field initializers run before the constructor body, so this null does not overwrite the
     * helper assigned in the constructor, even though it is declared further down.
     */
    private DialogBarcodeHelper m_DialogBarcodeHelper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initReferences();
    }

    private void initReferences() {
        final CustomExpandableListView multiFilterList = (CustomExpandableListView) findViewById(R.id.MultiFilterList);
        m_Adapter = new MultiFilterAdapter();
        multiFilterList.setAdapter(m_Adapter);

        multiFilterList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // Both positions index m_FilterGroups and each group's filter list directly, the
                // same lists the adapter reports counts from.
                MultiFilterGroup<T> filterGroup = m_FilterGroups.get(groupPosition);
                MultiFilter multiFilter = (MultiFilter) filterGroup.getFilters().get(childPosition);

                multiFilter.setSelected(!multiFilter.isSelected());

                // Refreshing the whole adapter also redraws the group row, whose color and clear
                // button depend on whether any filter is selected.
                m_Adapter.notifyDataSetChanged();
                return true;
            }
        });

        multiFilterList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning true consumes the click, so the list's own expand/collapse toggle does
                // not run and a tap only calls ExpandGroup.
                multiFilterList.ExpandGroup(groupPosition);

                return true;
            }
        });

        ((Button) findViewById(R.id.CancelButton)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

        ((Button) findViewById(R.id.AllButton)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                for (MultiFilterGroup<T> filterGroup : m_FilterGroups) {
                    // Clears selections in place on the caller's groups, so OnSelect receives
                    // groups with no filter selected.
                    filterGroup.UnSelectFilters();
                }

                OnSelect(m_FilterGroups);
                dismiss();

            }
        });

        ((Button) findViewById(R.id.OkButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnSelect(m_FilterGroups);
                dismiss();
            }
        });

        // Runs only when a helper was created, after all buttons and list listeners are in place.
        if (m_DialogBarcodeHelper != null)
            m_DialogBarcodeHelper.StartScannerKeyListener();
    }

    public abstract void OnSelect(List<MultiFilterGroup<T>> multiFilterGroup);

    private class MultiFilterAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return m_FilterGroups.get(groupPosition).getFilters().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View view, ViewGroup parent) {
            // Reuses a recycled row when one is given; a new row is inflated without a parent.
            if (view == null)
                view = m_Activity.getLayoutInflater().inflate(R.layout.textview_with_checkbox, null);


            MultiFilterGroup<T> filterGroup = m_FilterGroups.get(groupPosition);
            MultiFilter multiFilter = (MultiFilter) filterGroup.getFilters().get(childPosition);
            CheckBox checkbox = (CheckBox) view.findViewById(androidx.appcompat.R.id.checkbox);
            checkbox.setChecked(multiFilter.isSelected());
            TextView textView = (TextView) view.findViewById(R.id.name);
            textView.setText(multiFilter.getName());

            return view;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return m_FilterGroups.get(groupPosition).getFilters().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return m_FilterGroups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return m_FilterGroups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) m_Activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.view_multi_filter_group_row, null);
            }

            final MultiFilterGroup<T> filterGroup = m_FilterGroups.get(groupPosition);

            boolean hasSelectedFilter = filterGroup.HasSelectedFilter();

            Resources resources = m_Activity.getResources();
            // The background is red_dark when the group has any selected filter and aski_blue6
            // otherwise.
            view.findViewById(R.id.MainLayout).setBackgroundColor(resources.getColor(hasSelectedFilter ? R.color.red_dark : R.color.aski_blue6));

            TextView textView = (TextView) view.findViewById(R.id.titleTextView);
            textView.setText(filterGroup.getName());

            ImageView cleanButton = (ImageView) view.findViewById(R.id.FilterGroupCleanButton);
            // INVISIBLE rather than GONE keeps the button's space, so the title does not shift
            // when a selection appears.
            cleanButton.setVisibility(hasSelectedFilter ? View.VISIBLE : View.INVISIBLE);

            // The listener reads the group back from the tag, which is reset on every bind, so a
            // recycled row clears the group it currently shows.
            cleanButton.setTag(filterGroup);
            cleanButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MultiFilterGroup<T> filterGroup = (MultiFilterGroup<T>) v.getTag();
                    filterGroup.UnSelectFilters();

                    // This only redraws the list. OnSelect is not called until OK or All is
                    // pressed.
                    m_Adapter.notifyDataSetChanged();
                }
            });

            return view;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions and are declared unstable, so the list does not rely on them
            // across data changes.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must report selectable for the child-click listener that toggles filters to
            // fire.
            return true;
        }
    }

    @Override
    protected boolean changeGui() {
        return false;
    }
}
