/*
 * Feeds an expandable list where each group is a VisitGroup shown by its name and each child is
 * one of its Visits. A child row shows the customer name, crossed out when the visit is not
 * allowed, plus an optional description with a mandatory star, performed and canceled icons,
 * achievement text and a name colour. Group and child ids are their positions, reported as stable
 * ids. Each bind sets every visual property again, because rows are reused across visits.
 */
package com.jalvavio.android.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvavio.BL.Visit;
import com.jalvavio.BL.VisitGroup;
import com.jalvavio.Utilities.AppUtils;
import app.helpers.AndroidViewUtil;
import com.jalvavio.android.R;

import java.util.List;

public class VisitExpandableAdapter extends BaseExpandableListAdapter {

    private Context m_Context;
    private List<VisitGroup> m_VisitGroups;

    // Constructor
    public VisitExpandableAdapter(Context context, List<VisitGroup> visitGroups) {
        this.m_Context = context;
        this.m_VisitGroups = visitGroups;
    }

    //Gets the data associated with the given child
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children are addressed through the group's Visits list, so both positions must be in
        // range or the list lookup throws.
        return this.m_VisitGroups.get(groupPosition).Visits.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final Visit currentVisit = (Visit) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.m_Context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.visit_row, null);
        }

        final TextView tvCustomerName = (TextView) convertView
                .findViewById(R.id.visit_textview_forlist_custname);

        //mark the text view as strike-through if not allowed
        tvCustomerName.setText(currentVisit.getName());
        if(currentVisit.isAllowed()) {
            // The strike-through bit is subtracted only when it is set, which removes a mark left
            // by a recycled row without disturbing the other paint flags.
            if((tvCustomerName.getPaintFlags() & (Paint.STRIKE_THRU_TEXT_FLAG)) == Paint.STRIKE_THRU_TEXT_FLAG)
                tvCustomerName.setPaintFlags(tvCustomerName.getPaintFlags() - Paint.STRIKE_THRU_TEXT_FLAG);
        } else
            tvCustomerName.setPaintFlags(tvCustomerName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        final TextView tvCustomerDescription = (TextView) convertView
                .findViewById(R.id.visit_textview_forlist_description);

        // An empty description hides the whole description block, including the mandatory star;
        // getDescription must not return null here.
        if(!currentVisit.getDescription().equals("")) {
            convertView.findViewById(R.id.visit_LinearLayout_02).setVisibility(View.VISIBLE);
            tvCustomerDescription.setText(currentVisit.getDescription());

            ImageView isMandoryIconImageView = (ImageView) convertView
                    .findViewById(R.id.Visit_isVisit__messageicon);

            // Only the value 1 counts as mandatory; every other value hides the star.
            if (currentVisit.getIsMandatory() == 1) {
                isMandoryIconImageView.setVisibility(View.VISIBLE);
                isMandoryIconImageView
                        .setImageResource(android.R.drawable.btn_star_big_on);
            } else {
                isMandoryIconImageView.setVisibility(View.GONE);
            }
        } else {
            convertView.findViewById(R.id.visit_LinearLayout_02).setVisibility(View.GONE);
        }

        final ImageView isPerformedActivityImageView = (ImageView) convertView
                .findViewById(R.id.isPerformedActivityImageView);

        isPerformedActivityImageView.setVisibility(currentVisit
                .isPerformed() ? View.VISIBLE : View.GONE);

        final ImageView canceledImageView = (ImageView) convertView
                .findViewById(R.id.canceledImageView);

        canceledImageView.setVisibility(currentVisit.isCanceled() ? View.VISIBLE
                : View.GONE);

        String achivementString = currentVisit.getAchivementString();

        final TextView achievementsTV = (TextView) convertView
                .findViewById(R.id.achievementTV);
        // A null achievement string hides the view, while an empty string still shows it.
        if (achivementString != null) {
            achievementsTV.setText(achivementString);
            achievementsTV.setVisibility(View.VISIBLE);
        } else {
            achievementsTV.setVisibility(View.GONE);
        }

        // A colour id of 0 means the visit has no colour of its own, and the theme text colour is
        // used instead; both paths set a colour so a reused row never keeps the previous one.
        if (currentVisit.getColorId() != 0) {
            // The visit has its own color
            ColorView(convertView,
                    AppUtils.colorFromInt(currentVisit.getColorId()));
        } else {
            ColorView(convertView, getDefaultActivityColor());
        }

        return convertView;
    }

    /**
     * The colour is resolved from the current theme's text colour attribute on each call.
     */
    private int getDefaultActivityColor() {
        return AndroidViewUtil.resolveThemeColor(m_Context, R.attr.aski_text_color);
    }


    private void ColorView(View theActivityView, int color) {

        final TextView tvCustomerName = (TextView) theActivityView
                .findViewById(R.id.visit_textview_forlist_custname);
        tvCustomerName.setTextColor(color);
    }

    //Gets the number of children in a specified group
    @Override
    public int getChildrenCount(int groupPosition) {
        return this.m_VisitGroups.get(groupPosition).Visits.size();
    }

    //Gets the data associated with the given group
    @Override
    public Object getGroup(int groupPosition) {
        // The group data returned is the group's Visits list, not the VisitGroup object.
        return this.m_VisitGroups.get(groupPosition).Visits;
    }

    @Override
    public int getGroupCount() {
        return this.m_VisitGroups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they stay stable only while the group list is not reordered.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        final String groupName = this.m_VisitGroups.get(groupPosition)
                .getName();

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.m_Context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(
                    R.layout.expendable_group_view, null);
        }

        TextView title = (TextView) convertView.findViewById(R.id.titleTextView);

        title.setText(groupName);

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
