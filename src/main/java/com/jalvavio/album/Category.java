/*
 * Builds the category tree shown in the album from two data files, top-level categories and a
 * parent/child hierarchy, and loads each category's products in the background. getCategoryTree
 * reads both files and links every entry to its parent by id. When a filtered product list is
 * given, it keeps only categories that have matching products and stores their counts. Each parent
 * gets a generated "All" entry in front of its children. Level, main-category and ancestor lookups
 * all walk the m_ParentCategory chain, and loadProducts caches the first finished load in
 * productList.
 */
package com.jalvavio.album;

import android.content.Context;
import android.os.AsyncTask;

import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class Category
{
	private static final String sf_CategoryFileName = "pda_CategorySort.dat";
	private static final String sf_CategoryHierarchyFileName = "pda_TreeHierarchy.dat";
	/**
	 * Id of the search-results category; getProductCountInCategories also uses it as the key for
	 * the total number of filtered products.
	 */
	private static final String sf_SearchResultsCategoryId = "__SEARCH_RESULT__";
	
	public interface OnEndLoadListener
	{
		void onEndLoad();
	}
	
	/**
	 * Set only by addSubCategory, so it stays null for roots and for "All" entries, and both of
	 * those report level 1.
	 */
	private Category m_ParentCategory = null;
	/**
	 * Children in insertion order, with the "All" entry at index 0 once any child has been added.
	 */
	private List<Category> m_Subcategories = new ArrayList<Category>();
	private String m_Id;
	private String m_ParentId;
	private String m_Name;
    private boolean m_Logic;
    private boolean m_SubCategory;
    private boolean m_SearchResultCategory;
    
	/**
	 * Set only by getCategoryTree in search mode or by setProductCount; otherwise it stays 0.
	 */
	private int m_ProductCount;
	
	private List<Product> productList;
	/**
	 * The current or last load task; a new one starts only when there is none or it was cancelled.
	 */
	private AsyncTask<Void, Void, List<Product>> loadTask;
    
    public static List<Category> getCategoryTree(List<Product> filteredProducts, Context context)
    {
    	// A non-null list, even an empty one, switches to search mode, where categories without
    	// matches are dropped.
    	boolean isSearch = (filteredProducts != null);
    	
    	Map<String, Integer> productCountInCategories = getProductCountInCategories(filteredProducts);
    	
    	List<Category> allCategories = new ArrayList<Category>();	
    	allCategories.addAll(getCategories());
    	allCategories.addAll(getSubcategoriesX());    	
    				
		Map<String, Category> categoryMap = new HashMap<String, Category>();
    	// A later entry with the same id replaces an earlier one, so a subcategory whose id equals
    	// a main id takes that map slot.
    	for (Category category : allCategories)
    		categoryMap.put(category.getId(), category);
    		
    	List<Category> categoryTree = new ArrayList<Category>();
    	// The map is complete before this loop, so a child is attached whether its parent comes
    	// before or after it in the list.
    	for (Category category : allCategories)
    	{
    		if (isSearch)
    		{
    			Integer numProducts = productCountInCategories.get(category.getId());
    			// With counts {A=3}, category A is kept with count 3 and a category B with no
    			// entry is skipped.
    			if (numProducts == null || numProducts == 0)
    				continue;
    			
    			category.m_ProductCount = (numProducts == null) ? 0 : numProducts;
    		}    		
    		
    		// Only rows from the category file are given a null parent id, so those rows become
    		// the roots.
    		if (category.getParentId() == null)
    		{
    			categoryTree.add(category);
    		}
    		else 
    		{
    			Category parent = categoryMap.get(category.getParentId());
    			// A child whose parent id matches no loaded category is left out of the tree.
    			if (parent != null)
    				parent.addSubCategory(category, context);
    		}    		
    	}
    	
    	return categoryTree;
    }

	private static List<Category> getCategories()
	{
		List<Category> allCategories = new ArrayList<Category>();
        
        try
        {
            Map<String, String> searchValues = new HashMap<String, String>();
            searchValues.put("0","0");
            List<String[]> fileContent = CSVUtils.CSVReadBasis(sf_CategoryFileName, searchValues, 0);

            for (String[] line : fileContent)
            {
                Category sort = new Category();

                // Column 1 is the id, column 2 the name, and flag column 4 marks logic categories,
                // which are skipped below.
                sort.m_Id                 = AppUtils.getStringAt(line,  1);
                sort.m_ParentId           = null;
                sort.m_Name               = AppUtils.getStringAt(line,  2);
                sort.m_Logic              = AppUtils.isFlagSet(line, 4);
                sort.m_SubCategory        = false;
                sort.m_SearchResultCategory = false;

                // ** Validation
                if (sort.isLogic())
                    continue;

                allCategories.add(sort);
            }
        }
        catch (Exception ex) {}
        
        // A failure ends the loop early and returns only the rows read before it, possibly none.
        return allCategories;
	}
	
	private static List<Category> getSubcategoriesX()
	{
		List<Category> subcategories = new ArrayList<Category>();
        
        try
        {            
            List<String[]> fileContent = CSVUtils.CSVReadAllBasis(sf_CategoryHierarchyFileName);

            for (String[] line : fileContent)
            {
                Category sort = new Category();

                // Column 1 is the parent id, column 2 the id and column 3 the name; m_SubCategory
                // makes Product load these through getProductsForSubCategory.
                sort.m_Id                 = AppUtils.getStringAt(line,  2);
                sort.m_ParentId           = AppUtils.getStringAt(line,  1);
                sort.m_Name               = AppUtils.getStringAt(line,  3);
                sort.m_Logic              = false;
                sort.m_SubCategory        = true;
                sort.m_SearchResultCategory = false;

                subcategories.add(sort);
            }
        }
        catch (Exception ex) {}
        
        return subcategories;
	}
	
	public static Category createSearchResultCategory()
	{
		// Not part of getCategoryTree's result; its flag makes Product return the whole filtered
		// list for it.
		Category category = new Category();
		category.m_Id = sf_SearchResultsCategoryId;
		category.m_ParentId = null;
		category.m_Name = "SEARCH RESULTS";
		category.m_Logic = false;
		category.m_SubCategory = false;
		category.m_SearchResultCategory = true;
		return category;
	}
	
	public static Category createAllCategory(Category parentCategory, Context context)
	{
		// Copies the parent's id but clears m_SubCategory and leaves m_ParentCategory null, so
		// Product loads it like a main category keyed by that id and the adapters treat it as a
		// root.
		Category category = new Category();
		category.m_Id = parentCategory.m_Id;
		category.m_ParentId = parentCategory.m_ParentId;
		category.m_Name = context.getString(R.string.all);
		category.m_Logic = parentCategory.m_Logic;
		category.m_SubCategory = false;
		category.m_SearchResultCategory = false;
		return category;
	}
	
	private static Map<String, Integer> getProductCountInCategories(List<Product> filteredProducts)
	{
		if (filteredProducts == null)
			return null;
		
		// Each product adds one to the search-result total, to its own category and to each of its
		// five level ids. Two products in category A with level1 B and C give SR=2, A=2, B=1, C=1.
		Map<String, Integer> productCountInCategories = new HashMap<String, Integer>();
		for (Product product : filteredProducts)
		{
			// SR
			{
				Integer searchResultProductCount = productCountInCategories.get(Category.sf_SearchResultsCategoryId);
				int newSearchResultProductCount = (searchResultProductCount == null) ? 1 : searchResultProductCount + 1;
				productCountInCategories.put(Category.sf_SearchResultsCategoryId, newSearchResultProductCount);
			}

			// Main
			{
				String categoryId = product.getCategoryId();
				Integer mainProductCount = productCountInCategories.get(categoryId);
				int newMainProductCount = (mainProductCount == null) ? 1 : mainProductCount + 1;
				productCountInCategories.put(categoryId, newMainProductCount);
			}
			
			// Sub Categories
			{
				String level1 = product.getLevel1();
				Integer productCount = productCountInCategories.get(level1);
				int newProductCount = (productCount == null) ? 1 : productCount + 1;
				productCountInCategories.put(level1, newProductCount);				
			}
			
			{
				String level2 = product.getLevel2();
				Integer productCount = productCountInCategories.get(level2);
				int newProductCount = (productCount == null) ? 1 : productCount + 1;
				productCountInCategories.put(level2, newProductCount);				
			}

			{
				String level3 = product.getLevel3();
				Integer productCount = productCountInCategories.get(level3);
				int newProductCount = (productCount == null) ? 1 : productCount + 1;
				productCountInCategories.put(level3, newProductCount);				
			}

			{
				String level4 = product.getLevel4();
				Integer productCount = productCountInCategories.get(level4);
				int newProductCount = (productCount == null) ? 1 : productCount + 1;
				productCountInCategories.put(level4, newProductCount);				
			}

			{
				String level5 = product.getLevel5();
				Integer productCount = productCountInCategories.get(level5);
				int newProductCount = (productCount == null) ? 1 : productCount + 1;
				productCountInCategories.put(level5, newProductCount);				
			}
		}
		
		return productCountInCategories;
	}

	public void addSubCategory(Category subcategory, Context context)
	{
		subcategory.m_ParentCategory = this;
		
		// The first child also inserts the "All" entry at index 0, so n children give n+1 entries.
		if (m_Subcategories.size() == 0)
			m_Subcategories.add(0, createAllCategory(this, context));
		
		m_Subcategories.add(subcategory);
	}
	
	public boolean hasSubCategories()
	{
        return m_Subcategories.size() != 0;
	}
	
	public Category getSubCategoryAt(int index)
	{
		// Indices past the end give null, but a negative index still throws.
		if (index >= m_Subcategories.size())
			return null;
		
		return m_Subcategories.get(index);
	}
	
	public Category getMainCategory()
	{
		if (m_ParentCategory == null)
			return this;
		
		return m_ParentCategory.getMainCategory();
	}
	
	private int getLevel(int level)
	{
		// Adds one for each step up the chain, so a root returns the start value and its child
		// returns start+1.
		if (m_ParentCategory == null)
			return level;
		
		return m_ParentCategory.getLevel(level + 1);
	}
	
	public Category getParentCategory()
	{
		return m_ParentCategory;
	}
	
	public Category getParentAtLevel(int wantedLevel)
	{
		// Steps wantedLevel parents up and gives null when it runs past the root; from level 3, a
		// value of 2 reaches the root.
		if (wantedLevel == 0)
			return this;
		if (m_ParentCategory == null)
			return null;
		
		return m_ParentCategory.getParentAtLevel(wantedLevel - 1);
	}

	public String getId() { return m_Id; }
	public String getParentId() { return m_ParentId; }
    public String getName() { return m_Name.toUpperCase(); }
    public boolean isLogic() { return m_Logic; }
    public int getLevel() { return getLevel(1); }
    public List<Category> getSubcategories() { return m_Subcategories; }
    public boolean isSubCategory() { return m_SubCategory; }
    public boolean isSearchResultCategory() { return m_SearchResultCategory; }

	public List<Product> loadProducts(List<Product> filteredProducts, HashSet<String> picNamesHashSet, final OnEndLoadListener onEndLoadListener)
	{		
		// A finished load is reused even if later calls pass a different filteredProducts.
		if (productList == null)
		{
			// While a task is still running, further calls start nothing and their listeners are
			// never called.
			if (loadTask == null || loadTask.isCancelled())
			{
				loadTask = new AsyncTask<Void, Void, List<Product>>()
				{
					@Override
					protected List<Product> doInBackground(Void... params)
					{
						return Product.getProductsForCategory(Category.this, filteredProducts, picNamesHashSet);
					}
					
					@Override
					protected void onPostExecute(List<Product> products)
					{
						// Runs on the UI thread. A cancelled task skips this, so productList stays
						// null and the next call starts a new load.
						productList = products;
						if (onEndLoadListener != null)
							onEndLoadListener.onEndLoad();
					}
				};
				
				// The serial executor runs the loads of all categories one after another.
				loadTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
			}
			// Callers get an empty list for now and must read the products again after onEndLoad.
			return new ArrayList<Product>();
		}
		else
		{
			return productList;
		}
	}

	public int getProductCount() {
		return m_ProductCount;
	}
	
	public void setProductCount(int count) {
		m_ProductCount = count;
	}

	public boolean isRootCategory() {
		return (getParentCategory() == null);
	}

	public List<Product> getProductList() {
		return (productList == null) ? new ArrayList<Product>() : productList;
	}

	public void stopLoading() {
		// cancel(true) may interrupt the background thread; children, including "All" entries, are
		// stopped recursively.
		if (loadTask != null)
			loadTask.cancel(true);
		
		if (m_Subcategories != null)
		{
			for (Category category : m_Subcategories)
				category.stopLoading();
		}
	}
}
