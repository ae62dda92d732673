/*
 * Shows workflow buttons as list rows, each a framed text view with a start icon and a gray tint,
 * and click and context-menu listeners taken from its WorkflowConditionsButton. Filler items hide
 * their frame and get no text or listeners. Rows are reused through a tag holder.
 */
package com.jalvavio.android.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvavio.BL.WorkflowConditionsButton;
import com.jalvavio.Utilities.UiHelper;
import com.jalvavio.android.R;

import java.util.List;

public class WorkflowButtonsAdapter extends
        ArrayAdapter<WorkflowConditionsButton> {

    private Context m_Context = null;
    private List<WorkflowConditionsButton> m_Data = null;

    public WorkflowButtonsAdapter(Context context,
                                  List<WorkflowConditionsButton> data) {

        // The base adapter gets the same list, so the size it reports matches the m_Data lookups
        // in getView.
        super(context, R.layout.workflow_conditions_item_layout, data);
        this.m_Context = context;
        this.m_Data = data;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {

        RecordHolder holder = null;

        WorkflowConditionsButton item = m_Data.get(position);

        if (row == null) {

            // The context must be an Activity, because it is cast to one to get a layout inflater.
            LayoutInflater inflater = ((Activity) m_Context)
                    .getLayoutInflater();
            // Inflating against the parent without attaching keeps the parent's layout parameters
            // for the row.
            row = inflater.inflate(R.layout.workflow_conditions_item_layout,
                    parent, false);

            holder = new RecordHolder();
            holder.txtTitle = (TextView) row.findViewById(R.id.workflow_button_text);
            holder.Frame = (FrameLayout) row.findViewById(R.id.Frame);

            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }

        // A filler row keeps the listeners and text from whatever item the recycled row last
        // showed; it only hides the frame.
        if (item.isFiller()) {
            holder.Frame.setVisibility(View.GONE);
        } else {
            holder.Frame.setVisibility(View.VISIBLE);
            holder.txtTitle.setText(item.getName());

            // The item's image is placed at the start of the text and sized by the same dimension
            // resource for width and height.
            UiHelper.setDrawableStart(m_Context, holder.txtTitle, item.getImage(),
                    R.dimen.pod_main_button_icon_size, R.dimen.pod_main_button_icon_size);

            UiHelper.setTintForCompoundDrawable(m_Context, holder.txtTitle, R.color.aski_gray5);

            holder.txtTitle.setOnClickListener(item.getOnClickListener());
            holder.txtTitle.setOnCreateContextMenuListener(item.getOnCreateContextMenuListener());
            // Each non-filler row is re-enabled on bind, so a recycled row never stays disabled.
            setEnabled(holder, true);
        }

        return row;
    }

    public void setEnabled(RecordHolder _holder, boolean _isViewEnabled) {
        _holder.txtTitle.setEnabled(_isViewEnabled);
    }

    static class RecordHolder {
        FrameLayout Frame;
        TextView txtTitle;
    }
}
