/*
 * Builds the silent logout command for a driver and turns the parsed reply into a logout status.
 */
package com.jalvavio.XRSIntegration;

public class LogoutTask  implements IXRSTask {

	String m_User;

	public LogoutTask(String user)
	{
		m_User = user;
	}

	@Override
	public String GetCommand() {
		return "cmd=logout;driverid=" + m_User + ";mode=silent";
	}

	@Override
	public XRSBehavior TreatReponse(XRSResponse response) {
		if(response.IsSucess())
			return new XRSBehavior(XRSResponseStatus.LogoutSuccess,"");
		else
		{
			// Error 3 whose text contains "not logged in" is reported as NoDriverLogin rather than
			// as a plain failure.
			if((response.getErrorCode() == 3 && response.getExtraText().contains("not logged in")))
			{
				return new XRSBehavior(XRSResponseStatus.NoDriverLogin,response.getExtraText());
			}
			else
			{
				return new XRSBehavior(XRSResponseStatus.LogoutFailed,response.getExtraText());
			}
		}
	}
}
