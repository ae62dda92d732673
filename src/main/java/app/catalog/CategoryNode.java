/*
 * Builds and holds the category tree. Top-level categories come from pda_CategorySort.dat and
 * nested entries from pda_TreeHierarchy.dat, and buildTree links each entry to its parent by
 * parent code. A parent's child list starts with an 'All' copy of that parent, inserted when its
 * first child is attached. Tree depth is computed by walking parent links. Product lists load
 * lazily on a background task, and callers get an empty list until the listener fires and they ask
 * again.
 */
package app.catalog;

import app.helpers.XmlDataReader;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import com.jalvavio.android.R;

public class CategoryNode {

    private String code;
    private List products;
    private List children = new ArrayList();
    private String parentCode;
    private String title;
    private boolean hidden;
    private boolean search;
    private boolean tree;
    private CategoryNode parent = null;
    /**
     * Holds whatever setDepth stored, which buildTree sets to the search-hit count; tree depth
     * comes from getCount instead.
     */
    private int depth;

    /**
     * Set on the first loadProducts call while products are still null and kept afterwards, so a
     * node starts at most one load.
     */
    private AsyncTask loadTask;

    public interface LoadListener {
        void onLoaded();
    }

    /**
     * The copy keeps the code and parent code but has no parent link, so isRoot is true and
     * getCount is 1 for it. Because tree and search are both false, Product.loadForNode looks its
     * code up in the product index like a top-level category.
     */
    public static CategoryNode copyNode(CategoryNode root, Context context) {
        CategoryNode copy = new CategoryNode();
        copy.code = root.code;
        copy.parentCode = root.parentCode;
        copy.title = context.getString(R.string.all);
        copy.hidden = root.hidden;
        copy.tree = false;
        copy.search = false;
        return copy;
    }

    public static CategoryNode createSearchNode() {
        CategoryNode root = new CategoryNode();
        root.code = "__SEARCH_RESULT__";
        root.parentCode = null;
        root.title = "SEARCH RESULTS";
        root.hidden = false;
        root.tree = false;
        root.search = true;
        return root;
    }


    /**
     * Each row gives the code from cell 1, the title from cell 2 and the hidden flag from cell 4.
     * Hidden rows are dropped, and no parent code is set, so every kept category becomes a root in
     * buildTree. On an exception the failure is logged and the categories collected so far are
     * returned.
     */
    private static List loadCategories() {
        List categories = new ArrayList();
        try {
            Map<String, String> filter = new HashMap<>();
            filter.put("0", "0");
            List<String[]> rows = XmlDataReader.findRowsByKey("pda_CategorySort.dat", filter, 0);
            for (String[] cells : rows) {
                CategoryNode node = new CategoryNode();

                node.code = AppUtils.getStringAt(cells, 1);
                node.parentCode = null;
                node.title = AppUtils.getStringAt(cells, 2);
                node.hidden = AppUtils.isFlagSet(cells, 4);
                node.tree = false;
                node.search = false;

                if (node.isHidden() == false) {
                    categories.add(node);
                }

            }
        }catch(Exception ex) {
            Log.e("CategoryNode", "Failed to read categories", ex);
        }
        return categories;
    }

    /**
     * A null search list means no filtering. Otherwise a node is kept only when countSearchResults
     * has a non-zero count for its code, and that count is stored with setDepth. byCode holds
     * every loaded node, filtered or not, and a later duplicate code replaces the earlier node
     * there. Nodes whose parent code matches no node are left out.
     */
    public static List buildTree(List searchResults, Context context) {

        boolean showAll = (searchResults == null);
        Map counts = countSearchResults(searchResults);

        List all = new ArrayList();
        all.addAll(loadCategories());
        all.addAll(loadTreeNodes());

        Map byCode = new HashMap();
        for (Object o : all) {
            CategoryNode node = (CategoryNode) o;
            byCode.put(node.getCode(), node);
        }

        List roots = new ArrayList();
        for (Object o : all) {
            CategoryNode node = (CategoryNode) o;

            if (showAll == false) {
                Integer nodeCount = (Integer)counts.get(node.getCode());
                if (nodeCount == null || nodeCount == 0) continue;
                node.setDepth(nodeCount == null ? 0 : nodeCount);
            }

            if (node.getParentCode() == null) {
                roots.add(node);
                continue;
            }

            CategoryNode parent = (CategoryNode) byCode.get(node.getParentCode());
            if (parent != null) {
                parent.addChild(node, context);
            }

        }

        return roots;
    }

    /**
     * Adds one per parent link: a grandchild calls parent.depthFrom(2), which calls the top node's
     * depthFrom(3), returning 3.
     */
    private int depthFrom(int start) {
        if (parent == null) {
            return start;
        }

        return parent.depthFrom(start + 1);
    }

    /**
     * Each product adds one to the overall total, to its getGroupId value and to each of its five
     * hierarchy fields. A product with getGroupId A, field19 T1 and field20 T2 yields A=1, T1=1
     * and T2=1 plus the total. A null value counts under the null key, and a value repeated in two
     * fields counts twice.
     */
    private static Map countSearchResults(List searchResults) {

        if (searchResults == null) {
            return null;
        }

        Map counts = new HashMap();
        for (Object o : searchResults) {
            Product item = (Product) o;

            Integer total = (Integer)counts.get("__SEARCH_RESULT__");
            counts.put("__SEARCH_RESULT__", total == null ? 1 : total + 1);

            String key0 = item.getGroupId();
            Integer count0 = (Integer)counts.get(key0);
            counts.put(key0, count0 == null ? 1 : count0 + 1);

            String key = item.getField19();
            Integer count = (Integer)counts.get(key);
            counts.put(key, count == null ? 1 : count + 1);

            key = item.getField20();
            count = (Integer)counts.get(key);
            counts.put(key, count == null ? 1 : count + 1);

            key = item.getField21();
            count = (Integer)counts.get(key);
            counts.put(key, count == null ? 1 : count + 1);

            key = item.getField22();
            count = (Integer)counts.get(key);
            counts.put(key, count == null ? 1 : count + 1);

            key = item.getField23();
            count = (Integer)counts.get(key);
            counts.put(key, count == null ? 1 : count + 1);
        }
        return counts;
    }

    /**
     * Cell 2 is the code, cell 1 the parent code and cell 3 the title. Failures are ignored and
     * the rows read so far are returned.
     */
    private static List loadTreeNodes() {
        List nodes = new ArrayList();
        try {
            List<String[]> rows = XmlDataReader.readRows("pda_TreeHierarchy.dat");

            for (String[] cells : rows) {
                CategoryNode node = new CategoryNode();

                node.code = AppUtils.getStringAt(cells, 2);
                node.parentCode = AppUtils.getStringAt(cells, 1);
                node.title = AppUtils.getStringAt(cells, 3);
                node.hidden = false;
                node.tree = true;
                node.search = false;

                nodes.add(node);
            }
        }catch(Exception ex) {
            // ignore
        }
        return nodes;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void cancel() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (children != null) {
            for (Object o : children) {
                ((CategoryNode) o).cancel();
            }
        }
    }

    /**
     * Because the copy goes in at index 0 before the first real child, a parent with n children
     * holds n+1 entries, and getChild(0) returns the copy.
     */
    public void addChild(CategoryNode child, Context context) {
        child.parent = this;
        if (children.size() == 0) {
            children.add(0, CategoryNode.copyNode(this, context));
        }
        children.add(child);
    }

    public String getCode() {
        return this.code;
    }

    public int getCount() {
        return this.depthFrom(1);
    }

    public CategoryNode getRoot() {
        if (parent == null) {
            return this;
        }
        return parent.getRoot();
    }

    public String getDisplayTitle() {
        return this.title.toUpperCase();
    }

    /**
     * Climbs parentsUp links: from a depth-3 node, 2 reaches the top node and 3 gives null.
     */
    public CategoryNode getAncestor(int parentsUp) {
        if (parentsUp == 0) {
            return this;
        }
        return (parent == null) ? null : parent.getAncestor(parentsUp - 1);
    }

    public CategoryNode getParent() {
        return this.parent;
    }

    public String getParentCode() {
        return this.parentCode;
    }

    public int getDepth() {
        return this.depth;
    }

    public List getProducts() {
        if (this.products == null) {
            return new ArrayList();
        }
        return this.products;
    }

    public CategoryNode getChild(int index) {
        return (index >= children.size()) ? null : (CategoryNode) children.get(index);
    }

    public List getChildren() {
        return children;
    }

    public boolean hasChildren() {
        return children.size() != 0;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isRoot() {
        return getParent() == null;
    }

    public boolean isSearch() {
        return this.search;
    }

    public boolean isTree() {
        return this.tree;
    }

    /**
     * Returns the cached products once they are loaded. Otherwise it starts the load once on the
     * serial executor and returns a new empty list. onPostExecute stores the result and calls the
     * listener on the main thread, and after that this returns the real list. Arguments from later
     * calls are ignored once a load has started.
     */
    public List loadProducts(final List searchResults, final HashSet addedSet, final LoadListener listener) {
        if (this.products == null) {
            if (loadTask == null) {
                loadTask = new AsyncTask<Void, String, List>() {

                    protected List doInBackground(Void... params) {
                        return Product.loadForNode(CategoryNode.this, searchResults, addedSet);
                    }

                    @Override
                    protected void onPostExecute(List result) {
                        CategoryNode.this.products = result;
                        if (listener != null) {
                            listener.onLoaded();
                        }
                    }

                }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
            return new ArrayList();
        }
        return products;
    }
}
