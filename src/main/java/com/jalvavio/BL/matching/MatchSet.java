package com.jalvavio.BL.matching;

/**
 * Match set held by a document; no caller reads any of its members.
 */
public class MatchSet {
}
