/*
 * Represents one packaging unit of a product (id, name and the quantity it holds) loaded from a
 * CSV file, and computes how far a quantity is from a whole number of packages. Rows are parsed in
 * ePackageField column order, and equality and hashing use only the package id.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IFileLineProducer;
import com.jalvavio.Interfaces.IReason;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Package implements IReason, Serializable
{
	private String m_Id;
	private double m_Quantity;
	private String m_Name;
	private static final String sf_FileName = "pda_PackageConvertion.dat";
	private static final long serialVersionUID = 1L;

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((m_Id == null) ? 0 : m_Id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Package other = (Package) obj;
		if (m_Id == null)
		{
			if (other.m_Id != null)
				return false;
		}
		else if (!m_Id.equals(other.m_Id))
			return false;
		return true;
	}

	public Package(String[] i_Row)
	{
		initiate(i_Row);
	}

	public Package(double pkgQty, String id, String name)
	{
		m_Quantity = pkgQty;
		m_Id = id;
		m_Name = name;
	}

	/**
	 * Fields come by ePackageField ordinal: package id at 1, quantity at 2 and name at 3. A
	 * quantity that cannot be parsed becomes 0.
	 */
	private void initiate(String[] i_Row)
	{
		try {
			m_Quantity = Double.parseDouble(i_Row[ePackageField.Quantity.ordinal()]);
		}
		catch (Exception e) {
			m_Quantity=0;
		}
		m_Id = i_Row[ePackageField.PackageId.ordinal()];
		m_Name = i_Row[ePackageField.Name.ordinal()];
	}

	@Override
	public String getId()
	{
		return m_Id;
	}

	public double getQuantity()
	{
		return m_Quantity;
	}

	public String getName()
	{
		return m_Name;
	}
	
	public static void getPackagesProduceLine(IFileLineProducer iFileLineProducer)
	{
		CSVUtils.CSVReadAllBasisProduceLine(sf_FileName , iFileLineProducer);
	}

	/**
	 * Reads the rows for productId and skips any with fewer than four fields. A size of -1 returns
	 * every package; a positive size returns at most that many packages whose quantity exceeds
	 * from; any other size returns an empty list.
	 */
	public static List<Package> getPackages(String productId, int size, double from)
	{
		Map<String,String> parameters = new HashMap<String, String>();
		List<Package> packages = null;
		if(size>0){
			packages = new ArrayList<Package>(size);
		}
		else{
			packages = new ArrayList<Package>();
		}
		
		parameters.put("0",productId);
		List<String[]> rows = CSVUtils.CSVReadBasis(sf_FileName,parameters , ePackageField.ProductId.ordinal());
		for (String[] row : rows)
		{
			if(row.length < ePackageField.values().length){
				continue;
			}
			if(size>0 && packages.size()>=size){
				break;
			}
			Package package1 = new Package(row);
			if (size == -1 || (size > 0 && package1.m_Quantity > from))
				packages.add(package1);
		}
		return packages;
	}
	
	public static List<Package> getPackages(String productId)
	{
		return getPackages(productId, -1, -1);
	}
	
	public static enum ePackageField
	{
		ProductId,
		PackageId,
		Quantity,
		Name
	}

	@Override
	public String getText(){
		return getName();
	}

	/**
	 * Returns a fraction, not a percentage: 6 out of a 12-unit package gives 0.5. A zero-quantity
	 * package gives 0.
	 */
	public double getUsagePercentage (double quantity) {
		if (m_Quantity != 0) {
			return quantity / m_Quantity;
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Works in steps of m_Quantity / doQty: with 12 per package and doQty 2 the step is 6, so
	 * quantity 10 leaves 4 and needs 2 more. Returns 0 when doQty exceeds the package quantity,
	 * when the package quantity is 0, or when quantity is already a multiple.
	 */
	public double getQuantityToBeAddedToReachTheNextMultiple(double quantity, double doQty) {

		double quantityToAdd = 0;

		if (doQty > m_Quantity)
			return quantityToAdd;

		double line3 = m_Quantity / doQty;

		if (line3 == 0)
		{
			return quantityToAdd;
		}

		double mult_of_cart_to_line3 = quantity % line3;

		if (mult_of_cart_to_line3 != 0)
		{
			quantityToAdd = line3 - mult_of_cart_to_line3;
		}

		return quantityToAdd;
	}

	/**
	 * Compares docQuanity times DoQty with the package quantity. With 12 per package, 5 × 2 = 10
	 * needs 2, and 7 × 2 = 14 rounds up to 24 and needs 10. An exact multiple or a non-positive
	 * package quantity gives 0.
	 */
	public double getQuantityRemainToReachTheNextMultiple(double docQuanity, double DoQty) {

		double currentQuantity = docQuanity * DoQty;
		if(m_Quantity > 0 && currentQuantity % m_Quantity != 0){
			if(m_Quantity > currentQuantity){
				return m_Quantity - (currentQuantity);
			}
			else{
				double NextLevel = ((int) (currentQuantity / m_Quantity ))+1;
				return (NextLevel * m_Quantity) - (currentQuantity) ;
			}
		}
		else{
			return 0L;
		}
	}


	
	
	/**
	 * Without decimals, the amount is truncated by the int cast, so 2.7 shows as "2".
	 */
	public String getQuantityToBeAddedToReachTheNextMultipleStr(double quantity, double doQty, boolean isToDecimalNumbers) {	
		double num = getQuantityToBeAddedToReachTheNextMultiple(quantity, doQty);
		return isToDecimalNumbers?AppUtils.getNumberFormat().format(num):Integer.toString((int)num);
	}
	
	public String getQuantityRemainToNextMultipleStr(double docQuanity, double DoQty, boolean isToDecimalNumbers) {	
		double num = getQuantityRemainToReachTheNextMultiple(docQuanity, DoQty);
		return isToDecimalNumbers?AppUtils.getNumberFormat().format(num):Integer.toString((int)num);
	}
	
	/**
	 * A linear search over all of the product's packages; an item with a null id throws inside the
	 * try and is skipped.
	 */
	public static Package getPackage(String packageId, String ProductId)
	{
		List<Package> list = getPackages(ProductId);
		
		for (Package item : list)
		{
			try{
				if (item.getId().equals(packageId))
					return item;
			}
			catch(Exception e){}
			
		}
		
		return null;
	}
	
	@Override
	public String toString()
	{
		return getName();
	}


}
