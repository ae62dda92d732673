/*
 * Keeps the full gift list and a derived display list that has a rank header wherever the rank
 * changes. filter rebuilds the display list, and the adapter reads it through getFilteredList.
 */
package com.jalvavio.BL.gifts;

import java.util.ArrayList;
import java.util.List;

public class GiftStockListHolder {
	public GiftStockListHolder(List<Gift> i_GifList) {
		init(i_GifList);
	}

	private List<Gift> fullList;
	/**
	 * Created by its field initializer before the constructor body calls init, so filter can clear
	 * it.
	 */
	private final ArrayList<GiftStockListViewItem> filteredList = new ArrayList<>();

	private void init(List<Gift> i_GifList) {
		fullList = i_GifList;
		filter("");
	}

	/**
	 * An empty filter keeps all gifts: ranks 1, 1, 2 become header 1, gift, gift, header 2, gift.
	 * Headers are compared only with the previous matched gift, so the input must be grouped by
	 * rank.
	 */
	public void filter(String filter) {
		filteredList.clear();
		Gift lastItme = null;
		for (Gift gift : fullList) {
			if (filter.length() == 0 || match(gift, filter)) {
				if (lastItme == null || lastItme.getRank() != gift.getRank()) {
					filteredList.add(new GiftStockHeader(gift.getRank()));
				}
				filteredList.add(gift);
				lastItme = gift;
			}

		}
	}

	/**
	 * The name match ignores case, but the code match is case-sensitive.
	 */
	private boolean match(Gift item, String filter) {
		return item.getName().toLowerCase().contains(filter.toLowerCase())
				|| item.getCode().contains(filter);
	}

	interface GiftStockListViewItem {

	}

	public static class GiftStockHeader implements GiftStockListViewItem {
		private int rank;

		GiftStockHeader(int rank) {
			this.rank = rank;
		}

		public int getRank() {
			return rank;
		}
	}

	public ArrayList<GiftStockListViewItem> getFilteredList() {
		return filteredList;
	}

}
