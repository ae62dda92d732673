/*
 * Looks up, for one customer, which supplier provides each requested product, using three data
 * files. getSuppliers turns every row of the supplier file into a DocumentInfo. getStartLine finds
 * the customer's group id and the line where that group's rows begin in the groups file.
 * getSuppliersToProducts then scans the groups file from that line for rows of that group and
 * matches each row's supplier id against the loaded suppliers. The customer id given to the
 * constructor is the only state, and only getStartLine uses it.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IFileLineProducer;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProductsSuppliersManager implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * File names passed to CSVUtils; the enums below give the column order of each file, read
	 * through ordinal().
	 */
	private static final String sf_FileNameProductSupplier = "pda_ProductSupplier.dat";
	private static final String sf_FileNameProductSupplierGroups = "pda_ProductSupplierGroups.dat";
	private static final String sf_FileNameCustomerProductSupplier = "pda_CustomerProductSupplier.dat";
	
	private String m_CustomerId;
	
	private enum eProductSupplierField{
		SupplierId,
		SupplierName,
		SupplierDescription,
		DynamicDetail1,
		DynamicDetail2,
		DynamicDetail3,
	}
	private enum eProductSupplierGroupsField{
		GroupId,
		ProductId,
		SupplierId,
	}
	private enum eCustomerProductSupplierField{
		CustomerId,
		GroupId,
		GroupLineIndex,
	}

	public ProductsSuppliersManager(String i_CustomerId) {
		m_CustomerId = i_CustomerId;
	}
	
	
	public List<DocumentInfo> getSuppliers(){
		List<DocumentInfo> suppliers = new ArrayList<DocumentInfo>();
		try{
			// A failure while reading ends the loop, and the suppliers built so far are still
			// returned, so an unreadable file gives an empty list.
			for(String[] row : CSVUtils.CSVReadAllBasis(sf_FileNameProductSupplier)){
				String id = null;
				// A row too short for the id column gets an empty id and is still added; only a
				// null cell skips the row.
				try{
					id = row[eProductSupplierField.SupplierId.ordinal()];
				}catch(Exception ex){
					id = "";
				}
				if(id == null)
					continue;
				
				String name = "";
				try{
					name = row[eProductSupplierField.SupplierName.ordinal()];
				}catch(Exception ex){}
				if(name == null)
					name = "";
				
				String description = "";
				try{
					description = row[eProductSupplierField.SupplierDescription.ordinal()];
				}catch(Exception ex){}
				if(description == null)
					description = "";
				
				// Unlike name and description, the three dynamic details keep a null cell as null;
				// only a missing column leaves them empty.
				String dynamicDetail1 = "";
				try{
					dynamicDetail1 = row[eProductSupplierField.DynamicDetail1.ordinal()];
				}catch(Exception ex){}
				
				String dynamicDetail2 = "";
				try{
					dynamicDetail2 = row[eProductSupplierField.DynamicDetail2.ordinal()];
				}catch(Exception ex){}
				
				String dynamicDetail3 = "";
				try{
					dynamicDetail3 = row[eProductSupplierField.DynamicDetail3.ordinal()];
				}catch(Exception ex){}
				
				DocumentInfo supplier = new DocumentInfo(id, name, description);
				supplier.setRegion(dynamicDetail1);
				supplier.setCity(dynamicDetail2);
				supplier.setZone(dynamicDetail3);
				suppliers.add(supplier);
			}
		}catch(Exception ex){}
		return suppliers;
	}
	
	
	public Map<String, DocumentInfo> getSuppliersToProducts(final Set<String> i_ProductsIds){
		final Map<String, DocumentInfo> productSupplier = new HashMap<String, DocumentInfo>();
		final List<DocumentInfo> suppliers = getSuppliers();
		GroupDetails groupDetails = getStartLine();
		// Nothing is read when the customer has no group entry or no product ids are given, so the
		// result is then an empty map.
		if(groupDetails != null && i_ProductsIds != null && i_ProductsIds.size() > 0){
			Map<Integer, String> searchFields2Values = new HashMap<Integer, String>();
			// Only rows whose GroupId column equals the customer's group reach the callback, and
			// reading is given the group's start line.
			searchFields2Values.put(eProductSupplierGroupsField.GroupId.ordinal(), groupDetails.getGroupId());
			CSVUtils.CSVReadAllBasisProduceLine(sf_FileNameProductSupplierGroups, groupDetails.getStartLine(), searchFields2Values, new IFileLineProducer() {
				
				@Override
				public void ProduceLine(String[] row) {
					String productId = null;
					try{
						productId = row[eProductSupplierGroupsField.ProductId.ordinal()];
					}catch(Exception ex){}
					if(AppUtils.isEmpty3(productId))
						return;
					if(i_ProductsIds.contains(productId)){
						// Linear search where the first supplier whose code equals the row's
						// supplier id wins. A later row for the same product replaces the earlier
						// match, and a supplier id with no match leaves the product out.
						for(DocumentInfo supp : suppliers){
							try{
								String suppId = row[eProductSupplierGroupsField.SupplierId.ordinal()];
								if(supp.getCode().equals(suppId)){
									productSupplier.put(productId, supp);
									break;
								}
							}catch(Exception ex){}
						}
					}
				}
			});
		}
		return productSupplier;
	}
	
	
	private GroupDetails getStartLine(){
		Map<String, String> searchFields2Values = new HashMap<String, String>();
		// Key "0" is the CustomerId column, ordinal 0.
		searchFields2Values.put("0", m_CustomerId);
		GroupDetails details = null;
		try{
			List<String[]> rowsList = CSVUtils.CSVReadBasis(sf_FileNameCustomerProductSupplier, searchFields2Values, eCustomerProductSupplierField.CustomerId.ordinal());
			// Any of these cases ends in the catch and returns null: no matching row (get(0)
			// throws), a row with fewer than three columns, or a non-numeric line index.
			String[] rowParts = rowsList.get(0);
			if(rowParts.length < eCustomerProductSupplierField.values().length)
				throw new Exception();
			int lineIndex = Integer.parseInt(rowParts[eCustomerProductSupplierField.GroupLineIndex.ordinal()]);
			String groupId = rowParts[eCustomerProductSupplierField.GroupId.ordinal()];
			details = new GroupDetails(groupId, lineIndex); 
		}catch(Exception ex){
			
		}
		return details;
	}
	
	/**
	 * Holds the group id and the start line read for the customer.
	 */
	private class GroupDetails{
		private int m_StartLine;
		private String m_GroupId;
		public GroupDetails(String i_GroupId, int i_StartLine) {
			m_GroupId = i_GroupId;
			m_StartLine = i_StartLine;
		}
		public String getGroupId(){
			return m_GroupId;
		}
		public int getStartLine(){
			return m_StartLine;
		}
	}
}
