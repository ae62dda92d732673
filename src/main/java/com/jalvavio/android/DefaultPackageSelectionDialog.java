/*
 * Shows a single-choice list of packages for picking a default package type, titled from the
 * SelectDefaultPackageType string. The parent SelectReasonDialog receives the package list and
 * gets its adapter from createAdapter. SelectReasonAdapter draws each row from m_Reasons and
 * checks the radio button of the row whose index equals m_SelectedItemPosition. Each row shows
 * only the package text and the radio button, because the quantity and percentage views are
 * hidden.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvavio.BL.Package;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.AutoGuiChangeArrayAdapter;

import java.util.List;

public abstract class DefaultPackageSelectionDialog extends SelectReasonDialog<Package>
{
    private boolean m_IsDecimalQuantity = false;

    public DefaultPackageSelectionDialog(Activity context, List<Package> reasons, String name) {
        super(context, reasons, name, true);

        m_TitleText = context.getString(R.string.SelectDefaultPackageType);
    }

    @Override
    protected void initReferences() {
        super.initReferences();
    }

    @Override
    protected ArrayAdapter<Package> createAdapter() {
        return new SelectReasonAdapter(m_Activity);
    }

    /**
     * Formats a package quantity as text. While m_IsDecimalQuantity is false the value is cast to
     * int, which drops the fraction, so 2.7 gives "2". Otherwise AppUtils.formatQuantity does the
     * formatting.
     */
    public String getFormattedQuantity(Package aPackage){
        if(!m_IsDecimalQuantity){
            int qty = (int)aPackage.getQuantity();
            return qty+"";
        }
        return AppUtils.formatQuantity(aPackage.getQuantity());

    }

    private static class ViewHolder {
        public TextView Name;
        public TextView Quantity;
        public TextView Percentage;
        public RadioButton RadioButton;
    }

    public class SelectReasonAdapter extends ArrayAdapter<Package> {

        private final Activity context;

        public SelectReasonAdapter(Activity context) {
            // Backed by the dialog's m_Reasons list, so the positions passed to getView index
            // straight into it.
            super(context, R.layout.select_package_item_layout, m_Reasons);
            this.context = context;
        }


        @Override
        public View getView(int position, View view, ViewGroup parent) {

            View rowView = view;
            // reuse views
            if (rowView == null) {
                // A null view means there is no recycled row. The row is inflated, its child views
                // are looked up once and cached in a ViewHolder stored as the row's tag, so later
                // reuse skips findViewById. ChangeGui is applied only to freshly inflated rows.
                ViewHolder viewHolder = new ViewHolder();

                LayoutInflater inflater = context.getLayoutInflater();
                rowView = inflater.inflate(R.layout.select_package_item_layout, null);

                // configure view holder
                viewHolder.Name = (TextView) rowView.findViewById(R.id.BaseOrderIdTextView);
                viewHolder.Quantity = (TextView)rowView.findViewById(R.id.QuantityTextView);
                viewHolder.RadioButton = (RadioButton) rowView.findViewById(R.id.RadioButton);
                viewHolder.Percentage = (TextView)rowView.findViewById(R.id.PercentageTextView);
                rowView.setTag(viewHolder);

                AutoGuiChangeArrayAdapter.ChangeGui(rowView);

            }

            // fill data
            ViewHolder holder = (ViewHolder) rowView.getTag();
            holder.Name.setText(m_Reasons.get(position).getText());
            holder.Quantity.setVisibility(View.GONE);
            holder.RadioButton.setChecked(m_SelectedItemPosition == position);

            holder.Percentage.setVisibility(View.GONE);

            return rowView;

        }
    }

}
