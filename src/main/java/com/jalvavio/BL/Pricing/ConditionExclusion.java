/*
 * Describes one condition exclusion record: two exclusion groups, a procedure code, a step number
 * and a one-letter exclusion type. The letter is mapped to an enum value when asked for.
 */
package com.jalvavio.BL.Pricing;

import app.callbacks.SourceNameAnnotation;

import java.io.Serializable;

public class ConditionExclusion implements Serializable {
    public static enum eConditionExclusionType {
        BestCondition, BestAcessSequence, BestTotalConditions, Exclusive, WorstAcessSequence, WorstTotalConditions
        , UNDEFINED;

        /**
         * Maps the letters "A" through "F" in order of declaration, and any other code gives
         * UNDEFINED. A null code throws NullPointerException because equals is called on it.
         */
        public static eConditionExclusionType GetConditionExclusionType(String code) {
            if (code.equals("A"))
                return BestCondition;

            if (code.equals("B"))
                return BestAcessSequence;

            if (code.equals("C"))
                return BestTotalConditions;

            if (code.equals("D"))
                return Exclusive;

            if (code.equals("E"))
                return WorstAcessSequence;

            if (code.equals("F"))
                return WorstTotalConditions;

            return UNDEFINED;
        }
    }

    /**
     * A fixed serialization version, so stored instances stay readable as long as the fields do
     * not change incompatibly.
     */
    private static final long serialVersionUID = 1L;
    @SourceNameAnnotation(SourceName = "ConditionExclusionGroup1")
    private String ConditionExclusionGroup1;
    @SourceNameAnnotation(SourceName = "ConditionExclusionGroup2")
    private String ConditionExclusionGroup2;
    @SourceNameAnnotation(SourceName = "ExclusionType")
    private String ExclusionType;
    @SourceNameAnnotation(SourceName = "ProcedureCode")
    private String ProcedureCode;
    @SourceNameAnnotation(SourceName = "StepNumber")
    private String StepNumber;

    public eConditionExclusionType GetConditionExclusionType() {
        return eConditionExclusionType.GetConditionExclusionType(ExclusionType);
    }

    /**
     * True only for the types "B" and "E".
     */
    public boolean IsAcessSequenceExclusion() {
        eConditionExclusionType excluType = GetConditionExclusionType();

        return excluType == eConditionExclusionType.BestAcessSequence
                || excluType == eConditionExclusionType.WorstAcessSequence;
    }

    public String getConditionExclusionGroup1() {
        return ConditionExclusionGroup1;
    }

    public String getConditionExclusionGroup2() {
        return ConditionExclusionGroup2;
    }

    public String getExclusionType() {
        return ExclusionType;
    }

    public String getProcedureCode() {
        return ProcedureCode;
    }

    public String getStepNumber() {
        return StepNumber;
    }
}
