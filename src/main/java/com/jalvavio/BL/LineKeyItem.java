/*
 * Line item with a second code and a suffix. Its full key joins code2, suffix and the inherited
 * code in that order, and its display text is code2.
 */
package com.jalvavio.BL;

public class LineKeyItem extends DocumentLineBase {

	private String code2;
	private String suffix;

	public String getSuffix() {
		return suffix;
	}

	public String getCode2() {
		return code2;
	}

	@Override
	public String getText() {
		return code2;
	}

	public String getFullKey(){
		return getCode2() + getSuffix() + getCode();
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public void setCode2(String code2) {
		this.code2 = code2;
	}
}
