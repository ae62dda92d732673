/*
 * Receives a simulation response as a single string.
 */
package com.jalvavio.Interfaces;

public interface ISimulationRequester {
	void ResponseHandler(String response);
}
