package com.jalvavio.CustomControls.ExpendableTree;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * List adapter over the visible nodes of a TreeStateManager. Each row is a frame indented by the
 * node's level, with an expand/collapse mark for nodes that have children, holding the subclass's
 * node view (getNewChildView for a new row, updateView to fill it, new or reused).
 */
public abstract class AbstractTreeViewAdapter<T> extends BaseAdapter {

    private final Activity m_Activity;
    private final TreeStateManager<T> m_Manager;
    private final int m_NumberOfLevels;
    private final int m_IndentWidth;
    private boolean m_IsCollapsible = true;

    /**
     * numberOfLevels caps the indentation: deeper nodes are indented as the last level.
     */
    public AbstractTreeViewAdapter(Activity activity, TreeStateManager<T> manager, int numberOfLevels) {
        m_Activity = activity;
        m_Manager = manager;
        m_NumberOfLevels = numberOfLevels;
        m_IndentWidth = (int) (20 * activity.getResources().getDisplayMetrics().density);
    }

    public Activity getActivity() {
        return m_Activity;
    }

    public TreeStateManager<T> getManager() {
        return m_Manager;
    }

    /**
     * With false, expanded nodes stay expanded.
     */
    public void setCollapsible(boolean isCollapsible) {
        m_IsCollapsible = isCollapsible;
    }

    public abstract View getNewChildView(TreeNodeInfo<T> treeNodeInfo);

    public abstract View updateView(View view, TreeNodeInfo<T> treeNodeInfo);

    /**
     * The view a subclass shows as the frame of a sub-frame item.
     */
    protected abstract View getViewForSubFrame();

    /**
     * A click on a node's row: a node with children is expanded or collapsed.
     */
    @SuppressWarnings("unchecked")
    public void handleItemClick(View view, Object id) {
        toggle((T) id);
    }

    private void toggle(T id) {
        TreeNodeInfo<T> info = m_Manager.getNodeInfo(id);
        if (!info.isWithChildren())
            return;
        if (!info.isExpanded())
            m_Manager.expandDirectChildren(id);
        else if (m_IsCollapsible)
            m_Manager.collapseChildren(id);
        else
            return;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return m_Manager.getVisibleList().size();
    }

    /**
     * The node id shown at this position.
     */
    @Override
    public Object getItem(int position) {
        return m_Manager.getVisibleList().get(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final T id = (T) getItem(position);
        TreeNodeInfo<T> info = m_Manager.getNodeInfo(id);

        LinearLayout frame;
        ImageView mark;
        if (convertView == null) {
            frame = new LinearLayout(m_Activity);
            frame.setOrientation(LinearLayout.HORIZONTAL);
            mark = new ImageView(m_Activity);
            frame.addView(mark, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            frame.addView(updateView(getNewChildView(info), info), new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        } else {
            frame = (LinearLayout) convertView;
            mark = (ImageView) frame.getChildAt(0);
            View child = frame.getChildAt(1);
            View updated = updateView(child, info);
            if (updated != child) {
                frame.removeViewAt(1);
                frame.addView(updated, new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            }
        }

        int level = Math.min(info.getLevel(), Math.max(0, m_NumberOfLevels - 1));
        frame.setPadding(level * m_IndentWidth, 0, 0, 0);
        frame.setTag(id);

        if (info.isWithChildren()) {
            mark.setVisibility(View.VISIBLE);
            mark.setImageResource(info.isExpanded() ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
            mark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(id);
                }
            });
        } else {
            mark.setVisibility(View.INVISIBLE);
            mark.setOnClickListener(null);
        }
        return frame;
    }
}
