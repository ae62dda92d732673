package com.jalvavio.Utilities;

/**
 * An XML file could not be written; the message is shown to the user.
 */
public class XMLException extends Exception {
    public XMLException(String message) {
        super(message);
    }
}
