/*
 * Serializable settings for product requests: an enabled switch (off by default), a quantity mode
 * (ConvertToQuantityInUnits by default), a requirement mode (Disabled by default) and an untyped
 * flag set. The flag set stays null until setFlagSet is called. The nested enums name the choices
 * these settings use.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.EnumSet;

public class ProductRequestSettings implements Serializable
{
	private boolean enabled = false;
	private QuantityMode quantityMode = QuantityMode.ConvertToQuantityInUnits;
	private ProductRequirement mode = ProductRequirement.Disabled;
	private EnumSet fs;
	
	public EnumSet getFlagSet()
	{
		return fs;
	}
	
	public boolean getEnabled()
	{
		return this.enabled;
	}

	public QuantityMode getQuantityMode()
	{
		return this.quantityMode;
	}
	
	public ProductRequirement getMode()
	{
		return this.mode;
	}
	
	public void setEnabled(boolean val)
	{
		this.enabled = val;
	}

	public void setQuantityMode(QuantityMode val)
	{
		this.quantityMode  = val;
	}

	public void setMode(ProductRequirement val)
	{
		this.mode  = val;
	}
	
	public static enum ScopeType {
		General,
		Customer
	}
	

	public static enum QuantityMode 
	{
		ConvertToQuantityInUnits,
		TotalLineQuantities
	}
	
	public static enum ProductRequirement
	{
		Disabled,
		Optional,
		Mandatory
	}
	public void setFlagSet(EnumSet fs) {
		this.fs=fs;
	}
	
}
