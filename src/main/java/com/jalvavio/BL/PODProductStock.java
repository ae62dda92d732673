/*
 * Tracks one product for one customer as three quantity buckets: shipped, delivered and picked up.
 * Each bucket is a ProductQuantities that the constructor creates empty and that the Add methods
 * grow in place. getOnTruck sums cases, units and quantity in units across all three into a new
 * object, so changing the result does not touch the buckets.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class PODProductStock implements Serializable{

	private final static long serialVersionUID = 1L;
	
	public ProductQuantities getOnTruck(){
		ProductQuantities pq = new ProductQuantities();
		
		try {
			// If a bucket was set to null through a setter, the exception is swallowed; the fields
			// assigned before the failure keep their sums, and the rest keep a fresh
			// ProductQuantities' values.
			pq.setCases(m_Shipped.getCases() + m_Delivered.getCases() + m_Pickuped.getCases());
			pq.setUnits(m_Shipped.getUnits() + m_Delivered.getUnits() + m_Pickuped.getUnits());
			pq.setQuantityInUnits(m_Shipped.getQuantityInUnits() + m_Delivered.getQuantityInUnits() + m_Pickuped.getQuantityInUnits());
		} catch (Exception e) {
			
		}
		return pq;
	}
	
	
	
	private String m_ProductCode;
	private String m_ProductName;
	private String m_CustomerId;
	private ProductQuantities m_Shipped;
	private ProductQuantities m_Delivered;
	private ProductQuantities m_Pickuped;
	
	
	public PODProductStock() {
		super();

		// All three buckets start non-null, so getOnTruck and the Add methods work without any
		// setter being called first.
		m_Shipped = new ProductQuantities();
		m_Delivered = new ProductQuantities();
		m_Pickuped = new ProductQuantities();
	}
	
	public String getProductCode() {
		return m_ProductCode;
	}
	public void setProductCode(String productCode) {
		this.m_ProductCode = productCode;
	}
	public String getProductName() {
		return m_ProductName;
	}
	public void setProductName(String productName) {
		this.m_ProductName = productName;
	}
	public String getCustomerId() {
		return m_CustomerId;
	}
	public void setCustomerId(String customerId) {
		this.m_CustomerId = customerId;
	}
	public ProductQuantities getShipped() {
		return m_Shipped;
	}
	public void setShipped(ProductQuantities shipped) {
		this.m_Shipped = shipped;
	}
	public ProductQuantities getDelivered() {
		return m_Delivered;
	}
	public void setDelivered(ProductQuantities delivered) {
		this.m_Delivered = delivered;
	}
	public ProductQuantities getPickuped() {
		return m_Pickuped;
	}
	public void setPickuped(ProductQuantities pickuped) {
		this.m_Pickuped = pickuped;
	}

	public void AddShipped(ProductQuantities shipped) {
		// Adds into the bucket object already held. After setShipped, it is the object passed in
		// that grows, seen by anyone else holding it.
		m_Shipped.AddQuantities(shipped);
	}
	
	public void AddDelivered(ProductQuantities delivered) {
		m_Delivered.AddQuantities(delivered);
	}
	
	public void AddPickuped(ProductQuantities pickuped) {
		m_Pickuped.AddQuantities(pickuped);
	}
}
