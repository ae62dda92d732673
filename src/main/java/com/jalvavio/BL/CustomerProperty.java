/*
 * Builds the list of customer properties that customers can be grouped or filtered by, and finds
 * which customers carry a chosen value. getCustomersProperties puts three built-in properties
 * first (chain, type, segment). Each built-in is made from a title map and value rows read from an
 * XML file or its alternative dat file. Then it adds one property per row of the profile
 * description file, with values from the properties dat file. Every value row is a three-element
 * array ordered as eCustomerPropertyValueField, and each property keeps only the rows whose first
 * element equals its own id. getCustomersIds dispatches on that id: built-in ids query customer
 * details and the CustomerDetails table, and any other id scans the profile values file.
 */
package com.jalvavio.BL;

import android.database.DatabaseUtils;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Object which represent Customer property
 *
 */
public class CustomerProperty
{
	/**
	 * Taken from the "IDOut" entry of the title map. For a built-in property it is one of the
	 * sf_property...ID constants, which getCustomersIds compares against to choose the filter.
	 */
	private String												m_Id;
	private String												m_Name;
	private String												m_Description;
	/**
	 * Only the rows whose property id matched m_Id at construction; empty when no row matched.
	 */
	private List<CustomerPropertyValue>							m_Values;

	private final static String									sf_Id						= "IDOut";
	private final static String    								sf_Name						= "Name";
    private final static String    								sf_Desc						= "Desc";
    
    private final static String									sf_CustomerPropertiesFiltered		= "pda_CustomerPropertiesFiltered.dat";
	private final static String									sf_CustomerProperties		= "pda_CustomerProperties.dat";

	private final static String									sf_ProfileDescriptionFilteredFileName	= "ProfileDescriptionFiltered.xml";
	private final static String									sf_ProfileDescriptionFileName	= "ProfileDescription.xml";
	private final static String									sf_ProfileValuesFileName		= "CProfile.xml";
	private final static String									sf_PIdTemplate				= "P%sID";
	private final static String									sf_PNameTemplate			= "P%sName";
    
    /**
     * Positions in a value row: ordinals 0, 1 and 2 index the property id, value id and
     * description, both here and in CustomerPropertyValue.
     */
    public enum eCustomerPropertyValueField  {
    	PropertyId,
    	ValueId,
    	ValueDescription

    };
    
	private final static String									sf_ChainFileName					= "Chain.xml";
	private final static String									sf_choinID							= "ID";
	private final static String									sf_ChainName						= "Name";
	/**
	 * Tags every chain value row and is also the chain property's own id, so initiate matches
	 * chain rows to the chain property.
	 */
	private final static String									sf_propertyChainID					= "peopertyChainID";
	private final static String									sf_SegmentFileName					= "Customer_Segment.xml";
	private final static String									sf_segmentID						= "ID";
	private final static String									sf_SegmentName						= "Name";
	private final static String									sf_propertySegmentID				= "peopertySegmentID";
	private final static String									sf_TypeFileName						= "Customer_Type.xml";
	private final static String									sf_TypeID							= "ID";
	private final static String									sf_TypeName							= "Name";
	private final static String									sf_propertyTypeID					= "peopertyTypeID";
	
	/**
	 * Title map for the chain property, using the same keys the constructor reads: the id is
	 * sf_propertyChainID, the name is the localized chain string and the description is empty.
	 */
	private static HashMap<String, String> getChainsTitle()
	{
		HashMap<String, String> propertie = new HashMap<String, String>();
		propertie.put(sf_Id, sf_propertyChainID);
		propertie.put(sf_Name, ASKIApp.getContext().getString(R.string.chain));
		propertie.put(sf_Desc, "");
		return propertie;
	}
	
	/**
	 * Reads chains from the alternative dat file when one exists for Chain.xml, taking columns 0
	 * and 1 as id and name, otherwise from the XML's ID and Name elements. Each chain becomes
	 * {sf_propertyChainID, id, name}. An exception is logged and the rows read so far are
	 * returned, so the chain property may end up with few or no values.
	 */
	private static List<String[]> loadChains()
	{
		List<String[]> result = new ArrayList<String[]>();
		try
		{
			if(CSVUtils.isXmlHasAlternativeDatFile(sf_ChainFileName))
			{
				List<String[]> listChains = CSVUtils.CSVReadAllBasis(CSVUtils.getXmlAlterativeDatFile(sf_ChainFileName));
				for (String[] pair : listChains)
				{
					String[] valuePair = new String[3];
					valuePair[0] = sf_propertyChainID;
					valuePair[1] = pair[0];
					valuePair[2] = pair[1];
					result.add(valuePair);
				}
			}
			else
			{
				List<HashMap<String, String>> listChains = Utils.ReadXml(sf_ChainFileName, new String[] { sf_choinID, sf_ChainName });
				for (HashMap<String, String> pair : listChains)
				{
					String[] valuePair = new String[3];
					valuePair[0] = sf_propertyChainID;
					valuePair[1] = pair.get(sf_choinID);
					valuePair[2] = pair.get(sf_ChainName);
					result.add(valuePair);
				}
			}
		}
		catch (Exception e)
		{
			Logger.Instance().Write("CustomerProperty  - loadChains", e);
		}
		return result;
	}
	
	/**
	 * Returns the ids of customers that carry the given chain id, merged from two sources. First,
	 * each row that Customer.loadDetails gives for this chain is checked against
	 * AdditionalCustomerDetails. Second, every customerId in CustomerDetails whose chain column
	 * equals valueId is added. Any exception is logged and the set gathered up to that point is
	 * returned.
	 */
	private Set<String> filterByChain(String valueId)
	{
		Set<String> filteredCustomers = new HashSet<String>();
		try {
			List<String[]> listChains = Customer.loadDetails(
					valueId, Customer.CustomerField.ChainID);
			for (String[] pair : listChains) {
				AdditionalCustomerDetails acd = new AdditionalCustomerDetails();
				boolean isExist = acd.readDataFromDb(pair[Customer.CustomerField.IDOut.ordinal()],
						ASKIApp.getContext());
				// A customer with no stored details keeps the chain from the first source.
				if (!isExist) {
					filteredCustomers.add(pair[Customer.CustomerField.IDOut
							.ordinal()]);
					continue;
				}

				// A customer with stored details is kept only if its stored chain matches; the
				// query below can still add it if a CustomerDetails row matches.
				if (acd.chainSpinner.equals(valueId)) {
					filteredCustomers.add(pair[Customer.CustomerField.IDOut
							.ordinal()]);
				}
			}
			
			String customerID  = "customerId";
			// sqlEscapeString wraps the value in single quotes and escapes quotes inside it, so an
			// id of 12 becomes '12' in the WHERE clause.
			String selectQuery = "SELECT " + customerID + ", chain"
					+ " FROM CustomerDetails"
					+ " WHERE chain"
					+ " = " + DatabaseUtils.sqlEscapeString(valueId) + " ";

			List<Map<String, String>> copyCustomerList = DBHelper.executeQueryReturnList(DBHelper.GetDBInstance(ASKIApp.getContext()), selectQuery);
			for (Map<String, String> copyCustomer : copyCustomerList) {
				
				String customerId = copyCustomer.get(customerID);
				// A customer found by both sources ends up once in the set.
				if(!filteredCustomers.contains(customerId))
				{
					filteredCustomers.add(customerId);
				}
			}
		} catch (Exception e) {
			Logger.Instance().Write("CustomerProperty  - filterByChain", e);
		}
		return filteredCustomers;
	}
	/**
	 * Title map for the segment property, built like the chain title with the localized segment
	 * string.
	 */
	private static HashMap<String, String> getsegmentTitle()
	{
		HashMap<String, String> propertie = new HashMap<String, String>();
		propertie.put(sf_Id, sf_propertySegmentID);
		propertie.put(sf_Name, ASKIApp.getContext().getString(R.string.segment));
		propertie.put(sf_Desc, "");
		return propertie;
	}
	/**
	 * Same reading as loadChains, applied to Customer_Segment.xml, with each row tagged with
	 * sf_propertySegmentID.
	 */
	private static List<String[]> loadSegments()
	{
		List<String[]> result = new ArrayList<String[]>();
		try
		{
			if (CSVUtils.isXmlHasAlternativeDatFile(sf_SegmentFileName))
			{
				List<String[]> listSegments = CSVUtils.CSVReadAllBasis(CSVUtils.getXmlAlterativeDatFile(sf_SegmentFileName));
				for (String[] pair : listSegments)
				{
					String[] valuePair = new String[3];
					valuePair[0] = sf_propertySegmentID;
					valuePair[1] = pair[0];
					valuePair[2] = pair[1];
					result.add(valuePair);
				}
			}
			else
			{
				List<HashMap<String, String>> listSegments = Utils.ReadXml(sf_SegmentFileName, new String[] { sf_segmentID, sf_SegmentName });
				for (HashMap<String, String> pair : listSegments)
				{
					String[] valuePair = new String[3];
					valuePair[0] = sf_propertySegmentID;
					valuePair[1] = pair.get(sf_segmentID);
					valuePair[2] = pair.get(sf_SegmentName);
					result.add(valuePair);
				}
			}
			
		}
		catch (Exception e)
		{
			Logger.Instance().Write("CustomerProperty  - loadSegments", e);
		}
		return result;
	}
	
	/**
	 * Same two-source merge as filterByChain, using the segment id, segmentSpinner and the segment
	 * column.
	 */
	private Set<String> filterBySegment(String valueId)
	{
		Set<String> filteredCustomers = new HashSet<String>();
		try {
			List<String[]> listSegments = Customer.loadDetails(
					valueId, Customer.CustomerField.SegmentID);
			for (String[] pair : listSegments) {
				AdditionalCustomerDetails acd = new AdditionalCustomerDetails();
				boolean isExist = acd.readDataFromDb(pair[Customer.CustomerField.IDOut.ordinal()],
						ASKIApp.getContext());
				if (!isExist) {
					filteredCustomers.add(pair[Customer.CustomerField.IDOut
							.ordinal()]);
					continue;
				}

				if (acd.segmentSpinner.equals(valueId)) {
					filteredCustomers.add(pair[Customer.CustomerField.IDOut
							.ordinal()]);
				}
			}

			String customerID = "customerId";
			String selectQuery = "SELECT " + customerID + ", segment"
					+ " FROM CustomerDetails"
					+ " WHERE segment"
					+ " = " + DatabaseUtils.sqlEscapeString(valueId) + " ";
			
			List<Map<String, String>> copyCustomerList = DBHelper.executeQueryReturnList(DBHelper.GetDBInstance(ASKIApp.getContext()), selectQuery);
			for (Map<String, String> copyCustomer : copyCustomerList) {
				String customerId = copyCustomer.get(customerID);
				if(!filteredCustomers.contains(customerId))
				{
					filteredCustomers.add(customerId);
				}
			}

		} catch (Exception e) {
			Logger.Instance().Write("CustomerProperty  - filterBySegment", e);
		}
		return filteredCustomers;
	}
	
	/**
	 * Title map for the type property, built like the chain title with the localized Type string.
	 */
	private static HashMap<String, String> getTypeTitle()
	{
		HashMap<String, String> propertie = new HashMap<String, String>();
		propertie.put(sf_Id, sf_propertyTypeID);
		propertie.put(sf_Name, ASKIApp.getContext().getString(R.string.Type));
		propertie.put(sf_Desc, "");
		return propertie;
	}
	
	/**
	 * Same reading as loadChains, applied to Customer_Type.xml, with each row tagged with
	 * sf_propertyTypeID.
	 */
	private static List<String[]> loadTypes()
	{
		List<String[]> result = new ArrayList<String[]>();
		try
		{
			if (CSVUtils.isXmlHasAlternativeDatFile(sf_TypeFileName))
			{
				List<String[]> listTypes = CSVUtils.CSVReadAllBasis(CSVUtils.getXmlAlterativeDatFile(sf_TypeFileName));
				for (String[] pair : listTypes)
				{
					String[] valuePair = new String[3];
					valuePair[0] = sf_propertyTypeID;
					valuePair[1] = pair[0];
					valuePair[2] = pair[1];
					result.add(valuePair);
				}
			}
			else
			{
				List<HashMap<String, String>> listTypes = Utils.ReadXml(sf_TypeFileName, new String[] { sf_TypeID, sf_TypeName });
				for (HashMap<String, String> pair : listTypes)
				{
					String[] valuePair = new String[3];
					valuePair[0] = sf_propertyTypeID;
					valuePair[1] = pair.get(sf_TypeID);
					valuePair[2] = pair.get(sf_TypeName);
					result.add(valuePair);
				}
			}
		}
		catch (Exception e)
		{
			Logger.Instance().Write("CustomerProperty  - loadTypes", e);
		}
		return result;
	}
	/**
	 * Same two-source merge as filterByChain. Here the first source's rows come from
	 * Customer.loadDetailRows with true as its third argument, and are checked against typeSpinner
	 * and the type column.
	 */
	private Set<String> filterByType(String valueId)
	{
		Set<String> filteredCustomers = new HashSet<String>();
		try {
			List<String[]> listTypes = Customer.loadDetailRows(
					valueId, Customer.CustomerField.TypeID, true);
			for (String[] pair : listTypes) {
				AdditionalCustomerDetails acd = new AdditionalCustomerDetails();
				boolean isExist = acd.readDataFromDb(pair[Customer.CustomerField.IDOut.ordinal()],
						ASKIApp.getContext());
				if (!isExist) {
					filteredCustomers.add(pair[Customer.CustomerField.IDOut
							.ordinal()]);
					continue;
				}

				if (acd.typeSpinner.equals(valueId)) {
					filteredCustomers.add(pair[Customer.CustomerField.IDOut
							.ordinal()]);
				}
			}

			String customerID = "customerId";
			String selectQuery = "SELECT " + customerID + ", type"
					+ " FROM CustomerDetails"
					+ " WHERE type"
					+ " = " + DatabaseUtils.sqlEscapeString(valueId) + " ";

			List<Map<String, String>> copyCustomerList = DBHelper.executeQueryReturnList(DBHelper.GetDBInstance(ASKIApp.getContext()), selectQuery);
			for (Map<String, String> copyCustomer : copyCustomerList) {
				String customerId = copyCustomer.get(customerID);
				if(!filteredCustomers.contains(customerId))
				{
					filteredCustomers.add(customerId);
				}
			}

		} catch (Exception e) {
			Logger.Instance().Write("CustomerProperty  - filterByType", e);
		}
		return filteredCustomers;
	}
	
	public CustomerProperty( HashMap<String, String> propertie , List<String []> values)
	{
		initiate(propertie, values);
	}
	
	/**
	 * A missing description becomes "", while a missing id or name stays null. Each property
	 * receives the full set of value rows, and the filter keeps only the rows whose property id
	 * equals m_Id. For example, rows {"5","a","x"} and {"7","b","y"} give property "5" one value,
	 * "a".
	 */
	private void initiate(HashMap<String, String> propertie , List<String []> values) {
		m_Id = propertie.get(sf_Id);
		m_Name = propertie.get(sf_Name);
		m_Description = propertie.get(sf_Desc);
		if(m_Description == null)
			m_Description = "";
		m_Values = new ArrayList<CustomerPropertyValue>();
		
		for (String[] value : values)
		{
			if (value[eCustomerPropertyValueField.PropertyId.ordinal()].equals(m_Id))
			{ 
				m_Values.add(new CustomerPropertyValue(value) ); 
			}
		}
	}
	
	public String getId()
	{
		return m_Id;
	}
	
	public String getDescription()
	{
		return m_Description;
	}

    /**
     * Returns the field itself, so changes a caller makes show up in this property.
     */
    public List<CustomerPropertyValue> getValues()
    {
        return m_Values;
    }

    public String getName()
    {
        return m_Name;
    }

    /**
     * Builds a new list and rereads all files on each call, with the built-ins in the order chain,
     * type, segment. Profile descriptions come from the filtered file, falling back to the full
     * file only when the filtered one gives no rows. Value rows fall back the same way but
     * independently, so filtered descriptions can be paired with unfiltered values.
     */
    public static List<CustomerProperty> getCustomersProperties()
	{
		List<CustomerProperty> result = new ArrayList<CustomerProperty>();
		// Customer Chain Property
		result.add(new CustomerProperty(getChainsTitle(), loadChains()));
		
		// Customer Type Property
		result.add(new CustomerProperty(getTypeTitle(), loadTypes()));
		
		// Customer Segment Property
		result.add(new CustomerProperty(getsegmentTitle(), loadSegments()));
		
		List<HashMap<String, String>> properties = Utils.ReadXml(sf_ProfileDescriptionFilteredFileName, new String[] { sf_Id, sf_Name, sf_Desc });
		if (properties.size() == 0)
		{
			properties = Utils.ReadXml(sf_ProfileDescriptionFileName, new String[] { sf_Id, sf_Name, sf_Desc });
		}

		// One values list is shared by all profile properties; each property keeps only the rows
		// with its id.
		List<String[]> values = CSVUtils.CSVReadAllBasis(sf_CustomerPropertiesFiltered);
		if (values.size() == 0)
		{
			values = CSVUtils.CSVReadAllBasis(sf_CustomerProperties);
		}

		for (HashMap<String, String> customerProperty : properties)
		{
			result.add( new CustomerProperty(customerProperty, values ));
		}
		return result;
	}
	
	/**
	 * Returns the ids of customers holding the given value of this property, or an empty set when
	 * none match. For profile properties, column 0 of the dat file and the IDOut element of the
	 * XML hold the customer id.
	 */
	public Set<String> getCustomersIds(CustomerPropertyValue value)
	{
		Set<String> lines = new HashSet<String>();
		if(getId().equals(sf_propertyChainID)) {
			lines	= filterByChain(value.getId());
		} else if(getId().equals(sf_propertySegmentID)){
			lines	= filterBySegment(value.getId());
		}else if(getId().equals(sf_propertyTypeID)){
			lines	= filterByType(value.getId());
		}
		else {
			if(CSVUtils.isXmlHasAlternativeDatFile(sf_ProfileValuesFileName))
			{
				List<String[]> listValues = CSVUtils.CSVReadAllBasis(CSVUtils.getXmlAlterativeDatFile(sf_ProfileValuesFileName));
				for (String[] pair : listValues)
				{
					// A non-numeric id gives -1, so no row matches. For id "3", the index is
					// (3-1)*2+1 = 5: column 5 holds the value id of property 3 and column 6 its
					// name.
					int index = AppUtils.parseIntOrDefault(getId(), -1);
					if(index > -1) {
						// each property takes an id/name column pair after the customer id column
						index = ( index - 1)*2 + 1;
						if (pair[index].equals(value.getId()))
						{
							lines.add(pair[0]);
						}
					}
				}
			}
			else
			{
					// Reads the IDOut, P<id>ID and P<id>Name columns (P3ID and P3Name for id "3")
					// and keeps each customer whose P<id>ID equals the value id.
					List<HashMap<String, String>> temp = Utils.ReadXml(sf_ProfileValuesFileName, new String[] { sf_Id, String.format(sf_PIdTemplate, getId()),
							String.format(sf_PNameTemplate, getId()) });
					for (HashMap<String, String> hashMap : temp)
					{
						if (hashMap.get(String.format(sf_PIdTemplate, getId())).equals(value.getId()))
						{
							lines.add(hashMap.get(sf_Id));
						}
					}
			}
		}
		
		return lines;
	}

}
