package app.callbacks;

import com.jalvavio.BL.Document;

import java.io.Serializable;
import java.util.List;

public interface DocumentListProvider extends Serializable {

    String getTitle();

    String getSubtitle();

    /**
     * Returns a raw List, so callers must cast the elements they read.
     */
    List getDocuments(Document document);
}
