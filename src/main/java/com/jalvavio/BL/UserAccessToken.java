/*
 * Parses a JSON token response into the access token, type, user name and an absolute expiry time,
 * plus lock and reset flags held in OnlineResetData. Missing required fields throw JSONException.
 * Each flag is read in its own try, so one missing flag does not stop the others.
 */
package com.jalvavio.BL;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccessToken {

	private OnlineResetData m_OnlineResetData;
	
	private String accessToken;
	private String tokenType;
	private String userName;
	private int expiresInMinutes;
	private Date expiresDate;

    public UserAccessToken(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
		accessToken = jsonObject.getString("access_token");
		tokenType = jsonObject.getString("token_type");
		userName = jsonObject.getString("userName");
		// Non-integer text throws NumberFormatException, which the constructor does not declare.
		expiresInMinutes = Integer.parseInt(jsonObject.getString("expires_in"));
		expiresDate = computeExpiryDate(expiresInMinutes);
		
		m_OnlineResetData = new OnlineResetData();
		
		try{
			// The comparison ignores case, so "True" counts. A missing key leaves the flag as
			// OnlineResetData initialised it.
			m_OnlineResetData.shouldLock = jsonObject.getString("isShouldLock").toLowerCase().equals("true");
			}
		catch(Exception ex)
			{
			}
		
		try{
			m_OnlineResetData.shouldReset = jsonObject.getString("isShouldReset").toLowerCase().equals("true");
			}
		catch(Exception ex)
			{
			}
		
		try{
			m_OnlineResetData.shouldResetAlert = jsonObject.getString("isShouldResetAlert").toLowerCase().equals("true");
			}
		catch(Exception ex)
			{
			}
	}

	/**
	 * Computes date which is current time plus 'expiryDateInMinutes' minutes
	 * @param expiryDateInMinutes expiry date and time is current time plus this number of minutes
	 * @return a date which is current time plus 'expiryDateInMinutes' minutes
	 */
	private Date computeExpiryDate(int expiryDateInMinutes) {
		// 60L makes the product long, so large minute counts cannot overflow int; 90 minutes adds
		// 5,400,000 ms.
		return new Date(
				(new Date().getTime()) + expiryDateInMinutes * 60L * 1000);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public OnlineResetData getOnlineResetData() {
		return m_OnlineResetData;
	}

	@Override
	public String toString() {
		return "UserAccessToken{" +
				"m_OnlineResetData=" + m_OnlineResetData +
				", access_token='" + accessToken + '\'' +
				", token_type='" + tokenType + '\'' +
				", userName='" + userName + '\'' +
				", expiresInMinute=" + expiresInMinutes +
				", expiresDate=" + expiresDate +
				'}';
	}
}
