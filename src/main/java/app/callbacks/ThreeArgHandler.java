/*
 * Handles a table key, a group name and a BaseDocument.DocumentSource value together.
 */
package app.callbacks;

import com.jalvavio.BL.BaseDocument;

public interface ThreeArgHandler {
    void handle(String aTableKey, String aGroupName, BaseDocument.DocumentSource how);
}
