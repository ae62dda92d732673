/*
 * Holds one vending machine payment record: machine id, bag number, replenishment, refund, coin
 * and bill totals plus their special counterparts, approval status, DEX origin of the machine id,
 * and visit type. Setting the activity id also copies mobile and BR numbering values from the
 * activity data. The record supports text search and can report whether a payment already exists
 * today.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.Interfaces.ISearchableRecord;

import java.io.Serializable;

public class VendingMachinePayment extends APayment implements AVendingMachinePayment, ISearchableRecord, Serializable
{
	private static final long serialVersionUID = 1L;
	private String m_MachineId = "";
	private int m_BagNumber = 0;
	private double m_Replenishment = 0;
	private double m_Refund = 0;
	protected double m_Coins = 0;
	protected double m_Bills = 0;
	private double m_SpecialBills = 0;
	private double m_SpecialCoins  = 0;
	/**
	 * A new record starts in New until it is explicitly set to Approved.
	 */
	private eStatus m_Status = eStatus.New;
	private boolean m_IsMachineIdFromDex;
	private String m_DexFileName = "";
	private VendingMachineDocument.eVendingVisitType m_VendingVisitType = VendingMachineDocument.eVendingVisitType.RegularVisit;
	
	public enum eStatus
	{
		New,
		Approved
	}
	
	public boolean IsExistInDatabase()
	{
		// Any activity id of -1 or lower counts as not yet stored, so a record becomes "existing"
		// only once a non-negative id is assigned.
		return m_ActivityId > -1;
	}
	
	public String getMachineId()
	{
		return m_MachineId;
	}

	public void setMachineId(String machineId)
	{
		this.m_MachineId = machineId;
	}
	
	public int getBagNumber()
	{
		return m_BagNumber;
	}

	public void setBagNumber(int bagNumber)
	{
		this.m_BagNumber = bagNumber;
	}
	
	public double getReplenishment()
	{
		return m_Replenishment;
	}

	public void setReplenishment(double replenishment)
	{
		this.m_Replenishment = replenishment;
	}
	
	public double getRefund()
	{
		return m_Refund;
	}

	public void setRefund(double refund)
	{
		this.m_Refund = refund;
	}
	

	public double getCoins()
	{
		return m_Coins;
	}
	
	public void setCoins(double m_Coins)
	{
		this.m_Coins = m_Coins;
	}
	
	public double getBills()
	{
		return m_Bills;
	}
	
	public void setBills(double m_Bills)
	{
		this.m_Bills = m_Bills;
	}
	
	public eStatus getStatus()
	{
		return m_Status;
	}

	public void setStatus(eStatus status)
	{
		this.m_Status = status;
	}
	
	@Override
	public void setActivityId(int activityId)
	{
		// The base id is set first, and only then are the activity fields read, so the copied
		// values follow the id change.
		super.setActivityId(activityId);
		getActivityData();
		// Prefix, suffix and numerator are turned into strings by concatenating them with an empty
		// string.
		setMobileNumber(m_ActivityData.getMobileNumber());
		setBRNumber( "" + m_ActivityData.getNumerator());
		setBRPrefix( "" + m_ActivityData.getPrefix());
		setBRSuffix( "" + m_ActivityData.getSuffix());
		
	}
	
	public void setSpecialBills(double specialBills)
	{
		m_SpecialBills = specialBills;
	}
	
	public void setSpecialCoins(double specialCoins)
	{
		m_SpecialCoins = specialCoins;
	}

	public double getSpecialBills()
	{
		return m_SpecialBills;
	}

	public double getSpecialCoins()
	{
		return m_SpecialCoins;
	}
	
	public boolean IsContainString(String cs)
	{
		// Only the customer fields are lowercased, so cs must already be lowercase to match them;
		// the bag number is matched as decimal text, e.g. bag 42 matches "4".
		return getCustomerId().toLowerCase().contains(cs) || getCustomerName().toLowerCase().contains(cs) || Integer.toString(getBagNumber()).contains(cs);
	}
	
	public void setIsMachineIdFromDex(boolean p_IsMachineIdFromDex) 
	{
		m_IsMachineIdFromDex = p_IsMachineIdFromDex;
	}
	
	public boolean IsMachineIdFromDex()
	{
		return m_IsMachineIdFromDex;
	}
	
	public static boolean IsExistForToday(Context context, String CustomerId)
	{
		// The result is true only when VendingMachineManager returns a non-null payment for this
		// customer today.
		return VendingMachineManager.TryLoadPaymentFromToday(context, CustomerId) != null;
	}
	
	public VendingMachineDocument.eVendingVisitType getVendingVisitType()
	{
		return m_VendingVisitType;
	}
	
	public void setVendingVisitType(VendingMachineDocument.eVendingVisitType vendingVisitType)
	{
		m_VendingVisitType = vendingVisitType;
	}
	
	public String getDexFileName()
	{
		return m_DexFileName;
	}
	
	public void setDexFileName(String dexFileName)
	{
		m_DexFileName = dexFileName;
	}
}
