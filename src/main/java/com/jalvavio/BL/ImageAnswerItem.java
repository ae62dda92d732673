package com.jalvavio.BL;

/**
 * A document field whose answer is an image file (other than DocumentImageItem), so saving the
 * comments renames its file to the stored image name.
 */
public abstract class ImageAnswerItem extends DocumentItem
{
	public ImageAnswerItem(String[] row)
	{
		super(row);
	}
}
