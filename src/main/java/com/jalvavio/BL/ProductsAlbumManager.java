/*
 * Sets the number of product cells per album row: two while album editing is active on a medium
 * screen, otherwise three.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

public class ProductsAlbumManager {

	public static final int sf_PaddingBetweenCells = 3;

	public static int getNumberOfProductsInLine()
	{
		boolean isEditInAlbum = (AppHash.Instance().EditInAlbumMode != AppHash.eEditInAlbumMode.NotActive);
		boolean fewCellsCriteria = isEditInAlbum && !AppUtils.isSmallScreen() && !AppUtils.isLargeScreen();
		return fewCellsCriteria ? 2 : 3;
	}
}
