/*
 * Records a selected product position together with an item position and an IChangeDataObserver,
 * and can later update either position.
 */
package com.jalvavio.Interfaces;

public interface ILastSelectedItemSaver {
	public void SavePosition(int productSelectedPosition, IChangeDataObserver observer, int itemPosition);
	public void UpdateItemPosition(int productSelectedPosition, int itemPosition);
	public void UpdateProductPosition(int productSelectedPosition);
}
