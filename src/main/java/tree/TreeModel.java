package tree;

import com.jalvavio.CustomControls.ExpendableTree.TreeNodeInfo;
import com.jalvavio.CustomControls.ExpendableTree.TreeStateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A tree state manager kept in memory. Nodes are the elements themselves; each node keeps its
 * parent, its children in the order they were added, and whether its children are shown.
 */
public class TreeModel<T> implements TreeStateManager<T> {

    private final List<T> topNodes = new ArrayList<>();
    private final Map<T, T> parents = new HashMap<>();
    private final Map<T, List<T>> children = new HashMap<>();
    private final Map<T, Boolean> expanded = new HashMap<>();

    /**
     * Adds the node at the top when it is not in the tree yet, and shows it with its children
     * folded.
     */
    public void add(T id) {
        if (!contains(id))
            addChild(null, id);
        collapseChildren(id);
    }

    /**
     * Adds the node as the last child of the parent, or as the last top node when the parent is
     * null. A node already in the tree is left where it is. New nodes start expanded.
     */
    public void addChild(T parent, T id) {
        if (contains(id))
            return;
        if (parent == null) {
            topNodes.add(id);
        } else {
            if (!contains(parent))
                addChild(null, parent);
            childrenOf(parent).add(id);
            parents.put(id, parent);
        }
        children.put(id, new ArrayList<T>());
        expanded.put(id, true);
    }

    public T getParent(T id) {
        return parents.get(id);
    }

    public boolean contains(T id) {
        return children.containsKey(id);
    }

    public void clear() {
        topNodes.clear();
        parents.clear();
        children.clear();
        expanded.clear();
    }

    /**
     * The node's children in the order they were added; empty for a node not in the tree.
     */
    public List<T> getChildren(T id) {
        List<T> nodeChildren = children.get(id);
        return nodeChildren == null ? new ArrayList<T>() : nodeChildren;
    }

    private List<T> childrenOf(T id) {
        return id == null ? topNodes : children.get(id);
    }

    private int levelOf(T id) {
        int level = 0;
        T parent = parents.get(id);
        while (parent != null) {
            level++;
            parent = parents.get(parent);
        }
        return level;
    }

    @Override
    public TreeNodeInfo<T> getNodeInfo(T id) {
        List<T> nodeChildren = children.get(id);
        boolean withChildren = nodeChildren != null && !nodeChildren.isEmpty();
        return new TreeNodeInfo<>(id, levelOf(id), withChildren, withChildren && Boolean.TRUE.equals(expanded.get(id)));
    }

    @Override
    public Integer[] getHierarchyDescription(T id) {
        List<Integer> path = new ArrayList<>();
        T node = id;
        while (node != null) {
            T parent = parents.get(node);
            path.add(0, childrenOf(parent).indexOf(node));
            node = parent;
        }
        return path.toArray(new Integer[0]);
    }

    @Override
    public List<T> getVisibleList() {
        List<T> visible = new ArrayList<>();
        addVisible(topNodes, visible);
        return visible;
    }

    private void addVisible(List<T> nodes, List<T> visible) {
        for (T node : nodes) {
            visible.add(node);
            if (Boolean.TRUE.equals(expanded.get(node)))
                addVisible(children.get(node), visible);
        }
    }

    @Override
    public void expandDirectChildren(T id) {
        if (contains(id))
            expanded.put(id, true);
    }

    /**
     * Folds the node and every node below it.
     */
    @Override
    public void collapseChildren(T id) {
        if (!contains(id))
            return;
        expanded.put(id, false);
        for (T child : children.get(id))
            collapseChildren(child);
    }
}
