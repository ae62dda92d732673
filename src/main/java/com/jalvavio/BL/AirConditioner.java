/*
 * Immutable, serializable pair of a product's part type and its production factor, built from a
 * row of the products file and summed by AirConditionerManager.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.math.BigDecimal;

public class AirConditioner implements Serializable{

	private AirConditionerManager.eAirConditionerPartType m_PartType;
	private BigDecimal m_Production;

	public AirConditioner(AirConditionerManager.eAirConditionerPartType partType, BigDecimal production) {
		this.m_PartType = partType;
		this.m_Production = production;
	}
	
	public AirConditionerManager.eAirConditionerPartType getPartType() {
		return m_PartType;
	}

	public BigDecimal getProduction() {
		return m_Production;
	}
}
