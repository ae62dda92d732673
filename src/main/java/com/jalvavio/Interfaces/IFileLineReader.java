package com.jalvavio.Interfaces;

/**
 * Each line arrives as an array of string values.
 */
public interface IFileLineReader {
	/**
	* 
	* @param values
	* @return false if Should stop the reading
	* 
	*/
	boolean OnNewLineRead(String[] values);
}
