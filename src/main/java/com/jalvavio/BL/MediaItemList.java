/*
 * Gathers media descriptions for an XML file: each added item becomes its own one-element list
 * holding a map of Type, FileName and MobileNumber, and writeMediaXml passes them all to
 * AppUtils.writeXmlLists and returns its result.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaItemList {
	
	private List items;

	public MediaItemList() {
		initItems();
	}

	private void initItems() {
		items = new ArrayList<List<Map<String, String>>>();
	}

	public void addItem(MediaDescription item) {
		List<Map<String, String>> container = new ArrayList<Map<String, String>>();
		Map<String, String> descriptions = new HashMap<String, String>();
		descriptions.put("Type", item.getType());
		descriptions.put("FileName", item.getFileName());
		descriptions.put("MobileNumber", item.getMobileNumber());
		container.add(descriptions);
		items.add(container);		
	}

	public boolean writeMediaXml(String prefix) {
		// The prefix is joined with no separator.
		String outputPath = prefix + "MediaDescription.xmls";
		return AppUtils.writeXmlLists("Media", outputPath, items, "Item");
	}

}
