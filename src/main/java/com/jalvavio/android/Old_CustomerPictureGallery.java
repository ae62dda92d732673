/*
 * Grid gallery of one customer's picture files, with a search field that narrows the list.
 * ReadSDCard lists the customer's folder. With a non-empty search string it queries the Picture
 * table for guids whose comment, ProductId or subject contains the text, and keeps only files
 * whose path contains one of those guids. It then replaces mFilePathList and attaches a new
 * ImageAdapter to the grid. The search runs on every text change and on Enter. Tapping a tile
 * opens ViewPictureDetail with that file's path and the customer id.
 */
package com.jalvavio.android;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Old_CustomerPictureGallery extends CustomWindow {

	private Bundle extra;
	private LinearLayout mDummyLayout;
	private AutoCompleteTextView mTextView;
	private List<String> mFilePathList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gallery_layout);

		// Must run before ReadSDCard, which clears mFilePathList and reads extra, both of which
		// are first set up in InitReference.
		InitReference();

		Intent incomingIntent = getIntent();
		extra = incomingIntent.getExtras();
		// The grid must be found before ReadSDCard, which sets its adapter.
		sdcardImages = (GridView) findViewById(R.id.sdcard);
		mFilePathList = ReadSDCard("");

		sdcardImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View v, int position,
					long id) {

				Intent intent = new Intent(Old_CustomerPictureGallery.this,
						ViewPictureDetail.class);
				// The clicked position indexes mFilePathList directly, because the adapter's count
				// is that list's size.
				intent.putExtra("Path", mFilePathList.get(position));
				intent.putExtra("CustomerId", extra.getString("CustomerId"));
				startActivityForResult(intent, 0);
			}
		});

		mTextView = (AutoCompleteTextView) findViewById(R.id.searchText);
		mTextView.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// An empty field falls back to the unfiltered folder listing.
				if (s.length() >= 1) {

					mFilePathList = ReadSDCard(s.toString());
				} else {

					mFilePathList = ReadSDCard("");
				}
			}
		});

		mTextView.setOnKeyListener(new View.OnKeyListener() {

			// Pressing enter runs the search and moves the
			// focus away from the search field

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				Log.i("key", keyCode + "");
				// Returns false below, so the Enter key event is not consumed and still reaches
				// the view's own handling.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					if (mTextView.getText().toString().length() < 1) {
						mFilePathList = ReadSDCard("");
					} else {
						mFilePathList = ReadSDCard(mTextView.getText()
								.toString());
					}
					mDummyLayout.requestFocus();
				}
				return false;
			}

		});

	}

	private List<String> ReadSDCard(String searchStr) {
		// The list is emptied before the folder is read and is then replaced by the new list built
		// below.
		mFilePathList.clear();
		List<String> tFileList = new ArrayList<String>();
		File f = new File(Utils.GetPictureLoaction()
				+ extra.getString("CustomerId") + "/");
		File[] files = f.listFiles();
		// A missing picture folder means there are no pictures
		if (files == null) {
			files = new File[0];
		}
		ArrayList<Map<String, String>> pictList = new ArrayList<Map<String, String>>();
		String query;
		// With an empty search string no query runs, and every file in the folder is kept.
		if (searchStr.length() > 0) {
			// Single quotes are doubled so the text stays inside the SQL string literal, so O'Neil
			// becomes O''Neil.
			String escapedSearch = searchStr.replace("'", "''");
			query = "select picture_guid from Picture where " + "comment like '%"
					+ escapedSearch + "%' or " + "ProductId like '%" + escapedSearch
					+ "%' or " + "subject like '%" + escapedSearch + "%'";
			pictList = DBHelper.runQueryReturnList(this, "AskiDB.db", query);

		}

		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (searchStr.length() != 0) {
				// A file is kept once if its path contains any returned guid. A path ending in
				// abc.jpg matches the guid "abc", and the break prevents adding it again for later
				// matches.
				for (int j = 0; j < pictList.size(); j++) {
					Map<String, String> map = new HashMap<String, String>();
					map = pictList.get(j);
					if (file.getPath().contains(map.get("picture_guid"))) {
						tFileList.add(file.getPath());
						break;
					}
				}

			} else {
				tFileList.add(file.getPath());
			}
		}

		mFilePathList = tFileList;
		// A new adapter is attached on each search, and it reads mFilePathList directly, so the
		// grid always reflects the latest result.
		imgAdapter = new ImageAdapter(this);
		sdcardImages.setAdapter(imgAdapter);
		imgAdapter.notifyDataSetChanged();

		return tFileList;
	}

	ImageAdapter imgAdapter;
	GridView sdcardImages;

	public void InitReference() {
		Intent incomingIntent = getIntent();
		extra = incomingIntent.getExtras();
		AppUtils.setTitleTexts(this, Utils.getVisitCurrentDocTypeName()
				+ "Customer Picture Gallery",
				extra.getString("CustomerId") + "   "
						+ extra.getString("CustomerName"), "");

		mDummyLayout = (LinearLayout) findViewById(R.id.dummyLayout);
		mDummyLayout.requestFocus();

		mTextView = (AutoCompleteTextView) findViewById(R.id.searchText);
		mFilePathList = new ArrayList<String>();
	}

	public TypedArray obtainStyledAttributes(int theme) {

		return null;
	}

	private class ImageAdapter extends BaseAdapter {
		private Context context;

		public ImageAdapter(Context localContext) {

			context = localContext;
		}

		public int getCount() {

			return mFilePathList.size();
		}

		/**
		 * Returns the position itself rather than the file path.
		 */
		public Object getItem(int position) {

			return position;
		}

		public long getItemId(int position) {

			return position;
		}

		/**
		 * Every call builds a fresh 150x150 pixel tile and loads its thumbnail synchronously.
		 * Recycled views are not reused, and the tile's tag holds the file path.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			ImageView picturesView;
			picturesView = new ImageView(context);
			picturesView.setScaleType(ImageView.ScaleType.FIT_CENTER);

			picturesView.setPadding(8, 8, 8, 8);

			picturesView.setLayoutParams(new GridView.LayoutParams(150, 150));

			picturesView.setDrawingCacheEnabled(true);
			Bitmap bm = AppUtils.loadThumbnail(mFilePathList.get(position));
			picturesView.setImageBitmap(bm);
			picturesView.setTag(mFilePathList.get(position));
			return picturesView;
		}
	}
}
