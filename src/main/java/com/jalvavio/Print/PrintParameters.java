/*
 * Carries a print template name and a copy count.
 */
package com.jalvavio.Print;

public class PrintParameters
{
  private int m_NumberOfCopies;
  private String m_TemplateXmlName;
  
  public PrintParameters(String TemplateXmlName, int NumberOfCopies)
  {
	// The given name is first passed through APrintManager.getFileNameByPrintMethodType, whereas
	// setTemplateXmlName stores its argument as given, without that step.
	m_TemplateXmlName = APrintManager.getFileNameByPrintMethodType(TemplateXmlName);
    m_NumberOfCopies = NumberOfCopies;
  }
  
  public int getNumberOfCopies()
  {
    return this.m_NumberOfCopies;
  }
  
  public String getTemplateXmlName()
  {
    return this.m_TemplateXmlName;
  }
  
  public void setNumberOfCopies(int paramInt)
  {
    this.m_NumberOfCopies = paramInt;
  }
  
  public void setTemplateXmlName(String paramString)
  {
    this.m_TemplateXmlName = paramString;
  }
}
