/*
 * Pair of an outcome status and its message text, with no setters, returned to callers of login
 * and logout.
 */
package com.jalvavio.XRSIntegration;

public class XRSBehavior {
	
	private XRSResponseStatus ResponseStatus;
	private String MessageText;
	
	public XRSBehavior(XRSResponseStatus status,String message)
	{
		ResponseStatus = status;
		MessageText = message;
	}

	public String getMessageText() {
		return MessageText;
	}

	public XRSResponseStatus getResponseStatus() {
		return ResponseStatus;
	}
}
