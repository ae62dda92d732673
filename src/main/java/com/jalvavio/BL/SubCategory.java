/*
 * Models a node of the product category hierarchy that list and tree views can display through
 * several interfaces. code serves as id and category id, name as title and display name, and
 * hierarchy as group. Quantity, total, balance and ordered are set from outside and rendered as
 * text: whole numbers print without decimals, and other values go through XmlDataReader's price
 * format. openProductList opens ProductListActivity for this category, and loadChildren reads the
 * category's lines for a document.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.callbacks.DocumentListProvider;
import app.callbacks.LabelSupplier;
import app.callbacks.StringSupplier;
import app.callbacks.TextSource;
import app.helpers.XmlDataReader;
import com.jalvavio.Utilities.AppStoragePaths;

import com.jalvavio.android.ProductListActivity;

import java.io.Serializable;
import java.util.List;

/**
 * A product sub-category (hierarchy node) with its code, name, level and its index in the
 * parent list (catIndex), plus quantity/total/discount/balance/ordered values.
 */
public class SubCategory implements Serializable, DocumentListProvider, StringSupplier, TextSource, LabelSupplier, ItemRows.TreeItem {

    private double quantity = 0;
    private double discount = 0;
    private double total = 0;
    private double balance = 0;
    private double ordered = 0;
    public String code;
    public String name;
    public int level;
    private String hierarchy;

    /**
     * Sent as the CatInx extra and printed as FatherInx by toString.
     */
    public int catIndex = 0;

    /**
     * Column order of hierarchy rows; nothing in this class reads it.
     */
    public enum SubCategoryColumn {
        LevelInx, ParentIDOut, Hierarchy_IDOut, Hierarchy_Name, SortOrder, Description
    }

    public SubCategory(String code, String name, int level, String hierarchy) {
        this.code = code;
        this.name = name;
        this.level = level;
        this.hierarchy = hierarchy;
    }

    @Override
    public String getCategoryId() {
        return code;
    }

    @Override
    public String getId() {
        return code;
    }

    @Override
    public String getImagePath() {
        // The code is lowercased, so "ABC" maps to categoriesFolder plus "abc.jpg". A null code
        // throws.
        return AppStoragePaths.categoriesFolder() + code.toLowerCase() + ".jpg";
    }

    public String getOrderedText() {
        // Example: 3.0 prints as "3", while 2.5 is formatted by the price format.
        if (Math.floor(ordered) == ordered) {
            return (int) ordered + "";
        } else {
            return XmlDataReader.createPriceFormat().format(ordered);
        }
    }

    @Override
    public String getTitle() {
        return name;
    }

    public String getTotalText() {
        if (Math.floor(total) == total) {
            return (int) total + "";
        } else {
            return XmlDataReader.createPriceFormat().format(total);
        }
    }

    public String getBalanceText() {
        if (Math.floor(balance) == balance) {
            return (int) balance + "";
        } else {
            return XmlDataReader.createPriceFormat().format(balance);
        }
    }

    @Override
    public String getGroup() {
        return hierarchy;
    }

    public String getQuantityText() {
        if (Math.floor(quantity) == quantity) {
            return (int) quantity + "";
        } else {
            return XmlDataReader.createPriceFormat().format(quantity);
        }
    }

    /**
     * context must be an Activity or the cast throws, and document.customer must be non-null. The
     * result comes back under request code 0.
     */
    public void openProductList(Context context, Document document) {
        Intent intent = new Intent().setClass(context, ProductListActivity.class);
        intent.putExtra("CatID", code);
        intent.putExtra("CustomerId", document.customer.getId());
        intent.putExtra("CustomerName", document.customer.getName());
        intent.putExtra("CatInx", catIndex);
        // Sends this object as a Serializable extra under CatObj.
        intent.putExtra("CatObj", this);

        ((Activity) context).startActivityForResult(intent, 0);
    }

    public double getDiscount() {
        return discount;
    }

    public double getOrdered() {
        return ordered;
    }

    public double getBalance() {
        return balance;
    }

    public void setDiscount(double v) {
        discount = v;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    public void setOrdered(double v) {
        ordered = v;
    }

    public void setTotal(double v) {
        total = v;
    }

    public void setBalance(double v) {
        balance = v;
    }

    public void setQuantity(double v) {
        quantity = v;
    }

    @Override
    public String toString() {
        return "SubCategory{" +
                "Code='" + code + '\'' +
                ", Name='" + name + '\'' +
                ", Level=" + level +
                ", FatherInx=" + catIndex +
                '}';
    }

    @Override
    public List loadChildren(Document doc) {
        // Uses product-file variant 1 for the document's type and customer; this category's code
        // and level select which lines are loaded.
        return doc.loadLinesFromXml(AppStoragePaths.productFileSubPath(1, doc.docType, doc.customer), code, level);
    }
}
