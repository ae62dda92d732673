/*
 * Builds the button map for one screen. When the conditions file exists, each row for the screen
 * and user names a button, its position, a comma-separated list of condition names, and whether
 * those conditions count as true or false conditions. Rows for the same button merge into one
 * WorkflowConditionsButton. Without the file, the host's default button types are used instead.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IWorkflowConditionsScreen;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkflowConditionsScreen implements Serializable {

	private static final long serialVersionUID = 1L;

	private IWorkflowConditionsScreen m_Screen;	
	private Map<WorkflowConditionsButton.eWorkflowConditionsButton,WorkflowConditionsButton> m_Buttons = null;
	
	public WorkflowConditionsScreen(IWorkflowConditionsScreen i_Screen){
		m_Screen = i_Screen;
	}
	
	/**
	 * A new map is made on every call, so maps returned earlier are not changed by later calls.
	 */
	public synchronized Map<WorkflowConditionsButton.eWorkflowConditionsButton,WorkflowConditionsButton> getButtons(PODUser podUser){
		m_Buttons = new HashMap<WorkflowConditionsButton.eWorkflowConditionsButton,WorkflowConditionsButton>(); 
		if(WorkflowConditionsManager.IsFileExist()){
			List<String[]>lines = WorkflowConditionsManager.getLinesForScreenNameAndAuth(m_Screen.getWorkflowConditionsScreenName(), podUser);
			for(String[] line : lines){
				WorkflowConditionsButton.eWorkflowConditionsButton button = WorkflowConditionsButton.eWorkflowConditionsButton.getForName(line[WorkflowConditionsManager.eWorkflowConditionsField.Button.ordinal()]);
				WorkflowConditionsButton workfowButton = null;
				// Only the first row for a button sets its position; later rows only add condition
				// names.
				if(!m_Buttons.containsKey(button)){
					workfowButton = new WorkflowConditionsButton(button);
					try {
						// A parse failure or a row too short for Position is swallowed, leaving
						// the button's position unset.
						workfowButton.setPosition(AppUtils.parseIntOrZero(line[WorkflowConditionsManager.eWorkflowConditionsField.Position.ordinal()]));
					} catch (Exception e) {
						
					}
				} else {
					workfowButton = m_Buttons.get(button);
				}
				// E.g. "A,B" with True "1" adds A and B to the true list; any True value other
				// than "1" puts them in the false list.
				for(String name : line[WorkflowConditionsManager.eWorkflowConditionsField.StatusConditionExists.ordinal()].split(",")){
					// Names that isEmpty3 reports empty, such as those left by a trailing comma,
					// are skipped.
					if(!AppUtils.isEmpty3(name)){
						if(line[WorkflowConditionsManager.eWorkflowConditionsField.True.ordinal()].equals("1")){
							workfowButton.getTrueConditionsNames().add(name);
						} else {
							workfowButton.getFalseConditionsNames().add(name);
						}
					}
				}
				m_Buttons.put(button, workfowButton);
			}
		} else {
			EnumSet<WorkflowConditionsButton.eWorkflowConditionsButton> detaultButtonsTypes = m_Screen.getDetaultButtonsTypes();
			// A null default set leaves the map empty.
			if(detaultButtonsTypes != null){
				for(WorkflowConditionsButton.eWorkflowConditionsButton eButton : detaultButtonsTypes){
					m_Buttons.put(eButton, new WorkflowConditionsButton(eButton, true));
				}
			}
		}
		return m_Buttons;
	}
}
