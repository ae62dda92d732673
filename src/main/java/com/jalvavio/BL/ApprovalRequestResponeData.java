package com.jalvavio.BL;

import java.util.List;

/**
 * Carries a request UUID and its approval responses; the constructor sets only those two, leaving
 * the other public fields null until a caller assigns them.
 */
public class ApprovalRequestResponeData {
	public String RequestUUID;
	public String CustomerId;
	public String CustomerName;
	public String Time;
	public AskiActivity.eTransmitStatus TransmitStatus;
	public List<ApprovalResponse> ApprovalResponses;
	public String DocTypeId;
	
	public ApprovalRequestResponeData(String requestUUID, List<ApprovalResponse> approvalResponses)
	{
		this.RequestUUID = requestUUID;
		this.ApprovalResponses = approvalResponses;
	}
}
