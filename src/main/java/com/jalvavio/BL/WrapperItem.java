/*
 * Wraps any object as a node in a tree with its children, depth and parent. It exposes the object
 * through TextSource and LabelSupplier by delegating to it when it implements that interface. When
 * it does not, each accessor returns an empty string.
 */
package com.jalvavio.BL;

import app.callbacks.LabelSupplier;
import app.callbacks.TextSource;

import java.util.List;

public class WrapperItem implements TextSource, LabelSupplier{
    public Object wrapped;
    public List children;
    public int depth;
    public WrapperItem parent;
    private boolean visited;

    @Override
    public String getId() {
        if (wrapped instanceof LabelSupplier) {
            return ((LabelSupplier) wrapped).getId();
        }
        return "";
    }

    @Override
    public String getTitle() {
        if (wrapped instanceof TextSource) {
            return ((TextSource) wrapped).getTitle();
        }
        return "";
    }

    public WrapperItem(Object wrapped, List children, int depth, WrapperItem parent) {
        this.wrapped = wrapped;
        this.children = children;
        this.depth = depth;
        this.parent = parent;
        visited = false;
    }
    /**
     * Replaces the whole child list reference instead of merging into it; nothing else in the node
     * is updated.
     */
    public void setChildren(List adopted) {
        children = adopted;
    }

    @Override
    public String getGroup() {
        if (wrapped instanceof TextSource) {
            return ((TextSource) wrapped).getGroup();
        }
        return "";
    }

    @Override
    public String getImagePath() {
        if (wrapped instanceof TextSource) {
            return ((TextSource) wrapped).getImagePath();
        }
        return "";
    }
}
