package callbacks;

import com.jalvavio.BL.Document;

/**
 * A screen that takes the saved document back from the pre-save dialog before allocation starts.
 */
public interface PreSaveDialogHost {
    void onDocumentSaved(Document document);
}
