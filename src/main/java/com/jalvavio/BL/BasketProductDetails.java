/*
 * Pairs a product id with the set of basket roles it plays. Equality and hashing use only the id,
 * so in a hash set two entries with the same id count as one, whatever their types.
 */
package com.jalvavio.BL;

import java.util.EnumSet;

public class BasketProductDetails {

	private String m_ProductId;
	private EnumSet<Basket.eBasketProductType> m_BasketTypes;

	public BasketProductDetails(String productId) {
		m_ProductId = productId;
		// Starts empty. getBasketTypes hands out this same set, so callers add types by changing
		// it directly.
		m_BasketTypes = EnumSet.noneOf(Basket.eBasketProductType.class);
	}

	/**
	 * @return the m_ProductId
	 */
	public String getProductId() {
		return m_ProductId;
	}

	public EnumSet<Basket.eBasketProductType> getBasketTypes() {
		return m_BasketTypes;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only the id feeds the hash, so a null id hashes to 31 (31 * 1 + 0).
		result = prime * result
				+ ((m_ProductId == null) ? 0 : m_ProductId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		BasketProductDetails other = (BasketProductDetails) obj;
		if (m_ProductId == null) {
			if (other.m_ProductId != null)
				return false;
		} else if (!m_ProductId.equals(other.m_ProductId))
			return false;
		return true;
	}

}
