/*
 * Shows a full-height dialog where the user ticks values of product properties, grouped under each
 * property in an expandable list. The constructor loads the properties from
 * ProductPropertyManager, drops those with nothing to pick, and binds the inner ExpandableAdapter
 * and click listeners to that one list. Ticking a value, from either the row or its checkbox,
 * flips the value's checked flag in place and then calls refreshAll, which redraws the group
 * counts and enables OK only while something is ticked. OK hands the subclass every property with
 * at least one ticked value and closes the dialog.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.BL.ProductPropertyDescription;
import com.jalvavio.BL.ProductPropertyManager;
import com.jalvavio.BL.ProductPropertyValue;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.AutoGuiChangeArrayAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ProductPropertiesSelectionDialog extends AskiDialog {
    private ExpandableAdapter m_Adapter;
    private ExpandableListView m_ExpandableListView;
    /**
     * The single list that the adapter, both toggle listeners and the OK button all read; it is
     * filled once by getData, and the adapter's positions index straight into it.
     */
    private List<ProductPropertyDescription> m_Properties;
    private Button m_OkButton;

    /**
     * Text shown beside each group name, built from the number of ticked values; for example 3
     * ticked values become " (3) ".
     */
    private static final String sf_HeaderTemplate = " (%d) ";


    /**
     * The order matters: views must be found before the adapter is set on the list view, and
     * m_Properties must be loaded before setAdapter, because every adapter callback reads it.
     */
    public ProductPropertiesSelectionDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.product_property_dialog_layout);
        initReferences();

        getData();
        setAdapter();
        setListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once the dialog is created so that the OK button starts in the right state,
        // disabled when nothing was ticked beforehand.
        refreshAll();
    }

    /**
     * Called after every toggle, so that the "(n)" counts in the group headers and the OK button's
     * enabled state follow the checked flags.
     */
    private void refreshAll(){
        m_Adapter.notifyDataSetChanged();

        m_OkButton.setEnabled(isAnyItemSelected());
    }

    /**
     * True as soon as any property reports at least one checked value; false for a null list, an
     * empty list, or a list with nothing ticked.
     */
    private boolean isAnyItemSelected(){
        if(m_Properties != null){
            for (ProductPropertyDescription groupProp : m_Properties) {
                if(groupProp.getCheckedValues().size() > 0)
                    return true;
            }
        }
        return false;
    }

    private void setListener() {
        m_ExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                            int groupPosition, int childPosition, long id) {
                // Group and child positions index m_Properties and each property's values
                // directly, matching the adapter's getChild and getChildrenCount.
                ProductPropertyDescription groupVal = m_Properties.get(groupPosition);
                ProductPropertyValue item = groupVal.getValues().get(childPosition);
                item.setIsChecked(!item.IsChecked());

                refreshAll();
                // Returning false leaves the click unconsumed, so the list view's default
                // child-click handling still runs after the toggle.
                return false;
            }
        });
    }


    private void setAdapter() {
        m_Adapter = new ExpandableAdapter(getContext());
        m_ExpandableListView.setAdapter(m_Adapter);
    }

    private void getData() {
        m_Properties = ProductPropertyManager.getProperties();
        // Filtering happens before the adapter exists, so group positions always refer to the
        // filtered list.
        removeEmptyProperties(m_Properties);
    }

    // Drops properties without values or whose only value has id "0"
    private static void removeEmptyProperties(List<ProductPropertyDescription> list) {
        // Entries are removed through the iterator so that the list can be changed while it is
        // being walked.
        Iterator<ProductPropertyDescription> iterator = list.iterator();

        while (iterator.hasNext()) {
            ProductPropertyDescription property = iterator.next();
            List<ProductPropertyValue> values = property.getValues();

            // For example, a property whose only value has id "0" is dropped, while one with
            // values "0" and "5" is kept.
            if (values.size() == 0 || (values.size() == 1 && values.get(0).getId().equals("0"))) {
                iterator.remove();
            }
        }
    }

    private void initReferences() {
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.MainLayout);
        Utils.ColorAndDesigneGui(mainLayout);

        DisplayMetrics dm = AppUtils.getDisplayMetrics( getContext() );
        // The minimum width works out to a tenth of the screen width (1080 px gives 108) and the
        // minimum height to nine tenths of the screen height (1920 px gives 1728).
        mainLayout.setMinimumWidth(((int) (dm.widthPixels - dm.widthPixels * 0.9)));
        mainLayout.setMinimumHeight(((int) (dm.heightPixels - dm.heightPixels * 0.1)));

        m_ExpandableListView = findViewById(R.id.ExpandableListView);

        m_OkButton = findViewById(R.id.OkButton);
        m_OkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets the same description objects, not copies, and each still holds
                // its unticked values next to the ticked ones.
                List<ProductPropertyDescription> newProdProp = new ArrayList<>();
                for (ProductPropertyDescription p : m_Properties) {
                    if (p.getCheckedValues().size() > 0)
                        newProdProp.add(p);
                }
                onPropertySelected(newProdProp);
                dismiss();
            }
        });
    }

    /**
     * Receives only the properties that have at least one ticked value; the dialog dismisses
     * itself right after this call.
     */
    protected abstract void onPropertySelected(List<ProductPropertyDescription> newProdProp);

    public static class ParentViewHolder {
        protected TextView NameTextView;
        protected TextView DescriptionTextView;
    }

    public static class ChildViewHolder {
        protected TextView DescriptionTextView;
        protected CheckBox CheckBox;
    }


    /**
     * An inner class, so it reads the dialog's m_Properties directly instead of keeping its own
     * copy of the data.
     */
    public class ExpandableAdapter extends BaseExpandableListAdapter {
        public Context m_Context;

        public ExpandableAdapter(Context context) {
            m_Context = context;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return m_Properties.get(groupPosition).getValues().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids are just positions inside their group, and group ids are group positions.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            View view = convertView;
            ChildViewHolder holder;
            if (view == null) {
                holder = new ChildViewHolder();
                LayoutInflater inflater = getLayoutInflater();
                view = inflater.inflate(R.layout.textview_with_checkbox, null);
                holder.DescriptionTextView = view.findViewById(R.id.name);
                holder.CheckBox = view.findViewById(R.id.checkbox);
                view.setTag(holder);
                AutoGuiChangeArrayAdapter.ChangeGui(view);
            } else
                holder = (ChildViewHolder) view.getTag();


            ProductPropertyDescription groupVal = m_Properties.get(groupPosition);
            final ProductPropertyValue value = groupVal.getValues().get(childPosition);

            holder.DescriptionTextView.setText(value.getName());
            holder.CheckBox.setChecked(value.IsChecked());

            // The listener is replaced on every bind because rows are recycled, which ties the
            // recycled checkbox to the value now shown in it.
            holder.CheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    value.setIsChecked(!value.IsChecked());
                    refreshAll();
                }
            });

            return view;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return m_Properties.get(groupPosition).getValues().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Returns the property's list of values, not the property description itself.
            return m_Properties.get(groupPosition).getValues();
        }

        @Override
        public int getGroupCount() {
            return m_Properties.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            View view = convertView;
            ParentViewHolder holder;
            ProductPropertyDescription groupVal = m_Properties.get(groupPosition);

            if (view == null) {
                holder = new ParentViewHolder();
                LayoutInflater inflater = (LayoutInflater) m_Context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.customer_property_item_layout, null);
                Utils.ColorAndDesigneGui((ViewGroup) view);

                holder.NameTextView = view.findViewById(R.id.NameTextView);
                holder.DescriptionTextView = view.findViewById(R.id.DescriptionTextView);
                view.setTag(holder);
            } else
                holder = (ParentViewHolder) view.getTag();

            holder.NameTextView.setText(groupVal.getName());
            // The count is recomputed on each bind, so refreshAll's notifyDataSetChanged is what
            // updates it after a toggle.
            int checkedItems = groupVal.getCheckedValues().size();
            holder.DescriptionTextView.setText(String.format(sf_HeaderTemplate, checkedItems));

            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

}
