/*
 * Builds one customer's product cache. It reads a set of fixed-width index and data files, works
 * out which products the customer may order and with what prices, discounts, sort order, flags and
 * comments, and writes three per-customer files. build drives the whole run: it calls openFiles
 * first, then fills the member maps in a fixed order, because getPriceListMap depends on
 * priceListCode set inside findPriceListNumber and writeProducts reads every map. Most lookups
 * binary-search a sorted file of equal-length lines keyed by a space-padded column, then read
 * consecutive lines from a start line while their key still matches.
 */
package com.jalvavio.BL;

import app.helpers.FileAccess;
import app.helpers.XmlDataReader;
import app.ui.SortedSearch;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * The constructor fixes the keys and output paths, build fills the lists and maps below, and
 * writeProducts consumes them, so those fields hold nothing useful until build has run its lookup
 * steps.
 */
public class ProductCacheBuilder {

    private Customer context;
    /**
     * Numeric id of the customer as text. It is used unpadded as the group-record, promotion and
     * price-discount key, and right-aligned to 10 characters inside the composite keys built in
     * build.
     */
    private String customerNumber;
    private Document document;
    /**
     * The document's docType. Its idOut is the second half of the preference keys, and its
     * useMixMatch bits decide whether mix-match quantities are gathered.
     */
    private ProductDocSettings header;
    /**
     * When false, the dailyAddBan lookup is skipped and an empty map stands in for it, so the
     * product list is shaped by the preferences and the _OL map alone.
     */
    private boolean useDailyAddBan;
    /**
     * Trimmed price list key stored by findPriceListNumber on a match. readPriceListLines is only
     * called after a successful search, so the field is set before getPriceListMap passes it on.
     */
    private String priceListCode;

    /**
     * Output paths under the customer's data folder, named with the customer key chosen in the
     * constructor; writeProducts opens writers on them.
     */
    private String productsCsvPath;
    private String productSearchIndexPath;
    private String productsIndexPath;

    /**
     * Required lookup files, opened by openFiles in this order. A missing one stops openFiles, and
     * the fields after it stay null.
     */
    private RandomAccessFile customerPreferenceFile;
    private RandomAccessFile productPreferenceFile;
    private RandomAccessFile dailyAddBanIndexFile;
    private RandomAccessFile dailyAddBanDataFile;
    private RandomAccessFile dailyAddBanOlIndexFile;
    private RandomAccessFile dailyAddBanOlDataFile;
    private RandomAccessFile preferenceFile;
    private RandomAccessFile priceDiscountStartLineFile;
    private RandomAccessFile priceDiscountFile;
    private RandomAccessFile customerGroupsFile;
    private RandomAccessFile groupMultiplyStartLineFile;
    private RandomAccessFile groupMultiplyFile;
    private RandomAccessFile sortOrderStartLineFile;
    private RandomAccessFile sortOrderFile;

    /**
     * Optional promotion files; openFiles only logs when they are missing, and build still reads
     * them through readPromotedProducts.
     */
    private RandomAccessFile promotionCustomerProductFile;
    private RandomAccessFile promotionCustomerProductStartLineFile;

    /**
     * Optional price list files: customerPriceListFile maps a price list key to a start line in
     * priceListFile. A failure while reading them is swallowed in build.
     */
    private RandomAccessFile customerPriceListFile;
    private RandomAccessFile priceListFile;

    /**
     * Filled by build with the promoted product numbers, the three-field customer group record and
     * the product numbers allowed for this customer. An empty productList makes writeProducts
     * write every product.
     */
    private List promotedProducts;
    private List customerGroups;
    private List productList;

    /**
     * preferenceMap maps preference keys to start lines; the other maps are keyed by product
     * number and are filled by build before writeProducts runs.
     */
    private HashMap preferenceMap;
    private HashMap dailyAddBanMap;
    private HashMap dailyAddBanOlMap;
    private HashMap priceDiscountMap;
    /**
     * Stays null when no price list is set or its lookup throws; writeProducts then keeps the
     * file's price in field 12.
     */
    private Map priceListMap = null;
    /**
     * These start empty so writeProducts can still query them when the customer group record
     * leaves the matching group key blank.
     */
    private HashMap groupMultiplyMap = new HashMap();
    private HashMap sortOrderMap = new HashMap();
    /**
     * Null unless the header enables mix-match bit 4 or 8; writeProducts skips the mix-match
     * column while it is null.
     */
    private Map mixMatchMap = null;

    /**
     * Fixes the customer and document for the build, creates the customer's data folder and
     * derives the three output paths. No lookup file is opened until build.
     */
    public ProductCacheBuilder(Customer context, Document document, boolean useDailyAddBan) {
        this.context = context;
        customerNumber = "" + context.getNumericId();
        this.document = document;
        this.header = document.docType;
        this.useDailyAddBan = useDailyAddBan;

        String customerKey;
        // File names use the customer's string id in CustIDOut mode and the numeric id otherwise,
        // while the folder is always keyed by the string id.
        if (AppSettings.getInstance().customerKey == AppSettings.CustomerIdMode.CustIDOut) {
            customerKey = context.getId();
        } else {
            customerKey = "" + customerNumber;
        }

        AppStoragePaths.createCustomerDataFolder(context.getId());

        productsCsvPath = AppStoragePaths.xmlCustomerDataFolder(context.getId()) + "pda_Products_CSV_" + customerKey + ".dat";
        productSearchIndexPath = AppStoragePaths.xmlCustomerDataFolder(context.getId()) + "pda_ProductSearch_Inx_" + customerKey + ".dat";
        productsIndexPath = AppStoragePaths.xmlCustomerDataFolder(context.getId()) + "pda_Products_Inx_" + customerKey + ".dat";
    }

    /**
     * Streams internal_Product.dat line by line and overlays customer-specific values from the
     * maps onto each product's fields. Products that pass the productList filter go to three
     * files: the ~-joined product record, a fixed-width search line that points back to the
     * record's line number, and a group index line each time the group in field 1 changes.
     * Products are written in input order, so the group index has one line per group only when the
     * input is sorted by group.
     */
    private void writeProducts(String productFilePath,
            String productSearchFilePath, String productsCsvPath,
            String productSearchIndexPath, String productsIndexPath,
            List productList, HashMap priceDiscountMap,
            HashMap groupMultiplyMap, HashMap sortOrderMap,
            String useScanBarcode, List promotedProducts,
            Map customerProductDailyColorMap, Set customerProductAllowBonusMap,
            Map disCountMap) {
        // All five streams are opened here and closed together after the loop.
        BufferedWriter productsCsv = FileAccess.openWriter(productsCsvPath);
        BufferedWriter productsSearchIndex = FileAccess.openWriter(productSearchIndexPath);

        // 1-based line number of the next record written to the CSV; it is copied into each search
        // line so a search hit can find its product record.
        Integer productLineNumber = 1;
        BufferedWriter productsIndex = FileAccess.openWriter(productsIndexPath);

        BufferedReader productFile = FileAccess.openReader(productFilePath);
        BufferedReader productSearchFile = FileAccess.openReader(productSearchFilePath);

        String[] product = FileAccess.readSplitLineFromReader(productFile, "~");
        // Comments are loaded once per build and looked up by field 2, not by the product number
        // in field 0.
        Map productCommentDic = loadProductComments();

        int index = 1;
        boolean firstProduct = true;
        boolean isFirstLine = true;
        String prodcutGroupPrev = "";
        while (product != null) {
            // The first line's first field loses its leading character before it serves as the
            // lookup key.
            String productNumber = isFirstLine ? product[0].substring(1) : product[0];

            String[] productSearch = new String[4];
            // Search line layout: field 2 right-aligned in 30 characters, field 3 left-aligned in
            // 40, field 7 left-aligned in 16, then the CSV line number unpadded. For example,
            // field 2 A12 becomes 27 spaces followed by A12.
            productSearch[0] = ProductCacheBuilder.padField(product[2], 30, true);
            productSearch[1] = ProductCacheBuilder.padField(product[3], 40, false);
            productSearch[2] = ProductCacheBuilder.padField(product[7], 16, false);
            productSearch[3] = productLineNumber.toString();

            // Each lookup returns null when the product has no customer-specific value, and the
            // field from the product file is then left in place.
            String priceDiscount = (String) priceDiscountMap.get(productNumber);
            String groupMultiplyProductLine = (String) groupMultiplyMap.get(productNumber);
            String productGroupMultiply = groupMultiplyProductLine;
            String sortOrderProductLine = (String) sortOrderMap.get(productNumber);

            if (priceListMap != null && priceListMap.containsKey(productNumber)) {
                String price = (String) priceListMap.get(productNumber);

                // A price list entry replaces field 12 only when isEmpty3 is false for it.
                if (!AppUtils.isEmpty3(price))
                    product[12] = price;
           }

            if (priceDiscount != null) {
                product[13] = priceDiscount;
            }

            if (productGroupMultiply != null) {
                product[33] = productGroupMultiply.toString();
            }

            // Sort order values are stored as order~price by readDiscountMap; for example 3~-1
            // puts 3 in field 30 and -1 in field 35.
            if (sortOrderProductLine != null) {
                String[] sortNumbers = sortOrderProductLine.split("~");
                product[30] = sortNumbers[0];
                product[35] = sortNumbers[1];
            }

            // Applied after the sort order, so a daily color value wins over the sort-order price
            // in field 35. The map holds Integers, which are cast and turned back into text.
            if (customerProductDailyColorMap != null && customerProductDailyColorMap.containsKey(productNumber)) {
                product[35] = Integer.toString((int) customerProductDailyColorMap
                        .get(productNumber));
            }

            // These flags only ever set a field to 1; a product missing from the set or list keeps
            // the value it had in the file.
            if (customerProductAllowBonusMap != null && customerProductAllowBonusMap.contains(productNumber)) {
                product[19] = "1";
            }
            if (promotedProducts.contains(productNumber)) {
                product[34] = "1";
            }
            // The third group field is the barcode setting. Exactly 0 sets field 8 to 1, while a
            // blank value from a missing group record leaves the field alone.
            if (useScanBarcode.equals("0")) {
                product[8] = "1";
            }

            // Field 18 always carries the customer max discount as Double text, so 1.5 becomes "1.5".
            product[18] = new Double(context.details.maxDiscount).toString();
            // Field 28 is always overwritten, with the comment for field 2 or with an empty
            // string.
            if (productCommentDic.containsKey(product[2])) {
                product[28] = (String) productCommentDic.get(product[2]);
            } else {
                product[28] = "";
            }

            // A product absent from disCountMap gives a null lookup, and a line too short for the
            // field gives an index error; both are swallowed, leaving the field as read. Each
            // field has its own try, so field 65 can still be set when field 66 does not exist.
            if (disCountMap != null) {
                try {
                    product[65] = ((DiscountPrice) disCountMap.get(productNumber)).discount;
                    
                } catch( Exception ex ) { }
                try {
                    product[66] = ((DiscountPrice) disCountMap.get(productNumber)).price;
                    
                } catch( Exception ex ) { }
            }

            // Writes the field just after MixMatchBuyGetFlag's position, keyed by field 2, and
            // only when the line is long enough to hold it.
            if (mixMatchMap != null) {
                if (product.length > Product.ProductField.MixMatchBuyGetFlag.ordinal() + 1 && mixMatchMap.containsKey(product[2])) {
                    product[Product.ProductField.MixMatchBuyGetFlag.ordinal() + 1] = "" + mixMatchMap.get(product[2]);
                }
            }

            // An empty productList means no filter, so every product is written; otherwise only
            // listed product numbers are. For example, a list of P1 writes P1 and skips P2, and
            // P1's record still gets line number 1.
            if (productList.size() == 0) {
                // firstProduct makes writeRecord put a 0 before the first line of the CSV and
                // search files, and index comes back advanced by one for each written product.
                writeRecord(productsCsv, product, "~", firstProduct);
                writeRecord(productsSearchIndex, productSearch, null,
                        firstProduct);
                index = writeGroupIndex(productsIndex, product[1],
                        prodcutGroupPrev, index, firstProduct);
                prodcutGroupPrev = product[1];
                productLineNumber++;
                firstProduct = false;
            } else {
                if (productList.contains(productNumber)) {
                    writeRecord(productsCsv, product, "~", firstProduct);
                    writeRecord(productsSearchIndex, productSearch, null,
                            firstProduct);
                    index = writeGroupIndex(productsIndex, product[1],
                            prodcutGroupPrev, index, firstProduct);
                    prodcutGroupPrev = product[1];
                    productLineNumber++;
                    firstProduct = false;
                }
            }

            // The loop ends when the reader returns null instead of a split line.
            product = FileAccess.readSplitLineFromReader(productFile, "~");
            isFirstLine = false;
        }

        FileAccess.closeReader(productFile);
        FileAccess.closeReader(productSearchFile);
        closeWriter(productsCsv);
        closeWriter(productsSearchIndex);
        closeWriter(productsIndex);
    }

    /**
     * Closes quietly: a null writer or a failure on close is ignored.
     */
    private static void closeWriter(BufferedWriter writer) {
        try {
            if (writer != null) {
                writer.close();
            }
        } catch (IOException ex) {
        }
    }

    /**
     * Emits one index line when the group differs from the previous product's group, and returns
     * recordCount plus one either way, so recordCount tracks the 1-based CSV line of the product
     * being written. For groups A, A, B starting at 1: the first A writes A at 1, the second A
     * writes nothing, B writes B at 3, and 4 is returned.
     */
    private int writeGroupIndex(BufferedWriter productsIndexFile,
            String productGroupCurr, String productGroupPrev, int recordCount, boolean isFirst) {
        if (productGroupPrev.equals(productGroupCurr)) {
            recordCount++;
        } else {
            // Index line layout: the group right-aligned in 30 characters, then the line number
            // left-aligned in 10, with no delimiter.
            String[] productsIndex = new String[1];
            productsIndex[0] = ProductCacheBuilder.padField(productGroupCurr, 30, true);
            productsIndex[0] = productsIndex[0].concat(ProductCacheBuilder.padField(
                    Integer.valueOf(recordCount).toString(), 10, false));

            writeRecord(productsIndexFile, productsIndex, null, isFirst);
            recordCount++;
        }

        return recordCount;
    }

    /**
     * After a successful openFiles the first fourteen files are open. After a failed one only
     * those before the missing file are, and they are closed first.
     */
    private void closeFiles() {
        FileAccess.closeFile(customerPreferenceFile);
        FileAccess.closeFile(productPreferenceFile);
        FileAccess.closeFile(dailyAddBanIndexFile);
        FileAccess.closeFile(dailyAddBanDataFile);
        FileAccess.closeFile(dailyAddBanOlIndexFile);
        FileAccess.closeFile(dailyAddBanOlDataFile);
        FileAccess.closeFile(preferenceFile);
        FileAccess.closeFile(priceDiscountStartLineFile);
        FileAccess.closeFile(priceDiscountFile);
        FileAccess.closeFile(customerGroupsFile);
        FileAccess.closeFile(groupMultiplyStartLineFile);
        FileAccess.closeFile(groupMultiplyFile);
        FileAccess.closeFile(sortOrderStartLineFile);
        FileAccess.closeFile(sortOrderFile);

        // optional files may not have been opened
        try {
            FileAccess.closeFile(promotionCustomerProductFile);
        } catch (Exception exception) {
        }
        try {
            FileAccess.closeFile(promotionCustomerProductStartLineFile);
        } catch (Exception exception) {
        }

        try {
            FileAccess.closeFile(customerPriceListFile);
        } catch (Exception exception) {
        }

        try {
            FileAccess.closeFile(priceListFile);
        } catch (Exception exception) {
        }
    }

    /**
     * Binary-searches dataFile, whose lines start with a 20-character key followed by a start
     * line, then reads the matching run from startLineFile at that line. build passes the _DATA
     * file as dataFile and the INX file as startLineFile. The key must already be exactly 20
     * characters long. An empty map comes back when dataFile has no records or the key is not
     * found.
     */
    private HashMap findKeyedMap(RandomAccessFile startLineFile, RandomAccessFile dataFile, String key, boolean indexedKey) {
        HashMap keyedMap = new HashMap();

        FileAccess.rewind(dataFile);
        List dataRecordInfo = FileAccess.getRecordInfo(dataFile);

        // An empty record info means no data; otherwise element 0 serves as the record count and
        // element 1 as the line length.
        if (dataRecordInfo.size() == 0) {
            return new HashMap();
        }

        Long lineSize = (Long) dataRecordInfo.get(1);
        Long fileSize = (Long) dataRecordInfo.get(0);

        Long first = 0L;
        Long last = ((Long) dataRecordInfo.get(0)) - 1;
        Long mid;
        String line;
        String firstPadded = key;

        long startLine = 0L;
        // With indexedKey, data lines are matched only on the last word of their first 10
        // characters, so a key of 8 spaces, 42 and 10 spaces reduces to 42.
        String secondPartialKey = ProductCacheBuilder.lastToken(key, 0, 10);

        // binary search over the fixed-length index lines
        while (first <= last) {
            mid = (first + last) / 2;
            line = FileAccess.readLineAt(dataFile, mid * lineSize);

            // Lines must be sorted on their first 20 characters as strings. Right-aligned numbers
            // then sort numerically: 8 spaces then 42 comes before 7 spaces then 100, because a
            // space sorts before 1.
            if (line.substring(0, 20).equals(firstPadded)) {
                // The rest of the line after the key holds the 1-based start line; a value of 0 is
                // treated below as not found.
                startLine = Long.parseLong(ProductCacheBuilder.lastToken(line, 20, -1));
                break;
            } else if (line.substring(0, 20).compareTo(firstPadded) < 0) {
                first = mid + 1;
            } else {
                last = mid - 1;
            }
        }

        if (startLine != 0L) {
            if (indexedKey) {
                return readMapFromOffset(startLineFile, startLine, secondPartialKey, indexedKey);
            } else {
                return readMapFromOffset(startLineFile, startLine, key, indexedKey);
            }
        }

        return keyedMap;
    }

    /**
     * Returns the product numbers allowed a bonus, looked up first under the customer+document key
     * and then under the blank-customer key. The result is null when neither key is found or the
     * data file cannot be opened, and writeProducts treats null as no bonus products.
     */
    private Set getAllowBonusSet(String customerPartialKey,
            String secondCustomerPartialKey) {
        String searchCustomerKey = customerPartialKey;
        long startLine = -1L;

        try {
            startLine = XmlDataReader.binarySearchLong("internal_INX_CustomerProductAllowBonus.dat", 20, customerPartialKey);
        } catch (Exception e) {
        }

        // fall back to the general key when nothing is found for the customer
        if (startLine == -1L || startLine == 0L) {
            try {
                startLine = XmlDataReader.binarySearchLong("internal_INX_CustomerProductAllowBonus.dat", 20, secondCustomerPartialKey);
                // The key used to match data lines switches along with the search, because those
                // lines are compared on their full 20-character prefix.
                searchCustomerKey = secondCustomerPartialKey;
            } catch (Exception e) {
                startLine = -1L;
            }
        }

        Set allowBonusSet = null;
        // Both -1 (not found, or the search threw) and 0 count as having no start line.
        if (startLine != -1L && startLine != 0L) {
            RandomAccessFile dataFile = null;
            try {
                dataFile = FileAccess.openRandomAccessFile("internal_INX_CustomerProductAllowBonus_DATA.dat");
            } catch (Exception ex) {
            }

            if (dataFile != null) {
                allowBonusSet = readSetFromOffset(dataFile, startLine, searchCustomerKey, false);
                try {
                    dataFile.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        return allowBonusSet;
    }

    /**
     * Returns a map from product number to color value for the customer+document key. It is null
     * when the index search throws or the data file cannot be opened. There is no fallback to a
     * general key, and a start line of 0 is not rejected here.
     */
    private Map getDailyColorMap(String customerPartialKey) {
        long startLine = -1L;

        try {
            startLine = XmlDataReader.binarySearchLong("internal_INX_CustomerProductDailyColor_OL.dat", 20, customerPartialKey);
        } catch (Exception e) {
        }

        HashMap dailyColorMap = null;
        if (startLine != -1L) {
            RandomAccessFile dataFile = null;
            try {
                dataFile = FileAccess.openRandomAccessFile("internal_INX_CustomerProductDailyColor_DATA_OL.dat");
            } catch (Exception ex) {
            }

            if (dataFile != null) {
                // Values are parsed as ints from columns 30-40; a product listed more than once
                // keeps its first value unless that value is 1.
                dailyColorMap = readMapFromOffset(dataFile, startLine, customerPartialKey, false);
                try {
                    dataFile.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        return dailyColorMap;
    }

    /**
     * Reads a run of string-valued lines for one key from a 1-based start line. The key is the
     * last word of columns 0-10, the map key the last word of columns 10-20, and the value the
     * last word of the rest. It stops at the first line with another key and returns null on a
     * read error.
     */
    private HashMap readMapAt(RandomAccessFile keyedResultFile, Integer startLine, String partialKey) {
        HashMap readMapAt = new HashMap();
        FileAccess.rewind(keyedResultFile);
        List dataRecordInfo = FileAccess.getRecordInfo(keyedResultFile);

        Long lineSize = (Long) dataRecordInfo.get(1);

        if (startLine > 0) {
            startLine--;
        }

        FileAccess.seekTo(keyedResultFile, lineSize * startLine);

        String stringTokenPartialKey;
        String stringTokenKey;

        try {
            String recordLine = keyedResultFile.readLine();

            while (recordLine != null) {
                stringTokenPartialKey = ProductCacheBuilder.lastToken(recordLine, 0, 10);

                if (stringTokenPartialKey.equals(partialKey)) {
                    stringTokenKey = ProductCacheBuilder.lastToken(recordLine, 10, 20);
                    String stringTokenValue = ProductCacheBuilder.lastToken(recordLine, 20, recordLine.length());
                    readMapAt.put(stringTokenKey, stringTokenValue);
                    recordLine = keyedResultFile.readLine();
                } else {
                    return readMapAt;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return readMapAt;
    }

    /**
     * Joins findStartLine and readMapAt; an empty map comes back when the key is not in the
     * start-line file.
     */
    private HashMap readIndexedMap(RandomAccessFile startLineFile, RandomAccessFile dataFile, String partialKey) {
        HashMap readIndexedMap = new HashMap();
        Integer startLine = findStartLine(startLineFile, partialKey);

        if (startLine != -1) {
            readIndexedMap = readMapAt(dataFile, startLine, partialKey);
        }

        return readIndexedMap;
    }

    /**
     * Reads consecutive data lines from a 1-based start line while their key matches, mapping the
     * product number in columns 20-30 to the integer in columns 30-40. includeCollectUpLog picks
     * the key: the last word of columns 0-10, or else the full first 20 characters. It returns at
     * the first non-matching line or at end of file, and returns null on a read error.
     */
    private HashMap readMapFromOffset(RandomAccessFile dataFile, long startLine, String partialKey, boolean includeCollectUpLog) {
        HashMap keyedMap = new HashMap();

        FileAccess.rewind(dataFile);
        List dataRecordInfo = FileAccess.getRecordInfo(dataFile);

        long lineSize = (Long) dataRecordInfo.get(1);

        startLine--;

        try {
            dataFile.seek(startLine * lineSize);
            String recordLine = dataFile.readLine();

            while (recordLine != null) {
                String stringTokenPartialKey;
                if (includeCollectUpLog) {
                    stringTokenPartialKey = ProductCacheBuilder.lastToken(recordLine, 0, 10);
                } else {
                    stringTokenPartialKey = recordLine.substring(0, 20);
                }
                if (stringTokenPartialKey.equals(partialKey)) {
                    String stringTokenKey = ProductCacheBuilder.lastToken(recordLine, 20, 30);
                    int stringTokenValue = Integer.parseInt(ProductCacheBuilder.lastToken(recordLine, 30, 40));

                    Integer currentValue = (Integer) keyedMap.get(stringTokenKey);

                    // For duplicate products, a stored value of 1 may be replaced by a later line,
                    // while any other stored value is kept: 1 then 0 gives 0, and 0 then 1 also
                    // gives 0.
                    if (currentValue == null || currentValue == 1) {
                        keyedMap.put(stringTokenKey, stringTokenValue);
                    }

                    recordLine = dataFile.readLine();
                } else {
                    return keyedMap;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return keyedMap;
    }

    /**
     * Reads runs the same way as readMapFromOffset, but collects only the product numbers from
     * columns 20-30, each once.
     */
    private Set readSetFromOffset(RandomAccessFile dataFile, long startLine, String partialKey, boolean includeCollectUpLog) {
        Set keyedSet = new HashSet();

        FileAccess.rewind(dataFile);
        List dataRecordInfo = FileAccess.getRecordInfo(dataFile);

        long lineSize = (Long) dataRecordInfo.get(1);

        startLine--;

        try {
            dataFile.seek(startLine * lineSize);
            String recordLine = dataFile.readLine();

            while (recordLine != null) {
                String stringTokenPartialKey;
                if (includeCollectUpLog) {
                    stringTokenPartialKey = ProductCacheBuilder.lastToken(recordLine, 0, 10);
                } else {
                    stringTokenPartialKey = recordLine.substring(0, 20);
                }
                if (stringTokenPartialKey.equals(partialKey)) {
                    String stringTokenKey = ProductCacheBuilder.lastToken(recordLine, 20, 30);

                    if (!keyedSet.contains(stringTokenKey)) {
                        keyedSet.add(stringTokenKey);
                    }

                    recordLine = dataFile.readLine();
                } else {
                    return keyedSet;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return keyedSet;
    }

    /**
     * Reads the run of lines whose last word in columns 0-10 equals partialKey and returns the
     * last word of columns 10-20 from each, in file order. An empty file gives an empty list and a
     * read error gives null.
     */
    private List readListFromOffset(RandomAccessFile dataFile, long startLine, String partialKey) {
        List keyedList = new ArrayList();
        FileAccess.rewind(dataFile);

        List dataRecordInfo = FileAccess.getRecordInfo(dataFile);

        if (dataRecordInfo.size() == 0) {
            return keyedList;
        }

        long lineSize = (Long) dataRecordInfo.get(1);

        startLine--;

        try {
            dataFile.seek(startLine * lineSize);
            String recordLine = dataFile.readLine();

            while (recordLine != null) {
                String stringTokenKey;
                stringTokenKey = ProductCacheBuilder.lastToken(recordLine, 0, 10);

                if (stringTokenKey.equals(partialKey)) {
                    String stringTokenPartialKey = ProductCacheBuilder.lastToken(recordLine, 10, 20);
                    keyedList.add(stringTokenPartialKey);
                    recordLine = dataFile.readLine();
                } else {
                    return keyedList;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return keyedList;
    }

    /**
     * Scans the groups file from its start for the line whose first ~ field equals the customer
     * number and returns its next three fields; build uses them as the group multiply key, the
     * sort order key and the barcode setting. With no match, or when reading throws before
     * anything was added, three empty strings come back, so callers can always index 0 to 2.
     */
    private List readGroupRecord(RandomAccessFile groupsFile, String customerNumber) {
        List record = new ArrayList();

        try {
            String[] group = FileAccess.readSplitLine(groupsFile, "~", true);

            while (group != null) {
                // The first matching line wins, so this scan does not need the file to be sorted.
                if (customerNumber.equals(group[0])) {
                    for (int i = 1; i < 4; i++) {
                        record.add(group[i]);
                    }
                    return record;
                }
                group = FileAccess.readSplitLine(groupsFile, "~", false);
            }
        } catch (Exception exception) {
            FileAccess.rewind(groupsFile);
        }

        if (record.size() == 0) {
            for (int i = 0; i < 3; i++) {
                record.add("");
            }
        }

        return record;
    }

    /**
     * Reads the run of lines for one group key from a 1-based start line, matching on the last
     * word of columns 0-30 and mapping the product in columns 30-40 to a value. With
     * includeCollectUpLog, the value is the factor in columns 40-50, and when disCountMap is given
     * a DiscountPrice built from columns 50-60 and 60-70 is also stored for each product. Without
     * the flag, the value is order~price. A read error returns null.
     */
    private HashMap readDiscountMap(RandomAccessFile dataFile,
            Integer startLine, String partialKey, boolean includeCollectUpLog, Map disCountMap) {
        HashMap groupMap = new HashMap();
        FileAccess.rewind(dataFile);

        List dataRecordInfo = FileAccess.getRecordInfo(dataFile);
        Long lineSize = (Long) dataRecordInfo.get(1);

        FileAccess.seekTo(dataFile, lineSize * (startLine - 1));

        String recordLine;

        try {
            recordLine = dataFile.readLine();

            while (recordLine != null) {
                String stringTokenKey;

                stringTokenKey = ProductCacheBuilder.lastToken(recordLine, 0, 30);

                if (stringTokenKey.equals(partialKey)) {
                    String stringTokenPartialKey = ProductCacheBuilder.lastToken(recordLine, 30, 40);
                    String groupMultiplyFactor;
                    if (includeCollectUpLog) {
                        groupMultiplyFactor = ProductCacheBuilder.lastToken(recordLine, 40, 50);
                        if (disCountMap != null) {
                            DiscountPrice discountPrice = new DiscountPrice();
                            // Columns past the line's end make substring throw, and the catch
                            // keeps the default, so a 50-character line yields discount 0 and
                            // price 0.0000.
                            try {
                                discountPrice.discount = ProductCacheBuilder.lastToken(recordLine, 50, 60);
                            } catch (Exception ex) {
                            }
                            try {
                                discountPrice.price = ProductCacheBuilder.lastToken(recordLine, 60, 70);
                            } catch (Exception ex) {
                            }
                            // Blank columns, as judged by isEmpty3, fall back to the same defaults
                            // DiscountPrice starts with.
                            if (AppUtils.isEmpty3(discountPrice.discount)) {
                                discountPrice.discount = "0";
                            }
                            if (AppUtils.isEmpty3(discountPrice.price)) {
                                discountPrice.price = "0.0000";
                            }
                            disCountMap.put(stringTokenPartialKey, discountPrice);
                        }
                    } else {
                        String discountFactorOrder = ProductCacheBuilder.lastToken(recordLine, 40, 50);
                        String productPriceText = "-1";

                        // A line of 50 characters or fewer has no price column, so the price part
                        // stays -1; for example, order 2 with no price gives 2~-1.
                        if (recordLine.length() > 50) {
                            productPriceText = ProductCacheBuilder.lastToken(recordLine, 50, recordLine.length());
                        }

                        groupMultiplyFactor = discountFactorOrder + "~" + productPriceText;
                    }

                    groupMap.put(stringTokenPartialKey, groupMultiplyFactor);

                    recordLine = dataFile.readLine();
                } else {
                    return groupMap;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return groupMap;
    }

    /**
     * Loads the customer's full record, takes its PriceList column, resolves that to a start line
     * in priceListFile and reads the list's product prices. An empty map comes back when there is
     * no record, no price list or no matching entry.
     */
    private Map getPriceListMap() {
        Map map = new HashMap();

        List customerRow;
        customerRow = Customer.loadDetails(context.getId(), Customer.CustomerField.IDOut);

        if (customerRow.size() > 0) {
            String [] customerRecord = ((String []) customerRow.get(0));
            String priceList = customerRecord[Customer.CustomerField.indexOf(Customer.CustomerField.PriceList)];

            if (!AppUtils.isEmpty3(priceList)) {

                Integer startLine = -1;

                // findPriceListNumber also sets priceListCode on a match, and the next call uses
                // it as the line key; -1 means no match.
                startLine = findPriceListNumber( priceList );
                if (startLine != null && startLine > -1) {
                    map = readPriceListLines(startLine, priceListCode);
                }
            }
        }

        return map;
    }

    /**
     * Maps product code (columns 30-40) to price (the last word after column 40) for each line
     * whose last word in columns 0-30 equals the price list code. startLine is used here as a
     * 0-based line index. A read error is printed, and the entries read so far are returned.
     */
    private Map readPriceListLines(Integer startLine, String partialKey) {
        HashMap groupMap = new HashMap();
        FileAccess.rewind(priceListFile);

        List dataRecordInfo = FileAccess.getRecordInfo(priceListFile);
        Long lineSize = (Long) dataRecordInfo.get(1);

        FileAccess.seekTo(priceListFile, lineSize * startLine);

        String currentLine;
        try {
            currentLine = priceListFile.readLine();

            while (currentLine != null) {
                String keyId = ProductCacheBuilder.lastToken(currentLine, 0, 30);

                if (keyId.equals(partialKey)) {
                    String productCode = ProductCacheBuilder.lastToken(currentLine, 30, 40);
                    String productPrice = ProductCacheBuilder.lastToken(currentLine, 40, currentLine.length());
                    groupMap.put(productCode, productPrice);
                    currentLine = priceListFile.readLine();
                } else {
                    return groupMap;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return groupMap;
    }

    /**
     * Collects the product numbers this customer may order. Candidate lines come from the product
     * preference file: either the runs starting at each preference's start line or, with no
     * preferences, the whole file. Each candidate's product is the last space-separated word of
     * its line, and it passes when the _OL map has no entry and the dailyAddBan map has none or 1,
     * or when the _OL entry is 1. Products marked 1 in either map are then appended if missing,
     * and the candidate scan may itself repeat a product.
     */
    private List buildProductList(RandomAccessFile productPreferenceFile,
            HashMap customerPreferenceMap, HashMap dailyAddBanMap,
            HashMap dailyAddBanOlMap) {
        ArrayList productList = new ArrayList();
        FileAccess.rewind(productPreferenceFile);

        List productPreferenceRecordInfo = FileAccess.getRecordInfo(productPreferenceFile);

        Long lineSize = (Long) productPreferenceRecordInfo.get(1);

        String line;

        FileAccess.rewind(productPreferenceFile);

        if (customerPreferenceMap.size() > 0) {
            for (Iterator iterator = customerPreferenceMap.entrySet().iterator(); iterator.hasNext();) {
                Entry pairs = (Entry) iterator.next();

                try {
                    // Each preference value is the 1-based start line set by fillIndexValues.
                    productPreferenceFile.seek(((Integer) pairs.getValue() - 1) * lineSize);
                    line = productPreferenceFile.readLine();

                    // The run continues while the line contains the preference key anywhere, not
                    // only as a prefix, and stops at the first line without it or at end of file.
                    while (line != null && line.contains((CharSequence) pairs.getKey())) {
                        String[] temp = line.split(" ");
                        String productCode = temp[temp.length - 1];

                        Integer bonusProduct = (Integer) dailyAddBanMap.get(productCode);
                        Integer bonusProductOl = (Integer) dailyAddBanOlMap.get(productCode);

                        // For example, dailyAddBan 0 with _OL 1 passes, dailyAddBan 1 with _OL 0
                        // fails, and dailyAddBan 0 with no _OL entry fails.
                        if (bonusProductOl == null) {
                            if (bonusProduct == null || bonusProduct == 1) {
                                productList.add(productCode);
                            }
                        } else if (bonusProductOl == 1) {
                            productList.add(productCode);
                        }

                        line = productPreferenceFile.readLine();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                line = productPreferenceFile.readLine();

                while (line != null) {
                    String[] temp = line.split(" ");
                    String productCode = temp[temp.length - 1];

                    Integer bonusProduct = (Integer) dailyAddBanMap.get(productCode);
                    Integer bonusProductOl = (Integer) dailyAddBanOlMap.get(productCode);

                    if (bonusProductOl == null) {
                        if (bonusProduct == null || bonusProduct == 1) {
                            productList.add(productCode);
                        }
                    } else if (bonusProductOl == 1) {
                        productList.add(productCode);
                    }

                    line = productPreferenceFile.readLine();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Products that the _OL map marks 1 are added even when no preference line lists them,
        // without duplicates; an entry with a null value would instead add every dailyAddBan
        // product marked 1.
        if (dailyAddBanOlMap != null) {
            for (Iterator iterator = dailyAddBanOlMap.entrySet().iterator(); iterator.hasNext();) {
                Entry pairs = (Entry) iterator.next();

                if (pairs.getValue() == null) {
                    for (Iterator iteratorAdBan = dailyAddBanMap.entrySet().iterator(); iteratorAdBan.hasNext();) {
                        Entry pairsAddBan = (Entry) iteratorAdBan.next();
                        if ((Integer) pairsAddBan.getValue() == 1) {
                            if (!productList.contains(pairsAddBan.getKey())) {
                                productList.add((String) pairsAddBan.getKey());
                            }
                        }
                    }
                } else if ((Integer) pairs.getValue() == 1) {
                    if (!productList.contains(pairs.getKey())) {
                        productList.add((String) pairs.getKey());
                    }
                }
            }
        }
        // Products marked 1 in the dailyAddBan map are also added, unless the _OL map has an entry
        // for them, because that entry already decided the product above.
        if (dailyAddBanMap != null) {
            for (Iterator iterator = dailyAddBanMap.entrySet().iterator(); iterator
                    .hasNext();) {
                Entry pairs = (Entry) iterator.next();
                if ((Integer) pairs.getValue() == 1
                        && (dailyAddBanOlMap == null || dailyAddBanOlMap.get(pairs.getKey()) == null)) {
                    if (!productList.contains(pairs.getKey())) {
                        productList.add((String) pairs.getKey());
                    }
                }
            }
        }

        return productList;
    }

    /**
     * Finds the customer's start line by binary search on the first 10 characters of the
     * start-line file, where the number is right-aligned, then reads the promoted product numbers
     * from the promotion file. An empty list comes back when the start-line file has no records or
     * the customer is absent.
     */
    private List readPromotedProducts(RandomAccessFile promotionCustomerProductStartLine, RandomAccessFile promotionCustomerProduct, String customerNumber) {
        ArrayList productList = new ArrayList();
        FileAccess.rewind(promotionCustomerProductStartLine);

        List dataRecordInfo = FileAccess.getRecordInfo(promotionCustomerProductStartLine);

        if (dataRecordInfo.size() == 0) {
            return new ArrayList();
        }

        Long lineSize = (Long) dataRecordInfo.get(1);
        Long fileSize = (Long) dataRecordInfo.get(0);

        Long first = 0L;
        Long last = ((Long) dataRecordInfo.get(0)) - 1;
        Long mid;
        String line;
        String firstPadded = ProductCacheBuilder.padField(customerNumber, 10, true);

        long startLine = 0L;

        while (first <= last) {
            mid = (first + last) / 2;
            line = FileAccess.readLineAt(promotionCustomerProductStartLine, mid * lineSize);

            if (line.substring(0, 10).equals(firstPadded)) {
                // The start line is the last word after column 10, and 0 counts as not found
                // below.
                startLine = Long.parseLong(ProductCacheBuilder.lastToken(line, 10, -1));
                break;
            } else if (line.substring(0, 10).compareTo(firstPadded) < 0) {
                first = mid + 1;
            } else {
                last = mid - 1;
            }
        }

        if (startLine != 0L) {
            return readListFromOffset(promotionCustomerProduct, startLine, customerNumber);
        }

        return productList;
    }

    /**
     * Cuts origin from start to end (to its end when end is -1) and returns the last
     * space-separated word, which also strips padding: 6 spaces then 1234 over 0 to 10 gives 1234,
     * and AB followed by two spaces over 0 to 4 gives AB. A slice holding only spaces splits into
     * no words, and reading the last one then throws an index error.
     */
    public static String lastToken(String origin, int start, int end) {
        String str = null;

        if (end != -1) {
            str = origin.substring(start, end);
        } else {
            str = origin.substring(start);
        }

        String[] temp = str.split(" ");
        return temp[temp.length - 1];
    }

    /**
     * Resolves a group key to its run of lines with a binary search over dataFile on the key
     * right-aligned in 30 characters, then calls readDiscountMap over searchFile from the start
     * line found there. A blank key, an empty dataFile or a key that is not present gives an empty
     * map.
     */
    private HashMap findDiscountMap(RandomAccessFile dataFile, RandomAccessFile searchFile, String customerNumber, boolean includeCollectUpLog, Map disCountMap) {
        if (customerNumber.equals("")) {
            return new HashMap();
        } else {
            Integer startLine = -1;
            FileAccess.rewind(dataFile);

            List dataRecordInfo = FileAccess.getRecordInfo(dataFile);

            if (dataRecordInfo.size() == 0) {
                return new HashMap();
            }

            Long lineSize = (Long) dataRecordInfo.get(1);
            Long fileSize = (Long) dataRecordInfo.get(0);

            Long first = 0L;
            Long last = ((Long) dataRecordInfo.get(0)) - 1;
            Long mid;
            String line;
            String firstPadded = ProductCacheBuilder.padField(customerNumber, 30, true);

            while (first <= last) {
                mid = (first + last) / 2;
                line = FileAccess.readLineAt(dataFile, mid * lineSize);

                if (line.substring(0, 30).equals(firstPadded)) {
                    // The start line is the last word after column 30 of the matching line.
                    startLine = Integer.parseInt(ProductCacheBuilder.lastToken(line, 30, line.length()));
                    break;
                } else if (line.substring(0, 30).compareTo(firstPadded) < 0) {
                    first = mid + 1;
                } else {
                    last = mid - 1;
                }
            }

            if (startLine == -1) {
                return new HashMap();
            } else {
                return readDiscountMap(searchFile, startLine, customerNumber, includeCollectUpLog, disCountMap);
            }
        }
    }

    /**
     * Opens the fourteen required lookup files in order and returns false at the first one that
     * cannot be opened. The four optional promotion and price list files are only logged when
     * missing, so the result is true even without them.
     */
    private boolean openFiles() {
        customerPreferenceFile = FileAccess.openRandomAccessFile("internal_CustomerPreference.dat");

        if (customerPreferenceFile == null) {
            return false;
        }

        productPreferenceFile = FileAccess.openRandomAccessFile("internal_INX_ProductPreference.dat");

        if (productPreferenceFile == null) {
            return false;
        }

        dailyAddBanIndexFile = FileAccess.openRandomAccessFile("internal_INX_CustomerProductDailyAddBan.dat");

        if (dailyAddBanIndexFile == null) {
            return false;
        }

        dailyAddBanDataFile = FileAccess.openRandomAccessFile("internal_INX_CustomerProductDailyAddBan_DATA.dat");

        if (dailyAddBanDataFile == null) {
            return false;
        }

        dailyAddBanOlIndexFile = FileAccess.openRandomAccessFile("internal_INX_CustomerProductDailyAddBan_OL.dat");

        if (dailyAddBanOlIndexFile == null) {
            return false;
        }

        dailyAddBanOlDataFile = FileAccess.openRandomAccessFile("internal_INX_CustomerProductDailyAddBan_DATA_OL.dat");

        if (dailyAddBanOlDataFile == null) {
            return false;
        }

        preferenceFile = FileAccess.openRandomAccessFile("internal_INX_Preference.dat");

        if (preferenceFile == null) {
            return false;
        }

        priceDiscountStartLineFile = FileAccess.openRandomAccessFile("internal_INX_CustomerPriceDiscountStartLine.dat");

        if (priceDiscountStartLineFile == null) {
            return false;
        }

        priceDiscountFile = FileAccess.openRandomAccessFile("internal_INX_CustomerPriceDiscount.dat");

        if (priceDiscountFile == null) {
            return false;
        }

        customerGroupsFile = FileAccess.openRandomAccessFile("internal_CustomerGroups.dat");

        if (customerGroupsFile == null) {
            return false;
        }

        groupMultiplyStartLineFile = FileAccess.openRandomAccessFile("internal_INX_GroupMultiplyStartLine.dat");

        if (groupMultiplyStartLineFile == null) {
            return false;
        }

        groupMultiplyFile = FileAccess.openRandomAccessFile("internal_INX_GroupMultiply.dat");

        if (groupMultiplyFile == null) {
            return false;
        }

        sortOrderStartLineFile = FileAccess.openRandomAccessFile("internal_INX_SortOrderStartLine.dat");

        if (sortOrderStartLineFile == null) {
            return false;
        }

        sortOrderFile = FileAccess.openRandomAccessFile("internal_INX_SortOrder.dat");

        if (sortOrderFile == null) {
            return false;
        }

        promotionCustomerProductFile = FileAccess.openRandomAccessFile("internal_INX_PromotionCustomerProduct.dat");
        if (promotionCustomerProductFile == null) {
            FileLogger.getInstance().logMessage("internal_INX_PromotionCustomerProduct.dat is not exist!",
                    null);
        }

        promotionCustomerProductStartLineFile = FileAccess.openRandomAccessFile("internal_INX_PromotionCustomerProductStartLine.dat");
        if (promotionCustomerProductStartLineFile == null) {
            FileLogger.getInstance().logMessage("internal_INX_PromotionCustomerProductStartLine.dat is not exist!",
                    null);
        }

        customerPriceListFile = FileAccess.openRandomAccessFile("internal_INX_CustomerPriceList.dat");
        if (customerPriceListFile == null) {
            FileLogger.getInstance()
                    .logMessage("internal_INX_CustomerPriceList.dat is not exist!",
                            null);
        }

        priceListFile = FileAccess.openRandomAccessFile("internal_PriceList.dat");
        if (priceListFile == null) {
            FileLogger.getInstance().logMessage("internal_PriceList.dat is not exist!",
                    null);
        }

        return true;
    }

    /**
     * Pads word with spaces to length: left true right-aligns it with spaces first, and false
     * left-aligns it with spaces after. A word already at or over length comes back unchanged and
     * is never cut: 42 at width 5 right-aligned gives 3 spaces then 42, and 123456 at width 5
     * gives 123456.
     */
    public static String padField(String word, int length, boolean left) {
        StringBuilder sb;

        if (left) {
            sb = new StringBuilder("");
        } else {
            sb = new StringBuilder(word);
        }

        int spaces = length - word.length();

        for (int i = 0; i < spaces; i++) {
            sb.append(" ");
        }

        if (left) {
            sb.append(word);
        }

        return sb.toString();
    }

    /**
     * Builds a map from product id to comment text for this customer, falling back to the comments
     * that carry a blank customer id. The index file names the line in the comments file where the
     * customer's run begins. Lines are read from there while they begin with the 30-character
     * customer field, with the product id in columns 30-60 and the comment after it. Because the
     * result is returned from finally, every exception is discarded and whatever was collected so
     * far, possibly nothing, is returned.
     */
    @SuppressWarnings("finally")
    public Map loadProductComments() {
        // The customer id is padded with spaces to the 30-character width of the comment files'
        // first column.
        String customerIdStart = AppUtils.padLeft(context.getId(), 30, ' ');
        Map commentsMap = new HashMap();
        try {
            String[] customerCommentFileIndex = XmlDataReader
                    .readLinesArray("pda_CustomerProductCommentInx.dat");
            int indexStartPosition = SortedSearch.indexOfToken(
                    customerCommentFileIndex, 30, customerIdStart);

            if (indexStartPosition < 0) { // there is no comments for specific
                // customer, taking comments
                // that are not customer specific
                customerIdStart = AppUtils.padLeft("", 30, ' ');
                indexStartPosition = SortedSearch.indexOfToken(
                        customerCommentFileIndex, 30, customerIdStart);
            }
            if (indexStartPosition < 0) {
                return commentsMap;
            }
            // The start line number is whatever follows the 30-character key on the index line,
            // trimmed.
            int startLineNumber = Integer
                    .parseInt(customerCommentFileIndex[indexStartPosition]
                            .substring(30).trim());

            BufferedReader commentsReader = XmlDataReader
                    .openReader("pda_CustomerProductComment.dat");
            try {
                XmlDataReader.skipLines(startLineNumber, commentsReader);
                String line;
                // The file's first line has its leading character dropped, in the same way
                // writeProducts handles the first product line.
                boolean isFirstLine = startLineNumber == 1 ? true : false;
                while ((line = commentsReader.readLine()) != null) {
                    if (isFirstLine) {
                        line = line.substring(1);
                        isFirstLine = false;
                    }
                    // The customer's lines are contiguous, so the first line with another prefix
                    // ends the run.
                    if (!line.startsWith(customerIdStart)) {
                        break;
                    }
                    try {
                        String productId = line.substring(30, 60).trim();
                        String comment = line.substring(60).trim();
                        commentsMap.put(productId, comment);
                    } catch (Exception e) {/*
                                         * lines too short to hold a comment are skipped
                                         */
                    }
                }
            } catch (IOException e) {
            } finally {
                XmlDataReader.closeQuietly(commentsReader);
            }
        } catch (Exception e) {
        } finally {
            return commentsMap;
        }
    }

    /**
     * Collects the third field of the lines whose first two fields equal column1 and column2, each
     * mapped to -1 until fillIndexValues replaces it with a start line; duplicate third fields
     * collapse into one key. Matching lines must be contiguous: reading stops at the first
     * non-matching line after a match, and without any match the whole file is read. The file is
     * rewound on the way out, also after an error.
     */
    public HashMap readAllowedProducts(RandomAccessFile file, String delimiter, String column1, String column2) {
        HashMap readAllowedProducts = new HashMap();

        try {
            String[] customer = FileAccess.readSplitLine(file, delimiter, true);

            boolean isCustomer = false;

            while (customer != null) {
                if (customer[0].equals(column1) && customer[1].equals(column2)) {
                    readAllowedProducts.put(customer[2], -1);
                    isCustomer = true;
                } else if (isCustomer) {
                    break;
                }
                customer = FileAccess.readSplitLine(file, delimiter, false);
            }
        } catch (Exception exception) {
            FileAccess.rewind(file);
        }

        FileAccess.rewind(file);

        return readAllowedProducts;
    }

    /**
     * Binary-searches startLineFile, sorted on the key right-aligned in its first 10 characters,
     * and returns the start line written after the key, or -1 when the file is empty or the key is
     * absent. For example, key 42 is compared as 8 spaces then 42.
     */
    public Integer findStartLine(RandomAccessFile startLineFile, String partialKey) {
        Integer startLine = -1;
        FileAccess.rewind(startLineFile);

        List dataRecordInfo = FileAccess.getRecordInfo(startLineFile);

        FileAccess.rewind(startLineFile);

        if (dataRecordInfo.size() != 0) {
            Long lineSize = (Long) dataRecordInfo.get(1);
            Long fileSize = (Long) dataRecordInfo.get(0);

            Long first = 0L;
            Long last = ((Long) dataRecordInfo.get(0)) - 1;
            Long mid;
            String line;
            String firstPadded;

            FileAccess.rewind(startLineFile);

            firstPadded = ProductCacheBuilder.padField(partialKey, 10, true);
            while (first <= last) {
                mid = (first + last) / 2;
                line = FileAccess.readLineAt(startLineFile, mid * lineSize);

                if (line.substring(0, 10).equals(firstPadded)) {
                    startLine = Integer.parseInt(ProductCacheBuilder.lastToken(line, 10, line.length()));
                    return startLine;
                } else if (line.substring(0, 10).compareTo(firstPadded) < 0) {
                    first = mid + 1;
                } else {
                    last = mid - 1;
                }
            }
        }

        return startLine;
    }

    /**
     * Binary-searches customerPriceListFile on the key right-aligned in 30 characters and returns
     * the number in columns 30-40, or -1. On a match it also stores the trimmed key in
     * priceListCode, which readPriceListLines needs.
     */
    public Integer findPriceListNumber(String partialKey) {
        Integer priceListNumber = -1;
        FileAccess.rewind(customerPriceListFile);

        List dataRecordInfo = FileAccess.getRecordInfo(customerPriceListFile);

        FileAccess.rewind(customerPriceListFile);

        if (dataRecordInfo.size() != 0) {
            Long lineSize = (Long) dataRecordInfo.get(1);
            Long fileSize = (Long) dataRecordInfo.get(0);

            Long first = 0L;
            Long last = ((Long) dataRecordInfo.get(0)) - 1;
            Long mid;
            String line;
            String firstPadded;
            String priceListId;

            FileAccess.rewind(customerPriceListFile);

            firstPadded = ProductCacheBuilder.padField(partialKey, 30, true);

            while (first <= last) {
                mid = (first + last) / 2;
                line = FileAccess.readLineAt(customerPriceListFile, mid * lineSize);

                if (line.substring(0, 30).equals(firstPadded)) {
                    priceListId = ProductCacheBuilder.lastToken(line, 30, 40);
                    priceListCode = firstPadded.trim();
                    priceListNumber = Integer.parseInt(priceListId);

                    return priceListNumber;
                } else if (line.substring(0, 30).compareTo(firstPadded) < 0) {
                    first = mid + 1;
                } else {
                    last = mid - 1;
                }
            }
        }

        return priceListNumber;
    }

    /**
     * Runs the whole cache build and returns false only when a required file is missing. It opens
     * the files, reads the customer's group record and preferences, builds the allowed product
     * list, and gathers price, discount, group multiply, sort order, promotion and mix-match data.
     * It then writes the three output files and closes everything. Preferences must have their
     * start lines before buildProductList, and every map must be filled before writeProducts.
     */
    public boolean build() {
        if (!openFiles()) {
            try {
                closeFiles();
            } catch (Exception ex) {
            }
            return false;
        }

        // Customer number and document idOut, each right-aligned in 10: 42 and D1 give 8 spaces,
        // 42, 8 spaces, D1. This is the key for the _OL, daily color and allow-bonus lookups.
        String preferenceGroupedKey = ProductCacheBuilder.padField(customerNumber, 10, true) + ProductCacheBuilder.padField(header.idOut, 10, true);
        // Customer number right-aligned in 10, then padded with 10 more spaces to 20 characters,
        // which is the shape of the dailyAddBan keys.
        String lookupCustomerKey = ProductCacheBuilder.padField(ProductCacheBuilder.padField(customerNumber, 10, true), 20, false);
        // A blank customer half plus idOut, the general key getAllowBonusSet falls back to.
        String preferenceGaneralKey = ProductCacheBuilder.padField("", 10, true) + ProductCacheBuilder.padField(header.idOut, 10, true);

        customerGroups = readGroupRecord(customerGroupsFile, customerNumber);

        preferenceMap = readAllowedProducts(customerPreferenceFile, "~", customerNumber, header.idOut);
        // Replaces each -1 with the preference's start line; a key missing from the preference
        // index keeps -1.
        fillIndexValues(preferenceFile, preferenceMap);

        if (useDailyAddBan) {
            dailyAddBanMap = findKeyedMap(dailyAddBanIndexFile, dailyAddBanDataFile, lookupCustomerKey, true);
        } else {
            dailyAddBanMap = new HashMap();
        }

        dailyAddBanOlMap = findKeyedMap(dailyAddBanOlIndexFile, dailyAddBanOlDataFile, preferenceGroupedKey, false);

        // Needs preferenceMap filled with start lines and both dailyAddBan maps already built.
        productList = buildProductList(productPreferenceFile, preferenceMap, dailyAddBanMap, dailyAddBanOlMap);

        priceDiscountMap = readIndexedMap(priceDiscountStartLineFile, priceDiscountFile, customerNumber);
        // Any exception from the price list lookup leaves priceListMap null, so the file prices
        // stay.
        try {
            priceListMap = getPriceListMap();
        } catch (Exception ex) {
        }

        // Filled as a side effect of the group multiply lookup with one DiscountPrice per product;
        // it stays empty when the customer has no group multiply key.
        Map disCountMap = new HashMap();
        // Group field 0 is the group multiply key and field 1 the sort order key; blank fields
        // keep the empty default maps.
        if (!((String) customerGroups.get(0)).equals("")) {
            groupMultiplyMap = findDiscountMap(groupMultiplyStartLineFile, groupMultiplyFile, (String) customerGroups.get(0), true, disCountMap);
        }

        if (!((String) customerGroups.get(1)).equals("")) {
            sortOrderMap = findDiscountMap(sortOrderStartLineFile, sortOrderFile, (String) customerGroups.get(1), false, null);
        }

        promotedProducts = readPromotedProducts(promotionCustomerProductStartLineFile, promotionCustomerProductFile, customerNumber);

        if (header != null) {
            // useMixMatch is tested as bit flags, so 4, 8 or 12 enable mix-match and 2 does not.
            if ((header.useMixMatch & 4) == 4
                    || (header.useMixMatch & 8) == 8) {
                mixMatchMap = MixMatchBasket.getProductQuantities(document.getLines(), header.useMixMatch);
            }
        }

        // The daily color map and the allow-bonus set are computed here as arguments, and each
        // opens and closes its own data file.
        writeProducts("internal_Product.dat", "internal_ProductSearch.dat",
                productsCsvPath, productSearchIndexPath, productsIndexPath,
                productList, priceDiscountMap, groupMultiplyMap,
                sortOrderMap, (String) customerGroups.get(2),
                promotedProducts, getDailyColorMap(preferenceGroupedKey),
                getAllowBonusSet(preferenceGroupedKey, preferenceGaneralKey),
                disCountMap);
        closeFiles();

        return true;
    }

    /**
     * For each entry, binary-searches startLineFile on the key right-aligned in 30 characters and
     * stores as the entry's value the integer that starts right at column 30; entries not found
     * keep their value. Entry.setValue updates the map in place without touching its keys.
     */
    public void fillIndexValues(RandomAccessFile startLineFile, HashMap keyedMap) {
        if (keyedMap.size() != 0) {
            FileAccess.rewind(startLineFile);
            List dataRecordInfo = FileAccess.getRecordInfo(startLineFile);

            Long lineSize = (Long) dataRecordInfo.get(1);
            Long fileSize = (Long) dataRecordInfo.get(0);

            for (Iterator iterator = keyedMap.entrySet().iterator(); iterator.hasNext();) {
                Entry customer = (Entry) iterator.next();
                Long first = 0L;
                Long last = ((Long) dataRecordInfo.get(0)) - 1;
                Long mid;
                String line;
                String firstPadded;

                firstPadded = ProductCacheBuilder.padField((String) customer.getKey(), 30, true);

                while (first <= last) {
                    mid = (first + last) / 2;
                    line = FileAccess.readLineAt(startLineFile, mid * lineSize);
                    if (line.substring(0, 30).equals(firstPadded)) {
                        customer.setValue(Integer.parseInt(line.substring(30).split(" ")[0]));
                        break;
                    } else if (line.substring(0, 30).compareTo(firstPadded) < 0) {
                        first = mid + 1;
                    } else {
                        last = mid - 1;
                    }
                }
            }
        }
    }

    /**
     * Writes one record and flushes. With a delimiter, fields 1 onward are joined by it and field
     * 0 is left out; without one, all fields are concatenated as fixed-width text.
     * customerNumberOneZero puts a 0 before the first written field, so P1, G, X with ~ becomes
     * 0G~X as the first record and G~X after that. Write errors are ignored.
     */
    public void writeRecord(BufferedWriter outFile, String[] record, String delimiter, boolean customerNumberOneZero) {
        try {
            if (delimiter != null) {
                for (int i = 1; i < record.length; i++) {
                    if (i == record.length - 1) { // last field
                        if (customerNumberOneZero && i == 1) {
                            outFile.write('0' + record[i]);
                        } else {
                            outFile.write(record[i]);
                        }
                        outFile.newLine();
                    } else {
                        if (customerNumberOneZero && i == 1) {
                            outFile.write("0" + record[i] + delimiter);
                        } else {
                            outFile.write(record[i] + delimiter);
                        }
                    }
                }
                outFile.flush();
            } else {
                // In the path without a delimiter, the prefix is added by changing record[0] in
                // the caller's array.
                if (customerNumberOneZero) {
                    record[0] = "0" + record[0];
                }

                for (int i = 0; i < record.length; i++) {
                    outFile.write(record[i]);
                }
                outFile.newLine();
                outFile.flush();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Discount and price text for one product from a group multiply line. The defaults remain when
     * those columns are missing or blank, and writeProducts copies the values into fields 65 and
     * 66.
     */
    private static class DiscountPrice {
        public String discount = "0";
        public String price = "0.0000";
    }
}
