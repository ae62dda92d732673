/*
 * Shows main categories in an expandable list, each group row being a category and each child row
 * a sub-category tree node, and opens category or product screens on taps. A sub-category with
 * children of its own is drawn as a nested ExtendedExpandableLv driven by a SubCategoryAdapter,
 * which renders its rows through the static GetChildView here, so the tree is built recursively.
 * This adapter is passed down as the parent at every depth, so any nested expand or collapse
 * refreshes the whole outer list. The constructor registers the adapter as the list's group and
 * child click listener.
 */
package com.jalvavio.android.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Category;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.MainCategory;
import com.jalvavio.BL.SubCategory;
import com.jalvavio.BL.TreeElement;
import com.jalvavio.CustomControls.ExtendedExpandableLv;
import com.jalvavio.Interfaces.IAvailablePlanogramsForCategoryObserver;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.CategoriesPicturesInitilizer;
import com.jalvavio.android.CategoryListAdapter;
import com.jalvavio.android.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainCategoryAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

	/**
	 * Each MainCategory gives the group's Category and its ChildsElements, read positionally by
	 * every getter below.
	 */
	private List<MainCategory> CategoryList;
	private Context context;
	private ExpandableListView MainList;
	private Document CurrentDoc;
	@SuppressLint("UseSparseArrays")
	Map<Integer, View> cachView = new HashMap<Integer, View>();
	/**
	 * Natural height of one sub-category row, shared by all instances and measured only on the
	 * first construction; -1 means not yet measured.
	 */
	private static int BaseHeightLine = -1; 

	private CategoriesPicturesInitilizer m_CategoriesPicturesInitilizer;
	private IAvailablePlanogramsForCategoryObserver m_availablePlanogramsForCategoryObserver;

	public MainCategoryAdapter(List<MainCategory> CategoryList,
			Context context, ExpandableListView MainList, Document CurrentDoc, IAvailablePlanogramsForCategoryObserver i_availablePlanogramsForCategoryObserver) {
		this.CategoryList = CategoryList;
		this.context = context;
		this.MainList = MainList;
		this.MainList.setOnGroupClickListener(this);
		this.MainList.setOnChildClickListener(this);
		this.CurrentDoc = CurrentDoc;

		m_CategoriesPicturesInitilizer = new CategoriesPicturesInitilizer();
		m_availablePlanogramsForCategoryObserver = i_availablePlanogramsForCategoryObserver;
		if(BaseHeightLine == -1)
		{
			// Measure a single sub-category row once to get the base row height
			LayoutInflater inflater = (LayoutInflater)ASKIApp.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View convertView = inflater.inflate(R.layout.category_sub_row, null);
			Utils.ColorAndDesigneGui((ViewGroup) convertView);
			// UNSPECIFIED on both axes lets the row take its wrap-content size with no parent
			// limits.
			convertView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			BaseHeightLine = convertView.getMeasuredHeight();

		}

	}

	public Object getChild(int groupPosition, int childPosition) {
		return CategoryList.get(groupPosition).ChildsElements.get(childPosition) ;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {		
		// The unchecked cast assumes every element of ChildsElements is a sub-category node.
		TreeElement<SubCategory> child = (TreeElement<SubCategory>) CategoryList.get(groupPosition).ChildsElements.get(childPosition);
		return GetChildView(convertView, child, this, context, CurrentDoc);
	}

	public int getChildrenCount(int groupPosition) {
		return (CategoryList.get(groupPosition).ChildsElements.size());
	}

	public Object getGroup(int groupPosition) {
		return (CategoryList.get(groupPosition));
	}

	public int getGroupCount() {
		return this.CategoryList.size();
	}

	public long getGroupId(int groupPosition) {
		// Positions double as ids; hasStableIds claims these stay fixed, which holds only while
		// CategoryList is not reordered.
		return groupPosition;
	}

	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view;
		Category entry = CategoryList.get(groupPosition).Category;

		// The shared category row is built by CategoryListAdapter; this method only adds the
		// expand and collapse buttons.
		view = CategoryListAdapter.GetCategoryView(m_CategoriesPicturesInitilizer, convertView, entry, CurrentDoc, m_availablePlanogramsForCategoryObserver, (Activity) context);
		Button ExpBtn = (Button) view.findViewById(R.id.ExpandBtn);
		Button ColBtn = (Button) view.findViewById(R.id.ColapseBtn);
		// A category with null or empty children hides both buttons, so it can never be expanded
		// from its row.
		if(CategoryList.get(groupPosition).ChildsElements == null || CategoryList.get(groupPosition).ChildsElements.size() == 0)
		{
			ExpBtn.setVisibility(View.GONE);
			ColBtn.setVisibility(View.GONE);
		}
		else{
			// Listeners are rebound on every call because a recycled row may previously have
			// belonged to another group position.
			ExpBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					MainList.expandGroup(groupPosition);

				}

			});
			ColBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					MainList.collapseGroup(groupPosition);
				}
			});
			// Only the button for the opposite state is shown, e.g. an expanded group shows only
			// the collapse button.
			if(isExpanded)
			{
				ExpBtn.setVisibility(View.GONE);
				ColBtn.setVisibility(View.VISIBLE);
			}
			else
			{
				ExpBtn.setVisibility(View.VISIBLE);
				ColBtn.setVisibility(View.GONE);
			}

		}
		return view;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}


	/**
	 * Shared by both adapters: a node with children becomes a nested list, a leaf becomes a plain
	 * indented row. adap is the outermost adapter and is notified when nested state changes.
	 */
	public static View GetChildView(View convertView, final TreeElement<SubCategory> child, final BaseExpandableListAdapter adap, final Context context, final Document Doc)
	{
		View view;
		if(child.Childs != null && child.Childs.size() > 0)
		{
			final ExtendedExpandableLv lv ;
			// A recycled nested list is reused; anything else is replaced by a new list built with
			// the measured base row height.
			if(convertView != null && convertView instanceof ExtendedExpandableLv)
				lv = (ExtendedExpandableLv) convertView;
			else
			{
				lv = new ExtendedExpandableLv(ASKIApp.getContext(), BaseHeightLine);
				lv.setGroupIndicator(ASKIApp.getContext().getResources().getDrawable(android.R.color.transparent));
			}
			// The nested list is told how many rows the node currently shows, presumably so it can
			// size itself within the outer list.
			lv.setRows(child.GetViewRows());
			child.SetExtendedExpandableLv(lv);
			lv.setAdapter(new SubCategoryAdapter(child,adap, context, lv, Doc));
			// Listeners are cleared before restoring the saved state so that restoring does not
			// call OnStateChanged and notifyDataSetChanged again, which would repeat on every
			// redraw.
			lv.setOnGroupExpandListener(null);
			lv.setOnGroupCollapseListener(null);

			if(child.GetIsExpanded())
				lv.expandGroup(0);
			else
				lv.collapseGroup(0);
			// A user expansion records the state on the node and refreshes the outer list so row
			// heights are recomputed.
			lv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

				@Override
				public void onGroupExpand(int groupPosition) {
					child.OnStateChanged(true);
					adap.notifyDataSetChanged();
				}
			});
			lv.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

				@Override
				public void onGroupCollapse(int groupPosition) {
					child.OnStateChanged(false);
					adap.notifyDataSetChanged();
				}
			});
			view = lv;

		}
		else
		{
			// A recycled nested list cannot serve as a leaf row, so a fresh row is inflated in
			// that case as well as when nothing is recycled.
			if(convertView == null || convertView instanceof ExtendedExpandableLv)
			{
				LayoutInflater inflater = (LayoutInflater)ASKIApp.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.category_sub_row, null);
				Utils.ColorAndDesigneGui((ViewGroup) convertView);
			}
			TextView txt = (TextView) convertView.findViewById(R.id.sub_category_name);
			txt.setText(child.Element.name);
			SetColorByLevel(txt, child.Level);
			Button ExpBtn = (Button) convertView.findViewById(R.id.ExpandBtn);
			ExpBtn.setVisibility(View.GONE);
			TextView txt1 = (TextView) convertView.findViewById(R.id.blankTxt);
			// Indentation grows with depth: a node at Level 3 gets a 150-pixel blank spacer.
			txt1.setWidth((child.Level * 50));
			view = convertView;
		}

		return view;
	}

	public static void SetColorByLevel(TextView txt, int Level)
	{
		int col = 0;
		// The switch is on Level - 1, so Levels 2 to 6 get a colour; any other level leaves col at
		// 0.
		switch (Level - 1) {
		case 1:
			col = -11010305;
			break;
		case 2:
			col = Color.GREEN;
			break;
		case 3:
			col = Color.WHITE;
			break;
		case 4:
			col = Color.YELLOW;
			break;
		case 5:
			col = Color.BLUE;
			break;
		default:
			break;
		}
		// A configured replacement is applied only when one exists for this colour and its
		// NewColor is non-zero.
		if(col != 0 && AppHash.Instance().ColorReplacerAggregator.containsKey(col) && AppHash.Instance().ColorReplacerAggregator.get(col).NewColor != 0)
			col = AppHash.Instance().ColorReplacerAggregator.get(col).NewColor;
		txt.setTextColor(col);
	}

	@Override
	public boolean onGroupClick(final ExpandableListView parent, View v, final int groupPosition, long id) {
		final Category entry = CategoryList.get(groupPosition).Category;
		entry.Show(context, CurrentDoc,groupPosition);

		// Returning true consumes the tap, so tapping a category row shows the category instead of
		// toggling it; toggling happens only through the buttons.
		return true;
	}

	public boolean onChildClick(final ExpandableListView parent, View v, int groupPosition, final int childPosition, long id) {
		// A tap on a direct child row opens that sub-category's product list; rows that are nested
		// lists take their taps through their own SubCategoryAdapter.
		TreeElement<SubCategory> child = (TreeElement<SubCategory>) CategoryList.get(groupPosition).ChildsElements.get(childPosition);
		child.Element.openProductList(context, CurrentDoc);
		return true;
	}

}
