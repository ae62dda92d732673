/*
 * Text detail whose answer is a barcode. It can be scanned with the camera through
 * IntentIntegrator or typed into a barcode input dialog. Both reuse the answer and the maximum
 * length inherited from DynamicDetailText. Typed entries must be 1 to maxLength characters long.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jalvavio.CustomControls.ABarcodeScanDialog;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;
import com.jalvavio.android.adapters.DynamicDetailsAdapter;
import com.google.zxing.integration.android.IntentIntegrator;

public class DynamicDetailBarcode extends DynamicDetailText {

	private static final long serialVersionUID = 1L;

	public DynamicDetailBarcode(String[] i_Line, int i_Order) {
		super(i_Line, i_Order);
	}

	/**
	 * Answered exactly when AppUtils.matchesExpectedValue returns false for the stored answer.
	 */
	@Override
	public boolean IsAnswered() {
		return !AppUtils.matchesExpectedValue(m_Answer);
	}

	@Override
	protected String getMessageForEmptyField(Context i_Context) {
		return i_Context.getString(R.string.ScanBarcode);
	}
	
	@Override
	public void InitiateView(final DynamicDetailsAdapter.ViewHolder i_Holder, final Context i_Context, final DynamicDetailsAdapter i_Adapter, final int i_Position, boolean i_Enabled) {
		super.InitiateView(i_Holder, i_Context, i_Adapter, i_Position, i_Enabled);
		
		i_Holder.BarcodeButton.setVisibility(View.VISIBLE);
		i_Holder.BarcodeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The context must be an Activity for this cast.
				IntentIntegrator integrator = new IntentIntegrator((Activity) i_Context); 
				// The scan result comes back to the activity later, not to this listener. The row
				// position is stored on the adapter first.
				i_Adapter.setLastPressedBarcodePosition(i_Position);
				integrator.initiateScan();
			}
		});
	}

	@Override
	protected void showInputDialog(final DynamicDetailsAdapter.ViewHolder i_Holder, final Context i_Context, final DynamicDetailsAdapter i_Adapter) {
		// The dialog opens empty when there is no answer, otherwise prefilled with the current
		// answer.
		ABarcodeScanDialog vInputDialog = new ABarcodeScanDialog(i_Context, !IsAnswered() ? "" : m_Answer) {
			
			@Override
			protected void onNumberSelected(String i_NumberAsString) {
				// Replaces the answer and refreshes the list so the row shows the new value.
				m_Answer = i_NumberAsString;
				i_Adapter.notifyDataSetChanged();
			}
			
			@Override
			protected String getTitle() {
				return getDescription();
			}
			
			@Override
			protected String getMoreThenMaximumLengthErrorMessage(String i_NumberCaption) {
				// The message is filled with the maximum length and the length of the trimmed
				// entry.
				return i_Context.getString(R.string.MaximumTextLength, maxLength, i_NumberCaption.trim().length());
			}
			
			@Override
			protected Integer getMinimumLength() {
				return 1;
			}
			
			@Override
			protected Integer getMaximumLength() {
				return maxLength;
			}
			
			@Override
			protected String getLessThenMinimumLengthErrorMessage() {
				return i_Context.getString(R.string.InsertText2);
			}
			
			@Override
			protected String getLabel() {
				return getMessageForEmptyField(i_Context);
			}
		};
		
		vInputDialog.show();
	}
}
