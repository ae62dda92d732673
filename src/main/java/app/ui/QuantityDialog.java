/*
 * Lets the user pick a package for one product, showing each package's name, its size and a
 * remaining-quantity hint. Either constructor takes the decimal flag, title, case count and units
 * per case from a document line or a stock entity. The document type's package flags then decide
 * which row parts are shown, whether confirming is allowed and whether the dialog is view-only.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.PackageConversion;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.BL.StockEntity;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.List;

public abstract class QuantityDialog extends ItemPickerDialog2<PackageConversion> {

	/**
	 * Copied once from the line or stock entity at construction; later changes to those objects
	 * are not reflected.
	 */
	private final boolean decimalQuantity;
	private final double qtyPerCase, caseQty;
	private BaseDocument settings;

	public QuantityDialog(Activity context, List<PackageConversion> items, String confirmText, ProductLine line, BaseDocument settings) {
		super(context, items, confirmText, true);

		this.decimalQuantity = line.lineData.IsDecimalQuantity();
		this.title = line.productCode + " " + line.lineData.ProductName;
		this.settings = settings;
		this.caseQty = line.lineData.getQtyCases();
		this.qtyPerCase = line.lineData.QtyPerCase;
	}

	/**
	 * With the show-in-units flag the package quantity is shown as is; otherwise it is divided by
	 * the value passed in, which the adapter supplies as units per case, e.g. a 24-unit package
	 * with 12 per case shows 2.
	 */
	private String formatQuantity(PackageConversion pkg, double cases) {
		double quantityToShow;
		if (settings.docType.getPackageFlags().contains(ProductDocSettings.PackageFlags.HideDialogRemainingQuantityAndShowQuantitiesInUnits)) {
			quantityToShow = pkg.getQuantity();
		} else {
			quantityToShow = pkg.getQuantity() / cases;
		}

		// Non-decimal products go through formatSmartNumber, decimal ones through formatQuantity.
		if (!decimalQuantity) {
			return AppUtils.formatSmartNumber(quantityToShow);
		} else {
			return AppUtils.formatQuantity(quantityToShow);
		}
	}

	private boolean hideQuantities() {
		return settings.docType.getPackageFlags().contains(ProductDocSettings.PackageFlags.HideDialogQuantities);
	}

	@Override
	protected ArrayAdapter<PackageConversion> createAdapter() {
		return new QuantityAdapter(ctx);
	}

	@Override
	protected void bindViews() {
		super.bindViews();

		// In view-only mode the confirm button is hidden and the skip button, relabelled OK,
		// becomes the way out.
		if (settings.docType.getPackageFlags().contains(ProductDocSettings.PackageFlags.ViewPackageForProduct)) {
			confirmButton.setVisibility(View.GONE);
			skipButton.setText(getContext().getString(R.string.OK));
		}
	}

	@Override
	protected boolean isConfirmEnabled(int selected) {
		// Confirming depends only on the document type's flag, not on which row is selected.
		return settings.docType.getPackageFlags().contains(ProductDocSettings.PackageFlags.ViewAndChangePackageForProduct);
	}

	@Override
	public void show() {
		super.show();
	}

	public QuantityDialog(Activity context, List<PackageConversion> items, String confirmText, StockEntity entity, BaseDocument settings) {
		super(context, items, confirmText, true);

		this.decimalQuantity = entity.IsDecimalQuantity();
		this.title = entity.getProductCode() + " " + entity.getProductName();
		this.settings = settings;
		this.caseQty = entity.getCaseQty();
		this.qtyPerCase = entity.getQtyPerCase();
	}

	private static class QuantityRowHolder {
		public TextView label;
		public TextView subtitle;
		public RadioButton radio;
		public TextView extraView;
	}

	public class QuantityAdapter extends ArrayAdapter<PackageConversion> {

		private final Context context;

		public QuantityAdapter(Context context) {
			super(context, R.layout.list_item_package_selection, items);

			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				QuantityRowHolder holder = new QuantityRowHolder();

				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.list_item_package_selection, null);
				holder.label = (TextView) convertView.findViewById(R.id.label);
				holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
				holder.radio = (RadioButton) convertView.findViewById(R.id.radio);
				holder.extraView = (TextView) convertView.findViewById(R.id.extra_view);

				// Because && binds tighter than ||, the extra view is hidden when auto receipt is
				// not possible, or when the show-in-units flag is set without
				// ShowRemainingQuantitiesInUnits. The flags do not change while the dialog is
				// open, so setting visibility only when a row is inflated stays correct for
				// recycled rows.
				if (!settings.isAutoReceiptPossible() || settings.docType.getPackageFlags().contains(ProductDocSettings.PackageFlags.HideDialogRemainingQuantityAndShowQuantitiesInUnits) && !settings.docType.getPackageFlags().contains(ProductDocSettings.PackageFlags.ShowRemainingQuantitiesInUnits)) {
					holder.extraView.setVisibility(View.GONE);
				}

				if (hideQuantities()) {
					holder.subtitle.setVisibility(View.GONE);
				}

				convertView.setTag(holder);
			}

			QuantityRowHolder holder = (QuantityRowHolder) convertView.getTag();

			holder.label.setText(items.get(position).getName());
			// The subtitle is filled only when visible, matching the visibility chosen at
			// inflation.
			if (!hideQuantities())
				holder.subtitle.setText(formatQuantity(items.get(position), qtyPerCase));
			// selectedIndex belongs to the base dialog; rebinding each row keeps the radios in
			// line with it.
			holder.radio.setChecked(selectedIndex == position);
			// Both hints are derived from the product's case count, units per case and decimal
			// flag; the flag only chooses between formatRoundUp and formatAmountToNextBoundary.
			if (settings.docType.getPackageFlags().contains(ProductDocSettings.PackageFlags.ShowRemainingQuantitiesInUnits)) {
				holder.extraView.setText(items.get(position).formatRoundUp(caseQty, qtyPerCase, decimalQuantity));
			} else {
				holder.extraView.setText(items.get(position).formatAmountToNextBoundary(caseQty, qtyPerCase, decimalQuantity));
			}

			return convertView;
		}
	}
}
