/*
 * A dialog that lists receipt books so the user can pick one. Tapping a row marks that book
 * through its used flag, refreshes the list and enables OK. OK passes the selection through
 * ReceiptBook.nullIfExhausted: a non-null result dismisses the dialog and calls
 * OnValidReceiptBookSelected, while null shows a toast and keeps the dialog open. Cancel and back
 * both dismiss the dialog and then call OnCancelClick. The adapter shares the caller's list, so
 * changes to the used flag appear after notifyDataSetChanged.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.ReceiptBook;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Utilities.AppUtils;

import java.util.List;

public abstract class ReceiptBookSelectorDialog extends AskiDialog
{
	private List<ReceiptBook> m_ReceiptBooks;
	private Button m_OkButton;
	private Button m_CancelButton;
	private ListView m_ReceiptBooksListView;
	private ReceiptBook m_SelectedReceiptBook;
	private Activity m_Activity;
	
	public ReceiptBookSelectorDialog(Activity activity, List<ReceiptBook> receiptBooks)
	{
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		m_ReceiptBooks = receiptBooks;
		m_Activity = activity;
	}

	private void initReferance()
	{
		m_OkButton = (Button)findViewById(R.id.OkButton);
		m_CancelButton = (Button)findViewById(R.id.CancelButton);
		m_ReceiptBooksListView = (ListView)findViewById(R.id.ReceiptBooksListView);
		m_ReceiptBooksListView.setAdapter(new ReceiptBooksArrayAdapter(m_Activity, m_ReceiptBooks));
	    m_ReceiptBooksListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3)
			{
				// used is set on the caller's ReceiptBook objects and stays set after the
				// dialog closes. Clearing all flags first keeps only one book marked.
				m_SelectedReceiptBook = m_ReceiptBooks.get(position);
				
				unCheckedAll();
				m_ReceiptBooks.get(position).used = true;

				((ArrayAdapter<?>)m_ReceiptBooksListView.getAdapter()).notifyDataSetChanged();
				
				// Enables OK once a row has been chosen.
				m_OkButton.setEnabled(true);
			}
		});
	    
	    m_OkButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Guards against OK being pressed before any row is tapped, when nothing is
				// selected yet.
				if (m_SelectedReceiptBook != null)
				{
					onSelection(m_SelectedReceiptBook);
				}
			}
		});
	    
	    m_CancelButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				cancelSelector();
			}
		});
	}
	
	private void unCheckedAll()
	{
		for (ReceiptBook rb : m_ReceiptBooks)
		{
			rb.used = false;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        
		setContentView(R.layout.receipt_book_selector_dialog_layout);
	    
	    initReferance();
	}
	
	private void onSelection(ReceiptBook receiptBook)
	{
		// A null result keeps the dialog open and shows a toast asking for another book, and the
		// used flag set on tap is left as it is.
		receiptBook = ReceiptBook.nullIfExhausted(receiptBook); 
		if (receiptBook != null)
		{
			dismiss();
			OnValidReceiptBookSelected(receiptBook);
		}
		else
		{
			AppUtils.showToastMessage(
				getContext(),
				getContext().getResources().getString(R.string.SelectAnotherReceiptBook),
				100);
		}
	}
	
	/**
	 * Reads the same list that the dialog's click handler changes, so a new used flag appears once
	 * notifyDataSetChanged rebinds the rows.
	 */
	public class ReceiptBooksArrayAdapter extends ArrayAdapter<ReceiptBook>
	{
		private final Activity context;
		private final List<ReceiptBook> m_ReceiptBooks;
		
		public ReceiptBooksArrayAdapter(Activity context, List<ReceiptBook> receiptBooks)
		{
			super(context, R.layout.receipt_book_selector_dialog_item_layout, receiptBooks);
			this.context = context;
			this.m_ReceiptBooks = receiptBooks;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ReceiptBook receiptBook = m_ReceiptBooks.get(position);
			
			// Recycled rows are reused as they are, so every field, including the selection icon,
			// is set on each call to avoid showing another book's values.
			if (convertView == null)
			{
				LayoutInflater inflator = context.getLayoutInflater();
				convertView = inflator.inflate(R.layout.receipt_book_selector_dialog_item_layout, null);
			}
			
			TextView prefixTextView = (TextView)convertView.findViewById(R.id.PrefixTextView);
			TextView suffixTextView = (TextView)convertView.findViewById(R.id.SuffixTextView);
			TextView startNumberTextView = (TextView)convertView.findViewById(R.id.StartNumberTextView);
			TextView endNumberTextView = (TextView)convertView.findViewById(R.id.EndNumberTextView);
			ImageView isSelectedImageView = (ImageView)convertView.findViewById(R.id.isSelectedImageView);

			prefixTextView.setText(receiptBook.name);
			suffixTextView.setText(receiptBook.description);
			startNumberTextView.setText(Integer.toString(receiptBook.fromNumber));
			endNumberTextView.setText(Integer.toString(receiptBook.toNumber));
			// INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
			// when the selection changes.
			isSelectedImageView.setVisibility(receiptBook.used ? View.VISIBLE : View.INVISIBLE);

			return convertView;
		}
	}

	private void cancelSelector()
	{
		// The dialog closes before the subclass callback runs.
		dismiss();
		OnCancelClick();
	}
	
	/**
	 * Back is routed through cancelSelector, so subclasses get OnCancelClick for both Cancel and
	 * back.
	 */
	@Override
	public void onBackPressed()
	{
		cancelSelector();
	}

	public abstract void OnValidReceiptBookSelected( ReceiptBook receiptBook);
	public abstract void OnCancelClick();
}
