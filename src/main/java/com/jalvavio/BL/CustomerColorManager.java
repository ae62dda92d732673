/*
 * Reads colour legends for either customers or products from one of two CSV files; each row holds
 * a colour integer and a description and becomes a LegendRow the screen can mark as selected.
 * getCustomerColorTitle takes the title from AppHash and falls back to a string resource.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerColorManager {
	
	public static final int CUSTOMER = 0 , PRODUCT = 1 ;
	private static final String DYNAMIC_COLOR_FILE = "pda_DynamicCustColor.dat";
	private static final String DYNAMIC_PRODUCT_COLOR_FILE = "pda_DynamicProductColor.dat";
	
	
	/**
	 * Rows are converted in file order. A row with a non-numeric colour or fewer than two columns
	 * throws, and the rows read before it are returned; a failed read returns an empty list.
	 */
	public static ArrayList<LegendRow> getColorList(int flag) {
		ArrayList<LegendRow> colors = new ArrayList<LegendRow>();
		
		try {
			String[][] list = CSVUtils.readFileLineToMArray(getFileNameByType(flag));
			for (String[] array : list) {
				colors.add(new LegendRow(AppUtils.colorFromInt(Integer.parseInt(array[0])),array[1]));
			}
		} catch (Exception e) {
		}
		
		
		return colors;
	}

	/**
	 * Any flag other than CUSTOMER reads the product file, so 1 and 5 both pick it.
	 */
	private static String getFileNameByType(int flag) {
		return flag==CUSTOMER ? DYNAMIC_COLOR_FILE :DYNAMIC_PRODUCT_COLOR_FILE; 
	}
	
	public static class LegendRow {
		private int Color;
		private String Description ;
		/**
		 * Starts false and changes only through setSelected.
		 */
		private boolean isSelected  = false;
		
		public LegendRow(int color,String description) {
			this.Color = color;
			this.Description = description;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

		public int getColor() {
			return Color;
		}


		public String getDescription() {
			return Description;
		}

		@Override
		public String toString() {
			return "LegendRow [Color=" + Color + ", Description=" + Description
					+ ", isSelected=" + isSelected + "]";
		}
		
		
		
		
	}

	
	/**
	 * When AppUtils.isEmpty3 considers the configured title empty, the CustomerColor string
	 * resource is used instead.
	 */
	public static String getCustomerColorTitle(Context context){
		String tilte =  AppHash.Instance().CustomerColorTitle ;
		if ( AppUtils.isEmpty3(tilte)){
			tilte = context.getString(R.string.CustomerColor);
		}
		return tilte  ;
	}

	
}
