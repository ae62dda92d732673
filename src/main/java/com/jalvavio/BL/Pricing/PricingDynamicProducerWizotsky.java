/*
 * Pricing hooks for one customer setup where only formula "0000012" does any work: it returns the
 * difference between subtotals D and E on the line. Every requirement passes, validation always
 * reports valid, caps are 0 and there is no group routine. Other formula codes, and any exception,
 * give 0 after the exception is logged.
 */
package com.jalvavio.BL.Pricing;

import com.jalvavio.BL.DocumentLine;

import java.util.Map;

public class PricingDynamicProducerWizotsky extends APricingDynamicProducer {

	private static final String sf_subTotalD = "D";
	private static final String sf_subTotalE = "E";

	public PricingDynamicProducerWizotsky(DynamicDataManager manager) 
	{
		super(manager);

	}



	@Override
	public String GetDynamicFieldValue(String identifier) {

		return null;
	}

	@Override
	public boolean ExecRequirement(String req, DocumentLine docLine,
			PricingCondition currentCondition) {

		// The four-argument overload returns true whatever the code or step, so passing null here
		// changes nothing.
		return ExecRequirement(req, docLine, currentCondition, null);
	}

	@Override
	public RequirementValidationResult ExecValidationRequirement(String req, DocumentLine docline, PricingCondition currentCondition) {
		RequirementValidationResult rVR = new RequirementValidationResult();
		
		rVR.IsValid = true;
		return rVR;
	}
			
	@Override
	public boolean ExecRequirement(String req, DocumentLine docLine,
			PricingCondition currentCondition,
			PricingAccesSequenceStep currentStep) {

		return true;
	}


	@Override
	public double ExecFormulaForMax(String formula, DocumentLine docLine,
			PricingCondition currentCondition) {

		return 0;
	}



	@Override
	public double ExecFormula(String f, DocumentLine docLine,
			PricingCondition c, PricingConditionData d) {

		try
		{
			// The code is matched as the full seven-character string "0000012"; "012" or "12"
			// would not match.
			if(f.equals("0000012"))
				return formula012(docLine, c);
			
		}
		catch(Exception ex)
		{
			// A failure is logged with the product and formula code, then the method falls through
			// to return 0.
			PricingManager.Log("ExecFormula Failed for " + docLine.ProductId + " - F:" + f + ex.getMessage());
		}
		return 0;
	}


	@Override
	public boolean ExecFormulaRequirementSide(String formula, DocumentLine docLine,
			PricingCondition currentCondition) {

		return true;
	}


	@Override
	public String GetGroupKey(PricingCondition condition,
			PricingAccesSequenceStep step, Map<String, String> recData) {

		return null;
	}

	@Override
	public boolean HaveGroupRoutine() {

		return false;
	}

	@Override
	public String GetGroupKeyForProduct(DocumentLine docLine,
			PricingConditionData rd) {

		return null;
	}


	/**
	 * Example: subtotal D = 50 and E = 45 give 5. When D is 0, the result is 0 whatever E holds.
	 */
	private double formula012(DocumentLine docLine,PricingCondition c) {
		
		double subD = docLine.GetPricingSubTotalValue(sf_subTotalD);
		double subE = docLine.GetPricingSubTotalValue(sf_subTotalE);
		
		if(subD != 0 )
		{
			return subD-subE;
		}
		else
			return 0;
		
	}
}
