/*
 * Timer callbacks, one for each tick and one for the finish.
 */
package com.jalvavio.Interfaces;

public interface ITimerListener
{
	public void OnTimerTick();

	public void OnTimerFinish();
}
