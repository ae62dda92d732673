/*
 * Loads products from a fixed-width product file into a map keyed by product code and answers text
 * and exact-value searches over it. The static loaders share one singleton; buildIndex reads the
 * file chosen from the document settings and customer, and also writes or deletes a recovery file
 * holding the settings id, which getOrLoad and getOrLoadWith read back through loadRecovered when
 * they first create the singleton. Searches scan every entry, checking fields enabled by
 * UserParamsStore and AppSettings flags, and may append results from an extra search file.
 */
package app.helpers;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.BL.ItemRecord2;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.BL.UserParamsStore;
import com.jalvavio.BL.UserSession;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;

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
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class SearchIndex {

    /**
     * Maps each trimmed product code to its ItemRecord2. Each rebuild replaces it, clearing the
     * previous map first, so anyone still holding the old reference sees it empty.
     */
    public HashMap entries = new HashMap();
    /**
     * Shared instance returned by the static loaders: loadWith and reloadIndex always rebuild it,
     * while getOrLoad and getOrLoadWith build it only while it is null.
     */
    private static SearchIndex singletonSearchIndex;

    private static final String RECOVERY_FILE_NAME = "search_recovery.ser";

    /**
     * Overwrites the recovery file with the id as one serialized String; write errors are dropped,
     * so the index still builds when the file cannot be written.
     */
    private static void saveRecovery(String stage) {

        try (FileOutputStream fos = new FileOutputStream(AppStoragePaths.xmlFolder() + RECOVERY_FILE_NAME, false);
             BufferedOutputStream bos = new BufferedOutputStream(fos);
             ObjectOutput out = new ObjectOutputStream(bos)) {
            out.writeObject(stage);
        } catch (IOException ignored) {
        }
    }

    /**
     * Removes the recovery file so a later loadRecovered finds no id and returns null.
     */
    private static void deleteRecoveryFile() {
        try {
            File recoveryFile = new File(AppStoragePaths.xmlFolder() + RECOVERY_FILE_NAME);
            if (recoveryFile.exists()) {
                recoveryFile.delete();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Rebuilds from the settings' product file for the customer that UserSession reports as
     * current.
     */
    public static synchronized SearchIndex loadForUser(ProductDocSettings pds) {
        return loadWith(pds, UserSession.getInstance().getCurrentActivity());
    }


    /**
     * Passing null settings makes buildIndex delete the recovery file; forceLoad picks the file
     * named by productFileNameByType(3) instead of the settings and customer path.
     */
    public static synchronized SearchIndex reloadIndex(boolean forceLoad) {
        if (singletonSearchIndex == null) {
            singletonSearchIndex = new SearchIndex();
        }
        singletonSearchIndex.entries.clear();
        singletonSearchIndex.entries = buildIndex(null, forceLoad, UserSession.getInstance().getCurrentActivity());
        return singletonSearchIndex;
    }

    /**
     * Builds only on the first call, reusing the settings id stored by the last build so the index
     * uses the same document settings; later calls return the existing instance untouched.
     */
    public static synchronized SearchIndex getOrLoad() {
        if (singletonSearchIndex == null) {
            singletonSearchIndex = new SearchIndex();
            singletonSearchIndex.entries.clear();
            singletonSearchIndex.entries = buildIndex(singletonSearchIndex.loadRecovered(), false, UserSession.getInstance().getCurrentActivity());
        }
        return singletonSearchIndex;
    }

    /**
     * Same first-call behaviour as getOrLoad, but with the caller's customer instead of the
     * session's.
     */
    public static synchronized SearchIndex getOrLoadWith(Customer customer) {
        if (singletonSearchIndex == null) {
            singletonSearchIndex = new SearchIndex();
            singletonSearchIndex.entries.clear();
            singletonSearchIndex.entries = buildIndex(singletonSearchIndex.loadRecovered(), false, customer);
        }
        return singletonSearchIndex;
    }

    /**
     * Checks the product file directly rather than the map, so it works before any index is built.
     * It applies the buildIndex line rule, skipping lines of 85 characters or fewer and comparing
     * the trimmed first 30 characters with code exactly and case-sensitively; returns false when
     * the file cannot be opened or a read fails.
     */
    public static boolean containsKey(ProductDocSettings pds, String code, Customer customer) {
        boolean isFound = false;

        BufferedReader productsReader = XmlDataReader.openReader(AppStoragePaths.productFileSubPath(3, pds, customer));
        if (productsReader != null) {
            String line;

            try {
                Boolean firstTime = true;
                while ((line = productsReader.readLine()) != null) {

                    if (line.length() > 85) {
                        // the first long line starts with an extra character
                        if (firstTime) {
                            line = line.substring(1);
                            firstTime = false;
                        }
                        if (line.substring(0, 30).trim().equals(code)) {
                            isFound = true;
                            break;
                        }
                    }
                }
                // Reached after a break on a match as well, so the reader is closed on both the
                // normal and the error path.
                productsReader.close();
            } catch (Exception e) {
                FileLogger.getInstance().logError("Read Search Index File ERROR", e);
                try {
                    productsReader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return isFound;
    }

    public SearchIndex() {

    }

    /**
     * Always rebuilds, replacing whatever index getOrLoad may already have built.
     */
    public static synchronized SearchIndex loadWith(ProductDocSettings pds, Customer customer) {
        if (singletonSearchIndex == null) {
            singletonSearchIndex = new SearchIndex();
        }
        singletonSearchIndex.entries.clear();
        singletonSearchIndex.entries = buildIndex(pds, false, customer);
        return singletonSearchIndex;
    }

    /**
     * Prefix match when searchFromStart is set, substring match otherwise; e.g. word "12" matches
     * "a123" only in substring mode.
     */
    private boolean matches(boolean searchFromStart, String text, String word) {
        return searchFromStart ? text.startsWith(word) : text.contains(word);
    }

    /**
     * Returns a new map, never null and empty when the product file cannot be opened.
     * isFirstInvoice selects the file named by productFileNameByType(3) instead of the settings
     * and customer path.
     */
    public static HashMap buildIndex(ProductDocSettings pds, boolean isFirstInvoice, Customer customer) {
        final HashMap result = new HashMap();
        // Null settings count as empty, so the recovery file is deleted rather than written.
        String pds_id_out = pds != null ? pds.idOut : "";
        if (!pds_id_out.isEmpty()) {
            saveRecovery(pds_id_out);
        } else {
            deleteRecoveryFile();
        }

        final HashMap extraProdNames = new HashMap();
        // The FROM_PRODUCT bit of firstRowIndex gates both this extra-name lookup and the
        // reference column; when it is clear every item's note and reference stay empty.
        if ((AppSettings.getInstance().firstRowIndex & AppSettings.ExtraSearchSource.FROM_PRODUCT.getValue()) == AppSettings.ExtraSearchSource.FROM_PRODUCT.getValue()) {
            XmlDataReader.forEachRow("pda_ProductsSearchEngine.dat", record -> {
                // Rows with fewer than two fields are skipped; a repeated first field keeps the
                // last name read.
                if (record.length > 1) {
                    extraProdNames.put(record[0], record[1]);
                }
            });
        }

        final BufferedReader productsReader = XmlDataReader.openReader(isFirstInvoice ? AppStoragePaths.productFileNameByType(3) : AppStoragePaths.productFileSubPath(3, pds, customer));
        if (productsReader != null) {
            String line;
            try {
                ItemRecord2 item;
                // Only the first line longer than 85 characters loses its leading character;
                // shorter lines before it do not count.
                Boolean firstTime = true;
                while ((line = productsReader.readLine()) != null) {
                    try {
                        // fixed-width record lines
                        if (line.length() > 85) {
                            // Columns after that trim: code 0–30, name 30–70, description 70–86,
                            // quantity 86–96, unit 96–106, reference 106–136. A line of exactly 86
                            // characters gets quantity 0 and an empty unit and reference through
                            // the fallbacks below.
                            item = new ItemRecord2();
                            if (firstTime) {
                                line = line.substring(1);
                                firstTime = false;
                            }
                            item.code = line.substring(0, 30).trim();
                            item.name = line.substring(30, 70).trim();
                            item.description = line.substring(70, 86).trim();
                            String qty = "0";
                            try {
                                // A line ending inside the quantity column takes everything from
                                // offset 86; e.g. a 91-character line yields its last 5
                                // characters.
                                qty = line.substring(86, 96).trim();
                            } catch (Exception ex) {
                                qty = line.substring(86).trim();
                            }
                            try {
                                // Empty or non-numeric quantity becomes 0.
                                item.quantity = Integer.parseInt(qty);
                            } catch (Exception ex) {
                                item.quantity = 0;
                            }
                            try {
                                // The unit needs at least 106 characters; any shorter line gets an
                                // empty unit.
                                item.unit = line.substring(96, 106).trim();
                            } catch (Exception ex) {
                                item.unit = "";
                            }

                            try {
                                if ((AppSettings
                                        .getInstance().firstRowIndex & AppSettings.ExtraSearchSource.FROM_PRODUCT.getValue()) == AppSettings.ExtraSearchSource.FROM_PRODUCT.getValue()) {
                                    // The reference likewise needs at least 136 characters or is
                                    // left empty.
                                    item.reference = line.substring(106, 136).trim();
                                } else {
                                    item.reference = "";
                                }
                            } catch (Exception ex) {
                                item.reference = "";
                            }
                            try {
                                // Notes come from the extra-name map by code, and are empty when
                                // missing or when the item view state is Disabled.
                                if (AppSettings.getInstance().defaultEnabledState != AppSettings.ItemViewState.Disabled.value) {
                                    String itemNote = (String) extraProdNames.get(item.code);
                                    if (itemNote == null)
                                        itemNote = "";
                                    item.note = itemNote;
                                } else {
                                    item.note = "";
                                }
                            } catch (Exception ex) {
                                item.note = "";
                            }

                            // Duplicate codes overwrite, so the last line with a given code wins.
                            result.put(line.substring(0, 30).trim(), item);
                        }
                    } catch (Exception ex) {
                        // A failure outside the guarded columns, such as a first long line left at
                        // 85 characters once its leading character is dropped, is logged and stops
                        // reading, keeping the items read so far.
                        FileLogger.getInstance().logError("Read Search Index File ERROR", ex);
                        break;
                    }
                }
                productsReader.close();
            } catch (Exception e) {
                // Read errors are logged and the items gathered so far are still returned.
                FileLogger.getInstance().logError("Read Search Index File ERROR", e);
            }

        }
        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Always throws, so the instance cannot be duplicated through clone.
        throw new CloneNotSupportedException();
    }

    /**
     * Rebuilds this instance from the first-invoice file with no settings or customer, which also
     * deletes the recovery file, then makes this instance the shared singleton.
     */
    public void refresh() {
        entries.clear();
        entries = buildIndex(null, true, null);
        singletonSearchIndex = this;
    }

    /**
     * Like refresh but with the given settings and customer path, which records the settings id
     * for recovery.
     */
    public void refreshWith(ProductDocSettings pds, Customer customer) {
        entries.clear();
        entries = buildIndex(pds, false, customer);
        singletonSearchIndex = this;
    }

    /**
     * Reads the id written by saveRecovery and resolves it through DocTypeCache. Returns null when
     * no id was read, e.g. a missing file or non-String content; an error after the id was read,
     * such as on close, still resolves it.
     */
    public ProductDocSettings loadRecovered() {
        ProductDocSettings pds = null;
        String id = "";
        try (FileInputStream fin = new FileInputStream(AppStoragePaths.xmlFolder() + RECOVERY_FILE_NAME)) {
            try (BufferedInputStream bis = new BufferedInputStream(fin)) {
                try (ObjectInput in = new ObjectInputStream(bis)) {
                    id = (String) in.readObject();
                }
            }
        } catch (Exception ignored) {
            if (!AppUtils.isEmpty3(id))
                pds = DocTypeCache.getInstance().getDocType(id);
            return pds;
        }
        if (!AppUtils.isEmpty3(id))
            pds = DocTypeCache.getInstance().getDocType(id);
        return pds;
    }


    /**
     * Splits the lowercased text on single spaces and keeps an item when every word matches at
     * least one enabled field, collecting each kept item's quantity value. E.g. "ab 12" keeps an
     * item whose name contains "ab" and code contains "12" in substring mode, with those fields
     * enabled. Text of spaces only splits into no words, so every item is kept.
     */
    public ArrayList searchItems(String text,boolean searchFromStart,boolean searchInNames) {
        String[] words = text.toLowerCase().split(" ");
        boolean[] foundWord = new boolean[words.length];
        ArrayList list = new ArrayList();
        for (ItemRecord2 item : (Collection<ItemRecord2>) entries.values()) {
            Arrays.fill(foundWord, false);
            // Fields are tried in order: code, name, description, unit (only when searchByRowNum
            // is 1), reference (FROM_PRODUCT bit), then note; the first match marks the word, and
            // notes always use substring matching and only when searchInNames is set.
            for (int i = 0; i < words.length; ++i) {
                if (UserParamsStore.searchByProdId && matches(searchFromStart,item.code.toLowerCase(), words[i])) {
                    foundWord[i] = true;
                } else if (UserParamsStore.searchByProdName && matches(searchFromStart,item.name.toLowerCase(), words[i])) {
                    foundWord[i] = true;
                } else if (UserParamsStore.searchByBarcode && matches(searchFromStart,item.description.toLowerCase(), words[i])) {
                    foundWord[i] = true;
                } else if (AppSettings.getInstance().searchByRowNum == 1 && UserParamsStore.searchByShortCode && matches(searchFromStart,item.unit.toLowerCase(), words[i])) {
                    foundWord[i] = true;
                } else if ((AppSettings.getInstance().firstRowIndex & AppSettings.ExtraSearchSource.FROM_PRODUCT.getValue()) == AppSettings.ExtraSearchSource.FROM_PRODUCT.getValue() && matches(searchFromStart,item.reference.toLowerCase(), words[i])) {
                    foundWord[i] = true;
                } else if (AppSettings.getInstance().defaultEnabledState != AppSettings.ItemViewState.Disabled.value) {
                    if (searchInNames && matches(false,item.note.toLowerCase(), words[i]))
                        foundWord[i] = true;
                }
            }
            // Any unmatched word clears the flag and ends the check early.
            boolean allWordsFoundForItem = true;
            for (int i = 0; i < foundWord.length; ++i) {
                allWordsFoundForItem = allWordsFoundForItem && foundWord[i];
                if (!allWordsFoundForItem) {
                    break;
                }
            }
            if (allWordsFoundForItem) {
                list.add(item.quantity);
            }
        }
        // Extra-file results use only the first word in its original case and are appended after
        // the map results with no duplicate removal; the length check keeps split(" ")[0] from
        // indexing an empty array.
        if(words.length > 0 && (AppSettings.getInstance().firstRowIndex & AppSettings.ExtraSearchSource.FROM_EXTRA_SEARCH_FILE.getValue()) == AppSettings.ExtraSearchSource.FROM_EXTRA_SEARCH_FILE.getValue()) {
            ArrayList productExtraSearch = BaseDocument.searchExtraFile(text.split(" ")[0],this);
            list.addAll(productExtraSearch);
        }
        return list;
    }

    /**
     * Same matching as searchItems, but collects product codes, and the extra results come from
     * getProductExtraSearch instead of searchExtraFile.
     */
    public ArrayList searchKeys(String text,boolean searchFromStart,boolean searchInNames) {
        String[] words = text.toLowerCase().split(" ");
        boolean[] foundWord = new boolean[words.length];
        ArrayList list = new ArrayList();
        for (ItemRecord2 item : (Collection<ItemRecord2>) entries.values()) {
            Arrays.fill(foundWord, false);
            for (int i = 0; i < words.length; ++i) {
                if (UserParamsStore.searchByProdId && matches(searchFromStart,item.code.toLowerCase(), words[i])) {
                    foundWord[i] = true;
                } else if (UserParamsStore.searchByProdName && matches(searchFromStart,item.name.toLowerCase(), words[i])) {
                    foundWord[i] = true;
                } else if (UserParamsStore.searchByBarcode && matches(searchFromStart,item.description.toLowerCase(), words[i])) {
                    foundWord[i] = true;
                } else if (AppSettings.getInstance().searchByRowNum == 1 && UserParamsStore.searchByShortCode && matches(searchFromStart,item.unit.toLowerCase(), words[i])) {
                    foundWord[i] = true;
                } else if ((AppSettings.getInstance().firstRowIndex & AppSettings.ExtraSearchSource.FROM_PRODUCT.getValue()) == AppSettings.ExtraSearchSource.FROM_PRODUCT.getValue() && matches(searchFromStart,item.reference.toLowerCase(), words[i])) {
                    foundWord[i] = true;
                } else if (AppSettings.getInstance().defaultEnabledState != AppSettings.ItemViewState.Disabled.value) {
                    if (searchInNames && matches(false,item.note.toLowerCase(), words[i]))
                        foundWord[i] = true;
                }
            }
            boolean allWordsFoundForItem = true;
            for (int i = 0; i < foundWord.length; ++i) {
                allWordsFoundForItem = allWordsFoundForItem && foundWord[i];
                if (!allWordsFoundForItem) {
                    break;
                }
            }
            if (allWordsFoundForItem) {
                list.add(item.code);
            }
        }
        if(words.length > 0 && (AppSettings.getInstance().firstRowIndex & AppSettings.ExtraSearchSource.FROM_EXTRA_SEARCH_FILE.getValue()) == AppSettings.ExtraSearchSource.FROM_EXTRA_SEARCH_FILE.getValue()) {
            ArrayList productExtraSearch = BaseDocument.getProductExtraSearch(text.split(" ")[0]);
            list.addAll(productExtraSearch);
        }

        return list;
    }


    /**
     * Exact, whole-field match on code, description, unit or, with the FROM_PRODUCT bit,
     * reference; the name is not compared. Fields are lowercased but term is not, so a term with
     * capitals finds nothing; returns an empty list when entries is null.
     */
    public List findAll(String term) {
        List items = new ArrayList();
        if (entries == null) {
            return items;
        }
        for (ItemRecord2 item : (Collection<ItemRecord2>) entries.values()) {
            if (item.code.toLowerCase().equals(term) || item.description.toLowerCase().equals(term) || item.unit.toLowerCase().equals(term) ||
                    ((AppSettings.getInstance().firstRowIndex & AppSettings.ExtraSearchSource.FROM_PRODUCT.getValue()) == AppSettings.ExtraSearchSource.FROM_PRODUCT.getValue() && item.reference.toLowerCase().equals(term))) {
                items.add(item);

                // A code match ends the search at once; otherwise it stops at two items, so the
                // list never holds more than two, and which ones depends on HashMap iteration
                // order.
                if (item.code.toLowerCase().equals(term)) {
                    break;
                }

                if (items.size() == 2) {
                    break;
                }

            }

        }

        return items;
    }

    /**
     * Same criteria as findAll, returning the first match in map iteration order, or null when
     * none matches or entries is null.
     */
    public ItemRecord2 findFirst(String term) {
        if (entries == null) {
            return null;
        }
        for (ItemRecord2 item : (Collection<ItemRecord2>) entries.values()) {
            if (item.code.toLowerCase().equals(term) || item.description.toLowerCase().equals(term) || item.unit.toLowerCase().equals(term) ||
                    ((AppSettings.getInstance().firstRowIndex & AppSettings.ExtraSearchSource.FROM_PRODUCT.getValue()) == AppSettings.ExtraSearchSource.FROM_PRODUCT.getValue() && item.reference.toLowerCase().equals(term))) {

                return item;

            }

        }

        return null;
    }

    /**
     * Looks up by exact trimmed code and returns its quantity, or -1 when the code is absent; a
     * stored 0 comes from an empty or non-numeric quantity column.
     */
    public int getNumber(String id) {
        if (entries.containsKey(id)) {
            return ((ItemRecord2) entries.get(id)).quantity;
        }

        return -1;
    }

}
