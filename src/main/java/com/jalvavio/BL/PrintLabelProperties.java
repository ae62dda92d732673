/*
 * Pairs a label layout with the product ids to print on it, as public fields.
 */
package com.jalvavio.BL;

import com.jalvavio.Print.LabelLayout;

public class PrintLabelProperties {
	public LabelLayout LabelLayout;
	public String[] ProductsIds;

	public PrintLabelProperties(LabelLayout labelLayout, String[] productsIds) {
		LabelLayout = labelLayout;
		ProductsIds = productsIds;
	}
}
