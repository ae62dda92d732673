/*
 * Works out a checkout deal for a document's customer from data files read through XmlDataReader,
 * following a chain of lookups: customer to group, group and document type to a deal header, deal
 * to ordered levels with buy amounts, and level to products. The document's total, taken in the
 * deal's amount mode, is compared against each level's buy amount, and the reached levels get
 * product lists. loadDeal then ties those products to document lines, giving each matched line the
 * product's comment, a net price of zero and the deal product. Other helpers walk the document
 * with DocumentIterator to total, detect or remove lines whose LineStatus is 50. Each file's
 * columns are read by enum ordinal, so the constant order in each column enum must match the
 * column order in its file.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import app.helpers.XmlDataReader;

/**
 * The column enums below are used only through ordinal(), as array indexes into file rows, so
 * reordering or inserting a constant changes which column is read.
 */
@SuppressWarnings("unchecked")
public abstract class CheckoutDeals implements Serializable{
	
	public enum RemovalMode
	{
		All,
		OnlyLinesWithoutQuantity
	}

	/**
	 * FixedUnits and FixedCases are read only when a row has more than five columns.
	 */
	private enum ProductDealColumns
	{
		DealId,
		DealLevelId,
		ProductId,
		SpecialPrice,
		Comment,
		FixedUnits,
		FixedCases
	}
	
	private enum DealLevelColumns
	{
		DealId,
		DealLevelId,
		BuyAmount,
		Comment,
		LineIndex
	}
	
	/**
	 * The BuyType value indexes AmountMode.values() and the PromotionType value indexes
	 * DealMode.values(), so the numbers in the file are positions in those enums.
	 */
	private enum DealGroupColumns
	{
		GroupId,
		DocTypeId,
		DealId,
		BuyType,
		MaxLinesToSelect,
		PromotionType,
		MaxItemsToSelect
	}
	
	private enum CustomerGroupColumns
	{
		GroupId,
		CustomerId,
	}
	
	private enum ExcludedProductColumns
	{
		DealId,
		ProductId
	}
	
	/**
	 * Returns null when the customer has no group or no deal row matches, and returns the deal
	 * unchanged when no level was reached; otherwise the level-to-product map is replaced by a
	 * level-to-ProductLine map of the lines that were found.
	 */
	public static DealsCollection loadDeal(Document doc) {
		DealsCollection result = loadDealForCustomer(doc);
		if ( result == null || result.getLevelDetails() == null || result.getLevelDetails().isEmpty() )
		{
			return result;
		}
		
		// Attach the level products to the document lines
		result.setLevelLines(attachProducts(doc, result.getLevelDetails()));
			
		return result;
	}
	
	/**
	 * Resets both totals, then adds the tax and the discounted price of every line with LineStatus
	 * 50. The running sums are rounded to decimalDigitCalc after each line and rounded to two
	 * decimals at the end, so the result is rounded twice.
	 */
	public static void applyDealTotals( Document doc, final DealsCollection amountDialog )
	{
		// Sum the totals of the deal lines
		amountDialog.depositAmount = 0;
		amountDialog.baseAmount = 0;
		DocumentIterator dl = new DocumentIterator(doc) 
		{
			@Override
			protected boolean doOnIterate(DocumentLine item, boolean allLines,
					Iterator iterator) 
			{
				if ( item.LineStatus == 50 )
				{
					amountDialog.depositAmount += item.getTaxValue(doc);
					amountDialog.baseAmount += item.getTotalPriceWithDiscount(doc);
					amountDialog.depositAmount = AppUtils.roundHalfUp( amountDialog.depositAmount, AppSettings.getInstance().decimalDigitCalc );
					amountDialog.baseAmount = AppUtils.roundHalfUp( amountDialog.baseAmount, AppSettings.getInstance().decimalDigitCalc );
				}
				return true;
			}
			
			@Override
			protected boolean doOnBasketIterate(MixMatchBasket docMixMatchItem, Iterator iterator) {
				return false;
			}
		};
		dl.Iterate();
		
		amountDialog.depositAmount = AppUtils.roundHalfUp( amountDialog.depositAmount, 2 );
		amountDialog.baseAmount = AppUtils.roundHalfUp( amountDialog.baseAmount, 2 );
				
	}

	public static boolean hasDealLines( Document doc )
	{
		// A flag object is used instead of a local boolean because the anonymous iterator can only
		// capture effectively final variables, so it sets a field on the object. The walk does not
		// stop at the first match.
		final SerializableFlag anyLine = new SerializableFlag();
		
		DocumentIterator dl = new DocumentIterator(doc) 
		{
			@Override
			protected boolean doOnIterate(DocumentLine item, boolean allLines,
					Iterator iterator) 
			{
				if ( item.LineStatus == 50 )
				{
					anyLine.enabled = true;
				}
				return true;
			}
			
			@Override
			protected boolean doOnBasketIterate(MixMatchBasket docMixMatchItem, Iterator iterator) {
				return false;
			}
		};
		
		dl.Iterate();
		
		return anyLine.enabled;
	}
	
	public static boolean hasLevels( DealsCollection aAmountDialog )
    {
		return aAmountDialog != null && aAmountDialog.getLevelDetails() != null && !aAmountDialog.getLevelDetails().isEmpty();
		
    }
	
	/**
	 * Lines are removed through the iterator handed to doOnIterate while the walk is running.
	 * hasDeals is cleared only for RemovalMode.All, and refreshLines runs after every removal
	 * pass.
	 */
	public static void removeLines( Document doc, final RemovalMode mode )
	{
		
	    DocumentIterator documetnIterator = new DocumentIterator(doc) 
		{

			@Override
			protected boolean doOnIterate(DocumentLine item, boolean allLines,
					Iterator iterator) 
			{
				if ( item.LineStatus == 50 )
				{
					switch (mode) {
					case All:
						iterator.remove();
						break;
						
					case OnlyLinesWithoutQuantity:
						// Lines with LineStatus 50 for which HaveQtys returns true are kept.
						if ( !item.HaveQtys())
			        		iterator.remove();
						break;

					default:
						break;
					}
				}
				return true;
			}
			
			@Override
			protected boolean doOnBasketIterate(MixMatchBasket docMixMatchItem, Iterator iterator) {
				return false;
			}
		};
		
        documetnIterator.Iterate();
        
        if ( mode == RemovalMode.All )
        {
        	doc.hasDeals = false;
        }
        
        doc.refreshLines();
	}
	
	/**
	 * Returns null when the customer has no group or no deal row matches. When the selected amount
	 * is zero or less, the deal comes back without levels. Because selectReachedLevels lists the
	 * highest reached level first, any mode other than SealedWithLevels keeps only that highest
	 * level.
	 */
	private static DealsCollection loadDealForCustomer(Document doc) {
		DealsCollection result = null;
		String groupId=findCustomerGroup(doc.customer.getId());
		if ( AppUtils.isNotEmpty( groupId ) )
		{
			result = readDeal(groupId, doc.docType.idOut );
			if ( result != null )
			{
				double amount = applyDealAmount( doc, result );
				if ( amount > 0 )
				{
					List<CheckoutDealsLevel> currentLevels = selectReachedLevels( result, amount );
					boolean singleLevelOnly = ( result.getMode() != DealsCollection.DealMode.SealedWithLevels);
					for (CheckoutDealsLevel level : currentLevels) 
					{
						result.putLevelLines( level, loadLevelProducts( level ) );
						if ( singleLevelOnly )
						{
							break;
						}
					}
				}
			}
			
		}
		return result;
	}

	/**
	 * For each product, a package line with LineStatus 50 and a matching deal level is preferred
	 * and mapped to its ProductLine; otherwise the product's own document line is used. Each line
	 * found is changed in place. Levels with no line found are left out of the result.
	 */
	private static Map attachProducts(Document doc,
			Map levelProducts) {
		Map result = new HashMap();
		
		if ( levelProducts != null && !levelProducts.isEmpty() )
		{
			for( Iterator iterLevels = levelProducts.keySet().iterator();iterLevels.hasNext();)
			{
				CheckoutDealsLevel level = (CheckoutDealsLevel)iterLevels.next();
				List levelProds = (List) levelProducts.get(level);
				List attachedProds = null;				
				if ( levelProds != null && levelProds.size() > 0 )
				{
					for (Iterator iterator = levelProds.iterator(); iterator.hasNext();) 
					{
						CheckoutDealsProduct product = (CheckoutDealsProduct) iterator.next();						
						ProductLine prodLine = null;
						if ( doc.packageLines.containsKey(product.getProductId()) )
						{
							String attributeValue = product.getDealLevelId();
							for (Iterator iterator1 = ((List)doc.packageLines.get(product.getProductId())).iterator(); iterator1.hasNext();) 
							{
								DocumentLine line = (DocumentLine) iterator1.next();							
								// A null level id on either the product or the line counts as a
								// match for any level.
								if ( line.LineStatus == 50 &&
										line.getCheckoutDealsProduct() != null && ( attributeValue==null || line.getCheckoutDealsProduct().getDealLevelId()== null || attributeValue.equals(line.getCheckoutDealsProduct().getDealLevelId())) )
								{
									prodLine = doc.findDetailByItem(line);
									break;
								}
							}
						}
						// Fall back to the product's line when no matching deal line was found
						if ( prodLine == null )
						{
							prodLine = doc.findDocumentLine(product.getProductId());
						}
												
						if ( prodLine != null )
						{
							prodLine.lineData.Remark = product.getComment();
							prodLine.lineData.NetPrice = 0;

							DocumentLine documentLine = prodLine.lineData;
							
							documentLine.setCheckoutDeal( product );
							
							if ( attachedProds == null )
							{
								attachedProds = new ArrayList();
							}
							attachedProds.add( prodLine );
						}
					}
				}
				if ( attachedProds != null )
				{
					result.put(level, attachedProds );
				}
			}
		}
		
		return result;
	}

	/**
	 * Unlike loadDeal, this does not attach products to document lines, although applyDealAmount
	 * still recalculates the document's totals.
	 */
	public static DealsCollection getDeal( Document doc )
	{
		return loadDealForCustomer(doc);
	}

	/**
	 * Uses the first row that matches both the group and the document type. The deal name and
	 * description are filled with the document type id and the group id. Any exception that
	 * reaches the outer catch makes the result null.
	 */
	private static DealsCollection readDeal(String groupId, String docTypeId) 
	{
		DealsCollection result = null;
		try 
		{
			List<String[]> dealGroups = XmlDataReader.findRowsMatching( "pda_CheckoutDealsGroupDocTypeDeal.dat", new String[] { groupId,  docTypeId }, new int[] {DealGroupColumns.GroupId.ordinal(),  DealGroupColumns.DocTypeId.ordinal() }, 0 );
			if ( dealGroups.size() > 0 )
			{
				String[] dealGroup = dealGroups.get(0);
				result = new DealsCollection();
				// For example, a BuyType of "1" selects the second AmountMode constant. A value
				// outside the range throws, and the outer catch turns the result into null.
				result.setAmountMode(DealsCollection.AmountMode.values()[Integer.parseInt(dealGroup[DealGroupColumns.BuyType.ordinal()])]);
				result.setDealId(dealGroup[DealGroupColumns.DealId.ordinal()]);
				result.setDealName( docTypeId );
				result.setDescription(groupId);
				// PromotionType sits one column after MaxLinesToSelect, so a five-column row
				// passes this check and then fails on the mode read. The inner catch absorbs that
				// failure and leaves the mode unset.
				if ( dealGroup.length > DealGroupColumns.MaxLinesToSelect.ordinal() )
				{
					result.setMaxLevels( AppUtils.parseIntOrDefault(dealGroup[DealGroupColumns.MaxLinesToSelect.ordinal()], 1) );
					try 
					{
						result.setMode(DealsCollection.DealMode.values()[Integer.parseInt(dealGroup[DealGroupColumns.PromotionType.ordinal()])]);
					} 
					catch (Exception e) {
						e.printStackTrace();
					}
				}
				if ( dealGroup.length > DealGroupColumns.MaxItemsToSelect.ordinal() )
				{
					// A missing or unparsable value gives -1.
					result.setSelectedLevel( AppUtils.parseIntOrDefault(dealGroup[DealGroupColumns.MaxItemsToSelect.ordinal()], -1) );
				}
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	/**
	 * A row with an empty DealId applies to every deal. Any exception, including one from a short
	 * row or a null deal, ends the scan and returns the ids gathered up to that point.
	 */
	public static List getExcludedProductIds( DealsCollection aDeal )
    {
        List result = new ArrayList();
        try 
        {
        	
        	List<String[]> rows = XmlDataReader.readRows( "pda_CheckoutDealsExcludeProductsFromTotal.dat" );
		    for ( String[] aItem : rows )
		    {
		        String dealId = aItem[ExcludedProductColumns.DealId.ordinal()];
		        if ( dealId.equals( aDeal.getDealId() ) || dealId.equals("") )
		        {
		        	result.add( aItem[ExcludedProductColumns.ProductId.ordinal()] );
				}
		    }
		     
        }
        catch ( Exception e ) 
        {
        }
        

        return result;
    }

	/**
	 * Looks up rows matching the level's deal and level ids, passing the level's LineIndex as the
	 * last argument. A missing comment becomes an empty string. If reading fails, the products
	 * built so far are returned.
	 */
	private static List loadLevelProducts(
			CheckoutDealsLevel level) {
		List result = new ArrayList();
		try 
		{
			List<String[]> products = XmlDataReader.findRowsMatching( "pda_CheckoutDealsProducts.dat", new String[] { level.getDealId(),  level.getDealLevelId() }, new int[] {ProductDealColumns.DealId.ordinal(),  ProductDealColumns.DealLevelId.ordinal() }, level.getLineIndex() );
			if ( products  != null && products.size() > 0 )
			{
				for (String[] product : products) 
				{
					CheckoutDealsProduct dealProduct = new CheckoutDealsProduct();
					dealProduct.setDealId(product[ProductDealColumns.DealId.ordinal()]);
					dealProduct.setDealLevelId(product[ProductDealColumns.DealLevelId.ordinal()]);
					try {
						dealProduct.setComment(product[ProductDealColumns.Comment.ordinal()]);
					} catch (Exception e) {
						dealProduct.setComment("");
					}
					dealProduct.setProductId(product[ProductDealColumns.ProductId.ordinal()]);
					dealProduct.setSpecialPrice(AppUtils.parseDoubleOrZero(product[ProductDealColumns.SpecialPrice.ordinal()]));
					
					try 
					{
						// Column five is FixedUnits and column six is FixedCases. With a
						// six-column row, the units are set and the read of the cases then throws;
						// the exception is printed and the product is kept with units only.
						if (product.length > 5) {
							dealProduct.setFixedUnits( Integer.parseInt(product[ProductDealColumns.FixedUnits.ordinal()]));
							dealProduct.setFixedCases( Integer.parseInt(product[ProductDealColumns.FixedCases.ordinal()]));
						}
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
					result.add(dealProduct);
				}
			}
		} 
		catch (Exception e) 
		{
			
		}
		return result;
	}

	/**
	 * Returns the group of the first row whose CustomerId equals the id, or null when none
	 * matches. Rows that are too short are skipped by the inner catch.
	 */
	private static String findCustomerGroup( String customerId )
	{
		String result = null;
		try {
			List<String[]> customers = XmlDataReader.readRows( "pda_CheckoutDealsGroupCustomers.dat" );
			if ( customers != null && customers.size() > 0 )
			{
				for (String[] customer : customers) 
				{
					try 
					{
						if ( customer[CustomerGroupColumns.CustomerId.ordinal()].equals(customerId) )
						{
							result = customer[CustomerGroupColumns.GroupId.ordinal()];
							break;
						}
					} 
					catch (Exception e) {
					
					}
				}
			}
			
		} catch (Exception e) {
		}
		return result;
	}
		
	/**
	 * Walks the levels in file order and stops at the first one not reached, inserting each
	 * reached level at the front. For example, with buy amounts 100, 200 and 300 and an amount of
	 * 250, the result is [200, 100].
	 */
	private static List selectReachedLevels( final DealsCollection deal, double amount ) 
	{
		List dealLevels = loadDealLevels( deal );
		List result = new ArrayList();
		if ( dealLevels != null )
		{
			for (Iterator iterator = dealLevels.iterator(); iterator.hasNext();) 
			{
				CheckoutDealsLevel level = (CheckoutDealsLevel) iterator.next();
				if ( isLevelReached( level, amount ) )
				{
					result.add(0, level);
				}
				else
				{
					break;
				}
			}
		}
		return result;
	}

	/**
	 * The key "0" is column zero, the DealId column. A LineIndex that cannot be parsed throws
	 * NumberFormatException out of this method, since no catch is here.
	 */
	public static List loadDealLevels( final DealsCollection deal )
	{
		List result = new ArrayList();
		Map search = new HashMap();
		search.put("0", deal.getDealId());
		List levels = XmlDataReader.findRowsByKey("pda_CheckoutDealsDealLevels.dat", search, 0);
		if ( levels.size() > 0 )
		{
			for (Iterator iterator = levels.iterator(); iterator.hasNext();) 
			{
				String[] item = (String[])iterator.next();
				CheckoutDealsLevel level = new CheckoutDealsLevel();
				level.setBuyAmount( AppUtils.parseDoubleOrZero( item[DealLevelColumns.BuyAmount.ordinal()] ) );
				level.setComment( item[DealLevelColumns.Comment.ordinal()] );
				level.setDealId( item[DealLevelColumns.DealId.ordinal()] );
				level.setDealLevelId( item[DealLevelColumns.DealLevelId.ordinal()] );
				level.setLineIndex(Integer.parseInt(item[DealLevelColumns.LineIndex.ordinal()]));
				result.add( level );
			}
		}
		return result;
	}
	
	/**
	 * Totals are first recalculated with the deal, and selectedAmount is copied from the field
	 * that the amount mode selects. Totals are then recalculated with null. Any other mode leaves
	 * selectedAmount as it was.
	 */
	private static double applyDealAmount( Document doc, final DealsCollection deal )
	{

		doc.recalculateTotals(deal);
		
		switch (deal.getAmountMode()) {
		
		case AmountWithVat:
			doc.selectedAmount = doc.totalAmount3;
			break;
			
		case AmountWithoutVat:
			doc.selectedAmount = doc.netTotal;
			break;
			
		case AmountWithoutDeposit:
			doc.selectedAmount = doc.totalSnapshot;
			break;

		default:
			break;
		}
		
		doc.recalculateTotals(null);
		
		return doc.selectedAmount;
	}

	/**
	 * The comparison is strict, so an amount of 100 does not reach a level whose buy amount is
	 * 100.
	 */
	private static boolean isLevelReached(CheckoutDealsLevel level, double amount) 
	{
		if ( amount > level.getBuyAmount() )
		{
			return true;
		}
		return false;
	}
	/**
	 * Gives false for a null deal, so it is not the negation of hasLevels.
	 */
	public static boolean hasNoLevels(DealsCollection amountDialog) {

		return amountDialog != null && (amountDialog.getLevelDetails() == null || amountDialog.getLevelDetails().isEmpty());
	}
}
