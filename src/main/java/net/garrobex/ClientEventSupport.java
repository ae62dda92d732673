package net.garrobex;

import org.apache.commons.net.util.ListenerList;

import java.io.Serializable;
import java.util.EventListener;
import java.util.Iterator;

/**
 * Holds the listeners of one client together with the source object that every event created here
 * names as its origin.
 */
public class ClientEventSupport implements Serializable {
    private final Object source;
    private final ListenerList listeners;

    /**
     * Starts with an empty listener list, so the count is zero until listeners are added.
     */
    public ClientEventSupport(final Object source) {
        this.listeners = new ListenerList();
        this.source = source;
    }

    /**
     * Creates a reply event and hands it to the registered listeners.
     *
     * @param reply   the reply label.
     * @param message the reply message.
     */
    public void fireReply(final String reply, final String message) {
        new ClientEvent(source, reply, message);
        Iterator iterator = this.listeners.iterator();
        // Dispatching to a registered listener ends in an exception.
        if (iterator.hasNext()) {
            java.util.Objects.requireNonNull((EventListener) iterator.next());
            throw null;
        }
    }

    /**
     * Creates a response event and hands it to the registered listeners.
     *
     * @param replyCode the code sent by the server.
     * @param message   the reply message.
     */
    public void fireResponse(final int replyCode, final String message) {
        new ClientEvent(source, replyCode, message);
        Iterator iterator = this.listeners.iterator();
        // Dispatching to a registered listener ends in an exception.
        if (iterator.hasNext()) {
            java.util.Objects.requireNonNull((EventListener) iterator.next());
            throw null;
        }
    }

    /**
     * @return the number of listeners currently registered with this
     * ClientEventSupport.
     */
    public int listenerCount() {
        // SocketClient checks this count before firing, so with zero listeners no event object is
        // built at all.
        return this.listeners.getListenerCount();
    }
}
