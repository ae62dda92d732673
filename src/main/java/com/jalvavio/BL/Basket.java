/*
 * Models one mix-and-match basket deal read from tilde-separated data files: a header row, a list
 * of levels, and buy and get products grouped by level ID. The constructor fills the header
 * fields, and load must run next to read the levels and attach the basket products that also
 * appear as uncancelled lines of the given document, pricing them from those lines. Typed
 * quantities are kept as strings per product ID. calculate sums the buy value, moves
 * m_CurrentLevelIndex to the highest level reached and sets the multiplier and get limit, and
 * calculateGetValue then compares the get total with that limit. Static helpers find basket IDs
 * per customer or per product and build Basket objects from the header file.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IFileLineProducer;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.ASKIApp;

import java.io.BufferedReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Basket implements Serializable{
	
	/**
	 * Ordinals match the BuyOrGet column of product rows: 0 is Buy, 1 is Get.
	 */
	public enum eBasketProductType {
		Buy,
		Get
	}
	
	/**
	 * get returns null for a value with no constant; init stores that null, and each Cases check
	 * then treats the basket as units.
	 */
	public enum eBasketQtyType {
		Units(0),
		Cases(1);
		private int m_Value;
		
		private eBasketQtyType(int value){
			m_Value = value;
		}
		public int getValue() {
			return m_Value;
		}
		public static eBasketQtyType get(int value) {
			for (eBasketQtyType qty: values()) {
				if (qty.getValue() == value) {
					return qty;
				}
			}
			return null;
		}
	}
	
	/**
	 * Ordinals are read from the header's calculation columns; init turns WeightPrice read from a
	 * file into PricingCode.
	 */
	public enum eBasketCalculationMethod {
		RegularQuantity,
		WeightPrice,
		FactorOnQuantity,
		PricingCode
	}
	
	public enum eMultiplyFlag {
		Disabled(0),
		MultiplyBuy(1),
		MultiplyGetForEachItem(2);

		private int value;
		private eMultiplyFlag(int value)
		{
			this.value = value;
		}

		/**
		 * Disabled matches only a flag of 0; the others match when their bit is set, so a flag of
		 * 3 matches both MultiplyBuy (1) and MultiplyGetForEachItem (2).
		 */
		public boolean bitwiseEquals(int multiplyFlag)
		{
			if(value == 0)
				return multiplyFlag == 0;
			return (multiplyFlag & value) == value;
		}
	}
	
	/**
	 * Ordinals double as bit values: BuyProduct is 1 and GetProduct is 2, so a product in both
	 * roles sums to 3 in getBasketsTypePerProduct.
	 */
	enum eBasketProductBuyGetFlag {
		None,
		BuyProduct,
		GetProduct
	}
	
	/**
	 * Ordinals are the column positions in a row of the basket header file; the other row enums
	 * below play the same role for their files.
	 */
	public enum eBasket {
		IDOut,
		Name,
		Description,
		StartDate,
		EndDate,
		Active,
		Type,
		BuyCalcAttribute,
		GetCalcAttribute,
		MultiplyFlag,
		QtyType,		
		LevelsInx,
		ProductsInx;
	}
	
	public enum eBasketLevel {
		BasketIDOut,
		LevelID,
		BuyAmount,
		GetAmount,
		MinimumAmount,
		GetDiscount,
		DistinctProductQty,
		IsGraded;
	}
	
	public enum eBasketProduct {
		BasketIDOut,
		BuyOrGet,
		LevelID,
		ProductIDOut,
		MandatoryAmount,
		PricingCode,
		PredefinedPrice,
		ProductPointAmount,
		WeightPrice,
		Name,
		SubGroupID,
		ProductGetFactor,
		MaximumAmount,
		DefaultAmount
	}
	
	enum MixMatchCustomer {
		CustomerIDOut,
		BasketIDOut
		
	}
	
	enum MixMatchTargetInx {
		CustomerIDOut,
		TargetID,
		IndexToMixMatch
	}
	
	enum MixMatchProductRelation {
		ProductIDOut,
		BasketIDOut
	}
	
	/**
	 * Bare file names are handed to CSVUtils; getBasketsByIDs prefixes the header file with
	 * AppStoragePaths.xmlFolder().
	 */
	public final static String sf_BasketFile = "pda_MixMatch.dat";
	public final static String sf_BasketLevelsFile = "pda_MixMatchLevel.dat";
	public final static String sf_BasketProductsFile = "pda_MixMatchProduct.dat";
	
	/**
	 * Order follows the level file; calculate scans from the last entry back, so later levels are
	 * tried first.
	 */
	private List<BasketLevel> m_Levels = null;
	/**
	 * Level ID to that level's buy products; get products are held the same way in the next map.
	 */
	private Map<String,List<BasketProduct>> m_BuyProductsToLevels = null;
	private Map<String,List<BasketProduct>> m_GetProductsToLevels = null;
	/**
	 * Product ID to the typed quantity as text; a missing or unparsable entry reads back as 0.
	 */
	private Map<String,String> m_BuyProductsAmount = null;
	private Map<String,String> m_GetProductsAmount = null;
	/**
	 * Product ID to a manual discount percentage; created on demand by
	 * getManualDiscountForProducts, not by initReference.
	 */
	private Map<String,Double> m_ManualDiscountForProducts = null;
	private String m_IDOut;
	private String m_Name;
	private String m_Description;
	private String m_StartDate;
	private String m_EndDate;
	private int m_Active;
	private int m_Type;
	private eBasketCalculationMethod m_BuyCalcAttribute;
	private eBasketCalculationMethod m_GetCalcAttribute;
	/**
	 * Total from the last calculateBuyValue over the current level's buy products.
	 */
	private double m_BuyValue;
	/**
	 * Reset to 1 at the start of each calculate; graded levels can make it fractional.
	 */
	private double multiplier = 1;
	private double m_GetValue;
	private double m_GetMaxValue;
	private eBasketQtyType m_QtyType;
	/**
	 * Index into m_Levels picking whose products count as current; it needs at least one loaded
	 * level.
	 */
	private int m_CurrentLevelIndex = 0;
	private int m_MultiplyFlag = 0;
	private String SupplierId = "";
	private String SupplierName = "";
	/**
	 * Handed to CSVReadBasisMultipleSearch as its last argument when reading levels and products;
	 * 0 when the column is missing or not a number.
	 */
	private int m_LevelsIndex = 0;
	private int m_ProductsIndex = 0;

	/**
	 * Leaves every collection null; copy() uses this and replaces only the collections the source
	 * has.
	 */
	public Basket(){
		
	}
	
	/**
	 * Not serialized, so after deserialization it stays null until set again and calculate skips
	 * the callback.
	 */
	private transient OnMultiplierChangedListener onMultiplierChangedListener;

	public void setOnMultiplierChangedListener(OnMultiplierChangedListener onMultiplierChangedListener) {
		this.onMultiplierChangedListener = onMultiplierChangedListener;
	}

	/**
	 * With a row array it parses that row; with null it looks the row up by ID in the header file.
	 * Any failure is swallowed and leaves fields at their defaults. Levels and products are read
	 * later by load.
	 */
	public Basket(String i_IDOut, String[] i_BasketRowArray){
		m_IDOut = i_IDOut;
		initReference();
		if (m_IDOut != null && m_IDOut != "") {
			try {
				init(i_BasketRowArray == null ? GetLineData() : i_BasketRowArray);
			} catch (Exception e) {
			}
			
		}
	}

	/**
	 * Only the level list and the four product maps are created; the manual-discount map stays
	 * null.
	 */
	private void initReference() {
		m_Levels = new ArrayList<BasketLevel>();
		m_BuyProductsAmount = new HashMap<String, String>();
		m_BuyProductsToLevels = new HashMap<String, List<BasketProduct>>();
		m_GetProductsToLevels = new HashMap<String, List<BasketProduct>>();
		m_GetProductsAmount = new HashMap<String, String>();
		
	}

	
	/**
	 * Takes the first matching row; with no match the get throws, which the constructor catches.
	 */
	private String[] GetLineData(){		
		List<String[]> rows = CSVUtils.CSVReadBasisMultipleSearch(sf_BasketFile, new String[]{m_IDOut}, new int[]{eBasket.IDOut.ordinal()},0);
		return rows.get(0);			
	}

	/**
	 * The first nine columns are required: a bad one aborts the rest through the outer catch. The
	 * last four have their own try blocks, so a row with only 11 fields still ends with LevelsInx
	 * and ProductsInx at 0.
	 */
	private void init(String[] i_BasketRowArray){
		try{
			String [] row = i_BasketRowArray;
						
			m_Name = row[ eBasket.Name.ordinal()];
			m_Description = row[ eBasket.Description.ordinal() ];
			m_StartDate = row[eBasket.StartDate.ordinal()];
			m_EndDate = row[eBasket.EndDate.ordinal()];
			m_Active = Integer.parseInt(row[eBasket.Active.ordinal()]);
			m_Type = Integer.parseInt(row[eBasket.Type.ordinal()]);
			// A number outside 0 to 3 throws here and leaves the get attribute and later fields
			// unset.
			m_BuyCalcAttribute = eBasketCalculationMethod.values()[Integer.parseInt(row[eBasket.BuyCalcAttribute.ordinal()])];
			if (m_BuyCalcAttribute == eBasketCalculationMethod.WeightPrice)
				m_BuyCalcAttribute = eBasketCalculationMethod.PricingCode;
			m_GetCalcAttribute = eBasketCalculationMethod.values()[Integer.parseInt(row[eBasket.GetCalcAttribute.ordinal()])];
			if (m_GetCalcAttribute == eBasketCalculationMethod.WeightPrice)
				m_GetCalcAttribute = eBasketCalculationMethod.PricingCode;
			try {
				m_MultiplyFlag = Integer.parseInt(row[eBasket.MultiplyFlag.ordinal()]);
			}
			catch (Exception e) {
				m_MultiplyFlag = 0; 
			}
			try{
				m_QtyType = eBasketQtyType.get(Integer.parseInt(row[eBasket.QtyType.ordinal()]));
			}
			catch (Exception e) {
				m_QtyType = eBasketQtyType.Units; 
			}
			try{
				m_LevelsIndex = Integer.parseInt(row[eBasket.LevelsInx.ordinal()]);
			}
			catch (Exception e) {
				m_LevelsIndex = 0; 
			}
			try{
				m_ProductsIndex = Integer.parseInt(row[eBasket.ProductsInx.ordinal()]);
			}
			catch (Exception e) {
				m_ProductsIndex = 0; 
			}
		}catch(Exception e){
			
		}		
	}
		
	/**
	 * clear runs only after the read succeeds, so a failed read keeps the previous levels.
	 */
	private void loadLevels(){
		try {
			List<String[]> rows = CSVUtils.CSVReadBasisMultipleSearch(sf_BasketLevelsFile, new String[]{m_IDOut}, new int[]{eBasketLevel.BasketIDOut.ordinal()},m_LevelsIndex);
			m_Levels.clear();
			for (String[] singleRow : rows) {
				m_Levels.add(new BasketLevel(singleRow));
			}
		} catch (Exception e) {
		}
	}
		
	/**
	 * Reads levels first, then this basket's product rows. Product IDs go to
	 * IdCollector.collectIds, whose list is handed to document.loadLines. A basket product is kept
	 * only when an uncancelled document line has its ID; with a null document no products are
	 * added at all.
	 */
	public void load(Document document){
		loadLevels();
		try {
			List<String[]> rows = CSVUtils.CSVReadBasisMultipleSearch(sf_BasketProductsFile, new String[]{m_IDOut}, 
					new int[]{eBasketProduct.BasketIDOut.ordinal()},m_ProductsIndex);
			List<ProductLine> productsFromDoc = null;
			if (document  != null) {
				Set<String> prodList = new HashSet<String>();
				for (String[] singleRow : rows) {
					prodList.add(singleRow[eBasketProduct.ProductIDOut.ordinal()]);
				}
				ArrayList<Integer> fileLineToSkip = IdCollector.collectIds(prodList, document);
				 productsFromDoc = document.loadLines(AppStoragePaths.productFileSubPath(1,document.docType,document.customer), 
				fileLineToSkip, false);
			}
			
			for (String[] singleRow : rows) {
				BasketProduct basketProd = new BasketProduct(singleRow);
				if (productsFromDoc != null) {
					for (ProductLine docProduct : productsFromDoc) {
						// Lines with any cancel-all-deals value are passed over, so a product
						// whose only line is cancelled is left out of the basket.
						if (docProduct.lineData.getCancelAllDeals() != 0)
							continue;
						if (docProduct.lineData.ProductId.equals(basketProd.getProductIDOut())) {
							basketProd.setMultiplyUOM(docProduct.lineData.MultiplyUOM);
							basketProd.setPurchaseTax(docProduct.lineData.PurchaseTax);
							basketProd.setDepositPrice(docProduct.lineData.DepositPrice);
							basketProd.setTaxValue(docProduct.lineData.TAX);
							basketProd.setQtyPerCase(docProduct.lineData.QtyPerCase);
							// Line data must be copied onto the product first, since both pricing
							// calls read its QtyPerCase and pricing code.
							basketProd.setActualPrice(calcActualPrice(basketProd, docProduct, document));
							basketProd.setPriceByPricingCode(calcPriceByPricingCode(basketProd, docProduct, document));
							basketProd.setQtyType(docProduct.lineData.getQtyType());
							if (docProduct.lineData.getPriceCalculationMethod(document) == DocumentLine.ePriceCalculationMethod.Weight)
								basketProd.createWeightDocLine(document, docProduct.lineData);
							
							
							// Any BuyOrGet value other than 0 is treated as Get.
							if (Integer.parseInt(singleRow[eBasketProduct.BuyOrGet.ordinal()]) == eBasketProductType.Buy.ordinal()) {
								addProduct(basketProd, eBasketProductType.Buy);
								// The default amount is cut to a whole number before it becomes
								// the typed quantity, so 2.7 is stored as "2".
								setBuyProductTypedQty(singleRow[eBasketProduct.ProductIDOut.ordinal()], String.valueOf((int)basketProd.getDefaultAmount()));
							}
							else {
								addProduct(basketProd, eBasketProductType.Get);
								setGetProductTypedQty(singleRow[eBasketProduct.ProductIDOut.ordinal()], String.valueOf((int)basketProd.getDefaultAmount()));
							}
								
							// Only the first matching document line is used.
							break;
						}
					}
				}
			}
			
			
		} catch (Exception e) {
		}
	}
	
	private void addProduct(BasketProduct basketProd, eBasketProductType eBasketType) {
		switch (eBasketType) {
		case Buy:
			addProductToMap(basketProd, m_BuyProductsToLevels);
			break;
		case Get:
			addProductToMap(basketProd, m_GetProductsToLevels);
			break;
		}
		
	}
	
	/**
	 * Groups by level ID, making the list on the first product of a level.
	 */
	private void addProductToMap (BasketProduct basketProd,Map<String, List<BasketProduct>> map){
		if (!map.containsKey(basketProd.getLevelID())) {
			map.put(basketProd.getLevelID(), new ArrayList<BasketProduct>());
		}
		map.get(basketProd.getLevelID()).add(basketProd);
	}
	
	/**
	 * The stored value is read back by CalculateActualPriceForBuyProduct as a discount percentage.
	 * Only the current level's buy product is repriced, and only once its loaded price has been
	 * set.
	 */
	public void UpdateBuyProductManualPrice (String productId,double prodManualActualPrice) {
		
		getManualDiscountForProducts().put(productId, prodManualActualPrice);
		
			if (m_BuyProductsToLevels!= null && m_BuyProductsToLevels.size() > 0) {
				BasketProduct p = findProduct(getCurrentLevelBuyProducts(), productId);
				if (p !=null && p.IsLoadedPriceByPricingCodeInitiated())
					p.setActualPrice(CalculateActualPriceForBuyProduct(p,p.getLoadedPriceByPricingCode()));
			}
		
	}

	private BasketProduct findProduct(List<BasketProduct> list,
			final String productId) {
		for (BasketProduct prod: list) {
			if (prod.getProductIDOut().equals(productId))
				return prod;
		}
		return null;
	}

	
	/**
	 * A manual percentage for the product wins; otherwise the level's original get discount is
	 * used. Loaded price 50 with 20 gives 50 * (1 - 0.2) = 40. Get products always return 0.
	 */
	public double CalculateActualPriceForBuyProduct (BasketProduct prod,double loadedPriceByPricingCode){
		double discountPercentage = 0;
		
		if (getManualDiscountForProducts().containsKey(prod.getProductIDOut()))
			discountPercentage = getManualDiscountForProducts().get(prod.getProductIDOut());
		else {
			BasketLevel lv = getLevelByID(prod.getLevelID());
			discountPercentage = lv.getOriginalGetDiscount();
		}
		
		if (prod.getBuyOrGet() == eBasketProductType.Buy)
			return loadedPriceByPricingCode * (1 - discountPercentage/100);
		
		return 0;
	}
	
	/**
	 * By basket type: 0 keeps the pricing-code price for buy products and 0 for get; 1 discounts
	 * buy products and gives get products 0; 2 keeps the price for both; 3 keeps it for get and
	 * discounts buy. Any other type gives 0.
	 */
	private double calcActualPrice (BasketProduct p ,ProductLine product,Document document) {
		double prodPriceByPricingCode =  calcPriceByPricingCode(p,product,document);
		double ret = 0;
		switch (m_Type) {
		case 0:
			if (p.getBuyOrGet() == eBasketProductType.Buy)
				ret = prodPriceByPricingCode;
			break;
		case 1:
			ret = CalculateActualPriceForBuyProduct(p, prodPriceByPricingCode);
			break;
		case 2:
			ret = prodPriceByPricingCode;
			break;
		case 3:
			if(p.getBuyOrGet() == eBasketProductType.Get)
				ret = prodPriceByPricingCode;
			else
				ret = CalculateActualPriceForBuyProduct(p, prodPriceByPricingCode);
					
		}
		
		// When pricing code 1 left the price undiscounted, the base price and line discounts are
		// kept on the product as well.
		if (p.getPricingCode() == 1 && ret == prodPriceByPricingCode)
		{
			DocumentLine dLine = product.lineData;
			// In cases mode the unit price is scaled by the case size, as in
			// calcPriceByPricingCode.
			double qtyInUnits = m_QtyType == eBasketQtyType.Cases ? product.lineData.QtyPerCase : 1;
			p.setProdBasePrice(AppUtils.roundHalfUp(dLine.Price * qtyInUnits,
					AppHash.Instance().DecimalDigitView));
			p.setProdDiscount(dLine.Discounts);
		}
		
		return ret;
	}
	
	/**
	 * Code 0 uses the list price and code 1 the line's net price, each scaled by the case size in
	 * cases mode and rounded to the view's decimals; code 2 uses the predefined price unscaled,
	 * and other codes give 0. Price 3.5 with 12 per case in cases mode gives 42.0.
	 */
	private double calcPriceByPricingCode (BasketProduct p,ProductLine product,Document document) {
		
		double toMultiply = 1; 
		double ret = 0;
		
		if (m_QtyType == eBasketQtyType.Cases)
			toMultiply =  product.lineData.QtyPerCase;
		
		switch (p.getPricingCode()) {
		case 0:
			ret = AppUtils.roundHalfUp(product.lineData.Price  * toMultiply, AppHash.Instance().DecimalDigitView);
			break;
		case 1:
			ret = AppUtils.roundHalfUp(product.lineData.GetNetPrice(false, document) * toMultiply, AppHash.Instance().DecimalDigitView);
			break;
		case 2:
			ret = p.getPredefinedPrice();
			break;
		}
		
		// Kept so manual-discount changes can reprice the product later without the document line.
		p.setLoadedPriceByPricingCode(ret);
		
		return ret;
	}
		
	/**
	 * Per-unit factor for a calculation method: 1 for plain quantity, otherwise the product's
	 * points, weight price or pricing-code price.
	 */
	public	 double  getFactorByCalculationAtribute (eBasketCalculationMethod calcMethod,BasketProduct p) {
		switch (calcMethod) {
		case RegularQuantity:
			return 1;
		case FactorOnQuantity:
			return p.getProductPointAmount();
		case WeightPrice:
			return p.getWeightPrice();
		case PricingCode:
			return p.getPriceByPricingCode();		
		}
		
		return 0;
	}
	
	/**
	 * Value one product adds: its typed quantity times the factor of the method for its role. With
	 * a weight line, the line's weights quantity replaces the typed quantity, but only for
	 * RegularQuantity and FactorOnQuantity. Points 2 and quantity 3 under FactorOnQuantity give 6.
	 */
	private double  calcValueByAttribute (BasketProduct p) {
		eBasketCalculationMethod calcMethod = eBasketCalculationMethod.RegularQuantity;
		DocumentLine weighLineData = p.getWeightDocLine();
		double typedQtyBuy = 0.0d;
		double typedQtyGet = 0.0d;
		
		if (p.getBuyOrGet() == eBasketProductType.Buy) {
			calcMethod = getBuyCalcAttribute();
			typedQtyBuy = getBuyProductTypedQty(p.getProductIDOut());				
		}
		else if(p.getBuyOrGet() == eBasketProductType.Get){
			calcMethod = getGetCalcAttribute();
			typedQtyGet = getGetProductTypedQty(p.getProductIDOut());
		}
		
		
		switch (calcMethod) {
		case RegularQuantity:
			
			if(weighLineData != null){
				typedQtyBuy	= weighLineData.getWeightsQuantity();
				typedQtyGet	= weighLineData.getWeightsQuantity();
			}
			if(p.getBuyOrGet() == eBasketProductType.Buy)
				return typedQtyBuy;
			if(p.getBuyOrGet() == eBasketProductType.Get)
				return typedQtyGet;
			
			return 0;
		case FactorOnQuantity:
			if(weighLineData != null){
				typedQtyBuy	= weighLineData.getWeightsQuantity();
				typedQtyGet	= weighLineData.getWeightsQuantity();
			}
			double ret = 0.0;
			if(p.getBuyOrGet() == eBasketProductType.Buy)
				ret = (p.getProductPointAmount() * typedQtyBuy);
			else if (p.getBuyOrGet() == eBasketProductType.Get)
			ret = p.getProductPointAmount() * typedQtyGet;
			// Results with more than two decimals come back rounded by AppUtils.roundTwoDecimals.
			if(AppUtils.roundTwoDecimals(ret) != ret)
				return AppUtils.roundTwoDecimals(ret);
			return ret;
		case WeightPrice:
			if(p.getBuyOrGet() == eBasketProductType.Buy)
				return p.getWeightPrice() * typedQtyBuy;
			if(p.getBuyOrGet() == eBasketProductType.Get)
				return p.getWeightPrice() * typedQtyGet;
			return 0;
		case PricingCode:
			if(p.getBuyOrGet() == eBasketProductType.Buy)
				return p.getPriceByPricingCode() * typedQtyBuy;
			if(p.getBuyOrGet() == eBasketProductType.Get)
				return p.getPriceByPricingCode() * typedQtyGet; 
			return 0;
		}
		return 0;
	}
	
	/**
	 * Tries levels from last to first and stops at the first whose buy and minimum amounts are
	 * both within the buy value. The buy value is summed over the products of the level that was
	 * current before this call. Returns true when the current level changed.
	 */
	public boolean calculate() {
		calculateBuyValue();
		int levelIndex = m_Levels.size() - 1;
		m_GetMaxValue = 0;

		double previousMultiplier = this.multiplier;
		//Set default value of multiplier
		this.multiplier = 1;
		boolean levelChanged = false;

		while (levelIndex >= 0) {
			boolean reachedBuyAmount = m_Levels.get(levelIndex).getBuyAmount() <= m_BuyValue;
			boolean reachedMinimumAmount = m_Levels.get(levelIndex).getMinimumAmount() <= m_BuyValue;
			if ((reachedBuyAmount)&&(reachedMinimumAmount)) {
				if (m_CurrentLevelIndex != levelIndex) {
					m_CurrentLevelIndex = levelIndex;
					levelChanged = true;
				}

				// Type 1 baskets keep multiplier 1 and a get limit of 0.
				if(m_Type != 1) {
					BasketLevel level = m_Levels.get(levelIndex);
					if(level.getBuyAmount() > 0) {

						// Buy amount 20, get amount 2 and buy value 25: graded gives multiplier
						// 1.25 and limit (int)2.5 = 2; not graded gives 25 / 20 = 1 by integer
						// division and limit 2.
						if (level.IsGraded()) {
							this.multiplier =    m_BuyValue / level.getBuyAmount();
							m_GetMaxValue = (int)(level.getGetAmount() * multiplier);
						}
						else {
							this.multiplier =  (int)m_BuyValue / (int)level.getBuyAmount();
							m_GetMaxValue = level.getGetAmount() * multiplier;
						}
					}
					else
						m_GetMaxValue = level.getGetAmount();
				}
				break;
			}
			else{
				// When no level is reached the index falls back to 0 and the get limit stays 0.
				if ((levelIndex == 0) && (m_CurrentLevelIndex != 0)) {
					m_CurrentLevelIndex = 0;
					levelChanged = true;
				}
			}
			levelIndex--;
		}

		// The listener hears only real changes and is given the old value.
		if(previousMultiplier != multiplier && onMultiplierChangedListener != null)
			onMultiplierChangedListener.onMultiplierChanged(previousMultiplier);


		return levelChanged;
	}
	
	private void calculateBuyValue () {
		m_BuyValue = 0;
		for (BasketProduct p : getCurrentLevelBuyProducts()) {
			m_BuyValue += calcValueByAttribute(p);
		}
	}
	
	/**
	 * Returns 1 when the get total is over the limit, 2 when under and 0 when equal; limit 2 with
	 * 3 get units gives 1. Run it after calculate so the limit is current.
	 */
	public int calculateGetValue () {
		m_GetValue = 0;
		
		for (BasketProduct p : getCurrentLevelGetProducts()) {
			m_GetValue += calcValueByAttribute(p);
		}
		
		if(m_GetValue > m_GetMaxValue)
			return 1;
		else if (m_GetValue < m_GetMaxValue)
			return 2;
		else return 0;
}
	
	/**
	 * Counts get quantities from every level, not only the current one, skipping those
	 * AppUtils.matchesExpectedValue accepts. Limit 2 with three positive quantities returns true;
	 * a limit of 0 or less never does.
	 */
	public boolean isOverMaxDistinctProductQty () {
		BasketLevel currentLevel = getCurrentLevel();
		if (currentLevel.getDistinctProductQty() > 0) {
			int totalProducts = 0;
			for (String key : m_GetProductsAmount.values())	{
				if (!AppUtils.matchesExpectedValue(key)){
					try	{
						if	(AppUtils.parseLocaleDouble(key) > 0)
							totalProducts++;
					}
					catch (Exception e)	{
					}
				}
			}	
			if (totalProducts > currentLevel.getDistinctProductQty())
				return true;
		}
		
		return false;
	}
	
	public void setBuyProductTypedQty(String idOut,String amount){
		m_BuyProductsAmount.put(idOut, amount);
	}
	
	public void setGetProductTypedQty(String idOut,String amount){
		m_GetProductsAmount.put(idOut, amount);
	}
	
	/**
	 * Any exception while parsing, such as on an unparsable string, gives 0.
	 */
	public double getBuyProductTypedQty(String idOut)
	{
 		double ret = 0;
		try
		{
 			ret = AppUtils.parseLocaleDouble(m_BuyProductsAmount.get(idOut));
 		}
		catch (Exception e)
		{ }
		
 		return ret;
	}
 	/**
 	 * Raw text, or null when never set.
 	 */
 	public String getBuyProductTypedQtyStr(String idOut) {
		return m_BuyProductsAmount.get(idOut);
	}
 	
 	public String getGetProductTypedQtyStr(String idOut) {
 		return m_GetProductsAmount.get(idOut);
 	}

 	public double getGetProductTypedQty(String idOut)
	{
		double ret = 0;
		try
		{
			ret = AppUtils.parseLocaleDouble(m_GetProductsAmount.get(idOut));
 		}
		catch (Exception e)
		{ }

 		return ret; 
	}
	
	
	/**
	 * Returns null when no level has that ID.
	 */
	private BasketLevel getLevelByID (String levelID)
	{
 		for (BasketLevel l : m_Levels) {
			if (l.getLevelID().equals(levelID))
				return l;
		}
		return null;
		
	}
 	
 	public BasketProduct getGetProductByID (String productID){
 		return getProductByID(productID, getCurrentLevelGetProducts());
 	}
 	
 	public BasketProduct getBuyProductByID (String productID){
 		return getProductByID(productID, getCurrentLevelBuyProducts());
 	}
 	
 	private BasketProduct getProductByID (String productID,List<BasketProduct> list) {
 		for (BasketProduct p : list) {
			if (p.getProductIDOut().equals(productID))
				return p;
		}
 		return null;
 	}
 	
 	public List<BasketProduct> getCurrentLevelBuyProducts (){
 		return getCurrentLevelProducts(eBasketProductType.Buy);
 	}
 	
 	public List<BasketProduct> getCurrentLevelGetProducts (){
 		return getCurrentLevelProducts(eBasketProductType.Get);
 	}
	
 	/**
 	 * Hands back the list stored in the map, so changes to it change the basket; a level with no
 	 * products gets a new empty list.
 	 */
 	private List<BasketProduct> getCurrentLevelProducts (eBasketProductType productType)  {
 		String levelID = m_Levels.get(m_CurrentLevelIndex).getLevelID();
 		Map<String,List<BasketProduct>> map = null;
 		switch (productType) {
 		case Buy:
 			map = m_BuyProductsToLevels;
 			break;
		case Get:
			map = m_GetProductsToLevels;
             break;
		}
 		
 		List<BasketProduct> list = map.get(levelID);
 		return list == null ? new ArrayList<BasketProduct>() : list;
 	}
 	
 	public double getBuyValue() {
		return m_BuyValue;
	}
 	
 	public double getGetValue() {
		return m_GetValue;
	}
 	
 	public double getGetMaxValue() {
		return m_GetMaxValue;
	}
 	
 	public String getIDOut() {
		return m_IDOut;
	}
 	
 	public String getName() {
		return m_Name;
	}
 	
 	public String getDescription() {
		return m_Description;
	}
 	
 	public int getType() {
		return m_Type;
	}
 	
 	/**
 	 * Flattens all levels; a product listed in several levels appears once per level.
 	 */
 	public List<BasketProduct> getBuyProducts() {
		return getListsFromMap(m_BuyProductsToLevels);
	}
 	
 	private List<BasketProduct> getListsFromMap (Map<String, List<BasketProduct>> productsToLevels) {
 		List<BasketProduct> ret = new ArrayList<BasketProduct>();
 		if (productsToLevels != null ) {
 			for	(List<BasketProduct> list : productsToLevels.values()) {
				ret.addAll(list);
			}
 		}
 		
 		return ret;
 	}
 	
 	public List<BasketProduct> getGetProducts() {
 		return getListsFromMap(m_GetProductsToLevels);
	}
 	
 	public double getBuyProductsTypedQty () {
 		double qty = 0;
 		for (BasketProduct p : getCurrentLevelBuyProducts()) {
 			qty += getBuyProductTypedQty(p.getProductIDOut());
		}
 		return qty;
 	}
 	
 	public List<BasketLevel> getLevels() {
		return m_Levels;
	}
 	
 	public eBasketCalculationMethod getBuyCalcAttribute() {
		return m_BuyCalcAttribute;
	}
 	
 	public eBasketCalculationMethod getGetCalcAttribute() {
		return m_GetCalcAttribute;
	}
	 	
 	public int GetMultiplyFlag() {
		return m_MultiplyFlag;
	}
	
	public BasketLevel getCurrentLevel() {
		return m_Levels.get(m_CurrentLevelIndex);
	}
	
	public String getStartDate() {
		return m_StartDate;
	}
	
	public String getEndDate() {
		return m_EndDate;
	}
	
	public int getActive() {
		return m_Active;
	}
	
	public eBasketQtyType getQtyType() {
		return m_QtyType;
	}

	public String getSupplierId() {
		return SupplierId;
	}

	public void setSupplierId(String supplierId) {
		SupplierId = supplierId;
	}

	public String getSupplierName() {
		return SupplierName;
	}

	public void setSupplierName(String supplierName) {
		SupplierName = supplierName;
	}
	
	/**
	 * Sums typed buy quantities per subgroup over the current level, ignoring products whose
	 * subgroup AppUtils.isEmpty3 accepts. Subgroup A at 2 and B at 0 gives false; with no
	 * subgroups it gives true.
	 */
	public boolean hasProductsFromSubGroups(){
		Map<String, Double> subGroupIDs = new HashMap<String, Double>();
		for(BasketProduct currBasketProduct : getCurrentLevelBuyProducts())	
			if (!AppUtils.isEmpty3(currBasketProduct.getSubGroupID()))
				if (!subGroupIDs.containsKey(currBasketProduct.getSubGroupID()))
					subGroupIDs.put(currBasketProduct.getSubGroupID(), getBuyProductTypedQty(currBasketProduct.getProductIDOut()));
				else
					subGroupIDs.put(currBasketProduct.getSubGroupID(), 
							subGroupIDs.get(currBasketProduct.getSubGroupID()) 
					+ getBuyProductTypedQty(currBasketProduct.getProductIDOut()));
		
		for (String key : subGroupIDs.keySet()){
			if (subGroupIDs.get(key) == 0)
				return false;
		}
		
		return true;
	}
	
	/**
	 * AppHash's search setting picks the direct customer lookup or the lookup through target IDs.
	 */
	public static List<String> getBasketsIDsPerCustomer (String customerID) {
		if (AppHash.Instance().SearchBasketType == AppHash.eSearchBasketType.ByCustomerIDOut){
			return getBasketsIDsPerCustomerByCustomerIdOut(customerID);
		}
		else
			return getBasketsIDsPerCustomerByTargetId(customerID);
	}
	
	/**
	 * Returns null when the index has no entry or no rows match; an exception returns whatever was
	 * gathered so far.
	 */
	private static List<String> getBasketsIDsPerCustomerByCustomerIdOut (String customerID) {
		List<String> retList = new ArrayList<String>();
		try{
			long inx = CSVUtils.FindLineWithBinarySearch("pda_MixMatchCustomer_Inx.dat", 30, customerID);
			if (inx != -1) {
				List<String[]> rows = CSVUtils.CSVReadBasisMultipleSearch("pda_MixMatchCustomer.dat", new String[]{customerID}, new int[]{MixMatchCustomer.CustomerIDOut.ordinal()},(int)inx);
				if (rows.size() > 0) {
					for (String[] singleRow : rows) {
						retList.add(singleRow[MixMatchCustomer.BasketIDOut.ordinal()]);
					}
				}
				else
					return null;
			}
			else
				return null;
		}
		catch(Exception e){
			
		}
	return retList;
}
	
	/**
	 * Each index row for the customer gives a target ID and a start index into the customer file.
	 * Basket IDs are kept once each, in first-seen order; null when the customer has no index
	 * rows.
	 */
	private static List<String> getBasketsIDsPerCustomerByTargetId (String customerID) {
		List<String> retList = new ArrayList<String>();
		try {
			List<String[]> targetIdLines = CSVUtils.CSVReadBasisMultipleSearchNotUTF8("pda_MixMatchCustomer_Inx.dat",new String[]{customerID},
					new int[]{MixMatchTargetInx.CustomerIDOut.ordinal()},0);
			
			if (targetIdLines.size() > 0) {
				for (String[] singleTargetInx : targetIdLines) {
					int inx = Integer.parseInt(singleTargetInx[MixMatchTargetInx.IndexToMixMatch.ordinal()]);
					String targetId = singleTargetInx[MixMatchTargetInx.TargetID.ordinal()];
					List<String[]> basketLines =  CSVUtils.CSVReadBasisMultipleSearch("pda_MixMatchCustomer.dat", 
							new String[]{targetId},
							new int[]{MixMatchCustomer.CustomerIDOut.ordinal()},inx);
					
					if (basketLines.size() > 0) {
						for (String[] singleLine : basketLines) {
							String currBasketID = singleLine[MixMatchCustomer.BasketIDOut.ordinal()];
							if (!retList.contains(currBasketID))
								retList.add(currBasketID);
						}
					}			
				}
				return retList;			
			}	
			else
				return null;
			}
		catch	(Exception e) {
		}

		return retList;
		}
	
	/**
	 * Sorts the caller's list in place. Reads the header file line by line until all IDs are
	 * found; IDs not in the file are left out and repeated IDs give one basket. Returns null for
	 * null or empty input or an unopenable file.
	 */
	public static List<Basket> getBasketsByIDs (List<String> basketIDs) {
		if (basketIDs == null || basketIDs.size() == 0)
			return null;
		Collections.sort(basketIDs);
		BufferedReader reader = CSVUtils.OpenCSVFullName(AppStoragePaths.xmlFolder() + sf_BasketFile);
		if (reader == null)
			return null;
		List<Basket> ret = null;
		try {
			ret = new ArrayList<Basket>();
			Set<String> idSet = new HashSet<String>(basketIDs);
			boolean isFirstLine = true;
			String currLine = null;
			while (!idSet.isEmpty() && (currLine = reader.readLine()) != null) {
				// the first line of the file starts with an extra leading character
				if (isFirstLine) {
					currLine = currLine.substring(1);
					isFirstLine = false;
				}
				// String.split drops trailing empty fields, so rows can come back shorter than
				// eBasket; init's per-field try blocks cover that.
				String[] basketRowData = currLine.split("~");
				String currID = basketRowData[eBasket.IDOut.ordinal()];
				// remove is true only the first time, so a repeated row for an ID is ignored.
				if (idSet.remove(currID)) {
					ret.add(new Basket(currID,basketRowData));
				}
			}
		}
		catch(Exception e) {
		}
		finally {
			try {
				reader.close();
			}
			catch(Exception e) {
			}
		}
		return ret;
	}
	
	public static List<Basket> getBasketsPerCustomer (String customerID) {
		return getBasketsByIDs(getBasketsIDsPerCustomer(customerID));
	}
	
	/**
	 * Bit 1 adds Buy; bit 2 adds Get only when useMixMatchFlag has bit 8. Flag 3 with 8 gives
	 * both; with 0 only Buy.
	 */
	public static EnumSet<eBasketProductType> GetBasketTypes(int buyGetFlag, int useMixMatchFlag)
	{
 		EnumSet<eBasketProductType> ret = EnumSet.noneOf(eBasketProductType.class);
 		
 		if ((buyGetFlag & eBasketProductBuyGetFlag.BuyProduct.ordinal()) == eBasketProductBuyGetFlag.BuyProduct.ordinal())
 			ret.add(eBasketProductType.Buy);
 		if ((buyGetFlag &  eBasketProductBuyGetFlag.GetProduct.ordinal()) == eBasketProductBuyGetFlag.GetProduct.ordinal() && (useMixMatchFlag &  8 ) == 8 )
 			ret.add(eBasketProductType.Get);
 		
 		return ret;
	}
	
	/**
	 * Keeps only relations to the given customer baskets. Returns null when the index or file has
	 * no rows, and an empty list when rows exist but none are in custBasketsIDs.
	 */
	public static List<String> GetBasketsIdByProduct(String productID,List<String> custBasketsIDs){
		List<String> retList = new ArrayList<String>();
		
		
		try {
			long inx = CSVUtils.FindLineWithBinarySearch("pda_MixMatchProductRelation_Inx.dat", 30, productID);
			
			if (inx !=  -1) {
				List<String[]> rows = CSVUtils.CSVReadBasisMultipleSearch("pda_MixMatchProductRelation.dat", 
						new String[]{productID}, new int[]{MixMatchProductRelation.ProductIDOut.ordinal()},(int)inx);
				
				if (rows.size() > 0) {
					for (String[] singleRow : rows) {
						String basketId = singleRow[MixMatchProductRelation.BasketIDOut.ordinal()];
					
						if (custBasketsIDs.contains(basketId))
							retList.add(basketId);
					}
					return retList;
				}
			}
			return null;
		}
		catch (Exception e) {
		}
		
		return retList;
	}
	
	/**
	 * The ID is used directly as the file name to read. Products with a buy/get flag above 0 are
	 * collected; rows too short for that column are skipped.
	 */
	public static List<String> GetProductsForMixMatchCategory(String dealCategoryID)  {
		final List<String> prodList = new ArrayList<String>();
		try {
			CSVUtils.CSVReadAllBasisProduceLine(dealCategoryID, new IFileLineProducer() {

				@Override
				public void ProduceLine(String[] lineDetails) {
					if (lineDetails.length > ProductDetails.eProductField.MixMatchBuyGetFlag.ordinal() && 
							(Integer.parseInt(lineDetails[ProductDetails.eProductField.MixMatchBuyGetFlag.ordinal()]) > eBasketProductBuyGetFlag.None.ordinal())) {
						prodList.add(lineDetails[ProductDetails.eProductField.Id.ordinal()]);
					}
				}

			});
		} catch (Exception e) {
			
		}
		return prodList;
	}
	
	/**
	 * Products are matched to an existing key by a scan of product IDs, so one details object per
	 * product collects its types across rows. A row counts only for a customer basket and a Buy
	 * entry, or a Get entry when bit 8 of useMixMatch is set.
	 */
	public static Map<BasketProductDetails, List<String>> getBasketsIDsPerProductAndSetInDocLines(final List<String> i_CustBasketsIDs, final int i_useMixMatch) {
		final Map<BasketProductDetails, List<String>> productBasketsMap = new HashMap<BasketProductDetails, List<String>>();
		try {
			CSVUtils.CSVReadAllBasisProduceLine("pda_MixMatchProduct.dat", new IFileLineProducer() {
				
				@Override
				public void ProduceLine(String[] lineDetails) {
					String productID = lineDetails[eBasketProduct.ProductIDOut.ordinal()];
					String basketID = lineDetails[eBasketProduct.BasketIDOut.ordinal()];
					BasketProductDetails details = null;
					for(Map.Entry<BasketProductDetails, List<String>> entry : productBasketsMap.entrySet()) {
						if(entry.getKey().getProductId().equals(productID)) {
							details = entry.getKey();
							break;
						}
					}

					if (details == null)
						details = new BasketProductDetails(productID);

					if (i_CustBasketsIDs.contains(basketID) && 
							(lineDetails[eBasketProduct.BuyOrGet.ordinal()].equals(""+eBasketProductType.Buy.ordinal()) 
									|| (lineDetails[eBasketProduct.BuyOrGet.ordinal()].equals(""+eBasketProductType.Get.ordinal()) && (i_useMixMatch & 8) == 8 ))) {
						details.getBasketTypes().add(eBasketProductType.values()[Integer.parseInt(lineDetails[eBasketProduct.BuyOrGet.ordinal()])]);
						if (!productBasketsMap.containsKey(details)) {
							List<String> basketsIDs = new ArrayList<String>();
							basketsIDs.add(basketID);
							productBasketsMap.put(details, basketsIDs);
						}
						else if (!productBasketsMap.get(details).contains(basketID))
							productBasketsMap.get(details).add(basketID);	    
					}

				}
			});
		} catch (Exception e) {
		}

		return productBasketsMap;
	}
	
	/**
	 * Result per product is 1 for buy only, 2 for get only and 3 for both. Buy then get gives 1 +
	 * 2 = 3; a repeat of the same role adds 0, so buy, buy stays 1.
	 */
	public static Map<String, Integer> getBasketsTypePerProduct(final List<String> i_CustBasketsIDs, final int i_useMixMatch) {
		final Map<String, Integer> productBasketsMap = new HashMap<String, Integer>();
		try {
			CSVUtils.CSVReadAllBasisProduceLine("pda_MixMatchProduct.dat", new IFileLineProducer() {
				
				@Override
				public void ProduceLine(String[] lineDetails) {
					String productID = lineDetails[eBasketProduct.ProductIDOut.ordinal()];
					String basketID = lineDetails[eBasketProduct.BasketIDOut.ordinal()];

					if (i_CustBasketsIDs.contains(basketID)) {
						boolean isBuy = (lineDetails[eBasketProduct.BuyOrGet.ordinal()].equals(""+eBasketProductType.Buy.ordinal()));
						boolean isGet = (lineDetails[eBasketProduct.BuyOrGet.ordinal()].equals(""+eBasketProductType.Get.ordinal()));
						if (isBuy || (isGet && (i_useMixMatch & 8) == 8 )) {
							int marketTypeInt;
							if (isBuy)
								marketTypeInt = eBasketProductBuyGetFlag.BuyProduct.ordinal();
							else
								marketTypeInt = eBasketProductBuyGetFlag.GetProduct.ordinal();
							int currentTypeInt = 0;
							if (productBasketsMap.containsKey(productID)) {
								currentTypeInt = productBasketsMap.get(productID);
								//Product already marked as Get - only a Buy entry adds to it
								if (currentTypeInt == eBasketProductBuyGetFlag.GetProduct.ordinal()) {
									if (marketTypeInt != eBasketProductBuyGetFlag.BuyProduct.ordinal())
										marketTypeInt = 0;
								}
								else { //Product already marked as Buy - only a Get entry adds to it
									if (currentTypeInt != eBasketProductBuyGetFlag.BuyProduct.ordinal() ||
											marketTypeInt != eBasketProductBuyGetFlag.GetProduct.ordinal())
										marketTypeInt = 0;
								}
							}
							productBasketsMap.put(productID, currentTypeInt+marketTypeInt);
						}
					}

				}
			});
		} catch (Exception e) {
		}

		return productBasketsMap;
	}

	public Map<String,Double> getManualDiscountForProducts(){
		if (m_ManualDiscountForProducts == null)
		m_ManualDiscountForProducts = new HashMap<String, Double>();
		
		return m_ManualDiscountForProducts;
	}
	
	/**
	 * Reprices this product's buy entries in every level from its loaded price. The manual map is
	 * not changed here, so while it still holds prodId that percentage is used.
	 */
	public void RemoveManualDiscountForBuyProduct(String prodId)
	{
		if (m_BuyProductsToLevels!= null) {
	
			for (List<BasketProduct> basketProductList : m_BuyProductsToLevels.values()) {
				for (BasketProduct currProd : basketProductList){
					if(currProd.getProductIDOut().equals(prodId))
						currProd.setActualPrice(CalculateActualPriceForBuyProduct(currProd,currProd.getLoadedPriceByPricingCode()));
				}
			}
		}
	}
	
	/**
	 * Stores the given map itself, so later manual changes write into the caller's map.
	 */
	public void  setManualDiscounts (Map<String,Double> manualDiscounts) {
		m_ManualDiscountForProducts = manualDiscounts;
}
	
	/**
	 * Needs bit 16 in the current document's useMixMatch and a basket type that allows discounts.
	 */
	public boolean IsAllowManualDiscount () {
		Document currentDocument = (Document)ASKIApp.Data().getCurrentDocument();
		return (( currentDocument.docType.useMixMatch & 16) ==16 && IsAllowDiscount());
	}
	/**
	 * Types 1 and 3 are the ones where calcActualPrice discounts buy products.
	 */
	public boolean IsAllowDiscount () {
		return (getType() == 1 || getType() == 3);
	}

	public double getMultiplier() {
		return multiplier;
	}

	public interface OnMultiplierChangedListener {
		public void onMultiplierChanged(double previousMultiplier);
	}

	@Override
	public String toString() {
		return "Basket [m_IDOut=" + m_IDOut + ", m_Name=" + m_Name
				+ ", m_Description=" + m_Description + "]";
	}

	/**
	 * Copies fields into o. Level lists and maps are new containers, but the level and product
	 * objects and the per-level product lists are shared, so repricing a product in one basket
	 * shows in both. The listener is not copied.
	 */
	public void copy(Basket o) {
		o.m_IDOut=m_IDOut;
		o.m_Name=m_Name;
		o.m_Description=m_Description;
		o.m_StartDate=m_StartDate;
		o.m_EndDate=m_EndDate;
		o.m_Active=m_Active;
		o.m_Type=m_Type;
		o.m_BuyCalcAttribute=m_BuyCalcAttribute;
		o.m_GetCalcAttribute=m_GetCalcAttribute;
		if (m_Levels!=null) o.m_Levels=new ArrayList<>(m_Levels);
		if (m_BuyProductsToLevels!=null) o.m_BuyProductsToLevels=new HashMap<>(m_BuyProductsToLevels);
		if (m_GetProductsToLevels!=null) o.m_GetProductsToLevels=new HashMap<>(m_GetProductsToLevels);
		if (m_BuyProductsAmount!=null) o.m_BuyProductsAmount=new HashMap<>(m_BuyProductsAmount);
		if (m_GetProductsAmount!=null) o.m_GetProductsAmount=new HashMap<>(m_GetProductsAmount);
		if (m_ManualDiscountForProducts!=null) o.m_ManualDiscountForProducts=new HashMap<>(m_ManualDiscountForProducts);
		o.m_BuyValue=m_BuyValue;
		o.m_GetValue=m_GetValue;
		o.m_GetMaxValue=m_GetMaxValue;
		o.multiplier=multiplier;
		o.m_QtyType=m_QtyType;
		o.m_CurrentLevelIndex=m_CurrentLevelIndex;
		o.m_MultiplyFlag=m_MultiplyFlag;
		o.SupplierId=SupplierId;
		o.SupplierName=SupplierName;
		o.m_LevelsIndex=m_LevelsIndex;
		o.m_ProductsIndex=m_ProductsIndex;
	}

	/**
	 * Collections the source lacks stay null in the copy.
	 */
	public Basket copy() {
		Basket clone=new Basket();
		copy(clone);
		return clone;
	}


}
