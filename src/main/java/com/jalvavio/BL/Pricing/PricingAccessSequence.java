/*
 * Names an access sequence and holds its list of steps, given through SetSteps. HaveDynamicFields
 * returns true as soon as any step has dynamic fields and false for an empty list; it needs
 * SetSteps first, since iterating a null list throws NullPointerException.
 */
package com.jalvavio.BL.Pricing;

import java.io.Serializable;
import java.util.ArrayList;

public class PricingAccessSequence implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String AccessSequence;
	private ArrayList<PricingAccesSequenceStep> m_steps;

	public PricingAccessSequence(String accessSeq)
	{
		AccessSequence = accessSeq;
	}

	public boolean HaveDynamicFields()
	{
		for (PricingAccesSequenceStep step : m_steps)
		{
			if (step.HaveDynamicFields()) return true;
		}

		return false;
	}

	public void SetSteps(ArrayList<PricingAccesSequenceStep> steps)
	{
		m_steps = steps;
	}

	public String getAccessSequence() {
		return AccessSequence;
	}

	public ArrayList<PricingAccesSequenceStep> getSteps() {
		return m_steps;
	}

	public void setAccessSequence(String accessSequence) {
		AccessSequence = accessSequence;
	}
}
