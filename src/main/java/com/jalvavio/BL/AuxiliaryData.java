package com.jalvavio.BL;

/**
 * Held by a {@link Document} field; no caller reads any of its members.
 */
public class AuxiliaryData {
}
