/*
 * Looks up users and checks login and password-change input. User records come from the
 * pda_UserList.dat CSV in the XML folder when that file exists, otherwise from UserList.xml, and
 * PopulateUser matches one of them by code. The password-change checks take one of two paths,
 * chosen by an AppHash flag. Each path shows a dialog for the first rule that fails and returns
 * true only when every rule passes. IsMustChangeOldPassword decides expiry from
 * AppHash.ForcePasswordDays and the later of two dates: the employee's stored change date and the
 * newest change-password activity in the local database.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.content.Intent;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.DataLayer.SelectQueryBuilder;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.ChangeLoginPasswordActivity;
import com.jalvavio.android.CocaColaLoginActivity;
import com.jalvavio.android.LoginMainActivity;
import com.jalvavio.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Login {

	/**
	 * Each constant carries a column name for XML reads. Its ordinal (Id 0, Name 1, Code 2, Rank
	 * 3) is the CSV column index in LoadUsersEfficiently, so reordering the constants changes
	 * which CSV column is read.
	 */
	public enum eUserField {
		Id("ID"), 
		Name("Name"), 
		Code("Code"),
		Rank("RANK");

		private String m_Name;

		private eUserField(String name) {
			m_Name = name;
		}

		public String getName() {
			return m_Name;
		}
	}

	public static final String sf_IsAutomaticLockExtra = "IsAutomaticLockExtra";
	public static final String sf_IsSyncDataRequestExtra = "IsSyncDataRequestExtra";

	public static final int sf_SyncDataResultCode = 44;
	public static final int sf_LoginCanceledResultCode = 45;
	public static final int sf_LoginBeforeSyncCanceledResultCode = 46;

	/**
	 * Each user store has a CSV .dat form under AppStoragePaths.xmlFolder() and an XML form; the
	 * code reads the .dat file whenever it exists.
	 */
	public static final String sf_UsersXmlFileName = "User.xml";
	public static final String sf_UsersFileName = "pda_User.dat";

	public static final String sf_UserListXmlFileName = "UserList.xml";
	public static final String sf_UserListFileName = "pda_UserList.dat";

	/**
	 * These strings are the intent extra keys written by CreateChangePasswordIntent, so whoever
	 * reads the extras must use the same constants.
	 */
	public static final String sf_IsMustChangePassowrd = "IsMustChangePassowrd";
	public static final String sf_IsMadeMistakes = "IsMadeMistakes";
	public static final int sf_ChangePasswordRequestCode = 30;
	public static final int sf_LoginSuccessResultCode = 50;
	public static final int sf_ChangePasswordOkResultCode = 47;
	public static final int sf_ChangePasswordOkResultCodeWasMust = 48;
	public static final int sf_ChangePasswordCancelResultCode = 49;

	public static User PopulateUser() {
		return PopulateUser(Cart.Instance().getUserCode());
	}

	/**
	 * Returns one map per user holding only the requested fields, keyed by each field's getName().
	 * When pda_User.dat exists, every CSV row becomes a map, even one that yields no fields;
	 * otherwise User.xml is read with those names as its columns.
	 */
	public static ArrayList<HashMap<String, String>> LoadUsersEfficiently(Context context, eUserField... fieldsToLoad){

		ArrayList<HashMap<String, String>> users;

		if (new File(AppStoragePaths.xmlFolder() + sf_UsersFileName).exists()) {
			users = new ArrayList<HashMap<String, String>>();
			List<String[]> allUsersFromCSV = CSVUtils.CSVReadAllBasis(sf_UsersFileName);
			for (String[] csvUser : allUsersFromCSV) {
				HashMap<String, String> wantedValues = new HashMap<String, String>();

				for (eUserField f : fieldsToLoad) {
					try {
						// The enum ordinal serves as the CSV column index. A row too short for a
						// field throws here, and that field is simply left out of the row's map; a
						// two-column row asked for Rank gives a map without "RANK".
						wantedValues.put(f.getName(), csvUser[f.ordinal()]);
					} catch (Exception ex) {
						// empty
					}
				}
				users.add(wantedValues);
			}
		} else {
			List<String> columns = new ArrayList<String>();

			for (eUserField f : fieldsToLoad) {
				columns.add(f.getName());
			}

			// The XML read takes column names rather than indices, so the requested fields' names
			// are passed in the order they were asked for.
			users = Utils.ReadXml(context, "User.xml", columns.toArray(new String[columns.size()]), false);
		}

		return users;

	}

	/**
	 * Finds the user with the given code, compared case-insensitively, or returns null. Read
	 * errors are swallowed, so a failed read also ends in null.
	 */
	public static User PopulateUser(String userCode) {
		User selectedUser = null;
		List<String[]> usersList = null;
		List<HashMap<String, String>> usersListXml = null;

		boolean availableUsers = true;

		// availableUsers decides both which source is read and which matching branch below runs.
		File fileList = new File(AppStoragePaths.xmlFolder() + sf_UserListFileName);

		if (!fileList.exists())
			availableUsers = false;

		try {
			// The first read is tried only under this AppHash flag, and only its XML form asks for
			// the EDefault column.
			if (AppHash.Instance().IsCocaCola) {

				if (availableUsers)
					usersList = CSVUtils.CSVReadAllBasis(sf_UserListFileName);
				else
					usersListXml = Utils.ReadXml(ASKIApp.getContext(), sf_UserListXmlFileName, new String[] {
							"IDOut", "Name", "PWD", "UName", "EDefault", "ExtraId" }, false);
			}

			// Both lists are still null or empty whenever the flag is off or the read above found
			// nothing, so the catch below then does the actual read.
			if ((usersList == null || usersList.size() == 0) && (usersListXml == null || usersListXml.size() == 0))
				throw new Exception();
		} catch (Exception e) {
			// Fallback read: the CSV again when it exists; otherwise the XML with ExtraId, and if
			// that throws, the XML with only the four basic columns.
			try {
				if (availableUsers)
					usersList = CSVUtils.CSVReadAllBasis(sf_UserListFileName);
				else
					try {
						usersListXml = Utils.ReadXml(ASKIApp.getContext(), sf_UserListXmlFileName, new String[] {
								"IDOut", "Name", "PWD", "UName", "ExtraId" }, false);
					} catch (Exception ex) {

						if (!availableUsers) {
							try {
								usersListXml = Utils.ReadXml(ASKIApp.getContext(), sf_UserListXmlFileName, new String[] {
										"IDOut", "Name", "PWD", "UName" }, false);
							} catch (Exception ex2) {

							}
						}
					}
			} catch (Exception ex3) {

			}
		}

		// XML path: rows are matched on IDOut, and the first match wins.
		if (!availableUsers && usersListXml != null) {
			HashMap<String, String> user = null;
			for (HashMap<String, String> xmlUser : usersListXml) {
				if (xmlUser.get("IDOut").equalsIgnoreCase(userCode)) {
					user = xmlUser;
					break;
				}
			}

			if (user != null) {

				selectedUser = new User(user.get("IDOut"), user.get("Name"), user.get("PWD"), user.get("UName"));

				// DefaultEmployeeCode is set only under the AppHash flag, and an error while
				// reading it leaves the field as it was.
				try {
					if (AppHash.Instance().IsCocaCola) {
						selectedUser.DefaultEmployeeCode = user.get("EDefault");
					}
				} catch (Exception ext) {
				}

				// ExtraId is copied only when the row has that column, so rows from the
				// four-column fallback keep the User default.
				try {
					if (user.get("ExtraId") != null) {
						selectedUser.ExtraId = user.get("ExtraId");
					}
				} catch (Exception ext) {
					selectedUser.ExtraId = "";
				}
			}

		} else {
			// CSV path: rows are matched on column 0, and the loop stops at the first match.
			if (usersList != null) {
				for (String[] user : usersList) {
					if (user[0].equalsIgnoreCase(userCode)) {

						// The CSV layout used here is: 0 code, 1 name, 6 password, 5 user name.
						// They are passed in the same order as IDOut, Name, PWD and UName on the
						// XML path.
						selectedUser = new User(user[0], user[1], user[6], user[5]);

						// Column 8 holds the default employee code; a row with fewer than 9
						// columns throws, and the field is left unset.
						try {
							if (AppHash.Instance().IsCocaCola) {
								selectedUser.DefaultEmployeeCode = user[8];
							}
						} catch (Exception ext) {
						}

						try {
							// Column 9 holds ExtraId; a row with fewer than 10 columns throws, and
							// ExtraId becomes an empty string.
							String extraId = user[9];
							if (extraId != null) {
								selectedUser.ExtraId = extraId;
							}
						} catch (Exception ext) {
							selectedUser.ExtraId = "";
						}

						break;
					}
				}
			}
		}

		return selectedUser;
	}

	public static List<User> GetUsers(Context context) {
		return GetUsers(context, true);
	}

	/**
	 * Builds a User from every row of pda_UserList.dat, with no XML fallback. A missing file, a
	 * read failure, or a false AppHash flag while checkCocaCola is true each give an empty list,
	 * never null.
	 */
	public static List<User> GetUsers(Context context, boolean checkCocaCola) {
		List<User> users = new ArrayList<User>();

		try {
			List<String[]> usersList = null;

			boolean availableUsers = true;

			File fileList = new File(AppStoragePaths.xmlFolder() + sf_UserListFileName);

			if (!fileList.exists())
				availableUsers = false;

			try {
				// With checkCocaCola false, the flag is ignored and the file is read whenever it
				// exists.
				if (availableUsers && ((checkCocaCola && AppHash.Instance().IsCocaCola) || !checkCocaCola)) {
					usersList = CSVUtils.CSVReadAllBasis(sf_UserListFileName);
				}

				if (usersList == null || usersList.size() == 0)
					throw new Exception();
			} catch (Exception ex) {

			}

			if (usersList != null) {

				for (String[] userString : usersList) {

					User user = new User(userString);

					try {
						if (AppHash.Instance().IsCocaCola) {
							user.DefaultEmployeeCode = userString[8];
						}
					} catch (Exception ext) {
					}

					users.add(user);
				}

			}
		} catch (Exception e) {

		}

		return users;
	}

	public static boolean IsMasterValidationOK(String pass) {

		if (pass.equals(AppUtils.generateDemoPass()))
			return true;

		return false;

	}

	public static boolean IsAdministratorValidationOK(String pass) {

		if (pass.equals("ADMIN_PASSWORD"))
			return true;

		return false;

	}

	/**
	 * An empty SystemPassword never matches, so input cannot pass against an unset system
	 * password.
	 */
	public static boolean IsSystemValidationOK(String pass) {

		if (AppHash.Instance().SystemPassword.length() > 0 && pass.equals(AppHash.Instance().SystemPassword))
			return true;

		return false;

	}

	/**
	 * Case-insensitive, and user must be non-null, unlike IsUserNameValidationOK, which returns
	 * false for a null user or name.
	 */
	public static boolean IsPasswordValidationOK(String password, User user) {

		return password.equalsIgnoreCase(user.Password);
	}

	public static boolean IsUserNameValidationOK(String userName, User user) {

		if (userName != null && user != null)
			return userName.equalsIgnoreCase(user.UserName);

		return false;
	}

	public static boolean IsUserNameExist(String userName, List<User> users) {

		for (User user : users) {
			if (userName.equalsIgnoreCase(user.UserName)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Picks the login activity class by the same AppHash flag that selects the data and validation
	 * paths.
	 */
	public static Class<?> GetClassByParameter() {
		if (AppHash.Instance().IsCocaCola)
			return CocaColaLoginActivity.class;

		return LoginMainActivity.class;
	}

	public static Intent CreateChangePasswordIntent(Context context, boolean isMustChangePassword, boolean isMadeMistakes) {
		Intent intent = new Intent(context, ChangeLoginPasswordActivity.class);
		intent.putExtra(sf_IsMustChangePassowrd, isMustChangePassword);
		intent.putExtra(sf_IsMadeMistakes, isMadeMistakes);

		return intent;
	}

	public static List<Employee> GetEmployees() {
		return Employee.loadEmployees(null);
	}

	/**
	 * Both codes are trimmed and compared case-insensitively, so " u01 " matches "U01"; both codes
	 * must be non-null.
	 */
	public static boolean IsSameUserCode(String userCode) {
		return userCode.trim().equalsIgnoreCase(Cart.Instance().getUserCode().trim());
	}

	/**
	 * Both paths check the same rules in the same order and differ only in where the user and the
	 * old password come from. Each failure shows a dialog titled ChangePassword and returns false;
	 * nothing is saved here.
	 */
	public static boolean IsChangePasswordValid(Context context, String userCode, String oldPassword,
												String newPassword, String confirmPassword) {
		if (AppHash.Instance().IsCocaCola) {
			return isChangePasswordValidForCocaCola(context, userCode, oldPassword, newPassword, confirmPassword);
		} else {
			return isChangePasswordValid(context, userCode, oldPassword, newPassword, confirmPassword);
		}
	}

	/**
	 * All three rules must hold: at least 6 characters, counted before trimming; a letter and a
	 * digit, as AppUtils.hasLetterAndDigit decides; and no whitespace inside.
	 */
	private static boolean isNewPasswordValid(String password) {

		boolean isValid = true;

		isValid &= password.length() >= 6;

		isValid &= AppUtils.hasLetterAndDigit(password);

		// The trimmed length with inner whitespace removed must equal the trimmed length. "ab
		// 12cd" gives 6 against 7 and fails, while leading or trailing spaces pass this rule.
		isValid &= password.trim().replaceAll("\\s", "").length() == password.trim().length();

		return isValid;
	}

	/**
	 * Returns the employee's entry in the UserParams login-password map, or "" when there is none.
	 */
	private static String tryGet(String key) {
		if (UserParams.CocaColaLoginPasswords.containsKey(key))
			return UserParams.CocaColaLoginPasswords.get(key);

		return "";
	}

	/**
	 * Finds the employee by code in Employee.loadEmployees(null). The old password is accepted
	 * when it equals the stored password, the tryGet entry, or passes IsMasterValidationOK; every
	 * comparison here is case-sensitive.
	 */
	private static boolean isChangePasswordValidForCocaCola(Context context, String userCode, String oldPassword,
															String newPassword, String confirmPassword) {
		boolean isValid = false;

		if (AppUtils.isEmpty3(userCode) || AppUtils.isEmpty3(oldPassword)
				|| AppUtils.isEmpty3(newPassword) || AppUtils.isEmpty3(confirmPassword)) {

			String message = context.getString(R.string.MustFillAllFields);
			AppUtils.showSimpleDialog(context, context.getString(R.string.ChangePassword), message);
		} else {
			List<Employee> employees = GetEmployees();

			Employee employee = Employee.findByCode(employees, userCode);

			if (employee != null) {

				// employee.password must be non-null for this comparison.
				if (employee.password.equals(oldPassword) || oldPassword.equals(tryGet(employee.code))
						|| IsMasterValidationOK(oldPassword)) {

					// The confirmation must match the new password, the new password must differ
					// from the old one, and then isNewPasswordValid must pass; only the first
					// failing rule is reported.
					if (newPassword.equals(confirmPassword)) {

						if (!newPassword.equals(oldPassword)) {

							if (isNewPasswordValid(newPassword)) {
								isValid = true;
							} else {
								String message = context.getString(R.string.InvalidNewPassword) + "\n\n"
										+ context.getString(R.string.PasswordErrorValidationRules);
								AppUtils.showSimpleDialog(context, context.getString(R.string.ChangePassword), message);
							}
						} else {
							String message = context.getString(R.string.TheNewPasswordShouldBeDifferentThanTheOld);
							AppUtils.showSimpleDialog(context, context.getString(R.string.ChangePassword), message);
						}
					} else {
						String message = context.getString(R.string.PasswordsMustBeTheSame);
						AppUtils.showSimpleDialog(context, context.getString(R.string.ChangePassword), message);
					}

				} else {
					String message = context.getString(R.string.InvalidPassword);
					AppUtils.showSimpleDialog(context, context.getString(R.string.ChangePassword), message);
				}
			} else {
				String message = context.getString(R.string.InvalidUserName);
				AppUtils.showSimpleDialog(context, context.getString(R.string.ChangePassword), message);
			}
		}

		return isValid;
	}

	/**
	 * Validates against the user currently in the Cart rather than a list lookup; userCode is
	 * compared with that user's UserName, not its code.
	 */
	private static boolean isChangePasswordValid(Context context, String userCode, String oldPassword,
			String newPassword, String confirmPassword) {
		boolean isValid = false;

		if (AppUtils.isEmpty3(userCode) || AppUtils.isEmpty3(oldPassword)
				|| AppUtils.isEmpty3(newPassword) || AppUtils.isEmpty3(confirmPassword)) {

			String message = context.getString(R.string.MustFillAllFields);
			AppUtils.showSimpleDialog(context, context.getString(R.string.ChangePassword), message);
		} else {
			// If the Cart's code matches no user, PopulateUser returns null,
			// IsUserNameValidationOK fails, and the invalid-user-name dialog is shown.
			User currentUser = PopulateUser();

			if (IsUserNameValidationOK(userCode, currentUser)) {
				// The old password passes by a case-insensitive match with the stored one, or by
				// an exact match with a non-empty UserParams.LoginPassword.
				if (IsPasswordValidationOK(oldPassword, currentUser)
						|| (!AppUtils.isEmpty3(UserParams.LoginPassword)
								&& oldPassword.equals(UserParams.LoginPassword))) {

					if (newPassword.equals(confirmPassword)) {

						if (!newPassword.equals(oldPassword)) {

							if (isNewPasswordValid(newPassword)) {
								isValid = true;
							} else {
								String message = context.getString(R.string.InvalidNewPassword) + "\n\n"
										+ context.getString(R.string.PasswordErrorValidationRules);
								AppUtils.showSimpleDialog(context, context.getString(R.string.ChangePassword), message);
							}
						} else {
							String message = context.getString(R.string.TheNewPasswordShouldBeDifferentThanTheOld);
							AppUtils.showSimpleDialog(context, context.getString(R.string.ChangePassword), message);
						}
					} else {
						String message = context.getString(R.string.PasswordsMustBeTheSame);
						AppUtils.showSimpleDialog(context, context.getString(R.string.ChangePassword), message);
					}

				} else {
					String message = context.getString(R.string.InvalidPassword);
					AppUtils.showSimpleDialog(context, context.getString(R.string.ChangePassword), message);
				}
			} else {
				String message = context.getString(R.string.InvalidUserName);
				AppUtils.showSimpleDialog(context, context.getString(R.string.ChangePassword), message);
			}
		}

		return isValid;
	}

	/**
	 * A ForcePasswordDays of zero or less turns the check off. Otherwise a change is required when
	 * no last-change date is known or the day difference reaches the limit; with a limit of 30, a
	 * difference of exactly 30 already returns true.
	 */
	public static boolean IsMustChangeOldPassword(Context context, Employee selectedEmployee) {
		int forcePasswordDays = AppHash.Instance().ForcePasswordDays;
		if (forcePasswordDays > 0) {
			Date lastChangePasswordDate = getLastChangePasswordDate(context, selectedEmployee);
			if (lastChangePasswordDate != null) {
				Date currentDate = Calendar.getInstance().getTime();
				int daysDiff = DateTimeUtils.GetDateDifferenceInDays(currentDate, lastChangePasswordDate);
				if (daysDiff >= forcePasswordDays) {
					return true;
				}
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * Starts from the employee's stored lastPasswordChange. It uses the newest change-password
	 * activity date from ActivityTable instead when there is no stored date or the day difference
	 * between them is positive. Query and parse errors are swallowed, and the stored date is
	 * returned.
	 */
	private static Date getLastChangePasswordDate(Context context, Employee selectedEmployee) {
		SelectQueryBuilder builder = new SelectQueryBuilder();
		Date lastChangeDate = selectedEmployee.lastPasswordChange;
		builder.addSelect("MAX(StartDate) as LastDate");
		builder.addFrom("ActivityTable");
		builder.addWhere("ActivityType = " + AskiActivity.eActivityType.ChangePassword.getValue());
		// Single quotes in the code are doubled so the value stays one SQL string literal;
		// String.valueOf turns a null code into "null" rather than throwing.
		builder.addWhere("ActualEmployee = '" + String.valueOf(selectedEmployee.code).replace("'", "''") + "'");

		try {
			List<Map<String, String>> queryReturnList = DBHelper.runQueryReturnList(context, "AskiDB.db",
					builder.build());
			if (queryReturnList.size() > 0) {
				Map<String, String> map = queryReturnList.get(0);
				String lastDateStr = map.get("LastDate");
				if (!AppUtils.isEmpty3(lastDateStr)) {
					Date lastActivityDate = DateTimeUtils.Converter.Convert(lastDateStr);
					if (lastActivityDate != null) {
						if (lastChangeDate != null) {
							int daysDiff = DateTimeUtils.GetDateDifferenceInDays(lastActivityDate, lastChangeDate);
							if (daysDiff > 0) {
								lastChangeDate = lastActivityDate;
							}
						} else {
							lastChangeDate = lastActivityDate;
						}
					}
				}
			}
		} catch (Exception e) {

		}
		return lastChangeDate;
	}

}
