/*
 * Reads workflow-condition rows from a CSV file to decide which buttons a screen shows; each
 * column is found by an eWorkflowConditionsField ordinal. An instance lazily builds a
 * WorkflowConditionsScreen for its host and hands the resulting button map back to the host. The
 * static helpers pick rows by screen name and user authorization and check whether the file has
 * content. They also evaluate a condition name by calling the same-named no-argument method on a
 * shared WorkflowConditions through reflection, and order buttons by position, adding filler
 * buttons into gaps.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IWorkflowConditionsScreen;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WorkflowConditionsManager implements Serializable {

	
	private static final long serialVersionUID = 1L;
	
	private static final String sf_FileName = "pda_PODWorkflowCondition.dat";
	
	public static final String sf_ScreenNameInit = "INIT";
	public static final String sf_ScreenNameMain = "MAIN";
	
	/**
	 * Ordinals double as CSV column indexes, so reordering these constants changes which column
	 * each one reads.
	 */
	public enum eWorkflowConditionsField {
		Sreen,
		Button,
		True,
		False,
		StatusConditionExists,
		Position,
		Auth;
	}
	
	private IWorkflowConditionsScreen m_Screen;
	private WorkflowConditionsScreen m_ScreenConditions = null; 
	
	public WorkflowConditionsManager(IWorkflowConditionsScreen i_Screen){
		m_Screen = i_Screen;
	}

	public static List<String[]> getLinesForScreenNameAndAuth(String i_ScreenName, PODUser podUser) {
		// Fallback path when authorization is off, the screen is INIT, or there is no user.
		if (!AppHash.Instance().podEnableAuth || i_ScreenName.equals(sf_ScreenNameInit) || podUser == null) {
			Map<String, String> mapRule = new HashMap<String, String>();
			mapRule.put("" + 0, i_ScreenName);
			// The filter rule pairs column "0" with the screen name.
			List<String[]> lines = CSVUtils.CSVReadBasis(sf_FileName, mapRule, WorkflowConditionsManager.eWorkflowConditionsField.Sreen.ordinal());
			Iterator<String[]> iterator = lines.iterator();
			while(iterator.hasNext()){
				String[] line = iterator.next();
				// Rows too short to have an Auth column are kept; rows whose Auth is anything
				// other than "0" are removed.
				if(line.length > eWorkflowConditionsField.Auth.ordinal() && !line[eWorkflowConditionsField.Auth.ordinal()].equals("0")){
					iterator.remove();
				}
			}
			return lines;
		} else {
			// A user with authorization 0 gets no rows, so no buttons come from the file.
			if (podUser.getUserAuth() == 0) {
				return new ArrayList<String[]>();
			}
			// Rows must match both the screen name and the user's auth string.
			return CSVUtils.CSVReadBasisMultipleSearch(sf_FileName, new String[] { i_ScreenName, podUser.getAuth() }, new int[] { eWorkflowConditionsField.Sreen.ordinal(), eWorkflowConditionsField.Auth.ordinal() }, 0);
		}
	}
	
	/**
	 * True only when the file has a row whose first cell exists and fails
	 * AppUtils.matchesExpectedValue; any exception gives false.
	 */
	public static boolean IsFileExist(){
		boolean IsFileExistAns = false;
		try{
			List<String[]> lines = CSVUtils.CSVReadAllBasis("pda_PODWorkflowCondition.dat");
			if(lines.size()>0)
			{
				if((lines.get(0).length > 0) && 
					(!AppUtils.matchesExpectedValue(lines.get(0)[0])))
						IsFileExistAns = true;
			}
		}
		catch(Exception ex)
		{
			
		}
		
		return IsFileExistAns;
	}
	
	public void UpdateViewsVisibility(PODUser podUser){
		m_Screen.UpdateButtonsByWorkflowConditions(getScreen().getButtons(podUser));
	}
	
	public void UpdateViewsVisibility(){
		UpdateViewsVisibility(null);
	}
	
	/**
	 * Created once and reused for this manager.
	 */
	private WorkflowConditionsScreen getScreen(){
		if(m_ScreenConditions == null)
		{
			m_ScreenConditions = new WorkflowConditionsScreen(m_Screen);
		}
		return m_ScreenConditions;
	}

//////////////////////////////////////////   STATIC  ///////////////////////////////////////////////

	private static WorkflowConditions s_WorkflowConditions;
	/**
	 * One shared instance for all condition checks.
	 */
	private static WorkflowConditions getWorkflowConditions(){
		if(s_WorkflowConditions == null)
		{
			s_WorkflowConditions = new WorkflowConditions();
		}
		return s_WorkflowConditions;
	}

	/**
	 * The trimmed name is used as a method name, e.g. " IsX " invokes IsX(); any of the caught
	 * reflection errors prints a trace and leaves the answer false.
	 */
	public static boolean IsStandCondition(String i_ConditionName){
		Boolean ans = false;
		try {
			ans = (Boolean)getWorkflowConditions().getClass().getMethod(i_ConditionName.trim()).invoke(getWorkflowConditions());
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return ans;
	}
	
	/**
	 * Sorts ascending by position, then inserts filler buttons so the list holds one entry per
	 * position from 1 to the highest.
	 */
	public static void OrderForTableViewByPositions(List<WorkflowConditionsButton> buttons){
		if(buttons != null && buttons.size() > 0){
			Collections.sort(buttons, new Comparator<WorkflowConditionsButton>() {
			    @Override
			    public int compare(WorkflowConditionsButton lhs, WorkflowConditionsButton rhs) {
			        return lhs.getPosition() > rhs.getPosition() ? 1 : (lhs.getPosition() < rhs.getPosition()) ? -1 : 0 ;
			    }
			});
			// After sorting, the last button has the highest position.
			int maxPosition = buttons.get(buttons.size() - 1).getPosition();
			// Fewer buttons than the highest position means some positions are missing.
			if(buttons.size() < maxPosition){
				// fill the gaps between positions with filler buttons
				for(int a = 0 ; a < maxPosition ; a++){
					// E.g. positions [1,3]: max 3; at a=1 position 3 > 2, so a filler with
					// position 2 goes in at index 1, giving [1,2,3].
					if(buttons.get(a).getPosition() > a + 1){
						WorkflowConditionsButton button = new WorkflowConditionsButton(null);
						button.setPosition(a + 1);
						button.setIsFiller(true);
						buttons.add(a, button);
					}
				}
			}
		}
	}
}
