package com.jalvavio.BL;

import com.jalvavio.Interfaces.IDisplayMemberPublisher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.helpers.XmlDataReader;

/**
 * A bank read from pda_Bank.dat (code, name), with its branches loaded lazily.
 */
public class BankNames implements IDisplayMemberPublisher {
	private static final String FILE_NAME = "pda_Bank.dat";

	private String id;
	private String name;
	private List branches;

	public BankNames(String id, String name) {
		this.id = id;
		this.name = name;
		this.branches = null;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Branches are read once and then cached; a bank with no branches caches an empty list.
	 */
	public List getBranches() {
		if (branches == null)
			branches = LookupItem.loadByType(id);
		return branches;
	}

	/**
	 * Rows with fewer than two fields are skipped, and fields past the second are ignored.
	 */
	public static List<BankNames> loadAll() {
		List<BankNames> result = new ArrayList<BankNames>();
		List<String[]> rows = (List<String[]>) XmlDataReader.readRows(FILE_NAME);
		if (rows != null && rows.size() > 0) {
			for (String[] row : rows) {
				if (row.length >= 2)
					result.add(new BankNames(row[0], row[1]));
			}
		}
		return result;
	}

	/**
	 * Bank name by bank code. If a code appears twice, the later row wins.
	 */
	public static Map<String, String> getBankNameMap() {
		Map<String, String> result = new HashMap<String, String>();
		List<String[]> rows = (List<String[]>) XmlDataReader.readRows(FILE_NAME);
		if (rows != null && rows.size() > 0) {
			for (String[] row : rows) {
				if (row.length >= 2)
					result.put(row[0], row[1]);
			}
		}
		return result;
	}

	/**
	 * Returns the index of the first bank with this code, or -1 when nothing matches or banks is
	 * null.
	 */
	public static int findIndex(String code, List banks) {
		if (banks != null) {
			for (int i = 0; i < banks.size(); i++) {
				if (((BankNames) banks.get(i)).getId().equals(code))
					return i;
			}
		}
		return -1;
	}

	public String GetDisplayMember() {
		return name;
	}
}
