/*
 * A generic tree node that wraps an element, its children, its parent and an expandable list view,
 * and keeps that view's row count in step with expansion. OnStateChanged stores the new state.
 * ArrangeView then sets this node's row count and refreshes the root and the root's direct
 * children. The album and category getters pass through to the element when it implements the
 * interface, and return an empty string otherwise.
 */
package com.jalvavio.BL;

import com.jalvavio.CustomControls.ExtendedExpandableLv;
import com.jalvavio.Interfaces.ICategoryIdentifier;
import com.jalvavio.Interfaces.IProductsAlbumItem;

import java.util.List;

public class TreeElement<T> implements IProductsAlbumItem, ICategoryIdentifier {
	
	public int Level;
	public T Element;
	public List<TreeElement<T>> Childs;
	public ExtendedExpandableLv Expandable;
	public TreeElement<T> Father;
	private  boolean IsExpanded;
	
	public TreeElement(T element ,List<TreeElement<T>> childs, int level,TreeElement<T> father)
	{
		Element = element;
		Childs = childs;
		Level = level;
		Father = father;
		IsExpanded = false;
	}
	
	public void OnStateChanged(boolean m_IsExpanded)
	{
		 SetIsExpanded(m_IsExpanded);
		 ArrangeView();
	}
	
	public void SetChilds(List<TreeElement<T>> childs)
	{
		Childs = childs;
	}
	
	public void SetExtendedExpandableLv(ExtendedExpandableLv expandable)
	{
		Expandable = expandable;
	}
	
	public void SetIsExpanded(boolean isExpanded)
	{
		IsExpanded = isExpanded;
	}
	
	public boolean GetIsExpanded()
	{
		return IsExpanded;
	}
	
	public int GetViewRows()
	{
		return GetExpandedRows(this);
		
	}
	
	/**
	 * Counts one row for the node. When the node is expanded, it adds one for each collapsed child
	 * and the full recursive count for each expanded child. For example, an expanded node with
	 * three children, one of them expanded with two children, gives 1 + (1 + 2) + 1 + 1 = 6.
	 */
	public int GetExpandedRows(TreeElement<T> element)
	{
		int rows = 1;
		
		if(element.GetIsExpanded())
		{
			if(element.Childs!=null)
			{
				for(TreeElement<T> child : element.Childs)
				{
					if(child.GetIsExpanded())
					{
						rows += GetExpandedRows(child);
					}
					else
					{
						rows +=1;
					}
				}
			}
		}
		return rows;
	}
	
	/**
	 * Expandable must be set on this node and on the root, or setRows throws a
	 * NullPointerException.
	 */
	public void ArrangeView()
	{
		Expandable.setRows(GetViewRows());
		
		SetFatherRows();
	}
	
	public void SetFatherRows()
	{
		// Refreshes the root and only those direct children of the root that have a view.
		TreeElement<T> first = GetFirstFather(this);
		
		first.Expandable.setRows(first.GetViewRows());
		
		if(first.Childs!=null)
		for(TreeElement<T> child : first.Childs)
		{
			if(child.Expandable!=null)
			{
				child.Expandable.setRows(child.GetViewRows());
			}
		}
		
	}
	

	/**
	 * Follows Father links up to the node with no father; a node with no father returns itself.
	 */
	private TreeElement<T> GetFirstFather(TreeElement<T> element)
	{
		TreeElement<T> first = element.Father;
		
		if(first!=null)
		{
			first = GetFirstFather(first);
		}
		else
		{
			first = element;
		}
		
		return first;
		
	}

	/**
	 * @return the picturePath if the element is instance of IProductsAlbumItem
	 */
	public String getPicturePath() {
		return Element instanceof IProductsAlbumItem
		? ((IProductsAlbumItem) Element).getPicturePath()
			: "";
	}

	/**
	 * @return the itemName if the element is instance of IProductsAlbumItem
	 */
	public String getItemName() {
		return Element instanceof IProductsAlbumItem ?
			((IProductsAlbumItem) Element).getItemName() : "";
	}

	/**
	 * @return the itemTopText if the element is instance of IProductsAlbumItem
	 */
	public String getItemTopText() {
		return Element instanceof IProductsAlbumItem
			? ((IProductsAlbumItem) Element).getItemTopText()
			: "";
	}

	/**
	 * @return the itemComment if the element is instance of IProductsAlbumItem
	 */
	public String getItemComment() {
		return Element instanceof IProductsAlbumItem
			? ((IProductsAlbumItem) Element).getItemComment()
			: "";
	}


	@Override
	public String getCategoryId() {
		return Element instanceof ICategoryIdentifier
			? ((ICategoryIdentifier) Element).getCategoryId()
			: "";
	}
}
