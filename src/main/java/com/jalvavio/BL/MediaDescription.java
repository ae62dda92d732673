/*
 * Describes one media item as an immutable type, file name and mobile number. The values are set
 * once in the constructor and only read through getters.
 */
package com.jalvavio.BL;

public class MediaDescription
{
    private String m_Type, m_FileName, m_MobileNumber;

    public MediaDescription(String m_Type, String m_FileName, String m_MobileNumber) {
        this.m_Type = m_Type;
        this.m_FileName = m_FileName;
        this.m_MobileNumber = m_MobileNumber;
    }

    public String getType() {
        return m_Type;
    }

    public String getFileName() {
        return m_FileName;
    }

    public String getMobileNumber() {
        return m_MobileNumber;
    }
}
