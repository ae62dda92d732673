/*
 * Lists the categories picture folder once, at construction, and uses the cached names to show
 * each category row the picture whose file name matches the category id. If the folder is missing
 * or empty, the picture area is hidden completely. Otherwise a row with no match keeps its space
 * but shows no image.
 */
package com.jalvavio.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvavio.BL.Category;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;

import java.io.File;

public class CategoriesPicturesInitilizer {

	private static final String sf_Dot = ".";
	
	private boolean m_IsFolderNotEmpty = false;
	/**
	 * Null unless the folder held at least one entry, so it is read only when m_IsFolderNotEmpty
	 * is true.
	 */
	private String[] m_PicturesNames = null;
	
	public CategoriesPicturesInitilizer(){
		initilize();
	}

	private void initilize() {
		File picCategoriesFolder = new File(AppStoragePaths.categoriesFolder());
		
		if(picCategoriesFolder.isDirectory()){
			String[] picturesNames = picCategoriesFolder.list();
			if(picturesNames != null && picturesNames.length > 0){
				m_IsFolderNotEmpty = true;
				
				m_PicturesNames = picturesNames;
			}
		}
	}
	
	public boolean IsFolderEmpty(){
		return !m_IsFolderNotEmpty;
	}
	
	private static boolean isFileNameFitToCategoryId(String fileName, Category category){
		// The length difference counts the dot plus the extension. With id "12", the file "12.jpg"
		// gives 6 - 2 = 4 and matches, while "12.jpeg" gives 5 and does not. The prefix test
		// ignores case.
		int extensionLength = fileName.length() - category.getCategoryId().length();
		return (fileName.toLowerCase().startsWith(category.getCategoryId().toLowerCase() + sf_Dot) 
				&& (extensionLength > 0 && extensionLength <= 4));
	}
	
	public void SetPictureToView(Category category, View rowViewWithCategoryPicture){
		LinearLayout pictureContainingLayout = (LinearLayout)rowViewWithCategoryPicture.findViewById(R.id.PictureContainingLayout);
		ImageView pictureImageView = (ImageView) rowViewWithCategoryPicture.findViewById(R.id.Picture);
		
		if(this.m_IsFolderNotEmpty){
			// The first matching name wins, in whatever order File.list returned the names.
			for (String fileName : m_PicturesNames) {
				if(isFileNameFitToCategoryId(fileName, category)){
					pictureImageView.setVisibility(View.VISIBLE);
					pictureImageView.setImageBitmap(AppUtils.loadThumbnail(AppStoragePaths.categoriesFolder() + fileName));
					
					return;
				}
			}
			pictureImageView.setVisibility(View.INVISIBLE);
		}else {
			pictureContainingLayout.setVisibility(View.GONE);
		}
	}
	
}
