/*
 * Serializable settings for how serial numbers are handled: whether they are mandatory, which
 * validations apply, whether a remark is disabled, optional or mandatory, and which quantity
 * validation mode applies. The class only stores these choices.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.EnumSet;

public class SerialOptions implements Serializable {

	private static final long serialVersionUID = 1L;

	
	public enum eSerialOptionsValidation {
		General,
		Customer;
	}
	
	public enum eSerialOptionsRemark {
		Disabled,
		Optional,
		Mandatory
	}
	
	public enum eSerialOptionsQuantityValidation {
		ConvertToQuantityInUnits, TotalLineQuantities
	}
	
	/**
	 * Defaults: serials are not mandatory, remarks are Disabled and quantity validation uses
	 * ConvertToQuantityInUnits.
	 */
	private boolean m_IsMandatory = false;
	/**
	 * Null until setValidations is called, so readers must handle a missing set as well as an
	 * empty one; the setter stores the caller's set itself.
	 */
	private EnumSet<eSerialOptionsValidation> m_Validations;
	private eSerialOptionsRemark m_SerialOptionsRemark = eSerialOptionsRemark.Disabled;
	private eSerialOptionsQuantityValidation m_SerialOptionsQuantityValidation = eSerialOptionsQuantityValidation.ConvertToQuantityInUnits;

	public boolean IsMandatory() {
		return m_IsMandatory;
	}

	public EnumSet<eSerialOptionsValidation> getValidations() {
		return m_Validations;
	}

	public eSerialOptionsRemark getSerialOptionsRemark() {
		return m_SerialOptionsRemark;
	}

	public eSerialOptionsQuantityValidation getSerialOptionsQuantityValidation() {
		return m_SerialOptionsQuantityValidation;
	}
	
	public void setIsMandatory(boolean isMandatory) {
		m_IsMandatory = isMandatory;
	}

	public void setValidations(EnumSet<eSerialOptionsValidation> m_ValidationList) {
		m_Validations = m_ValidationList;
	}

	public void setSerialOptionsRemark(eSerialOptionsRemark serialOptionsRemark) {
		m_SerialOptionsRemark = serialOptionsRemark;
	}

	public void setSerialOptionsQuantityValidation(eSerialOptionsQuantityValidation serialOptionsQuantityValidation) {
		m_SerialOptionsQuantityValidation = serialOptionsQuantityValidation;
	}

}
