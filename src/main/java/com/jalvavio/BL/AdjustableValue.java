/*
 * Holds a numeric value, its starting value and a label, and leaves to subclasses which changes
 * are allowed, through getCapabilities. Callers set the current value and then call checkChange,
 * which either accepts the change or rolls it back to the original.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.EnumSet;

public abstract class AdjustableValue implements Serializable {
	protected double originalValue;
	protected double currentValue;
	protected String label;
	
	public enum DiscountType {
		CurrentDiscount(0), DiscountOnDiscount(1, -1), DiscountPlusDiscount(2, -2);
		private final int[] codes;
		private int value;

		DiscountType(int... codes) {
			this.codes = codes;
		}

	    /**
	     * Scans the constants in declaration order and returns the first whose codes contain the
	     * value, or null if none does; for example -1 gives DiscountOnDiscount. The matched code
	     * is stored in that constant's value field, and each enum constant is one shared instance,
	     * so the field keeps the code of the last lookup.
	     */
	    public static DiscountType fromValue(int value) {
	    	DiscountType result = null;
	    	for (DiscountType cur: DiscountType.values()) {
	    		for(int code : cur.codes){
	    			if(value == code){
	    				result = cur;
	    				result.value = value;
	    				break;
	    			}
	    		}
	    		if(result != null){
	    			break;
	    		}
			}
			return result;
	    }		
	}
	
	public enum ValueCapability {
		CanIncrease,
		CanDecrease,
		CanReset,
	}	

	public enum ChangeResult {
		Valid,
		CannotIncrease,
		CannotDecrease
	}	
	
	protected EnumSet capabilities = null;
	
	public AdjustableValue(double Value, String label){
		currentValue = Value;
		originalValue = Value;
		this.label = label;
	}
	
	public boolean isChanged(){
		return originalValue != currentValue;
	}
	
	/**
	 * CanReset alone allows a drop to exactly zero. With original 10 and capabilities {CanReset},
	 * a current value of 0 returns Valid, while 5 returns CannotDecrease and restores 10.
	 */
	public ChangeResult checkChange(){
		ChangeResult result = ChangeResult.Valid;
		if(currentValue > originalValue){
			if(!getCapabilities().contains(ValueCapability.CanIncrease)){
				result = ChangeResult.CannotIncrease;
				currentValue = originalValue;
			}
		}else if (currentValue < originalValue){
			if(!getCapabilities().contains(ValueCapability.CanDecrease) && (currentValue != 0 || !getCapabilities().contains(ValueCapability.CanReset))){
				result = ChangeResult.CannotDecrease;
				currentValue = originalValue;
			}		
		}
		return result;
	}
	
	public abstract DiscountType getDiscountType();

	public abstract EnumSet getCapabilities();
	
	public double getCurrentValue() {
		return currentValue;
	}
	
	public double getOriginalValue() {
		return originalValue;
	}
	
	public String getLabel() {
		return label;
	}

	public void setCurrentValue(double currentValue) {
		this.currentValue = currentValue;
	}
}
