package com.jalvavio.BL;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A product's part type and its production value per unit, as read by AirConditionerRatio; both
 * are fixed at construction.
 */
public class CustBalanceMode implements Serializable {

	private final AirConditionerRatio.PartType partType;
	private final BigDecimal value;

	public CustBalanceMode(AirConditionerRatio.PartType partType, BigDecimal value) {
		this.partType = partType;
		this.value = value;
	}

	public AirConditionerRatio.PartType getPartType() {
		return partType;
	}

	public BigDecimal getValue() {
		return value;
	}
}
