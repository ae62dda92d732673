/*
 * Draws and handles a two-level category tree whose nodes are either MainCategory or SubCategory.
 * getNewChildView inflates a row, sets up its CategoryListAdapter.ViewHolder and then calls
 * updateView, which fills the row for the node's kind. Sub category rows show a name, optional
 * quantity and amount totals, and a dynamic comment button. Main category rows are drawn by
 * CategoryListAdapter.GetCategoryView. Clicks open the sub category, or the main category's
 * Category with the first hierarchy level. Every row reads its totals and flags from the shared
 * current Document.
 */
package com.jalvavio.android.adapters;

import android.app.Activity;
import android.view.View;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.MainCategory;
import com.jalvavio.BL.SubCategory;
import com.jalvavio.CustomControls.ExpendableTree.AbstractTreeViewAdapter;
import com.jalvavio.CustomControls.ExpendableTree.TreeNodeInfo;
import com.jalvavio.CustomControls.ExpendableTree.TreeStateManager;
import com.jalvavio.Interfaces.IAvailablePlanogramsForCategoryObserver;
import com.jalvavio.Interfaces.ICategory;
import com.jalvavio.Interfaces.IProductsGroup;
import com.jalvavio.Interfaces.ISubFrameItem;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.CategoriesPicturesInitilizer;
import com.jalvavio.android.CategoryActivity;
import com.jalvavio.android.CategoryListAdapter;
import com.jalvavio.android.R;

public class CategoryTreeAdapter extends AbstractTreeViewAdapter<ICategory> {

	private Activity m_Activity;
	private TreeStateManager<ICategory> m_Manager;
	private Document m_CurrentDocument;
	private IAvailablePlanogramsForCategoryObserver m_availablePlanogramsForCategoryObserver;
	/**
	 * Created once per adapter and passed to GetCategoryView for every main category row.
	 */
	private CategoriesPicturesInitilizer m_PictureInitilizer = new CategoriesPicturesInitilizer();
	private CategoryListAdapter.CategoryListAdapterDataListener categoryListAdapterDataListener;

	public CategoryTreeAdapter(Activity activity,
			TreeStateManager<ICategory> manager, int numberOfLevels,
			Document currentDocument,
			IAvailablePlanogramsForCategoryObserver availablePlanogramsForCategoryObserver,
			CategoryListAdapter.CategoryListAdapterDataListener categoryListAdapterDataListener) {
		super(activity, manager, numberOfLevels);

		m_CurrentDocument = currentDocument;
		m_Activity = activity;
		m_Manager = manager;
		m_availablePlanogramsForCategoryObserver = availablePlanogramsForCategoryObserver;
		this.categoryListAdapterDataListener = categoryListAdapterDataListener;
	}

	@Override
	public View getNewChildView(final TreeNodeInfo<ICategory> info) {
		View result;
		result = getActivity().getLayoutInflater().inflate(
						R.layout.category_tree_node_layout, null);
		// Must run before updateView, which reads the ViewHolder from the row's tag; the flag
		// tells it whether the node is an ISubFrameItem.
		CategoryListAdapter.initiateNewItem(result, info.getId() instanceof ISubFrameItem);
		updateView(result, info);
		return result;
	}

	@Override
	public View updateView(View convertView, final TreeNodeInfo<ICategory> treeNodeInfo) {
		// Recycled rows reuse the holder set by initiateNewItem, so every field below is set or
		// hidden on each bind.
		CategoryListAdapter.ViewHolder holder = (CategoryListAdapter.ViewHolder) convertView.getTag();
		// One row layout holds both kinds of node; each branch sets visibility for both parts so a
		// recycled row never shows the other kind's views.
		if (treeNodeInfo.getId() instanceof SubCategory) {
			holder.MainCategoryLinearLayout.setVisibility(View.GONE);
			holder.SubCategoryLayout.setVisibility(View.VISIBLE);

			holder.SubCategoryNameTextView
					.setText(((SubCategory) treeNodeInfo.getId()).Name);
			updateSubCategoryQtys(holder, treeNodeInfo);
			
			// The comment button appears only when the document has an answered dynamic comment
			// for this sub category; otherwise it is hidden so a recycled row keeps no old button.
			if (m_CurrentDocument.IsCategoryHasAnyAnsweredDynamicComment(((SubCategory) treeNodeInfo.getId()))) {
				holder.SubDynamicCommentImageButton.setVisibility(View.VISIBLE);
				// Not focusable, so the button does not take focus from the row.
				holder.SubDynamicCommentImageButton.setFocusable(false);
				holder.SubDynamicCommentImageButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						((CategoryActivity)m_Activity).startDynamicDetailsActivity(m_CurrentDocument, (SubCategory) treeNodeInfo.getId());
					}
				});
			}else{
				holder.SubDynamicCommentImageButton.setVisibility(View.GONE);			
			}
			
			
		}else if (treeNodeInfo.getId() instanceof MainCategory){
			holder.MainCategoryLinearLayout.setVisibility(View.VISIBLE);
			holder.SubCategoryLayout.setVisibility(View.GONE);
			
			android.app.Activity TempActivity = getActivity();
			// Main category rows are drawn entirely by the shared list adapter code, from the
			// node's Category and the current document.
			CategoryListAdapter.GetCategoryView(m_PictureInitilizer, convertView, ((MainCategory) treeNodeInfo.getId()).Category,
					m_CurrentDocument, m_availablePlanogramsForCategoryObserver, categoryListAdapterDataListener, TempActivity);
		}
	
		return convertView;
	}

	private void updateSubCategoryQtys(CategoryListAdapter.ViewHolder holder,
			TreeNodeInfo<ICategory> treeNodeInfo) {
		// Totals are shown only when the global sub category info flag is on and the document has
		// a sub category collection; otherwise the whole quantities layout is hidden.
		if (AppHash.Instance().IsShowSubCategoryInfo
				&& m_CurrentDocument.listOfSubCategories != null) {
			// Totals come from the document's own SubCategory, found by the node's id, not from
			// the tree node object.
			SubCategory myCategory = m_CurrentDocument.listOfSubCategories
					.get(((SubCategory) treeNodeInfo.getId()).GetId());
			holder.SubCategoryQuantitiesLayout.setVisibility(View.VISIBLE);

			String startingString;

			startingString = "";

			// The c_ and u_ prefixes are added only when both package and unit quantities are
			// allowed, so the two counts can be told apart; with one kind allowed there is no
			// prefix.
			if (m_CurrentDocument.docType.AllowQtPackage == 1 &&
					m_CurrentDocument.docType.AllowQtUnit == 1)
				startingString = startingString
						+ m_Activity.getString(R.string.c_);

			String currentStr = "";

			if (m_CurrentDocument.docType.AllowQtPackage == 1) {
				// Bonus goes in parentheses only when positive; if the totals read "5" and the
				// bonus "2", the text is the c_ prefix then "5(2)".
				if (myCategory.getQtyCaseBonus() > 0) {
					currentStr = myCategory.GetTotalQtyCasesStr() + "("
							+ myCategory.GetTotalQtyCasesBonusStr() + ")";
				} else {
					currentStr = myCategory.GetTotalQtyCasesStr();
				}
				currentStr = startingString + currentStr;
				holder.SubCategoryQtysCasesTextView.setText(currentStr);
				holder.SubCategoryQtysCasesTextView.setVisibility(View.VISIBLE);
			} else {
				// Text is cleared as well as hidden, so a recycled row keeps no old value.
				holder.SubCategoryQtysCasesTextView.setText("");
				holder.SubCategoryQtysCasesTextView.setVisibility(View.GONE);
			}

			// The prefix is reset so the unit line never carries the case prefix.
			startingString = "";

			if (m_CurrentDocument.docType.AllowQtPackage == 1 &&
					m_CurrentDocument.docType.AllowQtUnit == 1)
				startingString = startingString
						+ m_Activity.getString(R.string.u_);

			currentStr="";
			if (m_CurrentDocument.docType.AllowQtUnit == 1) {
				if (myCategory.getQtyUnitBonus() > 0) {
					currentStr = myCategory.GetTotalQtyUnitsStr() + "("
							+ myCategory.GetTotalQtyUnitsBonusStr() + ")";
				} else {
					currentStr = myCategory.GetTotalQtyUnitsStr();
				}
				currentStr = startingString + currentStr;
				holder.SubCategoryQtysUnitsTextView.setText(currentStr);
				holder.SubCategoryQtysUnitsTextView.setVisibility(View.VISIBLE);
			} else {
				holder.SubCategoryQtysUnitsTextView.setText("");
				holder.SubCategoryQtysUnitsTextView.setVisibility(View.GONE);
			}

			currentStr="";

			// With prices hidden, the amount view is emptied and removed; otherwise it shows the
			// document's amount formatted as money.
			if (m_CurrentDocument.isHidePrice()) {
				holder.SubCategoryAmountTextView.setText(currentStr);
				holder.SubCategoryAmountTextView.setVisibility(View.GONE);
			} else {
				currentStr = AppUtils.formatMoney(myCategory.getAmount());
				holder.SubCategoryAmountTextView.setText(currentStr);
				holder.SubCategoryAmountTextView.setVisibility(View.VISIBLE);
			}
		} else {
			holder.SubCategoryQuantitiesLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Looks up the clicked id's node in the tree manager and acts by node kind; a node of any
	 * other kind does nothing.
	 */
	@Override
	public void handleItemClick(View view, Object id) {
		ICategory category = (ICategory) id;
		TreeNodeInfo<ICategory> nodeInfo = getManager()
				.getNodeInfo((ICategory) category);
		if (nodeInfo.getId() instanceof SubCategory) {
			((SubCategory)nodeInfo.getId()).Show(m_Activity, m_CurrentDocument);
		} else if (nodeInfo.getId() instanceof MainCategory) {
			Integer[] hierarchyDescription = m_Manager.getHierarchyDescription((ICategory) category);
			// Show gets the first level of the node's hierarchy description; if that is null or
			// empty, the click does nothing.
			if(hierarchyDescription != null && hierarchyDescription.length > 0){
				((MainCategory) nodeInfo.getId()).Category.Show(m_Activity,
						m_CurrentDocument, hierarchyDescription[0]);
			}
		}
	}

	/**
	 * Returns the products group behind a node: for a main category, its wrapped Category; for any
	 * other node, the node itself cast to IProductsGroup.
	 */
	public IProductsGroup getItem(Object product) {
		ICategory category = (ICategory) product;
		TreeNodeInfo<ICategory> nodeInfo = getManager()
				.getNodeInfo((ICategory) category);
		return nodeInfo.getId() instanceof MainCategory ? ((MainCategory) nodeInfo
				.getId()).Category : (IProductsGroup) nodeInfo.getId();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	protected View getViewForSubFrame() {
		return null;
	}
}
