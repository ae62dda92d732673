/*
 * Presents one sub-category node as a single-group expandable list: the group row is the node
 * itself and the children are its Childs. Child rows come from MainCategoryAdapter.GetChildView,
 * which may nest another list and SubCategoryAdapter for deeper levels. FatherAdap is the
 * outermost adapter, passed unchanged to every depth so nested expand and collapse refresh the top
 * list. The constructor takes over MyList's group and child click listeners.
 */
package com.jalvavio.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jalvavio.BL.Document;
import com.jalvavio.BL.SubCategory;
import com.jalvavio.BL.TreeElement;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

public class SubCategoryAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

	private TreeElement<SubCategory> Element;
	private BaseExpandableListAdapter FatherAdap;
	private Context context;
	private ExpandableListView MyList;
	private Document CurrentDoc;
	public SubCategoryAdapter(TreeElement<SubCategory> Element,
			BaseExpandableListAdapter FatherAdap, Context context, ExpandableListView MyList, Document CurrentDoc)
	{
		this.Element = Element;
		this.FatherAdap = FatherAdap;
		this.context = context;
		this.MyList = MyList;
		this.MyList.setOnGroupClickListener(this);
		this.MyList.setOnChildClickListener(this);
		this.CurrentDoc = CurrentDoc;
	}

	public Object getChild(int groupPosition, int childPosition) {
		// The group position is ignored because there is only one group.
		return Element.Childs.get(childPosition) ;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {		
		TreeElement<SubCategory> child = Element.Childs.get(childPosition);
		return MainCategoryAdapter.GetChildView(convertView, child, FatherAdap, context, CurrentDoc);
	}

	public int getChildrenCount(int groupPosition) {
		return Element.Childs.size();
	}

	public Object getGroup(int groupPosition) {
		return Element;
	}

	public int getGroupCount() {
		return 1;
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Only group 0 exists, since getGroupCount returns 1; any other position gets an empty View.
	 */
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view;
		if(groupPosition != 0)
			view = new View(ASKIApp.getContext());
		else
		{
			final TreeElement<SubCategory> subCat = Element;
			// Unlike the child path, a recycled row is reused whenever it is non-null.
			if(convertView == null)
			{
				LayoutInflater inflater = (LayoutInflater)ASKIApp.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.category_sub_row, null);
				Utils.ColorAndDesigneGui((ViewGroup) convertView);
			}
			TextView txt = (TextView) convertView.findViewById(R.id.sub_category_name);
			txt.setText(subCat.Element.name);
			MainCategoryAdapter.SetColorByLevel(txt, subCat.Level);
			Button ExpBtn = (Button) convertView.findViewById(R.id.ExpandBtn);
			Button ColBtn = (Button) convertView.findViewById(R.id.ColapseBtn);
			// Only a null Childs hides the buttons; an empty list still shows them.
			if(subCat.Childs == null)
			{
				ExpBtn.setVisibility(View.GONE);
				ColBtn.setVisibility(View.GONE);
			}
			else{
				ExpBtn.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) {
						MyList.expandGroup(groupPosition);

					}

				});
				ColBtn.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) {
						MyList.collapseGroup(groupPosition);
					}
				});
				// Button state follows the node's stored expansion flag rather than the isExpanded
				// argument, keeping it in step with the state GetChildView restores.
				if(subCat.GetIsExpanded())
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
			TextView txt1 = (TextView) convertView.findViewById(R.id.blankTxt);
			// The same 50-pixels-per-level indent as leaf rows, e.g. Level 2 gives 100 pixels.
			txt1.setWidth((subCat.Level * 50));
			view = convertView;

		}
		return view;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public boolean onGroupClick(final ExpandableListView parent, View v, final int groupPosition, long id) {
		// Tapping the node's own row opens its product list and, by returning true, does not
		// toggle expansion.
		Element.Element.openProductList(context, CurrentDoc);
		return true;
	}

	public boolean onChildClick(final ExpandableListView parent, View v, int groupPosition, final int childPosition, long id) {
		TreeElement<SubCategory> child = Element.Childs.get(childPosition);
		child.Element.openProductList(context, CurrentDoc);
		return true;
	}
}
