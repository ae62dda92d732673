/*
 * Pricing hooks that impose nothing. Every requirement passes, validation always reports valid,
 * formulas and caps return 0, and no group routine or group key is given. Nothing here reads
 * m_manager or the document line.
 */
package com.jalvavio.BL.Pricing;

import com.jalvavio.BL.DocumentLine;

import java.util.Map;

public class PricingDynamicProducerNoIntegration extends APricingDynamicProducer {

	public PricingDynamicProducerNoIntegration(DynamicDataManager manager) {
		super(manager);
	}

	@Override
	public String GetDynamicFieldValue(String identifier) {
		return null;
	}

	@Override
	public boolean ExecRequirement(String req, DocumentLine docLine, PricingCondition currentCondition) {
		// Unlike the other producers, this overload returns true directly rather than delegating
		// to the four-argument version. Both return true in any case.
		return true;
	}

	@Override
	public RequirementValidationResult ExecValidationRequirement(String req, DocumentLine docLine, PricingCondition currentCondition) {
		RequirementValidationResult rVR = new RequirementValidationResult();	
		rVR.IsValid = true;
		return rVR;
	}

	@Override
	public boolean ExecRequirement(String req, DocumentLine docLine, PricingCondition currentCondition, PricingAccesSequenceStep currentStep) {
		return true;
	}

	@Override
	public double ExecFormulaForMax(String formula, DocumentLine docLine, PricingCondition currentCondition) {
		return 0;
	}

	@Override
	public double ExecFormula(String formula, DocumentLine docLine, PricingCondition currentCondition, PricingConditionData rd) {
		return 0;
	}

	@Override
	public boolean ExecFormulaRequirementSide(String formula, DocumentLine docLine, PricingCondition currentCondition) {
		return true;
	}

	@Override
	public String GetGroupKey(PricingCondition condition, PricingAccesSequenceStep step, Map<String, String> recData) {
		return null;
	}

	@Override
	public boolean HaveGroupRoutine() {
		return false;
	}

	@Override
	public String GetGroupKeyForProduct(DocumentLine docLine, PricingConditionData rd) {
		return null;
	}
	
}
