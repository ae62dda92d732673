/*
 * Holds display options for a product document: album mode, the chosen sorter and the list of
 * available sorters. PopulateSorters fills that list only once, on the first call, with labelled
 * sorters by default order, product code, product name, case quantity descending and stock
 * descending, plus a colour sorter when the colour file exists. Each sorter reorders the given
 * list in place. Except for the colour sorter, a sort that throws is silently abandoned.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class DocGUIParams implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public boolean IsAlbumMode;
	/**
	 * Stays null until set elsewhere; PopulateSorters does not choose one.
	 */
	public ASorter<ProductLine> SelectedProductsSorter = null;
	public List<ASorter<ProductLine>> Sorters = null;
	
	public void PopulateSorters(final Context i_Context)
	{
		// Later calls reuse the existing list, so the labels stay as they were read from the first
		// context.
		if (Sorters == null)
		{
			Sorters = new ArrayList<ASorter<ProductLine>>();
    		
			Sorters.add(new ASorter<ProductLine>(i_Context.getString(R.string.Default))
    		{
				private static final long	serialVersionUID	= 1L;

				@Override
				public void Sort(List<ProductLine> i_List)
				{
					Comparator<ProductLine> comperator = new Comparator<ProductLine>()
					{
						@Override
						public int compare(ProductLine lhs, ProductLine rhs)
						{				
							// Ascending by SortOrder via int subtraction; e.g. orders 3 and 7 give
							// -4, so 3 comes first.
							return lhs.lineData.SortOrder - rhs.lineData.SortOrder; 
						}
					};

					try
					{
						// An exception from the comparator, such as a null field, is swallowed, so
						// the caller gets no signal that the sort failed.
						Collections.sort(i_List, comperator);
					}
					catch ( Exception e )
					{
					}					
				}
    		});
    		
    		Sorters.add(new ASorter<ProductLine>(i_Context.getString(R.string.ProdId))
    		{
				private static final long	serialVersionUID	= 1L;

				@Override
				public void Sort(List<ProductLine> i_List)
				{
					Comparator<ProductLine> comperator = new Comparator<ProductLine>()
					{
						@Override
						public int compare(ProductLine lhs, ProductLine rhs)
						{				
							// Plain String compareTo, so the order is case-sensitive, with
							// uppercase before lowercase.
							return lhs.productCode.compareTo(rhs.productCode); 
						}
					};

					try
					{
						Collections.sort(i_List, comperator);
					}
					catch ( Exception e )
					{
					}					
				}
    		});
    		
    		Sorters.add(new ASorter<ProductLine>(i_Context.getString(R.string.ProdName))
    		{
				private static final long	serialVersionUID	= 1L;

				@Override
				public void Sort(List<ProductLine> i_List)
				{
					Comparator<ProductLine> comperator = new Comparator<ProductLine>()
					{
						@Override
						public int compare(ProductLine lhs, ProductLine rhs)
						{				
							// Same case-sensitive ordering, applied to the product name.
							return lhs.lineData.ProductName.compareTo(rhs.lineData.ProductName); 
						}
					};

					try
					{
						Collections.sort(i_List, comperator);
					}
					catch ( Exception e )
					{
					}					
				}
    		});
    		
    		Sorters.add(new ASorter<ProductLine>(i_Context.getString(R.string.qty))
    		{
				private static final long	serialVersionUID	= 1L;

				@Override
				public void Sort(List<ProductLine> i_List)
				{
					Comparator<ProductLine> comperator = new Comparator<ProductLine>()
					{
						@Override
						public int compare(ProductLine lhs, ProductLine rhs)
						{				
							// Descending by case quantity.
							return Double.compare(rhs.lineData.getQtyCases(), lhs.lineData.getQtyCases()); 
						}
					};

					try
					{
						Collections.sort(i_List, comperator);
					}
					catch ( Exception e )
					{
					}					
				}
    		});
    		
    		Sorters.add(new ASorter<ProductLine>(i_Context.getString(R.string.QtyInStock))
    		{
				private static final long	serialVersionUID	= 1L;

				@Override
				public void Sort(List<ProductLine> i_List)
				{
					Comparator<ProductLine> comperator = new Comparator<ProductLine>()
					{
						@Override
						public int compare(ProductLine lhs, ProductLine rhs)
						{				
							// Descending by quantity on hand.
							return Double.compare(rhs.lineData.QtyOnHand, lhs.lineData.QtyOnHand); 
						}
					};

					try
					{
						Collections.sort(i_List, comperator);
					}
					catch ( Exception e )
					{
					}					
				}
    		});
    		// The colour sorter is offered only if the colour file is present when the list is
    		// first built.
    		if (AppStoragePaths.xmlFilesExist("pda_DynamicProductColor.dat"))
    		{
	    		Sorters.add(new ASorter<ProductLine>(i_Context.getString(R.string.Color))
	    		{
					private static final long	serialVersionUID	= 1L;
					// Filled on the first sort and then reused, so later changes to the file are
					// not seen by this sorter.
					private HashMap<String, Integer> colorMap;
					@Override
					public void Sort(List<ProductLine> i_List)
					{
						final HashMap<String, Integer> colorMap = getColorMap();
						Collections.sort(i_List,new Comparator<ProductLine>()
						{
							@Override
							public int compare(ProductLine lhs, ProductLine rhs)
							{
								// Colours are looked up by the string form of fillColor, matched
								// against the first CSV column.
								Integer val = colorMap.get("" + lhs.fillColor);
								Integer prevCValue = colorMap.get("" + rhs.fillColor);
								if (val == null && prevCValue == null)
									return 0;
								else if (val == null )
								{
									// An unmapped colour sorts after any mapped one, and two
									// unmapped colours compare as equal.
									return 1;
								}
								else if (prevCValue == null)
								{
									return -1;
								}
								// The smaller order value comes first; e.g. orders 1 and 4 give
								// -3.
								return  val.intValue() - prevCValue.intValue();
							}
						});					
					}
					private HashMap<String, Integer> getColorMap()
					{
						if (colorMap == null)
						{
							colorMap = new HashMap<String,Integer>();
							// Each row gives column 0 as the key and column 2 as the order; a
							// non-numeric order becomes 0, and a repeated key keeps the last row's
							// value.
							List<String[]> colorLines = CSVUtils.CSVReadAllBasis("pda_DynamicProductColor.dat");
							for (String[] line : colorLines)
							{
								Integer order;
								try
								{
									order = Integer.parseInt(line[2]);
								}
								catch (NumberFormatException e)
								{
									order = 0;
								}
								colorMap.put(line[0], order);
							}
							
						}
						return colorMap;
					}
	    		});		
    		}
		}
	}
}
