package tree;

/**
 * Fills a TreeModel parent first: each call adds a child under a parent already added, or a top
 * node when the parent is null.
 */
public class TreeBuilder<T> {

    private final TreeModel<T> model;

    public TreeBuilder(TreeModel<T> model) {
        this.model = model;
    }

    public void add(T parent, T child) {
        model.addChild(parent, child);
    }
}
