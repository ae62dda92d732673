/*
 * Single parameterless hook, DoOnEnd, run when a document activity ends.
 */
package com.jalvavio.Interfaces;

public interface IEndDocumentActivity {
	public void DoOnEnd();
}
