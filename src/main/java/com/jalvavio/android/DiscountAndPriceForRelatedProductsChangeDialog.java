/*
 * Edits the manual discount percentage and net price of one document line in a dialog, where
 * entering either value makes the line recompute the other. Edits are written straight into the
 * product's live line, while a deep clone taken at construction is put back into the document on
 * Cancel. Leaving a field or pressing Done runs calculatePriceAndDiscount, which picks the field
 * the user changed, applies it through the line and redisplays both values. OK runs the same step,
 * then passes the product to the document's matching rules before the subclass's DoAfterSelection
 * hook runs.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.BL.PromotionLevel2;
import com.jalvavio.CustomControls.AutoFitDialog;
import com.jalvavio.BL.ItemRows;
import com.jalvavio.Utilities.AppUtils;

import java.util.List;

public abstract class DiscountAndPriceForRelatedProductsChangeDialog extends AutoFitDialog
{
	private Document m_Document;
	private List<ProductLine> m_CurrentProducts;
	private Context m_Context;
	private ItemRows.DiscountContext m_DataChangedListener;
	private ProductLine m_Product;
	/**
	 * Snapshot of the line as it was when the dialog opened; Cancel puts it back into the document
	 * to undo every edit made through m_Line.
	 */
	private DocumentLine m_OriginalLine;
	/**
	 * The product's own line, changed in place by each recalculation, so the document sees edits
	 * before OK is pressed.
	 */
	private DocumentLine m_Line;
	private EditText m_DiscountEditText;
	private EditText m_PriceEditText;
	private Button m_OkButton;
	private Button m_CancelButton;
    /**
     * The field applied most recently. It survives between calls, so OK still knows about a change
     * already applied when a field lost focus; NoChange means nothing has been applied yet.
     */
    private DocumentLine.eChangePricingType m_LastChangeType = DocumentLine.eChangePricingType.NoChange;
    /**
     * Set while an OK press is handled and left set after a successful one, so later taps do
     * nothing while the dialog closes.
     */
    private boolean m_IsInOkClick = false;
	

	public DiscountAndPriceForRelatedProductsChangeDialog(Context context, Document document, ProductLine product, List<ProductLine> currentProducts, ItemRows.DiscountContext dataChangedListener) 
	{
		super(context);
		m_Document = document;
		// The clone must be taken before any edit, because m_Line is the same object the dialog
		// changes.
		m_OriginalLine = product.lineData.DeepClone();
		m_Line = product.lineData;
		m_Product = product;
		m_CurrentProducts = currentProducts;
		m_Context = context;
		m_DataChangedListener = dataChangedListener;
	}

	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);

    	// Views must be bound before showDiscountAndPrice writes into the edit fields.
    	initReferences();
    	
    	showDiscountAndPrice();
    }

    private void showDiscountAndPrice() 
    {
    	// Both fields use the quantity format, and isChanged compares against that same format, so
    	// an untouched field reads as unchanged.
    	m_DiscountEditText.setText(AppUtils.formatQuantity(m_Line.ManualDiscount));
    	m_PriceEditText.setText(AppUtils.formatQuantity(m_Line.GetNetPrice(false, m_Document)));
    }
    
	/**
	 * Returns false when the document type forbids manual discounts (allowManualDiscount 0), when
	 * bonus lines are locked (allowBonus 2) and this line is a bonus duplicate, or when the line
	 * is in profit mode.
	 */
	public static boolean IsAllowShowDialog(Document document, DocumentLine line)
	{
		return !(
					document.docType.allowManualDiscount == 0 ||
					(document.docType.allowBonus==2 && line.DuplicateType == DocumentLine.eDuplicateType.AsBonus) ||
					line.IsProfitMode(document)
				);
	}
    
    private void calculatePriceAndDiscount() 
    {
        // This check runs before findLastChange so it sees the typed values against the line as it
        // stands before any of them is applied.
        boolean hasPendingChange = isChanged(getDiscount(), m_Line.ManualDiscount)
                || isChanged(getPrice(), m_Line.GetNetPrice(false, m_Document));
        DocumentLine.eChangePricingType changeType = m_LastChangeType = findLastChange();
        // A typed edit on a line whose promotion is available but has no given promotion type
        // cancels that promotion and clears its level.
        if(hasPendingChange && m_Line.PromotionMode == PromotionLevel2.AvailabilityState.Available && m_Line.GivenPromotionTypeForPromotion == null)
        {
        	m_Line.GivenPromotionLevelForPromotion =null;
        	m_Line.PromotionMode  = PromotionLevel2.AvailabilityState.Canceled;
        }
        
        // The chosen value is written through the line, which derives the other one; redisplaying
        // both then shows, for example, the new net price after a discount edit.
        switch (changeType) 
        {
        case Discount:
	            m_Line.setDiscount(getDiscount(), getContext(), m_Document);
	            showDiscountAndPrice();
            break;
        case Price:
        	 m_Line.setPrice(getPrice(), getContext(), false, m_Document);
             showDiscountAndPrice();
            break;
        // NoChange and any other type leave the line untouched.
        default:
            break;
        }

    }
    
    /**
     * Discount is tested first, so if both fields were edited only the discount is applied and the
     * price is recomputed from it. When neither differs, the previous type is kept rather than
     * reset.
     */
    private DocumentLine.eChangePricingType findLastChange()
    {
        DocumentLine.eChangePricingType changeType = m_LastChangeType;
        double discount = getDiscount();
        double price = getPrice();
        if(isChanged(discount, m_Line.ManualDiscount)) {
            changeType = DocumentLine.eChangePricingType.Discount;
        } else if(isChanged(price, m_Line.GetNetPrice(false, m_Document))) {
            changeType = DocumentLine.eChangePricingType.Price;
        }
        return changeType;
    }
    
    /**
     * Rounds the stored value through the display format before comparing, so a stored value with
     * more digits than the field shows is not taken as an edit.
     */
    private boolean isChanged(double current, double orig){
    	return !(current == AppUtils.parseLocaleDouble(AppUtils.formatQuantity(orig)));
    }
    
	private void initReferences() 
	{
		
		((TextView)findViewById(R.id.Id)).setText(m_Line.ProductId);
		((TextView)findViewById(R.id.Name)).setText(m_Line.ProductName);
		
		m_DiscountEditText = (EditText) findViewById(R.id.DiscountEditText);
		m_PriceEditText = (EditText) findViewById(R.id.PriceEditText);
		m_OkButton = (Button) findViewById(R.id.OkButton);
		m_OkButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public synchronized void onClick(View v) {

                synchronized (DiscountAndPriceForRelatedProductsChangeDialog.this) {

                    // The flag is tested again inside the lock; only the first press that finds it
                    // clear goes on.
                    if(!m_IsInOkClick)
                    {
                        synchronized (DiscountAndPriceForRelatedProductsChangeDialog.this) {
                            if(!m_IsInOkClick)
                            {
                                m_IsInOkClick = true;
                                // Discounts above 100 percent are refused before anything is
                                // applied; exactly 100 is accepted.
                                if(getDiscount() <= 100.0) {
                                    calculatePriceAndDiscount();

                                    // NoChange here means no field was ever applied in this
                                    // dialog, so the flag is cleared to allow another try.
                                    if ( m_LastChangeType== DocumentLine.eChangePricingType.NoChange) {
                                        AppUtils.showToastMessage(getContext(), getContext().getString(R.string.noChangesMade), 150);
                                        m_IsInOkClick = false;
                                    } else {
                                        // Matching rules get the product, the kind of change made,
                                        // the other current products and the listener.
                                        m_Document.applyMatchingRules(m_Context, m_Product, m_LastChangeType, m_CurrentProducts, m_DataChangedListener);
                                        DoAfterSelection();
                                        dismiss();
                                    }

                                } else {
                                    AppUtils.showToastMessage(getContext(), getContext().getString(R.string.InvalidDiscountPercent), 150);
                                    m_IsInOkClick = false;
                                }
                            }
                        }
                    }


				}
			}
		});
		m_CancelButton = (Button)findViewById(R.id.CancelButton);
		m_CancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Restoring the snapshot also undoes edits already written into the live line by
				// focus or Done recalculations.
				m_Document.replaceLine(m_OriginalLine);
				DoOnCancel();			
				dismiss();
			}
		});

		m_DiscountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Leaving a field applies its value, so moving to the other field shows the
                // recomputed figure.
                if (!hasFocus)
                    calculatePriceAndDiscount();
            }
        });
        m_PriceEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus)
                    calculatePriceAndDiscount();
            }
        });

        m_DiscountEditText.setOnEditorActionListener(new EditText.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE)
                    calculatePriceAndDiscount();
                // Returning false leaves the action unconsumed, so the keyboard's default Done
                // handling still runs.
                return false;
            }
        });
        m_PriceEditText.setOnEditorActionListener(new EditText.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE)
                    calculatePriceAndDiscount();
                return false;
            }
        });

	}

	abstract public void DoAfterSelection();

	public abstract void DoOnCancel();
	
	@Override
	protected int getLayoutId() {
		return R.layout.discount_and_price_change_dialog_layout;
	}

	/**
	 * Reads the field text with locale-aware parsing, matching how the values were formatted into
	 * it.
	 */
	protected double getDiscount()
	{
		return AppUtils.parseLocaleDouble(m_DiscountEditText.getText().toString());
	}
	protected double getPrice()
	{
		return AppUtils.parseLocaleDouble(m_PriceEditText.getText().toString());
	}
}
