/*
 * Represents one user row from the pda_PODUsers.dat CSV file, with static helpers that load all
 * users or one by ID name, match a login against a loaded list, and check a user allowance kept in
 * a second file. Both loaders turn rows into objects through buildFromLines, and the login helpers
 * then work on that in-memory list. Roles are kept as a numeric string in auth and read back
 * through getUserAuth and containsAuth.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PODUser implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String USED_USERS_FILE_NAME = "pda_PODUsedUsers.dat";

    private int RowID;
    private String IDName;
    private String UserFullName;
    private String LoginName;
    private String LoginPassword;
    private String auth;

    /**
     * The role values are distinct powers of two, so one stored number such as 5 can carry DRIVER
     * (1) and PAYMENT_MANAGER (4) together.
     */
    public enum EAuth {
        DRIVER(1), STOCK_MANAGER(2), PAYMENT_MANAGER(4);
        private int value;

        EAuth(int _value) {
            value = _value;
        }
    }

    public boolean containsAuth(EAuth auth) {
        int userAuth = this.getUserAuth();
        // A missing or unparseable auth string yields 0, which grants no role without consulting
        // AppUtils.flagMatches.
        if (userAuth == 0)
            return false;
        return AppUtils.flagMatches(userAuth, auth.value);
    }

    public int getUserAuth() {
        Integer authToInt = AppUtils.parseIntegerOrNull(this.auth);
        if (authToInt == null)
            return 0;
        else
            return authToInt;
    }

    public static ArrayList<PODUser> GetUsers() {
        List<String[]> usersList = CSVUtils.CSVReadAllBasis("pda_PODUsers.dat");
        return buildFromLines(usersList);
    }

    public static PODUser GetUser(String userLoginId) {
        // searches by the ID name column
        List<String[]> dataList = CSVUtils.CSVReadBasisMultipleSearch("pda_PODUsers.dat", new String[]{userLoginId}, new int[]{1}, 0);
        // Returns the user built from the first matching row, or null when the search gives null
        // or no rows.
        if((dataList != null) && (dataList.size() != 0)) {
            return buildFromLines(dataList).get(0);
        } else {
            return null;
        }

    }

    /**
     * Maps each CSV row by position: 0 row ID, 1 ID name, 2 full name, 3 login name, 4 password, 5
     * auth string; the output keeps the input row order.
     */
    private static ArrayList<PODUser> buildFromLines(List<String[]> usersList) {
        ArrayList<PODUser> podUsersList = new ArrayList<PODUser>();

        PODUser tmpUser;
        for (String[] user : usersList) {
            tmpUser = new PODUser();
            tmpUser.setRowID(AppUtils.getIntAt(user, 0));
            tmpUser.setIDName(AppUtils.getStringAt(user, 1));
            tmpUser.setUserFullName(AppUtils.getStringAt(user, 2));
            tmpUser.setLoginName(AppUtils.getStringAt(user, 3));
            tmpUser.setLoginPassword(AppUtils.getStringAt(user, 4));
            tmpUser.setAuth(AppUtils.getStringAt(user, 5));

            podUsersList.add(tmpUser);
        }
        return podUsersList;
    }

    public static ArrayList<String> GetUserLoginNames(ArrayList<PODUser> podUsers) {
        ArrayList<String> errorList = new ArrayList<String>();

        for (PODUser user : podUsers) {
            errorList.add(user.getLoginName());
        }
        return errorList;
    }

    /**
     * The login name compares case-insensitively but the password must match exactly; the first
     * user passing both is returned, and null means no match.
     */
    public static PODUser AuthenticateUser(String username, String LoginPassword, ArrayList<PODUser> podUsers) {

        for (PODUser user : podUsers) {
            if(user.getLoginName().equalsIgnoreCase(username)){
                if (user.getLoginPassword().equals(LoginPassword)) {
                    return user;
                }
            }

        }
        return null;
    }

    /**
     * Unlike AuthenticateUser, this matches on login name only and overwrites the found user's
     * stored password with the given one, changing that object inside the passed list.
     */
    public static PODUser getUser(String username, String password,
                                  ArrayList<PODUser> podUsers) {
        for (PODUser user : podUsers) {
            if(user.getLoginName().equalsIgnoreCase(username)){
                user.setLoginPassword(password);
                return user;
            }
        }
        return null;
    }

    public int getRowID() {
        return RowID;
    }

    public void setRowID(int rowID) {
        RowID = rowID;
    }

    public String getIDName() {
        return IDName;
    }

    public void setIDName(String iDName) {
        IDName = iDName;
    }

    public String getUserFullName() {
        return UserFullName;
    }

    public void setUserFullName(String userFullName) {
        UserFullName = userFullName;
    }

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public String getLoginPassword() {
        return LoginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        LoginPassword = loginPassword;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    /**
     * Row 0 and row 1 each hold a count in their first field, and rows from index 2 on list ID
     * names. With fewer than two rows the user is allowed. When row 1's count is at least row 0's,
     * the user is allowed only if their ID name appears in a later row; rows 3, 5, A, B admit user
     * A but refuse C. A non-numeric count throws NumberFormatException.
     */
    public static boolean checkUserCountLicensing(PODUser currentUser) {
        boolean isAllowed = true;

        List<String[]> usedUsers= CSVUtils.CSVReadAllBasisWithSplitFix(USED_USERS_FILE_NAME);

        if(usedUsers.size() >= 2)
        {
            String[] used = usedUsers.get(0);
            String[] autorized = usedUsers.get(1);

            int usedUserCount = Integer.parseInt(used[0].trim());
            int AutorizedCount = Integer.parseInt(autorized[0].trim());

            if(AutorizedCount >= usedUserCount) {
                isAllowed = false;
                for(int i=2;i<usedUsers.size();i++)
                {
                    // Skips empty rows and rows whose first field AppUtils.isEmpty3 flags before
                    // comparing; the ID name comparison is case-sensitive.
                    if(usedUsers.get(i).length > 0 && !AppUtils.isEmpty3(usedUsers.get(i)[0]) && usedUsers.get(i)[0].equals(currentUser.getIDName()))
                    {
                        isAllowed = true;
                        break;
                    }
                }
            }
        }
        return isAllowed;
    }

    /**
     * Returns the first field of the file's first row as an integer, or 0 when the file has no
     * rows or that field does not parse.
     */
    public static int getNumOfAutorizedUsers() {
        List<String[]> usedUsers = CSVUtils.CSVReadAllBasisWithSplitFix(USED_USERS_FILE_NAME);
        int size = usedUsers.size();
        if(size>=1) {
            String[] used = usedUsers.get(0);
            try {
                return Integer.parseInt(used[0].trim());
            } catch (Exception e) {
                return 0;
            }
        }else{
            return 0;
        }
    }
}
