/*
 * A request to XRS: its command string and how its reply maps to an outcome.
 */
package com.jalvavio.XRSIntegration;

public interface IXRSTask {
	String GetCommand();
	XRSBehavior TreatReponse(XRSResponse response); 
}
