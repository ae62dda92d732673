package com.jalvavio.Utilities;

/**
 * Exception thrown when server returns an error response
 */
@SuppressWarnings("serial")
public class ServerException extends Exception {
    
    /**
     * Constructor with error message
     * @param message The error message from server
     */
    public ServerException(String message) {
        // The message is the text that checkResponse extracted. When no Result key was found, it
        // is the whole response.
        super(message);
    }
    
    /**
     * Get error message
     * @return The error message
     */
    public String getErrorMessage() {
        return getMessage();
    }
}
