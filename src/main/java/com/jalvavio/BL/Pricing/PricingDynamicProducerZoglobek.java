/*
 * Supplies customer-specific requirement checks to the dynamic pricing engine, while the formula,
 * group-key and dynamic-field hooks return fixed values (null, 0, true or false). ExecRequirement
 * dispatches on the requirement code string to private checks. These checks look at the line's
 * quantity mode and at which other conditions already hold data on the same document line.
 * ExecValidationRequirement routes codes 990, 901 and 902 to one conflict check between ZDPL and
 * YPL1/YPL2, which returns a localized error message. Any other code is reported valid. In both
 * paths, any code that is not listed passes.
 */
package com.jalvavio.BL.Pricing;

import com.jalvavio.BL.DocumentLine;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.Map;

/**
 * Dynamic producer for requirement and formula routines
 */
public class PricingDynamicProducerZoglobek extends APricingDynamicProducer {

	private static final String sf_prataField = "PRATA";
	private static final String sf_weightField = "PRAT1";
	private static final String sf_MVGR1Field = "MVGR1";

	public PricingDynamicProducerZoglobek(DynamicDataManager dataManager) {
		super(dataManager);
	}

	@Override
	public String GetDynamicFieldValue(String SrcFieldID) {
		return null;
	}

	@Override
	public double ExecFormulaForMax(String MaxFormulaID, DocumentLine documentLine,
			PricingCondition pricingCondition) {
		return 0;
	}

	@Override
	public double ExecFormula(String FormulaID, DocumentLine documentLine,
			PricingCondition pricingCondition, PricingConditionData pricingData) {
		return 0;
	}

	@Override
	public boolean ExecFormulaRequirementSide(String FormulaID, DocumentLine documentLine, PricingCondition pricingCondition) {
		return true;
	}

	@Override
	public String GetGroupKeyForProduct(DocumentLine documentLine, PricingConditionData pricingData) {
		return null;
	}

	@Override
	public String GetGroupKey(PricingCondition groupingCondition, PricingAccesSequenceStep accessSequenceStep, Map<String, String> memoryMap) {
		return null;
	}

	@Override
	public boolean HaveGroupRoutine() {
		return false;
	}

	@Override
	public RequirementValidationResult ExecValidationRequirement(String requirementCode, DocumentLine documentLine, PricingCondition pricingCondition) {
        // requirementCode must be non-null because equals is called on it. Codes 901 and 902 use
        // the ZDPL/YPL conflict check here, while ExecRequirement sends them to the quantity-mode
        // checks instead.
        if(requirementCode.equals("990") || requirementCode.equals("901") || requirementCode.equals("902")) {
            return checkRequirement990Validation(documentLine, pricingCondition);
        }
		// Any other code yields a valid result with no error message.
		RequirementValidationResult res = new RequirementValidationResult();
		res.IsValid = true;
		return res;
	}

	@Override
	public boolean ExecRequirement(String requirementCode, DocumentLine documentLine, PricingCondition pricingCondition) {
		// Passes a null access step; the four-argument overload never reads the step.
		return ExecRequirement(requirementCode, documentLine, pricingCondition, null);
	}

	@Override
	public boolean ExecRequirement(String requirementCode, DocumentLine documentLine, PricingCondition pricingCondition, PricingAccesSequenceStep currentAcceesStep) {
        
        // Codes 901 and 925 share the regular-line check, and 902 and 926 share the non-regular
        // one; a code not matched below passes.
        if(requirementCode.equals("901")) {
			return checkRegularZsk7(documentLine, pricingCondition);
        }
        else if(requirementCode.equals("902")) {
			return checkNonRegularZsk8(documentLine, pricingCondition);
        }
        else if(requirementCode.equals("917")) {
			return checkNoZpp1OrZpp2(documentLine, pricingCondition);
        }
        else if(requirementCode.equals("925")) {
			return checkRegularZsk7(documentLine, pricingCondition);
        }
        else if(requirementCode.equals("926")) {
			return checkNonRegularZsk8(documentLine, pricingCondition);
        }
        else if(requirementCode.equals("990")) {
			return checkRequirement990(documentLine, pricingCondition);
        }
        else if(requirementCode.equals("940")) {
			return checkRequirement940(documentLine, pricingCondition);
        }
		return true;
	}
	
    private boolean checkRegularZsk7(DocumentLine documentLine,
            PricingCondition pricingCondition) {

        // Only lines in Regular quantity mode can pass.
        if (documentLine.getWeightMode() != DocumentLine.eProductQtyType.Regular)
            return false;

        // For a regular line, the check fails only when the condition is ZSK7 and the line already
        // carries ZC78 data. For example, ZSK7 with ZC78 present gives false, ZSK7 without it
        // gives true, and any other condition gives true.
        return !pricingCondition.getConditionCode().equals("ZSK7")
                || !documentLine.IsExistPricingConditionData("ZC78");

    }

    private boolean checkNonRegularZsk8(DocumentLine documentLine,
            PricingCondition pricingCondition) {

        // Mirror of the regular check: only non-Regular lines can pass.
        if (documentLine.getWeightMode() == DocumentLine.eProductQtyType.Regular)
            return false;

        // ZSK8 is blocked when the line already has ZC78 data; every other condition passes.
        return !pricingCondition.getConditionCode().equals("ZSK8")
                || !documentLine.IsExistPricingConditionData("ZC78");
    }
    private boolean checkNoZpp1OrZpp2 (DocumentLine documentLine, PricingCondition pricingCondition){

        // Passes only when the line has data for neither ZPP1 nor ZPP2; the condition argument is
        // not consulted.
        return !documentLine.IsExistPricingConditionData("ZPP1") && !documentLine.IsExistPricingConditionData("ZPP2");
        
    }
    private RequirementValidationResult checkRequirement990Validation (DocumentLine documentLine, PricingCondition pricingCondition){
            RequirementValidationResult res = new RequirementValidationResult();
            // Starts valid; each clause below can only switch the result to invalid.
            res.IsValid = true;
            // ZDPL is rejected when YPL1 or YPL2 data already exists on the line.
            if(pricingCondition.getConditionCode().equals("ZDPL") &&
                    (documentLine.IsExistPricingConditionData("YPL1") || documentLine.IsExistPricingConditionData("YPL2"))){
                res.IsValid = false;
                res.ErrorMessage = ASKIApp.getContext().getString(R.string.IDS_ERROR_RECALCULATING_OF_PRICES);
            }
            // The converse case: YPL1 or YPL2 is rejected when ZDPL already exists. Both clauses
            // set the same string resource through the application context.
            if((pricingCondition.getConditionCode().equals("YPL1") || pricingCondition.getConditionCode().equals("YPL2")) &&
             documentLine.IsExistPricingConditionData("ZDPL") ) {
                res.IsValid = false;
                res.ErrorMessage = ASKIApp.getContext().getString(R.string.IDS_ERROR_RECALCULATING_OF_PRICES);
            }
            return res;
    }
    private boolean checkRequirement940(DocumentLine documentLine, PricingCondition pricingCondition) {

        // Requirement 940 fails for every line and condition.
        return false;
    }

    private boolean checkRequirement990(DocumentLine documentLine, PricingCondition pricingCondition) {
        // In the boolean path requirement 990 always passes; its conflict check runs only through
        // ExecValidationRequirement.
        return true;
    }

}
