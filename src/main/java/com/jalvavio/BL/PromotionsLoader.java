/*
 * Finds the promotions that apply and reads them as PromotionItem objects. getPromotions starts
 * from the current document's pendingLines2 IDs. When mode is non-zero it narrows them by the
 * customer's product-promotion rows, then reads the matching lines of pda_Promotions.dat. The
 * static helpers collect promotion IDs for a customer, load a promotion's levels and mark the
 * highest level the document reaches. The constructor captures the document once, so a loader
 * keeps the document that was current when it was created.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.ProductListActivity;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.helpers.XmlDataReader;

public class PromotionsLoader {

	private Document mDoc;
	private String mCustomerNumber;
	/**
	 * 0 keeps the document's IDs as they are; any other value filters them through
	 * pda_ProductPromotions.dat.
	 */
	private int mMode = 0;

	public PromotionsLoader(int mode, String sCustomer) {
		setMode(mode);
		mCustomerNumber = sCustomer;
		mDoc = (Document) ASKIApp.getDataHolder().getCurrentDocument();
	}

	/**
	 * Gathers the promotion IDs in column 1 from pda_CustPromotions.dat rows whose column 0 is the
	 * customer number or "*". Customer-specific rows come first, and each ID is kept once in
	 * first-seen order.
	 */
	public static ArrayList getPromotionCustomers(String customerNumber) {

		ArrayList customers = new ArrayList();

		String[] keyValues = { customerNumber };
		String[] keyValues2 = { "*" };
		int[] keyIndexes = { 0 };

		List<String[]> customerPromotions;
		customerPromotions = XmlDataReader.findRowsMatching(
				"pda_CustPromotions.dat",
				keyValues, keyIndexes, 0);

		List<String[]> customerPromotions2 = XmlDataReader
				.findRowsMatching("pda_CustPromotions.dat", keyValues2,
						keyIndexes, 0);
		customerPromotions.addAll(customerPromotions2);

		for (String[] customerPromotion : customerPromotions) {

			String id = customerPromotion[1];
			if (!customers.contains(id))
				customers.add(id);

		}

		return customers;

	}

	public static ArrayList getPromotionCustomersFiltered(String customerNumber) {

		ArrayList customers = new ArrayList();

		// Same matching as getPromotionCustomers, but column 3 must also be "1".
		String[] keyValues = { customerNumber, "1" };
		String[] keyValues2 = { "*", "1" };
		int[] keyIndexes = { 0, 3 };

		List<String[]> customerPromotions;
		customerPromotions = XmlDataReader
				.findRowsMatching("pda_CustPromotions.dat", keyValues,
						keyIndexes, 0);

		List<String[]> customerPromotions2 = XmlDataReader
				.findRowsMatching("pda_CustPromotions.dat", keyValues2,
						keyIndexes, 0);
		customerPromotions.addAll(customerPromotions2);

		for (String[] customerPromotion : customerPromotions) {
			String id = customerPromotion[1];

			if (!customers.contains(id))
				customers.add(id);

		}

		return customers;

	}

	/**
	 * Reads pda_Promotions.dat line by line, splits each line on "~" and keeps lines whose first
	 * field is in ids. Any read or parse error is printed and stops the reading, returning the
	 * promotions found so far.
	 */
	private List readPromotions(List ids) {

		String[] data;
		InputStreamReader filestep1;
		BufferedReader filestep2;
		String pdaReadline;
		int r = -1;
		List al = new ArrayList();
		try {
			filestep1 = new InputStreamReader(new FileInputStream(
					AppStoragePaths.xmlFolder()
							+ "pda_Promotions.dat"), StandardCharsets.UTF_8);
			filestep2 = new BufferedReader(filestep1);

			while ((pdaReadline = filestep2.readLine()) != null) {
				r++;
				// the first line starts with a marker character
				if (r == 0)
					pdaReadline = pdaReadline.substring(1);

				data = pdaReadline.split("~");
				String id = data[0];

				if (ids.contains(id))
					al.add(new PromotionItem(data));
			}

			filestep2.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return al;

	}

	/**
	 * Returns an empty list when pda_PromotionsLevels.dat is absent. Otherwise it returns one
	 * level per row whose column 0 is the promotion ID, in file order.
	 */
	public static List getPromotionLevels(String promotionId) {

		List levels = new ArrayList();

		if (AppStoragePaths.fileExists(AppStoragePaths.rootFolder() + "XMLs/pda_PromotionsLevels.dat")) {

			String[] keyValues = { promotionId };
			int[] keyIndexes = { 0 };

			List<String[]> promotionsLevels = XmlDataReader.findRowsMatching(
					"pda_PromotionsLevels.dat", keyValues, keyIndexes, 0);

			for (String[] l : promotionsLevels) {

				levels.add(new PromotionItem.PromotionMessageLevel(l));

			}

		}

		return levels;

	}

	private static double sumPromotionValue(Document doc, PromotionItem promotion) {

		double result = 0.0;

		List<ProductLine> plList;
		plList = ProductListActivity.getPromotionProducts(doc, promotion);

		for (ProductLine pl : plList) {

			// Scale type 0 sums quantity in units and type 1 sums amounts over the promotion's
			// product lines. Any other type gives 0.
			switch (promotion.getScaleType()) {
			case 0:
				result += pl.lineData.GetQtyInUnits();
				break;
			case 1:
				result += pl.lineData.GetAmountValue();
				break;
			}

		}

		return result;

	}

	/**
	 * Scans from the last level downward and selects only the first level whose quantity the value
	 * reaches; for example, levels 10, 20 and 50 with a value of 25 select 20. Nothing is
	 * deselected, and a value below every level selects none.
	 */
	public static void markReachedLevel(List levels, double levelValue) {

		for (int i = levels.size() - 1; i >= 0; i--) {

			PromotionItem.PromotionMessageLevel level = (PromotionItem.PromotionMessageLevel) levels
					.get(i);
			if (levelValue >= level.getQuantity()) {
				level.setSelected(true);
				break;
			}

		}

	}

	/**
	 * Each promotion's scale levels are marked from that promotion's own sum.
	 */
	public static void updatePromotionLevels(Document doc, List promotions) {

		for (Object item : promotions) {

			PromotionItem promo = (PromotionItem) item;
			double value = sumPromotionValue(doc, promo);
			markReachedLevel(promo.getScaleItems(), value);

		}

	}

	public List getPromotions() {
		List ids = mDoc.pendingLines2;

		if (mMode != 0) {
			String[] keyValues = { mCustomerNumber };

			// A binary search over the index file gives the starting row. A result of -1 starts
			// from row 0; any other result starts one row before the hit.
			int idx = (int) XmlDataReader.binarySearchLong(
					"pda_ProductPromotions_Inx.dat", 30, keyValues[0]);
			List promotions = XmlDataReader.readColumnRecords(
					"pda_ProductPromotions.dat", keyValues, 0, 30,
					idx == -1 ? 0 : idx - 1, new int[] { 0, 31 }, true);

			Iterator iter = promotions.iterator();
			List idsPa = new ArrayList();
			while (iter.hasNext()) {

				String[] data = (String[]) iter.next();

				// The second returned field is taken as the promotion ID. Only IDs already pending
				// in the document are kept, each once.
				if (!idsPa.contains(data[1]) && ids.contains(data[1]))
					idsPa.add(data[1]);

			}
			ids = idsPa;

		}

		return readPromotions(ids);

	}

	public void setMode(int m) {
		mMode = m;
	}
}
