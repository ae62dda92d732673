/*
 * Finds and applies checkout deals from flat data files. A customer maps to a group, the group and
 * document type map to a deal, the deal maps to levels with buy amounts, and each level maps to
 * products with special prices. CalculateCheckoutDeal runs this chain, picks the document total
 * named by the deal's buy type, keeps the qualifying levels, and matches their product rows to
 * document lines whose prices it overwrites. Lines with LineStatus 50 count as deal lines for the
 * totals, the presence check and removal. Every lookup reads its file again on each call.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CheckoutDealsManager implements Serializable
{
	private static final String sf_FileNameProducts = "pda_CheckoutDealsProducts.dat";
	private static final String sf_FileNameDealLevels = "pda_CheckoutDealsDealLevels.dat";
	private static final String sf_FileNameGroupDocTypeDeal = "pda_CheckoutDealsGroupDocTypeDeal.dat";
	private static final String sf_FileNameGroupCustomers = "pda_CheckoutDealsGroupCustomers.dat";
	private static final String sf_FileNameExcludeProductsFromTotal = "pda_CheckoutDealsExcludeProductsFromTotal.dat";
	
	/**
	 * Resets the totals, then adds the discounted price and the tax of each status-50 line. Each
	 * running sum is rounded half-up to the app's calculation digits after every line, and both
	 * are then rounded to two decimals; for example, 10.004 plus 5.003 with three digits gives
	 * 15.007, then 15.01.
	 */
	public static void CalculateTotals(final Document i_Document, final CheckoutDeal i_CheckoutDeal)
	{
		i_CheckoutDeal.TotalNetAmountWithoutVat = 0;
        i_CheckoutDeal.VatAmount = 0;
		new DocumentLinesIterator(i_Document) {
			@Override
			protected boolean doOnItarate(DocumentLine i_DocumentLine, boolean firstInBasket, Iterator<DocumentLine> i_IteratorLines) {
				if (i_DocumentLine.LineStatus == 50)
				{
                    i_CheckoutDeal.TotalNetAmountWithoutVat += i_DocumentLine.getTotalPriceWithDiscount(i_Document);
                    i_CheckoutDeal.VatAmount += i_DocumentLine.getTaxValue(i_Document);

                    i_CheckoutDeal.TotalNetAmountWithoutVat = AppUtils.roundHalfUp(i_CheckoutDeal.TotalNetAmountWithoutVat, AppHash.Instance().DecimalDigitCalc);
                    i_CheckoutDeal.VatAmount = AppUtils.roundHalfUp(i_CheckoutDeal.VatAmount, AppHash.Instance().DecimalDigitCalc);
				}
				return true;
			}
			
			@Override
			protected boolean doOnBasketItarate(Basket i_Basket, Iterator<Basket> i_IteratorBasket) {
				return false;
			}
		}.Iterate();

        i_CheckoutDeal.TotalNetAmountWithoutVat = AppUtils.roundHalfUp(i_CheckoutDeal.TotalNetAmountWithoutVat, 2);
        i_CheckoutDeal.VatAmount = AppUtils.roundHalfUp(i_CheckoutDeal.VatAmount, 2);
	}

	public static boolean IsHasCheckoutDealsLines(Document i_Document)
	{
        // A holder object, because the anonymous iterator can only change state it reaches through
        // a final reference.
        final BooleanContainer isHasCheckoutDealsLines = new BooleanContainer();
		new DocumentLinesIterator(i_Document) {
			@Override
			protected boolean doOnItarate(DocumentLine i_DocumentLine, boolean firstInBasket, Iterator<DocumentLine> i_IteratorLines) {
				if (i_DocumentLine.LineStatus == 50)
				{
                    isHasCheckoutDealsLines.Value = true;
				}
				return true;
			}
			
			@Override
			protected boolean doOnBasketItarate(Basket i_Basket, Iterator<Basket> i_IteratorBasket) {
				return false;
			}
		}.Iterate();
        return isHasCheckoutDealsLines.Value;
	}

    /**
     * Removes status-50 lines, either all of them or only those without quantities. hasDeals is
     * cleared only for All, because with the other type deal lines that have quantities remain.
     * Recovery data is saved in both cases.
     */
    public static void RemoveCheckoutDealsProducts(Document i_Document, final eRemoveType i_RemoveType)
    {
        new DocumentLinesIterator(i_Document)
        {

            @Override
            protected boolean doOnItarate(DocumentLine i_DocumentLine, boolean firstInBasket, Iterator<DocumentLine> i_IteratorLines)
            {
                if (i_DocumentLine.LineStatus == 50
                        && (i_RemoveType == eRemoveType.All
                        || (i_RemoveType == eRemoveType.OnlyLinesWithoutQuantity
                            && !i_DocumentLine.HaveQtys())))
                {
                    i_IteratorLines.remove();
                }

                return true;
            }

            @Override
            protected boolean doOnBasketItarate(Basket i_Basket, Iterator<Basket> i_IteratorBasket)
            {
                return false;
            }
        }.Iterate();

        if (i_RemoveType == eRemoveType.All)
        {
            i_Document.hasDeals = false;
        }

        i_Document.saveRecoveryData();
    }

    /**
     * For each product row, first searches packageLines for a status-50 line already tied to a
     * deal product of the same level, where a null level id on either side counts as a match, and
     * uses its detail. Otherwise it takes the document line for the product id. Each line it finds
     * gets the special price, zero discounts and the deal product, so this changes the document's
     * lines. A level where no row found a line is left out of the map.
     */
    private static Map<CheckoutDealsLevel, List<ProductLine>> createProducts(
            Document document,
            Map<CheckoutDealsLevel, List<CheckoutDealsProduct>> dealProducts)
    {
        Map<CheckoutDealsLevel, List<ProductLine>> result = new HashMap<CheckoutDealsLevel, List<ProductLine>>();
        if ((dealProducts == null) || (dealProducts.isEmpty()))
            return result;

        Set<CheckoutDealsLevel> levels = dealProducts.keySet();
        for (CheckoutDealsLevel level : levels)
        {
            List<CheckoutDealsProduct> dealProductList = dealProducts.get(level);

            List<ProductLine> products = null;
            if ((dealProductList != null) && (dealProductList.size() > 0))
            {
                for (CheckoutDealsProduct dealProduct : dealProductList)
                {
                    ProductLine checkoutDealProduct = null;

                    if (document.packageLines.containsKey(dealProduct.getProductId()))
                    {
                        List<DocumentLine> documentLineList = (List<DocumentLine>) document.packageLines.get(dealProduct.getProductId());
                        for (DocumentLine documentLine : documentLineList)
                        {
                            if (documentLine.LineStatus == 50
                                && documentLine.getCheckoutDealsProduct() != null
                                && (dealProduct.getDealLevelId() == null || documentLine.getCheckoutDealsProduct().getDealLevelId() == null || dealProduct.getDealLevelId().equals(documentLine.getCheckoutDealsProduct().getDealLevelId())))
                            {
                                checkoutDealProduct = document.findDetailByItem(documentLine);
                                break;
                            }
                        }
                    }

                    // Used when the product has no package lines, or when none of them is a
                    // matching deal line.
                    if (checkoutDealProduct == null)
                    {
                        checkoutDealProduct = document.findDocumentLine(dealProduct.getProductId());
                    }

                    if (checkoutDealProduct != null)
                    {
                        checkoutDealProduct.lineData.Price = dealProduct.getSpecialPrice();
                        checkoutDealProduct.lineData.Discounts = 0;
                        checkoutDealProduct.lineData.setCheckoutDeal(dealProduct);

                        if (products == null)
                            products = new ArrayList<ProductLine>();

                        products.add(checkoutDealProduct);
                    }
                }
            }

            if (products != null)
            {
                result.put(level, products);
            }
        }

        return result;
    }

	/**
	 * Lines are matched only when some level qualified; otherwise the deal comes back without
	 * products, or null when no group or deal row is found.
	 */
	public static CheckoutDeal CalculateCheckoutDeal(Document i_Document)
	{
        CheckoutDeal checkoutDeal = calculateCheckoutDeals(i_Document);
        if (checkoutDeal != null && checkoutDeal.getDealProducts() != null && !checkoutDeal.getDealProducts().isEmpty())
        {
            checkoutDeal.setProducts(createProducts(i_Document, checkoutDeal.getDealProducts()));
        }
        return checkoutDeal;
	}

	/**
	 * Returns null when the customer has no group, or when the group and document type have no
	 * deal row. A deal whose chosen total is not above zero is still returned, with no deal
	 * products.
	 */
	private static CheckoutDeal calculateCheckoutDeals(Document i_Document)
	{
		String groupId = getGroupId(i_Document.customer.getId());
		
		CheckoutDeal checkoutDeal = null;
		
		if (AppUtils.isNotEmpty(groupId))
		{
			checkoutDeal = getCheckoutDeal(groupId, i_Document.docType.idOut);
			
			if (checkoutDeal != null)
			{
				double checkValue = getValueToCheck(i_Document, checkoutDeal);
				
				if (checkValue > 0)
				{
					List<CheckoutDealsLevel> checkoutDealLevels = getLevels(checkoutDeal, checkValue);
					
					// Example: levels of 50, 100 and 200 with a total of 150 give [100, 50]. Only
					// the 100 level is added, unless the type is SealedWithLevels, which adds
					// both.
					boolean onlyOneLevel = checkoutDeal.getPromotionType() != CheckoutDeal.ePromotionType.SealedWithLevels;
					for (CheckoutDealsLevel checkoutDealsLevel : checkoutDealLevels)
					{
						checkoutDeal.addDealProducts(checkoutDealsLevel, getDealProducts(checkoutDealsLevel));
						if (onlyOneLevel)
							break;
					}
				}
			}
		}
		
		return checkoutDeal;
	}

	/**
	 * Reads the product rows whose deal id and level id columns match the level, passing the
	 * level's line index to the search. A missing comment column becomes an empty string. The
	 * fixed counts are read only when the row has more than five fields. Any other failure leaves
	 * the loop and returns the products gathered so far.
	 */
	private static List<CheckoutDealsProduct> getDealProducts(CheckoutDealsLevel checkoutDealsLevel)
	{
		List<CheckoutDealsProduct> products = new ArrayList<CheckoutDealsProduct>();
		List<String[]> checkoutDealsProducts;
		try
		{
			checkoutDealsProducts = CSVUtils.CSVReadBasisMultipleSearch(
					sf_FileNameProducts, new String[] { checkoutDealsLevel.getDealId(), checkoutDealsLevel.getDealLevelId() }, new int[] { eDealsProductsField.DealId.ordinal(), eDealsProductsField.DealLevelId.ordinal() }, checkoutDealsLevel.getLineIndex());
			if (checkoutDealsProducts != null && checkoutDealsProducts.size() > 0)
			{
				for (String[] item : checkoutDealsProducts)
				{
					CheckoutDealsProduct dealProduct = new CheckoutDealsProduct();
					dealProduct.setDealId(item[eDealsProductsField.DealId.ordinal()]);
					dealProduct.setDealLevelId(item[eDealsProductsField.DealLevelId.ordinal()]);
                    try
                    {
                        dealProduct.setComment(item[eDealsProductsField.Comment.ordinal()]);
                    }
                    catch (Exception e1)
                    {
                        dealProduct.setComment("");
                    }

					dealProduct.setProductId(item[eDealsProductsField.ProductId.ordinal()]);
					dealProduct.setSpecialPrice(AppUtils.parseDoubleOrZero(item[eDealsProductsField.SpecialPrice.ordinal()]));

                    try
                    {
                        if (item.length > 5)
                        {
                            dealProduct.setFixedUnits(Integer.parseInt(item[eDealsProductsField.FixedUnits.ordinal()]));
                            dealProduct.setFixedCases(Integer.parseInt(item[eDealsProductsField.FixedCases.ordinal()]));
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

					products.add(dealProduct);
				}
			}
		}
		catch (Exception e)
		{
		}
		return products;
	}

	/**
	 * Walks the levels in file order and stops at the first buy amount that is not exceeded, so
	 * the levels must be stored in ascending buy amount for a later, lower level to be reached.
	 */
	private static List<CheckoutDealsLevel> getLevels(CheckoutDeal i_CheckoutDeal, double i_CheckValue)
	{
		List<CheckoutDealsLevel> checkoutDealLevels = getLevelsForDeal(i_CheckoutDeal);
		List<CheckoutDealsLevel> checoutDealsLevelsToReturn = new ArrayList<CheckoutDealsLevel>();
		
		if (checkoutDealLevels != null)
		{
			for (CheckoutDealsLevel checkoutDealsLevel : checkoutDealLevels)
			{
				if (isLevelConditionFulfilled(checkoutDealsLevel, i_CheckValue))
				{
					checoutDealsLevelsToReturn.add(0, checkoutDealsLevel); // Add in 0 if more than 1 fullfill the
																			// condition in order for the list be other
																			// way around
				}
				else
				{
					break;
				}
			}
		}
		
		return checoutDealsLevelsToReturn;
	}

	private static boolean isLevelConditionFulfilled(CheckoutDealsLevel i_CheckoutDealsLevel, double i_CheckValue)
	{
		// The check is strict: a total of 100 does not meet a level of 100.
		return i_CheckValue > i_CheckoutDealsLevel.getBuyAmount();
	}

	/**
	 * Takes the levels file rows whose first column equals the deal id. A line index that is not
	 * an integer throws NumberFormatException out of this method, because nothing here catches it.
	 */
	private static List<CheckoutDealsLevel> getLevelsForDeal(CheckoutDeal i_CheckoutDeal)
	{
		List<CheckoutDealsLevel> levels = new ArrayList<CheckoutDealsLevel>();
		Map<String, String> fields = new HashMap<String, String>();
		fields.put("0", i_CheckoutDeal.getDealId());
		List<String[]> dealLevels = CSVUtils.CSVReadBasis(sf_FileNameDealLevels, fields, 0);
		if (dealLevels.size() > 0)
		{
			for (String[] item : dealLevels)
			{
				CheckoutDealsLevel level = new CheckoutDealsLevel();
				level.setBuyAmount(AppUtils.parseDoubleOrZero(item[eDealLevelsField.BuyAmount.ordinal()]));
				level.setComment(item[eDealLevelsField.Comment.ordinal()]);
				level.setDealId(item[eDealLevelsField.DealId.ordinal()]);
				level.setDealLevelId(item[eDealLevelsField.DealLevelId.ordinal()]);
                level.setLineIndex(Integer.parseInt(item[eDealLevelsField.LineIndex.ordinal()]));
				
				levels.add(level);
			}
		}

		return levels;
	}

	/**
	 * Uses only the first row that matches both group and document type. BuyType and PromotionType
	 * are stored as enum ordinals, so 1 means AmountWithoutVat. The last three columns are
	 * optional, and a row that has MaxLinesToSelect but no PromotionType leaves the type at None.
	 * An exception thrown after the deal object is created still returns that partly filled deal.
	 */
	private static CheckoutDeal getCheckoutDeal(String groupId, String docTypeId)
	{
		// Group id, docTypeId and dealId
		CheckoutDeal checkoutDeal = null;
		List<String[]> groupDocTypeProduct;
		try
		{
			groupDocTypeProduct = CSVUtils.CSVReadBasisMultipleSearch(
					sf_FileNameGroupDocTypeDeal, new String[] { groupId, docTypeId }, new int[] { eGroupDocTypeDealField.GroupId.ordinal(), eGroupDocTypeDealField.DocTypeId.ordinal() }, 0);
			if (groupDocTypeProduct.size() > 0)
			{
				String[] item = groupDocTypeProduct.get(0);
				checkoutDeal = new CheckoutDeal();
				checkoutDeal.setBuyType(CheckoutDeal.eCheckoutDealBuyType.values()[Integer.parseInt(item[eGroupDocTypeDealField.BuyType.ordinal()])]);
				checkoutDeal.setDealId(item[eGroupDocTypeDealField.DealId.ordinal()]);
				checkoutDeal.setDocTypeId(docTypeId);
				checkoutDeal.setGroupId(groupId);

                if(item.length > eGroupDocTypeDealField.MaxLinesToSelect.ordinal()){
                    checkoutDeal.setMaxLinesToSelect(AppUtils.parseIntOrDefault(item[eGroupDocTypeDealField.MaxLinesToSelect.ordinal()], 1));

                    try
                    {
                        checkoutDeal.setPromotionType(CheckoutDeal.ePromotionType.values()[Integer.parseInt(item[eGroupDocTypeDealField.PromotionType.ordinal()])]);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                if (item.length > eGroupDocTypeDealField.MaxItemsToSelect.ordinal())
                {
                	checkoutDeal.setMaxItemsToSelect(AppUtils.parseIntOrDefault(item[eGroupDocTypeDealField.MaxItemsToSelect.ordinal()], -1));
                }
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return checkoutDeal;
	}

	/**
	 * Fills the deal totals, copies the total that matches the buy type into selectedAmount, and
	 * recalculates the document totals. It returns selectedAmount as it stands after that, so both
	 * the deal and the document are changed.
	 */
	private static double getValueToCheck(Document i_Document, CheckoutDeal i_CheckoutDeal)
	{
		CalculateTotals(i_Document, i_CheckoutDeal);

		switch (i_CheckoutDeal.getBuyType())
		{
		case AmountWithVat:
			i_Document.selectedAmount = i_Document.totalAmount3;
			break;
		case AmountWithoutVat:
			i_Document.selectedAmount = i_Document.netTotal;
			break;
		case AmountWithoutDeposit:
			i_Document.selectedAmount = i_Document.totalSnapshot;
			break;
		}

		i_Document.recalculateTotals(null);

		return i_Document.selectedAmount;
	}

	/**
	 * Returns the group of the first row whose customer id is equal. Rows that are too short are
	 * skipped, and the result is null when nothing matches or the file cannot be read.
	 */
	private static String getGroupId(String i_CustomerId)
	{
		String groupId = null;
		List<String[]> groupCustomers;
		try
		{
			groupCustomers = CSVUtils.CSVReadAllBasis(sf_FileNameGroupCustomers);
			if (groupCustomers != null && groupCustomers.size() > 0)
			{
				for (String[] item : groupCustomers)
				{
					try
					{
						String customerId = item[eGroupCustomersField.CustomerId.ordinal()];
						if (customerId.equals(i_CustomerId))
						{
							groupId = item[eGroupCustomersField.GroupId.ordinal()];
							break;
						}
					}
					catch (Exception e)
					{
						
					}
				}
			}
		}
		catch (Exception e)
        {
        }
        return groupId;
	}

    /**
     * Includes rows whose deal id equals this deal's id or is empty, so a row with an empty id
     * applies to every deal. A failed read returns the ids gathered so far, never null.
     */
    public static List<String> getDealProductIdsToExcludeFromTotal(CheckoutDeal i_CheckoutDeal)
    {
        List<String> productIds = new ArrayList<String>();
        List<String[]> csvResults;
        try
        {
            csvResults = CSVUtils.CSVReadAllBasis(sf_FileNameExcludeProductsFromTotal);

            for (String[] item : csvResults)
            {
                String dealId = item[eDealsExcludeProductsFromTotalField.DealId.ordinal()];
                if (dealId.equals(i_CheckoutDeal.getDealId()) || dealId.equals(""))
                    productIds.add(item[eDealsExcludeProductsFromTotalField.ProductId.ordinal()]);
            }
        }
        catch (Exception e)
        {
        }

        return productIds;
    }

    /**
     * Runs the same lookup without matching products to lines, so line prices stay untouched. It
     * still updates the deal totals and the document's selected amount.
     */
    public static boolean IsHasCheckoutDealsProducts(Document i_Document)
    {
        CheckoutDeal checkoutDeal = calculateCheckoutDeals(i_Document);
        return (checkoutDeal != null && checkoutDeal.getDealProducts() != null && !checkoutDeal.getDealProducts().isEmpty());
    }

    public enum eRemoveType
    {
        All,
        OnlyLinesWithoutQuantity
    }
	
	/**
	 * Each constant's ordinal is its column index in the file, so reordering or inserting
	 * constants changes which column is read.
	 */
	private enum eGroupCustomersField
	{
		GroupId,
		CustomerId
	}
	
	private enum eGroupDocTypeDealField
	{
		GroupId,
		DocTypeId,
		DealId,
		BuyType,
        MaxLinesToSelect,
        PromotionType,
        MaxItemsToSelect
	}
	
	private enum eDealLevelsField
	{
		DealId,
		DealLevelId,
		BuyAmount,
		Comment,
        LineIndex
	}
	
	/**
	 * FixedUnits and FixedCases sit at indexes 5 and 6, which is why the reader checks for more
	 * than five fields.
	 */
	private enum eDealsProductsField
	{
		DealId,
		DealLevelId,
		ProductId,
		SpecialPrice,
		Comment,
        FixedUnits,
        FixedCases
	}

	private enum eDealsExcludeProductsFromTotalField
	{
		DealId,
		ProductId
	}
}
