/*
 * Builds pricing and assortment data for one document's customer and document type, and writes
 * customer-specific product files from shared base files. The constructor opens the pricing
 * database, resolves the pricing date, and loads customer metadata, document metadata and access
 * sequences. PrepareAssortmentAndPricingData then has every access sequence step prepare its
 * assortment and pricing queries, takes the assortment product set from AssortmentManager, and
 * writes the main, index, search and hierarchy files. PricingManager, AssortmentManager and the
 * dynamic producer are given this instance and read the shared state through its getters. End
 * closes the database connection opened in the constructor.
 */
package com.jalvavio.BL.Pricing;

import app.io.IoUtils;
import app.database.PricingDatabase;

import app.helpers.CrashReporter;
import com.jalvavio.Utilities.DebugManager;
import app.helpers.FileAccess;
import app.helpers.XmlDataReader;

import android.content.Context;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.Product;
import com.jalvavio.BL.ProductCacheBuilder;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.BL.SubCategory;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class DynamicDataManager {
    /**
     * One entry of the category index file: the category id padded to width 30 and the 1-based row
     * number in the written main file, padded to width 10, where a run of that category begins.
     */
    private static class CategoryIndexFileData {
        public String CategoryId;
        public String Index;

        public CategoryIndexFileData(String categoryId, String index) {
            CategoryId = categoryId;
            Index = index;
        }

    }

    private PricingDatabase dbManager;
    /**
     * Date string handed to every step's query preparation. FillRelevantDate can leave it null
     * when a pricing row has an option other than "0", "1" or "2".
     */
    private String m_dataRelevantDate;
    /**
     * First matching row of outCustomerPricingMetadata for the document's customer, or an empty
     * map when no row matches.
     */
    private Map<String, String> CustomerMetadata;
    private Map<String, String> DocumentMetadata;
    /**
     * Product metadata rows keyed by their MaterialNumber column. It stays null until
     * FillProductsMetadata runs.
     */
    private Map<String, Map<String, String>> ProductsMetadata;
    /**
     * Access sequences keyed by sequence code. Each sequence holds its steps, and each step holds
     * the field rows that share its access number.
     */
    private HashMap<String, PricingAccessSequence> m_accessSequences;

    /**
     * Only the setter changes this flag, and only to true. Nothing in this class clears it.
     */
    private boolean HasAlreadyLoadAllProductsForHeaderDiscount;

    private Context m_context;
    private PricingManager m_pricingManager;
    /**
     * Product ids allowed for this customer and document. It is null until PrepareAssortmentData
     * runs, and CreateCustomerFiles removes zero-priced products from it.
     */
    private HashSet<String> AssortmentProducts;
    private Document document;
    private AssortmentManager m_assortmentManager;
    private APricingDynamicProducer dynamicProducer;

    /**
     * The database is opened before FillRelevantDate and FillBaseData because both query it. The
     * pricing log is cleared first, so it only holds entries from this instance onward.
     */
    public DynamicDataManager(Context context, Document document, Date relevantDate) {
        DeleteLog();
        m_context = context;
        this.document = document;
        dbManager = new PricingDatabase();
        dbManager.open(context);
        dynamicProducer = PricingDynamicProducerFactory.Create(this);
        m_pricingManager = new PricingManager(this);
        m_assortmentManager = new AssortmentManager(this);
        FillRelevantDate(relevantDate);
        Log("Start FillBaseData");
        FillBaseData();
    }

    public static void DeleteLog() {
        FileLogger.deleteLog(FileLogger.LogType.pricing);
    }

    /**
     * Groups the flat outAccessSequences rows into sequence, then step, then fields. For example,
     * rows (S1,10,f1), (S1,10,f2), (S1,20,f3) give sequence S1 with step 10 holding f1 and f2, and
     * step 20 holding f3. If the query fails, an empty list is used, so the map ends up empty
     * rather than null.
     */
    private void FillAcessSequences() {
        ArrayList<PricingAccessSequenceField> list;
        try {
            list = (ArrayList<PricingAccessSequenceField>) dbManager
                    .queryObjects("select * from outAccessSequences order by  [AccessSequence],[AccessNumber]", new PricingAccessSequenceField());
        } catch (Exception ex) {
            list = new ArrayList<PricingAccessSequenceField>();
        }
        // The map must exist before the loop, because getAddAccess reads it through GetAccess.
        m_accessSequences = new HashMap<String, PricingAccessSequence>();

        for (PricingAccessSequenceField pricingAccesSequencesField : list) {
            PricingAccessSequence pricingAccesSequences = getAddAccess(pricingAccesSequencesField.getAccessSequence());
            PricingAccesSequenceStep pricingAccesSequenceStep = getAddStep(pricingAccesSequences.getSteps(), pricingAccesSequencesField);
            pricingAccesSequenceStep.getFields().add(pricingAccesSequencesField);
        }
    }

    private void FillBaseData() {
        FillCustomerMetadata();
        FillDocumentMetadata();
        FillAcessSequences();

    }

    /**
     * The column name comes from the sapCustField setting and the customer id is formatted into
     * the quoted value. Only the first returned row is kept.
     */
    private void FillCustomerMetadata() {
        String q = "select * from outCustomerPricingMetadata where " + AppSettings.getInstance().sapCustField + " = '%s' ";
        q = String.format(q, document.customer.getId());
        ArrayList<Map<String, String>> r = dbManager.queryList(q);
        if (r.size() > 0)
            CustomerMetadata = r.get(0);
        else
            CustomerMetadata = new HashMap<String, String>();
    }

    private void FillDocumentMetadata() {
        // When the table has no rows at all, the filtered query is skipped and the metadata is an
        // empty map. Otherwise the row for the document type's idOut is used, or an empty map if
        // there is none.
        if (dbManager.queryList("select * from outDocumentPricingMetadata ").size() == 0) {
            DocumentMetadata = new HashMap<String, String>();
        } else {
            String q = "select * from outDocumentPricingMetadata where AskiDocTypeId = '%s'";
            q = String.format(q, document.docType.idOut);
            ArrayList<Map<String, String>> r = dbManager.queryList(q);
            if (r.size() > 0)
                DocumentMetadata = r.get(0);
            else
                DocumentMetadata = new HashMap<String, String>();
        }
    }

    /**
     * Looks up the pricing date row from most to least specific: customer and document type, then
     * customer with "*", then "*" with the document type, then "*" with "*". The first row of the
     * first non-empty result wins. For example, with no (C,T) row but a (C,*) row, the (C,*) row
     * is used.
     */
    private void FillRelevantDate(Date relevantDate) {
        String queryTemplate = "select * from outPricingDate where CustomerIDOut = '%1$s' and DocTypeIDOut = '%2$s'";
        String q = String.format(queryTemplate, document.customer.getId(), document.docType.idOut);
        ArrayList<Map<String, String>> r = dbManager.queryList(q);
        if (r.size() == 0) {
            q = String.format(queryTemplate, document.customer.getId(), "*");
            r = dbManager.queryList(q);
        }
        if (r.size() == 0) {
            q = String.format(queryTemplate, "*", document.docType.idOut);
            r = dbManager.queryList(q);
        }
        if (r.size() == 0) {
            q = String.format(queryTemplate, "*", "*");
            r = dbManager.queryList(q);
        }

        if (r.size() > 0) {
            String pricingDate = r.get(0).get("PricingDate");
            String pricingDateOption = "";
            try {
                pricingDateOption = r.get(0).get("PricingDateOption");
            } catch (Exception ex) {
            }

            // Option "0", or a value for which AppUtils.matchesExpectedValue is true, takes the
            // stored PricingDate. Option "1" uses today. Option "2" uses relevantDate in compact
            // form, or today when it is null. Any other option leaves the field unchanged.
            if (AppUtils.matchesExpectedValue(pricingDateOption) || pricingDateOption.equals("0"))
                this.m_dataRelevantDate = pricingDate;
            else if (pricingDateOption.equals("1"))
                this.m_dataRelevantDate = "" + AppUtils.todayAsInt();
            else if (pricingDateOption.equals("2")) {
                if (relevantDate == null) {
                    this.m_dataRelevantDate = "" + AppUtils.todayAsInt();
                } else {
                    this.m_dataRelevantDate = AppUtils.formatDateCompact(relevantDate);
                }
            }
        } else {
            // When no pricing date row exists at any level, the result is the same as option "2":
            // the given date, or today when none is given.
            if (relevantDate == null) {
                this.m_dataRelevantDate = "" + AppUtils.todayAsInt();
            } else {
                this.m_dataRelevantDate = AppUtils.formatDateCompact(relevantDate);
            }
        }

    }

    /**
     * Keys "1" to "5" match the five group levels that SetHierarchyData fills. WriteHierarchyFile
     * looks up each row's level string in this map.
     */
    private Map<String, Set<String>> InitHierarchyData() {
        Map<String, Set<String>> hierarchyData = new HashMap<String, Set<String>>();
        hierarchyData.put("1", new HashSet<String>());
        hierarchyData.put("2", new HashSet<String>());
        hierarchyData.put("3", new HashSet<String>());
        hierarchyData.put("4", new HashSet<String>());
        hierarchyData.put("5", new HashSet<String>());
        return hierarchyData;
    }

    /**
     * Returns true only when the type-1 base product file exists and its last-modified day,
     * formatted as yyyyMMdd, is not earlier than today. For example, a file modified today gives
     * true, and one modified yesterday gives false.
     */
    public static boolean IsBasedFilesExistForThisCustomerDocument(Customer customer, ProductDocSettings docType) {
        String filePath = AppStoragePaths.xmlFolder() + AppStoragePaths.baseProductFilePath(1, customer, docType);
        File file = new File(filePath);
        if (file.exists()) {
            Date lastModified = new Date(file.lastModified());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            String dateAsString = formatter.format(lastModified);
            if (!AppUtils.compareDates(dateAsString, "<", Integer.toString(AppUtils.todayAsInt()), "yyyyMMdd"))
                return true;
        }
        return false;
    }

    /**
     * Writes only when the logSapPricing setting is on. Each line is prefixed with " -- " and the
     * current timestamp.
     */
    public static void Log(String text) {
        if (AppSettings.getInstance().logSapPricing)
            FileLogger.getInstance().logRaw(" -- " + AppUtils.nowDateTimeMillis() + " " + text, null, FileLogger.LogType.pricing);
    }

    /**
     * Same switch as Log, but the text is written as is, with no prefix or timestamp.
     */
    public static void LogForRetrace(String text) {
        if (AppSettings.getInstance().logSapPricing)
            FileLogger.getInstance().logRaw(text, null, FileLogger.LogType.pricing);
    }

    /**
     * Uses the metadata and date loaded by the constructor, so it is only meaningful after
     * construction has finished. PricingManager's init runs after every step has prepared its
     * query.
     */
    private void PreparePricingData() {
        Log("Start Pricing");
        Set<Entry<String, PricingAccessSequence>> sequentSet = m_accessSequences.entrySet();
        Iterator<Entry<String, PricingAccessSequence>> sequentIterator = sequentSet.iterator();
        while (sequentIterator.hasNext()) {
            Entry<String, PricingAccessSequence> sequentEntry = sequentIterator.next();
            PricingAccessSequence sequent = sequentEntry.getValue();
            ArrayList<PricingAccesSequenceStep> steps = sequent.getSteps();
            for (PricingAccesSequenceStep pricingAccesSequenceStep : steps) {

                pricingAccesSequenceStep.PreparePricingQuery(CustomerMetadata, DocumentMetadata,
                        m_dataRelevantDate);

            }
        }
        m_pricingManager.PreparePricingInitData();
    }

    /**
     * Moves the base file of the given type to its customer-specific path. This happens only when
     * the base file exists and the destination does not, so an existing customer file is kept.
     */
    private void RenameFile(int hierarchyFileTypeId) {
        String fileName1Path = AppStoragePaths.xmlFolder() + AppStoragePaths.baseProductFilePath(hierarchyFileTypeId, document.customer, document.docType);
        String fileName2Path = AppStoragePaths.xmlFolder() + AppStoragePaths.productFileSubPath(hierarchyFileTypeId, document.docType, document.customer);
        File fileDelete = new File(fileName1Path);
        File fileOriginal = new File(fileName2Path);
        if (!fileOriginal.exists() && fileDelete.exists()) {
            fileDelete.renameTo(fileOriginal);
        }

    }

    /**
     * The first exception is logged and the remaining renames are skipped.
     */
    private void RenameOthersBaseFile() {
        try {
            RenameFile(4);
            RenameFile(9);
            RenameFile(10);
            RenameFile(7);

        } catch (Exception e) {
            FileLogger.getInstance().logError("RenameOthersBaseFile ", e);
        }
    }

    /**
     * Overwrites the Price and OriginalItemDisc columns with the computed values and rejoins the
     * fields, appending '~' after each one, including the last. For example, "A~B~" splits into A
     * and B and comes back as "A~B~". Trailing empty fields are dropped by split and are not
     * restored.
     */
    private String ReplaceRowByData(String row, DocumentLine dl) {
        String[] rowFields = row.split("~");
        rowFields[Product.ProductField.Price.ordinal()] = Double.toString(dl.Price);
        rowFields[Product.ProductField.OriginalItemDisc.ordinal()] = Double.toString(dl.OriginalItemDisc);
        StringBuilder sb = new StringBuilder();
        for (String string : rowFields) {
            sb.append(string);
            sb.append('~');
        }

        return sb.toString();
    }

    /**
     * Reads the five consecutive columns that start at GroupLevel_1. Column offset i is recorded
     * under level i+1, unless AppUtils.matchesExpectedValue is true for its value.
     */
    private void SetHierarchyData(String[] pricedFileFields, Map<String, Set<String>> hierarchyData) {
        for (int i = 0; i < 5; i++) {
            int hierarchyGroup = i + 1;
            String groupValue = pricedFileFields[Product.ProductField.GroupLevel_1.ordinal() + i];
            if (!AppUtils.matchesExpectedValue(groupValue)) {
                hierarchyData.get("" + hierarchyGroup).add(groupValue);
            }
        }
    }

    /**
     * Copies only the rows of the old hierarchy file whose Hierarchy_IDOut was collected for that
     * row's LevelInx. It writes the same leading "0" marker that it strips from the first input
     * line. Rows with too few columns are skipped.
     */
    private void WriteHierarchyFile(String newFile, String oldFile, Map<String, Set<String>> hierarchyValues) throws IOException {
        BufferedWriter writeHierarcyFile = FileAccess.openWriter(newFile);
        BufferedReader orginalHierarchyFile = null;
        try {
            orginalHierarchyFile = XmlDataReader.openAbsoluteReader(oldFile);
            writeHierarcyFile.write("0");
            boolean isFirstLine = true;
            String orginalLine;
            while ((orginalLine = orginalHierarchyFile.readLine()) != null) {
                if (isFirstLine) {
                    orginalLine = orginalLine.substring(1);
                    isFirstLine = false;
                }

                String[] fields = orginalLine.split("~");
                if (fields.length > SubCategory.SubCategoryColumn.Hierarchy_IDOut.ordinal()) {
                    String hierarchyLevel = fields[SubCategory.SubCategoryColumn.LevelInx.ordinal()];
                    String hierarchyID = fields[SubCategory.SubCategoryColumn.Hierarchy_IDOut.ordinal()];
                    Set<String> hierarchies = hierarchyValues.get(hierarchyLevel);
                    if (hierarchies.contains(hierarchyID)) {
                        writeHierarcyFile.write(orginalLine);
                        writeHierarcyFile.newLine();
                        writeHierarcyFile.flush();
                    }
                }
            }
            // Closing explicitly inside the try lets a close failure propagate as an IOException.
            // The quiet closes in finally then cover the paths where an exception came earlier.
            orginalHierarchyFile.close();
            writeHierarcyFile.close();
        } finally {
            IoUtils.closeQuietly(orginalHierarchyFile);
            IoUtils.closeQuietly(writeHierarcyFile);
        }
    }

    /**
     * Returns the existing sequence for the code, or creates one with an empty step list and
     * registers it.
     */
    private PricingAccessSequence getAddAccess(String accessSequence) {
        PricingAccessSequence accessSequences = GetAccess(accessSequence);
        if (accessSequences == null) {
            accessSequences = new PricingAccessSequence(accessSequence);
            accessSequences.SetSteps(new ArrayList<PricingAccesSequenceStep>());
            m_accessSequences.put(accessSequence, accessSequences);
        }
        return accessSequences;
    }

    /**
     * Finds the step by equal access number with a linear search. A new step copies its step-level
     * attributes from the first field row carrying that number. Later rows with the same number
     * only add fields.
     */
    private PricingAccesSequenceStep getAddStep(ArrayList<PricingAccesSequenceStep> steps, PricingAccessSequenceField pricingAccesSequencesField) {
        PricingAccesSequenceStep pricingAccesSequenceStep = null;
        for (PricingAccesSequenceStep temp : steps) {
            if (temp.getAccessNumber().equals(pricingAccesSequencesField.getAccessNumber())) {
                pricingAccesSequenceStep = temp;
                return pricingAccesSequenceStep;
            }
        }

        pricingAccesSequenceStep = new PricingAccesSequenceStep();
        pricingAccesSequenceStep.setAccessSequence(pricingAccesSequencesField.getAccessSequence());
        pricingAccesSequenceStep.setAccessNumber(pricingAccesSequencesField.getAccessNumber());
        pricingAccesSequenceStep.setAccessNumberRequirement(pricingAccesSequencesField.getAccessNumberRequirement());
        pricingAccesSequenceStep.setConditionCounter(pricingAccesSequencesField.getConditionCounter());
        pricingAccesSequenceStep.setAxxTableName(pricingAccesSequencesField.getATableName());
        pricingAccesSequenceStep.setFields(new ArrayList<PricingAccessSequenceField>());
        pricingAccesSequenceStep.setIsExclusive(pricingAccesSequencesField.IsExclusive());
        steps.add(pricingAccesSequenceStep);
        return pricingAccesSequenceStep;
    }

    /**
     * Same as the two-argument overload with forcePrice false.
     */
    public void CalculatePricingForProduct(DocumentLine dl) {
        CalculatePricingForProduct(dl, false);
    }

    public void CreateCustomerFiles() {
        // This changes the shared document type object before any files are built.
        document.docType.allowNoPreference = 0;
        // 1
        String outMainFilePath = AppStoragePaths.xmlFolder() + AppStoragePaths.productFileSubPath(1, document.docType, document.customer);
        // 3
        String outSearchFilePath = AppStoragePaths.xmlFolder() + AppStoragePaths.productFileSubPath(3, document.docType, document.customer);
        // 2
        String outIndexFilePath = AppStoragePaths.xmlFolder() + AppStoragePaths.productFileSubPath(2, document.docType, document.customer);
        // 5
        String outputHierarchyFile = AppStoragePaths.xmlFolder() + AppStoragePaths.productFileSubPath(5, document.docType, document.customer);
        // Base files for this customer and document type. If the main one is missing after the
        // renames, all three paths fall back to the generic file name for each type.
        String originalMainFilePath = AppStoragePaths.xmlFolder() + AppStoragePaths.baseProductFilePath(1, document.customer, document.docType);
        String originalSearchFilePath = AppStoragePaths.xmlFolder() + AppStoragePaths.baseProductFilePath(3, document.customer, document.docType);
        String originalHierarchyFile = AppStoragePaths.xmlFolder() + AppStoragePaths.baseProductFilePath(5, document.customer, document.docType);

        // Renames run before the existence check, so the other base files are moved even when the
        // generic files are used afterwards.
        RenameOthersBaseFile();
        File file2 = new File(originalMainFilePath);
        if (!file2.exists()) {
            originalMainFilePath = AppStoragePaths.xmlFolder() + AppStoragePaths.productFileNameByType(1);
            originalSearchFilePath = AppStoragePaths.xmlFolder() + AppStoragePaths.productFileNameByType(3);
            originalHierarchyFile = AppStoragePaths.xmlFolder() + AppStoragePaths.productFileNameByType(5);

        }

        // Maps each written product id to its 1-based row in the new main file. The search file
        // pass uses it to filter and re-point its rows.
        Map<String, Integer> productIdsToRow = new HashMap<String, Integer>();
        Map<String, Set<String>> hierarchyValues = InitHierarchyData();
        // A null reader returns before any output writer is opened.
        BufferedReader orginalMainFile = XmlDataReader.openAbsoluteReader(originalMainFilePath);
        if (orginalMainFile == null)
            return;
        BufferedWriter systemFileMain = FileAccess.openWriter(outMainFilePath);
        BufferedWriter systemFileIndex = FileAccess.openWriter(outIndexFilePath);

        Log("After Create New Files");
        List<CategoryIndexFileData> indexRows = new ArrayList<CategoryIndexFileData>();

        DebugManager.DebugTimer stepTimer = new DebugManager.DebugTimer("Calculate Products tracer");
        stepTimer.addStep("Start all Products");
        BufferedWriter systemFileSearch = null;
        BufferedReader orginalSearchFile = null;
        try {
            boolean isFirstLine = true;
            // A "0" marker starts each output file, matching the marker character stripped from
            // each input's first line.
            systemFileMain.write("0");
            systemFileIndex.write("0");
            int i = 1;
            String orginalLine;
            String lastCategory = "";
            while ((orginalLine = orginalMainFile.readLine()) != null) {
                // the first character of the file is a marker, not part of the row
                if (isFirstLine) {
                    orginalLine = orginalLine.substring(1);
                    isFirstLine = false;
                }

                String[] fields = orginalLine.split("~");
                // AssortmentProducts must already be filled by PrepareAssortmentData; rows for
                // products outside it are skipped.
                String productId = fields[Product.ProductField.Id.ordinal()];
                if (!AssortmentProducts.contains(productId))
                    continue;
                // A malformed number here throws NumberFormatException, which the IOException
                // catch does not handle. It propagates after the finally block closes the streams.
                DocumentLine dl = new DocumentLine();
                dl.ProductId = fields[Product.ProductField.Id.ordinal()];
                dl.QtyPerCase = Double.parseDouble(fields[Product.ProductField.QtyPerCase.ordinal()]);
                dl.PackageId = fields[Product.ProductField.PackageId.ordinal()];
                dl.AverageWeight = Double.parseDouble(fields[Product.ProductField.AverageWeight.ordinal()]);
                dl.setQtytype(Integer.parseInt(fields[Product.ProductField.Qtytype.ordinal()]), GetDocument());
                m_pricingManager.CalculatePricingForProductFirstLoad(dl);

                // A zero price drops the product unless the ShowFreeItems bit is set in
                // promotionIndex. Removing it from the assortment keeps that set equal to the
                // products actually written.
                if (dl.Price == 0 && !AppSettings.PromotionOption.ShowFreeItems.isSet(AppSettings.getInstance().promotionIndex)) {
                    AssortmentProducts.remove(productId);
                    continue;
                }
                SetHierarchyData(fields, hierarchyValues);
                systemFileMain.write(ReplaceRowByData(orginalLine, dl));
                systemFileMain.newLine();
                systemFileMain.flush();
                // i counts only written rows, so it is the product's row number in the new main
                // file.
                productIdsToRow.put(productId, i);

                // An index entry is added each time the category differs from the previous written
                // row. For example, categories A, A, B, A give (A,1), (B,3), (A,4).
                String loopCategory = fields[Product.ProductField.CategoryId.ordinal()];
                if (!lastCategory.equals(loopCategory))
                    indexRows.add(new CategoryIndexFileData(ProductCacheBuilder.padField(loopCategory, 30, true), ProductCacheBuilder.padField("" + i, 10, false)));

                i++;
                lastCategory = loopCategory;
            }
            // The sort is by padded category id. Collections.sort is stable, so the example above
            // becomes (A,1), (A,4), (B,3).
            Collections.sort(indexRows, new Comparator<CategoryIndexFileData>() {
                @Override
                public int compare(CategoryIndexFileData cob1, CategoryIndexFileData cob2) {
                    return cob1.CategoryId.compareTo(cob2.CategoryId);
                }
            });

            for (CategoryIndexFileData dataRow : indexRows) {
                systemFileIndex.write(dataRow.CategoryId + dataRow.Index);
                systemFileIndex.newLine();
                systemFileIndex.flush();
            }

            // The main and index files are finished and closed before the search file is read.
            orginalMainFile.close();
            systemFileMain.close();
            systemFileIndex.close();
            stepTimer.addStep("After Main File ");
            systemFileSearch = FileAccess.openWriter(outSearchFilePath);
            orginalSearchFile = XmlDataReader.openAbsoluteReader(originalSearchFilePath);
            systemFileSearch.write("0");
            isFirstLine = true;
            while ((orginalLine = orginalSearchFile.readLine()) != null) {
                if (isFirstLine) {
                    orginalLine = orginalLine.substring(1);
                    isFirstLine = false;
                }
                // The first 30 characters, trimmed, are the product id. Search rows for products
                // not written to the main file are dropped, and the remaining rows keep their
                // original order.
                String productId = orginalLine.substring(0, 30).trim();
                if (!productIdsToRow.containsKey(productId))
                    continue;
                int index = productIdsToRow.get(productId);

                // columns 86-96 hold the product's row number in the main file
                systemFileSearch.write(orginalLine.substring(0, 86) + ProductCacheBuilder.padField("" + index, 10, false) + orginalLine.substring(96));
                systemFileSearch.newLine();
                systemFileSearch.flush();
            }

            orginalSearchFile.close();
            systemFileSearch.close();
            // A hierarchy file failure is logged but not rethrown, so the main, index and search
            // files already written remain in place.
            try {
                WriteHierarchyFile(outputHierarchyFile, originalHierarchyFile, hierarchyValues);
            } catch (Exception ex) {
                FileLogger.getInstance().logError("Error in DynamicDataManager.CreateCustomerFiles: try WriteHierarchyFile " + ex.getMessage(), ex);
                ex.printStackTrace();
            }

            stepTimer.addStep("After Index and search Files");
            Log(stepTimer.buildReport());
            Log(" AllReadedRecordsMap count : " + m_pricingManager.GetAllReadedRecordsMap().values().size());
            Log(" BaseRecordNumberCount count : " + m_pricingManager.GetBaseRecordNumberCount());

        } catch (IOException ex) {
            FileLogger.getInstance().logError("Error in DynamicDataManager.CreateCustomerFiles " + ex.getMessage(), ex);
            ex.printStackTrace();
        } finally {
            // The search reader and writer may still be null here if the failure came before they
            // were opened.
            IoUtils.closeQuietly(orginalMainFile);
            IoUtils.closeQuietly(systemFileMain);
            IoUtils.closeQuietly(systemFileIndex);
            IoUtils.closeQuietly(orginalSearchFile);
            IoUtils.closeQuietly(systemFileSearch);
        }
    }

    /**
     * Closes the database connection opened in the constructor.
     */
    public void End() {
        dbManager.close();
    }

    /**
     * The optional filter is appended as a WHERE clause before String.format runs, so a %s in it
     * receives the customer id. Rows are keyed by MaterialNumber, so a later row with the same
     * number replaces an earlier one.
     */
    public void FillProductsMetadata(String pfilter) {
        String q = "select * from outProductPricingMetadata ";
        if (pfilter != null && !pfilter.equals(""))
            q += " WHERE " + pfilter;

        q = String.format(q, document.customer.getId());
        ArrayList<Map<String, String>> list = dbManager.queryList(q);
        ProductsMetadata = new HashMap<String, Map<String, String>>();
        for (Map<String, String> data : list) {
            String fieldName = "MaterialNumber";
            String key = data.get(fieldName);
            ProductsMetadata.put(key, data);
        }
    }

    /**
     * Returns null when the code has no sequence.
     */
    public PricingAccessSequence GetAccess(String AccessSequence) {
        PricingAccessSequence result = null;
        if (m_accessSequences.containsKey(AccessSequence))
            result = m_accessSequences.get(AccessSequence);
        return result;
    }

    public HashMap<String, PricingAccessSequence> GetAccessSequences() {
        return m_accessSequences;
    }

    public Context GetContext() {
        return m_context;
    }

    public Map<String, String> GetCustomerMetadata() {
        return CustomerMetadata;
    }

    public PricingCondition GetDefaultDisplayCondition() {
        return m_pricingManager.GetDefaultDisplayCondition();
    }

    public Document GetDocument() {
        return document;
    }

    public Map<String, String> GetDocumentMetadata() {
        return DocumentMetadata;
    }

    public APricingDynamicProducer GetDynamicProducer() {
        return dynamicProducer;
    }

    public PricingDatabase GetPricingDBManager() {
        return dbManager;
    }

    public PricingManager GetPricingManager() {
        return m_pricingManager;
    }

    public String GetPricingProcedureCode() {
        return m_pricingManager.GetProcedureCode();
    }

    public Map<String, Map<String, String>> GetProductsMetadata() {
        return ProductsMetadata;
    }

    /**
     * An "ALLPRODUCTS" entry in the group list is replaced by every product id in the given
     * document's linesByProduct. This uses the parameter, not the field.
     */
    public List<String> GetProductsOfGroupConditions(String groupConditionCode, Document document) {
        List<String> products = m_pricingManager.getProductsOfGroup(groupConditionCode);
        if (products.contains("ALLPRODUCTS"))
            products = new ArrayList<String>(document.linesByProduct.keySet());
        return products;
    }

    public PricingTotalData GetTotalPricingDataForView() {
        return m_pricingManager.GetTotalPricingDataForView();
    }

    public boolean HasAlreadyLoadAllProductsForHeaderDiscount() {
        return HasAlreadyLoadAllProductsForHeaderDiscount;
    }

    public boolean IsProductScale(String Id) {
        return m_pricingManager.IsProductScale(Id);
    }

    /**
     * The order matters: CreateCustomerFiles reads the AssortmentProducts that
     * PrepareAssortmentData sets, and uses prices prepared by PreparePricingData.
     */
    public void PrepareAssortmentAndPricingData() {
        CrashReporter.logMessage("PrepareAssortmentAndPricingData");
        Log("Start PrepareAssortmentData");
        PrepareAssortmentData();
        PreparePricingData();
        Log("Start CreateCustomerFiles");
        CreateCustomerFiles();
        Log("End ProduceAssortmentList");
    }

    /**
     * Every step prepares its assortment query before AssortmentManager builds the list from them.
     */
    public void PrepareAssortmentData() {
        Log("Start Assortment");
        Set<Entry<String, PricingAccessSequence>> sequentSet = m_accessSequences.entrySet();
        Iterator<Entry<String, PricingAccessSequence>> sequentIterator = sequentSet.iterator();
        while (sequentIterator.hasNext()) {
            Entry<String, PricingAccessSequence> sequentEntry = sequentIterator.next();
            PricingAccessSequence sequent = sequentEntry.getValue();
            ArrayList<PricingAccesSequenceStep> steps = sequent.getSteps();
            for (PricingAccesSequenceStep pricingAccesSequenceStep : steps) {
                pricingAccesSequenceStep.PrepareAssortmentQuery(CustomerMetadata, DocumentMetadata,
                        m_dataRelevantDate);
            }
        }
        AssortmentProducts = m_assortmentManager.ProduceAssortmentList();
    }

    public void setHasAlreadyLoadAllProductsForHeaderDiscount() {
        this.HasAlreadyLoadAllProductsForHeaderDiscount = true;
    }

    /**
     * If CalculatePrice throws, UpdateRelatedProducts does not run. The failure is written to both
     * the pricing log and the error log and is not rethrown.
     */
    public void CalculatePricingForProduct(DocumentLine dl, boolean forcePrice) {
        try {
            m_pricingManager.CalculatePrice(dl, forcePrice);
            m_pricingManager.UpdateRelatedProducts(dl);
        } catch (Exception e) {
            Log("CalculatePricingForProduct Failed for " + dl.ProductId + " " + e.getMessage());
            FileLogger.getInstance().logError("CalculatePricingForProduct Failed for " + dl.ProductId + " " + e.getMessage(), e);

        }
    }
}
