/*
 * A dialog that lists a product's packages for selection. It can be built from a product line or
 * from a stock entity; either way it captures the title, case quantity, quantity per case and
 * decimal flag that the rows need. The document's package-change options decide whether OK is
 * allowed, whether the dialog is view-only, and which row quantities are hidden or shown in units.
 * The base dialog supplies the package list m_Reasons, the selected position and the buttons.
 * createAdapter plugs in a row adapter that draws each package's name, quantity, radio state and
 * next-multiple figure.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvavio.BL.ADocument;
import com.jalvavio.BL.DocType.eAllowPackageChangeOption;
import com.jalvavio.BL.Package;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.BL.StockEntity;
import com.jalvavio.Utilities.AppUtils;

import java.util.List;

public abstract class PackageSelectionDialog extends SelectReasonDialog<Package>{
    private ADocument m_Document;
    /**
     * Copied once at construction from the product line or stock entity, and passed to every row's
     * next-multiple calculation.
     */
    private final double m_QtyCases;
    private final double m_QtyPerCase;
    private final boolean m_IsDecimalQuantity;
    
    
	public PackageSelectionDialog(Activity activity,List<Package> list,String text,ProductLine prod,ADocument document) {
		super(activity,list, text,true);
		// These primitives are read once here; later changes to the product line do not reach the
		// dialog.
		m_IsDecimalQuantity = prod.lineData.IsDecimalQuantity();
		m_TitleText = prod.productCode + " " + prod.lineData.ProductName;
		m_Document = document;
		m_QtyCases = prod.lineData.getQtyCases();
		m_QtyPerCase = prod.lineData.QtyPerCase;
	}

	public PackageSelectionDialog(Activity activity,List<Package> list,String text,StockEntity entity,ADocument document) {
		super(activity,list, text,true);
		m_IsDecimalQuantity = entity.IsDecimalQuantity();
		m_TitleText = entity.getProductCode() + " " + entity.getProductName();
		m_Document = document;
		m_QtyCases = entity.getCaseQty();
		m_QtyPerCase = entity.getQtyPerCase();
	}
	
    
	@Override
	public void show() {
		super.show();
        Log.i("PackageSelectionDialog", "show()");
	}
	
	/**
	 * The position is ignored, so OK is allowed for every row or for none, depending on one
	 * document option.
	 */
	@Override
    protected boolean isOkButtonAllowed(final int selectionPos)
    {
    	return m_Document.getAllowPackageChangeOptions().contains(eAllowPackageChangeOption.ViewAndChangePackageForProduct);
    }
    
	/**
	 * Initialize the references.
	 * In case the customer options permit only to view 
	 * the packages (but not to change them) the dialog's
	 *  OK button is hidden and the cancel button is 
	 * labeled "Back" and acts as an OK button.
	 */
    @Override
	protected void initReferences()
	{
		super.initReferences();
		if (m_Document.getAllowPackageChangeOptions().contains(eAllowPackageChangeOption.ViewPackageForProduct))
		{
			m_OkButton.setVisibility(View.GONE);
			m_CancelButton.setText(getContext().getString(R.string.back));
		}
	}

	/**
	 * Backed by the dialog's m_Reasons list, so row positions match positions in that list and
	 * m_SelectedItemPosition.
	 */
	public class SelectReasonAdapter extends ArrayAdapter<Package> {
		private final Activity context;

		public SelectReasonAdapter(Activity context) {
			super(context, R.layout.select_package_item_layout, m_Reasons);
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Visibility is decided only when a row view is inflated; recycled views keep what was
			// set then.
			if (convertView == null) {
				ViewHolder holder = new PackageSelectionDialog.ViewHolder();
				LayoutInflater inflater = context.getLayoutInflater();
				convertView = inflater.inflate(R.layout.select_package_item_layout, null);
				holder.Name = (TextView) convertView.findViewById(R.id.BaseOrderIdTextView);
				holder.Quantity = (TextView) convertView.findViewById(R.id.QuantityTextView);
				holder.RadioButton = (RadioButton) convertView.findViewById(R.id.RadioButton);
				holder.Percentage = (TextView) convertView.findViewById(R.id.PercentageTextView);
				/*
				 * Hide the remaining quantity when the document does not show it, or when
				 * quantities are shown in units without showing remaining quantities in units.
				 */
				if (!m_Document.isShowRemainingQuantity() || 
					    ((m_Document.getAllowPackageChangeOptions().contains(eAllowPackageChangeOption.HideDialogRemainingQuantityAndShowQuantitiesInUnits)) &&
					    (!m_Document.getAllowPackageChangeOptions().contains(eAllowPackageChangeOption.ShowRemainingQuantitiesInUnits))))
				{
					holder.Percentage.setVisibility(View.GONE);
				}
				if (isHideQuantities()){
					holder.Quantity.setVisibility(View.GONE);
				}
				convertView.setTag(holder);
			}
			// The cast relies on every recycled view having been created above with a ViewHolder
			// tag.
			PackageSelectionDialog.ViewHolder holder = (PackageSelectionDialog.ViewHolder) convertView.getTag();

			holder.Name.setText(m_Reasons.get(position).getText());
			if (!isHideQuantities()){
				// When quantities are hidden, the text is not updated and the view stays gone.
				holder.Quantity.setText(getFormattedQuantity(m_Reasons.get(position),m_QtyPerCase));
			}
			// Exactly one row is checked when m_SelectedItemPosition is a valid position;
			// otherwise none is.
			holder.RadioButton.setChecked(((m_SelectedItemPosition == position)));
			/*
			 * With remaining quantities in units, show the units left to the next multiple;
			 * otherwise show the quantity to be added to reach the next multiple.
			 */
			if (m_Document.getAllowPackageChangeOptions().contains(eAllowPackageChangeOption.ShowRemainingQuantitiesInUnits))
			{
				// The choice between the two figures is re-read on every bind, unlike the
				// visibility set at inflation.
				holder.Percentage.setText(m_Reasons.get(position).getQuantityRemainToNextMultipleStr(m_QtyCases,m_QtyPerCase,m_IsDecimalQuantity));
			}
			else
			{
				holder.Percentage.setText(m_Reasons.get(position).getQuantityToBeAddedToReachTheNextMultipleStr(m_QtyCases,m_QtyPerCase,m_IsDecimalQuantity));
			}
			return convertView;
		}

	}
	
	/**
	 * True only when the document's options include HideDialogQuantities.
	 */
	private boolean isHideQuantities()
	{
		if (m_Document.getAllowPackageChangeOptions().contains(eAllowPackageChangeOption.HideDialogQuantities))
			return true;
		else 	return false;
	}
	
	/**
	 * Example: a package quantity of 24 with qtyPerCase 12 shows 2 (cases), or 24 when units are
	 * requested. A qtyPerCase of zero makes this double division give Infinity or NaN instead of
	 * throwing.
	 */
	private String getFormattedQuantity(Package pPackage,double qtyPerCase){
		double doQty;
		if (m_Document.getAllowPackageChangeOptions().contains(eAllowPackageChangeOption.HideDialogRemainingQuantityAndShowQuantitiesInUnits))
			doQty = pPackage.getQuantity();
		else
			doQty = pPackage.getQuantity() / qtyPerCase;
		

        // Decimal-quantity products use the quantity formatter; all others use the smart-number
        // formatter.
        if (m_IsDecimalQuantity) 
        {          
            return AppUtils.formatQuantity(doQty);
        }
        else
        {
        	return AppUtils.formatSmartNumber(doQty);
        }
	}
	
	/**
	 * Caches a row's child views so getView avoids repeated findViewById calls on recycled rows.
	 */
	private static class ViewHolder {
		public TextView Name;
		public TextView Quantity;
		public RadioButton RadioButton;
		public TextView Percentage;
	}
	

	
	@Override
	protected ArrayAdapter<Package> createAdapter() {
		return new SelectReasonAdapter(m_Activity);
	}
	
	

}
