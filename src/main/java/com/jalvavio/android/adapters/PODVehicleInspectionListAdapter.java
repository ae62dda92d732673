/*
 * Shows a vehicle inspection as an expandable list, with question groups as groups and their
 * questions as children. Each child row empties its answer container and inserts the answer view
 * the activity builds for that question. An EditText answer gets a focus listener that remembers
 * the last editor to gain focus, and getSelectedEditText returns it. Group headers show a title,
 * an optional description and an arrow that reflects the expanded state. Each position is resolved
 * through the inspection's group list on every call.
 */
package com.jalvavio.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvavio.BL.PODVehicleInspection;
import com.jalvavio.android.PODVehicleInspectionActivity;
import com.jalvavio.android.R;

public class PODVehicleInspectionListAdapter extends BaseExpandableListAdapter {
	
	private PODVehicleInspectionActivity m_Activity;
	private PODVehicleInspection m_VehicleInspection;
	/**
	 * Null until some answer editor gains focus; losing focus does not clear it.
	 */
	private EditText m_SelectedEditText;
	
	public PODVehicleInspectionListAdapter(PODVehicleInspectionActivity activity, PODVehicleInspection vehicleInspection)
	{
		m_Activity = activity;
		m_VehicleInspection	= vehicleInspection;
	}

	@Override
	public PODVehicleInspection.InspectionQuestion getChild(int groupPosition, int childPosition) {
		return m_VehicleInspection.getQuestionGroups().get(groupPosition).getQuestions().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		View v = view;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater)m_Activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.pod_vehicle_inspection_view, null);
        }
        
        final PODVehicleInspection.InspectionQuestion question = getChild(groupPosition, childPosition);
        
        TextView titleTextView = (TextView)v.findViewById(R.id.NameTextView);
        titleTextView.setText(question.getDescription());
        
        FrameLayout answerContainer = (FrameLayout)v.findViewById(R.id.AnswerContainer);
        // A recycled container is emptied first so that each row holds one answer view. As with
        // any Android ViewGroup, adding a view that already has a parent throws, so the activity
        // must return a detached view.
        answerContainer.removeAllViews();
        
        View av = m_Activity.getAnswerViewForQuestion(question);
        
        if(av != null){
        	 // Only EditText answers are tracked; setting the listener replaces any focus listener
        	 // the view already had.
        	 if(av instanceof EditText)
             {
             	((EditText)av).setOnFocusChangeListener(new View.OnFocusChangeListener()
     			{
     				@Override
     				public void onFocusChange(View v, boolean hasFocus)
     				{
     					// Only gaining focus updates the reference.
     					if(hasFocus)
     						m_SelectedEditText = (EditText)v;
     				}
     			});
             }

             answerContainer.addView(av);
        }
        
        return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return m_VehicleInspection.getQuestionGroups().get(groupPosition).getQuestions().size();
	}

	@Override
	public PODVehicleInspection.InspectionQuestionGroup getGroup(int groupPosition) {
		return m_VehicleInspection.getQuestionGroups().get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return m_VehicleInspection.getQuestionGroups().size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {

		View v = view;

		if (v == null) {
			LayoutInflater vi = (LayoutInflater) m_Activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.pod_vehicle_inspection_group_view, null);
		}

		final PODVehicleInspection.InspectionQuestionGroup group = getGroup(groupPosition);

		TextView titleTextView = (TextView) v.findViewById(R.id.Title);
		titleTextView.setText(group.getTitle());

		String description = group.getDescription();
		TextView descriptionTextView = (TextView) v
				.findViewById(R.id.Description);
		// A null description is shown as empty text, and both null and empty descriptions are
		// removed from layout.
		descriptionTextView.setText(description == null ? "" : description);

		descriptionTextView
				.setVisibility((description == null || description.length() == 0) ? View.GONE
						: View.VISIBLE);

		ImageView arrowImage = (ImageView) v.findViewById(R.id.arrow_image);
		// The up icon is used while the group is expanded and the down icon while it is collapsed.
		int imageId = (isExpanded ? R.drawable.icon_up : R.drawable.icon_down);
		arrowImage.setImageResource(imageId);

		return v;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they change when items move.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows cannot be selected; input goes through the answer views inside them.
		return false;
	}

	/**
	 * Returns the last answer editor that gained focus, or null if none has yet.
	 */
	public EditText getSelectedEditText() {
		return m_SelectedEditText;
	}
}
