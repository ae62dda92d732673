/*
 * Holds one assortment procedure's code, its listing type parsed from a type string, and the
 * conditions attached to it after construction.
 */
package com.jalvavio.BL.Pricing;

import java.util.ArrayList;

public class AssortmentProcedure {
    private String m_ProcedureCode;
    private SharedEnums.eProcedureListingType m_ProcedureListingType;
    private ArrayList<PricingCondition> m_ProcConditions;

    public AssortmentProcedure(String procedureCode , String procedureType){
        m_ProcedureCode = procedureCode;

        // The type string is converted once, here.
        m_ProcedureListingType = SharedEnums.eProcedureListingType.GetProcedureListingType(procedureType);
    }

    /**
     * Null until SetProcConditions has been called.
     */
    public ArrayList<PricingCondition> GetProcConditions() {
        return m_ProcConditions;
    }

    public void SetProcConditions(ArrayList<PricingCondition> procConditions) {
        this.m_ProcConditions = procConditions;
    }

    public String getProcedureCode() {
        return m_ProcedureCode;
    }

    public SharedEnums.eProcedureListingType getProcedureListingType() {
        return m_ProcedureListingType;
    }
}
