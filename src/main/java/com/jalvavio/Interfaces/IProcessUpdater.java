/*
 * Progress callback receiving a sub-process number and the maximum process number.
 */
package com.jalvavio.Interfaces;

public interface IProcessUpdater {
	public void UpdateProcess(int nSubProcessNumber, int maxProcessNumber);
}
