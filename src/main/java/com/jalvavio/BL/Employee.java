/*
 * An employee with a code, a name, a password, an optional approve level and a last password
 * change date. The code serves as the id, and the name serves as both display and reason text.
 * loadEmployees builds one Employee per row read from XmlDataReader. It parses the level and the
 * date where it can, and can keep only employees whose level is in a required set. findByCode then
 * picks one employee out of such a list.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IReason;
import com.jalvavio.Utilities.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import app.helpers.XmlDataReader;
import app.callbacks.DisplayMemberProvider;
import app.callbacks.Identifiable;

public class Employee implements Serializable, DisplayMemberProvider, Identifiable, IReason {

    public String code;
    public String name;
    public String password;
    public ApproveLevel approveLevel = null;
    public Date lastPasswordChange;

    public Employee(String code, String name, String password) {
        this.code = code;
        this.name = name;
        this.password = password;
    }

    /**
     * A null or empty set keeps every row; otherwise only employees whose level is in the set are
     * kept.
     */
    public static List loadEmployees(EnumSet requiredApproveLevels) {
        List employees = new ArrayList();

        List rows = XmlDataReader.readRows("");

        // An exception outside the inner try blocks, such as a row too short for the code, name or
        // password column, ends the loop. The employees gathered so far are still returned.
        try {
            if (rows.size() > 0) {
                for (String[] row : (List<String[]>) rows) {
                    Employee employee = new Employee(
                            row[EmployeeField.Code.ordinal()],
                            row[EmployeeField.Name.ordinal()],
                            row[EmployeeField.Password.ordinal()]
                    );

                    // A non-numeric type, a missing column or a level other than 1 or 2 leaves
                    // approveLevel null.
                    try {
                        employee.approveLevel = ApproveLevel.fromLevel(
                                Integer.parseInt(row[EmployeeField.Type.ordinal()])
                        );
                    } catch (Exception ex) {
                    }

                    // A date that is missing or won't parse leaves lastPasswordChange null.
                    try {
                        employee.lastPasswordChange = DateUtils.DateFormatter.parseCompact(
                                row[EmployeeField.LastChangePasswordDate.ordinal()]
                        );
                    } catch (Exception ex) {
                    }

                    // When a filter is given, employees with no level are always dropped.
                    if (requiredApproveLevels != null && !requiredApproveLevels.isEmpty()) {
                        ApproveLevel approveLevel = employee.approveLevel;
                        if (approveLevel == null || !requiredApproveLevels.contains(approveLevel)) {
                            continue;
                        }
                    }
                    employees.add(employee);
                }
            }
        } catch (Exception ex) {

        }
        return employees;
    }

    /**
     * Linear scan that returns the first employee whose code equals the argument, or null when
     * none matches.
     */
    public static Employee findByCode(List employees, String code) {
        for (Employee employee : (List<Employee>) employees) {
            if (employee.code.equals(code)) {
                return employee;
            }
        }

        return null;
    }

    @Override
    public String GetDisplayMember() {
        return name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getId() {
        return code;
    }

    /**
     * The legacy reason lists show this text; it is the name.
     */
    @Override
    public String getText() {
        return getName();
    }

    @Override
    public String toString() {
        return "Employee [Code=" + code + ", Name=" + name + ", Password=" + password + ", Type=" + approveLevel + "]";
    }

    public enum ApproveLevel {
        ApproveLevel1(1),
        ApproveLevel2(2);

        private final int level;

        ApproveLevel(int level) {
            this.level = level;
        }

        /**
         * Only 1 and 2 map to a level; any other number returns null.
         */
        public static ApproveLevel fromLevel(int level) {
            for (ApproveLevel approveLevel : values()) {
                if (approveLevel.level == level) {
                    return approveLevel;
                }
            }

            return null;
        }
    }

    /**
     * The ordinals are the column indexes read from each row, so reordering these constants
     * changes which column feeds which field.
     */
    private enum EmployeeField {
        Code,
        Name,
        Password,
        Type,
        LastChangePasswordDate
    }
}
