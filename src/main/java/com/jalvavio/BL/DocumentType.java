/*
 * Document type shown by Name but identified only by IDOut. equals and hashCode ignore Name, so
 * two instances with the same IDOut and different names are equal and fall on the same map key.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IDisplayMemberPublisher;

public class DocumentType implements IDisplayMemberPublisher 
{
	public String Name;
	public String IDOut;
	public DocumentType(String i_IDOut,String i_Name)
	{
		IDOut = i_IDOut;
		Name = i_Name;
	}
	@Override
	public String GetDisplayMember() 
	{
		return Name;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null IDOut adds 0, so the hash is 31 * 1 + 0 = 31.
		result = prime * result + ((IDOut == null) ? 0 : IDOut.hashCode());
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
		DocumentType other = (DocumentType) obj;
		if (IDOut == null) {
			if (other.IDOut != null)
				return false;
		} else if (!IDOut.equals(other.IDOut))
			return false;
		return true;
	}
	
	
}
