/*
 * Three parameterless callbacks: onOk, onCancel and a separate Finally hook.
 */
package com.jalvavio.Interfaces;

public interface IOkCancelListener {

	public void Finally();

	


	public void onOk();
	public void onCancel();

}
