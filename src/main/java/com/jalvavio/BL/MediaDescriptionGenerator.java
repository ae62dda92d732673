/*
 * Collects media descriptions in memory and writes them to a single XML file under a given
 * directory. Each Add call stores one description as a map from element name to value. GenerateXml
 * passes all of them to Utils.CreateAndSaveXml with root element Media and item element Item.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaDescriptionGenerator
{
	private static final String sf_XmlRootElement = "Media", sf_XmlElementItem = "Item", sf_XmlElementType = "Type",
                                sf_XmlElementFileName = "FileName", sf_XmlElementMobileNumber = "MobileNumber";

	public static final String sf_XmlMediaFileName = "MediaDescription.xmls";

	/**
	 * One entry per Add call. Each inner list holds exactly one map of Type, FileName and
	 * MobileNumber.
	 */
	private List<List<Map<String, String>>> m_XmlData;

	public MediaDescriptionGenerator() {
		initiate();
	}

	private void initiate() {
		m_XmlData = new ArrayList<List<Map<String, String>>>();
	}

	public void Add(MediaDescription p_MediaDescription) {
        List<Map<String, String>> theLines = new ArrayList<Map<String, String>>();
		Map<String, String> theMap = new HashMap<String, String>();
        theMap.put(sf_XmlElementType, p_MediaDescription.getType());
        theMap.put(sf_XmlElementFileName, p_MediaDescription.getFileName());
        theMap.put(sf_XmlElementMobileNumber, p_MediaDescription.getMobileNumber());
        theLines.add(theMap);
		m_XmlData.add(theLines);
	}
	
	public boolean GenerateXml(String p_XmlDirPath)
	{
		// The directory path is joined without a separator, so it must already end with one.
		String fileName = p_XmlDirPath + sf_XmlMediaFileName;
		
		// The collected items are not cleared, so a later call writes the earlier items again. The
		// result is whatever CreateAndSaveXml reports.
		return Utils.CreateAndSaveXml(sf_XmlRootElement, fileName, m_XmlData, sf_XmlElementItem);
		
	}
}
