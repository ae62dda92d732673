/*
 * Describes one workflow button: its action constant, int name and image values, grid position,
 * filler flag, and the sets of condition names that must be true or false for it to apply.
 * IsStandConditions checks those names through WorkflowConditionsManager, and getOnClickListener
 * wraps the assigned handler with a five-second guard against repeated clicks.
 */
package com.jalvavio.BL;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class WorkflowConditionsButton implements Serializable {
	public enum eWorkflowConditionsButton {
		LOGIN("LOGIN"), LOGOUT("LOGOUT"), START_SHIFT("START_SHIFT"), RESYNC( "RESYNC"), ON_DUTY(
				"ON_DUTY"), PRE_TRIP_DVIR("PRE_TRIP_DVIR"), TRUCK_ID(
				"TRUCK_ID"), KEY_DROP("KEY_DROP"), OFF_DUTY("OFF_DUTY"), CUSTOMERS(
				"CUSTOMERS"),POST_TRIP_DVIR("POST_TRIP_DVIR"), EOD_STOCK(
				"EOD_STOCK"), EOD_PAYMENT("EOD_PAYMENT"), INCOMPLETE_DELIVERY( "INCOMPLETE_DELIVERY"), EOD(
				"EOD"), STOCK_STATUS("STOCK_STATUS"), DRIVER_CASH_REPORT( "DRIVER_CASH_REPORT"), LEFT_OVER_REPORT(
				"LEFT_OVER_REPORT"), START_ROUTE("START_ROUTE"), RECORD_TEMPERATURE( "RECORD_TEMPERATURE"), PRINT_HAZMAT_REPORT( "PRINT_HAZMAT_REPORT"), ROUTE_MAP("ROUTE_MAP");

		private String m_Name;

		private eWorkflowConditionsButton(String name) {
			m_Name = name;
		}

		/**
		 * Each constant's name string equals its identifier, so this works like valueOf, except
		 * that an unknown or null name returns null instead of throwing.
		 */
		public static eWorkflowConditionsButton getForName(String pName) {
			for (eWorkflowConditionsButton item : eWorkflowConditionsButton
					.values()) {
				if (item.m_Name.equals(pName))
					return item;
			}
			return null;
		}
	}

	private static final long serialVersionUID = 1L;

	private eWorkflowConditionsButton m_WorkflowConditionsButton;
	/**
	 * Both sets are created lazily by their getters, and callers fill them through the returned
	 * set.
	 */
	private Set<String> m_TrueConditionsNames = null;
	private Set<String> m_FalseConditionsNames = null;
	private int m_Name;
	private int m_Image;
	/**
	 * A default button passes IsStandConditions without any condition being checked.
	 */
	private boolean m_IsDefault = false;
	private OnClickListener m_OnClickListener = null;
	private OnCreateContextMenuListener m_OnCreateContextMenuListener = null;
	private int m_Position = 0;
	/**
	 * Time of the last accepted click, shared by every wrapper returned from getOnClickListener.
	 */
	private Date m_ClickTime;
	private boolean m_IsFiller = false;

	public WorkflowConditionsButton(
			eWorkflowConditionsButton workflowConditionsButton) {
		m_WorkflowConditionsButton = workflowConditionsButton;
	}

	public WorkflowConditionsButton(eWorkflowConditionsButton wcbName,
			boolean isDefault) {
		m_WorkflowConditionsButton = wcbName;
		m_IsDefault = isDefault;
	}

	public eWorkflowConditionsButton getWorkflowConditionsButton() {
		return m_WorkflowConditionsButton;
	}

	/**
	 * Every name in the true set must hold and none in the false set may hold, and empty sets
	 * pass; for example, true {LOGIN} with false {EOD} passes only while logged in with no
	 * EndRoute recorded.
	 */
	public boolean IsStandConditions() {
		if (m_IsDefault)
			return true;

		boolean standCondion = true;
		Set<String> trueConditionsNames = getTrueConditionsNames();
		for (String conditionName : trueConditionsNames) {
			if (!isStandCondition(conditionName)) {
				standCondion = false;
				break;
			}
		}
		// The false set is checked only after every true condition has passed.
		if (standCondion) {
			Set<String> falseConditionsNames = getFalseConditionsNames();
			for (String conditionName : falseConditionsNames) {
				if (isStandCondition(conditionName)) {
					standCondion = false;
					break;
				}
			}
		}

		return standCondion;
	}

	private boolean isStandCondition(String conditionName) {
		return WorkflowConditionsManager.IsStandCondition(conditionName);
	}

	public Set<String> getTrueConditionsNames() {
		if (m_TrueConditionsNames == null) {
			m_TrueConditionsNames = new HashSet<String>();
		}
		return m_TrueConditionsNames;
	}

	public Set<String> getFalseConditionsNames() {
		if (m_FalseConditionsNames == null) {
			m_FalseConditionsNames = new HashSet<String>();
		}
		return m_FalseConditionsNames;
	}

	public int getName() {
		return m_Name;
	}

	public int getImage() {
		return m_Image;
	}

	public void setName(int name) {
		m_Name = name;
	}

	public void setImage(int image) {
		m_Image = image;
	}

	/**
	 * Each call returns a new wrapper, but all of them share m_ClickTime, so the guard spans all
	 * of them; setOnClickListener must run before the first click arrives.
	 */
	public OnClickListener getOnClickListener() {
		return new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(m_ClickTime == null) {
					m_ClickTime = new Date();
				} else {
					Date currentDate = new Date();
					// A click under 5000 ms after the last accepted one is dropped without
					// resetting the time: accepted at 0 s, dropped at 3 s, accepted again at 6 s.
					if(currentDate.getTime() - m_ClickTime.getTime() < 5000) {
						return;
					} else {
						m_ClickTime = new Date();
					}
				}
				
				m_OnClickListener.onClick(v);
			}
		};
	}

	public void setOnClickListener(OnClickListener oclLsiner) {
		m_OnClickListener = oclLsiner;
	}

	public void setOnCreateContextMenuListener(OnCreateContextMenuListener onCreateContextMenuListener) {
		m_OnCreateContextMenuListener = onCreateContextMenuListener;
	}

	public OnCreateContextMenuListener getOnCreateContextMenuListener() {
		return m_OnCreateContextMenuListener;
	}

	public int getPosition() {
		return m_Position;
	}

	public void setPosition(int position) {
		this.m_Position = position;
	}

	public boolean isFiller() {
		return this.m_IsFiller;
	}

	public void setIsFiller(boolean isFiller) {
		this.m_IsFiller = isFiller;
	}

}
