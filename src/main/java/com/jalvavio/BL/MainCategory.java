/*
 * Wraps a ProductCategory together with an optional list of child elements. It forwards the id,
 * image path, title and group to that category so the category can be passed through the callback
 * interfaces.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.List;
import app.callbacks.LabelSupplier;
import app.callbacks.StringSupplier;
import app.callbacks.TextSource;

public class MainCategory implements StringSupplier, TextSource, LabelSupplier, Serializable {

    public ProductCategory Category;
    public List ChildsElements;

    /**
     * Category must be non-null before any getter is called, because every getter dereferences it.
     */
    public MainCategory(ProductCategory aCategory, List aChilds){
        Category = aCategory;
        ChildsElements = aChilds;
    }

    @Override
    public String getId(){
        return Category.getId();
    }

    @Override
    public String getImagePath() {
        return Category.getImagePath();
    }

    @Override
    public String getTitle(){
        return Category.getTitle();
    }

    @Override
    public String getGroup(){
        return Category.getGroup();
    }

    @Override
    public String toString() {
        return "MainCategory{" +
                "Category=" + Category +
                ", ChildsElements=" + ChildsElements +
                '}';
    }

    /**
     * Leaves ChildsElements null rather than empty, so callers must check for null before
     * iterating.
     */
    public MainCategory(ProductCategory aCategory){
        Category = aCategory;
        ChildsElements = null;
    }
}
