/*
 * Read-only record of one pricing-condition step on one document line, kept for printing. It holds
 * the step ID, the rate, the value and the subtotal, plus a delta value and delta percent against
 * a related condition. All fields are set once in the constructor and only read afterwards.
 */
package com.jalvavio.BL.Pricing;

public class PricingPrintConditionData {

	private int lineID;
	private String StepId;
	private double ConditionRate;
	private double ConditionValue;
	private double ConditionSubTotal;
	private double RelatedConditonDeltaValue;
	private double RelatedConditonDeltaPercent;


	private static final long serialVersionUID = 1L;

	/**
	 * The delta value argument comes before the delta percent; callers must keep that order.
	 */
	public PricingPrintConditionData(int lineID, String stepId, double conditionRate, double conditionValue, double conditionSubTotal, double relatedConditonDelta, double relatedConditonDTPercent) {
		this.lineID = lineID;
		StepId = stepId;
		ConditionRate = conditionRate;
		ConditionValue = conditionValue;
		ConditionSubTotal = conditionSubTotal;
		RelatedConditonDeltaValue = relatedConditonDelta;
		RelatedConditonDeltaPercent = relatedConditonDTPercent;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}


	public double getConditionRate() {
		return ConditionRate;
	}

	public double getConditionSubTotal() {
		return ConditionSubTotal;
	}

	public double getConditionValue() {
		return ConditionValue;
	}

	public int getLineID() {
		return lineID;
	}

	public double getRelatedConditonDeltaPercent() {
		return RelatedConditonDeltaPercent;
	}

	public double getRelatedConditonDeltaValue() {
		return RelatedConditonDeltaValue;
	}

	public String getStepId() {
		return StepId;
	}
}
