/*
 * Base for a single payment line that holds an amount, an id, a picture flag and a public
 * selection flag, with each subclass reporting its kind through getPaymentType. The nested
 * ePaymentType maps the integer codes 1 to 4 to payment kinds and to localized display names read
 * from the app's string resources.
 */
package com.jalvavio.BL;

import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.io.Serializable;

public abstract class APaymentLine implements Serializable
{
	private static final long serialVersionUID = 1L;
	public enum ePaymentType
	{
		Check(1), Cash(2), Credit(3), Transfer (4);

		private int m_Value;

		private ePaymentType(int p_Value)
		{
			m_Value = p_Value;
		}

		public int getValue()
		{
			return m_Value;
		}

		/**
		 * Searches the constants in order; returns null when no constant has the code, for example
		 * 0 or 5.
		 */
		public static ePaymentType getPaymentTypeByValue(int p_Value)
		{
			ePaymentType Payment = null;
			for (ePaymentType type : ePaymentType.values())
			{
				if (p_Value == type.getValue())
				{
					Payment = type;
					break;
				}
			}
			return Payment;
		}
		
		/**
		 * Resolves the code through getPaymentTypeByValue and reads the matching string resource
		 * from the application context; an unknown code yields an empty string rather than null.
		 */
		public static String getPaymentStringByPaymentType(int p_PaymentType) {
			String PaymentType = "";
			ePaymentType Payment = getPaymentTypeByValue(p_PaymentType);
			if (Payment != null) 
			{
				switch (Payment) 
				{
					case Check:
						PaymentType = ASKIApp.getContext().getString(R.string.Cheque);
						break;
					case Cash:
						PaymentType = ASKIApp.getContext().getString(R.string.Cash);
						break;
					case Credit:
						PaymentType = ASKIApp.getContext().getString(R.string.Credit1);
						break;
					case Transfer:
						PaymentType = ASKIApp.getContext().getString(R.string.transfer);
						break;
					
				}
			}
			
			return PaymentType;
		}
	}

	protected double m_Amount;
	/**
	 * Stays -1 until setId is called.
	 */
	protected int m_Id = -1;
	private boolean m_HasPicture = false;
	public boolean IsChecked; 

	public APaymentLine(double p_Amount)
	{
		m_Amount = p_Amount;
		IsChecked = false;
	}

	public double getAmount()
	{
		return m_Amount;
	}

	public void setAmount(double p_Amount)
	{
		m_Amount = p_Amount;
	}

	public abstract ePaymentType getPaymentType();

	public int getId()
	{
		return m_Id;
	}

	public void setId(int p_Id)
	{
		m_Id = p_Id;
	}

	public boolean IsHasPicture()
	{
		return m_HasPicture;
	}

	public void setHasPicture(boolean p_HasPicture)
	{
		m_HasPicture = p_HasPicture;
	}

	@Override
	public String toString()
	{
		String string;
		// Prints the runtime class's fully qualified name, a space and the amount, so an amount of
		// 12.5 ends in " 12.5".
		string = this.getClass().getName() + " " + m_Amount;

		return string;
	}
}
