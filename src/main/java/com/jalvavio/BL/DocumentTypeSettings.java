package com.jalvavio.BL;

/**
 * Per document type switches that the document type file does not carry.
 */
public class DocumentTypeSettings {
    public boolean showPreSaveDialog = false;
}
