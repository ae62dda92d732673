/*
 * Receives a message box result as a which value together with the request code.
 */
package com.jalvavio.Interfaces;

public interface IMsgBoxCaller {
	void GetMsgBoxResult(int which, int requestCode);
}
