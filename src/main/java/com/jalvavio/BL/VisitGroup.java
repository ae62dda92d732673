/*
 * Groups visit rows under a display name and runs status passes over a list of such groups.
 * setVisitsStatus runs the performed, cancel and achievement passes in that order. Each pass hands
 * every group's Visits to a Visit method and returns true when any group reported a change.
 * findVisit and isDoctypeExistAtVisits search the groups in list order. The Visits field is the
 * list given to the constructor, stored by reference, so its holder and the group share it.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VisitGroup
{
  public List<Visit> Visits;
  private String m_Name = "";

  /**
   * The name is resolved once from the string resource. The visits list is assigned as given, so
   * later changes to that list also show through Visits.
   */
  public VisitGroup( Context c, int resourceId, List<Visit> visits )
  {
    m_Name = c.getString( resourceId );
    Visits = visits;
  }

  public String getName()
  {
    return m_Name;
  }

  public static boolean SetPerformedStatus( Context c, String customerId, List<VisitGroup> visitGroups )
  {
    boolean isDocSatatusChange = false;
    // The performed activities are read once and the same list is passed to every group, so there
    // is one lookup per call rather than one per group.
    List<AskiActivity> performedActivities = AskiActivity.GetActivitiesForCurrentVisit( c, customerId, AppHash.Instance().IsShareDataBetweenManagerAndUser );
    for( VisitGroup visitGroup : visitGroups )
    {
      // There is no early exit: every group is processed even after one reports a change, and the
      // result only says whether at least one did.
      if( Visit.SetPerformedStatus( c, performedActivities, visitGroup.Visits ) )
        isDocSatatusChange = true;
    }
    return isDocSatatusChange;
  }

  public static boolean SetCancelStatus( Context c, String customerId, List<VisitGroup> visitGroups )
  {
    boolean isDocSatatusChange = false;
    for( VisitGroup visitGroup : visitGroups )
    {
      if( Visit.setCancelStatus( c, customerId, visitGroup.Visits ) )
        isDocSatatusChange = true;
    }
    return isDocSatatusChange;
  }

  public static Visit findVisit( DocumentIdentifier di, List<VisitGroup> visitGroups )
  {
    Visit res = null;

    for( VisitGroup vg : visitGroups )
    {
      // Leaves the outer loop once the inner loop has found a match, so the first match in group
      // order is returned.
      if( res != null )
        break;
      for( Visit v : vg.Visits )
      {
        // A visit matches when its activity type equals the identifier's and the document ids
        // agree. Both may be empty, or both non-empty and equal. For example, an identifier with
        // no document id does not match a visit with doc type "5".
        if( v.getActivityType() != null && v.getActivityType() == di.getActivityType() )
        {

          boolean isDocTypeIdEquels = false;
          if( AppUtils.isEmpty3( di.getDocumentId() ) )
          {
            if( AppUtils.isEmpty3( v.getDocTypeID() ) )
              isDocTypeIdEquels = true;
          }
          else
          {
            if( !AppUtils.isEmpty3( v.getDocTypeID() ) )
              if( di.getDocumentId().equals( v.getDocTypeID() ) )
                isDocTypeIdEquels = true;
          }

          if( isDocTypeIdEquels )
          {
            res = v;
            break;
          }
        }
      }
    }

    return res;
  }

  public static boolean setAcivements( Context c, String customerId, List<VisitGroup> visitGroups )
  {
    boolean isDocSatatusChange = false;
    // Quotes in the id are doubled so the value stays a single SQL literal
    ArrayList<Map<String, String>> activitiesPerformed = DBHelper.runQueryReturnList( c, "AskiDB.db", "SELECT ActivityType, DocTypeId, CustIDout, EndDate, EndTime, IsTransmit FROM ActivityTable WHERE CustIDout = '" + String.valueOf( customerId ).replace( "'", "''" ) + "'" );
    for( VisitGroup visitGroup : visitGroups )
    {
      if( Visit.setAchievements( c, customerId, visitGroup.Visits, activitiesPerformed ) )
        isDocSatatusChange = true;
    }
    return isDocSatatusChange;
  }

  /**
   * All three passes run even when an earlier one already reported a change, and the order is
   * fixed: performed, then cancel, then achievements.
   */
  public static boolean setVisitsStatus( Context c, String customerId, List<VisitGroup> visitGroups )
  {
    boolean isSomeVisitWasUpdated = false;

    if( VisitGroup.SetPerformedStatus( c, customerId, visitGroups ) )
    {
      isSomeVisitWasUpdated = true;
    }

    if( VisitGroup.SetCancelStatus( c, customerId, visitGroups ) )
    {
      isSomeVisitWasUpdated = true;
    }

    if( VisitGroup.setAcivements( c, customerId, visitGroups ) )
    {
      isSomeVisitWasUpdated = true;
    }

    return isSomeVisitWasUpdated;
  }

  public static boolean isDoctypeExistAtVisits( String doctypeId, List<VisitGroup> visitGroups )
  {
    for( VisitGroup vg : visitGroups )
    {
      for( Visit v : vg.Visits )
      {
        // doctypeId must not be null, since equals is called on it. A visit whose doc type is null
        // never matches.
        if( doctypeId.equals( v.getDocTypeID() ) )
          return true;
      }
    }
    return false;
  }
}
