/*
 * Builds, once, a list of named Sorter objects that reorder a list of ProductLine in place by
 * catalog order, code, name, total, net total and, when its data file exists, color. The
 * comparators cast each element to ProductLine. currentSort and reversed only hold the caller's
 * choice here; no sorter in this file reads them.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.R;

import app.helpers.XmlDataReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Available product sort options.
 */
public class ProductSortOptions implements Serializable {
	public Sorter currentSort = null;

	/**
	 * Positions 0 to 4 are always the five fixed sorters; position 5 exists only when the color
	 * file is present.
	 */
	public List sortOptions = null;
	private boolean reversed;

	public void createSortOptions(Context context) {
		// The null check makes later calls do nothing, so labels keep the strings from the first
		// context passed in.
		if (sortOptions == null) {
			sortOptions = new ArrayList();

			// by index catalog
			sortOptions.add(new Sorter(context.getString(R.string.SortCatlaog)) {

				@Override
				public void sort(List lines) {
					Comparator comparator = new Comparator() {
						public int compareLines(ProductLine line1,
								ProductLine line2) {
							// Ascending by SortOrder: 3 against 7 gives -4, so the line with 3
							// comes first.
							return line1.lineData.SortOrder
									- line2.lineData.SortOrder;
						}

						@Override
						public int compare(Object object1, Object object2) {
							return compareLines((ProductLine)object1, (ProductLine)object2);
						}

					};
					// Any exception from the sort, such as a cast failure, is swallowed and the
					// caller gets no signal.
					try {
						Collections.sort(lines, comparator);
					} catch (Exception ex) {

					}
				}
			});

			// by code
			sortOptions.add(new Sorter(context.getString(R.string.OrderByCode)) {
				@Override
				public void sort(List lines) {
					Comparator comparator = new Comparator() {
						public int compareLines(ProductLine line1,
								ProductLine line2) {
							// String order, so code "10" sorts before "9".
							return line1.productCode.compareTo(line2.productCode);
						}

						@Override
						public int compare(Object object1, Object object2) {
							return compareLines((ProductLine)object1, (ProductLine)object2);
						}
					};
					try {
						Collections.sort(lines, comparator);
					} catch (Exception ex) {

					}
				}
			});

			// by name
			sortOptions.add(new Sorter(context.getString(R.string.OrderByName)) {
				@Override
				public void sort(List lines) {
					Comparator comparator = new Comparator() {
						public int compareLines(ProductLine line1,
								ProductLine line2) {
							return line1.lineData.ProductName
									.compareTo(line2.lineData.ProductName);
						}

						@Override
						public int compare(Object object1, Object object2) {
							return compareLines((ProductLine)object1, (ProductLine)object2);
						}
					};
					try {
						Collections.sort(lines, comparator);
					} catch (Exception ex) {

					}
				}
			});

			// by Total
			sortOptions.add(new Sorter(context.getString(R.string.OrderByTotal)) {
				@Override
				public void sort(List lines) {
					Comparator comparator = new Comparator() {
						// With totals 50 and 20, Double.compare(20, 50) is negative, so the 50
						// line comes first.
						public int compareLines(ProductLine line1,
								ProductLine line2) {
							// Descending by line total.
							return Double.compare(line2.lineData.getTotalPrice(),
									line1.lineData.getTotalPrice());
						}

						@Override
						public int compare(Object object1, Object object2) {
							return compareLines((ProductLine)object1, (ProductLine)object2);
						}
					};
					try {
						Collections.sort(lines, comparator);
					} catch (Exception ex) {

					}
				}
			});

			// by Net Total
			sortOptions.add(new Sorter(context.getString(R.string.OrderByNetTotal)) {
				@Override
				public void sort(List lines) {
					Comparator comparator = new Comparator() {
						public int compareLines(ProductLine line1,
								ProductLine line2) {
							// Descending by net total.
							return Double.compare(line2.lineData.getAmountWithAllDiscountFinal(), line1.lineData.getAmountWithAllDiscountFinal());
						}

						@Override
						public int compare(Object object1, Object object2) {
							return compareLines((ProductLine)object1, (ProductLine)object2);
						}
					};
					try {
						Collections.sort(lines, comparator);
					} catch (Exception ex) {

					}
				}
			});
			
			// by color
			if (AppStoragePaths.xmlFilesExist("pda_DynamicProductColor.dat")) {
				sortOptions.add(new Sorter(context
						.getString(R.string.OrderByColor)) {

					// Cached on the first sort, so the file is read once per sorter instance and
					// later changes to it aren't seen.
					private HashMap colorMap;
					private HashMap loadColorMap()
					{
						if (colorMap == null) {
							colorMap = new java.util.HashMap();
							List<String[]> lines = XmlDataReader.readRows("pda_DynamicProductColor.dat");
							for (String[] values : lines) {
								Integer sortIndex;
								try {
									// Column 0 is the color key and column 2 its sort index; a
									// non-numeric index becomes 0, and each row needs at least
									// three columns.
									sortIndex = Integer.parseInt(values[2]);
								} catch (NumberFormatException e) {
									sortIndex = 0;
								}
								colorMap.put(values[0], sortIndex);
							}
						}
						return colorMap;
					}

					@Override
					public void sort(List lines) {
						final HashMap colors = loadColorMap();
						// Unlike the other sorters, this sort isn't wrapped in a try, so
						// exceptions reach the caller.
						java.util.Collections.sort(lines, new Comparator() {
							public int compareLines(ProductLine line1,
									ProductLine line2) {
								// fillColor is turned into a string to match the file's keys.
								Integer index1 = (Integer) colors.get("" + line1.fillColor);
								Integer index2 = (Integer) colors.get("" + line2.fillColor);
								// we sort first the colors that are grouped/categorized
								if(index1 == null && index2 == null) {
									return 0;
								}
								// Unmapped colors go after mapped ones; two unmapped lines compare
								// equal and keep their relative order, since Collections.sort is
								// stable.
								if(index1 == null) {
									return 1;
								}
								if(index2 == null) {
									return -1;
								}
								// Ascending sort index: 2 against 5 gives -3.
								return index1 - index2;
							}

							@Override
							public int compare(Object object1, Object object2) {
								return compareLines((ProductLine)object1, (ProductLine)object2);
							}
						});
					}
				});
			}
		}
	}

	public boolean isReversed() {
		return reversed;
	}

	public void setReversed(boolean reversed) {
		this.reversed = reversed;
	}
	
}
