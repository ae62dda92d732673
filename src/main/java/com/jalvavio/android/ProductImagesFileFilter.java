/*
 * Matches products to JPEG images in one folder. It collects the names of ".jpg" files without the
 * extension, then keeps each product whose code or non-empty barcode equals one of those names.
 * For each match it returns a record of image paths and identifying details. Paths are joined by
 * plain concatenation, so the folder path must end with a separator.
 */
package com.jalvavio.android;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.Utilities.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProductImagesFileFilter {
	private final static String sf_Extention = ".jpg";
	private String m_Path;
	private List<ProductLine> m_Products;
	private List<String> m_FilesNames;
	
	public ProductImagesFileFilter(List<ProductLine> products, String path)
	{
		m_Path = path;
		m_Products = products;
	}
	
	public List<String[]> GetProductsFilesPath()
	{
		File ProductImageFolder = new File(m_Path);
		// listFiles gives null when the path is not a readable directory, and the result is then
		// empty.
		File[] files = ProductImageFolder.listFiles();
		List<String[]> productPathes = new ArrayList<String[]>();
		m_FilesNames = new ArrayList<String>();
		if (files != null) {
			for (File file : files) {
				// The match is case-sensitive, and dropping four characters removes ".jpg", so
				// "A1.jpg" yields "A1".
				if(file.getName().endsWith(sf_Extention))
					m_FilesNames.add(file.getName().substring(0, file.getName().length()-4));
			}
		}
		
		for (ProductLine product : m_Products) {
			if(m_FilesNames.contains(product.productCode) || (AppUtils.isEmpty3(product.lineData.BarCode) == false && m_FilesNames.contains(product.lineData.BarCode)))
			{
				AppHash.eCommentOnAlbum commentOnAlbum = AppHash.Instance().IsShowCommentOnAlbum;
				AppHash.eCommentOnAlbum dontShow = AppHash.eCommentOnAlbum.DontShow;
				addFilePath(productPathes, product);
			}
		}
		
		return productPathes;
	}
	
	private void addFilePath(List<String[]> productPathes, ProductLine product)
	{
		// Holds the code path, barcode path, code, line index as text and details header, in that
		// order. Both paths are built though only one may exist.
		productPathes.add(new String[] {m_Path + product.productCode + sf_Extention, 
    			m_Path + product.lineData.BarCode + sf_Extention, 
    			product.productCode, 
    			product.lineIndex+"", 
    			product.getDetailsHeader()});
	}
}
