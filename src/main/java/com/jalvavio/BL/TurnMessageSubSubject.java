/*
 * Holds the id and name of a turn message sub-subject; GetDisplayMember returns the name, so lists
 * show each item by its name.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IDisplayMemberPublisher;

import java.io.Serializable;

public class TurnMessageSubSubject implements IDisplayMemberPublisher , Serializable {

    private static final long serialVersionUID = 1L;

    private String m_Id;
    private String m_Name;

    public TurnMessageSubSubject(String id , String  name) {
        m_Id = id;
        m_Name = name;
    }

    @Override
    public String GetDisplayMember() {
        return getName();
    }

    public String getId()
    {
        return m_Id;
    }

    public String getName()
    {
        return m_Name;
    }

}
