/*
 * Serializable card reference that keeps a mask and a UUID set at construction, plus a CVV that
 * can be set afterwards.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class CreditCard implements Serializable
{
	private String m_CardMask;
	private String m_CardUUID;
	private String cardCvv;

	public String getCardMask() 
	{
		return m_CardMask;
	}

	public String getCardUUID() 
	{
		return m_CardUUID;
	}

	public CreditCard(String cardMask, String cardUUID) 
	{
		this.m_CardMask = cardMask;
		this.m_CardUUID = cardUUID;
	}
	public String getCardCvv() {
		return cardCvv;
	}

	public void setCardCvv(String cardCvv) {
		this.cardCvv = cardCvv;
	}
}
