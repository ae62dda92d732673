/*
 * A sales goal paired with its achievement, which can be reported as a percentage.
 */
package com.jalvavio.BL;

public class Goal
{
	private double m_Goal;
	private double m_Achievement;

	public Goal( double iGoal, double iAchievement )
	{
		m_Goal = iGoal;
		m_Achievement = iAchievement;
	}

	/**
	 * Example: an achievement of 150 against a goal of 200 gives 75. A goal of zero or less
	 * returns 0 instead of dividing.
	 */
	public double GetPercents()
	{
		double percents = 0.0;
		if( m_Goal > 0.0 )
			percents = ( m_Achievement / m_Goal ) * 100.0;
		return percents;
	}


	public double getGoal() {
		return m_Goal;
	}

	public double getAchievement() {
		return m_Achievement;
	}


	public void setGoal(double m_Goal) {
		this.m_Goal = m_Goal;
	}


	public void setAchievement(double m_Achievement) {
		this.m_Achievement = m_Achievement;
	}
}
