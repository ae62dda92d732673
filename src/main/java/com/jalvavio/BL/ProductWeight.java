/*
 * Holds one weight entry for a product line: the numeric weight, the text being typed, an error
 * message and how the weight was entered. The three-argument setWeight checks the weight against
 * the product's tolerance band through getWeightAlert and stores the message, or null when the
 * weight is in range. The band is read from the product details as an average weight and an alert
 * percentage. isWeightListOk then reports whether every entry in a list passed that check.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.io.Serializable;
import java.util.List;

public class ProductWeight implements Cloneable, Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private double         m_Weight ;
	private String         m_TemporaryWeightText ;
	private String         m_ErrorMessage;
	private DocumentLine.eProductWeightTyping m_ProductWeightTyping;
	
	public ProductWeight() {
		m_Weight = 0 ;
		m_TemporaryWeightText = "0";
		m_ErrorMessage = null;
		m_ProductWeightTyping = DocumentLine.eProductWeightTyping.NotInserted;
	}
	
	/**
	 * Unboxing a null weight throws; the text takes Double's string form, e.g. "2.5".
	 */
	public ProductWeight(Double weight) {
		this.m_Weight = weight;
		this.m_TemporaryWeightText = weight + "";
		this.m_ErrorMessage = null;
		this.m_ProductWeightTyping = DocumentLine.eProductWeightTyping.NotInserted;
	}

	public String getTemporaryWeightText() {
		return m_TemporaryWeightText;
	}

	public void setTemporaryWeightText(String temporaryWeightText) {
		this.m_TemporaryWeightText = temporaryWeightText;
	}

	public double getWeight() {
		return m_Weight;
	}

	public void setWeight(double weight) {
		this.m_Weight = weight;
	}
	
	/**
	 * The message is cleared whenever the check returns an empty result, so a corrected weight
	 * drops an earlier error.
	 */
	public void setWeight(double weight, String productId, Context context) {
		this.m_Weight = weight;
		String errorMessage = getWeightAlert(context, m_Weight, productId);
		if(!AppUtils.isEmpty3(errorMessage))
			setErrorMessage(errorMessage);
		else
			setErrorMessage(null);
	}	

	public String getErrorMessage() {
		return m_ErrorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		m_ErrorMessage = errorMessage;
	}

	@Override
	public String toString() {
		
		return "ProductWeight [m_Weight=" + m_Weight + "]";
		}
	
	/**
	 * The error message is not copied; the copy starts with null from the no-argument constructor.
	 */
	@Override
	public ProductWeight clone(){
		ProductWeight pw =new ProductWeight();
		pw.setWeight(getWeight());
		pw.setTemporaryWeightText(getTemporaryWeightText());
		pw.setProductWeightTyping(getProductWeightTyping());
		return pw; 
		
	}
	public DocumentLine.eProductWeightTyping getProductWeightTyping() {
		return m_ProductWeightTyping;
	}

	public void setProductWeightTyping(DocumentLine.eProductWeightTyping productWeightTyping) {
		this.m_ProductWeightTyping = productWeightTyping;
	}
	
	/**
	 * Any failure reading or parsing the detail, including a non-numeric value, is swallowed and
	 * returns -1.
	 */
	public static double getAverageWeight(String productId){
		double averageWeight = -1;
		try{
			averageWeight = Double.parseDouble(ProductLine.getProductDetails(productId)[ProductLine.ProductDetailField.AverageWeight.ordinal()]);
		}catch(Exception e){}
		
		return averageWeight;
	}
	
	/**
	 * Example: average 2 and alert 10 give a difference of 0.2, so the band is 1.8 to 2.2 after
	 * rounding; with calculatedAverageWeight 3 both bounds scale to 5.4 and 6.6. Returns null when
	 * the weight is inside the band, or when either detail is zero or less. Unlike
	 * getAverageWeight, a detail that does not parse throws here.
	 */
	public static String getWeightAlert(Context context, double weight, String productId, double calculatedAverageWeight){
		double averageWeight = -1, weightAlert = -1;
		
		String[] extraDetails = ProductLine.getProductDetails(productId);
		
		averageWeight = Double.parseDouble(extraDetails[ProductLine.ProductDetailField.AverageWeight.ordinal()]);
		weightAlert = Double.parseDouble(extraDetails[ProductLine.ProductDetailField.WeightAlert.ordinal()]);
		
		if(averageWeight > 0 && weightAlert > 0 ){
			double diffWeight = (weightAlert / 100) * averageWeight;
			double maxWeight = AppUtils.roundHalfUp(averageWeight + diffWeight, AppHash.Instance().DecimalDigitCalc);
			double minWeight = AppUtils.roundHalfUp(averageWeight - diffWeight, AppHash.Instance().DecimalDigitCalc);
			
			// -1 means no multiplier; any other value scales both bounds, so the band can apply to
			// a multiple of the average.
			if(calculatedAverageWeight != -1){
				maxWeight *= calculatedAverageWeight;
				minWeight *= calculatedAverageWeight; 
			}
			if(weight > maxWeight){
				return context.getString(R.string.CantBeLargerThen) + " " + maxWeight;
			}else if(weight < minWeight){
				return context.getString(R.string.CantBeSmallerThen) + " " + minWeight;
			}
		}
		return null;
	}
	
	public static String getWeightAlert(Context context, double weight, String productId){
		return getWeightAlert(context, weight, productId, -1);
	}

	/**
	 * An empty list returns true.
	 */
	public static boolean isWeightListOk(List<ProductWeight> productWeights) {
		for (ProductWeight productWeight : productWeights) {
			if(!AppUtils.isEmpty3(productWeight.getErrorMessage()))
				return false;
		}
		return true;
	}
}
