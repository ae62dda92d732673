/*
 * Holds two strings, but equality and hashing use only the second, so ("a", "x") equals ("b", "x")
 * and both hash alike.
 */
package com.jalvavio.BL;

public class StringPair2 
{
	/**
	 * Never compared; it is only returned by getFirst.
	 */
	private String first;
	
	public String getSecond() {
		return second;
	}

	public String getFirst() {
		return first;
	}

	private String second;
	
	public StringPair2(String first, String second)
	{
		super();
		this.first = first;			
		this.second = second;
	}	
	
	@Override
	public boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		StringPair2 other = (StringPair2) obj;
		if (second == null) {
			if (other.second != null)
				return false;
		} else if (!second.equals(other.second))
			return false;
		return true;
	}

	@Override
	public int hashCode() 
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((second == null) ? 0 : second.hashCode());
		return result;
	}
}
