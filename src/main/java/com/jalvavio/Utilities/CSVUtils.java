/*
 * Reads delimited data files, most of them split on "~", from the app's XMLs folder and turns
 * their lines into maps, arrays, lists, sets, callbacks or plain text; it also writes and reads a
 * key~value recovery file. Most readers treat the first line of a file as carrying one extra
 * leading character, which they drop from the first field; a flag tracks whether the line being
 * read is that first line, and the flag depends on where the scan was started with skipTo. Many
 * readers assume rows sharing a key are stored together, so they start at a known line and stop at
 * the first row that no longer matches. The binary-search methods instead assume a file sorted on
 * a fixed-width key with equal-length lines, and reach a line by byte offset through
 * FilesFunctions. No state is shared between calls except the static recovery file name and
 * Cart.ReturnMainMap, which one reader consults.
 */
package com.jalvavio.Utilities;

import android.util.Log;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.Category;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.MaxDiscountLevel;
import com.jalvavio.BL.PreferenceCreator;
import com.jalvavio.Interfaces.IFileLineProducer;
import com.jalvavio.Interfaces.IFileLineReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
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

public class CSVUtils {
	public static final int DEBUG = 2;
	public static final int ERROR = 1;
	public static final int LOG_LEVEL = 1;
	public BufferedWriter bw;
	/**
	 * Returned by FindLineWithBinarySearchReturnLine when no line carries the key, so callers
	 * compare against this value rather than null.
	 */
	public static final String NOTFOUND = "-1";
	
	/**
	 * Every member is static, so the private constructor only stops the class from being
	 * instantiated.
	 */
	private CSVUtils() {
	}
	
	/**
	 * File name appended to AppStoragePaths.xmlFolder() by WriteToRecovery and ReadFromRecovery;
	 * it is a mutable static, so changing it redirects both of them.
	 */
	public static String RecoveryFile = "Recovery.dat";

	/**
	 * The path is relative to rootFolder() + "XMLs/". On failure the exception is only printed and
	 * null is returned, so callers must handle null and close the reader themselves, for example
	 * with CloseCSV.
	 */
	public static BufferedReader OpenCSV(String filePath) {
		BufferedReader file = null;
		try {
			file = new BufferedReader(new FileReader(AppStoragePaths.rootFolder() + "XMLs/" + filePath));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}
	
	/**
	 * Same as OpenCSV, but the path is used exactly as given, and the file is decoded with the
	 * platform default charset rather than UTF-8.
	 */
	public static BufferedReader OpenCSVFullName(String fullPath) {
		BufferedReader file = null;
		try {
			file = new BufferedReader(new FileReader(fullPath));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * Close errors are printed and not rethrown, so callers cannot tell whether the close
	 * succeeded.
	 */
	public static void CloseCSV(BufferedReader buffer) {
		try {
			buffer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens the file read-only for the binary-search methods; returns null if it cannot be opened,
	 * with the error only printed.
	 */
	public static RandomAccessFile OpenCSVRandomAccess(String filePath) {
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(AppStoragePaths.rootFolder()+ "XMLs/" + filePath,"r");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return raf;
	}

	/**
	 * Counts lines by reading the whole file once. If the file cannot be opened the reader is
	 * null, the resulting exception is caught, and 0 is returned; a read error returns the count
	 * reached so far.
	 */
	public static int GetCSVRowCount(String filePath) {
		BufferedReader buffer = null;
		int count = 0;

		buffer = OpenCSV(filePath);

		try {
			while ((buffer.readLine()) != null)
				count++;
			buffer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return count;
	}

	/**
	 * Counts fields in the first line only. For any separator other than a comma, StringTokenizer
	 * merges consecutive separators, so empty fields are not counted: "a~~b" with "~" gives 2. For
	 * a comma, a hand-written scanner steps over quoted fields so that commas inside quotes do not
	 * split.
	 */
	public static int GetCSVColumnCount(String filePath, String sep) {
		BufferedReader buffer = null;
		String line = null;
		int count = 0;
		int total = 0;
		buffer = OpenCSV(filePath);
		try {
			// The count < 1 test ends the loop after the first line has been handled.
			while ((line = buffer.readLine()) != null && count < 1) { // Only
																		// Check
																		// The
																		// First
																		// Row
				if (!sep.equalsIgnoreCase(",")) {
					// Each token counts as one column; the separator string is used as a set of
					// single delimiter characters, not as one multi-character separator.
					StringTokenizer st = new StringTokenizer(line, sep);
					while (st.hasMoreElements()) {
						total++;
						st.nextToken();
					}
				} else {
					// Mult seps
					while (line.length() > 0) {
						// Each pass consumes one field and cuts the line down to the rest. Trace
						// for a,b,c: "a" jumps to ",b,c", then ",b,c" jumps to ",c", and ",c" has
						// no later comma, so the line empties and the total is 3.
						total++;
						// A comma followed by a quote opens a quoted field. If another ",\""
						// appears later, the scan jumps past the quote that closes the current
						// field; otherwise everything left is taken as the last field.
						if (line.startsWith(",\"")) { // Starts the
																	// line with
																	// empty
																	// number
																	// field
							if (line.indexOf(",\"", 1) != -1) { // ',\"' found
																// again
								line = line.substring(line.indexOf("\"", 2) + 1);
							} else
								line = ""; // Last word on line
						} else if (line.substring(0, 1).equals("\"")) { // if
																		// starts
																		// the
																		// line
																		// with
																		// number
							if (line.indexOf("\"", 1) != -1) // end quote was
																// found
								line = line.substring(line.indexOf("\"", 1) + 1);
							else
								line = ""; // Last word on line

						} else if (line.substring(0, 1).equals(",")) {
							// A bare leading comma ends the previous field. The scan moves to the
							// next comma, and an empty rest means this was the final field.
							if (line.indexOf(",", 1) != -1) {
								line = line.substring(line.indexOf(",", 1));
							} else {
								line = "";
							}
						} else if (line.indexOf(",", 1) != -1) // ',' found
																// again
							line = line.substring(line.indexOf(",", 1));
						else
							line = ""; // Last word on line
					}
				}
				count++;
			}
			// The reader is closed only on the normal path; an IOException leaves it to the
			// printed stack trace.
			buffer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return total;
	}

	/**
	 * Criteria keys are column indexes written as strings, and values are compared
	 * case-insensitively. A line is kept only when column 0 has a matching criterion and every
	 * criterion on a column below the first line's column count matches. An empty criteria map
	 * therefore returns nothing, and a key that is not a number throws NumberFormatException to
	 * the caller.
	 */
	public static List<Map<String, String>> CSVReadToArray(String filePath,
			String sep, Map<String, String> criteria) {
		// The column count comes from the first line, so criteria on columns at or beyond that
		// count are never checked, even on longer lines.
		int columnCount = GetCSVColumnCount(filePath, sep);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		BufferedReader buffer = null;
		String line = null;
		buffer = OpenCSV(filePath);

		try {
			while ((line = buffer.readLine()) != null) {
				// Tokens are stored under "0", "1", and so on; empty fields are merged away by
				// StringTokenizer, so later columns shift left.
				StringTokenizer st = new StringTokenizer(line, sep);
				Map<String, String> header = new HashMap<String, String>();
				int count = 0;
				while (st.hasMoreElements()) {
					header.put(count + "", st.nextToken());
					count++;
				}
				boolean okLine = false;
				// Worked case: with criteria {"0":"a","2":"x"} and the line A~b~X, column 0
				// matches and sets okLine; column 1 has no criterion and keeps it; column 2
				// matches, so the line is kept. A missing column gives null, which never matches.
				for (int i = 0; i < columnCount; i++) {
					Set<Map.Entry<String, String>> params = criteria.entrySet();
					for (Map.Entry<String, String> entry : params) {
						// Criteria are scanned again for every column, so the cost grows with
						// columns times criteria for each line.
						if (Integer.parseInt(entry.getKey()) == i) {
							if (!entry.getValue()
									.toString()
									.toLowerCase(Locale.ENGLISH)
									.equalsIgnoreCase(
											header.get(i + ""))) {
								okLine = false;
								break;
							}
							okLine = true;
						}
					}
					if (!okLine)
						break;
				}
				if (okLine)
					list.add(header);
			}
			CloseCSV(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	
	}
	
	/**
	 * Reads and discards line - 1 lines, so the next readLine returns the line numbered line,
	 * counting from 1. Values of 1 or less skip nothing. The loop stops early at end of file or on
	 * a read error, with the error only printed.
	 */
	public static void skipTo(int line, BufferedReader br)
	{
		int k = 0;
		while(k     < line-1) {
			try {
				if(br.readLine()!= null)
					k++;
				else
					break;
			} catch (IOException e) {
				e.printStackTrace();
				break;
			}
		}
		
	}
	/**
	 * Each entry of lineMainList is a 1-based line number. For each entry the file is reopened as
	 * UTF-8 and read from the start up to that line, so the cost grows with the number of lines
	 * requested times their depth in the file. Requested lines past the end of the file add
	 * nothing.
	 */
	public static List<Map<String, String>> getProductDataFromCSVForSearchUTFForReturn(
			String filePath, String sep, ArrayList<Integer> lineMainList) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		
		for (int i = 0; i < lineMainList.size(); i++) {
			InputStreamReader ir = null;
			try {
				ir = new InputStreamReader(new FileInputStream(
						AppStoragePaths.rootFolder()+ "XMLs/" + filePath), "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			
			BufferedReader br = new BufferedReader(ir);
			
			try {
				skipTo(lineMainList.get(i), br);
				String line = null;
				if ((line = br.readLine()) != null) {
					
					Map<String, String> header = new HashMap<String, String>();
					// sep is a regular expression for String.split, and the fixed indexes below
					// need at least 16 fields; a shorter line throws
					// ArrayIndexOutOfBoundsException, which is not caught here.
					String[] spl = line.split(sep);
					header.put("Line",String.valueOf(lineMainList.get(i)));
					header.put("CategoryId", spl[0]);
					header.put("ProductID", spl[1]);
					header.put("ProductName", spl[2]);
					header.put("Tax", spl[7]);
					header.put("QtyPerCase", spl[4]);
					header.put("DepositPrice", spl[15]);
					header.put("QtyType", spl[8]);

					// Qty is element 1 of the Cart.ReturnMainMap entry for this product ID, or "0"
					// when the cart has no entry for it.
					if (Cart.ReturnMainMap.containsKey(spl[1])) {
						header.put("Qty",
								Cart.ReturnMainMap.get(spl[1])[1]);
					} else {
						header.put("Qty", "0");
					}

					list.add(header);
				}
				// Each reader is closed after its single line has been read, before the next
				// requested line reopens the file.
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			} 	
		}

		return list;
	}

	/**
	 * Scans pda_SaleInvoiceLine.dat for rows whose column 0 equals odNum and whose column 2 equals
	 * prodId; each hit becomes a map from column index to value. The scan ends at the first row
	 * whose column 0 differs from odNum, so rows for one odNum must be stored together and
	 * skipCount must reach the first of them.
	 */
	public static List<Map<String, String>> getProductHistory(String odNum,
			String prodId, int skipCount) {
		String line;
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        
        BufferedReader br = null;
        try
        {
        	InputStreamReader ir = new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/pda_SaleInvoiceLine.dat"), "UTF-8");
	  		br = new BufferedReader(ir);
	  		
	  		boolean First = true;
	  		// With skipCount -1 nothing is skipped and the first row read is treated as the file's
	  		// first line; otherwise skipTo positions the reader and only a value of 1 keeps that
	  		// treatment.
	  		if(skipCount != -1){
                skipTo(skipCount, br);
	  			First = skipCount == 1 ? true : false;
	  		}
    		while ((line = br.readLine()) != null)
        	{
	        	String[] args = line.split("~");
	        	if(args.length > 0){
		        	if(First){
		        		// Drops the extra leading character of the file's first line so that
		        		// column 0 can equal odNum.
		        		args[0] = args[0].substring(1);
		        	}
		        	if(args[0].equals(odNum)){
		        		// A row with fewer than three fields throws here; the outer catch then
		        		// ends the scan and keeps the rows already collected.
		        		if(args[2].equals(prodId)){
	        				Map<String, String> item = new HashMap<String, String>();
	        				for (int j = 0; j < args.length; j++) {
	        					item.put(Integer.toString(j), args[j]);
	        				}
	        				list.add(item);
		        		}
		        	}
		        	else{
		        		// The first row that belongs to a different order ends the scan, so the
		        		// rows for an order are assumed to be stored together.
		        		break;
		        	}
	        	}

	        	First = false;
        	}
        }
        catch(Exception ex)
        {
        	ex.printStackTrace();
        }
        finally
        {
        	try {
        		if (br != null)
        			br.close();
        	} catch (IOException e) {
        	}
        }
        
        return list;
	}
	/**
	 * Skips the first startIndex lines, then returns the lines matching the criteria.
	 */
	public static List<Map<String, String>> CSVReadToArrayWithIndex(
			String filePath, String sep, Map<String, String> criteria,
			int startIndex) {
		int count;

		int columnCount = GetCSVColumnCount(filePath, sep);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		BufferedReader buffer = null;
		String line = null;
		buffer = OpenCSV(filePath);

		try {
			// Consumes startIndex lines before matching; if the file is shorter, the matching loop
			// simply finds no more lines.
			while (startIndex > 0 && (line = buffer.readLine()) != null)
				startIndex--;

			while ((line = buffer.readLine()) != null) {
				StringTokenizer st = new StringTokenizer(line, sep);
				Map<String, String> header = new HashMap<String, String>();
				count = 0;
				while (st.hasMoreElements()) {
					header.put(count + "", st.nextToken());
					count++;
				}
				boolean okLine = false;
				// The same criteria rule as CSVReadToArray applies, and the column count still
				// comes from the file's first line even though the lines skipped here are not
				// checked.
				for (int i = 0; i < columnCount; i++) {
					Set<Map.Entry<String, String>> params = criteria.entrySet();
					for (Map.Entry<String, String> entry : params) {
						if (Integer.parseInt(entry.getKey()) == i) {
							if (!entry.getValue()
									.toString()
									.toLowerCase(Locale.ENGLISH)
									.equalsIgnoreCase(
											header.get(i + ""))) {
								okLine = false;
								break;
							}
							okLine = true;
						}

					}
					if (!okLine)
						break;
				}
				if (okLine)
					list.add(header);
			}
			CloseCSV(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	
	/**
	 * Returns a list with one product map built from the given 1-based line, or an empty list when
	 * the line is past the end of the file.
	 */
	public static List<Map<String, String>> CSVReadProductLineByLineIndexUTF(
			String filePath, String sep, int line) {

		List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		try {
			InputStreamReader ir = null;
			try {
				ir = new InputStreamReader(new FileInputStream(
						AppStoragePaths.rootFolder()+ "XMLs/" + filePath), "UTF-8"); // UTF-8 Encoding file
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			// skipTo places the reader so that the next readLine returns the requested line.
			BufferedReader br = new BufferedReader(ir);
			skipTo(line, br);
					
			String the_line = null;
			if ((the_line = br.readLine()) != null) {
				Map<String, String> header = tempGetProductDataFromLine(
						the_line, line);
				list.add(header);
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Splits on "~" and copies fields 0 to 15 under their index keys, except field 11, which
	 * becomes "BasePrice". A line with fewer than 16 fields throws ArrayIndexOutOfBoundsException.
	 * Fields 16, 17 and 18 are optional and default to BasePrice, "0" and "1".
	 */
	public static Map<String, String> tempGetProductDataFromLine(
			String the_line, int line_number) {
		Map<String, String> items = new HashMap<String, String>();
		String[] spl = the_line.split("~");
		for (int i = 0; i < 16; i++) {
			String key = spl[i];
			if (i != 11) {
				items.put(i + "", key);
			} else {
				items.put("BasePrice", key);
			}
		}
		items.put("MinPrice", spl.length > 16 ? spl[16] : items.get("BasePrice"));
		items.put("MaxDiscount", spl.length > 17 ? spl[17]+"" : "0");
		items.put("AllowBonus", spl.length > 18 ? spl[18] : "1");
		
		items.put("Line", line_number+"");
		
		// Column 12 is the item discount in percent. BasePrice is trimmed before parsing, but
		// column 12 is not, and either value throws NumberFormatException if it is not numeric.
		double itemDis = Double.parseDouble(items.get("12"));
		double itemPrice = Double.parseDouble(items.get("BasePrice").trim());

		items.put("OriginalItemDisc", Double.parseDouble(items.get("12"))+"");
		items.put("UnitPrice", Double.toString(itemPrice));
		items.put("qtyUnits", "0");
		items.put("qtyCases", "0");
		items.put("qtyUnitsBonus", "0");
		items.put("qtyCasesBonus", "0");
		// This works out to price * (1 - discount / 100); the two (1) factors leave it unchanged.
		// For example, BasePrice 50 and column 12 at 10 give about 45.
		items.put("netAmount",
				Double.toString(itemPrice
						- (1 - (1 - itemDis / 100) * (1) * (1)) * itemPrice));
		items.put("disCount", Double.toString(itemDis));
		items.put("manuDisCount", Double.toString(0));
		items.put("customerDiscount", Double.toString(0));
		// taxValue repeats column 7 as read, without parsing.
		items.put("taxValue", items.get("7"));
		items.put("Qtytype", "1");
		return items;
	}
	
	/**
	 * Makes two passes: GetCSVRowCount sizes the array, then a second read fills it. The first
	 * line's leading character is dropped. If the first line is empty, substring throws, the
	 * exception is caught, and every slot stays null.
	 */
	public static String[] readFileLineToArray(String filePath){
		int count = GetCSVRowCount(filePath);
		String[] result = new String[count];
		
		BufferedReader buffer = null;
		String line = "";
		int row = 0;
		buffer = OpenCSV(filePath);

		try {
			while ((line = buffer.readLine()) != null){
                if(row == 0){
                    line = line.substring(1);
                }
				result[row] = line;
				row++;
			}
			CloseCSV(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static String[] readFileLineToArrayFromLine(String filePath, int startFromLine){
		int count = GetCSVRowCount(filePath);
		String[] result = new String[count];
		
		BufferedReader buffer = null;
		String line = "";
		int row = 0;
		buffer = OpenCSV(filePath);
		skipTo(startFromLine,buffer);
		
		try {
			while ((line = buffer.readLine()) != null){
				result[row] = line;
				row++;
			}
			CloseCSV(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	

	/**
	 * Two passes like readFileLineToArray, each line split on "~". String.split drops trailing
	 * empty fields, so rows can differ in length.
	 */
	public static String[][] readFileLineToMArray(String filePath) {
		int count = GetCSVRowCount(filePath);
		String result[][] = new String[count][];
		
		BufferedReader buffer = null;
		String line = "";
		int row = 0;
		buffer = OpenCSV(filePath);

		try {
			while ((line = buffer.readLine()) != null) {
                if(row == 0){
                    line = line.substring(1);
                }
				result[row] = line.split("~");
				row++;
			}
			CloseCSV(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * A single pass into a growable list; only the first line loses its leading character.
	 */
	public static List<String> readFileLineToList(String filePath) {
		List<String> result = new ArrayList<String>();
		
		BufferedReader buffer = null;
		String line = "";
		int row = 0;
		buffer = OpenCSV(filePath);

		try {
			while ((line = buffer.readLine()) != null){
                if(row == 0){
                    line = line.substring(1);
                }
				result.add(line);
                row++;
			}
			CloseCSV(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Collects the distinct values in column fieldToReturn for the rows stored together whose
	 * column 0 equals key exactly. The guard returns an empty set when key is null, fieldToReturn
	 * is 0 or less, linesToSkip is negative, or AppUtils.isEmpty3 reports the path as empty.
	 */
	public static Set<String> CSVReadDistinctDetailInPositionUTF(
			String filePath, String sep, int linesToSkip, int fieldToReturn,
			String key) {
		Set<String> list = new HashSet<String>();
		try {
			if (key == null || fieldToReturn <= 0 || linesToSkip <= -1
					|| AppUtils.isEmpty3(filePath))
				return list;

			String line;
			InputStreamReader ir = new InputStreamReader(new FileInputStream(
					AppStoragePaths.rootFolder() + "XMLs/" + filePath), "UTF-8");
			BufferedReader br = new BufferedReader(ir);

			skipTo(linesToSkip, br);

			// After the guard, only linesToSkip values of 0 and 1 start at the file's first line,
			// which is the line whose column 0 carries the extra leading character.
			boolean first = linesToSkip <= 1;
			while ((line = br.readLine()) != null) {
				String[] record = line.split(sep);
				if (first) {
					record[0] = record[0].substring(1, record[0].length());
					first = false;
				}
				try {
					// Rows too short to hold fieldToReturn are passed over without ending the
					// scan. Only a long-enough row whose key differs stops it.
					if (record.length > fieldToReturn
							&& record[0] != null) {
						if(record[0].equals(key)){
						
							if (!list.contains(record[fieldToReturn]))
							list.add(record[fieldToReturn]);
						}
						else{
							break;
						}
					}
				} catch (Exception e) {
				}

			}
			// Every exception, including one from opening the file, is swallowed, so a failure
			// returns whatever was gathered, possibly nothing.
			br.close();
		} catch (Exception e) {
		}
		return list;

	}

	/**
	 * Returns the split rows in the run whose column 0 equals key, ignoring case, and keeps only
	 * those whose column 1 equals prodId. If the file cannot be opened, the message is logged and
	 * an empty list returned.
	 */
	public static ArrayList<String[]> CSVReadPastInvoiceDetailsUTF(
			String filePath, String sep, String key, String prodId,
			int linesToSkip) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		InputStreamReader ir = null;
		try {
			ir = new InputStreamReader(new FileInputStream(
					AppStoragePaths.rootFolder()+ "XMLs/" + filePath), "UTF-8");
		} catch (Exception e) {
			Log.d("CSVReadPastInvoiceDetailsUTF", e.getMessage());
			return list;
		}
		BufferedReader br = new BufferedReader(ir);
		skipTo(linesToSkip, br);
		try {
			String line = "";
			boolean first = linesToSkip == 1 ? true : false;

			while ((line = br.readLine()) != null) {
				String[] spl = line.split(sep);

				// The scan stops at the first row whose column 0 is not key. On the file's first
				// line a match with the first character removed is also accepted, so the run must
				// begin where the reader starts.
				if (!(first && key.equalsIgnoreCase(spl[0].substring(1, spl[0].length())))
						&& key.equalsIgnoreCase(spl[0]) == false) {
					break;
				}
				// The whole split row is kept, so column 0 of the file's first line still carries
				// its leading character.
				if(prodId.equalsIgnoreCase(spl[1])){
					list.add(spl);
				}
				first = false;
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
			try {
				br.close();
			} catch (IOException e1) {
			}
		}
		return list;
	}

	/**
	 * Only criteria "0" is used, compared case-insensitively with column constraintIndex. Rows
	 * before the first match are skipped, matching rows are kept as index-keyed maps, and the
	 * first non-matching row after a match ends the scan. Returns an empty list when the file
	 * cannot be opened.
	 */
	public static List<Map<String, String>> CSVReadExtraDetailsUTF(
			String filePath, String sep, Map<String, String> criteria,
			int linesToSkip,int constraintIndex) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		InputStreamReader ir = null;
		try {
			ir = new InputStreamReader(new FileInputStream(
					AppStoragePaths.rootFolder()+ "XMLs/" + filePath), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (ir == null)
			return list;
		BufferedReader br = new BufferedReader(ir);
		skipTo(linesToSkip, br);
		boolean first = linesToSkip == 1 ? true : false;
		try {
			String line = null;
			boolean okLine=false;
			
			while ((line = br.readLine()) != null) {
				Map<String, String> header = new HashMap<String, String>();
				String[] record = line.split(sep);

				int count = 0;
				for (String s : record) {
					String key = Integer.toString(count);
					header.put(key, s);
					count++;
				}
				String paramsVal=criteria.get("0");
				// If a row has fewer than constraintIndex + 1 fields, this is null, and the
				// exception it causes is caught and ends the scan.
				String headerSec=header.get(constraintIndex+"");
				
				// On the file's first line the constraint column is also compared without its
				// first character; the stored map keeps the raw value.
				if ((first && paramsVal.equalsIgnoreCase(headerSec.substring(1, headerSec.length()))) ||
					(paramsVal.equalsIgnoreCase(headerSec))) {
					okLine = true;
					list.add(header);
				}
				else if (okLine) {
					break;
				}
				first = false;
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}
	
	/**
	 * Scans the rest of the file without stopping early. It returns column 2 of each row whose
	 * columns 0 and 1 equal criteria "0" and "1", ignoring case, and that filterCondition.isFilter
	 * accepts. Both criteria must be present or the comparison throws, which ends the scan.
	 */
	public static List<String> CSVReadCommonProdUTF(String filePath,
			String sep, Map<String, String> criteria, int linesToSkip,Category.FilterCondition filterCondition) {
		List<String> list = new ArrayList<String>();
		InputStreamReader ir = null;
		try {
			ir = new InputStreamReader(new FileInputStream(
					AppStoragePaths.rootFolder()+ "XMLs/" + filePath), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		BufferedReader br = new BufferedReader(ir);
		skipTo(linesToSkip, br);
		boolean first = linesToSkip == 1 ? true : false;
		try {
			String line = null;
			
			while ((line = br.readLine()) != null) {
				String[] spl = line.split(sep);
				
				// Rows with fewer than three fields are skipped, because column 2 is the value
				// returned.
				if(spl.length < 3)
					continue;
				
				String keyZero = criteria.get("0");
				String splZero = spl[0];
				String keyOne = criteria.get("1");
				String splOne = spl[1];
				
				// The first alternative allows for the first line's extra character in column 0;
				// the second is the plain comparison used for every row.
				if ((first && keyZero.equalsIgnoreCase(splZero.substring(1, splZero.length())) && keyOne.equalsIgnoreCase(splOne))
					|| (keyZero.equalsIgnoreCase(splZero) && keyOne.equalsIgnoreCase(splOne))) {
                        if(filterCondition.isFilter(spl)){

                            list.add(spl[2]);
                        }
				}
				first = false;

			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Any category other than NotSoldRecently passes; for it, column 3 parsed as an int must be at
	 * least the value AppUtils.dateDaysAgo returns for RecentlySoldInDays.
	 */
	public static boolean filterBySelectedCategory(String[] category, String categories){
		// Column 3 must parse as an int, or NumberFormatException reaches the caller; an array
		// with fewer than four fields throws ArrayIndexOutOfBoundsException.
		return (!categories.equalsIgnoreCase("NotSoldRecently") || Integer.parseInt(category[3]) >= AppUtils.dateDaysAgo(AppHash.Instance().RecentlySoldInDays)) ;
	}
	
	// Use this method to Get Basis File Data
	// Only the first consecutive rows whose column rowNum equals criteria "0" are returned.

	public static List<String[]> CSVReadBasis(String filePath,Map<String, String> criteria, int rowNum) {

		List<String[]> list = new ArrayList<String[]>();
		try {
			
			boolean okLine;
			String line = null;
			
			InputStreamReader ir = new InputStreamReader(new FileInputStream(
					AppStoragePaths.rootFolder()+ "XMLs/" + filePath), "UTF-8"); // UTF-8 Encoding file
			BufferedReader br = new BufferedReader(ir);
			boolean first = true;
			okLine = false;
			while ((line = br.readLine()) != null) {
				
				String[] bas = line.split("~");
				
				String keyZero = criteria.get("0");
				String basZero = bas[rowNum];
				
				// The comparison ignores case. On the file's first line with rowNum 0, the leading
				// character is ignored and also removed from the stored array. A row too short for
				// rowNum throws, and the catch keeps what was gathered.
				if ((first &&  rowNum == 0 
						&& keyZero.equalsIgnoreCase(basZero.substring(1, basZero.length()))) 
						|| keyZero.equalsIgnoreCase(basZero)) {
					
					okLine = true;
					if (first) {
						bas[0] = bas[0].substring(1);
					}
					list.add(bas);
				}
				else if (okLine) {
					break;
				}
				first = false;
			}

			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Reads a file under the XMLs folder; it delegates with a null fullPath.
	 */
	public static String CSVReadToText(String filePath) {
		return CSVReadToText(filePath, null);
	}
	
	/**
	 * Uses a full path and the platform default charset, and appends the system line separator
	 * after every line, including the last. Read errors propagate, and the reader is always closed
	 * by the finally block.
	 */
	public static String readFile( String filePath ) throws IOException 
	 {
	   BufferedReader reader = new BufferedReader( new FileReader (filePath ) ); 
	    String line  = null;
	    StringBuilder stringBuilder = new StringBuilder();
	    String ls = System.getProperty("line.separator");
	    
	    try {
	        while( ( line = reader.readLine() ) != null ) {
	            stringBuilder.append( line );
	            stringBuilder.append( ls );
	        }
	        
	        return stringBuilder.toString();
	    } finally {
	        reader.close();
	    }
	 }
	/**
	 * When fullPath is given it is joined directly to filePath, so it must end with a path
	 * separator. Each line is trimmed and the lines are joined with nothing between them: "  a \n
	 * b" becomes "ab". On error the text read so far is returned.
	 */
	public static String CSVReadToText(String filePath, String fullPath) {
		StringBuilder sb = new StringBuilder();
		try {
			
			String line = null;
			
			InputStreamReader ir = new InputStreamReader(new FileInputStream(fullPath == null ? 
					AppStoragePaths.rootFolder()+ "XMLs/" + filePath : fullPath + filePath), "UTF-8"); // UTF-8 Encoding file
			BufferedReader br = new BufferedReader(ir);

			while ((line = br.readLine()) != null) {
				sb.append(line.trim());
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

    /**
     * Returns every line trimmed, with the first line's leading character dropped; an empty first
     * line throws, and an empty list is returned.
     */
    public static List<String> CSVReadBasis(String filePath) {

        List<String> list = new ArrayList<String>();
        try {

            String line = null;
            InputStreamReader ir = new InputStreamReader(new FileInputStream(
                    AppStoragePaths.rootFolder()+ "XMLs/" + filePath), "UTF-8"); // UTF-8 Encoding file
            BufferedReader br = new BufferedReader(ir);
            boolean first = true;
            while ((line = br.readLine()) != null) {

                if (first) {
                    line = line.substring(1, line.length());
                }

                String env = line.trim();
                list.add(env);
                first = false;
            }

            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }
	
	//
	// Use this method to Find a line in a sorted file, where you have a key value at the start of a line
	// length = length of key value padded
	// find = key value, padded by spaces to length if needed
	//
	public static long FindLineWithBinarySearch(String fileName,int length,String find)
	{
		// Starts result at 0, so a key missing from a non-empty file returns 0; -1 comes only from
		// an empty size list.
		return FindLineWithBinarySearch(fileName,length,find,0);
	}
	
	/**
	 * Binary search over fixed-width lines. The passed result is returned unchanged when no line
	 * matches.
	 */
	public static long FindLineWithBinarySearch(String fileName,int length,String find,long result)
	{
		RandomAccessFile file = OpenCSVRandomAccess(fileName);
		FilesFunctions.returnRandomAccessFileToTheBeginning(file);
		// Index 0 of sizes is read as the line count and index 1 as the byte length of every line,
		// so line m starts at byte m * lineSize; lines of different lengths break the search.
		List<Long> sizes = FilesFunctions.GetCSVRowCount(file);
		
		if(sizes.size() != 0)
		{
			
			 Long m;

			Long lineSize = sizes.get(1);
			 Long count = sizes.get(0);

			 Long h = count - 1;
			 Long l = 0L;

			// A key of a different length is padded with spaces to length. The file must be sorted
			// on its first length characters in String.compareTo order, where "10" sorts before "9
			// ".
			if(find.length() != length)
				find = PreferenceCreator.paddStringBySpaces(find, length, true);
			
			while (h >= l)
			{
				m = (l + h) / 2;
				String line = FilesFunctions.readLineAndMoveCursorBack(file, m * lineSize);
				String compare = line.substring(0, length);
				
				if (compare.equals(find))
				{
					// The returned value is what
					// PreferenceCreator.getStringSubstructItAndDeleteSpaces gives for this line,
					// the key length and -1, parsed as a long; non-numeric text throws
					// NumberFormatException.
					result = Long.parseLong(PreferenceCreator.getStringSubstructItAndDeleteSpaces(line, length, -1));
					break;
				}
				else if (compare.compareTo(find) < 0)
					l = m + 1;
				else
					h = m - 1;
			}
		}
		else
		{
			result = -1;
		}
		
		try {
			file.close();
		} catch (IOException e) {

		}
	return result;
 }
	
	public static String FindLineWithBinarySearchReturnLine(String fileName,int length,String find)
	{
		return FindLineWithBinarySearchReturnLine(fileName,length,find,false);
	}
	
	
	/**
	 * With UTF_8 set, the flag is passed to the row counter and every seek is shifted by 3 bytes;
	 * the line size is still taken as uniform. It returns the whole matching line.
	 */
	public static String FindLineWithBinarySearchReturnLine(String fileName,int length,String find, boolean UTF_8)
	{
		RandomAccessFile file = OpenCSVRandomAccess(fileName);
		FilesFunctions.returnRandomAccessFileToTheBeginning(file);
		List<Long> sizes = FilesFunctions.GetCSVRowCount(file,UTF_8);
		
		if(sizes.size() > 0)
		{
			
			 Long m;
			
			Long lineSize = sizes.get(1);
			 Long count = sizes.get(0);
			 Long h = count - 1;
			 Long l = 0L;

			if(find.length() != length)
				find = PreferenceCreator.paddStringBySpaces(find, length, true);
			
			while (h >= l)
			{
				m = (l + h) / 2;
				// Example: with lineSize 20, m 4 and UTF_8 true, the seek offset is 4 * 20 + 3 =
				// 83.
				String line = FilesFunctions.readLineAndMoveCursorBack(file, m * lineSize + (UTF_8 ? 3 : 0));
				String compare = line.substring(0, length);
				
				if (compare.equals(find))
				{
					// The file is closed before the early return, because the close after the loop
					// is skipped on this path.
					try {
						file.close();
					} catch (IOException e) {
					}
					return line;
				}
				else if (compare.compareTo(find) < 0)
					l = m + 1;
				else
					h = m - 1;
			}
		}
		try {
			file.close();
		} catch (IOException e) {
		}
		return NOTFOUND;
 }
	
	public static ArrayList<String> FindLineWithBinarySearchReturnMultipleLines(String fileName,int length,String find)
	{
		return FindLineWithBinarySearchReturnMultipleLines(fileName,length,find,false);
	}
	
	/**
	 * The key lookup matches FindLineWithBinarySearchReturnLine, but once any matching line is
	 * hit, the method collects every line carrying the key. Because the file is sorted, those
	 * lines sit together around the hit.
	 */
	public static ArrayList<String> FindLineWithBinarySearchReturnMultipleLines(String fileName,int length,String find, boolean UTF_8)
	{
		ArrayList<String> arrayList = new ArrayList<String>();
		
		RandomAccessFile file = OpenCSVRandomAccess(fileName);
		FilesFunctions.returnRandomAccessFileToTheBeginning(file);
		List<Long> sizes = FilesFunctions.GetCSVRowCount(file, UTF_8);
		
		if(sizes.size() > 0)
		{
			
			 Long m;
			
			Long lineSize = sizes.get(1);
			 Long count = sizes.get(0);
			 Long h = count - 1;
			 Long l = 0L;

			if(find.length() != length)
				find = PreferenceCreator.paddStringBySpaces(find, length, true);
			
			while (h >= l)
			{
				m = (l + h) / 2;
				String line = FilesFunctions.readLineAndMoveCursorBack(file, m * lineSize + (UTF_8 ? 3 : 0));
				String compare = line.substring(0, length);
				
				if (compare.equals(find))
				{
					// Move back to the first matching line
					try 
					{						
						// Walks backward until a line has a different key. Any exception in
						// reading, such as one before the first line, also ends the walk and is
						// swallowed.
						do
						{
							m = m - 1;
							line = FilesFunctions.readLineAndMoveCursorBack(file, m * lineSize + (UTF_8 ? 3 : 0));
							compare = line.substring(0, length);
						}while(compare.equals(find));
					}
					catch (Exception e) {
					}
					
					
					
					
					// m + 1 is the first matching line. Trace with keys A,B,B,B,C and a hit at 2:
					// the walk back reads 1 (B), then 0 (A) and stops, so collecting starts at 1.
					m = m + 1;
					try 
					{						
					do{
					
						line = FilesFunctions.readLineAndMoveCursorBack(file, m * lineSize + (UTF_8 ? 3 : 0));
						compare = line.substring(0, length);
						if(compare.equals(find))
						arrayList.add(line);
						
						m = m + 1;
	
					}while(compare.equals(find));
					
					}catch (Exception e) {
					}
					// break ends the binary search after the collection, so a key is gathered
					// once.
					break;
				}
				else if (compare.compareTo(find) < 0)
					l = m + 1;
				else
					h = m - 1;
			}
		}
		try {
			file.close();
		} catch (IOException e) {
		}
		return arrayList;
 }
	
	/**
	 * Cuts each matched line into fixed-width columns. headerCusts holds ascending start offsets.
	 * Column i runs from its offset to one character before the next offset, which drops the
	 * separator character, and the last column runs to the end of the line; every column is
	 * trimmed.
	 */
	public static List<String[]> CSVSearchMultipleLineWithRandomAccessSplitted(
			String fileName, String[] find, int index, int length, int headerBase, int[] headerCusts){
		List<String[]> results = new ArrayList<String[]>();
		List<String> lines = CSVSearchMultipleLineWithRandomAccess(fileName, find, index, length, headerBase);
		for(String line : lines){
			String[] col = new String[headerCusts.length];
			for(int i = 0 ; i < headerCusts.length; i++){
				// Example: offsets {0,5,12} on "ABCD EFGHIJ KLM" give "ABCD" from substring(0,4),
				// "EFGHIJ" from substring(5,11) and "KLM" from substring(12).
				if (i == headerCusts.length - 1)
				col[i] = line.substring(headerCusts[i]).trim();
				else
					col[i] = line.substring(headerCusts[i], headerCusts[i + 1] - 1).trim();
			}
			results.add(col);
		}
		return results;
	}
	
	
	/**
	 * Positions the file by headerBase, then reads lines while the fixed-width key at [index,
	 * index + length) equals one of find, stopping at the first line that does not. The matching
	 * lines must therefore be stored together starting at that position. RandomAccessFile.readLine
	 * turns each byte into one char, so the text is not decoded as UTF-8.
	 */
	public static List<String> CSVSearchMultipleLineWithRandomAccess(String fileName, String[] find, int index, int length, int headerBase)
	{
		List<String> results = new ArrayList<String>();
		RandomAccessFile file;
		try{
			if(find.length > 0)
			{
				file = OpenCSVRandomAccess(fileName);
                if(file != null){
                    FilesFunctions.returnRandomAccessFileToTheBeginning(file);
                    if(headerBase == 0){
                        // k1 and k2 are the lengths of the first two lines without their line
                        // endings; the file is then rewound and moved to byte k1 - k2. For
                        // example, 30 and 20 give byte 10.
                        long k1 = file.readLine().length();
                        long k2 = file.readLine().length();
                        FilesFunctions.returnRandomAccessFileToTheBeginning(file);
                        file.seek(k1-k2);
                    }
                    else if(headerBase == 1){
                        // headerBase 1 skips only the first line.
                        file.readLine();
                    }
                    else if(headerBase > 1) {
                        long k1 = file.readLine().length();
                        long k2 = file.readLine().length();
                        FilesFunctions.returnRandomAccessFileToTheBeginning(file);
                        file.seek(k1 + 2 + (k2 + 2)*(headerBase-1));
                    }

                    String line="";
                    while((line = file.readLine()) != null )
                    {
                        // The first line that fails the key test ends the loop, so no later match
                        // is found.
                        if(isStringContainsAnySearchKeyInRange(line, find, index, length))
                            results.add(line);
                        else
                            break;
                    }
                }
				// Every exception, including a failed open or seek, is swallowed, and the lines
				// collected so far are returned.
				try
				{
					file.close();
				}
				catch (Exception e)
				{

				}
			}
		}
		catch (Exception e)
		{
		}
		return results;
	}
	
	/**
	 * Takes line[index, index + length) and trims it. A line too short for that range, or a key
	 * that AppUtils.isEmpty3 reports as empty, never matches. Otherwise the key must equal one
	 * entry of find exactly, with case mattering; "XX 12 rest" with index 2 and length 4 yields
	 * "12".
	 */
	private static boolean isStringContainsAnySearchKeyInRange(String line, String[] find, int index, int length){
		boolean isFind = false;
		if(line.length() >= index+length){
			String key = line.substring(index, index+length).trim();
			if(AppUtils.isEmpty3(key))
				return false;
			for(String k : find)
				if(key.equals(k))
					return true;
		}
		return isFind;
	}
	
	/**
	 * Any single option of any column is enough to keep a line, and a line is added once however
	 * many options match. A missing column compares as "". The whole file is scanned.
	 */
	public static List<String[]> CSVReadBasisMultipleSearchFullMultipleOptions(
			String filePath, String[][] criteria, int[] rowNum, int linesToSkip) {

		List<String[]> list = new ArrayList<String[]>();
		try {

			String line = null;
			InputStreamReader ir = new InputStreamReader(new FileInputStream(
					AppStoragePaths.rootFolder()+ "XMLs/" + filePath), "UTF-8"); // UTF-8 Encoding file
			BufferedReader br = new BufferedReader(ir);
			boolean first = true;
			if (linesToSkip != -1) {
				skipTo(linesToSkip, br);
				// linesToSkip -1 reads from the file start. When skipping, 0 and 1 still land on
				// the file's first line, so the leading character is handled; any other value does
				// not.
				first = linesToSkip == 1 || linesToSkip == 0 ? true : false;
			}
			while ((line = br.readLine()) != null) {
				
				
					String[] bas = line.split("~");
					boolean added = false;

					for (int i = 0; i < rowNum.length; i++) {
						
						String splVal = "";
						// A row shorter than rowNum[i] leaves splVal as "", so only an empty
						// option can match that column.
						try{ 
							splVal = bas[rowNum[i]];
						}catch(ArrayIndexOutOfBoundsException e){
							
						}
						for(int j = 0; j < criteria[i].length; j++)
						{
							String key = criteria[i][j];
							// The leading character is dropped once, at the first option, so every
							// option for column 0 on the first line compares against the shortened
							// value. An empty value makes substring throw, and the outer catch
							// ends the scan.
							if (first && rowNum[i] == 0 && j == 0){
                                splVal = splVal.substring(1);
                            }
							if (!added &&
								key.equalsIgnoreCase(splVal))
							{
								// added guards this, so bas[0] loses its leading character only
								// once even when later options also match.
								if (first) {
									bas[0] = bas[0].substring(1);
								}
								
								list.add(bas);
								added = true;
							}
						}

					}
					
					first = false;

				}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}
	
	
	
	/**
	 * Keeps a row only when every column rowNum[i] equals criteria[i], ignoring case; the two
	 * arrays run in parallel. The whole file is scanned. Example: criteria {"A","7"} with rowNum
	 * {0,3} keeps a~x~y~7.
	 */
	public static List<String[]> CSVReadBasisMultipleSearchFull(
			String filePath, String[] criteria, int[] rowNum, int linesToSkip) {

		List<String[]> list = new ArrayList<String[]>();
		try {

			String line = null;
			InputStreamReader ir = new InputStreamReader(new FileInputStream(
					AppStoragePaths.rootFolder()+ "XMLs/" + filePath), "UTF-8"); // UTF-8 Encoding file
			BufferedReader br = new BufferedReader(ir);
			boolean first = true;
			if (linesToSkip != -1) {
				skipTo(linesToSkip, br);
				first = linesToSkip == 1 || linesToSkip == 0 ? true : false;
			}
			while ((line = br.readLine()) != null) {
				try {
					String[] bas = line.split("~");
	
					boolean foundMatch = true;

					for (int i = 0; i < rowNum.length; i++) {
						String key = criteria[i];
						
						String splVal = bas[rowNum[i]];
						if (first && rowNum[i] == 0)
							splVal = splVal.substring(1);
						// Together with the break, this loop is a plain AND: the first mismatch
						// rejects the row.
						if (foundMatch
								&& key.equalsIgnoreCase(splVal)) {
							foundMatch = true;
						} else
							foundMatch = false;

						if (!foundMatch)
							break;
					}
		
					if (foundMatch) {
						if (first) {
							bas[0] = bas[0].substring(1);
						}
						list.add(bas);
					}
					
					
					first = false;
				} catch (Exception e) {
					// A row that throws, usually for having too few columns, is skipped, and the
					// first-line state is still cleared.
					first = false;
				}

				}
			
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}
	
	/**
	 * Same AND rule as CSVReadBasisMultipleSearchFull, but the split keeps trailing empty fields.
	 */
	public static List<String[]> CSVReadBasisMultipleSearchIncludeEmptyFields(
			String filePath, String[] criteria, int[] rowNum, int linesToSkip) {

		List<String[]> list = new ArrayList<String[]>();
		try {

			String line = null;
			InputStreamReader ir = new InputStreamReader(new FileInputStream(
					AppStoragePaths.rootFolder()+ "XMLs/" + filePath), "UTF-8"); // UTF-8 Encoding file
			BufferedReader br = new BufferedReader(ir);
			boolean first = true;
			if (linesToSkip != -1) {
				skipTo(linesToSkip, br);
				first = linesToSkip == 1 || linesToSkip == 0 ? true : false;
			}
			while ((line = br.readLine()) != null) {
				try {
					// The -1 limit keeps trailing empties: "a~b~~" yields four fields,
					// "a","b","","", instead of two, so criteria can match "" in the last columns.
					String[] bas = line.split("~", -1);

					boolean foundMatch = true;

					for (int i = 0; i < rowNum.length; i++) {
						String key = criteria[i];
						
						String splVal = bas[rowNum[i]];
						if (first && rowNum[i] == 0)
							splVal = splVal.substring(1);
						if (foundMatch
								&& key.equalsIgnoreCase(splVal)) {
							foundMatch = true;
						} else
							foundMatch = false;

						if (!foundMatch)
							break;
					}
					
					if (foundMatch) {
						if (first) {
							bas[0] = bas[0].substring(1);
						}
						
						list.add(bas);
					}	
					first = false;
				} catch (Exception e) {
				}

				}
			
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}
	
	/**
	 * The UTF-8 variant: the first line's leading character is ignored in matching and removed
	 * from the returned row.
	 */
	public static List<String[]> CSVReadBasisMultipleSearch(String filePath,
			String[] criteria, int[] rowNum, int linesToSkip) {
		return CSVReadBasisMultipleSearchAllFormat(filePath, criteria, rowNum, linesToSkip, true);
	}
	
	/**
	 * The file is still decoded as UTF-8; only the first-line character handling is turned off.
	 */
	public static List<String[]> CSVReadBasisMultipleSearchNotUTF8(String filePath,
			String[] criteria, int[] rowNum, int linesToSkip) {
		return CSVReadBasisMultipleSearchAllFormat(filePath, criteria, rowNum, linesToSkip, false);
	}
	
	// utf8Encoding: whether the leading character of the first line is stripped
	private static List<String[]> CSVReadBasisMultipleSearchAllFormat(String filePath,
			String[] criteria, int[] rowNum, int linesToSkip, boolean utf8Encoding) {

		List<String[]> list = new ArrayList<String[]>();
		try {

			boolean foundMatch = false;
			boolean lineFound = false;
			String line = null;

            InputStreamReader ir = new InputStreamReader(new FileInputStream(
                    AppStoragePaths.rootFolder() + "XMLs/" + filePath), "UTF-8"); // UTF-8 Encoding file
			BufferedReader br = new BufferedReader(ir);
			boolean first = true;
			if (linesToSkip != -1) {
				skipTo(linesToSkip, br);
				first = linesToSkip == 1 || linesToSkip == 0 ? true : false;
			}

			// Rows must match every criterion. Matching rows are kept, and the first non-matching
			// row after a match ends the scan, so the wanted rows must be stored together.
			while ((line = br.readLine()) != null) {
				
                String[] bas = line.split("~");

				foundMatch = true;

                for (int i = 0; i < rowNum.length; i++) {
                    String key = criteria[i];
                    String splVal = bas[rowNum[i]];
					if(utf8Encoding) {
						if (first && rowNum[i] == 0)
							splVal = splVal.substring(1);
					}
                    if (foundMatch && key.equalsIgnoreCase(splVal)) {
						foundMatch = true;
					} else
						foundMatch = false;

                    if (!foundMatch)
                        break;
                }
	
				if (foundMatch
						) {
					if(utf8Encoding){
						if (first) {
							bas[0] = bas[0].substring(1);
						}
					}
					list.add(bas);
					lineFound = true;
				}
				else if (lineFound) {
					break;
				}
				first = false;

			}
			// An ArrayIndexOutOfBoundsException from a short row silently ends the scan and keeps
			// the rows found; other exceptions are printed.
			br.close();
		} catch (ArrayIndexOutOfBoundsException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}
	
	/**
	 * Like the matching in CSVReadBasisMultipleSearchAllFormat, but results are also limited to
	 * the promotion in column 0 of the first line read after skipping. A matching row from a
	 * different promotion ends the scan.
	 */
	public static List<String[]> FindPromotionLevels(String filePath,
		String[] criteria, int[] rowNum, int linesToSkip) {
		
		List<String[]> list = new ArrayList<String[]>();
		try
		{
			
			boolean foundMatch = false;
			boolean lineFound = false;
			String line = null;
			
			String promoName = null;
			InputStreamReader ir = new InputStreamReader(new FileInputStream(
					AppStoragePaths.rootFolder()+ "XMLs/" + filePath), "UTF-8"); // UTF-8 Encoding file
			BufferedReader br = new BufferedReader(ir);
			boolean first = true;
			if (linesToSkip != -1) {
				skipTo(linesToSkip, br);
				first = linesToSkip == 1 || linesToSkip == 0 ? true : false;
			}

			while ((line = br.readLine()) != null) {

				
				String[] bas = line.split("~");
				
				// Column 0 of the first line read fixes the promotion name, dropping the leading
				// character when that line is the file's first.
				if (promoName == null) {
					if (first)
						promoName = bas[0].substring(1);
					else
						promoName = bas[0];
				}

				foundMatch = true;

				for (int i = 0; i < rowNum.length; i++) { 
					String key = criteria[i];
					String splVal = bas[rowNum[i]];
					
					if (first && rowNum[i] == 0)
						splVal = splVal.substring(1);
					if (foundMatch
							&& key.equalsIgnoreCase(splVal)) {
						foundMatch = true;
					} else
						foundMatch = false;

					if (!foundMatch)
						break;
				}
	
				// Example: with rows P1, P1, P2 and criteria matching only the P2 rows, the first
				// match has column 0 P2, not P1, so the scan stops and nothing is returned.
				if (foundMatch) {
					if (first) {
						if (!promoName.equals(bas[0].substring(1)))
							break;
					} else if (!promoName.equals(bas[0]))
						break;
					if (first) {
						bas[0] = bas[0].substring(1);
					}
					list.add(bas);
					lineFound = true;
				} else if (lineFound)
					break;
				
				
				first = false;

			}
			br.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return list;
	}
	
	public static List<String[]> CSVReadAllBasisWithSplitFix(String filePath) {
		return csvReadAllBasisWithSplitFix(filePath, true);
	}

    /**
     * Reads every line, stopping at a line for which AppUtils.matchesExpectedValue returns true.
     * With withSplitFix, each row is padded so that its field count equals the number of "~" plus
     * one.
     */
    private static List<String[]> csvReadAllBasisWithSplitFix(String filePath, boolean withSplitFix) {
        List<String[]> list = new ArrayList<String[]>();
        try {

            String line = null;
            InputStreamReader ir = new InputStreamReader(new FileInputStream(
                    AppStoragePaths.rootFolder()+ "XMLs/" + filePath), "UTF-8"); // UTF-8 Encoding file
            BufferedReader br = new BufferedReader(ir);
            boolean first = true;
            while ((line = br.readLine()) != null) {
                if(AppUtils.matchesExpectedValue(line))
                    break;
                String[] bas;
                if(withSplitFix) {
                    bas = line.split("~");
                    // String.split drops trailing empty fields: "a~b~~" gives 2 fields but
                    // contains 3 "~", so the fix builds a,b,"","". Without trailing empties, the
                    // field count is already count + 1 and nothing changes.
                    int count = AppUtils.countChar("~", line);
                    if (count >= bas.length) {
                        String[] splitFix = new String[count + 1];
                        for (int i = 0; i < splitFix.length; i++) {
                            if (i < bas.length) {
                                splitFix[i] = bas[i];
                            } else {
                                splitFix[i] = "";
                            }
                        }
                        bas = splitFix;
                    }
                }
                else
                    bas = line.split("~");

                if (first) {
                    bas[0] = bas[0].substring(1);
                    first = false;
                    // After the leading character is dropped, a first line holding one field that
                    // matchesExpectedValue accepts ends the read before anything is added.
                    if (bas.length == 1 && AppUtils.matchesExpectedValue(bas[0]))
                        break;
                }
                list.add(bas);
            }

            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<String[]> CSVReadAllBasis(String filePath) {
        return csvReadAllBasisWithSplitFix(filePath, false);
    }

	/**
	 * Scans the whole file and stores each row whose column rowNum equals criteria "0", ignoring
	 * case, under its column keyIndex. A later row with the same key replaces the earlier one, and
	 * a row too short for the indexes ends the scan.
	 */
	public static Map<String, String[]> CSVReadBasisToDic(String filePath,
			Map<String, String> criteria, int rowNum, int keyIndex) {

		Map<String, String[]> list = new HashMap<String, String[]>();
		try {

			String line = null;
			InputStreamReader ir = new InputStreamReader(new FileInputStream(
					AppStoragePaths.rootFolder()+ "XMLs/" + filePath), "UTF-8"); // UTF-8 Encoding file
			BufferedReader br = new BufferedReader(ir);
			boolean first = true;
			while ((line = br.readLine()) != null) {
                
                String[] bas = line.split("~");

                String keyZero = criteria.get("0");
                String basZero = bas[rowNum];

                if ((first && rowNum == 0
                        && keyZero.equalsIgnoreCase(basZero.substring(1, basZero.length())))
                        || keyZero.equalsIgnoreCase(basZero)) {
                    if (first) {
                        bas[0] = bas[0].substring(1);
                    }
                    list.put(bas[keyIndex], bas);
                }
                first = false;
				}

			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Overwrites the recovery file with one key~value line per entry, encoded in UTF-8, in HashMap
	 * iteration order. Values must not contain "~", because ReadFromRecovery keeps only the text
	 * between the first and second "~".
	 */
	public static void WriteToRecovery(HashMap<String, String> data) {

        BufferedWriter bw = null;
		OutputStreamWriter osw = null;
		try {
			osw = new OutputStreamWriter(new FileOutputStream(
					AppStoragePaths.xmlFolder()+ RecoveryFile, false),"UTF-8");
			bw = new BufferedWriter(osw);

            Set<String> keys = data.keySet();
            for (String key : keys) {
                bw.write(key + "~" + data.get(key));
                bw.newLine();
            }

			bw.close();
			osw.close();
		} catch (Exception e) {
			e.printStackTrace();
            // Failure is printed and also written through Logger; the caller gets no signal.
            Logger.Instance().Write( "Recovery Failed", e);
		} finally {

			// The finally block closes again in case the write failed before the explicit closes
			// ran.
			try {
				if (bw != null)
					bw.close();
				if (osw != null)
					osw.close();
			} catch (Exception e) {
			}

        }
    }

    /**
     * Rebuilds the map written by WriteToRecovery. A missing file gives an empty map and a logged
     * failure. An empty value saved as "key~" splits to one field, and the resulting exception
     * ends the read with the pairs read so far.
     */
    public static HashMap<String, String> ReadFromRecovery() {
        HashMap<String, String> data = new HashMap<String, String>();
        BufferedReader bw = null;
        InputStreamReader osw = null;
        try {
            osw = new InputStreamReader(new FileInputStream(
                    AppStoragePaths.xmlFolder() + RecoveryFile), "UTF-8");
            bw = new BufferedReader(osw);
            String line;
            while ((line = bw.readLine()) != null) {
                String[] splited = line.split("~");
                // A later line with the same key replaces the earlier value.
                data.put(splited[0], splited[1]);
            }
            bw.close();
        } catch (Exception e) {
            Logger.Instance().Write("Recovery Read Failed", e);
            e.printStackTrace();
        } finally {
            try {
                if (bw != null)
                    bw.close();
            } catch (Exception e) {
            }
        }
        return data;
    }

    public static void CSVReadAllBasisProduceLine(String filePath, IFileLineProducer lineProducer) {
        // With -1 and no condition, every line of the file is passed to the producer.
        CSVReadAllBasisProduceLine(filePath, -1, null, lineProducer);
    }

    /**
     * skipLine -1 starts at the file's first line, and 0 or 1 also count as starting there. With a
     * null condition, every line goes to the producer. Otherwise lines before the first match are
     * skipped, matching lines that follow each other are passed on, and the first mismatch after
     * them ends the scan.
     */
    public static void CSVReadAllBasisProduceLine(String filePath, int skipLine, Map<Integer, String> codition, IFileLineProducer lineProducer) {
        try {
            InputStreamReader ir = new InputStreamReader(new FileInputStream(
                    AppStoragePaths.rootFolder() + "XMLs/" + filePath), "UTF-8"); // UTF-8 Encoding file
            BufferedReader br = new BufferedReader(ir);

            String line;

            boolean first = true;
            if (skipLine != -1) {
                skipTo(skipLine, br);
                first = skipLine == 1 || skipLine == 0 ? true : false;
            }

            boolean lineFound = false;
            while ((line = br.readLine()) != null) {
                String[] bas = line.split("~");
                // The leading character is dropped before the condition is checked, so conditions
                // compare against the clean first field.
                if (first) {
                    bas[0] = bas[0].substring(1);
                    first = false;
                }

                if (codition == null) {
                    lineProducer.ProduceLine(bas);
                } else {
                    boolean meetTheCondition = isLineContainsSearch(bas, codition);
                    if (!lineFound && meetTheCondition) {
                        lineFound = true;
                        lineProducer.ProduceLine(bas);
                    } else if (lineFound && !meetTheCondition)
                        break;
                    else if (lineFound)
                        lineProducer.ProduceLine(bas);
                }
            }
            br.close();

        } catch (Exception e) {
            // An exception from the producer is caught here and ends the scan.
            e.printStackTrace();
        }

    }

    /**
     * Every entry must equal its column exactly, with case mattering. A column index past the
     * row's end throws, and that counts as a mismatch. An empty condition map matches every row.
     */
    private static boolean isLineContainsSearch(String[] bas, Map<Integer, String> codition) {
        boolean retVal = true;
        Set<Map.Entry<Integer, String>> cs = codition.entrySet();
        for (Map.Entry<Integer, String> entry : cs) {
            try {
                if (!bas[entry.getKey()].equals(entry.getValue())) {
                    retVal = false;
                }
            } catch (Exception e) {
                retVal = false;
            }
            if (!retVal) {
                break;
            }
        }
        return retVal;
    }

    /**
     * Always two decimals with "." as separator and no grouping, whatever the device locale:
     * 1234.5 formats as "1234.50" and 3.456 as "3.46".
     */
    public static DecimalFormat GetDecimalFormat() {
		DecimalFormatSymbols dfsUSA = new DecimalFormatSymbols(Locale.US);
		DecimalFormat formatter = new DecimalFormat("0.00", dfsUSA);
		return formatter;
	}

    /**
     * True only when the file under xmlFolder() exists and its first line contains "~". An empty
     * file makes readLine return null, the exception is caught, and the result is false.
     */
    public static boolean IsFileExists(String filePath) {
        BufferedReader br = null;
        try {
            File file = new File(AppStoragePaths.xmlFolder() + filePath);
            if (file.exists()) {
                try {
                    String line;
                    br = new BufferedReader(new FileReader(file));
                    line = br.readLine();
                    if (line.contains("~")) {
                        br.close();
                        return true;
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        } finally {
            try {
                if (br != null)
                    br.close();
            } catch (IOException e) {
            }
        }

        return false;
    }

	/**
	 * startLine -1 or 1 makes the first line read the file's first, so its leading character is
	 * dropped. Each row goes to lineReader, and a false return stops reading. withSplitFix pads
	 * rows exactly as in csvReadAllBasisWithSplitFix.
	 */
	public static void CSVReadUTFLinesStartLine(String filePath, boolean withSplitFix, int startLine,IFileLineReader lineReader){

        try {
            String line = null;
            InputStreamReader ir = new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + filePath), "UTF-8"); // UTF-8 Encoding file
            BufferedReader br = new BufferedReader(ir);

            boolean first = true;
            if (startLine != -1) {
                skipTo(startLine, br);
                first = startLine == 1;
            }

            while ((line = br.readLine()) != null) {
                String[] splittedLine;
                if(withSplitFix) {
                    splittedLine = line.split("~");
                    int count = AppUtils.countChar("~", line);
                    // "x~~" has 2 separators but splits to one field, so the padded row becomes
                    // x,"","".
                    if (count >= splittedLine.length) {
                        String[] splitFix = new String[count + 1];
                        for (int i = 0; i < splitFix.length; i++) {
                            if (i < splittedLine.length) {
                                splitFix[i] = splittedLine[i];
                            } else {
                                splitFix[i] = "";
                            }
                        }
                        splittedLine = splitFix;
                    }
                }
                else
                    splittedLine = line.split("~");

                if (first) {
                    splittedLine[0] = splittedLine[0].substring(1);
                    first = false;
                }
                if(!lineReader.OnNewLineRead(splittedLine))
                    break;
            }

            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void CSVReadUTFLines(String filePath, boolean withSplitFix, IFileLineReader lineReader) {
        CSVReadUTFLinesStartLine(filePath, withSplitFix, 1,lineReader);
    }

    public static String getXmlAlterativeDatFile(String xmlFile){

        // Uses the text before the first dot: "Customers.xml" gives "pda_Customers.dat", and
        // "a.b.xml" gives "pda_a.dat".
        String[] xmlFileParts = xmlFile.split("\\.");

        return "pda_" + xmlFileParts[0] + ".dat";
    }

    /**
     * Checks the derived .dat name in the XMLs folder under rootFolder().
     */
    public static boolean isXmlHasAlternativeDatFile(String xmlFile){
        File alternativeFile = new File(AppStoragePaths.rootFolder() + "XMLs/" + getXmlAlterativeDatFile(xmlFile));
        return alternativeFile.exists();
    }

	/**
	 * Builds a map from lines holding a key and a value separated by "~". The first line loses its
	 * leading character, and an empty first line is skipped. A later line with the same key
	 * replaces the earlier value.
	 */
	public static Map<String,String> CSVReadFileToMap(String fullLocationFile) {
	
		Map<String,String> map = new HashMap<String, String>();
		String line = null;
		InputStreamReader ir = null;
		BufferedReader br = null;
        try {
			ir = new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + fullLocationFile), "UTF-8"); // UTF-8 Encoding file
			br = new BufferedReader(ir);
			boolean first = true;
			
	        while ((line = br.readLine()) != null) {
	        	
	            if (first) {
	                first = false;
	                try {
	                    line = line.substring(1);
	                } catch (Exception e) {
	                    continue;
	                }
	            }
                try {
                    String key, value;
                    int fIndex;

                    // The key is the text before the first "~", which must not be at position 0. A
                    // line starting with "~", or one with no "~", gives a null key and an empty
                    // value.
                    if ((fIndex = line.indexOf("~")) > 0) {
                        key = line.substring(0, fIndex);
                        value = line.substring(fIndex + 1);

                        try {
                            // The value's last "~" is removed: "k~v~" stores v, and "k~a~b" stores
                            // ab.
                            int mIndex = value.lastIndexOf("~");
                            if (mIndex != -1) {
                                value = value.substring(0, mIndex) + value.substring(mIndex + 1);
                            }
                        } catch (Exception e) {

                        }
                    } else {
                        key = null;
                        value = null;
                    }

                    if (value == null)
                        value = "";
                    // The pair is stored only when AppUtils.matchesExpectedValue(key) is false.
                    if (!AppUtils.matchesExpectedValue(key))
                        map.put(key,value);
                } catch (Exception e) {

                }
            }
	        br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
        return map;
	}


	/**
	 * Column positions come from Document.DiscountField ordinals, so that enum's order
	 * must follow the file's columns. Levels are appended per group in file order. A number that
	 * fails to parse ends the scan, keeping what was gathered.
	 */
	public static Map<String, List<MaxDiscountLevel>> FindGradedDiscountLines(String filePath, Set<String> groupIds) {
		Map<String, List<MaxDiscountLevel>> fullGradedDiscount = new HashMap<String, List<MaxDiscountLevel>>();
		try
		{
			
			String line = null;
			
			String groupId = null;
			InputStreamReader ir = new InputStreamReader(new FileInputStream(
					AppStoragePaths.rootFolder()+ "XMLs/" + filePath), "UTF-8"); // UTF-8 Encoding file
			BufferedReader br = new BufferedReader(ir);
			boolean first = true;

			while ((line = br.readLine()) != null) {
				String[] bas = line.split("~");

                if (first) {
                    bas[0] = bas[0].substring(1);
                }

				groupId  = bas[Document.DiscountField.GroupId.ordinal()];
				// Only groups listed in groupIds are parsed; groups with no rows are absent from
				// the result.
				if(groupIds.contains(groupId)){

                    double fromQuantity = Double.parseDouble(bas[Document.DiscountField.FromQuantity.ordinal()]);
                    double maxDiscount = Double.parseDouble(bas[Document.DiscountField.MaxDiscount.ordinal()]);

                    if (!fullGradedDiscount.containsKey(groupId))
						fullGradedDiscount.put(groupId, (new ArrayList<MaxDiscountLevel>()));

					fullGradedDiscount.get(groupId).add(new MaxDiscountLevel(fromQuantity, maxDiscount));
				}

				first = false;

			}
			br.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return fullGradedDiscount;
	}

    /**
     * Fills maps supplied by the caller. vouchersLinesMap holds one map per range, keyed by
     * voucher name, and rangeInVoucherLineArray holds the matching {start, end} 1-based line
     * pairs, in the same order. Rows are read as voucher name in column 1, product in column 2 and
     * quantity in column 3. Only names already present as keys in the current range's map are
     * collected, and {product, qty} pairs are appended to their list.
     */
    public static void CSVReadPastInvoicesLinesDetailsUTF(String fileName, List<Map<String, List<String[]>>> vouchersLinesMap, int[][] rangeInVoucherLineArray) {

        BufferedReader br = null;
        InputStreamReader inputPastInvoiceLines = null;
        try {
            int numOfRanges = vouchersLinesMap.size();
            inputPastInvoiceLines = new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder()
                    + "XMLs/" + fileName), "UTF-8");
            br = new BufferedReader(inputPastInvoiceLines);
            int[] ranges = rangeInVoucherLineArray[0];
            int startRange = ranges[0];
            int endRange = ranges[1];

            int lineNumber = startRange - 1;

            // lineNumber starts one below startRange, and the increment at the top of the loop
            // makes it equal the number of each line read.
            skipTo(startRange, br);

            Map<String, List<String[]>> vouchersLinesMapRange = vouchersLinesMap.get(0);

            int rangeCount = 0;

            List<String[]> vouchersLines = null;
            String vNameCompare = "";

            String[] lineArray;
            String vName, prodID, qty;

            String line;
            while ((line = br.readLine()) != null) {
                lineNumber++;

                // Switch to the next range when the current one ends
                if (endRange != 0 && lineNumber == endRange) {
                    rangeCount++;
                    if (rangeCount == numOfRanges)
                        break;
                    vouchersLinesMapRange = vouchersLinesMap.get(rangeCount);
                    ranges = rangeInVoucherLineArray[rangeCount];
                    startRange = ranges[0];
                    endRange = ranges[1];
                    int skipNumber = startRange - lineNumber;
                    if (skipNumber > 0) {
                        // Skips up to the line before the new start; when the new range begins on
                        // the next line, continue alone is enough.
                        if (skipNumber > 1) {
                            lineNumber = startRange - 1;
                            skipTo(skipNumber, br);
                        }
                        vouchersLines = null;
                        vNameCompare = "";
                        continue;
                    } else {
                        vouchersLines = null;
                        vNameCompare = "";
                    }
                }
                lineArray = line.split("~");
                vName = lineArray[1];

                // Consecutive rows with the same name, compared without case, reuse the current
                // list without a map lookup; a name not in the range map is skipped.
                if (!vNameCompare.equalsIgnoreCase(vName)) {
                    if (vouchersLinesMapRange.containsKey(vName)) {
                        vouchersLines = vouchersLinesMapRange.get(vName);
                        vNameCompare = vName;
                    } else {
                        continue;
                    }
                }

                // A name mapped to null gets a new list, stored back into the caller's map.
                if (vouchersLines == null) {
                    vouchersLines = new ArrayList<String[]>();
                    vouchersLinesMapRange.put(vNameCompare, vouchersLines);
                }


                prodID = lineArray[2];
                qty = lineArray[3];
                vouchersLines.add(new String[]{prodID, qty});

            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (inputPastInvoiceLines != null) {
                    inputPastInvoiceLines.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

	public static Map<String, Map<String, String>> CSVReadPastInvoicesLinesDetailsUTF(String fileName, int startFromRow, int endAtRow) {

        BufferedReader br = null;
        InputStreamReader inputPastInvoiceLines = null;
        Map<String,Map<String, String>> vouchersMap = null;

        try {

            inputPastInvoiceLines = new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder()
                    + "XMLs/" + fileName), "UTF-8");

            br = new BufferedReader(inputPastInvoiceLines);

            String line = null;

            Map<String, String> vouchersLines = null;
            String vNameCompare = "";
            String[] splittedLine = null;
            String vName, prodID, qty;

            skipTo(startFromRow, br);

            vouchersMap  = new HashMap<String, Map<String, String>>();
            // startFromRow serves as the counter of the current line and is checked after each
            // read.
            while ((line = br.readLine()) != null && (endAtRow == 0 || startFromRow < endAtRow) ) {

                splittedLine = line.split("~");
                vName = splittedLine[1];

                // A new inner map starts whenever the name changes. If a name comes back after a
                // different one, its new map replaces the earlier entry, and a repeated product ID
                // keeps the last quantity.
                if (!vNameCompare.equalsIgnoreCase(vName)) {
                        vNameCompare = vName;
                        vouchersLines = new HashMap<String, String>();
                        vouchersMap.put(vNameCompare, vouchersLines);
                }

                prodID = splittedLine[2];
                qty = splittedLine[3];
                vouchersLines.put(prodID, qty);

                startFromRow++;
            }


        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (inputPastInvoiceLines != null) {
                    inputPastInvoiceLines.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return vouchersMap;
    }
}
