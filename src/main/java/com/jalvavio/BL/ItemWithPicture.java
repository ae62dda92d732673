package com.jalvavio.BL;

import app.callbacks.DisplayMemberProvider;

import java.io.Serializable;

public class ItemWithPicture implements DisplayMemberProvider,Serializable
{

	private String pictureName;
	private String itemId;
	private String itemName;
	
	public ItemWithPicture(String[] items)
	{
		loadFields(items);
	}

	/**
	 * items is one split record indexed by AssetManager2.AssetTypeColumn ordinals. A row too short for Id or
	 * Name throws out of the constructor.
	 */
	private void loadFields(String[] items)
	{
		itemId = items[AssetManager2.AssetTypeColumn.Id.ordinal()];
		itemName = items[AssetManager2.AssetTypeColumn.Name.ordinal()];
		// the picture column is optional in older files
		try
		{
			// A short row leaves pictureName null, so callers must handle null.
			pictureName = items[AssetManager2.AssetTypeColumn.FullPictureName.ordinal()];
		} catch (Exception e)
		{

		}
	}
	
	public String GetDisplayMember() {
		return getItemName();
	}

	public String getPictureName() {
		return pictureName;
	}

	public String getItemId() {
		return itemId;
	}

	public String getItemName() {
		return itemName;
	}
}
