/*
 * Maps each Paths value to a folder under external storage and creates the folder if it is
 * missing. Every folder except SDCard ends with a slash, so callers append file names directly.
 */
package com.jalvavio.connect.managers;

import android.os.Environment;

import java.io.File;

public class PathManager {
	
	/**
	 * Read once when the class loads.
	 */
	private static String SDRoot = Environment.getExternalStorageDirectory().toString();

	public enum Paths{
		SDCard,
		ASKIConnectRoot,
		DataOut,
		DataIn
	}
	
	public static String GetPath(Paths path){
		String result;

		switch(path){
			default:
			case SDCard:
				result = SDRoot;
				break;
			case ASKIConnectRoot:
				result = SDRoot + "/ASKIConnect/";
				break;
			case DataOut:
				result = SDRoot + "/ASKIConnect/dataOut/";
				break;
			case DataIn:
				result = SDRoot + "/ASKIConnect/dataIn/";
				break;
		}

		initPath(result);
		
		return result;
	}
	
	private static void initPath(String path){
		File f = new File(path);
		if(!f.exists())
			f.mkdirs();
	}
	
}
