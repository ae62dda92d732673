package com.jalvavio.CustomControls.ExpendableTree;

import java.util.List;

/**
 * Holds a tree of elements and which nodes are expanded; an AbstractTreeViewAdapter lists its
 * visible nodes.
 */
public interface TreeStateManager<T> {

    TreeNodeInfo<T> getNodeInfo(T id);

    /**
     * The node's place in the tree: its index among its siblings at each level, from the top
     * level down to the node itself.
     */
    Integer[] getHierarchyDescription(T id);

    /**
     * The nodes shown now, top to bottom: top nodes and the children of expanded nodes.
     */
    List<T> getVisibleList();

    void expandDirectChildren(T id);

    void collapseChildren(T id);
}
