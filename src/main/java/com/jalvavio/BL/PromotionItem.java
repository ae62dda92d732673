/*
 * Holds one promotion parsed from a string row in a fixed column order. For type 4 it builds a
 * scale of message levels when constructed. It matches search text against its number, name and
 * details, and reads related product rows from data files keyed by the promotion number.
 * getScaleItems returns either the filtered scale or every level sorted by message id, depending
 * on the flag set through setFilterEnabled.
 */
package com.jalvavio.BL;

import app.helpers.XmlDataReader;

import com.jalvavio.BL.ProductListItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PromotionItem implements Serializable, ProductListItem {

	/**
	 * Declaration order is the index of each value in the row passed to the constructor, from 0 to
	 * 8.
	 */
	private enum PromotionColumn {
		PromotionNumber, PromotionName, PromotionDetails, FromDate, ToDate, TypeDescription, DiscountPercent, Type, ScaleType
	}

	public String promotionNumber ="";
	public String promotionName= "";
	public String promotionDetails= "";
	public String fromDate= "";
	public String toDate= "";
	public String typeDescription = "";
	private int scaleType = 0;
	public double discountPercent = 0;
	public int type = 0;
	public boolean hasMatches = false;
	public int displayOrder = 0;
	
	/**
	 * The first five columns must be present. The later ones fall back to defaults when missing or
	 * unparsable.
	 */
	public PromotionItem(String[] values) {
		loadFields(values);	
	}

	private void loadFields(String[] values) {
		promotionNumber = values[PromotionColumn.PromotionNumber.ordinal()];
		promotionName = values[PromotionColumn.PromotionName.ordinal()];
		promotionDetails = values[PromotionColumn.PromotionDetails.ordinal()];
		fromDate = values[PromotionColumn.FromDate.ordinal()];
		toDate = values[PromotionColumn.ToDate.ordinal()];
		// A missing or non-numeric column leaves 0.
		try{
		type = Integer.parseInt(values[PromotionColumn.Type.ordinal()]);
		}
		catch(Exception ex){
			type = 0;
		}
		try{
			discountPercent = Double.parseDouble(values[PromotionColumn.DiscountPercent.ordinal()]);
			}
		catch(Exception ex){
			discountPercent = 0;
		}
		try{
			typeDescription = values[PromotionColumn.TypeDescription.ordinal()];
		}catch(Exception e){
			typeDescription = "";
		}
		// On failure scaleType keeps its default of 0.
		try{
			scaleType = Integer.parseInt(values[PromotionColumn.ScaleType.ordinal()]);
		}catch(Exception e){
			
		}
		// Must run after type and promotionNumber are set, since the scale depends on both.
		createScale();		
	}
	
	/**
	 * Chooses whether getScaleItems returns the filtered items or all items sorted.
	 */
	boolean filterEnabled = false;
	private FilterableList scale;
	
	/**
	 * Other types get an empty list, so scale is never null after construction.
	 */
	private void createScale(){
		// only type 4 promotions carry message levels
		if(type == 4)
			scale = new FilterableList(PromotionsLoader.getPromotionLevels(promotionNumber));
		else
			scale = new FilterableList();
	}
	
	/**
	 * Case-insensitive substring match over the number, name and details. An empty query matches
	 * any promotion.
	 */
	@Override
	public boolean IsContainString(String query) {
		if (promotionNumber.toLowerCase(Locale.ENGLISH).contains(query.toLowerCase(Locale.ENGLISH)))
			return true;
		if (promotionName.toLowerCase(Locale.ENGLISH).contains(query.toLowerCase(Locale.ENGLISH)))
			return true;
		if (promotionDetails.toLowerCase(Locale.ENGLISH).contains(query.toLowerCase(Locale.ENGLISH)))
			return true;		
		
		return false;
	}

	@Override
	public boolean hasMatches() {		
		return hasMatches;
	}

	/**
	 * Reads every row whose column 0 equals the promotion number, scanning from the start of the
	 * file, and wraps each row in a PromotionProduct.
	 */
	public List getPromotionProducts(){
		List promotionProducts = new ArrayList();
		
		List filteredPromotionProducts = XmlDataReader.findRowsMatching("pda_PromotionsGetProduct.dat", new String[]{promotionNumber}, new int[]{0}, 0);
		
		if (filteredPromotionProducts.size() > 0){
			for (String[] strings : (List<String[]>) filteredPromotionProducts){
				promotionProducts.add(new PromotionProduct(strings));
			}		
		}
		
		return promotionProducts;
	}
	
	/**
	 * Collects column 1 of the matching rows; rows with a single column are skipped.
	 */
	public List getBuyProductIds(){
		List buyProducts = new ArrayList();
		
		List filteredPromotionProducts = XmlDataReader.findRowsMatching("pda_PromotionsBuyProduct.dat", new String[]{promotionNumber}, new int[]{0}, 0);
		
		if (filteredPromotionProducts.size() > 0){
			for (String[] strings : (List<String[]>) filteredPromotionProducts){
				if (strings.length > 1)
					buyProducts.add(strings[1]);
			}		
		}
		
		return buyProducts;
	}
	
	public List getScaleItems(){
		if (filterEnabled)
			return scale.getItems();
		else {
			List list = scale.getAllItems();
			// Message ids compare as strings, so "10" sorts before "9".
			Collections.sort(list, new Comparator<PromotionMessageLevel>() {
				@Override
				public int compare(PromotionMessageLevel lhs,
						PromotionMessageLevel rhs) {
					return lhs.messageId.compareTo(rhs.messageId);
				}
			});
			
			return list;
		}	
	}
		
	/**
	 * One level of a promotion scale. It reports a match only while selected and never matches
	 * text search.
	 */
	public static class PromotionMessageLevel implements Serializable, ProductListItem {

		private String promotionId;
		private String messageId;
		private double quantity;
		private String message;

		private boolean selected = false;
		
		/**
		 * Row columns are promotion id, message id, quantity and message. The quantity must parse
		 * as a double, or construction throws.
		 */
		public PromotionMessageLevel(String[] row){
			this(row[0],row[1],Double.parseDouble(row[2]),row[3]);	
		}
		
		public PromotionMessageLevel(String promotionId, String messageId,
				double quantity, String message) {
			super();
			this.promotionId = promotionId;
			this.messageId = messageId;
			this.quantity = quantity;
			this.message = message;
		}

		public String getMessage() {
			return message;
		}
		
		public double getQuantity() {
			return quantity;
		}
		
		
		@Override
		public boolean hasMatches() {
			return isSelected();
		}

		@Override
		public boolean IsContainString(String query) {
			return false;
		}
		
		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		@Override
		public String toString() {
			return "PromotionMessageLevel [promotionId=" + promotionId
					+ ", messageId=" + messageId + ", quantity=" + quantity
					+ ", message=" + message + "]";
		}
		
		
	}
	
	public int getScaleType() {
		return scaleType;
	}

	/**
	 * Takes effect only when the scale has items. In that case hasMatches becomes true when the
	 * filtered items are non-empty; otherwise hasMatches keeps its earlier value. A null argument
	 * throws on unboxing.
	 */
	public void setFilterEnabled(Boolean filterEnabled) {
		this.filterEnabled = filterEnabled;
		if(scale.size() > 0){
			scale.filterByFlag(filterEnabled);
			hasMatches = scale.getItems().size()>0;
		
			if(filterEnabled)
				scale.filterByFlag(filterEnabled);
		}
	}

	
}
