/*
 * Computes the ratio of condenser production to carburetor production for a document. Product ids
 * are mapped to a part type and a per-unit production value read from a data file. A document
 * iterator then sums value times quantity into two totals, and the condenser total is divided by
 * the carburetor total. The result is 0 when the file yields no usable rows or the carburetor
 * total is not positive.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.helpers.XmlDataReader;

public abstract class AirConditionerRatio implements Serializable
{
	public static BigDecimal calculateRatio(Document doc)
	{
		Map partsMap = loadPartTypes();

		BigDecimal res = new BigDecimal(0);

		if (partsMap.size() > 0)
		{
			AppSettings appSettings = AppSettings.getInstance();

			PartTypeTotalsIterator iterator = new PartTypeTotalsIterator(doc, partsMap);
			iterator.IterateOnlyOrdered();

			// Guards the division, so with no carburetor production the ratio stays 0. Example:
			// condenser 7, carburetor 3 and two decimal digits give 2.333…, rounded up to 2.34.
			if (iterator.carburetorTotal.doubleValue() > 0)
			{
				res = iterator.condenserTotal.divide(iterator.carburetorTotal,
						appSettings.decimalDigitCalc,
						RoundingMode.CEILING);
			}
		}

		return res;
	}

	private static Map loadPartTypes()
	{
		final String CONFIG_FILE_NAME = "pda_AirConditionersProducts.dat";

		Map retVal = new HashMap();

		List<String[]> lines = XmlDataReader.readRows(CONFIG_FILE_NAME);
		for (String[] row : lines)
		{
			// A row that is too short, holds non-numbers or has a part-type index outside PartType
			// is skipped by the empty catch. A repeated product id keeps the last row read.
			try
			{
				retVal.put(row[ProductColumn.ProductId.ordinal()], new CustBalanceMode(
						PartType.values()[ Integer.parseInt(row[ProductColumn.AirConditionerPartType.ordinal()])],
						new BigDecimal(row[ ProductColumn.Production.ordinal()])
				));
			} catch (Exception e)
			{
			}
		}

		return retVal;
	}



	private static class PartTypeTotalsIterator extends DocumentIterator
	{

		public BigDecimal condenserTotal = new BigDecimal(0);
		public BigDecimal carburetorTotal = new BigDecimal(0);

		private final Map partTypesByProduct;

		public PartTypeTotalsIterator(BaseDocument doc, Map partTypesByProduct)
		{
			super(doc);
			this.partTypesByProduct = partTypesByProduct;
		}

		@Override
		protected boolean doOnBasketIterate(MixMatchBasket mixMatchBasket, Iterator iterator)
		{
			return false;
		}

		@Override
		protected boolean doOnIterate(DocumentLine line, boolean isOrder, Iterator iterator)
		{
			if (partTypesByProduct.containsKey(line.ProductId))
			{
				if (line.getQuantity() != 0)
				{
					CustBalanceMode partType = (CustBalanceMode) partTypesByProduct.get(line.ProductId);

					switch (partType.getPartType())
					{
						case Carburetor:
							// A production value of 1.5 on a line of quantity 4 adds 6.0 to the
							// total.
							carburetorTotal = carburetorTotal.add(partType.getValue().multiply(new BigDecimal(line.getQuantity())));
							break;
						case Condenser:
							condenserTotal = condenserTotal.add(partType.getValue().multiply(new BigDecimal(line.getQuantity())));
							break;
						default:
					}

				}
			}
			return true;
		}
	}

	/**
	 * Each ordinal is a column index in a data-file row, so reordering these changes which column
	 * is read.
	 */
	private enum ProductColumn
	{
		ProductId,
		AirConditionerPartType,
		Production
	}

	/**
	 * The data file stores the ordinal, 0 for Carburetor and 1 for Condenser, so this order must
	 * not change.
	 */
	public enum PartType
	{
		Carburetor,
		Condenser
	}
}
