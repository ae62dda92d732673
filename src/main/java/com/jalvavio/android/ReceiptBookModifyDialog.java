/*
 * A dialog for editing a receipt book's next number. It shows the book's name, description, from
 * and to numbers, and an editable next number. OK checks the typed number against an inclusive
 * range that runs from status to toNumber, where status is first taken from nextNumber when it is
 * -1. A valid number is written to nextNumber, the dialog closes, and the same ReceiptBook object
 * goes to the abstract OnReceiveModifiedNumber. An invalid number shows a toast with the allowed
 * range, and Cancel only dismisses the dialog.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvavio.BL.ReceiptBook;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Utilities.AppUtils;

public abstract class ReceiptBookModifyDialog extends AskiDialog
{
	private ReceiptBook m_ReceiptBook;
	private Button m_OkButton;
	private Button m_CancelButton;
	private TextView m_PrefixTextView;
	private TextView m_SuffixTextView;
	private TextView m_StartNumberTextView;
	private TextView m_EndNumberTextView;
	private EditText m_CurrentNumberEditText;
	private Activity m_Activity;
	
	public ReceiptBookModifyDialog(Activity activity, ReceiptBook receiptBook)
	{
		super(activity);
		// This must run before setContentView in onCreate, because window features cannot be
		// requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		m_ReceiptBook = receiptBook;
		m_Activity = activity;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        
		setContentView(R.layout.receipt_book_modify_dialog_layout);
	    
	    initReferance();
	}

	private void initReferance()
	{
		m_OkButton = (Button)findViewById(R.id.OkButton);
		m_CancelButton = (Button)findViewById(R.id.CancelButton);
		m_PrefixTextView = (TextView)findViewById(R.id.PrefixTextView);
		m_SuffixTextView = (TextView)findViewById(R.id.SuffixTextView);
		m_StartNumberTextView = (TextView)findViewById(R.id.StartNumberTextView);
		m_EndNumberTextView = (TextView)findViewById(R.id.EndNumberTextView);
		m_CurrentNumberEditText = (EditText)findViewById(R.id.CurrentNumberEditText);
		
		m_PrefixTextView.setText(m_ReceiptBook.name);
		m_SuffixTextView.setText(m_ReceiptBook.description);
		m_StartNumberTextView.setText(Integer.toString(m_ReceiptBook.fromNumber));
		m_EndNumberTextView.setText(Integer.toString(m_ReceiptBook.toNumber));
		m_CurrentNumberEditText.setText(Integer.toString(m_ReceiptBook.nextNumber));
		
		m_OkButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				validateNewNumber();
			}
		});
		
		m_CancelButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				dismiss();
			}
		});
	}
	
	protected void validateNewNumber()
	{
		if (isNewNumberValid())
		{
			m_ReceiptBook.nextNumber = Integer.parseInt(m_CurrentNumberEditText.getText().toString());
			dismiss();
			
			OnReceiveModifiedNumber(m_ReceiptBook);
		}
		else
		{
			// isNewNumberValid has already replaced a -1 status, so the message shows the same
			// lower bound that was just checked.
			int startNumber = m_ReceiptBook.status == -1 ? m_ReceiptBook.nextNumber : m_ReceiptBook.status;
			AppUtils.showToastMessage(
					m_Activity,
					m_Activity.getString(R.string.ReceiptBookNumberMustBeBetween) + " " +
					Integer.toString(startNumber) + " " + m_Activity.getString(R.string.To2_) + " " + m_ReceiptBook.toNumber,
					150);
		}
	}

	private boolean isNewNumberValid()
	{
		// Stays -1 when the text is empty or not an integer, which fails the range check whenever
		// the lower bound is non-negative.
		int newNumber = -1;
		
		try
		{
			newNumber = Integer.parseInt(m_CurrentNumberEditText.getText().toString());
		}
		catch (Exception e)
		{
		}
		
		// -1 marks an original number that is not yet known
		if (m_ReceiptBook.status == -1)
		{
			// The lower bound is fixed the first time validation runs. With nextNumber 40 and
			// toNumber 100, status becomes 40, so 39 is rejected and 40 through 100 are accepted,
			// even after a later OK changes nextNumber. This writes to the caller's ReceiptBook.
			m_ReceiptBook.status = m_ReceiptBook.nextNumber;
		}
		
		return newNumber >= m_ReceiptBook.status && newNumber <= m_ReceiptBook.toNumber;
	}

	public abstract void OnReceiveModifiedNumber(ReceiptBook receiptBook);
}
