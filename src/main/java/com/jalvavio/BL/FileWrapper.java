/*
 * A File that also carries a display name separate from its path and hands it out through
 * IDisplayMemberPublisher.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IDisplayMemberPublisher;

import java.io.File;

public class FileWrapper extends File implements IDisplayMemberPublisher
{

    /**
     * File is Serializable, so a fixed version id keeps the serialized form stable.
     */
    private static final long serialVersionUID = 1L;
    private String m_DisplayName;

    public FileWrapper(String pathname, String i_DisplayName)
    {
	super(pathname);
	m_DisplayName = i_DisplayName;

    }

    @Override
    public String GetDisplayMember()
    {
	return m_DisplayName;
    }

}
