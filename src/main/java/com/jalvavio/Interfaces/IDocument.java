/*
 * Entry points for a document screen: start from a Visit, or update an existing document by id,
 * optionally with a Document.LoadMode for its lines.
 */
package com.jalvavio.Interfaces;

import android.app.Activity;

import com.jalvavio.BL.Document;
import com.jalvavio.BL.Visit;

public interface IDocument {
	public void UpdateWithLineMode(Activity activity, String documentId, Document.LoadMode loadEditedDocumentLinesMode);


	public void Update(Activity activity, String documentId);

	public void Start(Activity activity, Visit visit);
}
