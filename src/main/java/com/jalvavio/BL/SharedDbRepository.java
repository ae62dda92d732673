/*
 * Gathers login helpers: choosing the login activity, loading user records from the data folder or
 * from XML, finding the session's user, and validating a password change. AppSettings.autoPrint
 * steers most paths. It chooses the login activity, which user source is tried first and whether
 * eDefault is filled. It also decides whether validatePasswordChange checks Employee records
 * (validateOnline) or the session's user record (validateOffline). isPasswordChangeRequired
 * combines the latest ChangePassword activity in ActivityTable with the employee's stored change
 * date. Errors while reading user data are mostly swallowed, so callers get empty lists or null.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.DataLayer.SelectQueryBuilder;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.ChangeLoginPasswordActivity;
import com.jalvavio.android.CocaColaLoginActivity;
import com.jalvavio.android.CocaColaLoginActivityOld;
import com.jalvavio.android.LoginMainActivity;
import com.jalvavio.android.R;

import app.helpers.XmlDataReader;
import app.helpers.XmlReader;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SharedDbRepository {

	/**
	 * Builds the intent for the change-password screen and passes both flags as boolean extras
	 * under these exact string keys.
	 */
	public static Intent newChangePasswordIntent(Context context, boolean isMustChangePassword, boolean isMadeMistakesOnloginPassword) {
        Intent intent=new Intent(context, ChangeLoginPasswordActivity.class);
        intent.putExtra("IsMustChangePassowrd", isMustChangePassword);
        intent.putExtra("IsMadeMistakes", isMadeMistakesOnloginPassword);
        return intent;
    }

	/**
	 * With autoPrint on, isOnlineLogin chooses between the two alternative login activities; with
	 * it off, LoginMainActivity is always used.
	 */
	public static Class getLoginActivityClass() {
		Class<?> loginActivityClass;
		if(AppSettings.getInstance().autoPrint) {
			if (AppSettings.getInstance().isOnlineLogin)
				loginActivityClass = CocaColaLoginActivity.class;
			else
				loginActivityClass = CocaColaLoginActivityOld.class;
		}
		else
			loginActivityClass = LoginMainActivity.class;
		return loginActivityClass;
	}
	
	public static List getAllUsers() {
		return Employee.loadEmployees(null);
	}

	public static List getUsers(Context context) {
		return loadUsers(context, true);
	}

	/**
	 * Rows are read only when the data folder exists and the condition below holds. Any failure,
	 * including an empty result, is swallowed and yields an empty list. With autoPrint on, column
	 * 8 becomes eDefault; a row too short for it is still added without it.
	 */
	public static List loadUsers(Context context, boolean isLogin) {
		List usersList = new ArrayList();
		try {
			List<String[]> oList = null;
			boolean isCsvFolderExist = (new File(
					AppStoragePaths.xmlFolder() + "")).exists();
			try {
				if (isCsvFolderExist) {
					if (!isLogin || AppSettings.getInstance().autoPrint || (!isLogin)) {
						oList = XmlDataReader
								.readRows("");
					}
					// The throw only jumps to the empty catch, leaving oList as read. Null adds no
					// users.
					if (oList == null || oList.size() == 0)
						throw new Exception();
				}
			} catch (Exception ex) {
			}

			if (oList != null) {
				for (String[] oItem : oList) {
					ItemRecord usr = new ItemRecord(oItem);
					try {
						if (AppSettings.getInstance().autoPrint)
							usr.eDefault = oItem[8];
					} catch (Exception ex) {
					}
					usersList.add(usr);
				}
			}
		} catch (Exception ex) {
		}
		return usersList;
	}

	/**
	 * Returns true only for exactly the empty string; a null input throws NullPointerException.
	 */
	public static boolean isEmpty(String input) {
		if (input.equals(""))
			return true;
		else
			return false;
	}

	/**
	 * Each path returns true only when every check passes. Otherwise it shows a dialog for the
	 * first failed check and returns false.
	 */
	public static boolean validatePasswordChange(Context context, String userCode,
			String currentPassword, String newPass,
			String newPassConfirm) {
		if(AppSettings.getInstance().autoPrint)
		{
			return validateOnline(context, userCode, currentPassword,
				newPass, newPassConfirm);
		}
		else
		{
			return validateOffline(context, userCode, currentPassword,
					newPass, newPassConfirm);
		}
		
	}
	
	
	/**
	 * Accepts the password from AppUtils.generateDemoPass as a valid current password in
	 * validateOnline.
	 */
	public static boolean isLoggedInUser(String currentPassword){
		String commPass =AppUtils.generateDemoPass();
		return currentPassword.equals(commPass);
	}
	
	/**
	 * Applies only when forcePasswordDays is positive. With no known change date a change is
	 * required. Otherwise the daysBetween result for now against that date must reach the limit:
	 * with a limit of 90, a result of 90 returns true and 89 returns false.
	 */
	public static boolean isPasswordChangeRequired(Context context, Employee currentEmployee) {
		int passwordValidityDays = AppSettings.getInstance().forcePasswordDays;
		if (passwordValidityDays > 0) {
			Date lastPasswordChangeDate = getLastPasswordChangeDate(context, currentEmployee);
			if (lastPasswordChangeDate == null)
				return true;
			int daysToExpire = DateUtils.daysBetween(Calendar.getInstance().getTime(), lastPasswordChangeDate);
			if (daysToExpire >= passwordValidityDays)
				return true;
		}
		return false;
	}
	
	/**
	 * Compares the entered password with the record's password field, ignoring case.
	 */
	public static boolean matchesUserId(String currentPassword, ItemRecord user){
		return currentPassword.equalsIgnoreCase(user.password);
	}
	
	/**
	 * True only when countryName is non-empty and equals oldPassword exactly, including case.
	 */
	public static boolean isPreviousPassword(String oldPassword){
		return AppSettings.getInstance().countryName.length() > 0 && oldPassword.equals(AppSettings.getInstance().countryName);
	}
	
	/**
	 * Linear, case-insensitive search on userCode; every element must be an ItemRecord or the cast
	 * throws. An empty list gives false.
	 */
	public static boolean  containsUserName(String userName, List users){
		boolean found =false;
		for (Object x : users) {
			if (userName.equalsIgnoreCase(((ItemRecord) x).userCode)) {
				found = true;
				break;
			}
		}
		return found;
	}
	
	public static boolean  matchesUserName(String userName, ItemRecord user){
		return userName != null && user != null && userName.equalsIgnoreCase(user.userCode);
	}

	/**
	 * A constant's ordinal is the column index that getUserColumns reads from data-folder rows.
	 * Its label is the map key and the XML field name. Reordering the constants changes which
	 * column each one reads.
	 */
	public enum UserColumn {
		Id(""),
		Name("Name"),
		Code("Code"),
		Rank("RANK");

		private final String label;

		UserColumn(String xmlKey){
			this.label = xmlKey;
		}

		public String getLabel() {
			return label;
		}
	}
	
	/**
	 * With the data folder present, builds one map per row keyed by label and skips columns a row
	 * lacks. Without it, XmlReader parses User.xml for the same labels.
	 */
	public static ArrayList getUserColumns(Context context, UserColumn... columns){
		boolean isCsvFolderExist = (new File(
				AppStoragePaths.xmlFolder() + "")).exists();
		if (isCsvFolderExist) {
			ArrayList<HashMap<String, String>> usersList = new ArrayList<>();
			List<String[]> csvRecords = XmlDataReader
					.readRows("");
			for (String[] record : csvRecords) {
				HashMap<String, String> map = new HashMap<>();
				for (UserColumn column: columns) {
					try {
						map.put(column.getLabel(),
								record[column.ordinal()]);
					} catch (Exception x) {
					}
				}
				usersList.add(map);
			}
			return usersList;
		} else {
			List<String> xmlFields = new ArrayList<>();
			for (UserColumn column : columns) {
				xmlFields.add(column.getLabel());
			}
			return XmlReader.parseXmlRecords(context, "User.xml", xmlFields.toArray(new String[0]));
		}
	}
	
	public static ItemRecord getCurrentUser()
	{
		return findUser(UserSession.getInstance().getEmployeeId());
	}

	/**
	 * Reads the data folder when it exists, otherwise UserList.xml. With autoPrint on, the first
	 * attempt includes EDefault, then a fallback drops it, and after an error a last try asks for
	 * the four base fields. The search is case-insensitive on the id column (IDOut in XML, column
	 * 0 in rows); no match returns null.
	 */
	public static ItemRecord findUser(String userName) {
		boolean isCsvFolderExist = (new File(
				AppStoragePaths.xmlFolder() + "")).exists();
		List<String[]> records = null;
		ArrayList<HashMap<String, String>> xmlRecords = null;
		try {

			if (AppSettings.getInstance().autoPrint) {
				try {
					if (isCsvFolderExist) {
						records = XmlDataReader.readRows("");
						if (records == null || records.size() == 0)
							throw new Exception();
					} else {
						xmlRecords = XmlReader.parseXmlRecords(ASKIApp.getAppContext(),
								"UserList.xml", new String[] { "IDOut", "Name",
										"", "UName", "EDefault", "ExtraId" });
					}
				} catch (Exception ex) {
				}
			}
			try {
				// Runs when autoPrint is off or when its attempt loaded nothing.
				if ((records == null || records.size() == 0) && xmlRecords == null) {
					if (isCsvFolderExist) {
						records = XmlDataReader.readRows("");
					} else {
						xmlRecords = XmlReader.parseXmlRecords(ASKIApp.getAppContext(),
								"UserList.xml", new String[] { "IDOut", "Name",
										"", "UName", "ExtraId" });
					}
				}
			} catch (Exception ex) {
				try {

					if (!isCsvFolderExist) {
						xmlRecords = XmlReader.parseXmlRecords(ASKIApp.getAppContext(),
								"UserList.xml", new String[] { "IDOut", "Name",
										"", "UName" });
					}
				} catch (Exception e) {
				}
			}

		} catch (Exception ex) {
		}

		// The XML path returns from inside this block; data-folder rows are searched only when the
		// folder exists.
		if (!isCsvFolderExist && xmlRecords != null) {
			for (HashMap<String, String> oItem : xmlRecords) {
				String xmlUserId = oItem.get("IDOut");
				if (xmlUserId.equalsIgnoreCase(userName)) {
					ItemRecord found = new ItemRecord(oItem.get("IDOut"),
							oItem.get("Name"), oItem.get(""),
							oItem.get("UName"));
					try {
						if (AppSettings.getInstance().autoPrint)
							found.eDefault = oItem.get("EDefault");
					} catch (Exception ex) {
					}
					try {
						if (oItem.get("ExtraId") != null)
							found.extraId = oItem.get("ExtraId");
					} catch (Exception ex) {
						found.extraId = "";
					}
					return found;
				}
			}
			return null;
		}

		ItemRecord found = null;
		if (records != null) {
			for (String[] oItem : records) {
				if (oItem[0].equalsIgnoreCase(userName)) {
					// Uses column 0 as the id and column 1 as the name, with columns 6 and 5 as
					// the next two constructor arguments. Under autoPrint, column 8 gives
					// eDefault. Column 9 gives extraId, or "" when the row is too short.
					found = new ItemRecord(oItem[0], oItem[1], oItem[6], oItem[5]);
					try {
						if (AppSettings.getInstance().autoPrint)
							found.eDefault = oItem[8];
					} catch (Exception ex) {
					}
					try {
						String extraId = oItem[9];
						if (extraId != null)
							found.extraId = extraId;
					} catch (Exception ex) {
						found.extraId = "";
					}
					break;
				}
			}
		}
		return found;
	}

	/**
	 * Takes the latest ChangePassword activity date for this employee. The employee's stored date
	 * replaces it when daysBetween(activity date, stored date) is 0 or less. Any query failure, or
	 * an empty or unparsable date, falls back to employee.lastPasswordChange, which may be null.
	 */
	private static Date getLastPasswordChangeDate(Context context, Employee employee) {
		Date lastPasswordChangeDate = null;
		SelectQueryBuilder builder = new SelectQueryBuilder();
		Date databasePasswordChangeDate = employee.lastPasswordChange;

		builder.addSelect("MAX(StartDate) as LastDate");
		builder.addFrom("ActivityTable");
		builder.addWhere("ActivityType = " + ActivityRecord2.ActivityType.ChangePassword.getCode());
		builder.addWhere("ActualEmployee = " + DatabaseUtils.sqlEscapeString(String.valueOf(employee.code)));
		try {
			ArrayList<Map<String, Object>> list = DatabaseHelper.queryRows(context, "", builder.build());
			if(list.size() > 0) {
				String maxDate = (String) list.get(0).get("LastDate");
				if (!AppUtils.isEmpty3(maxDate)) {
					lastPasswordChangeDate = DateUtils.DateFormatter.parseCompact(maxDate);
                    if(lastPasswordChangeDate != null) {
                        if(databasePasswordChangeDate != null &&
                                DateUtils.daysBetween(lastPasswordChangeDate, databasePasswordChangeDate) <= 0)
                            lastPasswordChangeDate = databasePasswordChangeDate;
						return lastPasswordChangeDate;
                    }
				}
			}
		} catch (Exception ex) {
		}
		lastPasswordChangeDate = databasePasswordChangeDate;
		return lastPasswordChangeDate;
	}
	
	/**
	 * Checks run in order: all four inputs non-empty, username equals the session user, current
	 * password accepted, new password equals its confirmation, new password differs from the
	 * current one, new password strong. Each failure shows its own dialog and returns false.
	 */
	private static boolean validateOffline(Context context, String userCode,
			String currentPassword, String newPass,
			String newPassConfirm) {
		
		if (AppUtils.isEmpty3(userCode) || AppUtils.isEmpty3(currentPassword)
				|| AppUtils.isEmpty3(newPass) || AppUtils.isEmpty3(newPassConfirm)) {
			AppUtils.showSimpleDialog(
					context,
					context.getString(R.string.settings_change_login_pass_title),
					context.getString(R.string.settings_change_login_pass_all_input_required));
			return false;
		}
		
		ItemRecord user = getCurrentUser();
		if(matchesUserName(userCode, user)) {
			// matchesUserId ignores case, but the comparison with UserParamsStore.loginPassword is
			// exact and applies only when that value is non-empty.
			if(matchesUserId(currentPassword, user) || (!AppUtils.isEmpty3(UserParamsStore.loginPassword) && currentPassword.equals(UserParamsStore.loginPassword)) ) {
				if(newPass.equals(newPassConfirm)) {
					if(!newPass.equals(currentPassword)) {
						if (isStrongPassword(newPass)) {
							return true;
						} else {
							AppUtils
									.showSimpleDialog(
											context,
											context.getString(R.string.settings_change_login_pass_title),
											context.getString(R.string.settings_change_login_pass_non_lattin_prohibited)
													+ "\n"
													+ "\n"
													+ context.getString(R.string.settings_change_login_pass_pass_too_simple));
						}
					} else {
						AppUtils
								.showSimpleDialog(
										context,
										context.getString(R.string.settings_change_login_pass_title),
										context.getString(R.string.settings_change_login_pass_password_corresponds));
					}
				} else {
					AppUtils
							.showSimpleDialog(
									context,
									context.getString(R.string.settings_change_login_pass_title),
									context.getString(R.string.settings_change_login_pass_password_not_match));
				}
			} else {
				AppUtils
						.showSimpleDialog(
								context,
								context.getString(R.string.settings_change_login_pass_title),
								context.getString(R.string.settings_change_login_pass_wrong_current_password));
			}
			
		} else {
			AppUtils
					.showSimpleDialog(
							context,
							context.getString(R.string.settings_change_login_pass_title),
							context.getString(R.string.settings_change_login_pass_wrong_username));
		}
		return false;
	}
	
	/**
	 * Follows the same check order as validateOffline, but finds the user with Employee.findByCode
	 * across all employees. The current password may match the stored password, the per-code entry
	 * in UserParamsStore.loginPasswords, or the generated demo password.
	 */
	private static boolean validateOnline(Context context, String userCode,
			String currentPassword, String newPass,
			String newPassConfirm) {
		if (AppUtils.isEmpty3(userCode) || AppUtils.isEmpty3(currentPassword)
				|| AppUtils.isEmpty3(newPass) || AppUtils.isEmpty3(newPassConfirm)) {
			AppUtils
					.showSimpleDialog(
							context,
							context.getString(R.string.settings_change_login_pass_title),
							context.getString(R.string.settings_change_login_pass_all_input_required));
			return false;
		}

		Employee employee = Employee.findByCode(getAllUsers(), userCode);
		if (employee != null) {
			if (employee.password.equals(currentPassword) ||
					currentPassword.equals(getMappedValue(employee.code)) ||
					isLoggedInUser(currentPassword) ) {
				if (newPass.equals(newPassConfirm)) {
					if (!newPass.equals(currentPassword)) {
						if (isStrongPassword(newPass)) {
							return true;
						} else {
							AppUtils
									.showSimpleDialog(
											context,
											context.getString(R.string.settings_change_login_pass_title),
											context.getString(R.string.settings_change_login_pass_non_lattin_prohibited)
													+ "\n"
													+ "\n"
													+ context.getString(R.string.settings_change_login_pass_pass_too_simple));
						}
					} else {
						AppUtils
								.showSimpleDialog(
										context,
										context.getString(R.string.settings_change_login_pass_title),
										context.getString(R.string.settings_change_login_pass_password_corresponds));
					}
				} else {
					AppUtils
							.showSimpleDialog(
									context,
									context.getString(R.string.settings_change_login_pass_title),
									context.getString(R.string.settings_change_login_pass_password_not_match));
				}
			} else {
				AppUtils
						.showSimpleDialog(
								context,
								context.getString(R.string.settings_change_login_pass_title),
								context.getString(R.string.settings_change_login_pass_wrong_current_password));
			}

		} else {
			AppUtils
					.showSimpleDialog(
							context,
							context.getString(R.string.settings_change_login_pass_title),
							context.getString(R.string.settings_change_login_pass_wrong_username));
		}
		return false;
	}
	
	/**
	 * Requires at least 6 characters, AppUtils.hasLetterAndDigit, and an unchanged trimmed length.
	 * The non-short-circuit & evaluates all three parts every time.
	 */
	private static boolean isStrongPassword(String str)
    {
        boolean unchangedByReplace = str.trim().replaceAll("", "")
                .length() == str.trim().length();
        return  str.length() >= 6 & AppUtils.hasLetterAndDigit(str)
                & unchangedByReplace;
    }
	
	/**
	 * Returns the UserParamsStore.loginPasswords entry for code, or an empty string when the code
	 * has none.
	 */
	private static String getMappedValue(String code) {
		String value = ""; // default value
		if (UserParamsStore.loginPasswords.containsKey(code)) {
			value = (String) UserParamsStore.loginPasswords.get(code);
		}
		return value;
	}

}
