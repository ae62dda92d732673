package com.jalvavio.connect;

/**
 * What a command asks the connected device to do. Commands travel as the ordinal, so both sides
 * must keep this order.
 */
public enum eCommandType {
	Undefined, GoToProduct, SyncParameters, SyncMedia, SyncMedia_Response
}
