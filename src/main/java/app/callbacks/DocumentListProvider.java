/*
 * A serializable source that has a category id, a display name and TextSource texts, and loads an
 * untyped child list for a document.
 */
package app.callbacks;

import com.jalvavio.BL.Document;

import java.io.Serializable;
import java.util.List;

public interface DocumentListProvider extends Serializable, TextSource {

    String getCategoryId();

    String getDisplayName();

    List loadChildren(Document document);
}
