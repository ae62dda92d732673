/*
 * Runs a pre-trip vehicle inspection form. It loads the question set from an XML asset and, when
 * an earlier pre-trip activity id is found, refills its answers from the database. It then shows
 * the questions in an expandable list grouped by question group. Every answer view reports changes
 * through checkAllDone, which enables Save only when all questions are done. Filter buttons narrow
 * the questions by status and then re-apply each group's stored expanded flag to the list. Saving
 * picks an activity id, deletes the previously found lines and writes the current answers under
 * that id.
 */
package com.jalvavio.android;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.AskiActivity.eActivityType;
import com.jalvavio.BL.AskiActivity.eTransmitStatus;
import com.jalvavio.BL.PODVehicleInspection;
import com.jalvavio.BL.PODVehicleInspection.InspectionQuestion;
import com.jalvavio.BL.PODVehicleInspection.InspectionQuestionGroup;
import com.jalvavio.BL.PODVehicleInspection.VehicleInspectionQuestionStatus;
import com.jalvavio.CustomControls.AnswerTextView;
import com.jalvavio.CustomControls.AnswerYesNoView;
import com.jalvavio.Interfaces.IAnswerView;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.PODVehicleInspectionListAdapter;

import java.util.List;

public class PODVehicleInspectionActivity extends CustomWindow {

	/**
	 * Question model shared by the adapter, the filters and save. It stays null when the XML fails
	 * to parse, and the screen then finishes.
	 */
	private PODVehicleInspection m_VehicleInspection;
	private ExpandableListView m_ListView;
	private PODVehicleInspectionListAdapter m_ListAdapter;
	private Button m_AllButton;
	private Button m_NotDoneButton;
	private Button m_DoneButton;
	private Button m_SaveButton;
	/**
	 * -1 means no earlier pre-trip activity to reuse. save may replace it with the id of a newly
	 * created activity.
	 */
	private long activityId = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pod_vehicle_inspection_layout);
		try{
			// Any exception from updating listeners is ignored, and creation continues.
			updateListeners((LinearLayout) findViewById(R.id.mainLayout));
		}
		catch(Exception e){
		}
		 m_VehicleInspection = PODVehicleInspection.loadFromXML("DVIR_PreTrip.xml");
		 if(m_VehicleInspection == null){
			AppUtils.showToastMessage(this, "There was a problem while parsing the XML file...", Toast.LENGTH_SHORT);
			// finish() does not stop this method; the else branch is what keeps initReferences
			// from running with a null model.
			finish();
		}
		else{
			// Must run before the database fill, since that fill is keyed by the activityId it
			// sets.
			initLastActivity();
			if(activityId != -1){
				//If activityId is != -1 then we need to load answers from DB.
				m_VehicleInspection.loadAndFillFromDB(this, activityId);
			}
			AppUtils.setTitleTexts(this, m_VehicleInspection.getName(), "", "");
			// initReferences ends in checkAllDone, so the Save button already reflects any answers
			// loaded above.
			initReferences();
		}
	}
    private void initLastActivity()
    {
    	// Any non-positive result, for example 0, is normalised to -1.
    	activityId = AskiActivity.getLastActivityIdFromType(eActivityType.PreTripDVIR);
    	if(activityId <= 0)
    	{
    		activityId = -1;
    	}
    }

	private void initReferences(){
		m_ListView = (ExpandableListView) findViewById(R.id.VehicleInspectionList);
		m_ListAdapter = new PODVehicleInspectionListAdapter(this, m_VehicleInspection);
		m_ListView.setAdapter(m_ListAdapter);
		m_ListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// The group's own expanded flag is toggled and all groups are re-synced. Returning
				// true consumes the click, so the list's default expand or collapse does not also
				// run.
				InspectionQuestionGroup group = m_VehicleInspection.getQuestionGroups().get(groupPosition);
				group.setExpanded(!group.isExpanded());
				expandGroups();
				EditText editText = m_ListAdapter.getSelectedEditText();
				if(editText != null){
					AppUtils.hideKeyboard(PODVehicleInspectionActivity.this,editText);
				}
				return true;
			}
		});
		m_NotDoneButton = (Button)findViewById(R.id.buttonNotDone);
		m_DoneButton = (Button)findViewById(R.id.buttonDone);
		m_AllButton = (Button)findViewById(R.id.buttonAll);
		// Only the selection state is set here; no filter call is made at startup.
		m_AllButton.setSelected(true);
		
		m_SaveButton = (Button)findViewById(R.id.SaveBtn);
		// Must come after m_SaveButton is assigned, since checkAllDone dereferences it.
		checkAllDone();
	}

	 /**
	  * Text, Decimal and Numeric answers share one text view; YesNo gets a yes/no view. Any other
	  * answer type returns null, which callers must handle. Both overrides recompute the Save
	  * state after every answer change.
	  */
	 public View getAnswerViewForQuestion(InspectionQuestion question){
		View answerView = null;
		switch(question.getAnswerType()){
		case Text:
		case Decimal:
		case Numeric:
			answerView = new AnswerTextView(this, question)
			{
				@Override
				public void OnAnswerChanged(IAnswerView v) {
					checkAllDone();
				}
			};
			break;
		case YesNo:
			answerView = new AnswerYesNoView(this, question)
			{
				@Override
				public void OnAnswerChanged(IAnswerView v) {
					checkAllDone();
				}
			};
			break;
		default:
			break;
		}
		return answerView;
	}
	
	/**
	 * The button tag must be non-null, because equals is called on it. An unknown tag still marks
	 * the button selected but leaves the current filter unchanged.
	 */
	public void OnFilterButtonClick(View v){
		this.resetFilterButtons();
		v.setSelected(true);
		if((v.getTag()).equals("All")){
			m_VehicleInspection.filter(VehicleInspectionQuestionStatus.All);
		}
		else if((v.getTag()).equals("NotDone")){
			m_VehicleInspection.filter(VehicleInspectionQuestionStatus.NotDone);
		}
		else if((v.getTag()).equals("Done")){
			m_VehicleInspection.filter(VehicleInspectionQuestionStatus.Done);
		}
		EditText editText = m_ListAdapter.getSelectedEditText();
		if(editText != null){
			AppUtils.hideKeyboard(PODVehicleInspectionActivity.this,editText);
		}
		// The list is refreshed before expansion is re-applied, because filtering changes which
		// rows are shown.
		m_ListAdapter.notifyDataSetChanged();
		expandGroups();
	}
	
	/**
	 * Stops at the first question that is not done. An empty question list leaves isDone true and
	 * enables Save.
	 */
	private void checkAllDone(){
		boolean isDone = true;
		for(InspectionQuestion question : m_VehicleInspection.getAllQuestions()){
			isDone &= question.isDone();
			if(!isDone){
				break;
			}
		}
		m_SaveButton.setEnabled(isDone);
	}
	
	/**
	 * Group i in the model is assumed to be group position i in the list.
	 */
	private void expandGroups(){
		List<InspectionQuestionGroup> groups = m_VehicleInspection.getQuestionGroups();
		int groupCount = groups.size();
		for(int i = 0 ; i < groupCount;i++){
			if(groups.get(i).isExpanded()){
				m_ListView.expandGroup(i);
			}
			else{
				m_ListView.collapseGroup(i);
			}
		}
	}
	
	private void resetFilterButtons(){
		m_AllButton.setSelected(false);
		m_NotDoneButton.setSelected(false);
		m_DoneButton.setSelected(false);
	}
	
	public void OnBackButtonClick(View v){
		finish();
	}
	
	public void OnSaveButtonClicked(View v){
		save();
		finish();
	}
	
	private void save(){
		
		// Keeps the id found at load time, because activityId may be overwritten by a new activity
		// below.
		long existActivityId = activityId;
		// This runs even when the id is -1. The short-circuit in the condition means the loaded
		// object is only read when activityId is not -1.
		AskiActivity existActivity = AskiActivity.Load((int)existActivityId);

		
		// No activity yet, or the existing one was already transmitted: create a new one
		if(activityId == -1 || existActivity.getTransmitStatus() == eTransmitStatus.Transmitted || existActivity.getTransmitStatus() == eTransmitStatus.TransmittedWithRespond)
		{
			// The id returned by Save becomes activityId, the key the inspection lines are written
			// under.
			AskiActivity mainActivity = new AskiActivity(eActivityType.PreTripDVIR, "");
			activityId = mainActivity.Save(this);
		}
		
		// Deletion uses the id found at load time, not an id created just above.
		if(existActivityId != -1){
			//Deleting all previous lines (If existed)
			PODVehicleInspection.deleteLines(this, existActivityId);
		}
		// Writes the current answers under activityId, either the reused id or the newly created
		// one.
		m_VehicleInspection.save(this, activityId);
	}

	@Override
	protected boolean changeGUI()
	{
		return false;
	}
	
}
