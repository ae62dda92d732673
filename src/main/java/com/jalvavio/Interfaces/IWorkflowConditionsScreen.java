/*
 * Contract for a screen that has a name, reports its default set of workflow-condition button
 * types, and receives the active buttons keyed by type.
 */
package com.jalvavio.Interfaces;

import com.jalvavio.BL.WorkflowConditionsButton;

import java.util.EnumSet;
import java.util.Map;

public interface IWorkflowConditionsScreen {
	public EnumSet<WorkflowConditionsButton.eWorkflowConditionsButton> getDetaultButtonsTypes();

	public void UpdateButtonsByWorkflowConditions(Map<WorkflowConditionsButton.eWorkflowConditionsButton, WorkflowConditionsButton> activeConditionsButtons);

	String getWorkflowConditionsScreenName();
}
