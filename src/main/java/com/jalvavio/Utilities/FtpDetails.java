/*
 * Immutable holder for the FTP host, login name, password and base remote folder, all set once in
 * the constructor and read by FtpManager's connection code.
 */
package com.jalvavio.Utilities;

public class FtpDetails {

    private String m_UserName,m_Password,m_Url,m_MainFolder;
    public FtpDetails(String a_Url, String a_UserName,String a_Password,String a_MainFolder)
    {
        m_Url = a_Url;
        m_UserName = a_UserName;
        m_Password = a_Password;
        m_MainFolder = a_MainFolder;
    }

    public String getUserName()
    {
        return m_UserName;
    }

    public String getPassword()
    {
        return m_Password;
    }

    public String getUrl() { return m_Url; }

    public String getMainFolder() { return m_MainFolder; }
}
