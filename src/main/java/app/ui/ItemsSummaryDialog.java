/*
 * Shows a dialog listing, for each package in the current document, the cases and units summed
 * over all its lines. When the dialog is created, collectLines walks the document's product lines
 * and then its package lines, folding each line that has quantities into one LineTotals entry per
 * package id. The resulting list is stored in the items field and shared with ItemsAdapter, which
 * renders each entry as a name and a "cases(units)" string. The OK button only dismisses the
 * dialog.
 */
package app.ui;

import app.dialogs.ResizableDialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.LineTotals;
import com.jalvavio.BL.PackageConversion;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ItemsSummaryDialog extends ResizableDialog {
	
	private Activity activity;
	private ListView listView;
	/**
	 * Built by loadItems on creation; the same list backs ItemsAdapter, so it must be assigned
	 * before the adapter is constructed.
	 */
	private List<LineTotals> items;
	
	public ItemsSummaryDialog(Activity activity) {
		super(activity);
		
		this.activity = activity;
	}
	
	/**
	 * Caches a row's text views in the row's tag so recycled rows skip the view lookups.
	 */
	public static class ItemRowHolder {
		public TextView nameView;
		public TextView quantityView;
	}
	
	/**
	 * Starts a new totals entry seeded from this line: cases go through addDiscount and units
	 * through addAmount, the same pairing mergeLine uses, and formatQuantities reads them back as
	 * the two halves of "cases(units)".
	 */
	private void addLine(PackageConversion packageConversion, DocumentLine line, List<LineTotals> items) {
		LineTotals totals = new LineTotals(packageConversion);
		
		totals.addDiscount(line.getQtyCases());
		totals.addAmount(line.getQtyUnits());
		
		items.add(totals);
	}
	
	private void setupViews() {
		listView = (ListView) findViewById(R.id.items_list);
		((Button) findViewById(R.id.ok_button)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ItemsSummaryDialog.this.dismiss();
			}
		});
	}
	
	/**
	 * Needs listView, which is why onCreate calls setupViews first.
	 */
	private void loadItems() {
		Document document = (Document) ASKIApp.getDataHolder().getCurrentDocument();
		items = collectLines(document);
		
		listView.setAdapter(new ItemsAdapter(activity));
	}
	
	/**
	 * Lines without quantities are ignored. Otherwise a linear search finds the entry whose item
	 * id equals the line's PackageId and adds to it; only the first line for a package creates an
	 * entry, so the list keeps first-seen order with one entry per package id.
	 */
	private void mergeLine(DocumentLine line, List<LineTotals> items) {
		if (line.HaveQtys()) {
			for (LineTotals item : items) {
				if (item.getItem().getId().equals(line.PackageId)) {
					item.addDiscount(line.getQtyCases());
					item.addAmount(line.getQtyUnits());
					return;
				}
			}
			
			// A new entry gets a zero conversion factor; only the package id and name are used
			// here.
			addLine(new PackageConversion(0.0, line.PackageId, line.PackageName), line, items);
		}		
	}
	
	/**
	 * Product lines are merged before package lines, so entries first seen in product lines come
	 * first. Example: two lines for package P with 1 case and 4 units, then 2 cases and 0 units,
	 * give one entry of 3 cases and 4 units.
	 */
	public List<LineTotals> collectLines(Document document) {
		List<LineTotals> items = new ArrayList<LineTotals>();
		
		for (DocumentLine line : (Collection<DocumentLine>) document.linesByProduct.values()) {
			mergeLine(line, items);
		}
		
		for (List<DocumentLine> lines : (Collection<List<DocumentLine>>) document.packageLines.values()) {
			for (DocumentLine line : lines) {
				mergeLine(line, items);
			}
		}
		
		return items;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_items_summary;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setupViews();
		loadItems();
	}
	
	protected class ItemsAdapter extends ArrayAdapter<LineTotals> {
		
		private final Activity activity;
		
		public ItemsAdapter(Activity activity) {
			super(activity, R.layout.list_item_summary_line, items);
			
			this.activity = activity;
		}
		
		private String formatQuantities(LineTotals item) {
			// A value is shown as a plain integer when truncating it to int loses nothing, e.g.
			// 3.0 becomes "3", while 2.5 leaves a nonzero difference and goes through formatMoney.
			String cases = ((double) ((int) item.getDiscount()) - item.getDiscount()) == 0
					? Integer.toString((int) item.getDiscount())
					: AppUtils.formatMoney(item.getDiscount());
					
			String pieces = 
					((double) ((int) item.getAmount()) - item.getAmount()) == 0
						? Integer.toString((int) item.getAmount())
						: AppUtils.formatMoney(item.getAmount());
					
			// Produces "cases(units)", e.g. 3 cases and 12 units give "3(12)".
			return String.format("%s(%s)", cases, pieces);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reads the dialog's items list, the same list handed to the ArrayAdapter constructor,
			// so positions match.
			final LineTotals item = items.get(position);
			
			if (convertView == null) {
				ItemRowHolder holder = new ItemRowHolder();
				
				LayoutInflater inflater = activity.getLayoutInflater();
				convertView = inflater.inflate(R.layout.list_item_summary_line, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
				holder.quantityView = (TextView) convertView.findViewById(R.id.quantity);
				
				convertView.setTag(holder);
			}
			
			ItemRowHolder holder = (ItemRowHolder) convertView.getTag();
			
			holder.nameView.setText(item.getItem().getName());
			holder.quantityView.setText(formatQuantities(item));
			
			return convertView;
		}
	}
}
