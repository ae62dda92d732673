package com.jalvavio.Utilities;

import java.io.Serializable;
import java.util.Collection;

/**
 * Builds one string from items joined by a fixed delimiter, either a custom string or one of the
 * eDelimiter values. The delimiter goes before every item except when the builder is still empty:
 * with Comma, adding "a" then "b" gives "a, b".
 */
public class StringListFactory implements Serializable {

	private static final long serialVersionUID = 1L;
	private String m_Delimiter;
	private StringBuilder m_Builder;

	public enum eDelimiter {
		And(" AND "),
		Or(" OR "), 
		Comma(", ");
		
		private String m_Delimiter;

		private eDelimiter(String delimiter) {
			m_Delimiter = delimiter;
		}
		
		public String getDelimiter() {
			return m_Delimiter;
		}
	}
	
	public StringListFactory(String delimiter) {
		m_Delimiter = delimiter;
		m_Builder = new StringBuilder();
	}
	
	public StringListFactory(eDelimiter delimiter) {
		m_Delimiter = delimiter.getDelimiter();
		m_Builder = new StringBuilder();
	}
	
	public void Add(String newItem) {
		// The check is on the built text, not on an item count, so adding "" and then "a" gives
		// "a" with no leading delimiter.
		if (m_Builder.toString().length() > 0)
			m_Builder.append(m_Delimiter);
		m_Builder.append(newItem);
	}
	
	public void AddAll(Collection<String> list) {
		for (String item : list) {
			Add(item);
		}
	}
	
	@Override
	public String toString() {
		return m_Builder.toString();
	}

}
