/*
 * Serializable holder for the outcome of one HTTP exchange: the status code, any caught exception,
 * an error message, a text result and a list of downloaded file names. IsHTTPResponeCodeOK
 * combines the first two, so a caller can check one flag instead of inspecting status and
 * exception separately.
 */
package com.jalvavio.Utilities;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.List;

public abstract class ACommunicationResult implements Serializable {
	private int m_HTTPResponeCode;
	private Exception m_Exception;
	private String m_ErrorMessage;
	private String m_TextResult;
	private List<String> m_FilesNames;
	
	/**
	 * A 200 status still counts as failed once an exception is stored, for example when a download
	 * returned 200 but its content was then rejected.
	 */
	public boolean IsHTTPResponeCodeOK() {
		return ((m_HTTPResponeCode == HttpURLConnection.HTTP_OK) && (m_Exception == null));
	}
	
	public int getHTTPResponeCode() {
		return m_HTTPResponeCode;
	}
	
	public void setHTTPResponeCode(int p_HTTPResponeCode) {
		m_HTTPResponeCode = p_HTTPResponeCode;
	}
	
	public Exception getException() {
		return m_Exception;
	}
	
	public void setException(Exception p_Exception) {
		m_Exception = p_Exception;
	}

	public void setErrorMessage(String p_ErrorMessage) {
		m_ErrorMessage = p_ErrorMessage;
	}
	
	public String getErrorMessage() {
		return m_ErrorMessage;
	}
	public void setTextResult(String result) {
		m_TextResult = result;
		
	}

	public String getTextResult() {
		return m_TextResult;
	}
	
	public void setDownloadedFilesNames (List<String> p_FilesNames) {
		m_FilesNames = p_FilesNames;
	}
	
	public List<String> getFilesNames() {
		return m_FilesNames;
	}

	/**
	 * Only the status and error message are printed; the exception, text result and file names are
	 * left out.
	 */
	@Override
	public String toString() {
		return "ACommunicationResult{" +
				"m_HTTPResponeCode=" + m_HTTPResponeCode +
				", m_ErrorMessage='" + m_ErrorMessage + '\'' +
				'}';
	}
}
