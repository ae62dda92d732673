package com.jalvavio.Utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AppInitializer;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.ColorParam;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.CustomerARManager;
import com.jalvavio.BL.DocType;
import com.jalvavio.BL.DocTypeManager;
import com.jalvavio.BL.OnlineReportType;
import com.jalvavio.BL.UserParams;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.IFormatListToDatabaseFormatString;
import com.jalvavio.Interfaces.IOkCancelListener;
import com.jalvavio.android.R;

import app.helpers.CommunicationResult;
import app.helpers.SoundPlayer;
import app.payment.ReportsMenuFragment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Legacy helpers that no other class of the tree holds. Everything else the legacy code used to
 * reach through Utils now lives in AppUtils, AppStoragePaths, DateTimeUtils and the other
 * Utilities classes, and those callers name them directly.
 */
public abstract class Utils {

	// ------------------------------------------------------------------ numbers

	/**
	 * Whole numbers print without decimals, others with up to two; thousands are grouped.
	 * For example 1234 gives "1,234" and 12.5 gives "12.5".
	 */
	public static String GetFormatedNum(double i_Number) {
		DecimalFormat decimalFormat = new DecimalFormat("#,##0.##", new DecimalFormatSymbols(Locale.US));
		return decimalFormat.format(i_Number);
	}

	/**
	 * The value rounded to two decimals in its plain Double form, so it reads back through
	 * AppUtils.parseLocaleDouble. For example 12.499 gives "12.5".
	 */
	public static String roundToTwoDecimalsString(double i_Value) {
		return Double.toString(AppUtils.roundTwoDecimals(i_Value));
	}

	/**
	 * The value rounded to two decimals for display, without trailing zeros. For example 12.0
	 * gives "12" and 12.345 gives "12.35".
	 */
	public static String roundToTwoDecimalsStringReal(double i_Value) {
		DecimalFormat decimalFormat = new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.US));
		return decimalFormat.format(AppUtils.roundTwoDecimals(i_Value));
	}

	/**
	 * A null, empty or non-numeric string gives 0.
	 */
	public static float TryParseFloat(String i_Value) {
		try {
			return Float.parseFloat(i_Value);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * For example (7, 3, '0') gives "007".
	 */
	public static String addLeftPadding(int i_Value, int i_Length, char i_Pad) {
		return AppUtils.padLeft(Integer.toString(i_Value), i_Length, i_Pad);
	}

	// ------------------------------------------------------------------ strings

	public static String UpperFirstChar(String i_Value) {
		try {
			String first = "" + i_Value.charAt(0);
			i_Value = first.toUpperCase() + i_Value.substring(1);
		} catch (Exception ignored) {
		}
		return i_Value;
	}

	/**
	 * Null parts are skipped.
	 */
	public static String buildString(String... i_Parts) {
		StringBuilder sb = new StringBuilder();
		if (i_Parts != null) {
			for (String part : i_Parts) {
				if (part != null)
					sb.append(part);
			}
		}
		return sb.toString();
	}

	/**
	 * The records' formatted data joined with ", ", each quoted when i_IsString is set, for use
	 * in an SQL IN list.
	 */
	public static String formatListToDatabase(List<? extends IFormatListToDatabaseFormatString> i_List, boolean i_IsString) {
		List<String> values = new ArrayList<String>();
		if (i_List != null) {
			for (IFormatListToDatabaseFormatString record : i_List) {
				values.add(record.getDataToFormat());
			}
		}
		return AppUtils.joinQuoted(i_IsString, values.toArray(new String[values.size()]));
	}

	// ------------------------------------------------------------------ dates

	/**
	 * The date in the system full date format (JALVAVIO_DateFormat, see AppUtils.fullDatePattern).
	 */
	public static String GetFullDateStr(Date i_Date) {
		return new SimpleDateFormat(AppUtils.fullDatePattern()).format(i_Date);
	}

	/**
	 * Parses a date written in the system full date format. A null or unparseable string gives
	 * null.
	 */
	public static Date convertStrToDate(String i_Date) {
		try {
			return new SimpleDateFormat(AppUtils.fullDatePattern()).parse(i_Date);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A date in the system short date format (as GetDateStr writes it) as a yyyyMMdd number.
	 * An empty or unparseable string gives 0.
	 */
	public static int convertDefaultStrDateToNumber(String i_Date) {
		try {
			return AppUtils.dateStringToInt(i_Date);
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * Whole days from i_FromDate to i_ToDate, the time of day ignored; positive when i_ToDate is
	 * later.
	 */
	public static double DateDiff(Date i_FromDate, Date i_ToDate) {
		return DateUtils.daysBetween(i_ToDate, i_FromDate);
	}

	/**
	 * i_Date is a yyyyMMdd number; the result is the yyyyMMdd number i_Days days later. An
	 * invalid date gives i_Date back.
	 */
	public static int getFutureDate(int i_Date, int i_Days) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
		try {
			Date date = dateFormat.parse(Integer.toString(i_Date));
			return Integer.parseInt(dateFormat.format(AppUtils.addDays(date, i_Days)));
		} catch (ParseException e) {
			return i_Date;
		}
	}

	// ------------------------------------------------------------------ locations

	/**
	 * The pictures root with a trailing slash.
	 */
	public static String GetPictureLoaction() {
		return AppStoragePaths.getPicturesRoot() + "/";
	}

	public static String GetPictureDeliveryLocation() {
		return AppStoragePaths.picturesSubFolder("Delivery");
	}

	public static String GetPicturesProductsThumbnailsLocation() {
		return AppStoragePaths.productsFolder() + "thumbnails/";
	}

	public static String GetPicturesCategoriesThumbnailsLocation() {
		return AppStoragePaths.categoriesFolder() + "thumbnails/";
	}

	/**
	 * The DB folder under the legacy external root when i_IsLegacy is set, otherwise under the
	 * current root (the same folder as AppStoragePaths.dbFolder()).
	 */
	public static String GetDBLocation(boolean i_IsLegacy) {
		return AppStoragePaths.jalvavioRootPath(i_IsLegacy) + "/DB/";
	}

	/**
	 * With i_IsWithFolderName the shared folder itself, otherwise the location it is placed in.
	 */
	public static String GetSharedFolderLocation(boolean i_IsWithFolderName) {
		return AppStoragePaths.sharedFolderPath(i_IsWithFolderName, false);
	}

	/**
	 * Case-insensitive; "a/b" and "/A/B/" are equal. A null or empty path is never equal.
	 */
	public static boolean IsPathsEquals(String i_Path1, String i_Path2) {
		if (AppUtils.isEmpty3(i_Path1) || AppUtils.isEmpty3(i_Path2))
			return false;
		return AppStoragePaths.withLeadingAndTrailingSlash(i_Path1)
				.equalsIgnoreCase(AppStoragePaths.withLeadingAndTrailingSlash(i_Path2));
	}

	/**
	 * The names of the plain files in the folder, sorted. A missing folder gives an empty list.
	 */
	public static List<String> getFileList(String i_FolderPath) {
		List<String> fileNames = new ArrayList<String>();
		File[] files = new File(i_FolderPath).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile())
					fileNames.add(file.getName());
			}
		}
		Collections.sort(fileNames);
		return fileNames;
	}

	/**
	 * Thumbnails are rebuilt from the pictures on demand, so both thumbnail folders are removed.
	 */
	public static void deleteThumbnails() {
		AppStoragePaths.deleteRecursively(new File(GetPicturesProductsThumbnailsLocation()));
		AppStoragePaths.deleteRecursively(new File(GetPicturesCategoriesThumbnailsLocation()));
	}

	/**
	 * The product data file of the given type for the current customer (Cart).
	 */
	public static String getCustomerProdDataFileName(int i_ProductFileType, DocType i_DocType) {
		return getCustomerProdDataFileName(i_ProductFileType, i_DocType, Cart.Instance().getCustomer());
	}

	/**
	 * The product data file (relative to the XML folder) for a customer and document type. The
	 * general file is used when the document type allows no preference, when product sync
	 * mode is 0 or when there is no customer. Otherwise the customer's own file under
	 * CustomersData/, keyed by the customer code or row id (ProductSyncIdTypePar) and, in sync
	 * mode 3, the document type id too. For example, type 1 for customer "C7" in mode 1 gives
	 * "CustomersData/C7/pda_Products_CSV_C7.dat".
	 */
	public static String getCustomerProdDataFileName(int i_ProductFileType, DocType i_DocType, Customer i_Customer) {
		if ((i_DocType != null && i_DocType.AllowNoPreference == 1) || AppHash.Instance().ProductSyncMode == 0
				|| i_Customer == null) {
			return AppStoragePaths.productFileNameByType(i_ProductFileType);
		}

		String customerFilesCode;
		if (AppHash.Instance().ProductSyncIdTypePar == AppHash.ProductSyncIdType.CustIDOut) {
			customerFilesCode = i_Customer.getDisplayId();
		} else {
			customerFilesCode = Integer.toString(i_Customer.getNumericId());
		}

		if (AppHash.Instance().ProductSyncMode == 3) {
			customerFilesCode = customerFilesCode + "_" + (i_DocType != null ? i_DocType.IDOut : "");
		}

		String folderPrefix = AppUtils.isEmpty3(i_Customer.getDisplayId()) ? ""
				: AppStoragePaths.customersDataFolder() + i_Customer.getDisplayId() + "/";

		switch (i_ProductFileType) {
			case 1: return folderPrefix + "pda_Products_CSV_" + customerFilesCode + ".dat";
			case 2: return folderPrefix + "pda_Products_Inx_" + customerFilesCode + ".dat";
			case 3: return folderPrefix + "pda_ProductSearch_Inx_" + customerFilesCode + ".dat";
			case 4: return folderPrefix + "pda_CustCategory_" + customerFilesCode + ".dat";
			case 5: return folderPrefix + "pda_TreeHierarchy_" + customerFilesCode + ".dat";
			case 6: return folderPrefix + "pda_GradedPrice_" + customerFilesCode + ".dat";
			case 7: return folderPrefix + "pda_Inventory_" + customerFilesCode + ".dat";
			case 8: return folderPrefix + "pda_DiscountDetails_" + customerFilesCode + ".dat";
			case 9: return folderPrefix + "pda_RelatedProducts_" + customerFilesCode + ".dat";
			case 10: return folderPrefix + "pda_RelatedProductsInx_" + customerFilesCode + ".dat";
			case 11: return folderPrefix + "pda_BundleGroup_" + customerFilesCode + ".dat";
			default: return "";
		}
	}

	// ------------------------------------------------------------------ xml

	/**
	 * Reads a file of the XML folder. See ReadXmlWithAbsolutePath.
	 *
	 * @param i_Context    not needed for reading; may be null
	 * @param i_IsTrim     values are trimmed when set, kept as written otherwise
	 */
	public static ArrayList<HashMap<String, String>> ReadXml(Context i_Context, String i_FileName, String[] i_Tags, boolean i_IsTrim) {
		return readXmlFile(AppStoragePaths.xmlFolder() + i_FileName, i_Tags, i_IsTrim);
	}

	/**
	 * Reads a file of the XML folder with trimmed values.
	 */
	public static ArrayList<HashMap<String, String>> ReadXml(String i_FileName, String[] i_Tags) {
		return ReadXml(null, i_FileName, i_Tags, true);
	}

	/**
	 * Reads a file of the XML folder and keeps the rows whose values equal every entry of
	 * i_Search. An empty or null i_Search keeps all rows.
	 */
	public static ArrayList<HashMap<String, String>> ReadXml(String i_FileName, String[] i_Tags, HashMap<String, String> i_Search) {
		ArrayList<HashMap<String, String>> rows = ReadXml(null, i_FileName, i_Tags, true);
		if (i_Search == null || i_Search.isEmpty())
			return rows;
		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		for (HashMap<String, String> row : rows) {
			boolean isMatch = true;
			for (Map.Entry<String, String> search : i_Search.entrySet()) {
				if (!TextUtils.equals(row.get(search.getKey()), search.getValue())) {
					isMatch = false;
					break;
				}
			}
			if (isMatch)
				result.add(row);
		}
		return result;
	}

	/**
	 * One map per occurrence of the first tag. Row i takes the i-th occurrence of every tag, the
	 * same pairing vending.Common.Utils.ReadXml uses; a tag with fewer occurrences gives "".
	 * Values are trimmed. A missing or unreadable file gives an empty list.
	 */
	public static ArrayList<HashMap<String, String>> ReadXmlWithAbsolutePath(String i_FilePath, String[] i_Tags) {
		return readXmlFile(i_FilePath, i_Tags, true);
	}

	/**
	 * Every i_ElementTag element of a file of the XML folder as a map of its child elements,
	 * keyed by the text of its i_KeyTag child, in file order.
	 */
	public static Map<String, Map<String, String>> ReadXmlToMap(String i_FileName, String i_ElementTag, String i_KeyTag) {
		Map<String, Map<String, String>> result = new LinkedHashMap<String, Map<String, String>>();
		Document doc = parseXml(AppStoragePaths.xmlFolder() + i_FileName);
		if (doc == null)
			return result;
		NodeList elements = doc.getElementsByTagName(i_ElementTag);
		for (int i = 0; i < elements.getLength(); i++) {
			Map<String, String> values = new HashMap<String, String>();
			NodeList children = elements.item(i).getChildNodes();
			for (int j = 0; j < children.getLength(); j++) {
				Node child = children.item(j);
				if (child.getNodeType() == Node.ELEMENT_NODE)
					values.put(child.getNodeName(), child.getTextContent().trim());
			}
			if (values.containsKey(i_KeyTag))
				result.put(values.get(i_KeyTag), values);
		}
		return result;
	}

	/**
	 * Writes &lt;root&gt;, then one &lt;child&gt; element per map of every list with one element per
	 * entry, escaped. Returns false when the file cannot be written.
	 */
	public static boolean CreateAndSaveXml(String i_RootTag, String i_FilePath, List<List<Map<String, String>>> i_Lists, String i_ChildTag) {
		try {
			BufferedWriter output = new BufferedWriter(new FileWriter(i_FilePath));
			output.write("<" + i_RootTag + ">");
			output.newLine();
			for (List<Map<String, String>> list : i_Lists) {
				for (Map<String, String> map : list) {
					output.write("<" + i_ChildTag + ">");
					output.newLine();
					for (Map.Entry<String, String> entry : map.entrySet()) {
						output.write("<" + entry.getKey() + ">" + AppUtils.escapeXml("" + entry.getValue())
								+ "</" + entry.getKey() + ">");
						output.newLine();
					}
					output.write("</" + i_ChildTag + ">");
					output.newLine();
				}
			}
			output.write("</" + i_RootTag + ">");
			output.newLine();
			output.flush();
			output.close();
			return true;
		} catch (IOException e) {
			Logger.Instance().Write("CreateAndSaveXml " + i_FilePath, e);
			return false;
		}
	}

	private static Document parseXml(String i_FilePath) {
		FileInputStream stream = null;
		try {
			stream = new FileInputStream(i_FilePath);
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document doc = builder.parse(stream);
			doc.getDocumentElement().normalize();
			return doc;
		} catch (Exception e) {
			Logger.Instance().Write("ReadXml " + i_FilePath, e);
			return null;
		} finally {
			try {
				if (stream != null)
					stream.close();
			} catch (IOException ignored) {
			}
		}
	}

	private static ArrayList<HashMap<String, String>> readXmlFile(String i_FilePath, String[] i_Tags, boolean i_IsTrim) {
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		if (i_Tags == null || i_Tags.length == 0)
			return rows;
		Document doc = parseXml(i_FilePath);
		if (doc == null)
			return rows;

		List<NodeList> nodeLists = new ArrayList<NodeList>();
		for (String tag : i_Tags) {
			nodeLists.add(doc.getElementsByTagName(tag));
		}
		for (int i = 0; i < nodeLists.get(0).getLength(); i++) {
			HashMap<String, String> row = new HashMap<String, String>();
			for (int j = 0; j < i_Tags.length; j++) {
				Node node = nodeLists.get(j).item(i);
				String value = node != null ? node.getTextContent() : "";
				if (value == null)
					value = "";
				row.put(i_Tags[j], i_IsTrim ? value.trim() : value);
			}
			rows.add(row);
		}
		return rows;
	}

	// ------------------------------------------------------------------ application

	/**
	 * The installed version name; with i_IsWithVersionCode the version code is appended, as in
	 * "4.308.1234". An unreadable package gives "".
	 */
	public static String GetVersionName(Context i_Context, boolean i_IsWithVersionCode) {
		try {
			PackageInfo packageInfo = i_Context.getPackageManager().getPackageInfo(i_Context.getPackageName(), 0);
			return i_IsWithVersionCode ? packageInfo.versionName + "." + packageInfo.versionCode : packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Reloads user parameters and settings, prepares the folders, clears the cached indexes and
	 * reloads document types, as after a sync.
	 */
	public static void appInitialize(Context i_Context) {
		AppInitializer.initialize(i_Context, false, true, true, true);
	}

	/**
	 * i_Locale is a language code such as "iw" or "en". An empty code leaves the locale alone.
	 */
	public static void setLocale(Context i_Context, String i_Locale) {
		if (AppUtils.isEmpty3(i_Locale))
			return;
		Locale locale = new Locale(i_Locale);
		Locale.setDefault(locale);
		Resources resources = i_Context.getResources();
		Configuration configuration = resources.getConfiguration();
		configuration.setLocale(locale);
		configuration.setLayoutDirection(locale);
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
	}

	/**
	 * The id of the user in the ERP (ExtraId of UserList.xml) for a user code; "" when the user
	 * has none or is not listed.
	 */
	public static String GetUserSyncId(String i_UserCode) {
		List<HashMap<String, String>> users = ReadXml(null, "UserList.xml", new String[]{"IDOut", "ExtraId"}, true);
		for (HashMap<String, String> user : users) {
			if (TextUtils.equals(user.get("IDOut"), i_UserCode))
				return AppUtils.nullToEmpty(user.get("ExtraId"));
		}
		return "";
	}

	/**
	 * The first document type of the customer's CustomerVisit.dat rows whose request type is 1,
	 * moving on while the found type allows no preference. Null when there is none.
	 */
	public static DocType GetFirstDocumentForCust(String i_CustomerId) {
		List<String[]> list = CSVUtils.CSVReadBasisMultipleSearch("CustomerVisit.dat", new String[]{i_CustomerId}, new int[]{0}, 0);
		DocType docType = null;
		boolean hasPreference = false;
		if (list != null && !list.isEmpty()) {
			int i = 0;
			do {
				if (list.get(i).length > 3) {
					try {
						DocType candidate = DocTypeManager.Instance().getDocType(list.get(i)[3]);
						if (candidate.RequestTypeID.equals("1")) {
							docType = candidate;
							hasPreference = true;
						}
					} catch (Exception ignored) {
					}
				} else {
					hasPreference = false;
				}
				i++;
			} while (i < list.size() && ((docType != null && docType.AllowNoPreference == 1) || !hasPreference));
		}
		return docType;
	}

	/**
	 * The ActivityBegin row of the visit that is open now (see DBHelper.getCurrentVisitGuid), as
	 * column name to value. Null when no visit is open.
	 */
	public static Map<String, String> GetOpenVisit(Context i_Context) {
		String visitGuid = DBHelper.getCurrentVisitGuid(i_Context);
		if (AppUtils.isEmpty3(visitGuid))
			return null;

		Map<String, String> visit = null;
		Cursor cursor = null;
		try {
			cursor = DBHelper.OpenDBReadonly(i_Context, "AskiDB.db").rawQuery(
					"SELECT * FROM ActivityTable WHERE VisitGUID = ? AND ActivityType = ? ORDER BY _id DESC",
					new String[]{visitGuid, Integer.toString(AskiActivity.eActivityType.ActivityBegin.getValue())});
			if (cursor.moveToFirst()) {
				visit = new HashMap<String, String>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					visit.put(cursor.getColumnName(i), cursor.getString(i));
				}
			}
		} catch (Exception e) {
			Logger.Instance().Write("GetOpenVisit", e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return visit;
	}

	/**
	 * The document type name of the current visit followed by " - ", or "" outside a visit.
	 */
	public static String getVisitCurrentDocTypeName() {
		String name = Cart.Instance().getVisitDocTypeName();
		return AppUtils.isEmpty3(name) ? "" : name + " - ";
	}

	/**
	 * The older form without the old-records filter.
	 */
	public static void DeleteAR(Context i_Context, boolean i_IsDeletePayment, Set<String> i_ExcludedCustomers) {
		CustomerARManager.deleteArRows(i_Context, i_IsDeletePayment, i_ExcludedCustomers, false);
	}

	/**
	 * Writes the current network state to the log.
	 */
	public static void LogConnectionStatus(Context i_Context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) i_Context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
		Logger.Instance().Write("Connection status: "
				+ (networkInfo == null ? "no active network" : networkInfo.getTypeName() + " " + networkInfo.getState()), null);
	}

	// ------------------------------------------------------------------ screen, menus, dialogs

	public static boolean IsSmallOrNormalScreen() {
		int size = com.jalvavio.android.ASKIApp.getContext().getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return size == Configuration.SCREENLAYOUT_SIZE_SMALL || size == Configuration.SCREENLAYOUT_SIZE_NORMAL;
	}

	/**
	 * Reverses the children of a horizontal layout when the app language is right-to-left.
	 */
	public static void ChangeLinearLayoutDirectionByLanguageType(LinearLayout i_Layout) {
		ChangeLinearLayoutDirectionByLanguageType(i_Layout, false);
	}

	/**
	 * Reverses the children of a horizontal layout when the app language is right-to-left, or
	 * always when i_IsForce is set.
	 */
	public static void ChangeLinearLayoutDirectionByLanguageType(LinearLayout i_Layout, boolean i_IsForce) {
		boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
		if (i_Layout.getOrientation() != LinearLayout.HORIZONTAL || !(isRtl || i_IsForce))
			return;
		List<View> children = new ArrayList<View>();
		for (int i = i_Layout.getChildCount() - 1; i >= 0; i--) {
			children.add(i_Layout.getChildAt(i));
		}
		i_Layout.removeAllViews();
		for (View child : children) {
			i_Layout.addView(child);
		}
	}

	/**
	 * Handles the report items of the main menus; false for any other item.
	 */
	public static boolean LunchOnMainMenuContextItemSelected(Activity i_Activity, MenuItem i_Item) {
		return ReportsMenuFragment.handleMenuItemClick(i_Activity, i_Item.getItemId());
	}

	public static void showAlertBox(Context i_Context, int i_TitleId, int i_MessageId) {
		AppUtils.showAlertDialog(i_Context, i_Context.getString(i_TitleId), i_Context.getString(i_MessageId));
	}

	/**
	 * Asks to open the location settings. Ok opens them and calls onOk, Cancel calls onCancel;
	 * Finally follows either.
	 */
	public static void buildAlertMessageNoGps(final Context i_Context, final IOkCancelListener i_Listener) {
		new AlertDialog.Builder(i_Context)
				.setMessage(R.string.gps_disabled)
				.setCancelable(false)
				.setPositiveButton(R.string.btn_OK, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						i_Context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
						if (i_Listener != null) {
							i_Listener.onOk();
							i_Listener.Finally();
						}
					}
				})
				.setNegativeButton(R.string.btn_Cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						if (i_Listener != null) {
							i_Listener.onCancel();
							i_Listener.Finally();
						}
					}
				})
				.create().show();
	}

	/**
	 * Lists the online reports of the type (customer or user file); the chosen one is downloaded
	 * as "<id>_<report>.pdf" and opened. For a customer report i_Id is the customer id.
	 */
	public static void showOnlineReports(final Activity i_Activity, final OnlineReportType.eOnlineReportType i_Type, final String i_Id) {
		final List<OnlineReportType> reports = OnlineReportType.getOnlineReportTypes(i_Type);
		String[] names = new String[reports.size()];
		for (int i = 0; i < reports.size(); i++) {
			names[i] = reports.get(i).getText();
		}
		new AlertDialog.Builder(i_Activity)
				.setTitle(R.string.Reports)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						OnlineReportType report = reports.get(which);
						String customerId = i_Type == OnlineReportType.eOnlineReportType.Customer ? i_Id : "";
						new OnlineReportsFromServerManager(i_Activity, customerId, report.getId(), report.getFileName(i_Id))
								.execute(new ServerDownloadTask.ResultListener() {
									@Override
									public void onSuccess(CommunicationResult result) {
										if (result.getFilesNames() != null && !result.getFilesNames().isEmpty())
											AppUtils.openPdf(i_Activity, new File(result.getFilesNames().get(0)));
									}

									@Override
									public void onFailure(CommunicationResult result) {
									}
								});
					}
				})
				.show();
	}

	public static void playEndDeliverySound(Context i_Context) {
		SoundPlayer.playFilePath(i_Context, AppStoragePaths.systemFolder() + "endDelivery.wav");
	}

	public static void ColorAndDesigneGui(ViewGroup i_ViewGroup) {
		ColorReplacer.ColorAndDesigneGuiRecursive(i_ViewGroup);
	}

	/**
	 * With the ScaleTextSize parameter on, the text is scaled down to fit its view.
	 */
	public static void TryChangeTextSize(TextView i_TextView) {
		if (AppHash.Instance().scaleTextSize)
			TextViewCompat.setAutoSizeTextTypeWithDefaults(i_TextView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
	}

	/**
	 * Replaces the layouts' standard colours with the ones the user or the parameters chose
	 * (AppHash.ColorReplacerAggregator, keyed by the original ARGB colour).
	 */
	public static abstract class ColorReplacer {

		public enum eThemes {
			WhiteBackground,
			BlackBackground
		}

		/**
		 * The colour settings of a theme, keyed like the JALVAVIO_Color parameters. The layouts
		 * are drawn for a black background with white text, so the white background theme swaps
		 * the two and the black background theme restores them.
		 */
		public static Map<String, Integer> getThemesColorsSet(eThemes i_Theme) {
			Map<String, Integer> colors = new HashMap<String, Integer>();
			boolean isWhite = i_Theme == eThemes.WhiteBackground;
			colors.put(AppHash.sf_ColorBackground, isWhite ? Color.WHITE : Color.BLACK);
			colors.put(AppHash.sf_ColorReplaceBlack, isWhite ? Color.WHITE : Color.BLACK);
			colors.put(AppHash.sf_ColorReplaceWhite, isWhite ? Color.BLACK : Color.WHITE);
			colors.put(AppHash.sf_ColorTitles, isWhite ? Color.BLACK : Color.WHITE);
			return colors;
		}

		/**
		 * Stores the colours as user parameters and applies them to the running settings.
		 */
		public static void saveColors(Context i_Context, Map<String, Integer> i_Colors) {
			if (i_Colors == null)
				return;
			for (Map.Entry<String, Integer> color : i_Colors.entrySet()) {
				UserParams.SaveUserParameter(i_Context, color.getKey(), Integer.toString(color.getValue()));
			}
			AppHash.Instance().UpdateColorReplacerAggregatorAndBackgroundFromUserParams();
		}

		/**
		 * Replaces the view's background colour and, for a TextView, its text colour when a
		 * replacement is set for them. Nothing changes while colours are not in use.
		 */
		public static void tryReplaceColor(View i_View) {
			if (i_View == null || !AppHash.Instance().IsWorkWithColors)
				return;
			Map<Integer, ColorParam> replacements = AppHash.Instance().ColorReplacerAggregator;

			Drawable background = i_View.getBackground();
			if (background instanceof ColorDrawable) {
				ColorParam param = replacements.get(((ColorDrawable) background).getColor());
				if (param != null)
					i_View.setBackgroundColor(param.NewColor);
			}
			if (i_View instanceof TextView) {
				TextView textView = (TextView) i_View;
				ColorParam param = replacements.get(textView.getCurrentTextColor());
				if (param != null)
					textView.setTextColor(param.NewColor);
			}
		}

		/**
		 * Applies tryReplaceColor to the group and everything under it.
		 */
		public static void ColorAndDesigneGuiRecursive(ViewGroup i_ViewGroup) {
			if (i_ViewGroup == null)
				return;
			tryReplaceColor(i_ViewGroup);
			for (int i = 0; i < i_ViewGroup.getChildCount(); i++) {
				View child = i_ViewGroup.getChildAt(i);
				if (child instanceof ViewGroup)
					ColorAndDesigneGuiRecursive((ViewGroup) child);
				else
					tryReplaceColor(child);
			}
		}
	}

	public static abstract class FileManagerUtils {

		private static final String sf_ESFileManagerPackage = "com.estrongs.android.pop";

		/**
		 * Opens the folder in the ES file manager, or its store page when it is not installed.
		 */
		public static void StartESFileManager(Context i_Context, String i_FolderPath) {
			AppUtils.ExternalAppLauncher.openExternalLink(i_Context, sf_ESFileManagerPackage, i_FolderPath);
		}
	}
}
