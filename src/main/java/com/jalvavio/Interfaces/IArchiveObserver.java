/*
 * Supplies archive list state: selection mode, last selected position and transmit status.
 */
package com.jalvavio.Interfaces;

import com.jalvavio.BL.AskiActivity;

public interface IArchiveObserver {

	boolean isSelectionMode();

	int getLastSelectedPosition();
	AskiActivity.eTransmitStatus getTransmitStatus();
}
