package app.helpers;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Document;
import com.jalvavio.Utilities.AppStoragePaths;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Drafts of documents left unsaved. A draft is the document's recovery stream kept in the drafts
 * folder under "customerId_documentId.ser", where the document id is the document type's idOut.
 */
public class DraftDocManager {
	private static final String sf_Separator = "_";
	private static final String sf_Extension = ".ser";

	/**
	 * One draft file of a customer.
	 */
	public static class DraftFile {
		private final File file;
		private final String customerId;
		private final String documentId;

		public DraftFile(File file, String customerId, String documentId) {
			this.file = file;
			this.customerId = customerId;
			this.documentId = documentId;
		}

		public File getFile() {
			return file;
		}

		public String getCustomerId() {
			return customerId;
		}

		public String getDocumentId() {
			return documentId;
		}
	}

	public static boolean isDraftEnabled() {
		return AppSettings.getInstance().draftDocument == 1;
	}

	private static File draftFile(String customerId, String documentId) {
		return new File(AppStoragePaths.draftsFolder() + customerId + sf_Separator + documentId + sf_Extension);
	}

	/**
	 * The customer's drafts; a null documentId lists the drafts of every document type.
	 */
	public static List<DraftFile> listDrafts(String customerId, String documentId) {
		List<DraftFile> drafts = new ArrayList<>();
		File[] files = new File(AppStoragePaths.draftsFolder()).listFiles();
		if (files == null)
			return drafts;
		String prefix = customerId + sf_Separator;
		for (File file : files) {
			String name = file.getName();
			if (!name.startsWith(prefix) || !name.endsWith(sf_Extension))
				continue;
			String id = name.substring(prefix.length(), name.length() - sf_Extension.length());
			if (documentId == null || documentId.equals(id))
				drafts.add(new DraftFile(file, customerId, id));
		}
		return drafts;
	}

	/**
	 * Writes the document's recovery stream as its draft, replacing an earlier draft of the same
	 * customer and document type.
	 */
	public static boolean saveDraft(Document document) {
		new File(AppStoragePaths.draftsFolder()).mkdirs();
		File file = draftFile(document.customer.getId(), document.docType.idOut);
		try {
			ObjectOutput out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file, false)));
			try {
				document.saveToRecovery(out);
			} finally {
				out.close();
			}
			return true;
		} catch (Exception e) {
			CrashReporter.logException(e);
			return false;
		}
	}

	/**
	 * Loads the document's draft for documentId into it; when delete is set the draft file is
	 * removed once read.
	 */
	public static boolean restoreDraft(Document document, String documentId, boolean delete) {
		File file = draftFile(document.customer.getId(), documentId);
		if (!file.exists())
			return false;
		try {
			ObjectInput in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
			try {
				document.loadMembersFromRecovery(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			CrashReporter.logException(e);
			return false;
		}
		if (delete)
			file.delete();
		return true;
	}
}
