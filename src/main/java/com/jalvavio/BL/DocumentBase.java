package com.jalvavio.BL;

import app.callbacks.Persistable;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.Utilities.RecoveryUtils;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

/**
 * The same base as BaseDocument, under the name some documents and their callers use. It also
 * holds the members whose names the legacy documents (ADocument, also a BaseDocument) use for
 * something else, such as getTotalAmount.
 */
public abstract class DocumentBase extends BaseDocument {

	public DocumentBase(String customerId, String docTypeId, String visitGuid) {
		super(customerId, docTypeId, visitGuid);
	}

	public abstract double getTotalAmount();

	/**
	 * The total a document starts from: its total amount.
	 */
	protected double getDefaultTotal() {
		return getTotalAmount();
	}

	public Customer getCustomer() {
		return customer;
	}

	/**
	 * Writes the document's recovery file when the document can be kept in one. A write failure
	 * is logged and the document goes on.
	 */
	public synchronized void saveRecoveryData() {
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			ObjectOutput out = new ObjectOutputStream(byteArrayOutputStream);
			String fileName;
			if (this instanceof ItemRows.DocumentCallback) {
				((ItemRows.DocumentCallback) this).saveToRecovery(out);
				fileName = ((ItemRows.DocumentCallback) this).getRecoveryFileName();
			} else if (this instanceof Persistable) {
				((Persistable) this).saveToRecovery(out);
				fileName = ((Persistable) this).getRecoveryFileName();
			} else {
				return;
			}
			out.flush();
			out.close();
			RecoveryUtils.RecoveryWriter.getInstance().write(byteArrayOutputStream, AppStoragePaths.xmlFolder() + fileName);
		} catch (IOException e) {
			FileLogger.getInstance().logError("saveRecoveryData failed ", e);
		}
	}
}
