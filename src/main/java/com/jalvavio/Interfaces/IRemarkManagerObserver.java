/*
 * Notified when the remark picker opens and again when it closes.
 */
package com.jalvavio.Interfaces;

public interface IRemarkManagerObserver {
	void NotifyRemarkPickerOpened();
	void NotifyRemarkPickerClosed();
}
