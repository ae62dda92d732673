/*
 * Computes a production ratio for a document from per-product factors read out of
 * pda_AirConditionersProducts.dat. getProductsPartTypes parses that file into a map from product
 * id to part type and factor on each call. CalculateTotalProduction walks the document's lines
 * with an AirConditionerIterator, which sums factor × quantity separately for condenser and
 * carburetor products, and returns the condenser sum divided by the carburetor sum.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.CSVUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AirConditionerManager implements Serializable{
	private static final String sf_FileName = "pda_AirConditionersProducts.dat";

	public enum eAirConditionerPartType {
		Carburetor, Condenser
	};

	private enum eFileFields {
		ProductId, AirConditionerPartType, Production
	};

	/**
	 * Fields are read by position: product id, part type as an index into eAirConditionerPartType
	 * (0 Carburetor, 1 Condenser), then a decimal factor, so P1,1,2.5 maps P1 to Condenser 2.5. A
	 * row that is too short or fails to parse is skipped silently, and a repeated id keeps the
	 * last row.
	 */
	private static Map<String, AirConditioner> getProductsPartTypes() {
		Map<String, AirConditioner> ProductsPartTypes = new HashMap<String, AirConditioner>();
		String[] fileLine;
		List<String[]> PartTypes = CSVUtils.CSVReadAllBasis(sf_FileName);
		for (Iterator<String[]> iterator = PartTypes.iterator(); iterator
				.hasNext();) {
			fileLine = iterator.next();
			try {
				ProductsPartTypes.put(
						fileLine[eFileFields.ProductId.ordinal()],
						new AirConditioner(
								eAirConditionerPartType
										.values()[
									 Integer.parseInt(fileLine[eFileFields.AirConditionerPartType.ordinal()])],
								new BigDecimal(fileLine[eFileFields.Production.ordinal()])));
			} catch (Exception e) {
			}

		}
		return ProductsPartTypes;
	}

	private static class AirConditionerIterator extends DocumentLinesIterator {
		public BigDecimal CondenserSum;
		public BigDecimal CarburetorSum;
		private final Map<String, AirConditioner> m_PartTypes;

		public AirConditionerIterator(BaseDocument document,
				Map<String, AirConditioner> partTypes) {
			super(document);
			CondenserSum = new BigDecimal(0);
			CarburetorSum = new BigDecimal(0);
			m_PartTypes = partTypes;
		}

		@Override
		protected boolean doOnBasketItarate(Basket basket,
				Iterator<Basket> iterator) {
			return false;
		}

		@Override
		protected boolean doOnItarate(DocumentLine docline, boolean isOfferItem, Iterator< DocumentLine> iterator) {
			// Lines for products not in the map, or with zero quantity, add nothing; a negative
			// quantity lowers its sum.
			if (m_PartTypes.containsKey(docline.ProductId)
					&& (docline.GetQtyInUnits() != 0)) {
				AirConditioner airCond = m_PartTypes
						.get(docline.ProductId);
				switch (airCond.getPartType()) {
				case Carburetor:
					CarburetorSum = CarburetorSum.add(airCond
							.getProduction()
							.multiply(
									new BigDecimal(docline
											.GetQtyInUnits())));
					break;
				case Condenser:
					CondenserSum = CondenserSum.add(airCond
							.getProduction()
							.multiply(
									new BigDecimal(docline
											.GetQtyInUnits())));
					break;
				}
			}
			return true;
		}
	}

	/**
	 * Returns 0 when the file yields no entries or the carburetor sum is not positive. Otherwise
	 * the quotient keeps DecimalDigitCalc decimals rounded toward positive infinity: condenser
	 * 2.5×4=10 over carburetor 1.5×2=3 at 2 digits gives 3.34.
	 */
	public static BigDecimal CalculateTotalProduction(Document doc) {
		BigDecimal totalProduction = new BigDecimal(0);
		Map<String, AirConditioner> partTypes = getProductsPartTypes();
		if (partTypes.size() > 0) {
			int numOfDigits = AppHash.Instance().DecimalDigitCalc;

			AirConditionerIterator airCondIter = new AirConditionerIterator(
					doc, partTypes);
			airCondIter.IterateOnlyOrdered();

			if (airCondIter.CarburetorSum.doubleValue() > 0.0D) {
				totalProduction = airCondIter.CondenserSum.divide(
						airCondIter.CarburetorSum, numOfDigits,
						RoundingMode.CEILING);
			}
		}
		return totalProduction;
	}
}
