package com.jalvavio.CustomControls.ExpendableTree;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List view for an AbstractTreeViewAdapter: a row click goes to the adapter's handleItemClick with
 * the row's node id, and setCollapsible is passed to the adapter. Any other adapter is shown as in
 * a plain list view.
 */
public class TreeViewList extends ListView {

    private boolean m_IsCollapsible = true;

    public TreeViewList(Context context) {
        super(context);
    }

    public TreeViewList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof AbstractTreeViewAdapter)
            ((AbstractTreeViewAdapter<?>) adapter).setCollapsible(m_IsCollapsible);
    }

    public void setCollapsible(boolean isCollapsible) {
        m_IsCollapsible = isCollapsible;
        if (getAdapter() instanceof AbstractTreeViewAdapter)
            ((AbstractTreeViewAdapter<?>) getAdapter()).setCollapsible(isCollapsible);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof AbstractTreeViewAdapter)
            ((AbstractTreeViewAdapter<?>) adapter).handleItemClick(view, adapter.getItem(position));
        return super.performItemClick(view, position, id);
    }
}
