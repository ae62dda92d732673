/*
 * Holds one promotion read from a delimited row and gives access to its related data. The array
 * constructor fills the public fields by column position and falls back to defaults for type,
 * discount, type description and scale type. It then loads the message levels, which exist only
 * for promotion type 4. Get and buy products are read on demand from their own files by matching
 * the promotion id in column 0. Filter mode changes both what getPromotionMessageLevelList returns
 * and the IsChecked flag.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.ISearchableAndCheckableRecord;
import com.jalvavio.Utilities.CSVUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class Promotion implements Serializable, ISearchableAndCheckableRecord  {

	private static final long serialVersionUID = 1L;
	
	public static final int SCALE_TYPE_TOTAL_AMOUNT = 0;
	public static final int SCALE_TYPE_TOTAL_QUANTITY = 1;

	public String PromotionIDOut = "";
	public String PromotionName = "";
	public String PromotionDesc = "";
	public String FromDate = "";
	public String ToDate = "";
	public String PromotionTypeDescription = "";
	private int scaleType = SCALE_TYPE_TOTAL_AMOUNT;
	public double Discount = 0;
	public int PromotionType = 0;
	public boolean IsChecked = false;
	public int DisplayID = 0;
	private SearchableAndCheckedListFilter<PromotionMessageLevel> promotionMessageLevelList;
	
	
	/**
	 * Column order of a promotion row; the discount column comes before the type column.
	 */
	private enum ePromotionField{
		PromotionNumber,
		PromotionName,
		PromotionDetails,
		FromDate,
		ToDate,
		TypeDescription,
		DiscountPercent,
		Type,
		ScaleType,
	}
	
	/**
	 * Leaves promotionMessageLevelList unset. Only initiate assigns it, and both
	 * getPromotionMessageLevelList and setFilterMode read it.
	 */
	public Promotion(){
		
	}
	
	public Promotion(String[] data)
	{
		initiate(data);
	}
	
	private void initiate(String[] data){
		
		// The first five columns are read without a guard, so a row shorter than five cells throws
		// out of the constructor.
		PromotionIDOut = data[ePromotionField.PromotionNumber.ordinal()];
		PromotionName = data[ePromotionField.PromotionName.ordinal()];
		PromotionDesc = data[ePromotionField.PromotionDetails.ordinal()];
		FromDate = data[ePromotionField.FromDate.ordinal()];
		ToDate = data[ePromotionField.ToDate.ordinal()];
		try
		{
			PromotionType = Integer.parseInt(data[ePromotionField.Type.ordinal()]);
		}
		catch (Exception e)
		{
			PromotionType = 0;
		}
		
		try
		{
			Discount = Double.parseDouble(data[ePromotionField.DiscountPercent.ordinal()]);	
		}
		catch (Exception e)
		{
			Discount = 0;
		}
		
		try
		{
			PromotionTypeDescription = data[ePromotionField.TypeDescription.ordinal()];
		}
		catch (Exception e)
		{
		}
		
		// A missing or non-numeric scale column keeps the default SCALE_TYPE_TOTAL_AMOUNT.
		try{
			scaleType = Integer.parseInt(data[ePromotionField.ScaleType.ordinal()]);
		}catch(Exception ex){
			
		}
		
		 
		// Must run after PromotionType and PromotionIDOut are set, since it reads both.
		loadPromotionMessageLevelList();
		
	}
	
	public int getScaleType(){
		return scaleType;
	}
	
	public List<GetProduct> GetGetProducts()
	{
		List<GetProduct> browseList = new ArrayList<GetProduct>();
		// Reads the rows whose column 0 equals this promotion's id; each row becomes a GetProduct.
		List<String[]> getProducts = CSVUtils.CSVReadBasisMultipleSearch("pda_PromotionsGetProduct.dat", new String[] { PromotionIDOut }, new int[] {0}, 0);
		if (getProducts.size() > 0 )
		{
			for (String[] data : getProducts)
			{
				browseList.add(new GetProduct(data));
			}
		}
		 
		return browseList;
	}
	
	public List<String> getGetBuyProductsIds(){
		List<String> prodcutsIds = new ArrayList<String>();
		List<String[]> buyProducts = CSVUtils.CSVReadBasisMultipleSearch("pda_PromotionsBuyProduct.dat", new String[] { PromotionIDOut }, new int[] {0}, 0);
		if(buyProducts.size() > 0){
			for(String[] buyProduct : buyProducts){
				// Column 1 holds the product id; rows with a single cell are skipped.
				if(buyProduct.length > 1)
					prodcutsIds.add(buyProduct[1]);
			}
		}
		return prodcutsIds;
	}
	
	public List<BuyProduct> GetBuyProducts()
	{
		return null;
	}

	@Override
	public boolean IsChecked() {
		return IsChecked;
	}

	@Override
	public boolean IsContainString(String lowerCase) {

		// Case-insensitive substring match over id, name and description. Locale.ENGLISH keeps the
		// case mapping independent of the device locale. An empty query matches every promotion.
		if (PromotionIDOut.toLowerCase(Locale.ENGLISH).contains(lowerCase.toLowerCase(Locale.ENGLISH)))
			return true;
		
		if (PromotionName.toLowerCase(Locale.ENGLISH).contains(lowerCase.toLowerCase(Locale.ENGLISH)))
			return true;

		return PromotionDesc.toLowerCase(Locale.ENGLISH).contains(lowerCase.toLowerCase(Locale.ENGLISH));
	}
	
	private void loadPromotionMessageLevelList() {
		if (PromotionType == 4) {
			promotionMessageLevelList = new SearchableAndCheckedListFilter<PromotionMessageLevel>(
					PromotionManager.getPromotionMessageLevelList(PromotionIDOut));

		} else {
			promotionMessageLevelList = new SearchableAndCheckedListFilter<PromotionMessageLevel>();
		}
	}

	public List<PromotionMessageLevel> getPromotionMessageLevelList() {
		if (isFilterMode) {
			return promotionMessageLevelList.getFilteredList();
		} else {
			// Sorts by messageId as text, so "10" comes before "9".
			List<PromotionMessageLevel> updated = promotionMessageLevelList.getFullList();
			Collections.sort(updated, new Comparator<PromotionMessageLevel>() {

				@Override
				public int compare(PromotionMessageLevel lhs, PromotionMessageLevel rhs) {
					return lhs.messageId.compareTo(rhs.messageId);
				}
			});
			return updated;
		}
	}

	boolean isFilterMode = false;

	public void setFilterMode(Boolean isFilterMode) {
		this.isFilterMode = isFilterMode;
		// With no levels, neither the filter nor IsChecked is touched. Otherwise IsChecked becomes
		// true when the filtered list holds at least one level after the first Filter call.
		if (promotionMessageLevelList.size() > 0) {
			promotionMessageLevelList.Filter(isFilterMode);
			IsChecked = promotionMessageLevelList.getFilteredList().size() > 0;
			if (isFilterMode)
				promotionMessageLevelList.Filter(isFilterMode);
		}
	}

	/**
	 * One message level of a type-4 promotion, built from a row whose columns follow the constants
	 * below.
	 */
	public static class PromotionMessageLevel implements Serializable, ISearchableAndCheckableRecord {

		private static final long serialVersionUID = 1L;
		private String promotionId;
		private String messageId;
		private double quantity;
		private String message;
		private boolean isSelected = false;
		
		public static final int PROMOTION_ID = 0;
		public static final int MESSSAGE_ID = 1;
		public static final int QUANTITY = 2;
		public static final int MESSAGE = 3;
		

		public PromotionMessageLevel(String promotionId, String messageId, double quantity, String message) {
			super();
			this.promotionId = promotionId;
			this.messageId = messageId;
			this.quantity = quantity;
			this.message = message;
		}

		public PromotionMessageLevel(String[] row) {
			// A row shorter than four cells or a non-numeric quantity throws here.
			this(row[PROMOTION_ID], row[MESSSAGE_ID], Double.parseDouble(row[QUANTITY]), row[MESSAGE]);
		}

		public String getPromotionId() {
			return promotionId;
		}

		public String getMessageId() {
			return messageId;
		}

		public double getQuantity() {
			return quantity;
		}

		public String getMessage() {
			return message;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

		@Override
		public String toString() {
			return "PromotionMessageLevel [promotionId=" + promotionId + ", messageId=" + messageId + ", quantity="
					+ quantity + ", message=" + message + "]";
		}

		@Override
		public boolean IsChecked() {
			return isSelected();
		}

		@Override
		public boolean IsContainString(String constraint) {
			// Levels never match a text search.
			return false;
		}
	}

}
