/*
 * Builds the questionnaire entries for the current customer and decides whether mandatory
 * questionnaires still block the visit. LoadQuestionnairesFromXML reads the customer's rows from
 * pda_QuestionnaireCustomer.dat, appends visit groups to the caller's list and returns the
 * mandatory entries. IsQuestionnairesPerformed prunes that same list against performed status and
 * today's activities and reports what remains. Both methods change lists their caller passes in.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.BL.Questionnaire.CustomerQuestionnaireColumn;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MandatoryQuestionnaireManager 
{
	/**
	 * Turns each of the current customer's rows into a Visit with activity type "16" and splits
	 * them into regular and picos groups by the IsPicos column. A group is appended only when
	 * non-empty, regular before picos. Rows whose IsMandatory is "1" are returned, possibly as an
	 * empty list.
	 */
	public static List<MandatoryQuestionnaire> LoadQuestionnairesFromXML(Context context, List<VisitGroup> visitGroups) 
	{
		List<Visit> visits = new ArrayList<Visit>();
		List<Visit> picosVisits = new ArrayList<Visit>();
		
		Map<String, String > columns = new HashMap<String, String>();
		columns.put("0", Cart.Instance().getCustomerId());
		// Load questionnaires for customer
		List<String[]> questionnairesFromCSV = CSVUtils.CSVReadBasis("pda_QuestionnaireCustomer.dat",
				columns, CustomerQuestionnaireColumn.CustomerId.ordinal());
		List<MandatoryQuestionnaire> questionnaires = new ArrayList<MandatoryQuestionnaire>();
		if (questionnairesFromCSV.size() > 0) 
		{
			for (String[] questionnaireFromCSV : questionnairesFromCSV) 
			{
				Visit visit = new Visit();
	
				visit.setDocTypeID(questionnaireFromCSV[CustomerQuestionnaireColumn.Code.ordinal()]);
				visit.setActivityTypeId("16");
				visit.setName(questionnaireFromCSV[CustomerQuestionnaireColumn.Name.ordinal()]);
				visit.setDescription(questionnaireFromCSV[CustomerQuestionnaireColumn.Description.ordinal()]);
				visit.setIsUpdate(1);
				visit.setIsDelete(1);
				visit.setIsPreview(0);
				// MaximumAllowedAmount and DoneAmount must be integer strings; otherwise parseInt
				// throws NumberFormatException, and loading stops for all rows.
				visit.setRequierdTotal(Integer.parseInt(questionnaireFromCSV[CustomerQuestionnaireColumn.MaximumAllowedAmount.ordinal()]));
				visit.setDoneFromFileTotal(Integer.parseInt(questionnaireFromCSV[CustomerQuestionnaireColumn.DoneAmount.ordinal()]));
				// A row without an IsPicos column throws here and goes to the regular list, like
				// any value other than "1".
				try{
					if (questionnaireFromCSV.length >= CustomerQuestionnaireColumn.IsPicos.ordinal() &&
							questionnaireFromCSV[CustomerQuestionnaireColumn.IsPicos.ordinal()].equals("1")) {
						picosVisits.add(visit);
					}
					else {
						visits.add(visit);
					}
				} catch (Exception ex) {
					visits.add(visit);
				}
				if(questionnaireFromCSV[CustomerQuestionnaireColumn.IsMandatory.ordinal()]
						.equals("1")) 
				{
					questionnaires.add(new MandatoryQuestionnaire(questionnaireFromCSV[CustomerQuestionnaireColumn.Code.ordinal()]
							, questionnaireFromCSV[CustomerQuestionnaireColumn.Name.ordinal()]));
				}
			}
		}
		
		if (visits.size() > 0) {
			visitGroups.add(new VisitGroup(context, R.string.Questionnaires,
						visits));
		}
		if (picosVisits.size() > 0) {
			visitGroups.add(new VisitGroup(context, R.string.PicosQuestionnaires,
						picosVisits));
		}
		
		return questionnaires;
	}
	
	/**
	 * Returns true unless a mandatory questionnaire is still due; when it returns false,
	 * msgHolder.Message lists the remaining names under a heading. The list is edited in place, so
	 * afterwards it holds only the questionnaires still due.
	 */
	public static boolean IsQuestionnairesPerformed(Context context,
			List<MandatoryQuestionnaire> mandatoryQuestionnaires, String visitGUID,
			String customerId, MessageHolder msgHolder) 
	{		
		boolean isSelectedQuestionnairePerformed = true;
		
		if (mandatoryQuestionnaires != null && mandatoryQuestionnaires.size() > 0) 
		{ 
			Map<String, DocumentPerformedStatus> docTypeIdToPerformedStatus = 
					Questionnaire.getPerformedStatus(context, customerId);
			Iterator<MandatoryQuestionnaire> iterator = mandatoryQuestionnaires.iterator();
			
			while(iterator.hasNext())
			{  
				MandatoryQuestionnaire current = iterator.next();
			    		
		    	// Drops questionnaires whose performed status says a new one cannot be created;
		    	// those absent from the map are kept.
		    	if(docTypeIdToPerformedStatus.containsKey(current.Id)
		    		&& !docTypeIdToPerformedStatus.get(current.Id).IsCanCreateNew())
		    	{
		    		iterator.remove();
		    	}
			}
		
			if(mandatoryQuestionnaires.size() > 0)
			{
				// Only the customer's activities whose StartDate equals today's date, in database
				// format, are fetched.
				String queryStr = "SELECT ActivityType, DocTypeId, VisitGUID FROM ActivityTable " +
						"WHERE CustIdOut='" + String.valueOf(customerId).replace("'", "''") + "' AND StartDate=" + DateTimeUtils.getTodayDateInDatabaseFormat();
				
				ArrayList<Map<String, String>> activities = DBHelper.runQueryReturnList(context, "AskiDB.db", queryStr);
				
				// With no activities today, nothing is required unless the
				// IsMandatoryQuestionnaireShelfSurveyAlways flag is set.
				if(activities.size() > 0 || AppHash.Instance().IsMandatoryQuestionnaireShelfSurveyAlways)
				{
					boolean isStartedActivityInThisVisit = false;
					
					for(Map<String, String> activity : activities)
					{
						// ActivityType must be an integer string, or parseInt throws.
						int activityType = Integer.parseInt(activity.get("ActivityType"));
						// Activity types 1, 3 and 4 mark an activity started in the visit
						if(activityType == 1 ||
								activityType == 3 ||
								activityType == 4)
						{
							if(activity.get("VisitGUID") != null && activity.get("VisitGUID").equals(visitGUID))
							{
								isStartedActivityInThisVisit = true;
							}
						}
						else if( Integer.parseInt(activity.get("ActivityType")) == AskiActivity.eActivityType.SaveQuestionnaire.getValue())
		    			{
		    				// A questionnaire saved today for this customer, in any visit, counts
		    				// as done and is removed by its DocTypeId.
		    				String docTypeId = activity.get("DocTypeId");
		    				
		    				// The iterator is reused for a fresh scan, and every entry with that
		    				// id is removed, duplicates included.
		    				iterator = mandatoryQuestionnaires.iterator();
		    				while(iterator.hasNext())
		    				{
		    					MandatoryQuestionnaire current = iterator.next();
		    					if(current.Id.equals(docTypeId))
		    					{ 
		    						iterator.remove();
		    					}
		    				}
		    			}
					}
					
					// The list is reported only when one of two conditions holds: an activity of
					// type 1, 3 or 4 started in this very visit, or the always flag is set. When
					// the daily-route flag is set, the customer must also be scheduled today.
					if(isStartedActivityInThisVisit || AppHash.Instance().IsMandatoryQuestionnaireShelfSurveyAlways)
					{
						if(!AppHash.Instance().IsMandatoryQuestionnaireShelfSurveyInDailyRoute 
							|| Customer.isScheduledToday(customerId))
			    		{
			    			if(mandatoryQuestionnaires.size() > 0)
				    		{
						    	isSelectedQuestionnairePerformed = false;
								StringBuilder sb = new StringBuilder();
								
								sb.append(context.getString(R.string.MandatoryToFillQuestionnaire));
								
								for (MandatoryQuestionnaire current : mandatoryQuestionnaires) 
								{
									sb.append('\n');
									sb.append(current.Name);
								}
								
								msgHolder.Message = sb.toString();
				    		}
			    		}
					}
				}
			}		
		}
		return isSelectedQuestionnairePerformed;
	}	
}
