/*
 * Reads the app's data files, most of them under the XMLs folder of AppStoragePaths.rootFolder(),
 * and turns them into rows, maps, lists, sets or single values. The sequential readers stream a
 * file through BufferedReader and split lines on "~" or a given delimiter. Most of them remove one
 * leading character from the file's first line before comparing or returning it. Many stop at the
 * end of a contiguous run of matching rows, so callers choose the start line through skipLines,
 * which counts lines from 1. The binary searches and readFixedRecordLines instead read records by
 * byte position through RandomAccessFile and FileAccess. Most methods catch their own exceptions
 * and return what they gathered, an empty result or a sentinel.
 */
package app.helpers;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.ProductCacheBuilder;
import com.jalvavio.BL.ProductCategory;
import com.jalvavio.BL.UserSession;
import com.jalvavio.BL.ValuePair;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import app.callbacks.LineHandler;
import app.callbacks.NewLineReadListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Holds only static methods and is declared abstract, so callers use it through the class name and
 * never create an instance.
 */
public abstract class XmlDataReader {

    /**
     * Reads consecutive fixed-width records, starting at {@code startFrom}, for as long as
     * the key of each record is one of {@code keys}, and splits every record into its fields.
     *
     * @param filename    The name of the file to read records from
     * @param keys        The list of keys to search records for
     * @param keyOffset   Offset of the key from the beginning of the record
     * @param keyLength   Length of the key
     * @param startFrom   Line to start reading the records from
     * @param fieldWidths The width of each field in the record, in order
     * @return The matching records, each split into its fields
     */
    public static List readFixedWidthRecords(String filename, String[] keys, int keyOffset, int keyLength,
                                        int startFrom, int [] fieldWidths) {
        // Takes the consecutive key-matched lines from readFixedRecordLines with skipInvalidKeys
        // false. Reading therefore starts on line startFrom itself, and a record with a blank key
        // matches only when keys contains an empty string.
        List fixedRecords = readFixedRecordLines(filename, keys, keyOffset, keyLength, startFrom, false);
        List parsedRecords = new ArrayList();
        for (String fixedRecord : (List<String>) fixedRecords) {
            // Fields are cut back to back, each starting where the previous one ended: widths {3,
            // 5} turn "ABC12345" into "ABC" and "12345". A record shorter than the sum of the
            // widths makes substring throw, and that exception is not caught here.
            String[] splittedFixedRecord = new String[fieldWidths.length];
            int offset = 0;
            for (int i = 0; i < fieldWidths.length; i++) {
                splittedFixedRecord[i] = fixedRecord.substring(offset, offset + fieldWidths[i]).trim();
                offset += fieldWidths[i];
            }
            parsedRecords.add(splittedFixedRecord);
        }
        return parsedRecords;
    }

    /**
     * Works like readFixedWidthRecords, but fields are given by their start columns. isReadme is
     * passed on as skipInvalidKeys, which rejects blank keys and, for a startFrom of 1 or more,
     * begins reading one line past startFrom.
     */
    public static List readColumnRecords(String filename, String[] keys, int keyOffset, int keyLength,
                                         int startFrom, int [] columnStarts, boolean isReadme) {
        List fixedRecords = readFixedRecordLines(filename, keys, keyOffset, keyLength, startFrom, isReadme);
        List parsedRecords = new ArrayList();
        for (String fixedRecord : (List<String>) fixedRecords) {
            String[] splittedFixedRecord = new String[columnStarts.length];

            // Every field except the last ends one character before the next start, which drops a
            // single separator column; the last field runs to the end of the line. With starts {0,
            // 5, 12}, "ABCD EFGHIJ XYZ" gives "ABCD", "EFGHIJ" and "XYZ". Starts must be ascending
            // and lie within the line, or substring throws.
            for (int i = 0; i < columnStarts.length; i++) {
                if (i == columnStarts.length - 1) {
                    splittedFixedRecord[i] = fixedRecord.substring(columnStarts[i]).trim();
                } else {
                    splittedFixedRecord[i] = fixedRecord.substring(columnStarts[i], columnStarts[i+1] - 1).trim();
                }
            }

            parsedRecords.add(splittedFixedRecord);
        }
        return parsedRecords;
    }

    /**
     * Closes the reader and only prints an IOException. A null reader, which openReader returns on
     * failure, throws NullPointerException instead.
     */
    public static void closeQuietly(BufferedReader r) {

        try {
            r.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("StringSplitter")
    public static Map loadDiscountTiers(String fileName, Set groupIds) {
        // Maps each group id found in groupIds to its discount tiers. A group with no rows in the
        // file gets no key at all.
        Map discountMap = new HashMap();

        try {
            // Opens the file as UTF-8 under the XMLs folder. Any exception, such as a short row or
            // a number that will not parse, is printed and ends reading with the map built so far.
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + fileName), StandardCharsets.UTF_8));
            String line;
            boolean isFirst = true;
            while ((line = reader.readLine()) != null) {
                // split drops trailing empty fields. On the first line only, the first character
                // of column 0 is removed, the same leading-character strip most readers here
                // apply.
                String[] row = line.split("~");
                if (isFirst) {
                    row[0] = row[0].substring(1);
                }

                // Column positions come from the ordinals of Document.DiscountField, so the order
                // of that enum must match the file's column order.
                String groupId = row[Document.DiscountField.GroupId.ordinal()];
                if (groupIds.contains(groupId)) {
                    double fromQuantity = Double.parseDouble(row[Document.DiscountField.FromQuantity.ordinal()]);
                    double maxDiscount = Double.parseDouble(row[Document.DiscountField.MaxDiscount.ordinal()]);

                    // A group's tiers are kept in file order as ValuePair(fromQuantity,
                    // maxDiscount); rows of groups not in groupIds are skipped.
                    if (!discountMap.containsKey(groupId)) {
                        discountMap.put(groupId, new ArrayList<ValuePair>());
                    }
                    ((List<ValuePair>) discountMap.get(groupId)).add(new ValuePair(fromQuantity, maxDiscount));
                }
                isFirst = false;
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return discountMap;
    }

    /**
     * Returns 0 when the key is not found, but -1 when the file cannot be opened or its record
     * information is empty.
     */
    public static long binarySearchLong(String filename, int primaryKeyLen, String search) {
        return binarySearchLongOrDefault(filename, primaryKeyLen, search, 0L);
    }

    /**
     * The records must all be the same size and sorted ascending by their first primaryKeyLen
     * characters in String.compareTo order, because the search halves the range on that
     * comparison. The result is -1 if the file cannot be opened or the info list is empty,
     * defaultValue if no key matches, and otherwise the number taken from the matching line.
     */
    public static long binarySearchLongOrDefault(String filename, int primaryKeyLen, String search, long defaultValue) {
        RandomAccessFile raf = openRecordFile(filename);
        long retVal = -1;

        if (raf == null) {
            return retVal;
        }

        FileAccess.rewind(raf);

        List infoArr = FileAccess.getRecordInfo(raf);
        if (!infoArr.isEmpty()) {
            // Index 0 is the record count and index 1 the record size in bytes; record is read
            // at byte record * recSize.
            long recSize = ((Long)infoArr.get(1)).longValue();
            long high = ((Long)infoArr.get(0)).longValue() - 1L;
            long low = 0L;
            long record = 0L;
            // A search key of another length is padded by ProductCacheBuilder.padField to
            // primaryKeyLen, so it can be compared with the fixed-width key prefix of each record.
            if (search.length() != primaryKeyLen) {
                search = ProductCacheBuilder.padField(search, primaryKeyLen, true);
            }
            // defaultValue is set only once record information exists, so an empty info list still
            // returns -1.
            retVal = defaultValue;
            while (high >= low) {
                // low and high are the inclusive record indexes. For example, 10 records
                // of 40 bytes give a first probe at record 4, byte 160.
                record = (low + high) / 2L;
                String line = FileAccess.readLineAt(raf, record * recSize);
                String ls = line.substring(0, primaryKeyLen);
                if (ls.equals(search)) {
                    // The number is taken from the matching line by ProductCacheBuilder.lastToken.
                    // If that token is not a whole number, Long.parseLong throws, and the
                    // exception is not caught here.
                    retVal = Long.parseLong(ProductCacheBuilder.lastToken(line, primaryKeyLen, -1));
                    break;
                }
                if (ls.compareTo(search) < 0) {
                    low = record + 1L;
                } else {
                    high = record - 1L;
                }
            }
        }
        // The file is closed on both the found and the not-found path, and any failure to close is
        // ignored.
        try {
            raf.close();
        } catch (IOException ioException) {}
        return retVal;
    }

    /**
     * Reads each record at record * recSize, with no extra offset.
     */
    public static String binarySearchLine(String filename, int primaryKeyLen, String search) {
        return binarySearchLineWithFlag(filename, primaryKeyLen, search, false);
    }

    /**
     * Same search, but it returns the whole matching line, or "-1" when nothing matches. With
     * sortedByLength every record is read 3 bytes past record * recSize.
     */
    public static String binarySearchLineWithFlag(String filename, int primaryKeyLen, String search, boolean sortedByLength) {
        // The string "-1" serves as both the not-found and the cannot-open result, so callers
        // compare against it rather than against null.
        String retVal = "-1";
        RandomAccessFile raf = openRecordFile(filename);
        if (raf == null) {
            return retVal;
        }
        FileAccess.rewind(raf);
        // The same sortedByLength flag goes to getRecordInfoWithOffset, which supplies the count
        // and size used for this layout.
        List infoArr = FileAccess.getRecordInfoWithOffset(raf, sortedByLength);
        if (!infoArr.isEmpty()) {
            long recSize = ((Long)infoArr.get(1)).longValue();
            long high = ((Long)infoArr.get(0)).longValue() - 1L;
            long low = 0L;
            long record = 0L;
            if (search.length() != primaryKeyLen) {
                search = ProductCacheBuilder.padField(search, primaryKeyLen, true);
            }
            while (high >= low) {
                record = (low + high) / 2L;
                String line = FileAccess.readLineAt(raf, record * recSize + (sortedByLength ? 3 : 0));
                String ls = line.substring(0, primaryKeyLen);
                // Returns the full line, key included, exactly as readLineAt gives it.
                if (ls.equals(search)) {
                    retVal = line;
                    break;
                }
                if (ls.compareTo(search) < 0) {
                    low = record + 1L;
                } else {
                    high = record - 1L;
                }
            }
        }
        try {
            raf.close();
        } catch (IOException ioException) {}
        return retVal;
    }

    /**
     * Collects every record with the key, reading each record with no extra offset.
     */
    public static ArrayList findMatchingLines(String filename, int primaryKeyLen, String search) {
        return findMatchingLinesWithFlag(filename, primaryKeyLen, search, false);
    }

    /**
     * Uses the same binary search as binarySearchLineWithFlag, so it needs the same sort order;
     * sorting puts equal keys next to each other, which the two walks below depend on. It returns
     * an empty list when the file cannot be opened or nothing matches.
     */
    public static ArrayList findMatchingLinesWithFlag(String filename, int primaryKeyLen, String search, boolean sortedByLength) {
        ArrayList matches = new ArrayList();
        RandomAccessFile raf = openRecordFile(filename);
        if (raf == null) {
            return matches;
        }
        FileAccess.rewind(raf);
        List infoArr = FileAccess.getRecordInfoWithOffset(raf, sortedByLength);
        if (!infoArr.isEmpty()) {
            long recSize = ((Long)infoArr.get(1)).longValue();
            long high = ((Long)infoArr.get(0)).longValue() - 1L;
            long low = 0L;
            long record = 0L;
            if (search.length() != primaryKeyLen) {
                search = ProductCacheBuilder.padField(search, primaryKeyLen, true);
            }
            while (high >= low) {
                record = (low + high) / 2L;
                String line = FileAccess.readLineAt(raf, record * recSize + (sortedByLength ? 3 : 0));
                String ls = line.substring(0, primaryKeyLen);
                if (ls.equals(search)) {
                    // Step back past the first matching record, then collect all matches going forward
                    long first = record;
                    // The backward walk stops at the first record with a different key, or as soon
                    // as a read or substring throws. In both cases first ends up one position
                    // before the earliest match found.
                    try {
                        do {
                            first = first - 1L;
                        } while (FileAccess.readLineAt(raf, first * recSize + (sortedByLength ? 3 : 0)).substring(0, primaryKeyLen).equals(search));
                    } catch (Exception e) {}
                    // Example: with keys A, B, B, B, C and the probe on index 2, the walk goes
                    // back to index 0 (A). Collection then starts at index 1, gathers indexes 1 to
                    // 3 and stops at C.
                    record = first + 1L;
                    try {
                        // Matching lines are added in file order; the loop ends at the first
                        // different key or when a read throws.
                        do {
                            line = FileAccess.readLineAt(raf, record * recSize + (sortedByLength ? 3 : 0));
                            ls = line.substring(0, primaryKeyLen);
                            if (ls.equals(search)) {
                                matches.add(line);
                            }
                            record = record + 1L;
                        } while (ls.equals(search));
                    } catch (Exception e) {}
                    // The outer loop is left here because low and high were not narrowed on a
                    // match.
                    break;
                }
                if (ls.compareTo(search) < 0) {
                    low = record + 1L;
                } else {
                    high = record - 1L;
                }
            }
        }
        try {
            raf.close();
        } catch (IOException ioException) {}
        return matches;
    }

    /**
     * Collects rows whose listed columns all equal the given values, ignoring case, as one
     * contiguous run. Reading stops at the first non-matching row after a match. It also stops at
     * a matching row whose column 0 differs from column 0 of the first line read.
     */
    @SuppressWarnings("StringSplitter")
    public static List findRowsByColumns(String fileName, String[] filterValues, int[] columnIndexArray, int columnHeaderRows) {
        List arr = new ArrayList();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + fileName), StandardCharsets.UTF_8));
            String line;
            boolean firstRowFound = false;
            boolean isFirst = true;
            String firstLineFirstColumnValue = null;

            // skipLines reads columnHeaderRows - 1 lines, so reading begins on line
            // columnHeaderRows. Only 0 and 1, and -1, which skips nothing, make the file's first
            // line the first one read, the line that needs its leading character removed.
            if (columnHeaderRows != -1) {
                skipLines(columnHeaderRows, br);
                isFirst = columnHeaderRows == 0 || columnHeaderRows == 1;
            }

            while ((line = br.readLine()) != null) {
                String[] row = line.split("~");

                if (firstLineFirstColumnValue == null) {
                    firstLineFirstColumnValue = isFirst ? row[0].substring(1) : row[0];
                }
                boolean rowFound = true;

                for (int i = 0; i < columnIndexArray.length; ++i) {
                    String expectedValue = filterValues[i];
                    int columnIndex = columnIndexArray[i];
                    // A row with fewer columns than an index throws
                    // ArrayIndexOutOfBoundsException. The outer catch prints it and returns the
                    // rows gathered so far.
                    String columnValue = row[columnIndex];
                    if (isFirst && columnIndex == 0) {
                        columnValue = columnValue.substring(1);
                    }
                    rowFound = (rowFound && expectedValue.equalsIgnoreCase(columnValue));
                    if (!rowFound) {
                        break;
                    }
                }
                if (rowFound) {
                    String currentFirstValue = isFirst ? row[0].substring(1) : row[0];

                    // A row can pass every filter yet carry a different column-0 value from the
                    // first line read; the run ends there and that row is left out.
                    if (!firstLineFirstColumnValue.equals(currentFirstValue)) {
                        break;
                    }

                    if (isFirst) {
                        row[0] = row[0].substring(1);
                    }
                    arr.add(row);
                    firstRowFound = true;
                } else if (firstRowFound) {
                    // The reader is closed here because the early return skips the close after the
                    // loop.
                    br.close();
                    return arr;
                }

                isFirst = false;
            }

            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arr;
    }

    /**
     * Counts the fields of the first line only. For any delimiter other than a comma it uses
     * StringTokenizer, which treats each character of delim as a separator and skips empty fields,
     * so "a~~b" with "~" counts 2.
     */
    @SuppressWarnings("StringSplitter")
    public static int countColumns(String filename, String delim) {
        BufferedReader br = openReader(filename);
        String line;
        boolean columnsFound = false;
        int cols = 0;
        try {
            // The condition reads a line before it tests columnsFound, so a second line is
            // consumed but never counted. An empty file gives 0.
            while ((line = br.readLine()) != null && !columnsFound) {

                if (!delim.equalsIgnoreCase(",")) {
                    StringTokenizer tokenizer = new StringTokenizer(line, delim);

                    while (tokenizer.hasMoreElements()) {
                        cols++;
                        tokenizer.nextToken();
                    }
                }
                else {
                    // For commas the line is cut one field at a time. Each pass counts a field and
                    // moves the line to the next comma, or past a closing quote for a field that
                    // opens with a quote. "a,b,c" becomes ",b,c", then ",c", then "", for a count
                    // of 3.
                    while (!line.isEmpty()) {
                        cols++;

                        if (line.startsWith(",\"")) {
                            if (line.indexOf(",\"", 1) != -1) {
                                line = line.substring(line.indexOf("\"", 2) + 1);
                            }
                            else {
                                line = "";
                            }
                        }
                        else if (line.charAt(0) == '"') {
                            if (line.indexOf("\"", 1) != -1) {
                                line = line.substring(line.indexOf("\"", 1) + 1);
                            }
                            else {
                                line = "";
                            }
                        }
                        else if (line.charAt(0) == ',') {
                            if (line.indexOf(",", 1) != -1)
                                line = line.substring(line.indexOf(",", 1));
                            else {
                                line = "";
                            }
                        }
                        else {
                            if (line.indexOf(",", 1) != -1) {
                                line = line.substring(line.indexOf(",", 1));
                            } else {
                                line = "";
                            }
                        }
                    }
                }
                columnsFound = true;
            }
            br.close();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
        return cols;
    }

    /**
     * Counts lines by reading the whole file. If the file cannot be opened, br is null; the
     * resulting NullPointerException is caught and printed, and the count is 0.
     */
    public static int countLines(String filename) {
        BufferedReader br = openReader(filename);
        String line;
        int lineCount = 0;
        try {
            while ((line = br.readLine()) != null) {
                lineCount++;
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lineCount;
    }

    /**
     * Formats with two fixed decimals and US symbols, so the decimal separator is a dot whatever
     * the device locale; 3.5 becomes "3.50".
     */
    public static DecimalFormat createPriceFormat() {
        return new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
    }

    /**
     * Resolves the name against AppStoragePaths.xmlFolder(), not rootFolder() plus "XMLs/" like
     * the other readers. Returns true only when the file exists and its first line contains "~".
     * For an empty file line1 is null, the NullPointerException is swallowed and the result stays
     * false.
     */
    public static boolean isDataFileValid(String strFile2Check) {
        BufferedReader br = null;
        boolean result = false;
        try {
            File f = new File(AppStoragePaths.xmlFolder() + strFile2Check);
            if (f.exists()) {
                try {
                    br = new BufferedReader(new FileReader(f));
                    String line1 = br.readLine();
                    if (line1.contains("~")) {
                        // Closing here and again in finally does no harm, since closing an already
                        // closed reader has no effect.
                        br.close();
                        result = true;
                    }
                } catch (Exception exception) {
                } finally {
                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException iOException) {
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static BufferedReader openReader(String filename) {
        BufferedReader br = null;
        try {
            // Uses FileReader with the platform default charset, unlike the UTF-8 readers here.
            // When the file cannot be opened it prints the exception and returns null, so callers
            // must expect null.
            br = new BufferedReader(new FileReader(AppStoragePaths.rootFolder() + "XMLs/" + filename));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return br;
    }

    /**
     * Same as openReader, but takes a full path and adds no XMLs folder.
     */
    public static BufferedReader openAbsoluteReader(String absolutePath) {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(absolutePath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return br;
    }

    /**
     * Opens the file read-only. null means the file could not be opened; the binary searches and
     * readFixedRecordLines then return their empty or sentinel result.
     */
    public static RandomAccessFile openRecordFile(String fileName) {
        try {
            return new RandomAccessFile(AppStoragePaths.rootFolder() + "XMLs/" + fileName, "r");
        } catch (IOException ioException) {
            return null;
        }
    }

    /**
     * Reads tilde rows until the end of the file or until a line that
     * AppUtils.matchesExpectedValue accepts; that line is not returned. Any exception ends reading
     * silently, because e.getMessage() only reads the message, and the rows read so far are
     * returned.
     */
    private static List<String[]> readRowsChecked(String fileName, boolean padShortRows) {
        List<String[]> rows = new ArrayList<>();
        try {
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + fileName), StandardCharsets.UTF_8));
            String line;
            boolean isFirstLine = true;
            while ((line = br.readLine()) != null && !AppUtils.matchesExpectedValue(line)) {
                String[] tokens;
                // String.split drops trailing empty fields, so "a~b~~" splits into 2 tokens
                // although it has 3 tildes. Padding rebuilds tildeCount + 1 tokens, giving "a",
                // "b", "", "". When nothing was dropped, tildeCount is one less than the token
                // count and the split result is kept.
                if (padShortRows) {
                    String[] originalTokens = line.split("~");
                    int tildeCount = AppUtils.countChar("~", line);
                    if (tildeCount >= originalTokens.length) {
                        tokens = new String[tildeCount + 1];
                        for (int k = 0; k < tokens.length; ++k) {
                            tokens[k] = (k < originalTokens.length) ? originalTokens[k] : "";
                        }
                    } else {
                        tokens = originalTokens;
                    }
                } else {
                    tokens = line.split("~");
                }
                if (isFirstLine) {
                    // After the first line loses its leading character, a line made of one token
                    // that matchesExpectedValue accepts stops reading before anything is added.
                    tokens[0] = tokens[0].substring(1);
                    if (tokens.length == 1 && AppUtils.matchesExpectedValue(tokens[0])) {
                        break;
                    }
                    isFirstLine = false;
                }
                rows.add(tokens);
            }
            br.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return rows;
    }

    /**
     * Only the filter name "NotSoldRecently", in any case, restricts rows; any other value lets
     * every row pass without reading it.
     */
    public static boolean passesSalesFilter(String[] row, String salesFilter) {
        if (!salesFilter.equalsIgnoreCase("NotSoldRecently")) {
            return true;
        }
        // Column 3 and the cutoff from AppUtils.dateDaysAgo are compared as integers, so both must
        // use a date form whose numeric order follows calendar order. A non-numeric column 3 makes
        // parseInt throw to the caller. A row passes when its date is on or after the cutoff.
        int lastSaleDate = Integer.parseInt(row[3]);
        int cutOffDate = AppUtils.dateDaysAgo(AppSettings.getInstance().recentlySoldInDays);
        return lastSaleDate >= cutOffDate;
    }

    /**
     * lineNumbers count from 1 and go into a set, so duplicates count once and results come out in
     * file order, not in the order given.
     */
    public static List loadProductLines(String filePath, String delimiter, ArrayList lineNumbers) {
        Set<Integer> linesToRead = new HashSet<>(lineNumbers);
        List results = new ArrayList();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + filePath), StandardCharsets.UTF_8));
            int lineNumber = 1;
            String line;
            while ((line = reader.readLine()) != null) {
                if (linesToRead.contains(Integer.valueOf(lineNumber))) {
                    Map entry = new HashMap();
                    // delimiter is a regular expression for String.split, and the first line keeps
                    // its leading character here. A selected row needs at least 16 fields, since
                    // column 15 is read; a shorter row throws and silently ends reading.
                    String[] row = line.split(delimiter);
                    entry.put("Line", "" + lineNumber);
                    entry.put("CategoryId", row[0]);
                    entry.put("ProductID", row[1]);
                    entry.put("ProductName", row[2]);
                    entry.put("Tax", row[7]);
                    entry.put("QtyPerCase", row[4]);
                    entry.put("DepositPrice", row[15]);
                    entry.put("QtyType", row[8]);

                    // Qty is element 1 of the array stored in UserSession.sharedKeys under the
                    // product id, read at call time; a product without an entry gets "0".
                    if (UserSession.sharedKeys.containsKey(row[1])) {
                        entry.put("Qty", ((String [])UserSession.sharedKeys.get(row[1]))[1]);
                    } else {
                        entry.put("Qty", "0");
                    }
                    results.add(entry);
                }
                ++lineNumber;
            }
            reader.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return results;
    }

    /**
     * Reads the invoice line file from startFrom and returns, as maps keyed "0", "1" and so on,
     * the lines of sale lastSaleNumber whose column 2 equals productID.
     */
    public static List readSaleInvoiceLines(String lastSaleNumber, String productID, int startFrom) {
        List result = new ArrayList();
        try {
            String filename = AppStoragePaths.rootFolder() + "XMLs/" + "pda_SaleInvoiceLine.dat";
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filename), StandardCharsets.UTF_8));
            String line;
            boolean isFirstLine = true;
            // startFrom is the line, counted from 1, where reading begins. Only 1, and -1, which
            // skips nothing, treat the first line read as the file's first line. A value of 0
            // skips nothing yet leaves that line's leading character in place.
            if (startFrom != -1) {
                skipLines(startFrom, br);
                isFirstLine = startFrom == 1;
            }
            while ((line = br.readLine()) != null) {
                String[] values = line.split("~");
                if (values.length > 0) {
                    if (isFirstLine) {
                        values[0] = values[0].substring(1);
                    }
                    String saleNumber = values[0];
                    // The sale's lines must be contiguous and must start at startFrom: the first
                    // line with another sale number ends the read, even when it is the very first
                    // line read.
                    if (!saleNumber.equals(lastSaleNumber)) break;
                    String thisProductID = values[2];
                    if (thisProductID.equals(productID)) {
                        Map vals = new HashMap();
                        for (int i = 0; i < values.length; ++i) {
                            vals.put("" + Integer.toString(i), values[i]);
                        }
                        result.add(vals);
                    }
                }
                isFirstLine = false;
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Keeps the text before the first dot: "Customer.xml" gives "pda_Customer.dat" and "a.b.c"
     * gives "pda_a.dat". A name without a dot is used whole.
     */
    public static String datFileName(String baseName) {
        return "pda_" + baseName.split("\\.")[0] + ".dat";
    }

    /**
     * Each entry maps an Integer column index to the exact, case-sensitive value required in that
     * column. A missing column or a non-Integer key counts as a mismatch, and an empty map matches
     * every row.
     */
    private static boolean matchesAllFields(String[] row, Map fieldFilters) {
        boolean allMatch = true;
        for (Map.Entry entry : (Set<Map.Entry>) fieldFilters.entrySet()) {
            try {
                if (!row[((Integer) entry.getKey()).intValue()].equals(entry.getValue())) {
                    allMatch = false;
                }
            } catch (Exception e) {
                allMatch = false;
            }
            if (!allMatch) break;
        }
        return allMatch;
    }

    /**
     * The key slice is trimmed before it is compared. A line too short to hold the whole slice
     * never matches, and a blank key matches only when allowEmptyKey is set and keys contains an
     * empty string.
     */
    private static boolean lineMatchesKeys(String line, String[] keys, int keyOffset, int keyLength, boolean allowEmptyKey) {
        if (line.length() >= keyOffset + keyLength) {
            String lineKey = line.substring(keyOffset, keyOffset + keyLength).trim();
            if (!allowEmptyKey && AppUtils.isNullOrEmpty(lineKey)) {
                return false;
            }
            for (String key : keys) {
                if (lineKey.equals(key)) return true;
            }
        }
        return false;
    }

    /**
     * Checks for the .dat name that datFileName derives, inside the XMLs folder.
     */
    public static boolean datFileExists(String baseName) {
        return new File(AppStoragePaths.rootFolder() + "XMLs/" + datFileName(baseName)).exists();
    }

    /**
     * Returns rows without padding, so trailing empty fields are dropped by split.
     */
    public static List readRows(String fileName) {
        return readRowsChecked(fileName, false);
    }

    /**
     * Unlike the other readers, it takes a full path, reads with the default charset, keeps the
     * first character and throws IOException to the caller. Every line, the last one included, is
     * followed by System.lineSeparator(), so mixed line endings come back uniform.
     */
    public static String readFileText(String filePath) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(filePath));
        StringBuilder sb = new StringBuilder();
        String newline = System.lineSeparator();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append(newline);
            }
        } finally {
            reader.close();
        }
        return sb.toString();
    }

    /**
     * Passes tilde rows to handler. With null criteria, every row from startFrom goes through.
     * Otherwise only the first contiguous run of rows matching every entry of filterCriteria goes
     * through, ended by the first mismatch after it. Any exception, including one from the
     * handler, is printed and ends the walk.
     */
    public static void forEachMatchingRow(String fileName, int startFrom, Map filterCriteria, LineHandler handler) {
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + fileName), StandardCharsets.UTF_8));
            boolean isFirst = true;
            boolean hasMatches = false;
            // startFrom is the line, counted from 1, where reading begins; 0, 1 and -1 all begin
            // on the file's first line, which then needs its leading character removed.
            if (startFrom != -1) {
                skipLines(startFrom, br);
                isFirst = startFrom == 0 || startFrom == 1;
            }
            String line;
            while ((line = br.readLine()) != null) {
                String[] tokens = line.split("~");
                if (isFirst) {
                    // An empty first line, or one holding only a byte-order mark, is skipped
                    // rather than stripped, so neither reaches the handler as an empty row.
                    // Stripping the empty line's only token would also throw.
                    if (line.isEmpty() || line.equals("\uFEFF")) {
                        isFirst = false;
                        continue;
                    }
                    tokens[0] = tokens[0].substring(1);
                    isFirst = false;
                }
                if (filterCriteria == null) {
                    handler.handleLine(tokens);
                } else {
                    boolean matches = matchesAllFields(tokens, filterCriteria);
                    if (!hasMatches) {
                        if (matches) { handler.handleLine(tokens); hasMatches = true; }
                    } else if (!matches) {
                        break;
                    } else {
                        handler.handleLine(tokens);
                    }
                }
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The array is sized by a full first pass of countLines and filled in a second pass, with the
     * first line's leading character removed. A file that cannot be opened gives a zero-length
     * array, and the NullPointerException from the null reader is caught and printed.
     */
    public static String[] readLinesArray(String filename) {
        String[] linesArr = new String[countLines(filename)];
        BufferedReader br = openReader(filename);
        String line;
        int lineNo = 0;
        try {
            while ((line = br.readLine()) != null) {
                if (lineNo == 0)
                    line = line.substring(1);
                linesArr[lineNo] = line;
                lineNo++;
            }
            closeQuietly(br);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return linesArr;
    }

    /**
     * Walks every row from the start of the file, without filtering, through forEachMatchingRow.
     */
    public static void forEachRow(String fileName, LineHandler handler) {
        forEachMatchingRow(fileName, -1, null, handler);
    }

    public static String[] readLinesFrom(String filename, int startFrom) {
        String[] linesArr = new String[countLines(filename)];
        String line = null;
        BufferedReader br = openReader(filename);
        int lineNo = 0;
        if (br == null) {
            return linesArr;
        }

        skipLines(startFrom, br);

        try {
            while ((line = br.readLine()) != null) {
                linesArr[lineNo] = line;
                lineNo++;
            }
            closeQuietly(br);
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
        return linesArr;
    }

    /**
     * Same as readRows, but padding keeps trailing empty fields, so every row has one more field
     * than it has tildes.
     */
    public static List<String[]> readRowsWithHeader(String fileName) {
        return readRowsChecked(fileName, true);
    }

    /**
     * Same as readLinesArray but returns a list, and it reads with openReader's default charset.
     */
    public static List readLinesList(String filename) {
        List list = new ArrayList();
        BufferedReader br = openReader(filename);
        String line;
        int lineNo = 0;

        try {
            while ((line = br.readLine()) != null) {
                if (lineNo == 0)
                    line = line.substring(1);
                list.add(line);
                lineNo++;
            }
            closeQuietly(br);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads as UTF-8, removes the first line's leading character and trims every line. An empty
     * first line makes substring throw, which ends reading with an empty list.
     */
    @SuppressWarnings("StringSplitter")
    public static List readTrimmedLines(String filename) {
        List lines = new ArrayList();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + filename), StandardCharsets.UTF_8));
            String line;
            int lineNo = 0;
            while ((line = br.readLine()) != null) {
                if (lineNo == 0)
                    line = line.substring(1);
                lines.add(line.trim());
                lineNo++;
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lines;
    }

    /**
     * Splits every line on "~" into a jagged array sized by countLines. split drops trailing empty
     * fields, so rows can differ in length.
     */
    @SuppressWarnings("StringSplitter")
    public static String[][] readSplitRows(String filename) {
        String[][] linesArr = new String[countLines(filename)][];
        BufferedReader br = openReader(filename);
        String line;
        int lineNo = 0;
        try {
            while ((line = br.readLine()) != null) {
                if (lineNo == 0)
                    line = line.substring(1);
                linesArr[lineNo] = line.split("~");
                lineNo++;
            }
            closeQuietly(br);
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
        return linesArr;
    }

    /**
     * The filter value is keyFilter's entry under the String "0". Rows match when column keyColumn
     * equals it, ignoring case; on the first line, column 0 is also tried without its leading
     * character. Matching rows form one contiguous run: the first mismatch after a match ends
     * reading. Errors end reading silently.
     */
    @SuppressWarnings("StringSplitter")
    public static List findRowsByKey(String fileName, Map keyFilter, int keyColumn) {
        List matchingRows = new ArrayList();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + fileName), StandardCharsets.UTF_8));
            String line;
            boolean firstRowFound = false;
            boolean isFirst = true;
            while ((line = br.readLine()) != null) {
                String[] tokens = line.split("~");
                String filterValue = (String) keyFilter.get("0");
                String columnValue = tokens[keyColumn];
                boolean matches = false;
                if (isFirst && keyColumn == 0 && filterValue.equalsIgnoreCase(columnValue.substring(1))) {
                    matches = true;
                } else if (filterValue.equalsIgnoreCase(columnValue)) {
                    matches = true;
                }
                if (matches) {
                    if (isFirst) {
                        tokens[0] = tokens[0].substring(1);
                    }
                    matchingRows.add(tokens);
                    firstRowFound = true;
                } else if (firstRowFound) {
                    break;
                }
                isFirst = false;
            }
            br.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return matchingRows;
    }

    @SuppressWarnings("StringSplitter")
    public static List findRowsByColumnValue(String fileName, String searchValue, int columnIndex, int startFrom) {
        List matchingRows = new ArrayList();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + fileName), StandardCharsets.UTF_8));
            boolean isFirstRow;
            String line;
            if (startFrom > 0) {
                skipLines(startFrom, br);
                isFirstRow = startFrom == 1;
            } else {
                isFirstRow = true;
            }
            while ((line = br.readLine()) != null) {
                // A failure on one row, such as a row too short for columnIndex, is ignored and
                // the row is skipped.
                try {
                    String[] tokens = line.split("~");
                    String columnValue = tokens[columnIndex];
                    if (isFirstRow && columnIndex == 0) {
                        columnValue = columnValue.substring(1);
                    }
                    if (columnValue.equalsIgnoreCase(searchValue)) {
                        if (isFirstRow) {
                            tokens[0] = tokens[0].substring(1);
                        }
                        matchingRows.add(tokens);
                    }
                    isFirstRow = false;
                } catch (Exception e) {
                }
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return matchingRows;
    }

    /**
     * Case-insensitive contiguous-run search that removes the first line's leading character
     * before it compares column 0.
     */
    public static List findRowsMatching(String fileName, String[] filterValues, int[] columnIndexArray, int startFrom) {
        return findRowsMatchingImpl(fileName, filterValues, columnIndexArray, startFrom, true);
    }

    /**
     * Reads lineCount - 1 lines, so the next readLine returns line lineCount counted from 1:
     * skipLines(5, br) reads four lines. Values of 1 or less read nothing, and the end of the file
     * or an IOException stops it early without an error.
     */
    public static void skipLines(int lineCount, BufferedReader br) {
        int linesRead = 0;
        while (true) {
            if (linesRead >= lineCount - 1) return;
            try {
                if (br.readLine() == null) return;
                linesRead++;
            } catch (IOException e) {
                break;
            }
        }
    }

    /**
     * Shared body of findRowsMatching and findRowsExact. It collects the rows in which each listed
     * column equals its value, ignoring case, as the first contiguous run after startFrom.
     */
    @SuppressWarnings("StringSplitter")
    private static List findRowsMatchingImpl(String fileName, String[] filterValues, int[] columnIndexArray, int startFrom, boolean stripBomOnMatch) {
        List arr = new ArrayList();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + fileName), StandardCharsets.UTF_8));
            String line;
            boolean firstRowFound = false;
            boolean isFirst = true;
            if (startFrom != -1) {
                skipLines(startFrom, br);
                // 0, 1 and -1 start on the file's first line, the only line that can need its
                // leading character removed.
                isFirst = startFrom == 0 || startFrom == 1;
            }
            while ((line = br.readLine()) != null) {
                String[] row = line.split("~");
                boolean rowFound = true;

                for (int i = 0; i < columnIndexArray.length; ++i) {
                    String expectedValue = filterValues[i];
                    int columnIndex = columnIndexArray[i];
                    String columnValue = row[columnIndex];
                    if (stripBomOnMatch && isFirst && columnIndex == 0) {
                        columnValue = columnValue.substring(1);
                    }
                    rowFound = (rowFound && expectedValue.equalsIgnoreCase(columnValue));
                    if (!rowFound) {
                        break;
                    }
                }
                if (rowFound) {
                    if (stripBomOnMatch && isFirst) {
                        row[0] = row[0].substring(1);
                    }
                    arr.add(row);
                    firstRowFound = true;
                } else if (firstRowFound) {
                    br.close();
                    return arr;
                }
                isFirst = false;
            }
            br.close();
        } catch (ArrayIndexOutOfBoundsException ex) {
            // a short row ends the search; the rows collected so far are returned
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arr;
    }

    /**
     * Needs at least 16 fields: columns 0 to 15 are stored under "0" to "15", except column 11,
     * which is stored only as "BasePrice". Columns 16 to 18 are optional and have defaults.
     * Because split drops trailing empty fields, empty trailing values also fall back to those
     * defaults.
     */
    public static Map parsePriceRow(String rawLine, int lineNumber) {
        Map priceMap = new HashMap();
        String[] fields = rawLine.split("~");

        for (int i = 0; i < 16; i++) {
            String value = fields[i];
            if (i != 11) {
                priceMap.put("" + i, value);
            } else {
                priceMap.put("BasePrice", value);
            }
        }

        priceMap.put("MinPrice", fields.length > 16 ? fields[16] : (String)priceMap.get("BasePrice"));
        priceMap.put("MaxDiscount", fields.length > 17 ? fields[17] : "0");
        priceMap.put("AllowBonus", fields.length > 18 ? fields[18] : "1");
        priceMap.put("Line", "" + lineNumber);

        // Column 12 holds a discount percentage. It and BasePrice must parse as doubles, or
        // NumberFormatException reaches the caller.
        double discountPct = Double.parseDouble((String)priceMap.get("12"));
        double basePrice = Double.parseDouble(((String)priceMap.get("BasePrice")).trim());
        priceMap.put("OriginalItemDisc", "" + Double.parseDouble((String)priceMap.get("12")));
        // UnitPrice is rebuilt with Double.toString, so "20" becomes "20.0", while BasePrice keeps
        // the raw text.
        priceMap.put("UnitPrice", Double.toString(basePrice));
        // Quantities and the manual and customer discounts start at zero, and Qtytype starts at
        // "1".
        priceMap.put("qtyUnits", 0 + "");
        priceMap.put("qtyCases", 0 + "");
        priceMap.put("qtyUnitsBonus", 0 + "");
        priceMap.put("qtyCasesBonus", 0 + "");
        // The expression reduces to basePrice * (1 - discountPct / 100): a base of 20 with 10
        // percent gives 20 - 0.1 * 20 = 18.0.
        priceMap.put("netAmount", Double.toString(basePrice - (1.0 - (1.0 - (discountPct / 100.0)) * 1.0 * 1.0) * basePrice));
        priceMap.put("disCount", Double.toString(discountPct));
        priceMap.put("manuDisCount", Double.toString(0.0));
        priceMap.put("customerDiscount", Double.toString(0.0));
        priceMap.put("taxValue", (String)priceMap.get("7"));
        priceMap.put("Qtytype", "1");
        return priceMap;
    }

    /**
     * Returns every row after startFrom whose listed columns all equal the given values, ignoring
     * case, with no early stop. A row that throws, such as one too short for an index, is skipped.
     */
    @SuppressWarnings({"StringSplitter", "ValueOfIncrementOrDecrementUsed"})
    public static List findRowsIgnoreCase(String fileName, String[] filterValues, int[] columnIndexArray, int startFrom) {
        List arr = new ArrayList();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + fileName), StandardCharsets.UTF_8));
            String line;
            boolean isFirst = true;
            if (startFrom != -1) {
                skipLines(startFrom, br);
                isFirst = startFrom == 0 || startFrom == 1;
            }
            while ((line = br.readLine()) != null) {
                try {
                    String[] row = line.split("~");
                    boolean rowFound = true;
                    for (int i = 0; i < columnIndexArray.length; ++i) {
                        String expectedValue = filterValues[i];
                        int columnIndex = columnIndexArray[i];
                        String columnValue = row[columnIndex];
                        if (isFirst && columnIndex == 0) {
                            columnValue = columnValue.substring(1);
                        }
                        rowFound = (rowFound && expectedValue.equalsIgnoreCase(columnValue));
                        if (!rowFound) {
                            break;
                        }
                    }
                    if (rowFound) {
                        if (isFirst) {
                            row[0] = row[0].substring(1);
                        }
                        arr.add(row);
                    }
                    isFirst = false;
                } catch (Exception e) {
                }
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arr;
    }

    /**
     * A row is taken when any listed column holds any of that column's values, ignoring case;
     * filterValueGroups[i] holds the alternatives for columnIndexArray[i]. With columns {0, 3} and
     * groups {{"A", "B"}, {"X"}}, a row with "C" in column 0 and "X" in column 3 is taken.
     */
    @SuppressWarnings({"StringSplitter", "ValueOfIncrementOrDecrementUsed"})
    public static List findRowsAnyOf(String fileName, String[][] filterValueGroups, int[] columnIndexArray, int startFrom) {
        List arr = new ArrayList();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + fileName), StandardCharsets.UTF_8));
            String line;
            boolean isFirst = true;
            if (startFrom != -1) {
                skipLines(startFrom, br);
                isFirst = startFrom == 0 || startFrom == 1;
            }
            while ((line = br.readLine()) != null) {
                String[] row = line.split("~");
                columns:
                for (int i = 0; i < columnIndexArray.length; ++i) {
                    // A column the row lacks is compared as an empty string rather than failing.
                    String columnValue = "";
                    try {
                        columnValue = row[columnIndexArray[i]];
                    } catch (ArrayIndexOutOfBoundsException ex) {
                    }
                    for (int j = 0; j < filterValueGroups[i].length; ++j) {
                        String expectedValue = filterValueGroups[i][j];
                        // Column 0 of the first line is stripped once, before its first
                        // comparison; stripping it again for later values would remove another
                        // character.
                        if (isFirst && columnIndexArray[i] == 0 && j == 0) {
                            columnValue = columnValue.substring(1);
                        }
                        if (expectedValue.equalsIgnoreCase(columnValue)) {
                            if (isFirst) {
                                row[0] = row[0].substring(1);
                            }
                            arr.add(row);
                            // Leaving both loops at the first hit adds each row at most once.
                            break columns;
                        }
                    }
                }
                isFirst = false;
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arr;
    }

    /**
     * Otherwise like findRowsIgnoreCase: every matching row is returned and rows that throw are
     * skipped.
     */
    @SuppressWarnings("StringSplitter")
    public static List findRowsKeepEmpty(String fileName, String[] filterValues, int[] columnIndexArray, int startFrom) {
        List arr = new ArrayList();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + fileName), StandardCharsets.UTF_8));
            String line;
            boolean isFirst = true;
            if (startFrom != -1) {
                skipLines(startFrom, br);
                isFirst = startFrom == 0 || startFrom == 1;
            }
            while ((line = br.readLine()) != null) {
                try {
                    // A limit of -1 keeps trailing empty fields, so "a~b~" gives "a", "b" and "",
                    // and a filter of "" on column 2 can match it.
                    String[] row = line.split("~", -1);
                    boolean rowFound = true;
                    for (int i = 0; i < columnIndexArray.length; ++i) {
                        String expectedValue = filterValues[i];
                        int columnIndex = columnIndexArray[i];
                        String columnValue = row[columnIndex];
                        if (isFirst && columnIndex == 0) {
                            columnValue = columnValue.substring(1);
                        }
                        rowFound = (rowFound && expectedValue.equalsIgnoreCase(columnValue));
                        if (!rowFound) {
                            break;
                        }
                    }
                    if (rowFound) {
                        if (isFirst) {
                            row[0] = row[0].substring(1);
                        }
                        arr.add(row);
                    }
                    isFirst = false;
                } catch (Exception e) {
                }
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arr;
    }

    /**
     * Same search as findRowsMatching, still ignoring case. The only difference is that the first
     * line's column 0 is compared and returned with its leading character kept.
     */
    public static List findRowsExact(String fileName, String[] filterValues, int[] columnIndexArray, int startFrom) {
        return findRowsMatchingImpl(fileName, filterValues, columnIndexArray, startFrom, false);
    }

    /**
     * Scans the whole file and maps column keyColumn of each matching row to that row. A row
     * matches when its filterColumn value equals keyFilter's "0" value, ignoring case. For a
     * duplicate key, the later row replaces the earlier one. The first line's column 0 is also
     * tried, and stored, without its leading character.
     */
    @SuppressWarnings({"StringSplitter", "ValueOfIncrementOrDecrementUsed"})
    public static Map readRowsMapByKey(String fileName, Map keyFilter, int filterColumn, int keyColumn) {
        Map rowMap = new HashMap();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + fileName), StandardCharsets.UTF_8));
            String line;
            boolean isFirst = true;
            while ((line = br.readLine()) != null) {
                String[] row = line.split("~");
                String filterValue = (String) keyFilter.get("0");
                String columnValue = row[filterColumn];
                boolean matches = false;
                if (isFirst && filterColumn == 0 && filterValue.equalsIgnoreCase(columnValue.substring(1))) {
                    matches = true;
                } else if (filterValue.equalsIgnoreCase(columnValue)) {
                    matches = true;
                }
                if (matches) {
                    if (isFirst) {
                        row[0] = row[0].substring(1);
                    }
                    rowMap.put(row[keyColumn], row);
                }
                isFirst = false;
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowMap;
    }

    /**
     * Returns column 2 of every row whose columns 0 and 1 equal the "0" and "1" values of
     * dependentColumnFilter, ignoring case, and which productFilter.matches accepts. Rows with
     * fewer than three fields are ignored, duplicates are kept, and the whole file after startFrom
     * is read.
     */
    @SuppressWarnings("StringSplitter")
    public static List collectColumnValues(String fileName, String delim, Map dependentColumnFilter, int startFrom, ProductCategory.RowFilter productFilter) {
        List values = new ArrayList();
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + fileName), StandardCharsets.UTF_8);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return values;
        }
        BufferedReader br = new BufferedReader(isr);
        skipLines(startFrom, br);
        try {
            // Only a startFrom of 1 treats the first line read as the file's first line. A value
            // of 0 also starts there but compares column 0 with its leading character still in
            // place.
            boolean isFirst = startFrom == 1;
            String line;
            while ((line = br.readLine()) != null) {
                String[] row = line.split(delim);
                if (row.length >= 3) {
                    String filterValue0 = (String) dependentColumnFilter.get("0");
                    String columnValue0 = row[0];
                    String filterValue1 = (String) dependentColumnFilter.get("1");
                    String columnValue1 = row[1];
                    boolean matches = false;
                    if (isFirst && filterValue0.equalsIgnoreCase(columnValue0.substring(1)) && filterValue1.equalsIgnoreCase(columnValue1)) {
                        matches = true;
                    } else if (filterValue0.equalsIgnoreCase(columnValue0) && filterValue1.equalsIgnoreCase(columnValue1)) {
                        matches = true;
                    }
                    if (matches && productFilter.matches(row)) {
                        values.add(row[2]);
                    }
                }
                isFirst = false;
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return values;
    }

    /**
     * Returns the distinct column valueColumn values of the run of rows whose column 0 equals
     * keyFilter, starting at line startFrom.
     */
    @SuppressWarnings("StringSplitter")
    public static Set collectDistinctValues(String fileName, String delim, int startFrom, int valueColumn, String keyFilter) {
        Set result = new HashSet();
        // If any guard fails (a null keyFilter, a valueColumn of 0 or less, a negative startFrom
        // or an empty name), the result is an empty set.
        if (keyFilter != null && valueColumn > 0 && startFrom > -1 && !AppUtils.isNullOrEmpty(fileName)) {
            // Exceptions are swallowed, and the values found so far are returned.
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + fileName), StandardCharsets.UTF_8));
                skipLines(startFrom, br);
                boolean isFirst = startFrom <= 1;
                String line;
                while ((line = br.readLine()) != null) {
                    String[] row = line.split(delim);
                    if (isFirst) {
                        row[0] = row[0].substring(1);
                        isFirst = false;
                    }
                    if (row.length > valueColumn) {
                        String keyValue = row[0];
                        if (keyValue != null) {
                            // Column 0 is compared exactly, case included. Reading stops at the
                            // first row that is long enough to hold valueColumn but has a
                            // different key, even before any match, so startFrom must point at the
                            // first row of the key's block. Shorter rows are passed over.
                            if (keyValue.equals(keyFilter)) {
                                if (!result.contains(row[valueColumn])) {
                                    result.add(row[valueColumn]);
                                }
                            } else {
                                break;
                            }
                        }
                    }
                }
                br.close();
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * isFirstRowHeader is used as the start line for skipLines, so reading begins on that line,
     * and only 1 treats it as the file's first line. Each row becomes a map from "0", "1" and so
     * on to its fields. The method returns the first contiguous run whose filterColumn value
     * equals keyFilter's "0" value, ignoring case.
     */
    @SuppressWarnings({"StringSplitter", "ValueOfIncrementOrDecrementUsed"})
    public static List readRowMapsByKey(String fileName, String delim, Map keyFilter, int isFirstRowHeader, int filterColumn) {
        List rows = new ArrayList();
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + fileName), StandardCharsets.UTF_8);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return rows;
        }
        BufferedReader br = new BufferedReader(isr);
        skipLines(isFirstRowHeader, br);
        boolean isFirst = isFirstRowHeader == 1;
        try {
            boolean hasResults = false;
            String line;
            while ((line = br.readLine()) != null) {
                Map row = new HashMap();
                String[] cols = line.split(delim);
                int colIdx = 0;
                int len = cols.length;
                for (int i = 0; i < len; ++i) {
                    String colValue = cols[i];
                    row.put("" + (colIdx++), colValue);
                }
                String filterValue = (String) keyFilter.get("0");
                String rowValue = (String) row.get("" + filterColumn);
                boolean matches = false;
                // On the first row the compared value loses its first character whatever
                // filterColumn is, while the stored map keeps the raw text. On a later row too
                // short for filterColumn the value is null, which equalsIgnoreCase treats as no
                // match.
                if (isFirst && filterValue.equalsIgnoreCase(rowValue.substring(1))) {
                    matches = true;
                } else if (filterValue.equalsIgnoreCase(rowValue)) {
                    matches = true;
                }
                if (matches) {
                    rows.add(row);
                    hasResults = true;
                } else if (hasResults) {
                    break;
                }
                isFirst = false;
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rows;
    }

    /**
     * Builds a map from tilde lines. The key is the text before the first "~" and must not be
     * empty; the value is the rest of the line with its last "~" removed. "k~a~b~" gives key "k"
     * and value "a~b", and "k~v" gives "v". Later duplicates replace earlier ones, and keys that
     * AppUtils.matchesExpectedValue accepts are left out.
     */
    public static Map readKeyValueMap(String fileName) {
        Map resultMap = new HashMap();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + fileName), StandardCharsets.UTF_8));
            String line;
            boolean isFirst = true;
            while ((line = br.readLine()) != null) {
                try {
                    // An empty first line makes substring throw. The catch still clears isFirst so
                    // the next line is not stripped, and the empty line itself yields nothing.
                    if (isFirst) {
                        line = line.substring(1);
                        isFirst = false;
                    }
                } catch (Exception e) {
                    isFirst = false;
                }
                try {
                    int delimIndex = line.indexOf("~");
                    if (delimIndex > 0) {
                        String key = line.substring(0, delimIndex);
                        String value = null;
                        try {
                            value = line.substring(delimIndex + 1);
                            int lastDelimIndex = value.lastIndexOf("~");
                            if (lastDelimIndex != -1) {
                                value = value.substring(0, lastDelimIndex) + value.substring(lastDelimIndex + 1);
                            }
                        } catch (Exception e) {
                        }
                        if (value == null) {
                            value = "";
                        }
                        if (!AppUtils.matchesExpectedValue(key)) {
                            resultMap.put(key, value);
                        }
                    }
                } catch (Exception e) {
                }
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultMap;
    }

    /**
     * Reads the block of rows whose column 0 equals filterKey, ignoring case, starting at line
     * startFrom, and returns those whose column 1 equals filterValue. The first row with another
     * key ends reading, so startFrom must land inside the block.
     */
    @SuppressWarnings("StringSplitter")
    public static ArrayList readRowsForKeyAndValue(String fileName, String columnDelim, String filterKey, String filterValue, int startFrom) {
        ArrayList result = new ArrayList();
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + fileName), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.getMessage();
            return result;
        }
        BufferedReader br = new BufferedReader(isr);
        skipLines(startFrom, br);
        try {
            boolean isFirst = startFrom == 1;
            String line;
            while ((line = br.readLine()) != null) {
                String[] row = line.split(columnDelim);
                // A row goes on only if column 0 matches as it is or, on the file's first line
                // (startFrom 1), without its leading character.
                if ((!isFirst || !filterKey.equalsIgnoreCase(row[0].substring(1))) && !filterKey.equalsIgnoreCase(row[0])) {
                    break;
                }
                if (filterValue.equalsIgnoreCase(row[1])) {
                    result.add(row);
                }
                isFirst = false;
            }
            br.close();
        } catch (IOException ioException) {
            // Only IOException is caught here; runtime errors, such as a row without column 1,
            // reach the caller.
            ioException.printStackTrace();
            try {
                br.close();
            } catch (IOException iOException) {
            }
        }
        return result;
    }

    @SuppressWarnings("StringSplitter")
    public static Map readNestedMap(String fileName, int startIndex, int maxIndex) {
        BufferedReader br = null;
        Map resultMap = null;
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + fileName), StandardCharsets.UTF_8);
            br = new BufferedReader(isr);
            if (startIndex != 0)
                skipLines(startIndex, br);
            resultMap = new HashMap();
            String prevKey = "";
            String line;
            while ((line = br.readLine()) != null && (maxIndex == 0 || startIndex < maxIndex)) {
                String[] row = line.split("~");
                // A new inner map starts whenever column 1 changes from the previous line,
                // ignoring case. A key that returns after another key replaces its earlier inner
                // map, so each key's lines must be contiguous.
                if (!prevKey.equalsIgnoreCase(row[1])) {
                    prevKey = row[1];
                    Map innerMap = new HashMap();
                    resultMap.put(prevKey, innerMap);
                }
                Map innerMap = (Map) resultMap.get(prevKey);
                innerMap.put(row[2], row[3]);
                startIndex++;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (br != null) {
                br.close();
            }
            if (isr != null) {
                isr.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultMap;
    }

    /**
     * Fills rowGroups, one map per line range, from tilde lines that carry a key in column 1 and
     * values in columns 2 and 3. indexValues[g] holds {first line, end line}, counted from 1, for
     * rowGroups.get(g). The end line itself is not added, an end of 0 reads to the end of the
     * file, and only keys already present in a group's map are filled.
     */
    @SuppressWarnings({"StringSplitter", "ValueOfIncrementOrDecrementUsed"})
    public static void fillNestedRows(String fileName, List rowGroups, int[][] indexValues) {
        BufferedReader br = null;
        InputStreamReader isr = null;
        try {
            int storeCount = rowGroups.size();
            isr = new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + fileName), StandardCharsets.UTF_8);
            br = new BufferedReader(isr);
            int[] boundaries = indexValues[0];
            int nextBoundingLine = boundaries[0];
            int nextBoundingIndex = boundaries[1];
            int startFrom = nextBoundingLine - 1;
            // Reading begins on line nextBoundingLine; processedLines, incremented for each line,
            // then equals the number of the line just read.
            skipLines(nextBoundingLine, br);
            int processedLines = startFrom;
            Map rowGroup = (Map) rowGroups.get(0);
            int groupIndex = 0;
            Object rows = null;
            int j = nextBoundingIndex;
            String prevKey = "";
            String line;
            while ((line = br.readLine()) != null) {
                processedLines++;
                String[] lineVals = line.split("~");
                if (j != 0 && processedLines == j) {
                    ++groupIndex;
                    if (groupIndex == storeCount) {
                        break;
                    }
                    rowGroup = (Map) rowGroups.get(groupIndex);
                    int[] boundaries2 = indexValues[groupIndex];
                    nextBoundingLine = boundaries2[0];
                    nextBoundingIndex = boundaries2[1];
                    j = nextBoundingIndex;
                    int diff = nextBoundingLine - processedLines;
                    // When the next group starts later, the end line is dropped and any gap is
                    // skipped. When it starts at or before the end line, that line is read into
                    // the new group instead.
                    if (diff > 0) {
                        if (diff > 1) {
                            processedLines = nextBoundingLine - 1;
                            skipLines(diff, br);
                        }
                        rows = null;
                        prevKey = "";
                        continue;
                    }
                    prevKey = "";
                    rows = null;
                }
                String key = lineVals[1];
                if (!prevKey.equalsIgnoreCase(key)) {
                    // A line whose key the group map lacks is skipped and leaves prevKey as it
                    // was, so the following line with the previous key still appends to that key's
                    // list.
                    if (!rowGroup.containsKey(key)) continue;
                    prevKey = key;
                    rows = (List) rowGroup.get(prevKey);
                }
                // A key that maps to null in the group gets a new list, which is stored back into
                // the map.
                if (rows == null) {
                    rows = new ArrayList();
                    rowGroup.put(prevKey, rows);
                }
                ((List) rows).add(new String[]{lineVals[2], lineVals[3]});
            }
        } catch (Throwable e) {
            // A value in a group map that is not a List fails the cast. That error, like any
            // other, is caught here and ends filling.
            e.printStackTrace();
        }
        try {
            if (br != null) {
                br.close();
            }
            if (isr != null) {
                isr.close();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Parses the single line lineNumber, counted from 1, into a list holding one price map from
     * parsePriceRow. The list is empty when the file is missing or the line lies beyond the end.
     * Errors from parsePriceRow are not IOException and reach the caller.
     */
    public static List readPriceRow(String fileName, String delim, int lineNumber) {
        List result = new ArrayList();
        try {
            InputStreamReader isr = null;
            try {
                isr = new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + fileName), StandardCharsets.UTF_8);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return result;
            }
            BufferedReader br = new BufferedReader(isr);
            skipLines(lineNumber, br);
            String line = br.readLine();
            if (line != null) {
                result.add(parsePriceRow(line, lineNumber));
            }
            br.close();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the rows, as maps from "0", "1" and so on, whose columns equal the values in
     * columnValueMap.
     */
    @SuppressWarnings("StringSplitter")
    public static List filterRowsByColumns(String fileName, String columnDelim, Map columnValueMap) {
        // Only columns below the count countColumns gives for the first line are checked, so a
        // filter on a higher index is ignored. Filter keys are column indexes written as strings,
        // such as "2"; a key that is not a number throws NumberFormatException to the caller.
        int columnCount = countColumns(fileName, columnDelim);
        List resultList = new ArrayList();
        BufferedReader br = openReader(fileName);
        String line;
        try {
            while ((line = br.readLine()) != null) {
                StringTokenizer tokenizer = new StringTokenizer(line, columnDelim);
                int index = 0;
                Map rowMap = new HashMap();
                while (tokenizer.hasMoreElements()) {
                    rowMap.put("" + index++, tokenizer.nextToken());
                }
                boolean matchesAll = true;
                for (int i = 0; i < columnCount; i++) {
                    for (Map.Entry entry : (Set<Map.Entry>) columnValueMap.entrySet()) {
                        if (Integer.parseInt((String)entry.getKey()) == i) {
                            // Values are compared ignoring case. A column missing from the row
                            // reads as null and fails the comparison.
                            if (entry.getValue().toString().toLowerCase(Locale.ENGLISH).equalsIgnoreCase((String)rowMap.get("" + i))) {
                                matchesAll = true;
                                continue;
                            }
                            matchesAll = false;
                            break;
                        }
                    }
                    if (!matchesAll) break;
                }
                if (matchesAll) {
                    resultList.add(rowMap);
                }
            }
            closeQuietly(br);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * Joins the trimmed lines with no separator, so an indented file of "  <a>", "  <b/>" and
     * "</a>" becomes "<a><b/></a>". A null baseDir reads from the XMLs folder; any other baseDir
     * is prefixed as it is and must end with a separator.
     */
    public static String readFileContent(String fileName, String baseDir) {
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream((baseDir == null ? AppStoragePaths.rootFolder() + "XMLs/" : baseDir) + fileName), StandardCharsets.UTF_8));
            while ((line = br.readLine()) != null)
                sb.append(line.trim());
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * An img tag showing a file on the device. folder must begin and end with a separator, so
     * "/sdcard/print/" and "sign.jpg" give src="file:///sdcard/print/sign.jpg".
     */
    public static String createImageHtml(String fileName, String folder) {
        return "<img src=\"file://" + folder + fileName + "\"/>";
    }

    public static void forEachLine(String fileName, boolean padShortRows, NewLineReadListener listener) {
        forEachLineFrom(fileName, padShortRows, 1, listener);
    }

    /**
     * Passes each row to listener until OnNewLineRead returns false or the file ends. Reading
     * begins on line startFromLine, and only 1 and -1 treat the first row read as the file's first
     * line. Padding works as in readRowsChecked, so a padded row has one more field than it has
     * tildes.
     */
    @SuppressWarnings({"StringSplitter", "ValueOfIncrementOrDecrementUsed"})
    public static void forEachLineFrom(String fileName, boolean padShortRows, int startFromLine, NewLineReadListener listener) {
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + fileName), StandardCharsets.UTF_8));
            String line;
            boolean isFirstRow = true;
            if (startFromLine != -1) {
                skipLines(startFromLine, br);
                isFirstRow = startFromLine == 1;
            }
            while ((line = br.readLine()) != null) {
                String[] tokens;
                if (padShortRows) {
                    tokens = line.split("~");
                    int tildeCount = AppUtils.countChar("~", line);
                    if (tildeCount >= tokens.length) {
                        String[] padded = new String[tildeCount + 1];
                        for (int i = 0; i < padded.length; ++i) {
                            padded[i] = (i < tokens.length) ? tokens[i] : "";
                        }
                        tokens = padded;
                    }
                } else {
                    tokens = line.split("~");
                }
                if (isFirstRow) {
                    tokens[0] = tokens[0].substring(1);
                    isFirstRow = false;
                }
                if (!listener.OnNewLineRead(tokens)) {
                    break;
                }
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects consecutive lines from a file of fixed-length records for as long as each line's
     * key is in keys, stopping at the first line whose key is not. RandomAccessFile.readLine turns
     * each byte into one char, so the lengths below are byte counts.
     */
    public static List readFixedRecordLines(String fileName, String[] keys, int keyOffset, int keyLength, int startFrom, boolean skipInvalidKeys) {
        List result = new ArrayList();
        try {
            // An empty keys array returns an empty list without opening the file.
            if (keys.length <= 0) return result;
            RandomAccessFile raf = openRecordFile(fileName);
            if (raf == null) return result;
            FileAccess.rewind(raf);
            if (startFrom == 0) {
                // In a file with a single line, the second readLine returns null, and the
                // NullPointerException that follows is swallowed, leaving the result empty.
                long firstLen = raf.readLine().length();
                long secondLen = raf.readLine().length();
                FileAccess.rewind(raf);
                raf.seek(firstLen - secondLen);
            } else if (!skipInvalidKeys || startFrom != 1) {
                // The seek adds 2 bytes per line for the terminator, so lines must end in a
                // two-byte pair such as \r\n, and every line after the first must have the second
                // line's length. Without skipInvalidKeys, reading starts on line startFrom:
                // lengths 42 and 40 with startFrom 4 seek to 44 + 42 * 2 = 128. With
                // skipInvalidKeys, it starts one line later.
                if (startFrom > 1) {
                    long firstLen = raf.readLine().length();
                    long secondLen = raf.readLine().length();
                    FileAccess.rewind(raf);
                    raf.seek((firstLen + 2L) + ((secondLen + 2L) * (startFrom - (skipInvalidKeys ? 1 : 2))));
                }
            } else {
                raf.readLine();
            }
            String line;
            while ((line = raf.readLine()) != null) {
                // Blank keys are accepted only when skipInvalidKeys is false.
                if (!lineMatchesKeys(line, keys, keyOffset, keyLength, !skipInvalidKeys)) break;
                result.add(line);
            }
            raf.close();
        } catch (Exception e) {
        }
        return result;
    }

}
