/*
 * A mutable document view: its id, name and untyped property map are read and written, request
 * lines are added, approval status and activity key are read, and isSameDocument compares it with
 * another context.
 */
package app.callbacks;

import com.jalvavio.BL.ActivityKey;
import com.jalvavio.BL.ApprovalRequest;
import com.jalvavio.BL.RequestLine;

import java.util.Map;

public interface DocumentContext {
    String getId();

    Map getProperties();

    void setName(String name);

    ApprovalRequest.ApprovalStatus getApprovalStatus();

    boolean isSameDocument(DocumentContext other);

    void setProperties(Map map);

    ActivityKey getActivityKey();

    void addLine(RequestLine requestLine);

    String getName();
}
