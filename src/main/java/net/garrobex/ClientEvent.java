package net.garrobex;

import java.util.EventObject;

/**
 * Event carrying a reply or a response received by a client.
 */
public class ClientEvent extends EventObject {
    /**
     * Zero for textual events, so use the textual flag rather than the code to tell the two kinds
     * of event apart.
     */
    private final int code;
    private final String message;

    /** Reply label of a textual event; null for coded responses. */
    private final String reply;
    /**
     * True if the event was created from a textual reply, false if it was
     * created from a numeric response code.
     */
    private final boolean textual;


    /**
     * Creates a ClientEvent for a textual reply.
     *
     * @param source the source of the event.
     * @param reply  the reply label this event represents.
     * @param msg    the message that came with the reply.
     */
    public ClientEvent(final Object source, final String reply, final String msg) {
        super(source);
        code = 0;
        message = msg;
        textual = true;
        this.reply = reply;
    }

    /**
     * Creates a ClientEvent for a numeric response.
     *
     * @param source       the source of the event.
     * @param responseCode the response code
     * @param msg          the returned message
     */
    public ClientEvent(final Object source, final int responseCode, final String msg) {
        // The reply label stays null here, and textual is false, so code is the only meaningful
        // identifier of a coded response.
        super(source);
        code = responseCode;
        message = msg;
        textual = false;
        reply = null;
    }
}
