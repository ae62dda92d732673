/*
 * Loads a fixed-width product index file into a map keyed by product code, then answers
 * single-product lookups and multi-word searches against that map. A shared static instance is
 * created or rebuilt by Instance, the Init overloads and InitSearch, and each rebuild swaps in a
 * fresh map from readSearchIndexIntoList. Loading with a document type writes that type's id to a
 * recovery file, and loading without one deletes the file. When Instance first creates the shared
 * object, LoadFromRecoveryIfNeeded reads that id back to pick the same customer-specific file.
 * Which fields a search may match is decided at every call by flags in UserParams and AppHash.
 */
package com.jalvavio.Utilities;

import app.io.IoUtils;

import com.jalvavio.BL.ADocument;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AppHash.eAllowExtraFieldSearch;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.DocType;
import com.jalvavio.BL.DocTypeManager;
import com.jalvavio.BL.SearchItem;
import com.jalvavio.BL.UserParams;
import com.jalvavio.Interfaces.IFileLineProducer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Search {

    /**
     * Keyed by the trimmed first 30 characters of each record, the same value as SearchItem.Code,
     * so a repeated code keeps only the last line read. Each init replaces this map rather than
     * adding to it.
     */
    public HashMap<String, SearchItem> searchList = new HashMap<>();
    /**
     * The object returned by Instance and the Init overloads; InitSearch replaces it with
     * whichever object it was called on.
     */
    private static Search singletonInstance;

    /***
     * Empty Ctor
     */
    public Search() {

    }

    /**
     * Clears the old map before replacing it, so any caller still holding the previous map
     * reference sees it empty.
     */
    public void InitSearch(DocType docType, Customer customer) {
        searchList.clear();
        searchList = readSearchIndexIntoList(docType, false, customer);
        Search.singletonInstance = this;
    }

    /**
     * Passing a null docType with bGeneral true reads the general product file and deletes the
     * recovery file.
     */
    public void InitSearch() {
        searchList.clear();
        searchList = readSearchIndexIntoList(null, true, null);
        Search.singletonInstance = this;
    }

    /**
     * Only the first call reads the index. If the recovery file is missing or empty the docType is
     * null, but bGeneral is still false, so the customer-specific file name is built with a null
     * type. Later calls return the existing object untouched.
     */
    public synchronized static Search Instance() {
        if (singletonInstance == null) {
            singletonInstance = new Search();
            singletonInstance.searchList.clear();
            singletonInstance.searchList = singletonInstance.readSearchIndexIntoList(singletonInstance.LoadFromRecoveryIfNeeded(), false, Cart.Instance().getCustomer());
        }
        return singletonInstance;

    }

    /**
     * Unlike Instance, this always reloads, even when the shared object already exists.
     */
    public synchronized static Search Init(DocType docType) {
        if (singletonInstance == null) {
            singletonInstance = new Search();
        }
        singletonInstance.searchList.clear();
        singletonInstance.searchList = singletonInstance.readSearchIndexIntoList(docType, false, Cart.Instance().getCustomer());
        return singletonInstance;
    }

    /**
     * isGeneral selects the general file; otherwise the customer file for a null doc type and the
     * cart's customer is used.
     */
    public synchronized static Search Init(boolean isGeneral) {
        if (singletonInstance == null) {
            singletonInstance = new Search();
        }

        singletonInstance.searchList.clear();
        singletonInstance.searchList = singletonInstance.readSearchIndexIntoList(null, isGeneral, Cart.Instance().getCustomer());
        return singletonInstance;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    /**
     * Record layout by character offset: Code 0–30, Name 30–70, Barcode 70–86, LineNum 86–96,
     * ShortCode 96–106, ExtraSearchCode 106–136. Fields past offset 86 are optional, and a record
     * too short for one gets a blank or zero value.
     */
    public HashMap<String, SearchItem> readSearchIndexIntoList(DocType docType, boolean bGeneral, Customer customer) {
        HashMap<String, SearchItem> newMap = new HashMap<String, SearchItem>();
        String docTypeID = "";

        // A non-empty doc type id is saved for recovery; a null type or an empty id removes the
        // recovery file instead.
        if (docType != null)
            docTypeID = docType.IDOut;
        if (!docTypeID.equals(""))
            RecoveryData(docTypeID);
        else
            DeleteRecoveryFile();

        // Maps product code to extended search text. It is filled only when the FROM_PRODUCT bit
        // is set, so with that bit clear every ExtendedSearchField ends up empty. Lines with fewer
        // than two fields are ignored, and a repeated code keeps its last value.
        final HashMap searchEngineList = new HashMap();

        // Bit test: the flag counts as set when AllowExtraFieldSearch has every bit of
        // FROM_PRODUCT's value.
        if ((AppHash.Instance().AllowExtraFieldSearch & eAllowExtraFieldSearch.FROM_PRODUCT.getValue()) == eAllowExtraFieldSearch.FROM_PRODUCT.getValue()) {
            CSVUtils.CSVReadAllBasisProduceLine("pda_ProductsSearchEngine.dat", new IFileLineProducer() {
                @Override
                public void ProduceLine(String[] Line) {
                    if (Line.length > 1) {
                        searchEngineList.put(Line[0], Line[1]);
                    }
                }

            });
        }

        // A null reader, for example when the file cannot be opened, skips parsing and returns the
        // empty map.
        BufferedReader readerSearchData = CSVUtils.OpenCSV(bGeneral ? AppStoragePaths.productFileNameByType(3) : Utils.getCustomerProdDataFileName(3, docType, customer));

        if (readerSearchData != null) {
            try {
                String line = null;
                SearchItem searchItem;
                boolean bFirstLine = true;

                while ((line = readerSearchData.readLine()) != null) {
                    // A length of at least 86 keeps the mandatory Code, Name and Barcode
                    // substrings in range.
                    if (line.length() > 85) { // To prevent out-of-bounds on bad data
                        searchItem = new SearchItem();
                        // The first line starts with an extra leading character
                        if (bFirstLine) {
                            // bFirstLine is cleared only inside the length check, so the strip
                            // applies to the first line longer than 85 characters, even if shorter
                            // lines come before it.
                            line = line.substring(1);
                            bFirstLine = false;
                        }
                        searchItem.Code = line.substring(0, 30).trim();
                        searchItem.Name = line.substring(30, 70).trim();
                        searchItem.Barcode = line.substring(70, 86).trim();
                        String lineNum;
                        // A record shorter than 96 characters takes the rest of the line: a
                        // 90-character line yields characters 86–90.
                        try {
                            lineNum = line.substring(86, 96).trim();
                        } catch (Exception e) {
                            lineNum = line.substring(86).trim();
                        }
                        // A blank or non-numeric value becomes 0, which getProductLineNumber
                        // returns just like a real line number.
                        try {
                            searchItem.LineNum = Integer.parseInt(lineNum);
                        } catch (Exception e) {
                            searchItem.LineNum = 0;
                        }
                        // substring(96, 106) throws unless the line has at least 106 characters,
                        // so a partly present short code also ends up blank.
                        try {
                            searchItem.ShortCode = line.substring(96, 106).trim();
                        } catch (Exception e) {
                            searchItem.ShortCode = "";
                        }

                        // Needs a line of at least 136 characters as well as the FROM_PRODUCT bit;
                        // otherwise the field is blank.
                        try {
                            if ((AppHash.Instance().AllowExtraFieldSearch & eAllowExtraFieldSearch.FROM_PRODUCT.getValue()) == eAllowExtraFieldSearch.FROM_PRODUCT.getValue()) {
                                searchItem.ExtraSearchCode = line.substring(106, 136).trim();
                            } else {
                                searchItem.ExtraSearchCode = "";
                            }
                        } catch (Exception e) {
                            searchItem.ExtraSearchCode = "";
                        }

                        // A code with no entry in searchEngineList gets an empty string, so later
                        // toLowerCase calls never see null.
                        try {
                            if (AppHash.Instance().UseExtendedSearch != AppHash.eUseExtendedSearch.Disabled.val) {
                                String ExtendedSearchField = (String) searchEngineList.get(searchItem.Code);
                                if (ExtendedSearchField == null) {
                                    ExtendedSearchField = "";
                                }

                                searchItem.ExtendedSearchField = ExtendedSearchField;
                            } else {
                                searchItem.ExtendedSearchField = "";
                            }
                        } catch (Exception e) {
                            searchItem.ExtendedSearchField = "";
                        }

                        newMap.put(line.substring(0, 30).trim(), searchItem);
                    }
                }
                // On any exception the error is logged, the reader is closed quietly, and the
                // items parsed so far are still returned.
                readerSearchData.close();

            } catch (Exception e) {
                e.printStackTrace();
                Logger.Instance().Write("Read Search Index File ERROR", e);
                IoUtils.closeQuietly(readerSearchData);
            }
        }
        return newMap;
    }


    /**
     * Returns -1 only for an unknown code; a record whose line number could not be parsed returns
     * 0.
     */
    public int getProductLineNumber(String productId) {
        if (this.searchList.containsKey(productId))
            return this.searchList.get(productId).LineNum;

        return -1;
    }

    /**
     * Overwrites the recovery file with the id as a single serialized String. I/O errors are
     * ignored, so a failed write leaves the previous file, if any, in place.
     */
    private void RecoveryData(String docTypeToWrite) {
        try {
            FileOutputStream fileOut = new FileOutputStream(AppStoragePaths.xmlFolder() + "search_recovery.ser", false);
            BufferedOutputStream buffer = new BufferedOutputStream(fileOut);
            ObjectOutput output = new ObjectOutputStream(buffer);
            try {
                output.writeObject(docTypeToWrite);
            } finally {
                output.close();
            }
        } catch (IOException e) {
        }
    }

    /**
     * Any failure, such as a missing file, an unreadable stream or a non-String object, leaves the
     * id empty and yields null. Otherwise the id is resolved through DocTypeManager.
     */
    public DocType LoadFromRecoveryIfNeeded() {
        String DocTypeOut = "";
        try {
            FileInputStream fileIn = new FileInputStream(AppStoragePaths.xmlFolder() + "search_recovery.ser");
            BufferedInputStream buffer = new BufferedInputStream(fileIn);
            ObjectInput input = new ObjectInputStream(buffer);
            try {
                DocTypeOut = (String) input.readObject();
            } finally {
                input.close();

            }
        } catch (Exception e) {
        }
        return !AppUtils.isEmpty3(DocTypeOut) ? DocTypeManager.Instance().getDocType(DocTypeOut) : null;
    }

    /**
     * Errors are ignored, and a file that is already absent is not an error.
     */
    private void DeleteRecoveryFile() {
        try {
            File f = new File(AppStoragePaths.xmlFolder() + "search_recovery.ser");
            if (f.exists()) f.delete();
        } catch (Exception e1) {
        }
    }

    /**
     * Linear scan of the whole map. Each field is lower-cased but prodCode is not, so a caller
     * must pass it already lower-cased for a match. With several matches, which one is returned
     * follows HashMap iteration order.
     */
    public SearchItem getByProductId(String prodCode) {
        if (this.searchList != null)
            for (SearchItem searchItem : this.searchList.values()) {
                if (searchItem.Code.toLowerCase().equals(prodCode) || searchItem.Barcode.toLowerCase().equals(prodCode) || searchItem.ShortCode.toLowerCase().equals(prodCode)) {
                    return searchItem;
                } else {
                    if ((AppHash.Instance().AllowExtraFieldSearch & eAllowExtraFieldSearch.FROM_PRODUCT.getValue()) == eAllowExtraFieldSearch.FROM_PRODUCT.getValue()) {
                        if (searchItem.ExtraSearchCode.toLowerCase().equals(prodCode)) {
                            return searchItem;
                        }
                    }
                }
            }
        return null;
    }

    /**
     * Collects at most two matches and stops early on an exact code match. Example: a barcode
     * match A found before a code match B gives [A, B]; a code match found first gives a one-item
     * list.
     */
    public List<SearchItem> getAllByProductId(String prodCode) {
        List<SearchItem> list = new ArrayList<SearchItem>();
        if (this.searchList != null)
            for (SearchItem searchItem : this.searchList.values()) {
                if (searchItem.Code.toLowerCase().equals(prodCode) || searchItem.Barcode.toLowerCase().equals(prodCode) || searchItem.ShortCode.toLowerCase().equals(prodCode)) {
                    list.add(searchItem);
                    if (searchItem.Code.toLowerCase().equals(prodCode) || list.size() == 2)
                        break;
                } else {
                    if ((AppHash.Instance().AllowExtraFieldSearch & eAllowExtraFieldSearch.FROM_PRODUCT.getValue()) == eAllowExtraFieldSearch.FROM_PRODUCT.getValue()) {
                        if (searchItem.ExtraSearchCode.toLowerCase().equals(prodCode)) {
                            list.add(searchItem);
                            if (list.size() == 2)
                                break;
                        }
                    }
                }
            }
        return list;

    }

    /**
     * Reads the customer-specific file directly instead of the loaded map, comparing the trimmed
     * code case-sensitively. It uses the same first-line and length rules as
     * readSearchIndexIntoList and returns false when the file cannot be opened.
     */
    public static boolean ProductExistInDocPreference(DocType docType, String prodCode, Customer customer) {
        boolean bExists = false;
        BufferedReader readerSearchData = CSVUtils.OpenCSV(Utils.getCustomerProdDataFileName(3, docType, customer));
        if (readerSearchData != null) {
            try {
                String line = "";
                boolean bFirstLine = true;
                while ((line = readerSearchData.readLine()) != null) {
                    if (line.length() <= 85) continue; // To prevent out-of-bounds on bad data
                    if (bFirstLine) {
                        line = line.substring(1);
                        bFirstLine = false;
                    }
                    if (line.substring(0, 30).trim().equals(prodCode)) {
                        bExists = true;
                        break;
                    }
                }
                readerSearchData.close();

            } catch (Exception e) {
                e.printStackTrace();
                Logger.Instance().Write("Read Search Index File ERROR", e);
                IoUtils.closeQuietly(readerSearchData);
            }
        }
        return bExists;
    }

    /**
     * Returns the LineNum of every item for which each space-separated word matches at least one
     * enabled field, so all words must match (AND). Fields are tried in a fixed order per word,
     * and the first hit is enough. Example: "red app" in contains mode matches Name "red apple".
     * An empty word from a double space matches any enabled field, because startsWith("") and
     * contains("") are true.
     */
    public ArrayList<Integer> SearchProductsWithMethod(String searchString, boolean startsWithMethod, boolean isGeneralOrNonStorePref) {
        String[] searchWords = searchString.toLowerCase().split(" ");
        // Reused for every item and reset before each one.
        boolean[] isWordFound = new boolean[searchWords.length];
        ArrayList<Integer> lineNumbers = new ArrayList<Integer>();
        boolean isAllMatch;
        for (SearchItem searchItem : searchList.values()) {
            for (int i = 0; i < isWordFound.length; i++) {
                isWordFound[i] = false;
            }
            for (int i = 0; i < searchWords.length; i++) {
                if (UserParams.IsProdcodeSearch && isTextStandsMethodCondition(startsWithMethod, searchItem.Code.toLowerCase(), searchWords[i])) {
                    isWordFound[i] = true;
                } else if (UserParams.IsProdNameSearch && isTextStandsMethodCondition(startsWithMethod, searchItem.Name.toLowerCase(), searchWords[i])) {
                    isWordFound[i] = true;
                } else if (UserParams.IsBarcodeSearch && isTextStandsMethodCondition(startsWithMethod, searchItem.Barcode.toLowerCase(), searchWords[i])) {
                    isWordFound[i] = true;
                } else if (AppHash.Instance().IsSearchByRowNum == 1 && UserParams.IsShortCodeSearch && isTextStandsMethodCondition(startsWithMethod, searchItem.ShortCode.toLowerCase(), searchWords[i])) {
                    isWordFound[i] = true;
                } else if ((AppHash.Instance().AllowExtraFieldSearch & eAllowExtraFieldSearch.FROM_PRODUCT.getValue()) == eAllowExtraFieldSearch.FROM_PRODUCT.getValue() &&
                        isTextStandsMethodCondition(startsWithMethod, searchItem.ExtraSearchCode.toLowerCase(), searchWords[i])) {
                    isWordFound[i] = true;
                } else if (AppHash.Instance().UseExtendedSearch != AppHash.eUseExtendedSearch.Disabled.val && isGeneralOrNonStorePref &&
                        isTextStandsMethodCondition(false, searchItem.ExtendedSearchField.toLowerCase(), searchWords[i])) {
                    isWordFound[i] = true;
                }
            }
            // A search string made only of spaces splits to zero words, so this stays true and
            // every item's line number is added.
            isAllMatch = true;
            for (int i = 0; i < isWordFound.length; i++) {
                if (!isWordFound[i]) {
                    isAllMatch = false;
                    break;
                }
            }
            if (isAllMatch) {
                lineNumbers.add(searchItem.LineNum);
            }
        }

        ///Adding From Extended Product Fields File
        if ((AppHash.Instance().AllowExtraFieldSearch & eAllowExtraFieldSearch.FROM_EXTRA_SEARCH_FILE.getValue()) == eAllowExtraFieldSearch.FROM_EXTRA_SEARCH_FILE.getValue()) {
            if (searchString.split(" ").length > 0)
                lineNumbers.addAll(ADocument.serachStringAtExtraProductFieldsGetLineNum(searchString.split(" ")[0], this));
        }
        return lineNumbers;
    }

    /**
     * Same matching rules as SearchProductsWithMethod, but collects product codes instead of line
     * numbers.
     */
    public ArrayList<String> SearchProductsWithMethodReturnIDs(String searchString, boolean startsWithMethod, boolean isGeneralOrNonStorePref) {
        String[] searchWords = searchString.toLowerCase().split(" ");
        boolean[] isWordFound = new boolean[searchWords.length];
        ArrayList<String> prodCodes = new ArrayList<String>();
        boolean isAllMatch;
        for (SearchItem searchItem : searchList.values()) {
            for (int i = 0; i < isWordFound.length; i++) {
                isWordFound[i] = false;
            }
            for (int i = 0; i < searchWords.length; i++) {
                if (UserParams.IsProdcodeSearch && isTextStandsMethodCondition(startsWithMethod, searchItem.Code.toLowerCase(), searchWords[i])) {
                    isWordFound[i] = true;
                } else if (UserParams.IsProdNameSearch && isTextStandsMethodCondition(startsWithMethod, searchItem.Name.toLowerCase(), searchWords[i])) {
                    isWordFound[i] = true;
                } else if (UserParams.IsBarcodeSearch && isTextStandsMethodCondition(startsWithMethod, searchItem.Barcode.toLowerCase(), searchWords[i])) {
                    isWordFound[i] = true;
                } else if (AppHash.Instance().IsSearchByRowNum == 1 && UserParams.IsShortCodeSearch && isTextStandsMethodCondition(startsWithMethod, searchItem.ShortCode.toLowerCase(), searchWords[i])) {
                    isWordFound[i] = true;
                } else if ((AppHash.Instance().AllowExtraFieldSearch & eAllowExtraFieldSearch.FROM_PRODUCT.getValue()) == eAllowExtraFieldSearch.FROM_PRODUCT.getValue() &&
                        isTextStandsMethodCondition(startsWithMethod, searchItem.ExtraSearchCode.toLowerCase(), searchWords[i])) {
                    isWordFound[i] = true;
                } else if (AppHash.Instance().UseExtendedSearch != AppHash.eUseExtendedSearch.Disabled.val && isGeneralOrNonStorePref &&
                        isTextStandsMethodCondition(false, searchItem.ExtendedSearchField.toLowerCase(), searchWords[i])) {
                    isWordFound[i] = true;
                }
            }
            isAllMatch = true;
            for (int i = 0; i < isWordFound.length; i++) {
                if (!isWordFound[i]) {
                    isAllMatch = false;
                    break;
                }
            }
            if (isAllMatch) {
                prodCodes.add(searchItem.Code);
            }
        }

        ///Adding From Extended Product Fields File
        if ((AppHash.Instance().AllowExtraFieldSearch & eAllowExtraFieldSearch.FROM_EXTRA_SEARCH_FILE.getValue()) == eAllowExtraFieldSearch.FROM_EXTRA_SEARCH_FILE.getValue()) {
            if (searchString.split(" ").length > 0)
                prodCodes.addAll(ADocument.serachStringAtExtraProductFieldsGetProductId(searchString.split(" ")[0]));
        }

        return prodCodes;
    }

    /**
     * Case-sensitive, so both callers lower-case the field text and the search words first.
     */
    private boolean isTextStandsMethodCondition(boolean startsWithMethod, String currentTextToSearchOn, String searchString) {
        if (startsWithMethod)
            return currentTextToSearchOn.startsWith(searchString);
        else
            return currentTextToSearchOn.contains(searchString);
    }

}
