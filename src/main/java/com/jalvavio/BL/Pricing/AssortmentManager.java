/*
 * Computes the set of material numbers the current document type may use. ProduceAssortmentList
 * first reads the determination row for the document type, fills the product metadata and builds
 * an inclusion procedure and an exclusion procedure with their ordered conditions. Then it runs
 * each condition's access-sequence step queries, combines the results according to the inclusion
 * listing type, and removes the materials returned by the exclusion steps. Only materials present
 * in the product metadata can end up in the inclusion set.
 */
package com.jalvavio.BL.Pricing;

import app.database.PricingDatabase;

import com.jalvavio.BL.Document;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class AssortmentManager {
    /**
     * DataType filter used by both the determination query and the conditions query.
     */
    private static final String s_f_DataTypeCode = "PREFERENCE" ;
    /**
     * A step query whose text contains this marker and which returns rows adds every known product
     * instead of reading MaterialNumber.
     */
    public static final String s_f_AllProducts = "ALLPRODUCTS";
    private Document document;
    private PricingDatabase dbManager;
    private DynamicDataManager m_dataManager;
    private AssortmentProcedure m_inclusionProcedure;
    private AssortmentProcedure m_exclusionProcedure;
    public static void Log(String msg){
        DynamicDataManager.Log("Assortment: " + msg);
    }
    /**
     * Takes the document and the pricing database from the manager at construction.
     */
    public AssortmentManager(DynamicDataManager manager) {
        this.document = manager.GetDocument();
        this.dbManager = manager.GetPricingDBManager();
        m_dataManager = manager;
    }

    /**
     * Uses only the first row. With no row, the metadata is filled with an empty material filter
     * and the procedures are not built, so inclusion falls back to every product and exclusion is
     * skipped on a first call. The exclusion procedure is always given type "NO", because
     * ExcludeProducts never reads its listing type.
     */
    private void GetProcAndConditions() {
        String sql = String.format("select ProcedureCode , ExclusionProcedureCode , AssortmentProcedureType , AssortmentWhereForMaterials " +
                "from %1$s where  DocTypeID = '%2$s' and DataType = '%3$s'","outProcDetermination" , document.docType.idOut,s_f_DataTypeCode) ;

        ArrayList<Map<String,String>>  Rows =  dbManager.queryList(sql);
        String AssortmentProcedure , AssortmentProcedureType , ExclusionProcedure,AssortmentWhereMaterials;
        if(Rows.size() == 0) {
            Log("No Procedure For Assortment for doc " + document.docType.idOut);
            m_dataManager.FillProductsMetadata("");
            return;
        }
        AssortmentProcedure = Rows.get(0).get("ProcedureCode");
        AssortmentProcedureType = Rows.get(0).get("AssortmentProcedureType");
        ExclusionProcedure = Rows.get(0).get("ExclusionProcedureCode");
        AssortmentWhereMaterials = Rows.get(0).get("AssortmentWhereForMaterials");
        m_dataManager.FillProductsMetadata(AssortmentWhereMaterials);
        m_inclusionProcedure = new AssortmentProcedure(AssortmentProcedure,AssortmentProcedureType);
        FillProcedureConditions(m_inclusionProcedure);
        m_exclusionProcedure = new AssortmentProcedure(ExclusionProcedure,"NO");
        FillProcedureConditions(m_exclusionProcedure);
    }
    /**
     * Any exception while loading gives an empty condition list, which for inclusion means every
     * product is allowed. Each condition's access sequence is looked up by its code through the
     * data manager.
     */
    private void FillProcedureConditions(AssortmentProcedure procedure){
        ArrayList<PricingCondition> conditions;
        try{
            String formatQuery = "select * from %1$s where ProcedureCode = '%2$1s' and DataType = '%3$s' order by StepNumber ";
            String query =String.format(formatQuery, "outProcConditions", procedure.getProcedureCode(),s_f_DataTypeCode);

            conditions = dbManager.queryObjects(query, new PricingCondition());
        }catch (Exception ex)
        {
            Log("No conditions for procedure");
            conditions = new ArrayList<PricingCondition>();
        }
        for( PricingCondition condtion : conditions){
            condtion.setAccessSequence(m_dataManager.GetAccess(condtion.getAccessSequenceCode()));
        }
        procedure.SetProcConditions(conditions);
    }
    /**
     * GetProcAndConditions must run first, because the inclusion and exclusion steps read the
     * metadata and procedures it sets.
     */
    public HashSet<String> ProduceAssortmentList(){
        GetProcAndConditions();
        HashSet<String> AssortmentProducts = GetInclusionProducts();
        return ExcludeProducts(AssortmentProducts);
    }
    /**
     * With no procedure or no conditions, the result is every product. Otherwise the listing type
     * decides how step results combine. FirstAccess returns after the first step that has rows.
     * LastAccess restarts the set at each step that has rows. AllListingMustApply unions the
     * products per ax table and then intersects across tables. Any other type unions all steps.
     */
    private HashSet<String> GetInclusionProducts(){
        HashSet<String> result = new HashSet<>();
        Log("Start Inclusion");
        if (m_inclusionProcedure == null || m_inclusionProcedure.GetProcConditions().size() == 0){
            result.addAll(m_dataManager.GetProductsMetadata().keySet());
            return result;
        }
        boolean UnionForAx = m_inclusionProcedure.getProcedureListingType() == SharedEnums.eProcedureListingType.AllListingMustApply;
        HashMap<String,HashSet<String>> accessFromTables = null;
        HashSet<String> productsByConditionRecord = null;
        for (PricingCondition condition : m_inclusionProcedure.GetProcConditions()){
            if (condition.HaveAccessSequence()){
                if (UnionForAx){
                    accessFromTables = new HashMap<>(); //key- ax table name, value- !union! set of products for this ax table
                }
                DynamicDataManager.LogForRetrace( "Select '"+ condition.getConditionCode() + "'");
                for (PricingAccesSequenceStep step : condition.getAccessSequence().getSteps()){
                    String query = step.GetFullAssortmentQuery(condition.getRefConditionTypeForAccess());
                    // The marker is detected in the query text, before the query runs.
                    boolean allMaterialAssortment = query.contains(s_f_AllProducts);
                    ArrayList<Map<String,String>> Rows =  dbManager.queryList( query);
                    // Under LastAccess, each step that returns rows discards what earlier steps
                    // added.
                    if (Rows.size() >0 && m_inclusionProcedure.getProcedureListingType() == SharedEnums.eProcedureListingType.LastAccess){
                        result = new HashSet<>();
                    }
                    if (UnionForAx){
                        productsByConditionRecord = new HashSet<>();
                    }
                    if (Rows.size() >0 && allMaterialAssortment){
                        result.addAll(m_dataManager.GetProductsMetadata().keySet());
                        if (UnionForAx){
                            productsByConditionRecord.addAll(m_dataManager.GetProductsMetadata().keySet());
                        }
                    }else{
                        for (Map<String,String> row : Rows){
                            String MaterialNumber = row.get("MaterialNumber");
                            // Materials not present in the product metadata are ignored.
                            if (m_dataManager.GetProductsMetadata().keySet().contains(MaterialNumber)){
                                result.add(MaterialNumber);
                                if (UnionForAx){
                                    productsByConditionRecord.add(MaterialNumber);
                                }
                            }
                        }
                    }
                    if (Rows.size() >0){
                        DynamicDataManager.LogForRetrace(" Select '"+ step.getAccessStepID()+"'");
                        DynamicDataManager.LogForRetrace( query);
                    }else{
                        DynamicDataManager.LogForRetrace(" -- "+query);
                    }

                    // Under FirstAccess, steps after the first one with rows are never queried.
                    if (Rows.size() > 0 && m_inclusionProcedure.getProcedureListingType() == SharedEnums.eProcedureListingType.FirstAccess){
                        return result;
                    }
                    // Steps that share an ax table add to one union set. For example, steps giving
                    // {A,B} and {C} on T1 make T1 = {A,B,C}.
                    if (UnionForAx){
                        String axTable = step.getAxxTableName();
                        if (accessFromTables.containsKey(axTable)){
                            accessFromTables.get(axTable).addAll(productsByConditionRecord);
                        }else{
                            accessFromTables.put(axTable,productsByConditionRecord);
                        }
                    }
                }
                // Continuing the example, T1 = {A,B,C} and T2 = {B,C,D} give {B,C}. An empty table
                // returns an empty set at once, before the all-products fallback below.
                if (UnionForAx){
                    //intersect for each ax table
                    result = new HashSet<>(); // init for new intersects
                    boolean firstAxTable = true;
                    for (String axTable: accessFromTables.keySet()){
                        if (accessFromTables.get(axTable).isEmpty()){
                            return new HashSet<>(); // ax table result is empty - inclusion result is empty
                        }
                        if(firstAxTable){
                            result.addAll(accessFromTables.get(axTable));
                            firstAxTable = false;
                        }else{
                            result.retainAll(accessFromTables.get(axTable));
                        }
                    }
                }
            }
        }
        // An empty inclusion result means no restriction, so every known product is allowed.
        if (result.size() ==0){
            result.addAll(m_dataManager.GetProductsMetadata().keySet());
        }

        return result;
    }
    /**
     * Removes the MaterialNumber of every row returned by each exclusion step, changing the passed
     * set in place. The all-products marker has no special meaning here, and a null exclusion
     * procedure returns the set unchanged.
     */
    private HashSet<String> ExcludeProducts(HashSet<String> products){
        if (m_exclusionProcedure != null){
            Log("Start Exclusion");
            for (PricingCondition condition : m_exclusionProcedure.GetProcConditions()){

                if (condition.HaveAccessSequence()){
                    DynamicDataManager.LogForRetrace( "Select '"+ condition.getConditionCode() + "'");
                    for (PricingAccesSequenceStep step : condition.getAccessSequence().getSteps()){
                        String query = step.GetFullAssortmentQuery(condition.getRefConditionTypeForAccess());
                        ArrayList<Map<String,String>> Rows =  dbManager.queryList( query);
                        if (Rows.size() >0){
                            DynamicDataManager.LogForRetrace(" Select '"+ step.getAccessStepID()+"'");
                            DynamicDataManager.LogForRetrace( query);
                        }else{
                            DynamicDataManager.LogForRetrace(" -- "+query);
                        }
                        for (Map<String,String> row : Rows){
                            String MaterialNumber = row.get("MaterialNumber");
                            if (products.contains(MaterialNumber)){
                                products.remove(MaterialNumber);
                            }
                        }
                    }
                }
            }
        }
        return products;
    }
}
