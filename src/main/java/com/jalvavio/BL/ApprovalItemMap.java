package com.jalvavio.BL;

import app.callbacks.DocumentContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Map of entries keyed by activity key. As a DocumentContext it is inert: isSameDocument is always
 * false, the status is always NotApproved and getActivityKey is null.
 */
public class ApprovalItemMap
  extends HashMap
  implements DocumentContext
{
  /**
   * Returns the entry it replaced under the same key, or null.
   */
  public DocumentContext addEntry(DocumentContext entry)
  {
    return (DocumentContext)super.put(entry.getActivityKey(), entry);
  }
  
  @Override
  public boolean isSameDocument(DocumentContext entry)
  {
    return false;
  }
  
  public DocumentContext removeEntry(DocumentContext entry)
  {
    return (DocumentContext)super.remove(entry.getActivityKey());
  }
  


  @Override
  public void setName(String name) {}
  


  @Override
  public String getName()
  {
    return "";
  }
  
  @Override
  public void addLine(RequestLine line) {}
  
  @Override
  public ApprovalRequest.ApprovalStatus getApprovalStatus()
  {
    return ApprovalRequest.ApprovalStatus.NotApproved;
  }
  
  @Override
  public String getId()
  {
    return "";
  }
  


  @Override
  public Map getProperties()
  {
    return new HashMap();
  }
  
  @Override
  public void setProperties(Map properties) {}
  
  @Override
  public ActivityKey getActivityKey()
  {
    return null;
  }
}
