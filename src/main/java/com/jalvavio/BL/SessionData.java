package com.jalvavio.BL;

/**
 * Created on demand by {@link Document}; no caller reads any of its members.
 */
public class SessionData {
}
