/*
 * Pairs a key with the text GetDisplayMember returns. Equality and hash depend only on key, so
 * items with the same key but different text are equal and collapse to one entry in a hash set.
 */
package com.jalvavio.BL;
import com.jalvavio.Interfaces.IDisplayMemberPublisher;

public class SelectableItem2 implements IDisplayMemberPublisher {

	public SelectableItem2(String key,String displayText) {
	    this.key = key;
		this.displayText = displayText;
	}

	public String key;
	public String displayText;

	@Override
	public String GetDisplayMember() {
		return displayText;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((key == null) ? 0 : key.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SelectableItem2 other = (SelectableItem2) obj;
		if (key == null) {
			if (other.key != null)
				return false;
		} else if (!key.equals(other.key))
			return false;
		return true;
	}

}
