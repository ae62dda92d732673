/*
 * A serializable record of a document's code, name and remark, with region, city and zone set
 * later through setters. Equality and hash use only the code. Two instances with the same code but
 * different names therefore match in sets and maps, and two null codes count as equal.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class DocumentInfo implements Serializable {
	private String code;
	private String name;
	private String remark;
	private String region;
	private String city;
	private String zone;
	public DocumentInfo(String code,String name, String remark) {
		this.code = code;
		this.name = name;
		this.remark = remark;
	}
	public String getRemark() {
		return remark;
	}
	public String getRegion() {
		return region;
	}
	public String getCity() {
		return city;
	}
	public String getZone() {
		return zone;
	}
	public String getCode() {
		return code;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only code contributes, so a null code hashes to 31.
		result = prime * result + ((code == null) ? 0 : code.hashCode());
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
		DocumentInfo other = (DocumentInfo) obj;
		if (code == null) {
			if (other.code != null)
				return false;
		} else if (!code.equals(other.code))
			return false;
		return true;
	}
	public String getName() {
		return name;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setZone(String zone) {
		this.zone = zone;
	}
	
	
}
