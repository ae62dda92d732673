/*
 * Filters a list by several strings at once, moving records that fail IsContainStrings from the
 * inherited m_FilteredList into m_NotFoundList.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IMultiSearchableRecord;

import java.util.Iterator;
import java.util.List;

public class MultiListFilter<T extends IMultiSearchableRecord> extends
		ListFilter<T> {

	private static final long serialVersionUID = 1L;

	public MultiListFilter(List<T> list) {
		super(list);
	}

	/**
	 * Hidden records are restored first so each call starts from the full list. There is no
	 * empty-input shortcut, so IsContainStrings decides for every record.
	 */
	public void Filter(String[] filters) {
		if (m_NotFoundList.size() > 0) {
			// Items were filtered out before, restore them first:
			m_FilteredList.addAll(m_NotFoundList);
			m_NotFoundList.clear();
		}

		Iterator<T> messageI = m_FilteredList.iterator();
		while (messageI.hasNext()) {
			T currentMessage = messageI.next();

			if ((!currentMessage.IsContainStrings(filters))) {
				m_NotFoundList.add(currentMessage);
				messageI.remove();
			}
		}
	}
}
