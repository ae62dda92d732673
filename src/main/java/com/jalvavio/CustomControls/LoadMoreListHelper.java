/*
 * Adds endless scrolling to a list. The scroll listener calls LoadMore when the last item is
 * visible. LoadMore starts a thread that runs the subclass's DoOnLoadMore, and the results are
 * appended to the adapter on the UI thread. m_IsLoadingMore blocks a second fetch while one runs,
 * and an empty page clears m_IsHasMore until UpdateHasMore is called.
 */
package com.jalvavio.CustomControls;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import java.util.List;

public abstract class LoadMoreListHelper<T> {

	private Runnable m_LoadMoreListItems;
	private Runnable m_UpdateAdapter;
	private boolean m_IsLoadingMore = false;
	private boolean m_IsHasMore = true;
	private List<T> m_Items;

	private Activity m_Activity;
	private ArrayAdapter<T> m_Adapter;

	public LoadMoreListHelper(Activity mActivity, ArrayAdapter<T> mAdapter) {
		m_Adapter = mAdapter;
		m_Activity = mActivity;
		Initiate();
	}

	private void Initiate() {

		m_LoadMoreListItems = new Runnable() {
			@Override
			public synchronized void run() {
				m_IsLoadingMore = true;
				// Background work that fetches more data
				// that needs to stay off the UI thread
				m_Items = DoOnLoadMore();
				// DoOnLoadMore must not return null, since size() is called on the result. An
				// empty page stops further loads.
				if (m_Items.size() == 0)
					m_IsHasMore = false;
				// Adapter changes must run on the UI thread. m_IsLoadingMore is cleared only after
				// the append there, so no fetch starts in between.
				m_Activity.runOnUiThread(m_UpdateAdapter);
			}
		};

		m_UpdateAdapter = new Runnable() {

			@Override
			public synchronized void run() {
				if (m_Items != null && m_Items.size() > 0) {
					for (int i = 0; i < m_Items.size(); i++) {
						m_Adapter.add(m_Items.get(i));
					}
				}
				m_Adapter.notifyDataSetChanged();
				m_IsLoadingMore = false;
			}

		};
	}

	public AbsListView.OnScrollListener getOnScrollListener() {
		return new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// With items 10 to 19 visible out of 20, 10 + 10 == 20 triggers a load.
				if (firstVisibleItem + visibleItemCount == totalItemCount
						&& !m_IsLoadingMore) {
					LoadMore();
				}
			}
		};
	}

	public synchronized void LoadMore() {
		if (!m_IsLoadingMore && m_IsHasMore) {
			m_IsLoadingMore = true;
			Thread thread = new Thread(null, m_LoadMoreListItems);
			thread.start();
		}
	}

	public void UpdateHasMore() {
		m_IsHasMore = true;
	}

	public abstract List<T> DoOnLoadMore();
}
