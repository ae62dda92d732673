/*
 * Abstract base for the pricing hooks that subclasses implement: evaluating requirements,
 * validation requirements and formulas for a document line and condition, building group keys, and
 * reading dynamic field values. Every subclass receives the shared DynamicDataManager through the
 * constructor.
 */
package com.jalvavio.BL.Pricing;

import com.jalvavio.BL.DocumentLine;

import java.util.Map;

public abstract class APricingDynamicProducer {
    /**
     * Holds the result of a validation requirement: whether it passed, plus an error message for
     * the caller to show.
     */
    static public class RequirementValidationResult{
        public boolean IsValid;
        public String ErrorMessage;
    }
    /**
     * Set once by the constructor and available to subclasses.
     */
    protected DynamicDataManager m_manager;

    public abstract boolean HaveGroupRoutine();
    public APricingDynamicProducer(DynamicDataManager manager)
    {
        m_manager = manager;
    }
    public abstract String GetGroupKeyForProduct( DocumentLine dl, PricingConditionData conditionData);
    public abstract String GetGroupKey( PricingCondition condition ,PricingAccesSequenceStep pricingAccesSequenceStep, Map<String,String> keyMap );

    public abstract boolean ExecRequirement(String requirement, DocumentLine dl, PricingCondition condition);
    public abstract boolean ExecRequirement(String requirement, DocumentLine dl, PricingCondition condition,PricingAccesSequenceStep pricingAccesSequenceStep);

    public abstract RequirementValidationResult ExecValidationRequirement(String requirement, DocumentLine dl, PricingCondition condition);

    public abstract String GetDynamicFieldValue(String fieldName);

    public abstract double ExecFormula(String formula, DocumentLine dl, PricingCondition condition, PricingConditionData data);

    public abstract double ExecFormulaForMax(String formula, DocumentLine dl, PricingCondition condition);

    public abstract boolean ExecFormulaRequirementSide(String formula, DocumentLine dl, PricingCondition condition);
}
