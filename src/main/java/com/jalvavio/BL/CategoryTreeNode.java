/*
 * A serializable tree node that pairs a display name with an IProductsGroup payload; the leaf flag
 * is not derived from the payload and stays false until setIsLeaf is called.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IProductsGroup;

import java.io.Serializable;

public class CategoryTreeNode implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_Name;
    /**
     * Serializing a node also writes this group, so the group must be serializable.
     */
    private IProductsGroup m_Category;
    private boolean m_IsLeaf = false;
    
    public   CategoryTreeNode(String name, IProductsGroup category)
    {
        m_Name = name;
        m_Category = category;
    }
    
    public String getName() 
    {
        return m_Name;
    }
    
    public IProductsGroup getData()
    {
        return m_Category;
    }
    
    public boolean isLeaf()
    {
        return m_IsLeaf;
    }
    
    public void setIsLeaf(boolean isLeaf) 
    {
        m_IsLeaf = isLeaf;
    }
}
