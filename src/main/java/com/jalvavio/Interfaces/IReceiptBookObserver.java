/*
 * Serializable observer that is told when a receipt book changes or is cancelled.
 */
package com.jalvavio.Interfaces;

import java.io.Serializable;

public interface IReceiptBookObserver extends Serializable {
	void NotifyReceiptBookChanged();
	void CancelReceiptBook();
}
