/*
 * Callback that receives a result as a single string.
 */
package com.jalvavio.Interfaces;

public interface IGetDataContainer {
	public void GetResult(String data);
}
