package com.jalvavio.connect;

/**
 * What the files of a file command are. File commands carry the ordinal, so both sides must keep
 * this order.
 */
public enum eFileType {
	Undefined, Data, Media, Temporary
}
