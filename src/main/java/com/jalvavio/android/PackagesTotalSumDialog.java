/*
 * A dialog that totals the current document's quantities per package. On creation it wires OK to
 * dismiss and builds the list. To build the list it walks the document's per-product lines and
 * then its package lines. Each line's case quantity and bonus case quantity are added to an entry
 * keyed by package id, and the entry is created the first time that id is seen. The resulting list
 * backs an adapter that prints each package's name with its totals as "sum(bonus)".
 */
package com.jalvavio.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.Package;
import com.jalvavio.BL.PackageTypeSums;
import com.jalvavio.CustomControls.AutoFitDialog;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.AutoGuiChangeArrayAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PackagesTotalSumDialog extends AutoFitDialog {
	private Activity m_Activity;
	private ListView m_ListView;
	private List<PackageTypeSums> m_TotalPackagesAmounts;

	public PackagesTotalSumDialog(Activity activity) {
		super(activity);
		m_Activity = activity;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        initReferences();
        setAdapter();
    }

	private void setAdapter() {
		// The cast assumes the app's current document is a Document.
		Document currentDocument = (Document) ASKIApp.Data()
				.getCurrentDocument();
		m_TotalPackagesAmounts = getTotalPackagesAmounts(currentDocument);
		m_ListView.setAdapter(new PackageTypeSumsAdapter(m_Activity));
	}

	private void initReferences() {
		m_ListView = (ListView) findViewById(R.id.ListView);
		((Button) findViewById(R.id.OkButton)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	/**
	 * Returns a new list each call, in first-seen order: product lines first, then package lines.
	 * Lines without quantities add nothing.
	 */
	public List<PackageTypeSums> getTotalPackagesAmounts(Document currentDocument) {
		List<PackageTypeSums> packageTypeSumsList = new ArrayList<PackageTypeSums>();
		// Unchecked casts; the maps' values are assumed to be DocumentLine and List<DocumentLine>.
		for (DocumentLine docLine : (Collection<DocumentLine>) currentDocument.linesByProduct.values()){
			updatePackagesTypesSumsList(docLine, packageTypeSumsList);
		}
		for (List<DocumentLine> list : (Collection<List<DocumentLine>>) currentDocument.packageLines.values()){
			for (DocumentLine docLine : list){
				updatePackagesTypesSumsList(docLine, packageTypeSumsList);
			}
		}
		return packageTypeSumsList;
	}
	
	private void updatePackagesTypesSumsList(DocumentLine docLine,
			List<PackageTypeSums> packageTypeSumsList) {
		// A line with no quantities is skipped entirely and never creates an entry.
		if (docLine.HaveQtys()){
			// Linear search by package id using equals, so two lines with equal ids merge into one
			// entry.
			for (PackageTypeSums packgaeTypeSums: packageTypeSumsList){
				if (packgaeTypeSums.getPackage().getId().equals(docLine.PackageId)){
					packgaeTypeSums.AddToSum(docLine.getQtyCases());
					packgaeTypeSums.AddToBonusSum(docLine.GetQtyCasesBonus());
					return;
				}
			}
			// The entry's display name comes from the first line seen with that id; the first
			// constructor argument is always 0 here.
			addPackageTypeSums(new Package(0, docLine.PackageId, docLine.PackageName), docLine ,packageTypeSumsList);
		}
	}
	
	private void addPackageTypeSums(Package pPackage, DocumentLine docLine,
			List<PackageTypeSums> packageTypeSumsList) {
		PackageTypeSums packageTypeSums = new PackageTypeSums(pPackage);
		packageTypeSums.AddToSum(docLine.getQtyCases());
		packageTypeSums.AddToBonusSum(docLine.GetQtyCasesBonus());
		packageTypeSumsList.add(packageTypeSums);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.packages_total_sum;
	}

	protected class PackageTypeSumsAdapter extends ArrayAdapter<PackageTypeSums> {
		
		private static final String sf_SumsFormat = "%s(%s)";
		
		private final Activity context;

		public PackageTypeSumsAdapter(Activity context) {
			// Shares m_TotalPackagesAmounts, which getView also indexes directly, so it must be
			// filled before this adapter is built.
			super(context, R.layout.packages_total_sum_item_layout, m_TotalPackagesAmounts);
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PackageTypeSums packageTypeSums = m_TotalPackagesAmounts.get(position);
			
			if (convertView == null) {
				ViewHolder holder = new ViewHolder();
				LayoutInflater inflater = context.getLayoutInflater();
				convertView = inflater.inflate(R.layout.packages_total_sum_item_layout, null);

				holder.PackageName = (TextView) convertView.findViewById(R.id.Name);
				holder.Sums = (TextView) convertView.findViewById(R.id.Sums);

				convertView.setTag(holder);
				// The GUI change is applied once, when a row is inflated, not on every bind.
				AutoGuiChangeArrayAdapter.ChangeGui(convertView);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();

			holder.PackageName.setText(packageTypeSums.getPackage().getName());
			holder.Sums.setText(getFormattedSums(packageTypeSums));

			return convertView;
		}
		
		private String getFormattedSums(PackageTypeSums packageTypeSums){
			// Whole values print as plain integers, others through formatMoney. Example: sum 3.0
			// gives "3" because 3.0 - 3 == 0, while bonus 1.5 is money-formatted.
			String sums = packageTypeSums.getSum() - (int)packageTypeSums.getSum() == 0 ? Integer.toString((int)packageTypeSums.getSum()) : AppUtils.formatMoney(packageTypeSums.getSum());
			String bonusSums = packageTypeSums.getBonusSum() - (int)packageTypeSums.getBonusSum() == 0 ? Integer.toString((int)packageTypeSums.getBonusSum()) : AppUtils.formatMoney(packageTypeSums.getBonusSum());
			return String.format(sf_SumsFormat, sums, bonusSums);
		}
	}

	public static class ViewHolder {
		public TextView PackageName;
		public TextView Sums;
	}
}
