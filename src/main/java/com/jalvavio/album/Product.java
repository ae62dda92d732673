/*
 * Holds one catalogue row and finds the products shown for a category or for a text search.
 * Category loading depends on the category's kind. Subcategories reload their main category and
 * filter it by one level column, and the search-result category copies the filtered list. Main
 * categories either filter that list by category id, or look up a start row in an index file and
 * scan the product file from there. Search results are read straight from the product file by line
 * number, and a product's HTML is read lazily from a third file, starting at its row index.
 */
package com.jalvavio.album;

import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.Search;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.BinarySearch;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class Product
{
	private static final String sf_ProductFileName = "pda_Products_CSV.dat";
	private static final String sf_ProductIndexFileName = "pda_Products_Inx.dat";
	private static final String sf_ProductCatalogHTMLFileName = "pda_ProductCatalogHTML.dat";
	private static final String sf_PicturesFolder = AppStoragePaths.productsFolder();
	
	/**
	 * loadHtml uses this as its search start row. Category loads set it from the index start row,
	 * and searchProducts sets it from the file line number.
	 */
	private int m_RowIndex;
	private String m_CategoryId;
	private String m_Id;
	private String m_Name;
	private String m_PicturePath;
	private String m_Level1;
	private String m_Level2;
	private String m_Level3;
	private String m_Level4;
	private String m_Level5;
	
	private String m_Html;
	
	public Product(int rowIndex, String[] line)
	{
		m_RowIndex = rowIndex;
        m_CategoryId  = AppUtils.getStringAt(line, 0);
        m_Id          = AppUtils.getStringAt(line, 1);
        m_Name        = AppUtils.getStringAt(line, 2);
        // Column 30 holds the picture file name, which is appended to the products folder; columns
        // 19 to 23 hold the five level ids.
        m_PicturePath = sf_PicturesFolder + AppUtils.getStringAt(line, 30);
        m_Level1      = AppUtils.getStringAt(line,  19);
        m_Level2      = AppUtils.getStringAt(line,  20);
        m_Level3      = AppUtils.getStringAt(line,  21);
        m_Level4      = AppUtils.getStringAt(line,  22);
        m_Level5      = AppUtils.getStringAt(line,  23);
        m_Html        = null;
	}
	
	public static List<Product> getProductsForCategory(Category category, List<Product> filteredProducts, HashSet<String> picNamesHashSet)
	{
		// The subcategory flag is checked first, then the search-result flag; anything else loads
		// as a main category.
		if (category.isSubCategory())
			return getProductsForSubCategory(category, filteredProducts, picNamesHashSet);
		if (category.isSearchResultCategory())
			return getProductsForSearchResultsCategory(category, filteredProducts);
		
		List<Product> productsForCategory = new ArrayList<Product>();
		
		try 
		{		
			if (filteredProducts == null)
			{
				String searchValue = category.getId().trim();

				// Each index line holds a 30-character key followed by the first row of that
				// category in the product file.
				String[] indexLines = CSVUtils.readFileLineToArray(sf_ProductIndexFileName);
				int searchLine = BinarySearch.getFixedWidthMatchLocation(indexLines, 30, searchValue);
				String startIndexValue = indexLines[searchLine].substring(30).trim();
				int startRowIndex = Integer.parseInt(startIndexValue);

				List<String[]> products = CSVUtils.CSVReadBasisMultipleSearch(sf_ProductFileName, new String[] { searchValue }, new int[] { 0 }, startRowIndex);

				int desiredRowIndex = 0;
				for (String[] line : products)
				{
					String linePictureName = AppUtils.getStringAt(line, 30);
					// Rows whose lowercased picture name is not in picNamesHashSet are skipped.
					if (picNamesHashSet.contains(linePictureName.toLowerCase()) == false)
						continue;

					// The row index is the start row plus the number of products kept before this
					// one, so with start 100, keeping the first and third rows gives 100 and 101.
					Product product = new Product(desiredRowIndex + startRowIndex, line);
					productsForCategory.add(product);

					desiredRowIndex++;
				}
			}
			else
			{
				for (Product product : filteredProducts)
				{
					if (category.getId().equals(product.m_CategoryId))
						productsForCategory.add(product);
				}
			}
		} 
		catch (Exception e)	{}
		
		// Any exception returns the products gathered before it, possibly none.
		return productsForCategory;
	}
	
	private static List<Product> getProductsForSubCategory(Category subCategory, List<Product> filteredProducts, HashSet<String> picNamesHashSet)
	{
		List<Product> productsForCategory = new ArrayList<Product>();
		
		try 
		{
			// Loads the whole main category on each call, without using that category's cached
			// productList.
			List<Product> allProducts = getProductsForCategory(subCategory.getMainCategory(), filteredProducts, picNamesHashSet);
			for (Product product : allProducts)
			{
				String level = null;
				// Level 2 is matched against m_Level1, and so on up to level 6 against m_Level5;
				// any other level leaves level null and yields no products.
				switch (subCategory.getLevel())
				{
				case 2: level = product.m_Level1; break;
				case 3: level = product.m_Level2; break;
				case 4: level = product.m_Level3; break;
				case 5: level = product.m_Level4; break;
				case 6: level = product.m_Level5; break;
				}
				
				if (level == null)
					continue;
			
				if (subCategory.getId().equals(level))
					productsForCategory.add(product);
			}
		}
		catch (Exception e) 
		{
		
		}
		
		return productsForCategory;
	}
	
	private static List<Product> getProductsForSearchResultsCategory(Category searchResultsCategory, List<Product> filteredProducts)
	{
		List<Product> productsForCategory = new ArrayList<Product>();
		
		try
		{
			// A null filteredProducts throws here, which gives an empty result.
			productsForCategory.addAll(filteredProducts);
		}
		catch (Exception ex) {}
		
		return productsForCategory;
	}
	
	public static List<Product> searchProducts(String criteria)
	{
		// Null criteria or a failed read gives null, while no match gives an empty list.
		if (criteria == null)
			return null;
		
		List<Product> productsForCategory = new ArrayList<Product>();
		
		// The hits are compared with rowNumber, which counts file lines from 1; contains scans the
		// hit list once for each line.
		List<Integer> searchResults = Search.Instance().SearchProductsWithMethod(criteria, false, false);
        BufferedReader reader = null;
        
        try 
        {
        	FileInputStream fstream = new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + sf_ProductFileName);
            InputStreamReader isr = new InputStreamReader(fstream, "UTF-8");
            reader = new BufferedReader(isr); 
              
            int rowNumber = 1;
            String line = "";
            try 
            {
                while((line = reader.readLine()) != null)
                {
                	if (searchResults.contains(rowNumber) == false)
                	{
                		rowNumber++;
                		continue;
                	}
                	
                	// Fields are split on '~', and only products whose picture file exists are
                	// kept.
                	String[] seperated = line.split("~");
                	Product product = new Product(rowNumber, seperated);
                	if (isProductCompliance(product))
                		productsForCategory.add(product);
                	
                	rowNumber++;
                }
            } 
            finally 
            {
            	// The reader is closed even when reading fails; the exception then makes the
            	// method return null.
            	reader.close();
            }
        }
        catch (Exception ex)
        {
        	return null;
        }
		
		return productsForCategory;
	}

	private static boolean isProductCompliance(Product product)
	{
		File image = new File(product.getPicturePath());
		// Both a missing path and a directory fail the check.
		return (image.exists() && !image.isDirectory());
	}

	private String loadHtml()
	{
		try 
		{			
			// Searches column 0 for this product's id from m_RowIndex on and returns column 1 of
			// the first match; no match or any error gives an empty string.
			List<String[]> products = CSVUtils.CSVReadBasisMultipleSearch(sf_ProductCatalogHTMLFileName, new String[] { m_Id }, new int[] { 0 }, m_RowIndex);
			String[] product = products.get(0);
			String cnHtml = product[1];
			return cnHtml;
		}
		catch (Exception ex) 
		{
			return "";
		}
	}

	public int getRowIndex() { return m_RowIndex; }
	public String getCategoryId() { return m_CategoryId; }
	public String getId() { return m_Id; }
	public String getName() { return m_Name; }
	public String getPicturePath() { return m_PicturePath; }
	public String getLevel1() { return m_Level1; }
	public String getLevel2() { return m_Level2; }
	public String getLevel3() { return m_Level3; }
	public String getLevel4() { return m_Level4; }
	public String getLevel5() { return m_Level5; }
	public String getHtml()
	{
		// An empty result is cached as well, so a failed load is not retried.
		if (m_Html == null)
			m_Html = loadHtml();
		
		return m_Html;
	}
}
