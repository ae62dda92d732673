/*
 * Parses an XRS reply of semicolon-separated fields. resp=ack marks success, err gives the error
 * code (0 if unparsable), and text sets the message. Any other non-empty field is appended to the
 * message with a trailing space. For example, "resp=nak;err=3;text=in progress" gives failure,
 * code 3 and text "in progress".
 */
package com.jalvavio.XRSIntegration;

import com.jalvavio.Utilities.AppUtils;

public class XRSResponse {

	private boolean IsSucess = false;
	private int ErrorCode = 0;
	private String ExtraText = "";
	
	
	public XRSResponse(String response)
	{
		String[] fields = response.split(";");
		for(String field:fields)
		{
			fillField(field);
		}
	}
	
	private void fillField(String field)
	{
		if(AppUtils.isEmpty3(field))
			return; 
		
		if(field.startsWith("resp"))
		{
			// Prefix matching means any field starting with "resp" lands here. A field without "="
			// leaves no index 1, so the constructor throws. Only the part up to a second "=" is
			// kept.
			IsSucess = field.split("=", -1)[1].equals("ack");
		}
		else if(field.startsWith("err"))
			ErrorCode = AppUtils.parseIntOrDefault(field.split("=", -1)[1], 0);
		else if(field.startsWith("text"))
		{
			ExtraText = field.split("=", -1)[1];
		}
		else
		{
			ExtraText +=field+" ";
		}
	}
	
	public boolean IsSucess() {
		return IsSucess;
	}
	
	public int getErrorCode() {
		return ErrorCode;
	}
	
	public String getExtraText() {
		return ExtraText;
	}
}
