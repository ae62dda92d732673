package com.jalvavio.BL;

import java.io.Serializable;
import java.util.EnumSet;

/**
 * Base for one discount on a product: the current percent, the percent it started with, and which
 * changes the user may make.
 */
public abstract class AProductDiscountLine implements Serializable
{
	private static final long serialVersionUID = 1L;
/**
 * These enums can be found at every type of discount.
 * 	they indicates the consequence of the dhanges made by the user
 */	
public enum eDiscountValidation
{
	Valid,
	CannotIncrease,
	CannotDecrease;
}

public enum eDiscountInfluence
{
	CurrentDiscount(0),
	/**
	 * Both 1 and -1 map to DiscountOnDiscount in get, and both 2 and -2 map to
	 * DiscountPlusDiscount.
	 */
	DiscountOnDiscount(1, -1),
	DiscountPlusDiscount(2, -2);

	private int m_Value;
	private int[] m_Values;

	private eDiscountInfluence(int... p_Values)
	{
		m_Values = p_Values;
	}

	public int getValue()
	{
		return m_Values[0];
	}

	/**
	 * Returns null when no constant lists the code. The matched code is stored on the shared
	 * constant; getValue does not read it and returns the constant's first listed code.
	 */
	public static eDiscountInfluence get(int p_Value)
	{
		eDiscountInfluence Ret = null;
		for (eDiscountInfluence influence : eDiscountInfluence.values())
		{
			for (int value : influence.m_Values)
			{
				if (p_Value == value)
				{
					Ret = influence;
					Ret.m_Value = p_Value;
					break;
				}
			}
			if (Ret != null)
			{
				break;
			}
		}
		return Ret;
	}
}

public enum eDiscountChangeUserOption
{
	CanIncrease,
	CanDecrease,
	CanReset;
}

//Class variables...
protected double m_DiscountPercents;
protected double m_DiscountPercentsOnStart;
protected String m_TypeName;

/**
 * Stays null here; gatValidation reads the set only through getChangeUserOptions, which must not
 * return null.
 */
protected EnumSet<eDiscountChangeUserOption> m_ChangeUserOptions = null;

public abstract EnumSet<eDiscountChangeUserOption> getChangeUserOptions();

// C'tor
public AProductDiscountLine(double p_DiscountPercents, String p_TypeName) {
	m_DiscountPercents = p_DiscountPercents;
	m_DiscountPercentsOnStart = p_DiscountPercents;
	m_TypeName = p_TypeName;
}

public double getDiscountPercents()
{
	return m_DiscountPercents;
}

public void setDiscountPercents(double p_DiscountPercents)
{
	m_DiscountPercents = p_DiscountPercents;
}

public abstract eDiscountInfluence getInfluence();

/**
 *  Goal: This function controls the final discount rate for the product considering several restrictions
 * such as the previous discount, user permissions, etc.
 *
 * Validates a discount value against various conditions.
 * @return eDiscountValidation: Valid, CannotIncrease, CannotDecrease
 */
public eDiscountValidation gatValidation(){
	//init return value
	eDiscountValidation Ret = eDiscountValidation.Valid;

	//current rate of discount is greater than the previous discount rate
	if(m_DiscountPercents > m_DiscountPercentsOnStart){
		//user cannot increase discount rate
		if (!getChangeUserOptions().contains(eDiscountChangeUserOption.CanIncrease)){
			// A rejected change is undone: the percent goes back to its starting value as well as
			// being reported.
			Ret = eDiscountValidation.CannotIncrease;
			m_DiscountPercents = m_DiscountPercentsOnStart;
		}
	}
	//current rate of discount is less than the previous discount rate
	else if(m_DiscountPercents < m_DiscountPercentsOnStart){
		//user cannot Decrease discount rate
		if (!getChangeUserOptions().contains(eDiscountChangeUserOption.CanDecrease))
		{	//check if the rate of discount is not 0 OR the user cannot reset its rate
			// A drop straight to 0 is allowed with CanReset alone. E.g. start 10, options
			// {CanReset}: 0 is Valid and kept, while 5 gives CannotDecrease and resets to 10.
			if (m_DiscountPercents != 0 || !getChangeUserOptions().contains(eDiscountChangeUserOption.CanReset)){
				Ret = eDiscountValidation.CannotDecrease;
				m_DiscountPercents = m_DiscountPercentsOnStart;
			}
		}
	}
	return Ret;
}

public String getTypeName()
{
	return m_TypeName;
}

public double getDiscountPercentsOnStart() {
	return m_DiscountPercentsOnStart;
}

/**
 * Exact double comparison, so any set value other than the start counts as a change.
 */
public boolean IsChanged()
{
	return m_DiscountPercentsOnStart != m_DiscountPercents;
}
}
