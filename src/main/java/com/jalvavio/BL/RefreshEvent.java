/*
 * Immutable event that carries one enabled flag, fixed at construction.
 */
package com.jalvavio.BL;

public class RefreshEvent
{
	private final boolean enabled;

	public boolean isEnabled()
	{
		return enabled;
	}

	public RefreshEvent(boolean enabled)
	{
		this.enabled = enabled;
	}
}
