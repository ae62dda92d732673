/*
 * Named filter for promotion requests: it checks an optional set of allowed statuses and an
 * optional required transmit state, and shows its name as the display member.
 */
package com.jalvavio.BL;

import com.jalvavio.BL.ActivityRecord2.TransmitStatus;
import com.jalvavio.Interfaces.IDisplayMemberPublisher;

import java.util.EnumSet;

public class SalesAgent  implements IDisplayMemberPublisher
{
	private String displayName;
	private TransmitStatus requiredType;

	private EnumSet allowedCodes = null;
	
	public boolean matches(PromotionRequest request)
	{
		// A null set or null type accepts anything, and both checks must pass; a null set with a
		// required type matches on transmit state alone.
		boolean matches = allowedCodes==null||allowedCodes.contains(request.getStatus());
		
		matches = matches && (this.requiredType == null||this.requiredType == request.getTransmitState());
		
		return matches;
	}
	
	public SalesAgent(String displayName, EnumSet allowedCodes, TransmitStatus requiredType)
	{
		this.displayName = displayName;
		this.allowedCodes = allowedCodes;
		this.requiredType = requiredType;
	}
	
	@Override
	public String GetDisplayMember() {
		return displayName;
	}
}
