/*
 * Supplies a feature flag that always reports disabled.
 */
package app.helpers;

public abstract class DefaultFlags {
	public static boolean isFeatureEnabled()
	{
		return false;
	}
}
