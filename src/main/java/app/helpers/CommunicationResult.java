/*
 * Holds the outcome of a remote call: HTTP status, error text, response body, downloaded file
 * names and any exception. Callers fill it through setters and read it back through getters. It is
 * Serializable, so the list held in m_FilesNames must be a serializable implementation for the
 * object to be written out.
 */
package app.helpers;

import java.io.Serializable;
import java.util.List;

public abstract class CommunicationResult implements Serializable {
    private int m_HTTPResponeCode;
    private String m_ErrorMessage;
    private String m_TextResult;
    private List<String> m_FilesNames;
    private Exception m_Exception;

    /**
     * Success needs both status 200 and no recorded exception; for example a 201, or a 200 with an
     * exception set, returns false.
     */
    public boolean IsHTTPResponeCodeOK() {
        return m_HTTPResponeCode == 200 && m_Exception == null;
    }

    public String getErrorMessage() {
        return m_ErrorMessage;
    }

    public Exception getException() { return m_Exception; }

    public List<String> getFilesNames() {
        return m_FilesNames;
    }

    public int getHTTPResponeCode() {
        return m_HTTPResponeCode;
    }

    public String getTextResult() {
        return m_TextResult;
    }

    public void setDownloadedFilesNames(List<String> m_FilesNames) {
        this.m_FilesNames = m_FilesNames;
    }

    public void setErrorMessage(String m_ErrorMessage) {
        this.m_ErrorMessage = m_ErrorMessage;
    }

    public void setException(Exception m_Exception) { this.m_Exception = m_Exception; }

    public void setHTTPResponeCode(int m_HTTPResponeCode) {
        this.m_HTTPResponeCode = m_HTTPResponeCode;
    }

    public void setTextResult(String m_TextResult) {
        this.m_TextResult = m_TextResult;
    }

    @Override
    public String toString() {
        // The text starts with a fixed label and lists only the status code, error message and
        // text result; file names and the exception are left out.
        return "ACommunicationResult{" +
                "m_HTTPResponeCode=" + m_HTTPResponeCode +
                ", m_ErrorMessage='" + m_ErrorMessage + '\'' +
                ", m_TextResult='" + m_TextResult + '\'' +
                '}';
    }
}
