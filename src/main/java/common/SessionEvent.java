package common;

import java.util.EventObject;

/**
 * Event passed to session and result listeners; its source is the session it concerns.
 */
public class SessionEvent extends EventObject {

    public SessionEvent(Object source) {
        super(source);
    }
}
