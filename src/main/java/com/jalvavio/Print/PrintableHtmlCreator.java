/*
 * Fills an HTML template with values from an APrintManager and writes the result to the print and
 * transmit folders. Jsoup parses the file, and an element whose whole content is a [[name]] marker
 * gets that name's single value. Each tbody row holding [-[name]-] cells becomes one generated row
 * per value index, and a signature image is appended to body when one is found. The serialized
 * HTML then gets a text pass for [[name]] markers the element pass did not handle. It returns the
 * filled HTML, or an empty string when parsing failed.
 */
package com.jalvavio.Print;

import app.helpers.XmlDataReader;

import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;

import org.jsoup.Jsoup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class PrintableHtmlCreator {

	/**
	 * [-[name]-] marks a table cell bound to a list of values, one per generated row; [[name]]
	 * marks a single value.
	 */
	private static final String sf_LinesCloseBrakets = "]-]";
	private static final String sf_LinesOpenBrakets = "[-[";
	private static final String sf_CloseBrakets = "]]";
	private static final String sf_OpenBrakets = "[[";
	

	private final APrintManager m_PrintManager;

	public PrintableHtmlCreator(APrintManager i_PrintManager) {
		m_PrintManager = i_PrintManager;
	}

	public String CreateFromHtmlTemplate(String path, String name, String outputPath) {
		File input = new File(path + name);
		Document doc = null;
		String html = null;
		try {
			html = "";
			doc = Jsoup.parse(input, "UTF-8", "http://example.com/");
			
			for(Element ele : doc.getAllElements())
			{
				// The trimmed inner HTML must both start and end with a marker, so
				// "<p>[[DATE]]</p>" matches on the p but not on its parent.
				if(ele.html().trim().startsWith(sf_OpenBrakets) && 
						ele.html().trim().endsWith(sf_CloseBrakets)) 
				{
					// The name runs from the first [[ to the first ]], so content like "[[A]] and
					// [[B]]" is replaced entirely by A's value.
					String fieldName = ele.html().substring(
							ele.html().indexOf(sf_OpenBrakets) + sf_OpenBrakets.length(), 
							ele.html().indexOf(sf_CloseBrakets)); 
					ele.html(m_PrintManager.getValueFromFunction(fieldName));
				}
				else if(ele.tag().getName().equalsIgnoreCase("tbody"))
				{
					// cols keeps the column order over every row of this tbody, and cols_vals maps
					// each name to its value list; a repeated name adds a second column but keeps
					// one list.
					List<String> cols = new ArrayList<String>();
					Map<String, List<String>> cols_vals = new HashMap<String, List<String>>();

					for(Element rowTele : ele.children())
					{
						if(rowTele.tag().getName().equalsIgnoreCase("tr"))
						{
							// Only a row that added template cells is cleared; rows without
							// markers keep their content.
							int colsBefore = cols.size();
							for(Element row : rowTele.children())
							{
								if(row.tag().getName().equalsIgnoreCase("td") && 
										row.html().trim().startsWith(sf_LinesOpenBrakets) && 
											row.html().trim().endsWith(sf_LinesCloseBrakets))
								{
									String fieldName = row.html().substring(
											row.html().indexOf(sf_LinesOpenBrakets) + sf_LinesOpenBrakets.length(),
											row.html().indexOf(sf_LinesCloseBrakets));
									cols.add(fieldName);
									cols_vals.put(fieldName, m_PrintManager.getValuesFromFunction(fieldName));
								}
							}
							if(cols.size() > colsBefore)
							{
								// Only the row's cells are removed, so an empty tr stays where the
								// template row was.
								rowTele.children().remove();
							}
						}
					}
					if(cols.size() > 0)
					{
						// The row count is the longest value list; a null list throws and is
						// skipped by the catch.
						int rows = 0;

						for(String col : cols)
						{
							try  {
								if(cols_vals.get(col).size() > rows) {
									rows = cols_vals.get(col).size();
								}
							}
							catch(Exception ex)  {
								
							}
						}

						if(rows > 0)
						{								
							for(int i = 0; i < rows; i++)
							{
								// Generated rows go after every existing row. If AMOUNT has 3
								// values and DATE has 2, the third row gets an empty DATE cell,
								// because the td is appended before get(2) throws.
								Element rowEle_clone = ele.appendElement("tr");
								for(String col : cols)
								{
									try {
										rowEle_clone.appendElement("td").html(cols_vals.get(col).get(i));
									}
									catch(Exception ex) {

									}
								}
							}
						}
					}
				}
				else if(ele.tag().getName().equalsIgnoreCase("body"))
				{
					// Print Signature
					
					File SignaturePrintFile = PrinterManager.CheckForSignaturePrint(m_PrintManager.FinalFileName);
					// The image is appended only when a signature file is found for FinalFileName.
					if(SignaturePrintFile != null)
		    		{
						
						String imgStyle = XmlDataReader.createImageHtml(SignaturePrintFile.getName(), 
						AppStoragePaths.withLeadingAndTrailingSlash(SignaturePrintFile.getParent()));
						
		    			ele.append(imgStyle);
		    		}
				}
			}
			html = doc.toString();
			
			if(!AppUtils.isNullOrEmpty(html))				
			{
				// Second pass over the serialized text. A name holding a space is never replaced,
				// so the search moves on past that marker.
				int limit_counter = 0;
				int from = 0;
				while(html != null && html.indexOf(sf_OpenBrakets, from) >= 0 && limit_counter < 10000)
				{
					int start = html.indexOf(sf_OpenBrakets, from);
					// end is searched from 'from', not from start, so a ]] lying before the next
					// [[ ends the pass through the break below.
					int end = html.indexOf(sf_CloseBrakets, from);
					if(end > 0 && end > start) {
						String fieldName = html.substring(start + sf_OpenBrakets.length(), 
								end);
						
						if(!AppUtils.isNullOrEmpty(fieldName) && !fieldName.contains(" ")) {
							// The name and the value are both taken literally.
							html = html.replaceFirst(Pattern.quote(sf_OpenBrakets + fieldName + sf_CloseBrakets), 
									Matcher.quoteReplacement(m_PrintManager.getValueFromFunction(fieldName)));
						}
						else
							from = end + sf_CloseBrakets.length();
					}
					else
						break;
					limit_counter++;
				}
				
				// The same text is written under outputPath in both folders.
				AppStoragePaths.writeTextFile(outputPath, html, AppStoragePaths.toPrintFolder());
				AppStoragePaths.writeTextFile(outputPath, html, AppStoragePaths.toTransmitFolder());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	return doc == null ? "" : html;
}

}
