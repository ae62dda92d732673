/*
 * Collects one or more weights for a document line, shows their running total and passes the sum
 * to a subclass. onCreate finds the views and seeds m_ProductWeights with one weight taken from
 * the line. It then binds WeighingAdapter to that same list and applies the mode. Each row's text
 * watcher writes the typed weight back into the list and refreshes the total, which enables OK
 * only above zero. The editor action appends a row or moves focus onward, m_LastPosition marks the
 * row getView focuses, and m_IsGettingView stops watchers from writing while rows are bound.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.ADocument;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.ProductWeight;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.CustomControls.ExtendedEditText;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.AutoGuiChangeArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class WeighingProductWithoutBarcodeDialog extends AskiDialog
{
	/**
	 * OpenedBySystem hides Cancel and ignores Back, so within this class OK is then the only way
	 * to close.
	 */
	public enum eWeighingProductDialogMode
	{
		OpenedByUser, OpenedBySystem
	}

	private static class ViewHolder
	{
		public ExtendedEditText WeightEditText;
		public ImageButton DeleteImageButton;
	}

	/**
	 * Backed by m_ProductWeights itself, so adds and removes on that list appear after
	 * notifyDataSetChanged.
	 */
	public class WeighingAdapter extends ArrayAdapter<ProductWeight>
	{
		public WeighingAdapter(Activity a)
		{
			super(a, R.layout.weighing_dialog_item_layout, m_ProductWeights);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// Set for the whole bind so no text change made here is written back to the model.
			m_IsGettingView = true;
			View rowView;
			ViewHolder holder;

			if (convertView == null)
			{
				holder = new ViewHolder();

				rowView = m_Activity.getLayoutInflater().inflate(R.layout.weighing_dialog_item_layout, null);
				holder.WeightEditText = (ExtendedEditText) rowView.findViewById(R.id.EditText);
				holder.DeleteImageButton = (ImageButton) rowView.findViewById(R.id.DeleteImageButton);

				rowView.setTag(holder);
				AutoGuiChangeArrayAdapter.ChangeGui(rowView);
			}
			else
			{
				rowView = convertView;
			}

			holder = (ViewHolder) rowView.getTag();

			// Recycled rows keep their old watchers, so remove them
			// before changing any text.
			holder.WeightEditText.clearWatchers();

			double weight = m_ProductWeights.get(position).getWeight();
			holder.WeightEditText.setText(Double.toString(weight));

			// Only the row at m_LastPosition opens the keyboard and selects its text, ready to be
			// typed over.
			if (m_ProductWeights.size() > 0 && position == m_LastPosition)
			{
				AppUtils.showKeyboard(m_Activity, holder.WeightEditText);
				holder.WeightEditText.selectAll();
			}

			// These listeners capture this row's position, so they are replaced on every bind of a
			// recycled view.
			holder.WeightEditText.setOnEditorActionListener(new EditorActionListener(position));

			holder.WeightEditText.addTextChangedListener(new WeighingTextWatcher(position));
			
			holder.WeightEditText.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent arg1) {
					// ACTION_UP moves focus to the touched row and rebinds the list; returning
					// true consumes it, while other actions return false and keep default
					// handling.
					if(arg1.getAction() == android.view.MotionEvent.ACTION_UP)
					{
						m_LastPosition = position;
						notifyDataSetChanged();
					}
					else
					{
						return false;
					}
					return true;
				}
			});

			// Delete is disabled while only one weight remains, so the list never becomes empty.
			holder.DeleteImageButton.setEnabled(m_ProductWeights.size() > 1);
			holder.DeleteImageButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					m_ProductWeights.remove(position);
					// Focus moves to the previous row, e.g. removing row 2 focuses row 1; removing
					// row 0 keeps focus at 0.
					if(position > 0)
					{
						m_LastPosition = position - 1;
					}
					else
					{
						m_LastPosition = 0;
					}
					m_ListView.setSelection(m_LastPosition);
					notifyDataSetChanged();

					updateTotalWeight();
				}
			});

			m_IsGettingView = false;
			return rowView;
		}

	}

	private ListView m_ListView;
	private TextView m_TotalWeightTextView;
	private TextView m_ProductNameTextView;
	private TextView m_ProductIdTextView;
	private Button m_OkButton;
	private Button m_CancelButton;

	private DocumentLine m_DocumentLine;
	private eWeighingProductDialogMode m_Mode;
	private Activity m_Activity;
	private ADocument m_Document;
	private List<ProductWeight> m_ProductWeights;
	private int m_LastPosition;
	private boolean m_IsGettingView;

	public WeighingProductWithoutBarcodeDialog(Activity a, ADocument document, DocumentLine dl,
			eWeighingProductDialogMode mode)
	{
		super(a);
		m_IsGettingView = false;
		m_LastPosition = 0;
		m_Activity = a;
		m_DocumentLine = dl;
		m_Mode = mode;
		m_Document = document;
	}

	@Override
	public void onBackPressed()
	{
		if (m_Mode == eWeighingProductDialogMode.OpenedByUser)
		{
			onCancelClick();
			dismiss();
		}
	}

	/**
	 * Sum of all row weights; 0 while the list has not been created yet.
	 */
	private double getTotalWeight()
	{
		double ans = 0;
		if (m_ProductWeights != null)
		{
			for (ProductWeight pw : m_ProductWeights)
			{
				ans += pw.getWeight();
			}
		}

		return ans;
	}

	private void updateTotalWeight()
	{
		double totalWeight = getTotalWeight();
		m_TotalWeightTextView.setText(Double.toString(totalWeight));
		m_OkButton.setEnabled(totalWeight > 0);
	}

	/**
	 * Receives the summed weight of all rows, not only the focused one, before the dialog is
	 * dismissed.
	 */
	protected abstract void onOkClick(double weight);

	protected abstract void onCancelClick();
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weighing_dialog_layout);
		// Order matters: initReferences finds the views, initData builds the list the adapter
		// wraps, and updateTotalWeight needs both the list and the OK button.
		initReferences();
		initData();
		setAdapter();
		setMode();
		updateTotalWeight();
	}

	private void setMode()
	{
		switch (m_Mode)
		{
		case OpenedBySystem:
			m_CancelButton.setVisibility(View.GONE);
			break;

		case OpenedByUser:
		default:
			break;
		}
	}

	private void setAdapter()
	{
		m_ListView.setAdapter(new WeighingAdapter(m_Activity));
	}

	private void initData()
	{
		ProductWeight productWeight = new ProductWeight();
		m_ProductWeights = new ArrayList<ProductWeight>();

		// TotalWeight wins over DefaultWeight; if neither is positive the row keeps the
		// ProductWeight default.
		if (m_DocumentLine.TotalWeight > 0)
		{
			productWeight.setWeight(m_DocumentLine.TotalWeight);
		}
		else if (m_DocumentLine.DefaultWeight > 0)
		{
			productWeight.setWeight(m_DocumentLine.DefaultWeight);
		}

		m_ProductWeights.add(productWeight);
		m_LastPosition = m_ProductWeights.size() - 1;
	}

	protected void initReferences()
	{
		LinearLayout linearLayoutMain = (LinearLayout) findViewById(R.id.MainLayout);

		Utils.ColorAndDesigneGui(linearLayoutMain);
		DisplayMetrics metrics = AppUtils.getDisplayMetrics(getContext());

		// Minimum size is 90% of screen width and 30% of screen height, e.g. 1080 by 1920 pixels
		// gives 972 by 576.
		double dblwidth = metrics.widthPixels - (metrics.widthPixels * .1);
		double dblheight = metrics.heightPixels - (metrics.heightPixels * .7);
		linearLayoutMain.setMinimumWidth((int) dblwidth);
		linearLayoutMain.setMinimumHeight((int) dblheight);

		m_ListView = (ListView) findViewById(R.id.ListViewW);
		m_TotalWeightTextView = (TextView) findViewById(R.id.TotalWeight);
		m_ProductNameTextView = (TextView) findViewById(R.id.ProductName);
		m_ProductIdTextView = (TextView) findViewById(R.id.ProductId);

		if (m_DocumentLine != null)
		{
			m_ProductNameTextView.setText(m_DocumentLine.ProductName);
			m_ProductIdTextView.setText(m_DocumentLine.ProductId);
		}
		m_OkButton = (Button) findViewById(R.id.OkButton);
		m_CancelButton = (Button) findViewById(R.id.CancelButton);

		m_OkButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onOkClick(getTotalWeight());
				dismiss();
			}
		});

		m_CancelButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onCancelClick();
				dismiss();
			}
		});
	}

	private class WeighingTextWatcher implements TextWatcher
	{
		private int m_Position;

		public WeighingTextWatcher(int position)
		{
			m_Position = position;
		}

		@Override
		public void afterTextChanged(Editable s)
		{
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			if (m_IsGettingView == false)
			{
				// Recording the position keeps focus on the row being typed in when the list is
				// next rebound.
				m_LastPosition = m_Position;
				ProductWeight pw = m_ProductWeights.get(m_Position);
				pw.setWeight(AppUtils.parseLocaleDouble(s.toString()));
				updateTotalWeight();
			}
		}
	}

	private class EditorActionListener implements TextView.OnEditorActionListener
	{
		private int m_Position;

		public EditorActionListener(int position)
		{
			m_Position = position;
		}

		@Override
		public boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
		{
			// On the last row with a positive weight, an empty row is added while the count is
			// below the line's allowed quantity. For example, with quantity 3 and two rows, the
			// action on row 1 with 1.5 adds and focuses row 2; with three rows nothing is added.
			if ((m_ProductWeights.size() == m_Position + 1))
			{
				if(m_ProductWeights.get(m_Position).getWeight() > 0)
				{
					if(m_ProductWeights.size() < m_DocumentLine.GetQuantitiyByAllowedTypes(m_Document.docType))
					{
						m_ProductWeights.add(new ProductWeight());
						m_LastPosition = m_ProductWeights.size() - 1;
						((ArrayAdapter<ProductWeight>) m_ListView.getAdapter()).notifyDataSetChanged();
						// Scroll back to the item that had focus;
						// getView focuses the new last position
						m_ListView.setSelection(m_Position);
					}
				}
			}
			else if ((m_ProductWeights.size() > (m_Position + 1)))
			{
				// On an earlier row the action simply moves focus to the next row.
				m_LastPosition = m_Position + 1;
				((ArrayAdapter<ProductWeight>) m_ListView.getAdapter()).notifyDataSetChanged();
			}

			// Returning false leaves the editor's default action handling in place.
			return false;
		}

	}
}
