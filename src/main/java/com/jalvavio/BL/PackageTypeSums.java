/*
 * Accumulates a quantity sum and a separate bonus sum for one Package, both starting at 0; the
 * AddTo methods add to the running totals, while the setters replace them.
 */
package com.jalvavio.BL;

public class PackageTypeSums
{
	
	private Package m_Package;
	private double m_Sum = 0L;
	private double m_BonusSum = 0L;
	
	public PackageTypeSums(Package package1)
	{
		m_Package = package1;
	}
	
	public double getSum()
	{
		return m_Sum;
	}

	public void setSum(double sum)
	{
		this.m_Sum = sum;
	}

	public double getBonusSum()
	{
		return m_BonusSum;
	}

	public void setBonusSum(double bonusSum)
	{
		this.m_BonusSum = bonusSum;
	}

	public Package getPackage()
	{
		return m_Package;
	}
	
	public void AddToSum(double sum)
	{
		m_Sum += sum;
	}
	
	public void AddToBonusSum(double bonusSum)
	{
		m_BonusSum += bonusSum;
	}

}
