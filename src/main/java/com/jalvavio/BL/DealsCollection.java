/*
 * Holds one deal: its name, id, description, amount mode and deal mode, plus product lines grouped
 * by level. linesByLevel maps each CheckoutDealsLevel to a list of ProductLine and feeds three
 * things: the changed-line test, the summed quantity and the level order sorted by buy amount.
 * levelDetails is a separate map filled through putLevelLines. Excluded product ids are fetched
 * from CheckoutDeals on the first lookup and cached afterwards.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.jalvavio.Utilities.AppUtils;

public class DealsCollection implements Serializable {
	public enum AmountMode {
		AmountWithVat, AmountWithoutVat, AmountWithoutDeposit;
	}

	public enum DealMode {
		None, Sealed, SealedWithLevels;
	}

	private String description;
	private String dealName;
	private String dealId;
	/**
	 * Public amounts; getAmountText adds the deposit to the base amount only for certain
	 * lastRowIndex settings.
	 */
	public double baseAmount;
	public double depositAmount;
	private AmountMode amountMode = AmountMode.AmountWithVat;

	private int maxLevels = 1;

	private DealMode mode = DealMode.None;
	/**
	 * Raw map keyed by level, with a List of ProductLine as each value; setLevelLines replaces the
	 * whole map.
	 */
	private Map linesByLevel = new HashMap();

    private final Map levelDetails = new HashMap();
	/**
	 * Stays at -1 until setSelectedLevel is called.
	 */
	private int selectedLevel = -1;

	private List excludedProductIds;

	/**
	 * Returns true as soon as any line at any level reports a changed quantity, and false for an
	 * empty map.
	 */
	public boolean hasChangedLines() {

		Iterator<CheckoutDealsLevel> levelsIter = linesByLevel.keySet().iterator();
		while (levelsIter.hasNext()) {
			CheckoutDealsLevel level = levelsIter.next();
			List products = (List) linesByLevel.get(level);
			Iterator productsIter = products.iterator();

			while (productsIter.hasNext()) {
				ProductLine prod = (ProductLine) productsIter.next();
				if (prod.lineData.IsQtyChanged()) {
					return true;
				}
			}
		}

		return false;
	}

    public void putLevelLines(CheckoutDealsLevel dealLevel, List value) {
        levelDetails.put(dealLevel, value);
    }

    /**
     * The list is loaded once and then kept, so later changes to the deal do not refresh it.
     */
    public boolean isExcludedProduct(String productId) {
		if (excludedProductIds == null) {
			excludedProductIds = CheckoutDeals.getExcludedProductIds(this);
		}

		return excludedProductIds.contains(productId);
    }

	public AmountMode getAmountMode() {
		return amountMode;
	}

	public String getDescription() {
		return description;
	}

    public Map getLevelDetails() {
        return levelDetails;
    }

	/**
	 * Returns a new list of the levels in ascending buy amount: buy amounts 300, 100 and 200 come
	 * out as 100, 200, 300. Equal amounts compare as 0, and because the sort is stable, tied
	 * levels keep the map's iteration order.
	 */
	public List getSortedLevels() {
		List levels = new ArrayList(linesByLevel.keySet());

		Collections.sort(levels, new Comparator() {
			private int compareLevels(CheckoutDealsLevel level1, CheckoutDealsLevel level2) {
				// Maps the double difference to -1, 0 or 1 rather than casting it, so a gap such
				// as 0.5 is not truncated to 0.
				double diff = level1.getBuyAmount() - level2.getBuyAmount();
				if (diff > 0) {
					return 1;
				} else if (diff == 0d) {
					return 0;
				} else {
					return -1;
				}
			}

			@Override
			public int compare(Object o1, Object o2) {
				return compareLevels((CheckoutDealsLevel) o1, (CheckoutDealsLevel) o2);
			}
		});

		return levels;
	}

	public int getSelectedLevel() {
		return selectedLevel;
	}

	public int getMaxLevels() {
		return maxLevels;
	}

	public List getLevelLines(CheckoutDealsLevel level) {
		return (List) linesByLevel.get(level);
	}

	public DealMode getMode() {
		return mode;
	}

	/**
	 * With lastRowIndex 1 or 2 the deposit is included, so a base of 100 and a deposit of 5 shows
	 * 105; any other setting shows 100.
	 */
	public String getAmountText() {
		double amount = baseAmount;
		if (AppSettings.getInstance().lastRowIndex == 1
				|| AppSettings.getInstance().lastRowIndex == 2) {
			amount = baseAmount + depositAmount;
		}

		return AppUtils.formatMoney(amount);
	}

	/**
	 * Adds each line's weight when the document prices it by weight, and its unit quantity
	 * otherwise. For example, a weighted line of 2.5 and a line of 3 units sum to 5.5, so the
	 * total mixes weights and unit counts.
	 */
	public double sumAmounts(Document document) {
		double sum = 0;

		Iterator<CheckoutDealsLevel> levelsIter = linesByLevel.keySet().iterator();
		while (levelsIter.hasNext()) {
			CheckoutDealsLevel level = levelsIter.next();
			List products = (List) linesByLevel.get(level);
			Iterator productsIter = products.iterator();

			while (productsIter.hasNext()) {
				ProductLine prod = (ProductLine) productsIter.next();
				if (prod.lineData
						.getQuantityMode(document) == DocumentLine.ePriceCalculationMethod.Weight) {
					sum += prod.lineData.getWeightsQuantity();
				} else {
					sum += prod.lineData.GetQtyInUnits();
				}
			}
		}
		return sum;
	}

	public void setAmountMode(AmountMode amountMode) {
		this.amountMode = amountMode;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDealName(String dealName) {
		this.dealName = dealName;
	}

	public String getDealId() {
		return dealId;
	}

	public void setDealId(String dealId) {
		this.dealId = dealId;
	}

	public void setSelectedLevel(int selectedLevel) {
		this.selectedLevel = selectedLevel;
	}

	public void setMaxLevels(int maxLevels) {
		this.maxLevels = maxLevels;
	}

	public void setLevelLines(Map linesByLevel) {
		this.linesByLevel = linesByLevel;
	}

	public void setMode(DealMode mode) {
		this.mode = mode;
	}
}
