package com.jalvavio.BL.extension;

/**
 * Extension set on a document through setDocumentExtension; no caller reads any of its members.
 */
public class DocumentExtension {
}
