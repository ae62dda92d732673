/*
 * A serializable bundle instance with a name, an id that defaults to 0, a list of product
 * identifiers, and for each product id the set of bundle group ids it belongs to.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BundleGroupInstance implements Serializable
{
    private Map<String, Set<String>> m_ProductsIdsToBundleGroupId = new HashMap<>();
    private String m_Name;
    private long m_Id = 0;
    private List<ProductIdentifier> m_Products = null;

    public BundleGroupInstance() {
        m_Products = new ArrayList<>();
    }

    public Map<String, Set<String>> getProductsIdsToBundleGroupId() {
        return m_ProductsIdsToBundleGroupId;
    }

    /**
     * A later call for the same product id replaces the earlier set, and the caller's set object
     * is stored as given.
     */
    public void addBundleGroupId(String i_ProductId, Set<String> i_BundleGroupIds) {
        m_ProductsIdsToBundleGroupId.put(i_ProductId, i_BundleGroupIds);
    }

    public String getName() {
        return m_Name;
    }

    public void setName(String i_Name) {
        m_Name = i_Name;
    }

    public long getId() {
        return m_Id;
    }

    public void setId(long i_Id) {
        m_Id = i_Id;
    }

    /**
     * Returns the list itself, which is never null after construction, so callers add products
     * through it.
     */
    public List<ProductIdentifier> getProducts() {
        return m_Products;
    }
}
