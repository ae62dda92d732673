package com.jalvavio.BL.Pricing;

import com.jalvavio.BL.DocumentLine;

import java.util.Map;

/**
 * Producer whose only real logic is requirement checks. Each check gates a pricing condition on
 * the product's MTPOS metadata value. Formulas, group keys and validation stay neutral.
 */
public class PricingDynamicProducerLoreal extends APricingDynamicProducer {
	
	private static final String sf_MTPOSField = "MTPOS";
	
	
	public PricingDynamicProducerLoreal(DynamicDataManager manager) 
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
		
		// The step argument is never read by the four-argument overload, so passing null changes
		// nothing.
		return ExecRequirement(req, docLine, currentCondition, null);
	}
	
	@Override
	public RequirementValidationResult ExecValidationRequirement(String req, DocumentLine docLine, PricingCondition currentCondition) {
		RequirementValidationResult rVR = new RequirementValidationResult();
		// Validation always passes here. Filtering happens only through ExecRequirement.
		rVR.IsValid = true;
		return rVR;
	}

	/*
	 * (non-Javadoc)
	 * @see com.jalvavio.BL.Pricing.APricingDynamicProducer#ExecRequirement(java.lang.String, com.jalvavio.BL.DocumentLine, com.jalvavio.BL.Pricing.PricingCondition, com.jalvavio.BL.Pricing.PricingAccesSequenceStep)
	 */
	@Override
	public boolean ExecRequirement(String req, DocumentLine docLine,
			PricingCondition currentCondition,
			PricingAccesSequenceStep currentStep) {
		
		//REQ : 669 - return false if Order Type Pricing Position of product is not Normal position (NORM)
		if(req.equals("669")){
			// req must not be null. Codes match as exact strings, so "2" does not match "002".
			return isNormPositionForZpr0(docLine, currentCondition);
		}
		//REQ : 665 - return false if Order Type Pricing Position of product is not ZPLV Position 
		else if(req.equals("665")){
			return isZplvPositionForZplr(docLine, currentCondition);
		}
		//REQ : 611 - return false if Order Type Pricing Position of product is not Normal position (NORM)
		else if(req.equals("611")){
			return isNormPositionForDiscount(docLine, currentCondition);
		}
		//REQ : 617 - return false if Order Type Pricing Position of product is not Normal position (NORM)
		else if(req.equals("617")){
			return isNormPositionForPriceClass(docLine, currentCondition);
		}
		//REQ : 002 - return false if Order Type Pricing Position of product is not Normal position (NORM)
		else if(req.equals("002")){
			return isNormPositionForPrice(docLine, currentCondition);
		}
		//REQ : 615 - return false if Order Type Pricing Position of product is not Normal position (NORM)
		else if(req.equals("615")){
			return isNormPositionForZpCode(docLine, currentCondition);
		}
		//REQ : 696 - return false if Order Type Pricing Position of product is not Normal position (NORM)
		else if(req.equals("696")){
			return isNormPositionForZpPrefix(docLine, currentCondition);
		}
		// Any requirement code not listed above rejects the condition.
		return false;
	}
	
	/**
	 * REQ: 002 - Product Order Type Pricing Position must be NORM
	 *          - Relevant to price class ZP** conditions and to condition ZPVR.
	 */
	private boolean isNormPositionForPrice(DocumentLine docLine,PricingCondition currentCondition){
		// Each check returns true for conditions outside its scope, so a requirement restricts
		// only the codes it names. The product must have a metadata row with an MTPOS entry. A
		// missing row or field throws, and nothing in this class catches it.
		if(currentCondition.getConditionCode().startsWith("ZP") && currentCondition.getConditionClass()==PricingCondition.eConditionClass.Price){
			if(!m_manager.GetProductsMetadata().get(docLine.ProductId).get(sf_MTPOSField).equals("NORM"))
				return false;
		}else if(currentCondition.getConditionCode().equals("ZPVR")){
			// Both branches apply the same NORM rule. This one is reached only when the first test
			// fails, for example ZPVR with a class other than Price.
			if(!m_manager.GetProductsMetadata().get(docLine.ProductId).get(sf_MTPOSField).equals("NORM"))
				return false;
		}
			
		return true;
	}
	
	/**
	 * REQ: 611 - Product Order Type Pricing Position must be NORM
	 *          - Relevant to discount class ZS** conditions only.
	 */
	private boolean isNormPositionForDiscount(DocumentLine docLine,PricingCondition currentCondition){
		// The class test matters here: a ZS condition of class Price is not checked and passes.
		if(currentCondition.getConditionCode().startsWith("ZS") && currentCondition.getConditionClass()==PricingCondition.eConditionClass.Discount){
			if(!m_manager.GetProductsMetadata().get(docLine.ProductId).get(sf_MTPOSField).equals("NORM"))
				return false;
		}
		return true;
	}

	/**
	 * REQ: 615 - Product Order Type Pricing Position must be NORM
	 *          - Relevant to all ZP** conditions, whatever their class.
	 */
	private boolean isNormPositionForZpCode(DocumentLine docLine,PricingCondition currentCondition){
		// Requirements 615 and 696 use identical logic.
		if(currentCondition.getConditionCode().startsWith("ZP")){
			if(!m_manager.GetProductsMetadata().get(docLine.ProductId).get(sf_MTPOSField).equals("NORM"))
				return false;
		}
		return true;
	}

	/**
	 * REQ: 617 - Product Order Type Pricing Position must be NORM
	 *          - Relevant to price class ZP** conditions only.
	 */
	private boolean isNormPositionForPriceClass(DocumentLine docLine,PricingCondition currentCondition){
		if(currentCondition.getConditionCode().startsWith("ZP")  && currentCondition.getConditionClass()==PricingCondition.eConditionClass.Price){
			if(!m_manager.GetProductsMetadata().get(docLine.ProductId).get(sf_MTPOSField).equals("NORM"))
				return false;
		}
		return true;
	}
	
	/**
	 * REQ: 665 - Product Order Type Pricing Position must be ZPLV
	 *          - Relevant to condition ZPLR
	 */
	private boolean isZplvPositionForZplr(DocumentLine docLine,PricingCondition currentCondition){
		// ZPLR also starts with "ZP". Under 615 or 696 it needs NORM, while under 665 it needs
		// ZPLV.
		if(currentCondition.getConditionCode().equals("ZPLR")){
			if(!m_manager.GetProductsMetadata().get(docLine.ProductId).get(sf_MTPOSField).equals("ZPLV"))
				return false;
		}
		return true;
	}
	
	/**
	 * REQ: 669 - Product Order Type Pricing Position must be NORM
	 *          - Relevant to condition ZPR0
	 */
	private boolean isNormPositionForZpr0(DocumentLine docLine,PricingCondition currentCondition){
		// Exact match only, so other ZP codes pass this requirement.
		if(currentCondition.getConditionCode().equals("ZPR0")){
			if(!m_manager.GetProductsMetadata().get(docLine.ProductId).get(sf_MTPOSField).equals("NORM"))
				return false;
		}
		return true;
	}
	
	/**
	 * REQ: 696 - Product Order Type Pricing Position must be NORM
	 *          - Relevant to all ZP** conditions.
	 */
	private boolean isNormPositionForZpPrefix(DocumentLine docLine,PricingCondition currentCondition){
		if(currentCondition.getConditionCode().startsWith("ZP")){
			if(!m_manager.GetProductsMetadata().get(docLine.ProductId).get(sf_MTPOSField).equals("NORM"))
				return false;
		}
		return true;
	}
	
	@Override
	public double ExecFormula(String formula, DocumentLine docLine,
			PricingCondition currentCondition, PricingConditionData rd) {
				
		return 0;
	}

	@Override
	public boolean ExecFormulaRequirementSide(String formula, DocumentLine docLine,
			PricingCondition currentCondition) {
		
		return true;
	}

	@Override
	public double ExecFormulaForMax(String formula, DocumentLine docLine,
			PricingCondition currentCondition) {
		
		return 0;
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
	public String GetGroupKeyForProduct(DocumentLine docLine, PricingConditionData rd) {
		
		return null;
	}
	
}
