/*
 * Single parameterless callback, OnShowAll, for a show-all click.
 */
package com.jalvavio.Interfaces;

public interface IOnShowAllClickListener {
	public void OnShowAll();
}
