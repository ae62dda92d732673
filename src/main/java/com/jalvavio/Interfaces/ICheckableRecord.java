/*
 * Single check reporting whether a record is marked as checked.
 */
package com.jalvavio.Interfaces;

public interface ICheckableRecord {

	boolean IsChecked();

}
