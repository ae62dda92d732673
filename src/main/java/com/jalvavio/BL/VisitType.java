/*
 * Holds one record of CustomerVisit.dat: customer id, activity type id, name and document type id,
 * all as strings. getTypesForCustomers reads every record, filters it by the allowed activity
 * types and customer ids, and builds instances through the private constructor. getActivityType
 * turns the stored id into an eActivityType when asked.
 */
package com.jalvavio.BL;

import com.jalvavio.BL.AskiActivity.eActivityType;
import com.jalvavio.Utilities.CSVUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

public class VisitType implements Serializable {

  private static final long serialVersionUID = 1L;

  protected String m_CustomerId;
  protected String m_ActivityTypeId;
  protected String m_Name;
  protected String m_DocTypeId;

  public VisitType()
  {
  }

  private VisitType( String customerId, String activityTypeId, String name, String docTypeId )
  {
    m_CustomerId = customerId;
    m_ActivityTypeId = activityTypeId;
    m_Name = name;
    m_DocTypeId = docTypeId;
  }

  public String getCustomerID()
  {
    return m_CustomerId;
  }

  public String getName()
  {
    return m_Name;
  }

  public String getDocTypeID()
  {
    return m_DocTypeId;
  }

  public eActivityType getActivityType()
  {
    eActivityType activityType = null;
    try
    {
      // A missing or non-numeric id yields null instead of throwing.
      activityType = eActivityType.get( Integer.parseInt( m_ActivityTypeId ) );
    }
    catch( Exception e )
    {
    }

    return activityType;
  }

  /**
   * The column order of each record; the ordinals index into the split values, so reordering these
   * names changes which column is read. The column at Unknoun is never read.
   */
  public enum eCustomerVisitField {
    CustomerId, Unknoun, ActivityTypeId, DocTypeId, Name
  }

  public static List<VisitType> getTypesForCustomers( EnumSet<eActivityType> allowedActivityTypes, String... customerIds )
  {
    List<VisitType> types = new ArrayList<VisitType>();

    for( String[] value : CSVUtils.CSVReadAllBasis( "CustomerVisit.dat" ) )
    {
      String v = value[eCustomerVisitField.ActivityTypeId.ordinal()];
      String customerId = value[eCustomerVisitField.CustomerId.ordinal()];
      // A null type set allows every type, and a null or empty id list allows every customer. When
      // a type set is given, a non-numeric ActivityTypeId throws here, unlike getActivityType.
      if( allowedActivityTypes == null || allowedActivityTypes.contains( eActivityType.get( Integer.parseInt( v ) ) ) )
        if( customerIds == null || customerIds.length == 0 || Arrays.asList( customerIds ).contains( customerId ) )
          types.add( new VisitType( customerId, v, value[eCustomerVisitField.Name.ordinal()], value[eCustomerVisitField.DocTypeId.ordinal()] ) );
    }
    return types;
  }
}
