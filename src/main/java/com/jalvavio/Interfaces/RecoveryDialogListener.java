/*
 * Callback that receives the chosen document id, dispatch id and recovery type.
 */
package com.jalvavio.Interfaces;

import com.jalvavio.BL.ADocument;

public interface RecoveryDialogListener {
	
	public void onRecoverySelected(String docId, String dispatchId, ADocument.RecoveryDocumentType recoveryDocumentType);

}
