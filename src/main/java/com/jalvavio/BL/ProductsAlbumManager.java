package com.jalvavio.BL;

import com.jalvavio.Utilities.Utils;

public class ProductsAlbumManager {

	public static final int sf_PaddingBetweenCells = 3;

	/**
	 * Two cells per row only when album editing is on and the screen is neither large nor extra
	 * large; otherwise three.
	 */
	public static int getNumberOfProductsInLine()
	{
		boolean isEditInAlbum = (AppHash.Instance().EditInAlbumMode != AppHash.eEditInAlbumMode.NotActive);
		boolean fewCellsCriteria = isEditInAlbum && !Utils.IsLargeScreen() && !Utils.IsXLargeScreen();
		return fewCellsCriteria ? 2 : 3;
	}
}
