/*
 * Builds, restores, reconciles, saves and checks product bundles on a Document; bundle lines live
 * in the document's package-lines map, keyed by product code. createBundle gathers the groups'
 * product codes, takes the matching item records' quantity values as line numbers, loads those
 * product lines and appends them with zero units, recording each as a ProductIdentifier.
 * loadBundles rebuilds bundles from the BundleHeader and Bundle tables for the document's note,
 * adds identifiers for group products not yet imported, sorts them by id and then calls
 * reconcileBundles to add any lines still missing. saveBundles writes the bundles back, and
 * findDiscountViolations compares each bundle's overall discount with its group's limit. The
 * package-lines map is shared mutable state; only createBundle and reconcileBundles are
 * synchronized on the class.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import app.helpers.XmlDataReader;

/**
 * Static helpers for bundles. A bundle is a BundleGroupInstance whose lines are identified by
 * ProductIdentifier(productLineNumber, occurrenceNumber) and whose groups map a group id to product
 * codes.
 */
public abstract class BundleManager implements Serializable {
	
	/**
	 * Each constant's ordinal is the array index read from a group row (GroupId 0, GroupName 1,
	 * MaxDiscount 2), so reordering the constants changes how rows are parsed.
	 */
	private enum BundleHeaderColumn {
		GroupId,
		GroupName,
		MaxDiscount
	}
	
	/**
	 * Ordinals give the columns of a group-product row: GroupId 0, ProductCode 1.
	 */
	private enum BundleLineColumn {
		GroupId,
		ProductCode
	}
	
	/**
	 * groups is a raw list; each element is cast to BundleGroup. The new bundle is returned but
	 * not added to doc.getAllItems here.
	 */
	public static synchronized BundleGroupInstance createBundle(Document doc, String bundleName, List groups) {
		BundleGroupInstance bundle = new BundleGroupInstance();
		Set bundleProductCodes = new HashSet();
		
		for (Object g : groups) {
    		BundleGroup group = (BundleGroup)g;
    		// Each group's codes are kept under its group id and also merged into one set used to
    		// pick the document's lines.
    		Set<String> groupProductCodes = getGroupProductCodes(group.getGroupId());
    		bundleProductCodes.addAll(groupProductCodes);
    		bundle.addBundleGroupId(group.getGroupId(), groupProductCodes);
    	}
    	
    	// The new id is one more than the highest existing id; for example, existing ids 3 and 7
    	// give 8, and no bundles give 1.
    	long nextBundleId = getMaxBundleId(doc) + 1;
    	bundle.setName(bundleName);
    	bundle.setId(nextBundleId);
    	
    	// With no product codes, the bundle keeps its name and id but gets no products and no
    	// lines.
    	if (bundleProductCodes.size() > 0) {
    		ArrayList<Integer> lineNumbers = new ArrayList<Integer>();
    		
    		// For every item record whose code is in the bundle, its quantity field is taken as a
    		// line number to load.
    		for (ItemRecord2 item : (Collection<ItemRecord2>) doc.getItemRecords().entries.values()) {
    			if (bundleProductCodes.contains(item.code)) {
    				lineNumbers.add(item.quantity);
    			}
    		}
    		
    		List<ProductLine> productLines = doc.loadLinesFromXml(AppStoragePaths.productFileSubPath(1, doc.docType, doc.customer), lineNumbers, ProductLine.LoadMode.Default, false);
    		if (productLines != null && productLines.size() > 0) {
				for (ProductLine productLine : productLines) {
                    // nextIndexFor gives a repeated product its own occurrence number, so its
                    // identifier differs from lines already in the document.
                    productLine.lineData.OccurrenceNumber = doc.nextIndexFor(productLine.productCode);
                    if (!linesOf(doc).containsKey(productLine.productCode)) {
                    	List<DocumentLine> lines = new ArrayList<DocumentLine>();
                    	linesOf(doc).put(productLine.productCode, lines);
                    }
                    linesOf(doc).get(productLine.productCode).add(productLine.lineData);
                    // Sort order 99, zero units and the current insert time; getBundleGroupFor
                    // later uses the insert time to find the earliest bundle line.
                    productLine.lineData.SortOrder = 99;
                    productLine.lineData.setQtyUnits(0.0);
                    productLine.lineData.setInsertTime(new Date());
                    // Each line is registered and the item limit is checked before the next line
                    // is added.
                    doc.registerLine(productLine.lineData);
                    doc.checkItemLimit();
                    productLine.lineData.DuplicateType = DocumentLine.eDuplicateType.Regular;
                    productLine.lineData.PromotionMode = PromotionLevel2.AvailabilityState.NotAvailable;
                    
					productLine.lineData.BundleName = bundleName;
					// This identifier is what the other methods match against each line's
					// LineNumber and OccurrenceNumber.
					bundle.getProducts().add(new ProductIdentifier(productLine.lineIndex, productLine.lineData.OccurrenceNumber));
				}
    		}
    	}
    	
    	return bundle;
    }
	
	/**
	 * For each bundle, finds identifiers with no matching line in the package lines, loads those
	 * line numbers and adds the lines with their stored occurrence numbers.
	 */
	public static synchronized void reconcileBundles(Document doc) {
		for (BundleGroupInstance bundle : doc.getAllItems()) {
			boolean existLine = false;
			// Make sure all bundle lines are added
			List<ProductIdentifier> missingBundleLines = new ArrayList<ProductIdentifier>();
			ArrayList<Integer> missingBundleLineNumbers = new ArrayList<Integer>();
			
			// Every identifier is compared with every line in every product list.
			for (ProductIdentifier key : bundle.getProducts()) {
				existLine = false;
				for (List<DocumentLine> lineList : linesOf(doc).values()) {
					for (DocumentLine line : lineList) {
						if (new ProductIdentifier(line.LineNumber, line.OccurrenceNumber).equals(key)) {
							existLine = true;
							break;
						}
					}
				}
				if (!existLine) {
					missingBundleLines.add(key);
					// Only line numbers go to the loader; the occurrence numbers are restored from
					// missingBundleLines afterwards.
					missingBundleLineNumbers.add(key.getLineNumber());
				}
			}

			if (missingBundleLines.size() > 0) {
				List<ProductLine> missingProductLines = doc.loadLinesFromXml(AppStoragePaths.productFileSubPath(1, doc.docType, doc.customer), missingBundleLineNumbers, ProductLine.LoadMode.Default, false);
				
				// A null load result is treated as an empty list.
				for (ProductLine productLine : missingProductLines != null ? missingProductLines : new ArrayList<ProductLine>()) {
					int occurrenceNumber = 0;
					// Find occurrence number
					for(ProductIdentifier key : missingBundleLines) {
						if (key.getLineNumber() == productLine.lineIndex) {
							occurrenceNumber = key.getOccurrenceNumber();
							missingBundleLines.remove(key);
							break;
						}
					}
					productLine.lineData.OccurrenceNumber = occurrenceNumber;
                    if (!linesOf(doc).containsKey(productLine.productCode)) {
                    	List<DocumentLine> lines = new ArrayList<DocumentLine>();
                    	linesOf(doc).put(productLine.productCode, lines);
                    }
                    linesOf(doc).get(productLine.productCode).add(productLine.lineData);
                    productLine.lineData.SortOrder = 99;
                    productLine.lineData.setQtyUnits(0.0);
                    
					productLine.lineData.BundleName = bundle.getName();
					productLine.lineData.setInsertTime(new Date());
					
                    doc.registerLine(productLine.lineData);
                    doc.checkItemLimit();

                    productLine.lineData.DuplicateType = DocumentLine.eDuplicateType.Regular;
                    productLine.lineData.PromotionMode = PromotionLevel2.AvailabilityState.NotAvailable;
				}
			}
			
		}
	}
	
	/**
	 * Removes at most one line per identifier, using the iterator so the list can shrink during
	 * the scan, and stops at the first match. The bundle's product set is left unchanged.
	 */
	public static void removeBundleLines(Document doc, BundleGroupInstance bundle) {
		for (ProductIdentifier key : bundle.getProducts()) {
			boolean existLine = false;
			for (List<DocumentLine> lineList : linesOf(doc).values()) {
				for (Iterator<DocumentLine> i = lineList.iterator(); i.hasNext();) {
					DocumentLine line = i.next();
					if (new ProductIdentifier(line.LineNumber, line.OccurrenceNumber).equals(key)) {
						existLine = true;
						i.remove();
						break;
					}
				}
				if (existLine) {
					break;
				}
			}
		}
	}
	
	/**
	 * Both conditions must hold: the bundle holds the line's identifier and one of its groups
	 * contains the line's ProductId. The first such bundle wins; there is no match, or no item
	 * list, gives null.
	 */
	public static BundleGroupInstance findBundleFor(Document doc, DocumentLine line) {
		BundleGroupInstance result = null;
		if (doc.getAllItems() == null) {
			return result;
		}
		for (BundleGroupInstance product : doc.getAllItems()) {
			if (product.getProducts().contains(new ProductIdentifier(line.LineNumber, line.OccurrenceNumber))) {
				for (Set<String> groupValues : product.getProductsIdsToBundleGroupId().values()) {
					if (groupValues.contains(line.ProductId)) {
						result = product;
						break;
					}
				}
				if (result!=null) {
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * The document's note is used as the HeaderId in both queries.
	 */
	public static void loadBundles(Context context, Document doc) {
        Map<Long, BundleGroupInstance> bundlesMap = new HashMap<Long, BundleGroupInstance>();
        
        String bundleSql = "SELECT * FROM Bundle WHERE HeaderId = " + doc.getNote();
        String bundleHeaderSql = "SELECT * FROM BundleHeader WHERE HeaderId = " + doc.getNote();
       
		List<Map<String,String>> rowsBundle = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", bundleSql);
		List<Map<String,String>> rowsBundleHeader = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", bundleHeaderSql);
		
		// One bundle is made per BundleId, and each group id seen for the first time loads its
		// product codes. The name is reset from each new group's row, so the last such row's Name
		// is kept.
		for (Map<String, String> row : rowsBundleHeader) {
			long bundleId = Long.parseLong(row.get("BundleId"));
			String groupId = row.get("BundleGroupId");
			String groupName = row.get("Name");
			if (!bundlesMap.containsKey(bundleId)) {
				BundleGroupInstance product = new BundleGroupInstance();
				product.setId(bundleId);
				bundlesMap.put(bundleId, product);
			}
			
			if (!bundlesMap.get(bundleId).getProductsIdsToBundleGroupId().containsKey(groupId)) {
				Set<String> productCodes = getGroupProductCodes(groupId);
				bundlesMap.get(bundleId).getProductsIdsToBundleGroupId().put(groupId, productCodes);
				bundlesMap.get(bundleId).setId(bundleId);
				bundlesMap.get(bundleId).setName(groupName);
				bundlesMap.get(bundleId).addBundleGroupId(groupId, productCodes);
			}
		}
		
		// Bundle id to group id to the identifiers read from Bundle rows.
		Map<Long, Map<String, Set<ProductIdentifier>>> bundlesItems = new HashMap<Long, Map<String, Set<ProductIdentifier>>>();
		for (Map<String, String> row : rowsBundle) {
			String groupId = row.get("BundleGroupId");
			long bundleId = Long.parseLong(row.get("BundleId"));
			int productLineNumber = Integer.parseInt(row.get("ProductLineNumber"));
			int occurrenceNumber = Integer.parseInt(row.get("OccurrenceNumber"));
			
			// Each Bundle row's BundleId must also appear in a BundleHeader row, since the bundle
			// is taken from bundlesMap without a check.
			BundleGroupInstance product = bundlesMap.get(bundleId);
			ProductIdentifier key = new ProductIdentifier(productLineNumber, occurrenceNumber);
			product.getProducts().add(key);
			
			if (!bundlesItems.containsKey(bundleId)) {
				bundlesItems.put(bundleId, new HashMap<String, Set<ProductIdentifier>>());
			}
			
			if (!bundlesItems.get(bundleId).containsKey(groupId)) {
				bundlesItems.get(bundleId).put(groupId, new HashSet<ProductIdentifier>());
			}
			
			bundlesItems.get(bundleId).get(groupId).add(key);
			
		}

		// Add all other bundle items that were not imported
		for (BundleGroupInstance product : bundlesMap.values()) {
			// For each group of each bundle, adds identifiers for the document's group products
			// that the Bundle rows did not list.
			for (Map.Entry<String, Set<String>> groupItems : product.getProductsIdsToBundleGroupId().entrySet()) {
				Set<Integer> bundleLineNumbers = new HashSet<Integer>();
				Set<String> bundleProductCodes = groupItems.getValue();
				Map<Integer, Integer> occurrences = new HashMap<Integer, Integer>();
				
				// Line numbers come from the quantity field of item records whose code belongs to
				// this group.
				for (ItemRecord2 itemRecord : (Collection<ItemRecord2>) doc.getItemRecords().entries.values()) {
					if (bundleProductCodes.contains(itemRecord.code)) {
						bundleLineNumbers.add(itemRecord.quantity);
					}
				}
				
				// Calculate bundle level occurrence list
				for (ProductIdentifier key : product.getProducts()) {
					// Keeps the highest occurrence per line number across all of the bundle's
					// identifiers; for example, (5,1), (5,3) and (7,2) give {5:3, 7:2}.
					if (occurrences.containsKey(key.getLineNumber()) && key.getOccurrenceNumber() > occurrences.get(key.getLineNumber())) {
						occurrences.put(key.getLineNumber(), key.getOccurrenceNumber());
					} else if (!occurrences.containsKey(key.getLineNumber())) {
						occurrences.put(key.getLineNumber(), key.getOccurrenceNumber());
					}
				}
				
				if (!bundlesItems.containsKey(product.getId())) {
					bundlesItems.put(product.getId(), new HashMap<String, Set<ProductIdentifier>>());
				}
				
				// Create map of bundle keys
				if (!bundlesItems.get(product.getId()).containsKey(groupItems.getKey())) {
					bundlesItems.get(product.getId()).put(groupItems.getKey(), new HashSet<ProductIdentifier>());
				}
				
				for (Integer lineNumber : bundleLineNumbers) {
					boolean exist = false;

					// Only this group's set is checked, so a line number already listed under
					// another group is still added here under a new occurrence.
					for (ProductIdentifier key : bundlesItems.get(product.getId()).get(groupItems.getKey())) {
						if (key.getLineNumber() == lineNumber) {
							exist = true;
							break;
						}
					}
					
					if (!exist) {
						int occurrenceNumber = 0;
						if (occurrences.containsKey(lineNumber)) {
							occurrenceNumber = occurrences.get(lineNumber);
						}
						occurrenceNumber++;
						occurrences.put(lineNumber, occurrenceNumber);
						ProductIdentifier key = new ProductIdentifier(lineNumber, occurrenceNumber);
						bundlesItems.get(product.getId()).get(groupItems.getKey()).add(key);
						product.getProducts().add(key);
					}
				}
			}
		}
		
		// doc.getAllItems must not be null here; the loaded bundles are appended to it.
		for (BundleGroupInstance product : bundlesMap.values()) {
			doc.getAllItems().add(product);
		}
		
		Collections.sort(doc.getAllItems(), new Comparator() {
			
			private int compareById(BundleGroupInstance i, BundleGroupInstance j) {
				// Comparing the sign of the long difference avoids casting a large difference
				// straight to int, which could flip its sign.
				return (int)(i.getId() - j.getId() > 0 ? 1 : (i.getId() - j.getId() < 0 ? -1 : 0));
			}
			
			@Override
			public int compare(Object i, Object j) {
				return compareById((BundleGroupInstance)i, (BundleGroupInstance)j);
			}
			
		});
		// Adds document lines for any identifiers that the loaded document does not yet contain.
		reconcileBundles(doc);
	}
	
	/**
	 * A full save deletes the header's rows first. Results are combined with &=, so later writes
	 * are still tried after a failure, and the exception is thrown only once all writes are done.
	 */
	public static void saveBundles(Context context, Document doc, String headerId, boolean isFullSave, List<BundleGroupInstance> bundles) throws Document.SaveDocumentException {
		boolean result = true;
		
		if (isFullSave) {
			result &= deleteBundleRows(context, headerId);
		}
		
		if (bundles != null && bundles.size() > 0) {
			// Line ids are loaded once and shared by every bundle line insert.
			Map<String, Map<Integer, Long>> lineItemIds = loadLineItemIds(context, headerId);
			
			for (BundleGroupInstance bundle : bundles) {
				if (bundle.getProducts() != null) {
					for (ProductIdentifier key : bundle.getProducts()) {
						result &= insertBundleLine(context, doc, headerId, key, bundle, lineItemIds);
					}
					
					// One BundleHeader row is written per group id of the bundle.
					for (String groupId : bundle.getProductsIdsToBundleGroupId().keySet()) {
						result &= insertBundleHeader(context, headerId, groupId, bundle);
					}	
				}
			}
		}
		
		if (!result) {
			throw new Document.SaveDocumentException();
		}
	}
	
	/**
	 * Both tables are cleared; the result is false if either delete fails.
	 */
	private static boolean deleteBundleRows(Context context, String headerId) {
		boolean result = true;
		result &= DatabaseHelper.execSql(context, "DELETE FROM BundleHeader WHERE HeaderId = " + headerId);
		result &= DatabaseHelper.execSql(context, "DELETE FROM Bundle WHERE HeaderId = " + headerId);
		return result;
	}
	
	/**
	 * Reads group rows from product file 11. A MaxDiscount that fails to parse is ignored, and the
	 * group keeps whatever max discount it had before.
	 */
	public static List<BundleGroup> loadBundleGroups(Document doc) {
		List<BundleGroup> groups = new ArrayList<BundleGroup>();
		List<String[]> bundleGroups = XmlDataReader.readRows(AppStoragePaths.productFileSubPath(11, doc.docType, doc.customer));
		for (String[] groupLine : bundleGroups) {
			BundleGroup group = new BundleGroup();
			group.setGroupId(groupLine[BundleHeaderColumn.GroupId.ordinal()]);
			group.setGroupName(groupLine[BundleHeaderColumn.GroupName.ordinal()]);
			try {
				group.setMaxDiscount(AppUtils.parseLocaleDouble(groupLine[BundleHeaderColumn.MaxDiscount.ordinal()]));
			} catch (Exception e) {
				
			}
			
			groups.add(group);
		}	
		return groups;
	}
	
	/**
	 * Maps product code to occurrence number to DocLines._id for this header's lines with a
	 * non-empty BundleName; a repeated code and occurrence pair keeps the later row.
	 */
	private static Map<String, Map<Integer, Long>> loadLineItemIds(Context context, String headerId) {
		String sql = "SELECT DocLines._id, product_code, OccurrenceNumber" + 
					 " FROM DocHeader, DocLines" + 
					 " WHERE DocHeader._id = DocLines.header_key" + 
					 " AND BundleName <> ''" + 
					 " AND DocLines.header_key = " + headerId;
		
		List<Map<String,String>> rows = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", sql);
		Map<String, Map<Integer, Long>> result = new HashMap<String, Map<Integer, Long>>();
		
		if (rows.size() > 0) {
			for (Map<String, String> row : rows) {
				if (!result.containsKey(row.get("product_code"))) {
					result.put(row.get("product_code"), new HashMap<Integer, Long>());
				}
				
				result.get(row.get("product_code")).put(Integer.parseInt(row.get("OccurrenceNumber")), Long.parseLong(row.get("_id")));
			}
		}
		
		return result;
	}
	
	/**
	 * True unless insertRecord returns -1.
	 */
	private static boolean insertBundleHeader(Context context, String headerId, String groupId, BundleGroupInstance bundle) {
		Map<String, String> values = new HashMap<String, String>();
		values.put("HeaderId", headerId);
		values.put("BundleGroupId", groupId);
		values.put("BundleId", Long.toString(bundle.getId()));
    	values.put("Name", bundle.getName());
    	
   		long newId = DatabaseHelper.insertRecord(context, "AskiDB.db", "BundleHeader", values);

		return newId != -1;
	}
	
	/**
	 * The product is taken from the first item record whose quantity equals the key's line number,
	 * and the group is the first one containing it, or "". A row is inserted only when a DocLines
	 * id is found; with no id, nothing is written and the method still reports success.
	 */
	private static boolean insertBundleLine(Context context, Document doc, String headerId, ProductIdentifier key, BundleGroupInstance bundle, Map<String, Map<Integer, Long>> lineItemIds) {
		Map<String, String> values = new HashMap<String, String>();
		values.put("HeaderId", headerId);
		values.put("Name", bundle.getName());
		String productId = "";
		String selectedBundleGroupId = "";
		
		for (ItemRecord2 itemRecord : (Collection<ItemRecord2>) doc.getItemRecords().entries.values()) {
			if (itemRecord.quantity == key.getLineNumber()) {
				productId = itemRecord.code;
				break;
			}
		}
		
		if (!AppUtils.isEmpty3(productId)) {
			for (Map.Entry<String, Set<String>> groupItem : bundle.getProductsIdsToBundleGroupId().entrySet()) {
				if (groupItem.getValue().contains(productId)) {
					selectedBundleGroupId = groupItem.getKey();
					break;
				}
			}
		}
		
		values.put("BundleGroupId", selectedBundleGroupId);
		values.put("ProductLineNumber", Integer.toString(key.getLineNumber()));
		values.put("OccurrenceNumber", Integer.toString(key.getOccurrenceNumber()));
		values.put("BundleId", Long.toString(bundle.getId()));
		long lineItemId =  0;
		if (lineItemIds.containsKey(productId) && lineItemIds.get(productId).containsKey(key.getOccurrenceNumber())) {
			lineItemId = lineItemIds.get(productId).get(key.getOccurrenceNumber());
		}
		values.put("LineItemID", Long.toString(lineItemId));
		
		long newId = 0;
		if (lineItemId > 0) {
    		newId = DatabaseHelper.insertRecord(context, "AskiDB.db", "Bundle", values);
    	}
		
		return lineItemId <= 0 || newId != -1; 
	}
	
	/**
	 * Picks the bundle line with the earliest insert time and returns the group containing its
	 * product, or null. minDate starts at the current time, so only lines inserted before this
	 * call count.
	 */
	public static String getBundleGroupFor(Document doc, BundleGroupInstance bundle) {
		String result = null;
		Date minDate = new Date();
		String firstProductId = null;
		for (List<DocumentLine> lineList : linesOf(doc).values()) {
			for (DocumentLine line : lineList) {
				if (bundle.getProducts().contains(new ProductIdentifier(line.LineNumber, line.OccurrenceNumber))) {
					if (line.getInsertTime().before(minDate)) {
						minDate = line.getInsertTime();
						firstProductId = line.ProductId;
					}
				}
			}
		}
		
		if (!AppUtils.isEmpty3(firstProductId)) {
			for (Map.Entry<String, Set<String>> bundleGroup : bundle.getProductsIdsToBundleGroupId().entrySet()) {
				if (bundleGroup.getValue().contains(firstProductId)) {
					result = bundleGroup.getKey();
					break;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * For each bundle, sums the plain and discounted totals of its lines that have quantities;
	 * discount is 100 - discounted/base*100, so base 200 and discounted 170 give 15. A bundle with
	 * no priced lines gives 0/0, which is NaN, and NaN never exceeds the limit, so that bundle is
	 * not reported.
	 */
	public static List<InvalidBundleDetails> findDiscountViolations(Document doc) {
		List<InvalidBundleDetails> result = new ArrayList<InvalidBundleDetails>();
		List<BundleGroup> bundleGroups = loadBundleGroups(doc);
		for (BundleGroupInstance bundle : doc.getAllItems()) {
			double totalDiscount = 0;
			double totalBase = 0;
			for (ProductIdentifier key : bundle.getProducts()) {
				boolean existLine = false;
				DocumentLine bundleLine = null;
				for (List<DocumentLine> lineList : linesOf(doc).values()) {
					for (DocumentLine line : lineList) {
						if (new ProductIdentifier(line.LineNumber, line.OccurrenceNumber).equals(key)) {
							existLine = true;
							if (line.HaveQtys()) {
								bundleLine = line;
							}
							break;
						}
					}
					if (existLine) {
						break;
					}
				}
				
				if (bundleLine != null) {
					totalBase += bundleLine.getTotalPrice();
					totalDiscount += bundleLine.getTotalPriceWithDiscount(doc);
				}
			}
			
			double discount = 100 - (totalDiscount / totalBase) * 100;
			for (BundleGroup group : bundleGroups) {
				// The first group whose id matches the bundle's earliest-line group decides the
				// result; getBundleGroupFor is worked out again for each group compared.
				if (group.getGroupId().equals(getBundleGroupFor(doc, bundle))) {
					if (discount > group.getMaxDiscount()) {
						result.add(new InvalidBundleDetails(bundle, discount, group.getMaxDiscount()));
					}
					break;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Highest id among the document's bundles, or 0 when there are none.
	 */
	private static long getMaxBundleId(Document doc) {
    	long maxId = 0;
    	if (doc.getAllItems() != null && doc.getAllItems().size() > 0) {
    		for (BundleGroupInstance bundle : doc.getAllItems()) {
    			if (bundle.getId() > maxId) {
    				maxId = bundle.getId();
    			}
    		}
    	}
    	
    	return maxId;
    }
	
	/**
	 * Finds rows in pda_BundleGroupProducts.dat whose group-id column equals bundleGroupId;
	 * repeated product codes collapse in the set, and no match gives an empty set.
	 */
	public static Set<String> getGroupProductCodes(String bundleGroupId) {
		Set<String> productCodes = new HashSet<String>();
		Map<String, String> searchFields = new HashMap<String, String>();
		searchFields.put("0", bundleGroupId);
    	List<String[]> groupProducts = XmlDataReader.findRowsByKey("pda_BundleGroupProducts.dat", searchFields, BundleLineColumn.GroupId.ordinal());
    	for (String[] groupProduct : groupProducts) {
    		productCodes.add(groupProduct[BundleLineColumn.ProductCode.ordinal()]);
    	}
    	return productCodes;
	}

	/**
	 * The document's package lines by product code; bundle lines are kept there.
	 */
	private static Map<String, List<DocumentLine>> linesOf(Document doc) {
		// Unchecked cast of doc.packageLines; every method here reads and changes that map through
		// this view.
		return (Map<String, List<DocumentLine>>) doc.packageLines;
	}
}
