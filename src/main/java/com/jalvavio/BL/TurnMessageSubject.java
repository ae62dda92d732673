/*
 * Holds a turn message subject's id, its name and its sub-subjects, with equality based on the id
 * alone.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IDisplayMemberPublisher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TurnMessageSubject implements IDisplayMemberPublisher , Serializable {


    private static final long serialVersionUID = 1L;
    private String m_Id;
    private String m_Name;
    /**
     * Starts empty; getSubSubjects returns this list itself, so callers fill it by adding to the
     * returned list.
     */
    private List<TurnMessageSubSubject> m_SubSubjects;

    public TurnMessageSubject(String id , String  name) {
        m_Id = id;
        m_Name = name;
        m_SubSubjects = new ArrayList<TurnMessageSubSubject>();
    }

    @Override
    public String GetDisplayMember() {
        return getName();
    }

    public List<TurnMessageSubSubject> getSubSubjects()
    {
        return m_SubSubjects;
    }

    public String getId()
    {
        return m_Id;
    }

    public String getName()
    {
        return m_Name;
    }

    /**
     * Uses only the id, matching equals. A null id hashes to 31, and two subjects with the same id
     * but different names are equal.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((m_Id == null) ? 0 : m_Id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Compares exact classes, so a subclass instance never equals a plain TurnMessageSubject.
        if (getClass() != obj.getClass())
            return false;
        TurnMessageSubject other = (TurnMessageSubject) obj;
        if (m_Id == null) {
            if (other.m_Id != null)
                return false;
        } else if (!m_Id.equals(other.m_Id))
            return false;
        return true;
    }
}
