/*
 * Notified of route changes with the new RouteManager.eRouteState value.
 */
package com.jalvavio.Interfaces;

import com.jalvavio.BL.RouteManager;

public interface IRouteObserver {
	void NotifyRoutesChanges(RouteManager.eRouteState routeState);
}
