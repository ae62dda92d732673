/*
 * Immutable serializable pair of a name and a numeric value, set once in the constructor and read
 * through getters.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class GraphDataObject implements Serializable {

	private static final long serialVersionUID = 1L;
	private String m_Name;
	private double m_Value;

	public GraphDataObject(String p_Name, double p_Value) {

		m_Name = p_Name;
		m_Value = p_Value;

	}

	public String getName() {
		return m_Name;
	}

	public double getValue() {
		return m_Value;
	}

}
