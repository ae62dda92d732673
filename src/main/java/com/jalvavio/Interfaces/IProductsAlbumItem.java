/*
 * Album item data exposed as strings: name, top text, comment and picture path.
 */
package com.jalvavio.Interfaces;

public interface IProductsAlbumItem {

	String getItemName();

	String getItemTopText();

	String getItemComment();

	String getPicturePath();

}
