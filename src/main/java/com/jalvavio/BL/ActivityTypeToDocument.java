/*
 * Links an activity type to a shared document-type name and to a list of document type ids, which
 * starts empty.
 */
package com.jalvavio.BL;

import java.util.ArrayList;
import java.util.List;

public class ActivityTypeToDocument
{
    private String m_ActivityType;
    private String m_DocTypeSharedName;
    private List<String> m_DocTypeIds;

    public ActivityTypeToDocument(String p_ActivityType, String p_DocTypeSharedName)
    {
        m_ActivityType = p_ActivityType;
        m_DocTypeSharedName = p_DocTypeSharedName;
        m_DocTypeIds = new ArrayList<>();
    }

    public String getActivityType()
    {
        return m_ActivityType;
    }

    /**
     * Returns the internal list itself, so ids added through it are stored on this object.
     */
    public List<String> getDocTypeIds()
    {
        return m_DocTypeIds;
    }

    public String getDocTypeSharedName()
    {
        return m_DocTypeSharedName;
    }
}
