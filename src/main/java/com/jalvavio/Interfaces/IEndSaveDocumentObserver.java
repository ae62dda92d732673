/*
 * Notified when a document save ends, with a flag telling whether it succeeded.
 */
package com.jalvavio.Interfaces;

public interface IEndSaveDocumentObserver {
    public void OnEndSaveDocument(boolean didSaveSuccessfully);
}
