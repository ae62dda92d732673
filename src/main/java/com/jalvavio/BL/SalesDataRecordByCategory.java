/*
 * Builds one row of a sales report grouped by category from a database cursor, filling the
 * inherited count, sum and weight fields and resolving the category code to a display name. Names
 * come from a static map loaded on the first lookup. The map is read from pda_CategorySort.dat
 * when that search returns rows, and otherwise from CategorySort.xml. It is shared by every
 * instance until a lookup error resets it.
 */
package com.jalvavio.BL;

import android.database.Cursor;

import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SalesDataRecordByCategory extends ADataRecordWithFourColumns {
    public SalesDataRecordByCategory(Cursor c) {
        super(c);
    }

    /**
     * Each count column is parsed first as an int, then as a double, then falls back to 0: "12"
     * gives 12, "12.5" gives 12.5, and null or "abc" gives 0. TotalWeight keeps whatever value it
     * had if parsing fails.
     */
    @Override
    protected void create(Cursor c) {

        try {
            DealUnits = Integer.parseInt(c.getString(c.getColumnIndex("DealUnits")));
        } catch (Exception ex) {
            try {
                DealUnits = Double.parseDouble(c.getString(c.getColumnIndex("DealUnits")));
            } catch (Exception ex2) {
                DealUnits = 0;
            }
        }
        try {
            DealCases = Integer.parseInt(c.getString(c.getColumnIndex("DealCases")));
        } catch (Exception ex) {
            try {
                DealCases = Double.parseDouble(c.getString(c.getColumnIndex("DealCases")));
            } catch (Exception ex2) {
                DealCases = 0;
            }
        }

        // Number keeps the raw category code while Name holds its looked-up label.
        Name = getCategoryNameForCategoryCode(c.getString(c.getColumnIndex("category_code")));
        Number = c.getString(c.getColumnIndex("category_code"));
        Sum2 = c.getDouble(c.getColumnIndex("Sum"));

        try {
            Sum1 = Integer.parseInt(c.getString(c.getColumnIndex("Units")));
        } catch (Exception ex) {
            try {
                Sum1 = Double.parseDouble(c.getString(c.getColumnIndex("Units")));
            } catch (Exception ex2) {
                Sum1 = 0;
            }
        }

        try {
            Sum3 = Integer.parseInt(c.getString(c.getColumnIndex("qty_cases")));
        } catch (Exception ex) {
            try {
                Sum3 = Double.parseDouble(c.getString(c.getColumnIndex("qty_cases")));
            } catch (Exception ex2) {
                Sum3 = 0;
            }
        }

        try {
            TotalWeight = Double.parseDouble(c.getString(c.getColumnIndex("TotalWeight")));
        } catch (Exception ex) {
        }
    }


    /**
     * Cache from category code to name, shared by all instances and built once.
     */
    private static HashMap<String, String> m_CategoryNames;

    private HashMap<String, String> getDistinctCategoryIdsAndNamesFromXML() {

        if (m_CategoryNames == null) {
            m_CategoryNames = new HashMap<String, String>();


            // Searched with value "0" in column 0; each returned row supplies the code in column 1
            // and the name in column 2.
            String[] values = {"0"};
            int[] columns = {0};
            List<String[]> lst = CSVUtils.CSVReadBasisMultipleSearch("pda_CategorySort.dat", values, columns, 0);
            if (lst == null || lst.size() <= 0) {
                ArrayList<HashMap<String, String>> map_arr = Utils.ReadXml(null, "CategorySort.xml", new String[]{"IDOut", "Name"}, true);
                for (int i = 0; i < map_arr.size(); i++) {
                    HashMap<String, String> map = map_arr.get(i);
                    // In the XML branch the first repeated IDOut ends loading, while the data-file
                    // branch skips repeats; both keep the first name seen for a code.
                    if (m_CategoryNames.containsKey(map.get("IDOut")))
                        break;
                    m_CategoryNames.put(map.get("IDOut"), map.get("Name"));
                }
            } else {
                for (String[] str : lst) {
                    if (m_CategoryNames.containsKey(str[1]))
                        continue;
                    m_CategoryNames.put(str[1], str[2]);
                }
            }

        }
        return m_CategoryNames;
    }

    /**
     * An unknown code yields null from the map, not "No Name". The default survives only when the
     * lookup throws, and then the cache is dropped so the next call reloads it.
     */
    private String getCategoryNameForCategoryCode(String i_CategoryCode) {
        String res = "No Name";//Just in case it fails
        try {
            res = getDistinctCategoryIdsAndNamesFromXML().get(i_CategoryCode);
        } catch (Exception ex) {
            m_CategoryNames = null;
            ex.printStackTrace();
        }
        return res;
    }
}
