/*
 * Builds the silent login command from a driver id and password, and turns the parsed reply into a
 * login status.
 */
package com.jalvavio.XRSIntegration;

public class LogInTask implements IXRSTask {

	String m_User;
	String m_Password;
	
	public LogInTask(String user, String password)
	{
		m_User = user;
		m_Password = password;
	}
	
	@Override
	public String GetCommand() {
		return "cmd=login;did=" + m_User + ";mode=silent;pwd=" + m_Password;
	}

	@Override
	public XRSBehavior TreatReponse(XRSResponse response) {
		if(response.IsSucess())
			return new XRSBehavior(XRSResponseStatus.LoginSuccess,"");
		else
		{
			// Error 1 whose text contains "already logged" in any case counts as success. Error 3
			// mentioning "in progress" gives LoginInProgress. Anything else fails, and both of
			// these keep the server text.
			if(response.getErrorCode() == 1 && response.getExtraText().toLowerCase().contains("already logged"))
				return new XRSBehavior(XRSResponseStatus.LoginSuccess,"");
			else if ((response.getErrorCode() == 3 && response.getExtraText().contains("in progress")))
				return new XRSBehavior(XRSResponseStatus.LoginInProgress,response.getExtraText());
			{
				return new XRSBehavior(XRSResponseStatus.LoginFailed,response.getExtraText());
			}
		}	
	}

}
