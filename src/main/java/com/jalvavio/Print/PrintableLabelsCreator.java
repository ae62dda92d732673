/*
 * Builds per-product label text files from a layout template and the customer's label data file,
 * and lists the available layouts and label groups. CreateFilesAndReturnNames reads the template
 * from the system folder and scans the data file line by line. For each line whose first field
 * matches a requested product id, it fills the template with that line's fields and writes the
 * result to the print folder. Returned names follow the order of the requested ids, not the data
 * file. Groups and layouts are loaded once and cached on the instance.
 */
package com.jalvavio.Print;

import app.callbacks.NewLineReadListener;

import app.helpers.XmlDataReader;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Customer;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PrintableLabelsCreator {

	/**
	 * Column 0 of each data line holds the product id and is never substituted into the template.
	 */
	private static final int sf_ProductIdIndexInDataFile = 0;
	private static final String sf_FileNamePrintLabelDataTemplate = "pda_PrintLabelData_%s.dat";
	private static final String sf_FileNameGroupsForLabels = "pda_GroupsForLabels.dat";
	private Customer m_Customer;
	private List<GroupForLabel> m_Groups = null;
	private List<LabelLayout> m_Layouts = null;
	/**
	 * Set to the number of requested ids and decremented by the listener on each match; the scan
	 * callback reports whether it is still above zero.
	 */
	private int m_ProductsToSearchCount = 0;

	public PrintableLabelsCreator(Customer i_Customer) {
		m_Customer = i_Customer;
	}

	private static String createTextForFile(String fileData, String[] data) {
		// Replacing from the highest index down stops "~1" from eating the start of "~12": with 13
		// fields, ~12 is replaced before ~1. For data {"P7","Milk","2.5"}, the template "~1 ~2"
		// gives "Milk 2.5".
		for (int i = data.length - 1; i >= 1; i--) {
			fileData = fileData.replace(String.format(Locale.ENGLISH, "~%d", i), data[i]);
		}

		return fileData;
	}

	/**
	 * Each line gets '\n' appended. If the file cannot be opened the result is an empty string,
	 * and CreateFilesAndReturnNames then writes nothing and returns an empty list.
	 */
	public static String getDataTemplateFromFile(LabelLayout layout) {

		StringBuilder sb = new StringBuilder();

		BufferedReader br = null;
		InputStreamReader reader = null;
		try {
			reader = new InputStreamReader(

					new FileInputStream(AppStoragePaths.systemFolder() + layout.getLabelFileName().toLowerCase()),

					StandardCharsets.UTF_8);
			br = new BufferedReader(reader);

		} catch (Exception e) {

		}

		if (br != null) {
			String line;
			try {
				while ((line = br.readLine()) != null) {
					sb.append(line).append('\n');
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Either reader may be null when opening failed; the resulting exception is caught and
		// ignored.
		try {
			reader.close();
		} catch (Exception e) {
		}

		try {
			br.close();
		} catch (Exception e) {
		}
		return sb.toString();
	}

	private String getPrintLabelDataFileName() {
		String id;
		// The mode picks the id in the file name, but the folder always uses getId().
		if (AppSettings.getInstance().customerKey == AppSettings.CustomerIdMode.CustIDOut) {
			id = m_Customer.getId();
		} else
			id = m_Customer.getId() + "";

		// For id C1 the name part is pda_PrintLabelData_C1.dat, inside the folder for getId().
		return AppStoragePaths.xmlCustomerDataFolder(m_Customer.getId())
				+ String.format(sf_FileNamePrintLabelDataTemplate, id);

	}

	/**
	 * Returns the position of the first requested id equal to the line's id, or -1. Lines with one
	 * field or fewer never match, and an id requested twice fills only its first position.
	 */
	private static int isProductIdFound(String[] i_Data, String[] i_ProductIdToSearch) {
		for (int i = 0; i < i_ProductIdToSearch.length; i++) {
			if (i_Data.length > 1
					&& i_ProductIdToSearch[i].equals(i_Data[sf_ProductIdIndexInDataFile])) {
				return i;
			}
		}
		return -1;
	}

	public List<String> CreateFilesAndReturnNames(LabelLayout i_Layout, final String[] i_ProductsIds) {
		final List<String> retVal = new ArrayList<String>();
		final String templateFileData = getDataTemplateFromFile(i_Layout);
		// Slots are indexed by the requested id's position, which gives the returned order.
		final String[] sortedFileNames = new String[i_ProductsIds.length];
		m_ProductsToSearchCount = i_ProductsIds.length;
		if (!AppUtils.isNullOrEmpty(templateFileData)) {
			String dataFileName = getPrintLabelDataFileName();
			XmlDataReader.forEachLine(dataFileName, true, new NewLineReadListener() {
				@Override
				public boolean OnNewLineRead(String[] args) {
					int indexOfFound = isProductIdFound(args, i_ProductsIds);
					if (indexOfFound >= 0) {
						String fileData = createTextForFile(templateFileData, args);
						// The count drops on every matching line even when the text is empty. An
						// id found on two lines overwrites its file and slot and counts twice,
						// which can end the scan before other ids are found.
						m_ProductsToSearchCount--;
						if (!AppUtils.isNullOrEmpty(fileData)) {
							// Layout "shelf" and id "P7" give "shelf_P7.txt", listed as
							// "shelf_P7".
							String fileName = String.format("%s_%s.txt", i_Layout.getNameWithoutExtention(),
									args[sf_ProductIdIndexInDataFile]);
							AppStoragePaths.writeTextFile(fileName, fileData, AppStoragePaths.toPrintFolder());
							sortedFileNames[indexOfFound] = fileName.replace(".txt", "");
						}
					}
					return m_ProductsToSearchCount > 0;
				}
			});
			// Ids never matched leave null slots, which are skipped.
			for (int i = 0; i < sortedFileNames.length; i++) {
				String fileName = sortedFileNames[i];
				if (!AppUtils.isNullOrEmpty(fileName))
					retVal.add(fileName);
			}
		}
		return retVal;
	}

	public List<GroupForLabel> getGroups() {

		if (m_Groups == null) {
			m_Groups = new ArrayList<>();

			List<String[]> definitionLines = XmlDataReader.readRowsWithHeader(sf_FileNameGroupsForLabels);
			GroupForLabel group = null;
			for (String[] parts : definitionLines) {
				// Rows with fewer fields than the enum has constants are skipped, and the list is
				// cached even when it is empty.
				if (parts.length >= eGroupsForLabelsField.values().length) {
					group = new GroupForLabel(parts[eGroupsForLabelsField.GroupId.ordinal()],
							parts[eGroupsForLabelsField.GroupName.ordinal()]);
					m_Groups.add(group);

				}
			}
		}
		return m_Groups;

	}

	/**
	 * Each constant's ordinal is its column index: GroupId 0, GroupName 1.
	 */
	private enum eGroupsForLabelsField {
		GroupId, GroupName

	}

	public List<LabelLayout> getLayouts() {

		if (m_Layouts == null) {
			String defaultPath = AppStoragePaths.systemFolder();
			File directory = new File(defaultPath);
			LayoutsFilesFilter filter = new LayoutsFilesFilter();

			m_Layouts = new ArrayList<>();

			try {
				// File.list returns null when the folder cannot be read; the exception is
				// swallowed, leaving an empty list that stays cached.
				for (String fileName : directory.list(filter)) {
					if (!AppUtils.isNullOrEmpty(fileName))
						m_Layouts.add(new LabelLayout(fileName));
				}
			} catch (Exception e) {

			}

		}

		return m_Layouts;
	}

	private static class LayoutsFilesFilter implements FilenameFilter {

		@Override
		public boolean accept(File dir, String name) {

			// The check is case-sensitive, so "a.lbl" passes, while "a.LBL" and "lblprint1.lbl" do
			// not.
			return name.length() > 4 // only if there is a string before the extension
					&& name.lastIndexOf(".lbl") == name.length() - 4 &&

					!name.startsWith("lblprint");

		}

	}
}
