/*
 * Single parameterless callback, OnTitleClick, for a title click.
 */
package com.jalvavio.Interfaces;

public interface IOnTitleClickListener {
	public void OnTitleClick();
}
