/*
 * Pricing hooks for one customer setup. ExecRequirement and ExecFormulaRequirementSide decide
 * whether a condition applies, using product or customer metadata from m_manager, the document
 * type, line subtotals and the line's dynamic values. ExecFormula computes condition values, and
 * several formulas also store their result in a dynamic slot (T, U, V, Y) or add to one (Q). Later
 * requirement-side checks read those slots, so the order in which conditions are evaluated changes
 * the outcome. Grouping is enabled: GetGroupKey and GetGroupKeyForProduct both give ZV01 step
 * YV01-49 a product-group code instead of the default key.
 */
package com.jalvavio.BL.Pricing;

import com.jalvavio.BL.DocumentLine;

import java.util.Map;

public class PricingDynamicProducerTempo extends APricingDynamicProducer {

	private static final String sf_MTPOSField = "MTPOS";
	private static final String sf_KTGRMField = "KTGRM";
	private static final String sf_KNRZEField = "KNRZE";
	
	/**
	 * Keys passed to GetPricingSubTotalValue on the document line.
	 */
	private static final String sf_subTotal1 = "1";
	private static final String sf_subTotalH = "H";
	private static final String sf_subTotalI = "I";
	private static final String sf_subTotalE = "E";
	
	/**
	 * Keys for the line's dynamic values, read with GetPricingDynamicValue and written with
	 * SetPricingDynamicValue. In this class R and W are only read.
	 */
	private static final String sf_dynR = "R";
	private static final String sf_dynT = "T";
	private static final String sf_dynU = "U";
	private static final String sf_dynV = "V";
	private static final String sf_dynW = "W";
	private static final String sf_dynQ = "Q";
	private static final String sf_dynY = "Y";
	
	private static final String sf_Ret_ProdField = "Ret_Prod";
	
	private static final String sf_ReturnDocType = "1008";

	public PricingDynamicProducerTempo(DynamicDataManager manager) 
	{
		super(manager);

	}

	@Override
	public String GetDynamicFieldValue(String identifier) {

		return null;
	}

	@Override
	public boolean ExecRequirement(String req, DocumentLine docLine,PricingCondition currentCondition) {

		return ExecRequirement(req, docLine, currentCondition, null);
	}

	@Override
	public RequirementValidationResult ExecValidationRequirement(String req, DocumentLine docLine, PricingCondition currentCondition) {
		RequirementValidationResult rVR = new RequirementValidationResult();	
		rVR.IsValid = true;
		return rVR;
	}

	
	@Override
	public boolean ExecRequirement(String req, DocumentLine docLine,PricingCondition currentCondition, PricingAccesSequenceStep currentStep) {
		// Requirement 901 applies only when the position type (MTPOS) is YGEM/VERP/ZCOM.
		try
		{
			if(req.equals("901")){
				return isSpecialPositionType(docLine, currentCondition);
			}else if(req.equals("808")){
				return isNotYcOrYqGroup(docLine, currentCondition);
			}else if(req.equals("900")){
				return isCustomerKnrzeOne(docLine, currentCondition);
			}else if(req.equals("802")){
				return isAllowedWithoutZf(docLine, currentCondition);
			}else if(req.equals("809")){
				return isNonRegularVisit(docLine, currentCondition);
			}else if(req.equals("810")){
				return isRegularVisit(docLine, currentCondition);
			}else if(req.equals("912")){
				return isPrsfdAMvgr259(docLine, currentCondition);
			}
		}catch(Exception ex){
			PricingManager.Log("ExecRequirement Failed for " + docLine.ProductId + " - Req:" + req + ex.getMessage());
			return true;
		}
		return true;
	}



	@Override
	public double ExecFormulaForMax(String formula, DocumentLine docLine,PricingCondition currentCondition) {
		return 0;
	}



	@Override
	public double ExecFormula(String f, DocumentLine docLine,PricingCondition c , PricingConditionData condData) {

		// An unknown formula code returns 0. An exception is logged and also yields 0.
		try
		{
			if(f.equals("908"))
				return formula908(docLine, c);
			if(f.equals("713"))
				return formula713(docLine, c);
			
			if(f.equals("741"))
				return formula741(docLine, c, condData);
			if(f.equals("738"))
				return formula738(docLine, c, condData);
			if(f.equals("730"))
				return formula730(docLine, c, condData);
			if(f.equals("736"))
				return formula736(docLine, c, condData);
			if(f.equals("720"))
				return formula720(docLine, c);
			
			if(f.equals("004"))
				return formula004(docLine, c, condData);
			
			if(f.equals("733"))
				return formula733(docLine, c, condData);
		
		}
		catch(Exception ex)
		{
			PricingManager.Log("ExecFormula Failed for " + docLine.ProductId + " - F:" + f + ex.getMessage());
		}
		return 0;
	}

	


	@Override
	public boolean ExecFormulaRequirementSide(String f,DocumentLine docLine, PricingCondition c) {

		// Unknown codes pass. An exception is logged and also passes, because control falls
		// through to return true.
		try
		{
			if(f.equals("713"))
				return isSubtotalIEmpty(docLine, c);
			
			if(f.equals("908"))
				return isReturnDocType(docLine, c);
			
			if(f.equals("738"))
				return isSubtotalsEmptyWithoutManualRate(docLine, c);
			
			if(f.equals("736"))
				return isAllSubtotalsEmptyWithoutManualRate(docLine, c);
			
			if(f.equals("730"))
				return isIQUAndWEmpty(docLine, c);
			
			
			if(f.equals("720"))
				return isSubtotalIAndQEmpty(docLine, c);
			
			if(f.equals("729"))
				return isVEmpty(docLine, c);
			
			if(f.equals("732"))
				return isSubtotalWEmpty(docLine, c);
			
			if(f.equals("733"))
				return isSubtotalWEmptyChecked(docLine, c);
		}
		catch(Exception ex)
		{
			PricingManager.Log("ExecFormulaRequirementSide Failed for " + docLine.ProductId + " - F:" + f + ex.getMessage());
		}
		return true;
	}

	@Override
	public String GetGroupKey(PricingCondition condition,PricingAccesSequenceStep step, Map<String, String> recData) {
		
		// The key must line up with GetGroupKeyForProduct. The record's YMPG_GR_CODE here matches
		// the product's ProductPriceMaster_YMPG_GR_CODE there.
		if(condition.getConditionCode().equals("ZV01") && step.getAccessStepID().equals("YV01-49"))
		{
			return recData.get("YMPG_GR_CODE");
		}
		return recData.get("DataIndex");
	}

	@Override
	public boolean HaveGroupRoutine() {

		return true;
	}
	@Override
	public String GetGroupKeyForProduct(DocumentLine docLine, PricingConditionData rd) {

		// "ZV01-YV01-49" is the condition code and access step that GetGroupKey treats specially.
		// Any other record is grouped by its condition record number.
		if(rd.GetRecordStepId().equals("ZV01-YV01-49"))
		{
			return m_manager.GetProductsMetadata().get(docLine.ProductId).get("ProductPriceMaster_YMPG_GR_CODE");
		}
		else
			return rd.getRecord().getConditionRecordNumber();
	}

	private double formula720(DocumentLine docLine,PricingCondition c) {

		return 0;
	}


	private double formula908(DocumentLine docLine,PricingCondition c) {

		if(m_manager.GetDocument().docType.idOut.equals(sf_ReturnDocType) && docLine.GetPricingSubTotalValue(sf_subTotalI) != 0)
			return (docLine.GetPricingSubTotalValue(sf_subTotal1)-docLine.GetPricingSubTotalValue(sf_subTotalI))*-1;
		else 
			return 0;
	}
	
	private double formula004(DocumentLine docLine,PricingCondition c, PricingConditionData condData) {

		Map<String, String> prodMetadata = m_manager.GetProductsMetadata().get(docLine.ProductId);
		
		// A product whose Ret_Prod is "1" gets its calculated base value negated. Any other value
		// gives 0.
		if(prodMetadata.get(sf_Ret_ProdField).equals("1"))
			return condData.getBaseValueCalculated()*-1;
		else 
			return 0;
	}
	
	private double formula733(DocumentLine docLine,PricingCondition c, PricingConditionData condData) {

		// The condition value is stored in V, which formula 729 and formula 736 check later on the
		// requirement side.
		docLine.SetPricingDynamicValue(sf_dynV, condData.getConditionValueCalculated());
		return condData.getConditionValueCalculated();
	}

	private double formula736(DocumentLine docLine,PricingCondition c, PricingConditionData condData) {

		// The value is stored in Y. No requirement-side check here reads Y.
		docLine.SetPricingDynamicValue(sf_dynY, condData.getConditionValueCalculated());		
		return condData.getConditionValueCalculated();
	}
	
	private double formula738(DocumentLine docLine,PricingCondition c, PricingConditionData condData) {

		// The value is stored in U, which the formula 730 requirement-side check reads.
		docLine.SetPricingDynamicValue(sf_dynU, condData.getConditionValueCalculated());
		
		return condData.getConditionValueCalculated();
	}

	private double formula741(DocumentLine docLine,PricingCondition c, PricingConditionData condData) {

		// Accumulates the absolute condition value into Q
		docLine.SetPricingDynamicValue(sf_dynQ,docLine.GetPricingDynamicValue(sf_dynQ)+ Math.abs(condData.getConditionValueCalculated()) );
		
		return condData.getConditionValueCalculated();
	}

	private double formula730(DocumentLine docLine,PricingCondition c, PricingConditionData condData) {

		// The value is stored in T, which the formula 736 requirement-side check reads.
		docLine.SetPricingDynamicValue(sf_dynT, condData.getConditionValueCalculated());		
		return condData.getConditionValueCalculated();
	}

	
	private double formula713(DocumentLine docLine,PricingCondition c) {
		
		if(docLine.GetPricingSubTotalValue(sf_subTotalI) == 0 && docLine.GetPricingSubTotalValue(sf_subTotalE) != 0)
		{
			return docLine.GetPricingSubTotalValue(sf_subTotalE)-docLine.GetPricingSubTotalValue(sf_subTotal1);
		}
		else
			return 0;
		
	}


	private boolean isCustomerKnrzeOne(DocumentLine docLine,PricingCondition c){
		// This check reads customer metadata, not product metadata, so every line of the document
		// gets the same answer.
		if(m_manager.GetCustomerMetadata().get(sf_KNRZEField).equals("1"))
		{
			return true;
		}
		return false;
	}


	private boolean isAllowedWithoutZf(DocumentLine docLine,PricingCondition c){
		
		Map<String, String> prodMetadata = m_manager.GetProductsMetadata().get(docLine.ProductId);
		// This is the exact opposite of isSpecialPositionType: YGEM, VERP and ZCOM positions fail
		// here. ZV01 is additionally blocked when ZF03 or ZF02 data is on the line.
		if(prodMetadata.get(sf_MTPOSField).equals("YGEM")||prodMetadata.get(sf_MTPOSField).equals("VERP")||prodMetadata.get(sf_MTPOSField).equals("ZCOM"))
			return false;
		if(c.getConditionCode().equals("ZV01")){
			if(docLine.IsExistPricingConditionData("ZF03"))
				return false;
			if(docLine.IsExistPricingConditionData("ZF02"))
				return false;
		}
		
		return true;
	}

	private boolean isSpecialPositionType(DocumentLine docLine,PricingCondition c){
		Map<String, String> prodMetadata = m_manager.GetProductsMetadata().get(docLine.ProductId);
		if(prodMetadata.get(sf_MTPOSField).equals("YGEM")||prodMetadata.get(sf_MTPOSField).equals("VERP")||prodMetadata.get(sf_MTPOSField).equals("ZCOM"))
			return true;
		return false;
	}
	
	private boolean isPrsfdAMvgr259(DocumentLine docLine,PricingCondition c){
		
		Map<String, String> prodMetadata = m_manager.GetProductsMetadata().get(docLine.ProductId);
		return prodMetadata.get("PRSFD").equals("A") && prodMetadata.get("MVGR5").equals("259");
	}

	private boolean isNotYcOrYqGroup(DocumentLine docLine,PricingCondition c){
		
		Map<String, String> prodMetadata = m_manager.GetProductsMetadata().get(docLine.ProductId);
		return !(prodMetadata.get(sf_KTGRMField).equals("YC")||prodMetadata.get(sf_KTGRMField).equals("YQ"));
	}
	
	private boolean isSubtotalIEmpty(DocumentLine docLine,PricingCondition c){
		
		return docLine.GetPricingSubTotalValue(sf_subTotalI) == 0;
	}
	
	private boolean isReturnDocType(DocumentLine docLine,PricingCondition c){
		
		if(m_manager.GetDocument().docType.idOut.equals(sf_ReturnDocType))
			return true;
		return false;
	}
	
	private boolean isSubtotalsEmptyWithoutManualRate(DocumentLine docLine,PricingCondition c){

		if (docLine.GetPricingSubTotalValue(sf_subTotalI) != 0 || docLine.GetPricingDynamicValue(sf_dynQ) != 0 || docLine.GetPricingDynamicValue(sf_dynW) != 0) {
			return false;
		}
		// Only ZF03 and ZV01 also check ZV99. A missing ZV99 entry, or one with a manual rate of
		// 0, does not block.
		if (c.getConditionCode().equals("ZF03") || c.getConditionCode().equals("ZV01")) {
			PricingConditionData conditionDataZV99 = docLine.getConditionData("ZV99");
			if(conditionDataZV99 != null && conditionDataZV99.GetManualRateValue() != 0) {
				return false;
			}
		}

		return true;
	}
	
	private boolean isAllSubtotalsEmptyWithoutManualRate(DocumentLine docLine,PricingCondition c){
		
		// This is stricter than isSubtotalsEmptyWithoutManualRate: it also requires H, V, R and T
		// to be 0.
		if(!(docLine.GetPricingSubTotalValue(sf_subTotalI) == 0 &&
			docLine.GetPricingSubTotalValue(sf_subTotalH) == 0 &&	
			docLine.GetPricingDynamicValue(sf_dynQ) == 0 && 
			docLine.GetPricingDynamicValue(sf_dynV) == 0 &&
			docLine.GetPricingDynamicValue(sf_dynR) == 0 &&
			docLine.GetPricingDynamicValue(sf_dynT) == 0 &&
			docLine.GetPricingDynamicValue(sf_dynW) == 0
				))
		{
			return false;
		}
		if (c.getConditionCode().equals("ZF03") || c.getConditionCode().equals("ZV01")) {
			PricingConditionData conditionDataZV99 = docLine.getConditionData("ZV99");
			if(conditionDataZV99 != null && conditionDataZV99.GetManualRateValue() != 0) {
				return false;
			}
		}

		return true;
	}


	private boolean isNonRegularVisit(DocumentLine docLine,PricingCondition c){
		// Requirements 809 and 810 are complements: exactly one of them passes for any weight
		// mode.
		return docLine.getWeightMode() != DocumentLine.eProductQtyType.Regular; 
	}
	
	private boolean isRegularVisit(DocumentLine docLine,PricingCondition c){
		return docLine.getWeightMode() == DocumentLine.eProductQtyType.Regular; 
	}

	private boolean isSubtotalIAndQEmpty(DocumentLine docLine,PricingCondition c){		
		return docLine.GetPricingSubTotalValue(sf_subTotalI) == 0 && docLine.GetPricingDynamicValue(sf_dynQ) == 0;
	}
	
	private boolean isSubtotalWEmpty(DocumentLine docLine,PricingCondition c){		
		return docLine.GetPricingDynamicValue(sf_dynW) == 0;
	}
	
	/**
	 * Formulas 732 and 733 both use this same W check.
	 */
	private boolean isSubtotalWEmptyChecked(DocumentLine docLine,PricingCondition c){		
		return docLine.GetPricingDynamicValue(sf_dynW) == 0;
	}
	
	
	private boolean isVEmpty(DocumentLine docLine,PricingCondition c){		
		return docLine.GetPricingDynamicValue(sf_dynV) == 0;
	}
	
	private boolean isIQUAndWEmpty(DocumentLine docLine,PricingCondition c){
		
		return docLine.GetPricingSubTotalValue(sf_subTotalI) == 0 && docLine.GetPricingDynamicValue(sf_dynQ) == 0 && docLine.GetPricingDynamicValue(sf_dynU) == 0 && docLine.GetPricingDynamicValue(sf_dynW) == 0;
	}
	

}
