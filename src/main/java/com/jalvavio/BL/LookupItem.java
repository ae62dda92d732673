/*
 * Pairs a code with a display name for pick lists. loadByType builds the items from rows returned
 * by XmlDataReader, keeping each row whose second column equals the type. findByCode returns the
 * first item in a list with a matching code, or null.
 */
package com.jalvavio.BL;

import java.util.ArrayList;
import java.util.List;

import app.helpers.XmlDataReader;
import com.jalvavio.Interfaces.IDisplayMemberPublisher;

public class LookupItem implements IDisplayMemberPublisher {

	private String code;
	private String displayName;

	public LookupItem(String code, String displayName) {
		this.code = code;
		this.displayName = displayName;
	}

	public static List loadByType(String type) {

		List rules = new ArrayList();
		List rows = XmlDataReader.readRows("");

		if (rows != null && rows.size() > 0) {

			for (Object o : rows) {

				String[] row = (String[]) o;

				// Rows with fewer than three columns are skipped. Column 0 becomes the code and
				// column 2 the display name.
				if (row.length >= 3 && row[1].equals(type))
					rules.add(new LookupItem(row[0],  row[2]));

			}

		}

		return rules;

	}

	public static LookupItem findByCode(String code, List rules) {

		for (Object o : rules) {

			LookupItem rule = (LookupItem) o;
			if (rule.getCode().equals(code))
				return rule;

		}

		return null;

	}

	@Override
	public String GetDisplayMember() {
		return displayName;
	}

	public String getCode() {
		return code;
	}

	public String getDisplayName() {
		return displayName;
	}

	@Override
	public String toString() {
		return displayName;
	}

}
