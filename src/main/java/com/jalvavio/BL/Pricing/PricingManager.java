/*
 * Determines a pricing procedure for the current customer and document type, loads its ordered
 * conditions, exclusion rules and matching condition records, and then prices document lines by
 * walking those conditions in order. PreparePricingInitData must run before any pricing call: it
 * fills ProcConditions and m_ProcedureCode, builds the exclusion maps from that procedure code,
 * maps each material number to the record numbers found per condition step, reads those records
 * from a file into AllReadedRecordsMap, and creates productsWithPromotion. CalculatePrice then
 * builds one condition data object per applicable condition for a line, drops excluded condition
 * types, runs the values through calculateConditionsOnProduct, and writes the line's price, base
 * price, discount and subtotals. Group conditions link products so that UpdateRelatedProducts can
 * reprice other lines of the same group, and GetTotalPricingDataForView sums displayable
 * conditions over the whole document.
 */
package com.jalvavio.BL.Pricing;

import app.database.PricingDatabase;

import com.jalvavio.Utilities.DebugManager;
import app.helpers.XmlDataReader;

import android.content.Context;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.DocumentIterator;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.MixMatchBasket;
import com.jalvavio.Utilities.AppUtils;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class PricingManager {

    ////region Fields (21)

    Map<String, PricingConditionRecord> AllReadedRecordsMap;
    /**
     * Products per pricing group, keyed "conditionCode-stepID-groupCode"; filled only for group
     * conditions and read back through getProductsOfGroup. A material is appended once per
     * matching row, so a list can hold the same material more than once.
     */
    Map<String, List<String>> groupsProducts;
    private DynamicDataManager m_dataManager;
    /**
     * Stays null until the end of PreparePricingInitData; afterwards it collects the product IDs
     * whose calculation met a scale condition, and IsProductScale answers from it.
     */
    HashSet<String> productsWithPromotion = null;
    /**
     * Material number to a map of "conditionCode-stepID" to record number. The material key
     * "ALLPRODUCTS" holds steps whose records apply to any product, and getRecordForThatStep
     * checks it before the product's own entry.
     */
    Map<String, Map<String, String>> productsToRecord;
    /**
     * DataType value that every procedure and condition query in this class filters on.
     */
    private static final String s_f_DataTypeCode = "PRICING";
    /**
     * Distinct subtotal field names in procedure order, gathered by LoadHeaderData and handed to
     * each line through InitPricingConditionData.
     */
    ArrayList<String> m_Subtotals = null;
    private Context m_context;
    private Document document;
    private PricingDatabase dbManager;
    /**
     * First condition, in procedure order, that is displayed on the item row; set once by
     * GetRelevantRecordsMap and never replaced afterwards.
     */
    private PricingCondition m_DefaultDisplayCondition = null;
    /**
     * Set when at least one procedure condition is displayed on the total;
     * GetTotalPricingDataForView only walks the document lines when this is true.
     */
    private boolean m_HasTotalDisplayConditions = false;
    /**
     * Set when any procedure condition is a group condition; UpdateRelatedByGroupConditions
     * returns at once while it is false.
     */
    private boolean m_HasGroupConditions = false;
    private APricingDynamicProducer dynamicProducer;
    /**
     * Stays null when no procedure row matched in GetConditions; GetConditionsExclusion formats it
     * into its query either way.
     */
    private String m_ProcedureCode = null;
    /**
     * Access sequence exclusions keyed by condition type. A condition whose code is a key here
     * collects records from all its steps and keeps the best or worst rate, instead of stopping at
     * the first exclusive step.
     */
    private Map<String, AccessSequenceExclusion> AccessSequenceExclusions = null;
    /**
     * Pairs of condition-type lists read by filterConditionsType; when a type of the first list is
     * present on a line, the types of the second list are removed.
     */
    private List<ConditionExclusionDetails> ConditionExclusionDetails = null;

    /**
     * Procedure conditions ordered by StepNumber and then ConditionCounter; this order is the
     * calculation order used for every line, and conditions whose access sequence could not be
     * resolved are removed from it.
     */
    private ArrayList<PricingCondition> ProcConditions;


    /**
     * Customer metadata key used to find the customer group when AppSettings gives no
     * pricingProcedureField.
     */
    private static final String procDeterminationField = "CustomerPriceMaster_CustPricProcedure";
    boolean stamForDebug = false;

    /**
     * Filled by LoadHeaderData with conditions that are header, line and manual at once;
     * GetTotalPricingDataForView appends them after the computed totals.
     */
    ArrayList<PricingConditionTotalData> headerManualConditions;  // the data type always shown
    ////endregion Fields

    ////region Constructors (1)

    public PricingManager(DynamicDataManager dataManager) {
        // Takes the context, document, database manager and dynamic producer from the data
        // manager; no pricing data is loaded here, which is left to PreparePricingInitData.
        m_context = dataManager.GetContext();
        this.document = dataManager.GetDocument();
        this.dbManager = dataManager.GetPricingDBManager();
        this.m_dataManager = dataManager;
        this.dynamicProducer = dataManager.GetDynamicProducer();

        // Created here rather than in LoadHeaderData because that method only appends, and these
        // lists must exist before the first call.
        m_Subtotals = new ArrayList<String>();
        headerManualConditions = new ArrayList<PricingConditionTotalData>();
    }

    ////endregion Constructors

    ////region Methods

    public void CalculateDocumentPrice() {
    }

    /**
     * Keeps a record only when, for every access field of dynamic type in the step, the producer's
     * current value equals the record's value for that field; fields of other types are not
     * compared. An empty input list gives an empty result, and a step without dynamic fields keeps
     * every record.
     */
    private List<PricingConditionRecord> FilterRecordsByDynamicFields(
            List<PricingConditionRecord> recordlist,
            PricingAccesSequenceStep stepQuery) {
        ArrayList<PricingConditionRecord> returnList = new ArrayList<PricingConditionRecord>();
        for (PricingConditionRecord record : recordlist) {
            boolean add = true;
            for (PricingAccessSequenceField field : stepQuery.getFields()) {
                if (field.getAccessDataType() == eMapFieldAccessDataType.Dynamic) {
                    String value = dynamicProducer
                            .GetDynamicFieldValue(field.getAFieldName());

                    // equals is called on the producer's value, so GetDynamicFieldValue must
                    // return a non-null value for each dynamic field name.
                    if (value
                            .equals(record.GetAxxxFieldData(field.getAFieldName())) == false) {
                        add = false;
                        break;
                    }
                }
            }

            if (add)
                returnList.add(record);
        }
        return returnList;
    }

    /**
     * Selects the pricing procedure for the customer and document type and loads its conditions.
     * The customer field comes from settings when set, otherwise from the default name. Only the
     * first matching procedure row is used. With no match, the method returns with the procedure
     * code unset and an empty condition list.
     */
    private void GetConditions() {
        String procDeterminField;
        // A non-empty pricingProcedureField in the settings overrides the default metadata key;
        // the customer group is then read from the customer metadata under the chosen key.
        if (!AppSettings.getInstance().pricingProcedureField.equals(""))
            procDeterminField = AppSettings.getInstance().pricingProcedureField;
        else
            procDeterminField = procDeterminationField;
        String customerType = m_dataManager.GetCustomerMetadata()
                .get(procDeterminField);

        String SelectDeterminition;
        // With no sales organisation field configured the lookup uses only customer group,
        // document type and data type; otherwise VKORG, VTWEG and SPART are appended, each taken
        // from the customer metadata under the field name configured in the settings.
        if (AppSettings.getInstance().salesOrgField.equals(""))
            SelectDeterminition = "select ProcedureCode from outProcDetermination where CustGroup = '%1$s' and DocTypeID = '%2$s' and DataType = '%3$s' ";
        else {
            SelectDeterminition = "select ProcedureCode from outProcDetermination where CustGroup = '%1$s' and DocTypeID = '%2$s' and DataType = '%3$s'  and VKORG = '"
                    + m_dataManager.GetCustomerMetadata().get(
                    AppSettings.getInstance().salesOrgField) + "'";
            SelectDeterminition += " and VTWEG = '"
                    + m_dataManager.GetCustomerMetadata().get(
                    AppSettings.getInstance().sapVtwegField) + "'";
            SelectDeterminition += " and SPART = '"
                    + m_dataManager.GetCustomerMetadata().get(
                    AppSettings.getInstance().divisionField) + "'";

        }

        // The positional placeholders take the customer group, the document type's idOut and the
        // PRICING data type, in that order; for example group "01" and document type "OR" produce
        // CustGroup = '01' and DocTypeID = 'OR'.
        ArrayList<Map<String, String>> resList = dbManager
                .queryList(String.format(SelectDeterminition, customerType,
                        this.document.docType.idOut, this.s_f_DataTypeCode));

        // if no procedure was found then log it
        if (resList.size() == 0) {
            Log("No Procedure For Custgroup " + customerType + " and doc "
                    + this.document.docType.idOut);
            ProcConditions = new ArrayList<PricingCondition>();
            return;
        }
        // When several procedure rows match, the first row returned by the query decides the
        // procedure.
        m_ProcedureCode = resList.get(0).get("ProcedureCode");
        try {
            // Conditions are ordered by StepNumber and then ConditionCounter, which fixes the
            // order in which later methods accumulate condition values; a failing query is logged
            // and leaves an empty list.
            ProcConditions = dbManager.queryObjects(String.format(
                    "select * from outProcConditions "
                            + "where ProcedureCode = '%1s' and DataType = '%2$s'  order by [StepNumber] "
                            + ",[ConditionCounter]", m_ProcedureCode,
                    this.s_f_DataTypeCode), new PricingCondition());
        } catch (Exception ex) {
            Log("No conditions for procedure");
            ProcConditions = new ArrayList<PricingCondition>();
        }
        // Conditions to drop are collected first and removed after the loop, because removing from
        // ProcConditions while iterating over it would throw ConcurrentModificationException.
        ArrayList<PricingCondition> KeysToRemove = new ArrayList<PricingCondition>();
        for (PricingCondition condition : this.ProcConditions) {

            // Conditions whose access sequence code does not satisfy AppUtils.matchesExpectedValue
            // get their access sequence resolved through the data manager; when that lookup
            // returns null the condition is removed from the procedure.
            if (!AppUtils.matchesExpectedValue(condition.getAccessSequenceCode())) {
                condition.setAccessSequence(this.m_dataManager
                        .GetAccess(condition.getAccessSequenceCode()));
                if (condition.getAccessSequence() == null)
                    KeysToRemove.add(condition);
            }
        }
        for (PricingCondition condition : KeysToRemove)
            this.ProcConditions.remove(condition);
        // Runs only when a procedure was found, since the empty-result branch above returns before
        // reaching it.
        LoadHeaderData();

    }

    /**
     * Reads the exclusion groups (group to condition types) and the exclusion behaviours of the
     * current procedure, then splits the behaviours into access sequence exclusions and
     * condition-type exclusion pairs. Both queries fall back to empty lists on failure, so the two
     * fields below are non-null after any call.
     */
    private void GetConditionsExclusion() {
        List<ConditionExclusionGroups> ConditionExclusionGroups;
        try {
            ConditionExclusionGroups = dbManager.queryObjects(
                    "select * from outConditionExclusion", new ConditionExclusionGroups());
        } catch (Exception ex) {
            Log("No conditions for procedure");
            ConditionExclusionGroups = new ArrayList<ConditionExclusionGroups>();
        }

        List<ConditionExclusion> ConditionExclusions;
        try {
            // The procedure code comes from GetConditions, so this method must run after it; the
            // rows are ordered by StepNumber.
            ConditionExclusions = dbManager.queryObjects(String.format(
                    "select * from outConditionExclusionBehavior where ProcedureCode = '%1s'  order by [StepNumber] "
                    , m_ProcedureCode), new ConditionExclusion());
        } catch (Exception ex) {
            Log("No conditions for procedure");
            ConditionExclusions = new ArrayList<ConditionExclusion>();
        }

        Map<String, List<String>> ConditionExclusionGroupsMap = new HashMap<String, List<String>>();
        for (ConditionExclusionGroups conditionExclusionGroup : ConditionExclusionGroups) {
            // Builds group name to its condition types; rows of the same group are appended in
            // query order, and a repeated type is kept twice.
            if (ConditionExclusionGroupsMap.containsKey(conditionExclusionGroup.getConditionExclusionGroup()))
                ConditionExclusionGroupsMap.get(conditionExclusionGroup.getConditionExclusionGroup()).add(conditionExclusionGroup.getConditionType());
            else {
                List<String> list = new ArrayList<String>();
                list.add(conditionExclusionGroup.getConditionType());
                ConditionExclusionGroupsMap.put(conditionExclusionGroup.getConditionExclusionGroup(), list);
            }
        }
        // Both collections are recreated on each call, replacing anything built earlier.
        AccessSequenceExclusions = new HashMap<String, AccessSequenceExclusion>();
        ConditionExclusionDetails = new ArrayList<ConditionExclusionDetails>();
        for (ConditionExclusion conditionExclusion : ConditionExclusions) {
            List<String> listType1 = ((ConditionExclusionGroupsMap.containsKey(conditionExclusion.getConditionExclusionGroup1()) ? ConditionExclusionGroupsMap.get(conditionExclusion.getConditionExclusionGroup1()) : null));
            List<String> listType2 = ((ConditionExclusionGroupsMap.containsKey(conditionExclusion.getConditionExclusionGroup2()) ? ConditionExclusionGroupsMap.get(conditionExclusion.getConditionExclusionGroup2()) : null));
            // A behaviour whose first group has no rows is skipped; a missing second group is kept
            // as null and handled in filterConditionsType.
            if (listType1 == null)
                continue;

            // For access sequence exclusions every condition type of the first group gets its own
            // entry; a type listed under several behaviours keeps the last one read.
            if (conditionExclusion.IsAcessSequenceExclusion()) {
                for (String group1 : listType1) {
                    AccessSequenceExclusion acces = new AccessSequenceExclusion();
                    acces.setExclusionType(conditionExclusion.GetConditionExclusionType());
                    acces.setConditionType(group1);
                    AccessSequenceExclusions.put(group1, acces);
                }
                continue;
            }

            // Other behaviours become exclusion pairs: first group types, second group types
            // (possibly null) and the exclusion type.
            ConditionExclusionDetails details = new ConditionExclusionDetails();
            details.setConditionsType1(listType1);
            details.setConditionsType2(listType2);
            details.setExclusionType(conditionExclusion.GetConditionExclusionType());
            ConditionExclusionDetails.add(details);

        }

    }

    private void GetRecordsFromFile(SortedSet<String> dataIndexSet) {
        // TODO Improve speed if needed
        AllReadedRecordsMap = new HashMap<String, PricingConditionRecord>();
        // When the file cannot be opened the reader is null and the record map stays empty, so
        // every later GetRecord call returns null.
        BufferedReader recordsReader = XmlDataReader
                .openAbsoluteReader(PricingConditionRecord.GetFileName());
        if (recordsReader != null) {
            try {
                String line = null;
                boolean readLine = true;
                boolean firstLine = true;
                String dataIndexStr;
                for (Iterator<String> iteratorDataIndex = dataIndexSet
                        .iterator(); iteratorDataIndex.hasNext(); ) {
                    dataIndexStr = iteratorDataIndex.next();
                    // readLine is false after a lookup stopped on a higher record number; that
                    // line is then reused for the next wanted number instead of being skipped.
                    if (readLine)
                        line = recordsReader.readLine();
                    while (line != null) {
                        if (firstLine) {
                            // The first character of the first line is stripped as a UTF-8 byte
                            // order mark, so the file is expected to start with one.
                            firstLine = false;
                            // Remove utf8 BOM
                            line = line.substring(1);
                        }
                        // Fields are separated by "~", and the position of ConditionRecordNumber
                        // in eOutKONPFields gives the column that holds the record number.
                        String[] vals = line.split("~");

                        if (vals[PricingConditionRecord.eOutKONPFields.ConditionRecordNumber.ordinal()]
                                .equals(dataIndexStr)) {
                            // add to map
                            AllReadedRecordsMap
                                    .put(dataIndexStr,
                                            new PricingConditionRecord(vals));
                            readLine = true;
                            break;
                        }

                        int com = vals[PricingConditionRecord.eOutKONPFields.ConditionRecordNumber
                                .ordinal()].compareTo(dataIndexStr);
                        // A file record number above the wanted one means the wanted record is
                        // absent from the file; the loop moves on to the next wanted number
                        // without consuming the current line.
                        if (com > 0) // samples are missing
                        {
                            readLine = false;
                            break;
                        } else
                            line = recordsReader.readLine();
                    }

                    // end while - TODO ADD ALSO NOT FOUND RECORDS
                }

                // Any exception is caught below without logging; records stored up to that point
                // stay in the map.
                recordsReader.close();

            } catch (Exception localException) {
            }

        }
    }

    /**
     * Walks the procedure once to set the display and group flags, runs every access step query,
     * and records which record numbers apply to which materials per condition step. Steps that
     * return rows are attached to their condition with AddStep; the collected record numbers are
     * then loaded from the records file.
     */
    private void GetRelevantRecordsMap() {


        productsToRecord = new HashMap<String, Map<String, String>>();
        groupsProducts = new HashMap<String, List<String>>();
        TreeSet<String> dataIndexSet = new TreeSet<String>();
        for (PricingCondition condition : this.ProcConditions) {

            if (m_DefaultDisplayCondition == null
                    && condition.IsDisplayFor(PricingCondition.eConditionDisplayType.OnItemSRow)) {
                m_DefaultDisplayCondition = condition;
            }

            // Compound OR assignment keeps the flag true once any condition has set it.
            m_HasTotalDisplayConditions |= condition
                    .IsDisplayFor(PricingCondition.eConditionDisplayType.OnTotal);
            m_HasGroupConditions |= condition.IsGroupCondition();

            if (condition.HaveAccessSequence()) {

                DynamicDataManager.LogForRetrace(" Select '" + condition.getConditionCode() + "'");

                for (PricingAccesSequenceStep step : condition
                        .getAccessSequence().getSteps()) {

                    String queryForRecordListStr = step
                            .GetFullPricingQuery(
                                    condition.getRefConditionTypeForAccess());

                    ArrayList<Map<String, String>> recordList = dbManager
                            .queryList(queryForRecordListStr);

                    // Only steps whose query returned at least one row are registered on the
                    // condition with AddStep.
                    if (recordList.size() > 0) {
                        condition.AddStep(step);

                        DynamicDataManager.LogForRetrace("Select '" + step.getAccessStepID() + "'");
                        DynamicDataManager.LogForRetrace(queryForRecordListStr);
                        // The retrace log gets a MaterialNumber filter line appended unless the
                        // query text contains "ALLPRODUCTS".
                        if (queryForRecordListStr
                                .contains("ALLPRODUCTS") == false)
                            DynamicDataManager.LogForRetrace(" -- AND MaterialNumber = @productId ");
                    } else {
                        DynamicDataManager.LogForRetrace(" -- -- " + queryForRecordListStr);
                    }

                    for (Map<String, String> recordMap : recordList) {
                        // DataIndex holds the record number that links the query row to a line of
                        // the records file.
                        String recordNumberMask = recordMap.get("DataIndex");

                        String materialNum = recordMap.get(
                                "MaterialNumber");

                        Map<String, String> map;

                        // A later row for the same material, condition and step overwrites the
                        // earlier record number under the same key.
                        if (productsToRecord.containsKey(materialNum)) {
                            map = productsToRecord.get(materialNum);
                        } else {
                            map = new HashMap<String, String>();
                        }
                        map.put(
                                condition.getConditionCode() + "-"
                                        + step.getAccessStepID(),
                                recordNumberMask);

                        productsToRecord.put(materialNum, map);
                        // The TreeSet keeps record numbers unique and in ascending string order,
                        // which GetRecordsFromFile relies on for its merge.
                        dataIndexSet.add(recordNumberMask);

                        if (condition.IsGroupCondition()) {
                            APricingDynamicProducer d = GetDynamicProducer();
                            String groupCode = null;
                            // The producer's group routine, when present, decides the group code;
                            // otherwise the record number itself is the group, so all materials
                            // sharing one record form a group.
                            if (d.HaveGroupRoutine())
                                groupCode = d.GetGroupKey(condition, step,
                                        recordMap);
                            else
                                groupCode = recordNumberMask;

                            // The key joins condition code, step ID and group code with dashes,
                            // for example "K1-10-G1" for condition K1, step 10 and group G1.
                            String mapKey = condition.getConditionCode() + "-"
                                    + step.getAccessStepID() + "-" + groupCode;
                            List<String> products = groupsProducts.get(mapKey);
                            if (products == null) {
                                products = new ArrayList<String>();
                                groupsProducts.put(mapKey, products);
                            }
                            products.add(materialNum);
                        }

                    }
                }

            }
        }
        Log("After Select from Axxx");
        // Must run after the loop, since the set of wanted record numbers is complete only once
        // every step query has been read.
        GetRecordsFromFile(dataIndexSet);
        Log("After GetRecordsFromFile");

    }

    /**
     * Collects the distinct subtotal field names and preloads header manual conditions so that
     * they appear in the totals view even when no line carries them.
     */
    private void LoadHeaderData() {
        for (PricingCondition pcondition : ProcConditions) {
            // The contains check keeps each subtotal name once while preserving its first position
            // in procedure order.
            if (!AppUtils.matchesExpectedValue(pcondition.getSubTotalField())
                    && !m_Subtotals.contains(pcondition.getSubTotalField()))
                m_Subtotals.add(pcondition.getSubTotalField());

            // preload manual header items this to make sure they will always be
            // displayed
            if (pcondition.IsHeader() && pcondition.IsLines()
                    && pcondition.IsManual())
                headerManualConditions.add(new PricingConditionTotalData(
                        pcondition, pcondition.GetSignDesc(), pcondition
                        .IsDiscountPercentageCondition(), false,
                        this.GetDocument()));
        }

    }

    /**
     * Every pricing log message carries the "Pricing: " prefix before it goes to the data
     * manager's log.
     */
    public static void Log(String message) {
        DynamicDataManager.Log("Pricing: " + message);
    }

    /**
     * Reprices the other document lines that share a group with this line's group conditions. The
     * product set is taken from groupsProducts through each group condition's cache ID, the line's
     * own product is removed, and nothing is repriced when the set is then empty.
     */
    private void UpdateRelatedByGroupConditions(DocumentLine docLine) {
        if (!m_HasGroupConditions)
            return;
        final HashSet<String> productsSet = new HashSet<String>();
        for (PricingConditionData pcd : docLine.GetPricingData()) {
            if (pcd.getCondition().IsGroupCondition()) {
                String groupKey = pcd
                        .GetGroupProductsCacheID(this.GetDynamicProducer());
                // getProductsOfGroup must return a list for this key, since addAll is called on
                // its result directly.
                productsSet.addAll(this.getProductsOfGroup(groupKey));
            }
        }
        productsSet.remove(docLine.ProductId);
        if (productsSet.size() == 0)
            return;

        DocumentIterator iterator = new DocumentIterator(GetDocument()) {
            @Override
            protected boolean doOnIterate(DocumentLine documentLine, boolean isHeaderOn,
                                          Iterator<DocumentLine> iterator) {

                // A line is repriced when its product is in the set or when the set holds
                // "ALLPRODUCTS", which makes the group cover every line.
                if (!productsSet.contains(documentLine.ProductId)
                        && !productsSet.contains("ALLPRODUCTS"))
                    return true;
                // Only lines with quantities are repriced; ToUpdate false means CalculatePrice
                // does nothing on a read-only document.
                if (documentLine.HaveQtys())
                    PricingManager.this.CalculatePrice(documentLine, false);

                return true;
            }

            @Override
            protected boolean doOnBasketIterate(MixMatchBasket b, Iterator<MixMatchBasket> iterator) {
                // Baskets return false from this callback, unlike the true returned for lines.
                return false;
            }
        };
        iterator.IterateOnlyOrdered();
    }

    /**
     * Runs the prepared condition data through the procedure in list order and returns the final
     * running value plus whether exactly one percentage discount applies. Each condition's value
     * is computed from the previous counted value, and the last counted value becomes the total.
     * Setting a price on the line resets the discount tracking, so only discounts after the last
     * price condition count.
     */
    private PricingCalculationResult calculateConditionsOnProduct(
            List<PricingConditionData> dataList, DocumentLine docLine,
            boolean ToUpdate, double qty) {
        PricingConditionData conditionForDiscount = null;
        PricingConditionData currConditionData = null;
        PricingConditionData firstDiscount = null;
        double sumConditions = 0.0;
        boolean hasFormula = false;

        boolean onlydiscount = false; // 1 will mean
        // only firstDiscount
        // is true
        boolean shouldUpdateSubTotalData = false;
        double lastSubtotalVal = 0.0;
        String lastSubtotalKey = null;

        // Condition data not taken into account in calculation is skipped entirely, so it neither
        // changes the running value nor the subtotals.
        for (PricingConditionData conditionData : dataList) {
            if (!conditionData.IsTakedInAccountInCalculation())
                continue;

            double dval = conditionData
                    .CalculateConditionValue(sumConditions, this, false,
                            qty);

            // A subtotal condition receives the previous subtotal, or before any subtotal the
            // latest price condition, through AddSubTotalsCalculatedValues, and becomes the
            // reference for the next subtotal.
            if (conditionData.getCondition().IsSubTotal()) {
                conditionData.AddSubTotalsCalculatedValues(
                        currConditionData);
                shouldUpdateSubTotalData = true;
                currConditionData = conditionData;
            } else {
                if (!shouldUpdateSubTotalData
                        && conditionData.getCondition().IsPriceCondition())
                    currConditionData = conditionData;
            }

            // The subtotal variant of the value is added to the line's subtotal field. When a
            // price condition writes a subtotal, the previous price condition's contribution is
            // subtracted: price 10 into "S" and then price 12 into "S" leaves 10 + 12 - 10 = 12.
            if (!AppUtils.matchesExpectedValue(conditionData.getCondition()
                    .getSubTotalField())) {
                double subtR = conditionData.CalculateConditionValue(
                        sumConditions, this, true, qty);
                docLine.AddPricingSubTotalValue(
                        conditionData.getCondition()
                                .getSubTotalField(), subtR);
                if (conditionData.getCondition()
                        .IsPriceCondition()) {
                    if (lastSubtotalKey != null)
                        docLine.AddPricingSubTotalValue(
                                lastSubtotalKey,
                                -1.0 * lastSubtotalVal);

                    lastSubtotalVal = subtR;
                    lastSubtotalKey = conditionData.getCondition()
                            .getSubTotalField();
                }
            }

            // A value formula is executed here only when the calculation type is not Formula; the
            // call receives the line, the condition and its data.
            if (conditionData.getCondition().HaveValueFormula()
                    && conditionData.getCondition()
                    .getCalculationType() != PricingCondition.eCalculationType.Formula) {
                dynamicProducer.ExecFormula(conditionData.getCondition()
                                .getValueFormula(), docLine,
                        conditionData.getCondition(), conditionData);
            }

            // A nonzero discount that is the first one and a percentage starts the single-discount
            // case; any other nonzero discount ends it, so two nonzero discounts leave
            // onlydiscount false.
            if (conditionData.getCondition().IsDiscountCondition()) {
                if (conditionData.getRateValueForCurrentQty(this) != 0) {

                    if (firstDiscount == null && conditionData.getCondition()
                            .IsDiscountPercentageCondition()) {
                        firstDiscount = conditionData;
                        onlydiscount = true;
                    } else
                        onlydiscount = false;
                }
            }

            // A Formula condition with a nonzero value clears the single-discount result after the
            // loop, unless a later price condition resets hasFormula.
            if (conditionData.getCondition()
                    .getCalculationType() == PricingCondition.eCalculationType.Formula
                    && conditionData.getConditionValueCalculated() != 0)
                hasFormula = true;

            if (conditionData.getCondition().IsPriceCondition()) {
                // The price is the condition value per unit; with qty 0 this division gives NaN
                // (value 0) or infinity (value nonzero), and only NaN is caught below.
                double newPrice = dval / qty;

                // TODO add throw exception in this case
                if (Double.isNaN(newPrice)) {
                    Log("Calculate price error for product " + docLine.ProductId
                            + " - condition: "
                            + conditionData.getCondition().getConditionCode()
                            + " Calculated price is NaN ");
                } else {
                    // Rounded half up to decimalDigitCalc digits; for example a value of 25 over
                    // qty 3 gives 8.333..., which becomes 8.33 with two digits.
                    newPrice = AppUtils.roundHalfUp(newPrice,
                            AppSettings.getInstance().decimalDigitCalc);

                    // The price is written when updating or when the document is editable, and
                    // null is returned otherwise; CalculatePrice returns before calling this in
                    // that same case.
                    if (ToUpdate || !this.document.isReadOnly()) {
                        docLine.removeCheckoutDealProducts(document);
                        docLine.Price = newPrice;
                        docLine.OriginalBasePrice = newPrice;
                        firstDiscount = null;
                        hasFormula = false;
                        onlydiscount = false;
                    } else
                        return null;
                }

            }
            // A scale condition marks the line and records the product in productsWithPromotion,
            // which must already exist from PreparePricingInitData.
            if (conditionData.IsScale()) {
                docLine.SetIsSapPricingScaleValues(true);
                productsWithPromotion.add(docLine.ProductId);
            }

            // The running value becomes this condition's value, which the next condition receives
            // as its base.
            sumConditions = dval;
        }

        // A nonzero formula value drops the single-discount result; otherwise the first percentage
        // discount is returned, even when onlydiscount is false.
        if (hasFormula) {
            onlydiscount = false;
        } else
            conditionForDiscount = firstDiscount;

        PricingCalculationResult pricingResult = new PricingCalculationResult();
        pricingResult.HasOnlyOneDiscount = onlydiscount;
        pricingResult.pricingDataForOneDiscount = conditionForDiscount;
        pricingResult.totalPrice = sumConditions;

        return pricingResult;
    }

    /**
     * Parses a rate string and returns 0.0 when AppUtils.matchesExpectedValue accepts the input. A
     * "-" is replaced by a space and the result negated, so "12.5-" parses as 12.5 and returns
     * -12.5. Percentages are divided by 10, so "125" gives 12.5.
     */
    public static double deFormatRate(String num, boolean isPercentage) {

        if (AppUtils.matchesExpectedValue(num))
            return 0.0;
        double value;
        if (num.contains("-"))
            value = Double.parseDouble(num.replace('-', ' ')) * -1;
        else
            value = Double.parseDouble(num);

        if (isPercentage)
            value = value / 10;
        return value;
    }

    /**
     * Applies the exclusive condition exclusions to the line's condition data. For each Exclusive
     * pair, the first type of the first list found among the map keys triggers removal of all
     * types in the second list; for example first list [A, B], second [C] and a map holding B and
     * C removes C. Other exclusion types are not handled here. The passed map is modified, and the
     * result follows its insertion order.
     */
    private ArrayList<PricingConditionData> filterConditionsType(Map<String, PricingConditionData> orderedDataMap) {
        for (ConditionExclusionDetails exclusion : ConditionExclusionDetails) {
            if (exclusion.ExclusionType == ConditionExclusion.eConditionExclusionType.Exclusive) {
                for (String typeExclusion : exclusion.getConditionsType1()) {
                    if (orderedDataMap.containsKey(typeExclusion)) {
                        // A null second list removes nothing, but the break still ends the scan of
                        // the first list.
                        if (exclusion.getConditionsType2() != null)
                        for (String typeToExclude : exclusion.getConditionsType2()) {
                            orderedDataMap.remove(typeToExclude);
                        }
                        break;
                    }

                }
            }

        }
        return new ArrayList<PricingConditionData>(orderedDataMap.values());

    }


    /**
     * Builds the condition data for one line in procedure order, keyed by
     * getConditionCodeOrStepId. Manual conditions reuse or create their data; other conditions
     * reuse existing data unless MustResearchRecord is set, in which case a record is searched
     * through the access steps. Data of conditions whose requirement fails goes into a separate
     * list, and conditions without a record are left out entirely.
     */
    private PricingConditionDataWrapper getAccessSequenceForAllConditions(DocumentLine docLine){

        Map<String, PricingConditionData> orderedDataMap = new LinkedHashMap<String, PricingConditionData>();
        ArrayList<PricingConditionData> dataRequierement = new ArrayList<PricingConditionData>();

        for (PricingCondition condition : this.ProcConditions) {
            // Conditions not marked for lines are skipped, as are header line conditions that have
            // neither an access sequence nor manual entry.
            if (!condition.IsLines())
                continue;
            if (condition.IsLines() && condition.IsHeader()
                    && !condition.HaveAccessSequence()
                    && !condition.IsManual())
                continue;


            PricingConditionData data = docLine.GetPricingConditionData(
                    condition);

            // A failing condition requirement or a failing formula requirement removes the
            // condition; data already on the line is kept in the excluded list rather than
            // discarded.
            if ((condition.HaveRequirement() && !dynamicProducer.ExecRequirement(condition.getRequirement(), docLine, condition))
                    || (condition.HaveValueFormula() && !dynamicProducer.ExecFormulaRequirementSide(
                    condition.getValueFormula(), docLine,
                    condition))) {
                if (data != null) {
                    dataRequierement.add(data);
                }
                continue;
            }

            if (condition.IsManual()) {
                if (data == null) {
                    data = new PricingConditionData(docLine,
                            condition);
                }
                orderedDataMap.put(condition.getConditionCodeOrStepId(), data);
            } else {
                PricingConditionRecord record = null;
                // if it exists in the procedure then take the data from the procedure, else research for a record
                if (data == null || condition.MustResearchRecord()) {
                    // The LinkedHashMap keeps records in step order, which the selection below
                    // relies on when no exclusion applies.
                    Map<PricingConditionRecord, String> hashmap = new LinkedHashMap<PricingConditionRecord, String>();

                    String fullConditionStepId = "";
                    if (condition.HaveAccessSequence() == true) {

                        // A condition whose relevant steps are null is left out of the result for
                        // this line.
                        if (condition.GetRelevantSteps() == null)
                            continue;
                        for (PricingAccesSequenceStep step : condition
                                .GetRelevantSteps()) {

                            // A step whose own requirement fails is skipped, and the search
                            // continues with the next step.
                            if (step.HaveRequirement()
                                    && !dynamicProducer.ExecRequirement(
                                    step.getRequirement(),
                                    docLine, condition, step))
                                continue;

                            fullConditionStepId = condition
                                    .getConditionCode() + "-"
                                    + step.getAccessStepID();

                            record = getRecordForThatStep(
                                    docLine.ProductId, fullConditionStepId);
                            if (record == null)
                                continue;
                            hashmap.put(record, fullConditionStepId);
                            // Without an access sequence exclusion the search stops at the first
                            // exclusive step that yields a record; with one, all steps are
                            // searched so that rates can be compared.
                            if (!this.AccessSequenceExclusions.containsKey(condition.getConditionCode())) {
                                if (step.IsExclusive())
                                    break;
                            }
                        }
                        // No record in any step leaves the condition out of the map, so data the
                        // line had for it is not carried into the new list.
                        if (hashmap.size() == 0) {
                            continue;
                        }
                        // With an exclusion the rate magnitude decides: a discount under
                        // BestAcessSequence or a price under WorstAcessSequence takes the largest
                        // value, any other combination the smallest. The >= and <= comparisons let
                        // a later step win a tie; for discount rates 5 and 8 the record with 8 is
                        // chosen.
                        if (this.AccessSequenceExclusions.containsKey(condition.getConditionCode())) {
                            ConditionExclusion.eConditionExclusionType type = this.AccessSequenceExclusions.get(condition.getConditionCode()).ExclusionType;
                            double discount = 0.0;
                            double price = 999999.0;
                            for (Map.Entry<PricingConditionRecord, String> entry : hashmap.entrySet()) {

                                double tempValue = java.lang.Math.abs(entry.getKey().GetRateByConditionSign(1.0, condition));

                                if ((condition.getConditionClass() == PricingCondition.eConditionClass.Discount && type == ConditionExclusion.eConditionExclusionType.BestAcessSequence) ||
                                        (condition.getConditionClass() == PricingCondition.eConditionClass.Price && type == ConditionExclusion.eConditionExclusionType.WorstAcessSequence)) {
                                    if (tempValue >= discount) {
                                        discount = tempValue;
                                        record = entry.getKey();
                                        fullConditionStepId = entry.getValue();
                                    }

                                } else if (tempValue <= price) {
                                    record = entry.getKey();
                                    fullConditionStepId = entry.getValue();
                                    price = tempValue;
                                }
                            }
                        } else {
                            // Without an exclusion the last collected record is used, which is the
                            // exclusive step's record when the search stopped there.
                            Iterator<PricingConditionRecord> iterator = hashmap.keySet().iterator();
                            while (iterator.hasNext()) {
                                record = iterator.next();
                                fullConditionStepId = hashmap.get(record);
                            }
                        }

                        // Scale records are loaded from the database only for the record finally
                        // chosen.
                        if (record != null && record.IsScale())
                            record.LoadScaleRecords(this.dbManager);


                    }
                    // A condition without an access sequence reaches this point with a null record
                    // and an empty step ID.
                    if (data == null) {
                        data = new PricingConditionData(docLine,
                                condition);
                        data.setRecord(record, fullConditionStepId);
                        orderedDataMap.put(condition.getConditionCodeOrStepId(), data);
                    } else {
                        data.setRecord(record, fullConditionStepId);
                        orderedDataMap.put(condition.getConditionCodeOrStepId(), data);
                    }
                } else orderedDataMap.put(condition.getConditionCodeOrStepId(), data);


            }


        }
        PricingConditionDataWrapper pricingConditionDataWrapper = new PricingConditionDataWrapper();
        pricingConditionDataWrapper.setPricingConditionData(orderedDataMap);
        pricingConditionDataWrapper.setRequirmentExcludedConditionData(dataRequierement);
        return pricingConditionDataWrapper;
    }

    /**
     * Looks up the record for a condition step key. An "ALLPRODUCTS" entry for the step takes
     * precedence over the product's own entry; missing product or step keys return null, and so
     * does GetRecord when the record number was not found in the file.
     */
    private PricingConditionRecord getRecordForThatStep(String productID, String stepKey) {
        if (this.productsToRecord.containsKey("ALLPRODUCTS") &&
                this.productsToRecord.get("ALLPRODUCTS").containsKey(stepKey)) {
            return this.GetRecord(this.productsToRecord.get("ALLPRODUCTS").get(stepKey));
        }

        if (!this.productsToRecord.containsKey(productID))
            return null;

        if (!this.productsToRecord.get(productID).containsKey(stepKey))
            return null;

        return this.GetRecord(this.productsToRecord.get(productID).get(stepKey));
    }

    /**
     * Recalculates one line: builds and filters the condition data, stores it on the line,
     * calculates the price, and derives the line discount. The method is synchronized because it
     * changes productsWithPromotion and the line's pricing state, and it is reached both directly
     * and from UpdateRelatedByGroupConditions. Nothing happens on a read-only document unless
     * ToUpdate is set.
     */
    public synchronized void CalculatePrice(DocumentLine docLine,
                                            boolean ToUpdate) {
        if (!ToUpdate && document.isReadOnly())
            return;

        String productKey = docLine.ProductId;

        Integer tempSize = docLine.GetPricingData() != null ? docLine
                .GetPricingData().size() : 0;

        String size = tempSize.toString();
        double qty;
        // Zero quantity falls back to one case (QtyPerCase) when allowQtPackage is 1, otherwise to
        // 1. A zero QtyPerCase leaves qty at 0.
        if (docLine.getQuantity() == 0) {
            if (GetDocument().docType.allowQtPackage == 1)
                qty = docLine.GetQtyPerCase();
            else
                qty = 1;
        } else
            qty = docLine.getQuantity();

        // firstCycle must be read before InitPricingConditionData, which is expected to give the
        // line its condition data holder.
        boolean firstCycle = docLine.GetPricingConditionData() == null;
        docLine.InitPricingConditionData(m_Subtotals);
        // Subtotals are cleared before calculation because calculateConditionsOnProduct adds to
        // them instead of setting them.
        docLine.ResetPricingSubTotalValue();
        // keep values
        ArrayList<PricingConditionData> dataList;
        docLine.SetIsSapPricingScaleValues(false);
        PricingConditionDataWrapper pricingConditionDatawrapper = this.getAccessSequenceForAllConditions(docLine);
        // Exclusions are applied before the list is stored, so excluded condition types never
        // reach the line or the calculation.
        dataList = this.filterConditionsType(pricingConditionDatawrapper.getPricingConditionData());
        docLine.ResetPricingConditionData(dataList);
        docLine.AddUpdateRequirmentExcludedConditionData(pricingConditionDatawrapper.getRequirmentExcludedConditionData());


        // On the first calculation the selection is repeated once the first pass's data is on the
        // line, so GetPricingConditionData returns those objects and conditions without
        // MustResearchRecord reuse them.
        if (firstCycle) {
            pricingConditionDatawrapper = this.getAccessSequenceForAllConditions(docLine);
            dataList = this.filterConditionsType(pricingConditionDatawrapper.getPricingConditionData());
            docLine.ResetPricingConditionData(dataList);
            docLine.AddUpdateRequirmentExcludedConditionData(pricingConditionDatawrapper.getRequirmentExcludedConditionData());

        }


        PricingCalculationResult pricingResult = calculateConditionsOnProduct(dataList,
                docLine, ToUpdate, qty);

        // The total is the value of the last counted condition, covering the whole quantity rather
        // than one unit.
        double sumConditions = pricingResult.totalPrice;

        // The discount is derived only for a nonzero price. A negative total is raised to 0,
        // giving 100 percent; for price 10, qty 3 and total 24 the discount is (1 - 24 / 30) * 100
        // = 20. A single percentage discount supplies its editable rate instead of this derived
        // value.
        if (docLine.Price != 0) {
            docLine.Price = AppUtils.roundHalfUp(docLine.Price,
                    AppSettings.getInstance().decimalDigitCalc);

            if (sumConditions < 0)
                sumConditions = 0.0;

            double newDiscount = (1 - (sumConditions / (docLine.Price * (qty)))) * 100;

            // TODO add throw exception in this case
            if (Double.isNaN(newDiscount))
                Log("Calculate price error for product "
                        + docLine.ProductId
                        + " Calculated discount is NaN ");
            else
                docLine.ManualDiscount = pricingResult.HasOnlyOneDiscount ? pricingResult.pricingDataForOneDiscount
                        .getCurrentRateValueToEdit() : AppUtils
                        .roundHalfUp(newDiscount,
                                AppSettings.getInstance().decimalDigitCalc);

            docLine.SetSapDisplayDiscount(m_dataManager, docLine,
                    pricingResult.HasOnlyOneDiscount ? pricingResult.pricingDataForOneDiscount
                            : null);
        }

        // Records the quantity used, which is the fallback quantity when the line quantity was
        // zero.
        docLine.SetSapPricingLastQtyInUnitsCalculated(qty);

    }


    /**
     * Prices a line in a single pass that selects records and calculates values together, adding
     * and removing condition data on the line directly instead of rebuilding the list. It applies
     * no exclusions, takes a record from the steps in order stopping at the first exclusive step
     * with a record, and counts any nonzero percentage discount for the single-discount case.
     */
    public synchronized void CalculatePriceOld(DocumentLine docLine,
                                            boolean ToUpdate) {
        if (!ToUpdate && document.isReadOnly())
            return;

        String productKey = docLine.ProductId;

        Integer tempSize = docLine.GetPricingData() != null ? docLine
                .GetPricingData().size() : 0;

        String size = tempSize.toString();
        double qty;
        if (docLine.getQuantity() == 0) {
            if (GetDocument().docType.allowQtPackage == 1)
                qty = docLine.GetQtyPerCase();
            else
                qty = 1;
        } else
            qty = docLine.getQuantity();


        // As in CalculatePrice, the subtotals are reset because each condition adds to them.
        docLine.InitPricingConditionData(m_Subtotals);
        docLine.ResetPricingSubTotalValue();
        // keep values

        docLine.SetIsSapPricingScaleValues(false);

        double currSum = 0.0;
        double lastAddingValue = 0;
        String lastSubTotalKey = null;
        String fullConditionStepId = null;
        PricingConditionData currConditionData = null;
        PricingConditionData firstDiscount = null;
        boolean onlydiscount = false; // 1 will mean
        // only firstDiscount
        // is true
        boolean shouldUpdateSubTotalData = false;
        // Conditions are handled in procedure order, and each one's value is based on the previous
        // counted value held in currSum.
        for (PricingCondition condition : this.ProcConditions) {
            if (!condition.IsLines())
                continue;

            if (condition.IsLines() && condition.IsHeader()
                    && !condition.HaveAccessSequence()
                    && !condition.IsManual())
                continue;

            PricingConditionData data = docLine.GetPricingConditionData(
                    condition);

            // A failing requirement removes the condition's existing data from the line, unlike
            // CalculatePrice, which keeps it in an excluded list.
            if ((condition.HaveRequirement() && !dynamicProducer.ExecRequirement(condition.getRequirement(), docLine, condition))
                    || (condition.HaveValueFormula() && !dynamicProducer.ExecFormulaRequirementSide(
                    condition.getValueFormula(), docLine,
                    condition))) {
                if (data != null) {
                    docLine.RemovePricingConditionData(data);
                }
                continue;
            }

            if (condition.IsManual()) {
                if (data == null) {
                    data = new PricingConditionData(docLine,
                            condition);
                    docLine.AddPricingConditionData(data);
                }
            } else {
                PricingConditionRecord record = null;
                // if it exists in the procedure then take the data from the procedure, else research for a record
                if (data == null || condition.MustResearchRecord()) {
                    if (condition.HaveAccessSequence() == true) {

                        if (condition.GetRelevantSteps() == null)
                            continue;
                        for (PricingAccesSequenceStep step : condition
                                .GetRelevantSteps()) {

                            if (step.HaveRequirement()
                                    && !dynamicProducer.ExecRequirement(
                                    step.getRequirement(),
                                    docLine, condition, step))
                                continue;

                            fullConditionStepId = condition
                                    .getConditionCode() + "-"
                                    + step.getAccessStepID();

                            record = getRecordForThatStep(
                                    docLine.ProductId, fullConditionStepId);

                            // The loop stops at the first exclusive step that yields a record;
                            // otherwise later steps keep replacing the lookup result.
                            if (record != null && step.IsExclusive())
                                break;
                        }
                        // Without a record the condition's data is removed from the line and the
                        // condition is skipped.
                        if (record == null) {
                            if (data != null)
                                docLine.RemovePricingConditionData(data);
                            continue;
                        }

                        if (record.IsScale())
                            record.LoadScaleRecords(this.dbManager);

                    }

                    if (data == null) {
                        data = new PricingConditionData(docLine,
                                condition);
                        data.setRecord(record, fullConditionStepId);
                        docLine.AddPricingConditionData(data);
                    } else {
                        data.setRecord(record, fullConditionStepId);
                    }
                }
            }

            // data is non-null here: manual conditions create it, research either sets it or
            // continues, and the remaining case reuses existing data.
            if (!data.IsTakedInAccountInCalculation())
                continue;

            double dval = data.CalculateConditionValue(
                    currSum, this, false, qty);

            if (data.getCondition().IsSubTotal()) {
                data.AddSubTotalsCalculatedValues(currConditionData);

                shouldUpdateSubTotalData = true;
                currConditionData = data;

            } else {
                if (!shouldUpdateSubTotalData
                        && data.getCondition().IsPriceCondition())
                    currConditionData = data;

            }
            // Same subtotal handling as calculateConditionsOnProduct: a price condition's subtotal
            // replaces the previous price condition's contribution.
            if (!AppUtils.matchesExpectedValue(condition.getSubTotalField())) {
                double dVal2 = data.CalculateConditionValue(
                        currSum, this, true, qty);
                docLine.AddPricingSubTotalValue(condition.getSubTotalField(),
                        dVal2);
                if (data.getCondition().IsPriceCondition()) {
                    if (lastSubTotalKey != null)
                        docLine.AddPricingSubTotalValue(lastSubTotalKey,
                                -1 * lastAddingValue);
                    lastAddingValue = dVal2;
                    lastSubTotalKey = condition.getSubTotalField();
                }
            }

            if (condition.HaveValueFormula()
                    && condition.getCalculationType() != PricingCondition.eCalculationType.Formula) {
                dynamicProducer.ExecFormula(condition
                                .getValueFormula(), docLine, condition,
                        data);
            }

            // Unlike calculateConditionsOnProduct, only percentage discounts are tracked, so a
            // nonzero discount of another kind leaves the single-discount case as it is.
            if (condition.IsDiscountPercentageCondition()) {
                if (data.getRateValueForCurrentQty(this) != 0) {

                    if (firstDiscount == null) {
                        firstDiscount = data;
                        onlydiscount = true;
                    } else
                        onlydiscount = false;
                }
            }

            if (data.getCondition().IsPriceCondition()) {
                double newPrice = (dval) / qty;

                // TODO add throw exception in this case
                if (Double.isNaN(newPrice)) {
                    Log("Calculate price error for product " + docLine.ProductId
                            + " - condition: " + condition.getConditionCode()
                            + " Calculated price is NaN ");
                } else {
                    newPrice = AppUtils.roundHalfUp(newPrice,
                            AppSettings.getInstance().decimalDigitCalc);

                    // Setting a price clears the discount tracking, so only discounts after the
                    // last price condition count.
                    if (ToUpdate || !document.isReadOnly()) {
                        docLine.removeCheckoutDealProducts(document);

                        docLine.Price = newPrice;
                        docLine.OriginalBasePrice = newPrice;
                        onlydiscount = false;
                        firstDiscount = null;
                    } else
                        return;
                }

            }

            if (data.IsScale()) {
                docLine.SetIsSapPricingScaleValues(true);
                productsWithPromotion.add(docLine.ProductId);
            }
            currSum = dval;

        }
        // Derives the line discount as CalculatePrice does, from currSum, the rounded price and
        // qty.
        if (docLine.Price != 0) {
            docLine.Price = AppUtils.roundHalfUp(docLine.Price,
                    AppSettings.getInstance().decimalDigitCalc);

            if (currSum < 0)
                currSum = 0;

            double newDiscount = (1 - (currSum / (docLine.Price * (qty)))) * 100;

            // TODO add throw exception in this case
            if (Double.isNaN(newDiscount))
                Log("Calculate price error for product "
                        + docLine.ProductId
                        + " Calculated discount is NaN ");
            else
                docLine.ManualDiscount = onlydiscount ? firstDiscount
                        .getCurrentRateValueToEdit() : AppUtils
                        .roundHalfUp(newDiscount,
                                AppSettings.getInstance().decimalDigitCalc);

            docLine.SetSapDisplayDiscount(m_dataManager, docLine,
                    onlydiscount ? firstDiscount : null);
        }

        docLine.SetSapPricingLastQtyInUnitsCalculated(qty);

    }

    /**
     * First-load pricing for a line: any exception is logged with the product ID instead of being
     * thrown. When the line ends up with exactly one discount, ManualDiscount is replaced by the
     * display discount computed for the document.
     */
    public void CalculatePricingForProductFirstLoad(DocumentLine docLine) {
        try {
            CalculatePrice(docLine, false);
            if (docLine.HaveOneSapDiscount()) {
                docLine.ManualDiscount = docLine.GetSapDisplayDiscount(GetDocument());
            }
        } catch (Exception ex) {
            Log("CalculatePricingForProduct Failed for " + docLine.ProductId + " "
                    + ex.getMessage());
        }
    }

    /**
     * Returns the live map rather than a copy, so changes by the caller affect GetRecord.
     */
    public Map<String, PricingConditionRecord> GetAllReadedRecordsMap() {
        return this.AllReadedRecordsMap;
    }

    /**
     * Counts condition-step entries over all material keys, including "ALLPRODUCTS";
     * productsToRecord must have been built by PreparePricingInitData.
     */
    public int GetBaseRecordNumberCount() {
        int count = 0;
        for (Map<String, String> dd : this.productsToRecord.values())
            count += dd.size();

        return count;

    }

    /**
     * Null when no condition is displayed on the item row.
     */
    public PricingCondition GetDefaultDisplayCondition() {
        return m_DefaultDisplayCondition;
    }

    public Document GetDocument() {
        return this.document;
    }

    public APricingDynamicProducer GetDynamicProducer() {
        return dynamicProducer;
    }

    public String GetProcedureCode() {
        return m_ProcedureCode;
    }

    /**
     * Returns null for a record number that was not found in the records file or was never
     * requested.
     */
    public PricingConditionRecord GetRecord(String recordNumber) {
        PricingConditionRecord returnValue = AllReadedRecordsMap
                .get(recordNumber);

        return returnValue;
    }

    /**
     * Builds the totals view: OnTotal condition data is merged per step ID across the document
     * lines, and the total amount adds each line's last OnTotal subtotal, so lines with subtotals
     * 50 and 30 give 80. The header manual conditions follow the merged entries, and null is
     * returned when neither source has anything to show.
     */
    public PricingTotalData GetTotalPricingDataForView() {
        // returns null for indification that there is no dislayable data
        if (!HasTotalDisplayConditions() && headerManualConditions.size() == 0)
            return null;

        PricingTotalData result = new PricingTotalData();

        ArrayList<PricingConditionTotalData> datalist = new ArrayList<PricingConditionTotalData>();

        if (HasTotalDisplayConditions()) {
            final Map<String, PricingConditionTotalData> mapConTotalData = new LinkedHashMap<String, PricingConditionTotalData>();
            DocumentIterator iterator = new DocumentIterator(document) {

                @Override
                protected boolean doOnIterate(DocumentLine documentLine, boolean isHeaderOn,
                                              Iterator<DocumentLine> iterator) {
                    PricingConditionData lastPricingConditionData = null;
                    for (PricingConditionData data : documentLine.GetPricingData()) {

                        if (data.getCondition().IsDisplayFor(
                                PricingCondition.eConditionDisplayType.OnTotal)) {
                            PricingConditionTotalData totData;
                            // Step ID is the merge key, so data of the same step on different
                            // lines accumulates in one total entry, in order of first appearance.
                            if (mapConTotalData.containsKey(data.getCondition()
                                    .getStepID())) {
                                totData = mapConTotalData.get(data.getCondition()
                                        .getStepID());
                            } else {
                                totData = new PricingConditionTotalData(
                                        data.getCondition(),
                                        data.GetSignDesc(),
                                        data.IsPercentageCondition(), true,
                                        PricingManager.this.GetDocument());
                                mapConTotalData.put(data.getCondition()
                                        .getStepID(), totData);
                            }

                            totData.AddConditionData(data);

                            lastPricingConditionData = data;
                        }

                    }
                    if (lastPricingConditionData != null)
                        result.setTotalAmount(result.getTotalAmount() + lastPricingConditionData.getSubTotal());

                    return true;
                }

                @Override
                protected boolean doOnBasketIterate(MixMatchBasket b, Iterator<MixMatchBasket> iterator) {
                    return false;
                }
            };
            iterator.Iterate();

            datalist.addAll(mapConTotalData.values());
        }

        // The same preloaded objects are appended on every call, without the line data being
        // merged into them here.
        datalist.addAll(headerManualConditions);
        result.set_ConditionsTotalData(datalist);
        return result;

    }

    public boolean HasTotalDisplayConditions() {
        return m_HasTotalDisplayConditions;
    }

    /**
     * Reflects only products calculated since PreparePricingInitData, which recreates the set.
     */
    public boolean IsProductScale(String productKey) {
        return productsWithPromotion.contains(productKey);
    }

    /**
     * The order is required: GetConditions sets the procedure code and ProcConditions,
     * GetConditionsExclusion queries with that code, and GetRelevantRecordsMap walks
     * ProcConditions. productsWithPromotion is created last, so pricing calls must come after this
     * method.
     */
    public void PreparePricingInitData() {
        DebugManager.DebugTimer timer = new DebugManager.DebugTimer("Pricing first load", true);
        timer.addStep("GetConditions");
        GetConditions();
        timer.addStep("GetConditionsExclusions");
        GetConditionsExclusion();
        timer.addStep("GetRelevantRecordsMap");

        Log("Start GetRelevantRecordsMap");
        GetRelevantRecordsMap();
        timer.addStep("End Pricing");
        Log("End Pricing " + timer.buildReport());
        productsWithPromotion = new HashSet<String>();
    }

    /**
     * Public entry point for repricing the lines that share pricing groups with the given line.
     */
    public void UpdateRelatedProducts(DocumentLine documentLine) {
        this.UpdateRelatedByGroupConditions(documentLine);

    }

    /**
     * Returns null for a key that no group condition produced.
     */
    public List<String> getProductsOfGroup(String mapKey) {
        return groupsProducts.get(mapKey);
    }

    ////endregion Methods

    ////region Classes (4)

    static class AccessSequenceExclusion {
        public String ConditionType;

        public String getConditionType() {
            return ConditionType;
        }

        /**
         * Decides whether the best or the worst rate wins when getAccessSequenceForAllConditions
         * compares records from several steps.
         */
        public ConditionExclusion.eConditionExclusionType ExclusionType;

        public ConditionExclusion.eConditionExclusionType getExclusionType() {
            return ExclusionType;
        }

        public void setConditionType(String conditionType) {
            this.ConditionType = conditionType;
        }

        public void setExclusionType(ConditionExclusion.eConditionExclusionType exclusionType) {
            this.ExclusionType = exclusionType;
        }

    }

    /**
     * One exclusion pair: when an Exclusive pair finds a type of ConditionsType1 on a line, all
     * ConditionsType2 types are removed. ConditionsType2 is null when the second group has no
     * rows.
     */
    static class ConditionExclusionDetails {
        public List<String> ConditionsType1;
        public List<String> ConditionsType2;

        public List<String> getConditionsType1() {
            return ConditionsType1;
        }

        public List<String> getConditionsType2() {
            return ConditionsType2;
        }


        public ConditionExclusion.eConditionExclusionType ExclusionType;

        public ConditionExclusion.eConditionExclusionType getExclusionType() {
            return ExclusionType;
        }

        public void setConditionsType1(List<String > conditionsType) {
            this.ConditionsType1 = conditionsType;
        }

        public void setConditionsType2(List<String> conditionsType) {
            this.ConditionsType2 = conditionsType;
        }

        public void setExclusionType(ConditionExclusion.eConditionExclusionType exclusionType) {
            this.ExclusionType = exclusionType;
        }

    }


    /**
     * Result of getAccessSequenceForAllConditions: the selected condition data in procedure order,
     * plus the data of conditions whose requirement failed.
     */
    static class PricingConditionDataWrapper {
        Map<String, PricingConditionData> PricingConditionData;

        public ArrayList<PricingConditionData> getRequirmentExcludedConditionData() {
            return RequirmentExcludedConditionData;
        }

        public Map<String, PricingConditionData> getPricingConditionData() {
            return PricingConditionData;
        }

        ArrayList<PricingConditionData> RequirmentExcludedConditionData;

        public void setPricingConditionData(Map<String, PricingConditionData> pricingConditionData) {
            this.PricingConditionData = pricingConditionData;
        }


        public void setRequirmentExcludedConditionData(ArrayList<PricingConditionData> requirmentExcludedConditionData) {
            this.RequirmentExcludedConditionData = requirmentExcludedConditionData;
        }

    }

    /**
     * Result of calculateConditionsOnProduct: the last counted value as total, whether one
     * percentage discount alone applies, and that discount's data.
     */
    static class PricingCalculationResult {
        public double totalPrice;

        public boolean HasOnlyOneDiscount;

        public PricingConditionData pricingDataForOneDiscount;

    }
    ////endregion Classes
}
