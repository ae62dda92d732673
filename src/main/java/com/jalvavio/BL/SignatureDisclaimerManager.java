/*
 * Builds the signature disclaimer text from pda_Disclaimer.dat, joining the first column of each
 * CSV row with newlines.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.CSVUtils;

import java.io.Serializable;
import java.util.List;

public class SignatureDisclaimerManager implements Serializable {

	private static final long serialVersionUID = 1L;
	private final static String sf_FileName = "pda_Disclaimer.dat";

	public static String getMessage() {
		StringBuilder message = new StringBuilder();
		try {
			List<String[]> values = CSVUtils.CSVReadAllBasis(sf_FileName);
			for (String[] valueArray : values) {
				if (message.toString().length() > 0)
					message.append('\n');
				message.append(valueArray[0]);
			}

		} catch (Exception e) {

		}
		// Rows "Line one" and "Line two" give "Line one\nLine two"; any read error yields whatever
		// was built so far, possibly an empty string.
		return message.toString();
		
		
	}

}
