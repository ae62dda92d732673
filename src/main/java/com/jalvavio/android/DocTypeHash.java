/*
 * Holds one shared, mutable static list of string maps, initially empty.
 */
package com.jalvavio.android;

import java.util.ArrayList;
import java.util.HashMap;

public class DocTypeHash  { 
	public static ArrayList<HashMap<String, String>> docTypeList = new ArrayList<HashMap<String, String>>();
	
}
