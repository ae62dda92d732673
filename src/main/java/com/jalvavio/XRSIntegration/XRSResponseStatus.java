/*
 * Outcomes a login or logout request can report to callers.
 */
package com.jalvavio.XRSIntegration;

public enum XRSResponseStatus {

	LoginInProgress, LoginSuccess,
	LoginFailed, LogoutSuccess, LogoutFailed, NoDriverLogin;
	
}
