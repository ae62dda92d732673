/*
 * Serializable bean linking a document header item to a validation-effect group, with a remark,
 * code and title filled in through setters; the no-argument constructor leaves every field null
 * until the setters run.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class DocumentRef implements Serializable{
	
	private DocumentItem header;
	private DynamicDetailsFactory.ValidationEffect group;
	private String remark;
	private String code;
	private String title;
	
	public DocumentItem getHeader() {
		return header;
	}

	public DynamicDetailsFactory.ValidationEffect getGroup() {
		return group;
	}

	public DocumentRef()
	{
	}
	
	public void setHeader(DocumentItem header)
	{
		this.header = header;
	} 
	
	public void setGroup(DynamicDetailsFactory.ValidationEffect group)
	{
		this.group = group;
	}
	
	public void setRemark(String remark)
	{
		this.remark = remark;
	} 
	
	public void setCode(String code)
	{
		this.code = code;
	}	
	
	public void setTitle(String title)
	{
		this.title = title;
	}	
	
	
}
