package com.jalvavio.CustomControls.ExpendableTree;

/**
 * What a tree state manager tells about one node: its id (the element itself), its depth (0 for a
 * top node), whether it has children and whether they are shown.
 */
public class TreeNodeInfo<T> {
    private final T m_Id;
    private final int m_Level;
    private final boolean m_IsWithChildren;
    private final boolean m_IsExpanded;

    public TreeNodeInfo(T id, int level, boolean isWithChildren, boolean isExpanded) {
        m_Id = id;
        m_Level = level;
        m_IsWithChildren = isWithChildren;
        m_IsExpanded = isExpanded;
    }

    public T getId() {
        return m_Id;
    }

    public int getLevel() {
        return m_Level;
    }

    public boolean isWithChildren() {
        return m_IsWithChildren;
    }

    public boolean isExpanded() {
        return m_IsExpanded;
    }
}
