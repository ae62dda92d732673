/*
 * Next and previous actions, each of which is given an int snapshot id.
 */
package com.jalvavio.Interfaces;

public interface ISwipeContainer {
	public void NextAction(int SnapShotID);
	public void PreviousAction(int SnapShotID);
}
