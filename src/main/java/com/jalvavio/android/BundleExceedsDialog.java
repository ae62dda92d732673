/*
 * Lists bundle groups whose calculated discount is over the allowed maximum and waits for the user
 * to acknowledge them. onCreate runs the base setup, finds the views and wires OK, then binds an
 * adapter over the given InvalidBundleDetails list. Each row shows the group name, the maximum
 * discount and the calculated discount, both formatted as money. OK dismisses the dialog and then
 * calls the subclass's OnOkClick.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.InvalidBundleDetails;
import com.jalvavio.CustomControls.AutoFitDialog;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.AutoGuiChangeArrayAdapter;

import java.util.List;

public abstract class BundleExceedsDialog extends AutoFitDialog {

    private final Activity m_Activity;
    private TextView m_ExceedTitle;
    private ListView m_ListView;
    private List<InvalidBundleDetails> m_InvalidBundleDetails;
    private Button m_OkButton;

    public BundleExceedsDialog(Activity activity, List<InvalidBundleDetails> invalidBundleDetails) {
        super(activity);
        m_Activity = activity;
        m_InvalidBundleDetails = invalidBundleDetails;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initReferences();
        setAdapter();
    }

    private void initReferences() {
        m_ExceedTitle = (TextView) findViewById(R.id.ExceedTitle);
        m_ListView = (ListView) findViewById(R.id.listView);
        m_OkButton = (Button) findViewById(R.id.Ok);
        m_OkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public synchronized void onClick(View v) {
                // Dismissing before OnOkClick means the subclass callback runs with the dialog
                // already closed.
                dismiss();
                OnOkClick();
            }
        });
    }

    // Back is ignored; the dialog closes only through the OK button
    @Override
    public void onBackPressed() {
    }

    private void setAdapter() {
        // The adapter reads the same list it hands to ArrayAdapter, so row positions and the row
        // count match.
        m_ListView.setAdapter(new Adapter(m_Activity));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bundle_exceeds_dialog_layout;
    }

    public abstract void OnOkClick();

    public class Adapter extends ArrayAdapter<InvalidBundleDetails> {
        private final Activity context;

        public Adapter(Activity context) {
            super(context, R.layout.bundle_exceeds_item_layout, m_InvalidBundleDetails);
            this.context = context;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated and given a ViewHolder only when no recycled view is offered.
            // AutoGuiChangeArrayAdapter.ChangeGui runs only here, so recycled rows keep the
            // styling already applied to them.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                View view = context.getLayoutInflater().inflate(R.layout.bundle_exceeds_item_layout, null);
                viewHolder.GroupName = (TextView) view.findViewById(R.id.GroupName);
                viewHolder.MaxDiscount = (TextView) view.findViewById(R.id.MaxDiscount);
                viewHolder.CalculatedDiscount = (TextView) view.findViewById(R.id.CalculatedDiscount);
                view.setTag(viewHolder);
                AutoGuiChangeArrayAdapter.ChangeGui(view);
                convertView = view;
            }

            // New and recycled rows both carry their ViewHolder in the tag, so the view lookups
            // happen once per inflated row.
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.GroupName.setText(m_InvalidBundleDetails.get(position).getBundleGroupInstance().getName());
            viewHolder.MaxDiscount.setText(AppUtils.formatMoney(m_InvalidBundleDetails.get(position).getMaximumDiscount()));
            viewHolder.CalculatedDiscount.setText(AppUtils.formatMoney(m_InvalidBundleDetails.get(position).getCalculatedDiscount()));

            return convertView;
        }
    }

    /**
     * Static because it holds only view references and needs nothing from the dialog.
     */
    private static class ViewHolder {
        public TextView GroupName;
        public TextView MaxDiscount;
        public TextView CalculatedDiscount;
    }
}
