package com.jalvavio.BL;

import java.io.Serializable;

/**
 * Extra flags of a document type that ProductDocSettings does not read from its own columns.
 */
public class DocSettingsExtension implements Serializable {
	public boolean vendingEnabled = false;
}
