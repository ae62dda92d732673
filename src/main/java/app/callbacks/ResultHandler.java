/*
 * Receives one RouteListItem.RouteStatus value as the result to handle.
 */
package app.callbacks;

import com.jalvavio.BL.RouteListItem;

public interface ResultHandler {
    void handle(RouteListItem.RouteStatus result);
}
