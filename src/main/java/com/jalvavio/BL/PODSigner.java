package com.jalvavio.BL;

import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PODSigner {

	/**
	 * Takes column 1 of every row the search returns for driverId. Rows without that column go
	 * through AppUtils.getStringAt.
	 */
	public static ArrayList<String> GetAllSignerNames(String driverId) {
		ArrayList<String> singerNamesList = new ArrayList<String>();
		int line[]=new int[]{0};
		List<String[]> singerNamesArray = CSVUtils.CSVReadBasisMultipleSearch("pda_PODSignerName.dat", new String[]{driverId}, line,0);
		for(String singerArray[]: singerNamesArray){
			singerNamesList.add(AppUtils.getStringAt(singerArray, 1));
		}
		return singerNamesList;		
	}
}
