/*
 * Receives each produced line as an array of string fields.
 */
package com.jalvavio.Interfaces;

public interface IFileLineProducer {

	public void ProduceLine(String[] line);
	
}
