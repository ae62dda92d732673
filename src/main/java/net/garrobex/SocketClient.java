package net.garrobex;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.Charset;

import javax.net.ServerSocketFactory;
import javax.net.SocketFactory;

/**
 * Base for clients that talk over a single socket; subclasses supply the event support used by
 * notifyReply and notifyResponse.
 */
public abstract class SocketClient {
    private static final SocketFactory defaultSocketFactory = SocketFactory.getDefault();

    private static final ServerSocketFactory defaultServerSocketFactory =
            ServerSocketFactory.getDefault();

    /**
     * The timeout in milliseconds used when establishing socket connections.
     * A timeout of zero is interpreted as an infinite timeout.
     */
    protected int timeout = 60000;

    /**
     * The socket used for the connection.
     */
    protected Socket socket;
    /**
     * The hostname used for the connection. Set to null when
     * the connection is closed.
     */
    protected String host;
    /**
     * The input stream retrieved from the socket.
     */
    protected InputStream inputStream;
    /**
     * The output stream retrieved from the socket.
     */
    protected OutputStream outputStream;
    /**
     * The default port the client should connect to.
     */
    protected int defaultPort;
    /**
     * The SocketFactory being used by the SocketClient.
     */
    protected SocketFactory socketFactory;
    /**
     * The ServerSocketFactory being used by the SocketClient.
     */
    protected ServerSocketFactory serverSocketFactory;

    /**
     * -1 means not set, and connect then leaves the socket's platform default buffer size in
     * place.
     */
    private int receiveBufferSize = -1;
    private int sendBufferSize = -1;

    private Proxy proxy;

    private Charset charset = Charset.defaultCharset();

    /**
     * The timeout to use after opening a socket.
     */
    protected int soTimeout;

    /**
     * The remote address this client last connected to.
     */
    protected InetSocketAddress remoteAddress;

    /**
     * The default SocketClient constructor.  Initializes the
     * socket member to null, the defaultPort to 0, and the socket factories
     * to their defaults.
     */
    public SocketClient() {
        socket = null;
        host = null;
        inputStream = null;
        outputStream = null;
        // A zero read timeout means reads block without limit; applySoTimeout applies this value
        // on every connect.
        soTimeout = 0;
        defaultPort = 0;
        socketFactory = defaultSocketFactory;
        serverSocketFactory = defaultServerSocketFactory;
    }

    /**
     * Close errors are swallowed so disconnect can release every resource even when one close
     * fails.
     */
    private void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // Do nothing
        }
    }

    private void closeSocketQuietly(Socket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            // Do nothing
        }
    }

    /**
     * Buffer sizes and the local bind must be applied to the unconnected socket, and streams are
     * opened only after connect returns.
     */
    private void connect(final InetSocketAddress remoteAddress, final InetAddress localAddr, final int localPort)
            throws IOException {
        // Stored before the attempt, so it names the target even when the connection fails.
        this.remoteAddress = remoteAddress;
        socket = socketFactory.createSocket();
        if (receiveBufferSize != -1) {
            socket.setReceiveBufferSize(receiveBufferSize);
        }
        if (sendBufferSize != -1) {
            socket.setSendBufferSize(sendBufferSize);
        }
        if (localAddr != null) {
            socket.bind(new InetSocketAddress(localAddr, localPort));
        }
        // Waits at most timeout milliseconds (60000 by default, zero waits without limit); on
        // failure socket stays assigned but unconnected.
        socket.connect(remoteAddress, timeout);
        openStreams();
    }

    // Applies the read timeout and opens the socket's streams.
    protected void openStreams() throws IOException {
        // Runs before the streams are fetched so the first read already uses the stored timeout.
        applySoTimeout();
        inputStream = socket.getInputStream();
        outputStream = socket.getOutputStream();
    }

    /**
     * Applies the stored read timeout to the socket.
     *
     * @throws SocketException if the SoTimeout could not be set.
     */
    protected void applySoTimeout() throws SocketException {
        // Uses the stored soTimeout field; setSoTimeout changes only the open socket and not this
        // field.
        socket.setSoTimeout(soTimeout);
    }

    /**
     * Opens a Socket on the default port on the specified remote host.
     * If the connection is successfully established, the socket's input
     * and output streams are opened and can be accessed.
     * Use setDefaultPort() to set the default port.
     *
     * @param hostname The hostname of the remote host to which to connect.
     * @throws IOException   If the connection was not successfully established.
     * @throws SocketException If a socket could not be created
     */
    public void connectToDefaultPort(final String hostname) throws IOException {
        // The default port is 0 unless setDefaultPort was called first.
        connectToPort(hostname, defaultPort);
    }

    /**
     * Opens a Socket at the specified hostname and port without binding
     * to a local address.
     *
     * @param hostname The hostname to connect to.
     * @param port     The port number to connect to.
     * @throws IOException If the connection was not successfully established.
     */
    public void connectToPort(final String hostname, final int port) throws IOException {
        // A null local address means no bind happens, so the -1 local port is never used.
        connect(hostname, port, null, -1);
    }

    /**
     * Opens a Socket at the specified hostname and port.
     *
     * @param hostname     The hostname to connect to.
     * @param port         The port number to connect to.
     * @param localAddr    The local address to bind to, or null to not bind.
     * @param localPort    The local port to bind to.
     * @throws IOException          If the connection was not successfully established.
     */
    public void connect(final String hostname, final int port, final InetAddress localAddr, final int localPort)
            throws IOException {
        // Kept even if the attempt below throws; only disconnect clears it.
        host = hostname;
        // InetSocketAddress resolves the hostname here and rejects ports outside 0 to 65535 with
        // IllegalArgumentException.
        connect(new InetSocketAddress(hostname, port), localAddr, localPort);
    }

    /**
     * Disconnects the socket connection. You should call this
     * method after you've finished using the SocketClient instance.
     *
     * @throws IOException If there is an error closing the socket.
     */
    public void disconnect() throws IOException {
        // Closing the socket also closes its streams, so the two stream closes repeat it; every
        // close is swallowed, so nothing here throws from closing.
        closeSocketQuietly(socket);
        closeQuietly(inputStream);
        closeQuietly(outputStream);
        // Nulling the fields makes isConnected return false and readies the client for a fresh
        // connect.
        socket = null;
        host = null;
        inputStream = null;
        outputStream = null;
    }

    /***
     * Passes a textual reply to the event support if any listener
     * is registered.
     *
     * @param messageCode the code received from the server
     * @param message the message returned by the server
     *
     **/
    protected void notifyReply(final String messageCode, final String message) {
        // Checked first so no event is created when nobody listens.
        if (getEventSupport().listenerCount() > 0) {
            getEventSupport().fireReply(messageCode, message);
        }
    }

    /**
     * Passes a coded response to the event support if any listener
     * is registered.
     *
     * @param replyCode the code received from the server
     * @param reply the message returned by the server
     *
     **/
    protected void notifyResponse(final int replyCode, final String reply) {
        if (getEventSupport().listenerCount() > 0) {
            getEventSupport().fireResponse(replyCode, reply);
        }
    }

    /**
     * Gets the local IP address associated with the socket.
     *
     * @return The local IP address associated with the socket.
     */
    public InetAddress getLocalAddress() {
        // Needs an open connection; socket is null before connect and after disconnect, which
        // gives a NullPointerException.
        return socket.getLocalAddress();
    }

    /**
     * Gets the {@link Proxy} set for this client.
     *
     * @return the proxy, null if none
     */
    public Proxy getProxy() {
        return proxy;
    }

    /**
     * Gets the address to which the socket is connected.
     *
     * @return The remote IP address to which the socket is connected.
     */
    public InetAddress getRemoteAddress() {
        return socket.getInetAddress();
    }

    /**
     * Returns the read timeout in milliseconds of the socket.
     *
     * @return The read timeout in milliseconds of the socket.
     * @throws SocketException if there is an error in the underlying protocol, such as a TCP error.
     */
    public int getSoTimeout() throws SocketException {
        // Reads the live socket value, which can differ from the stored soTimeout after
        // setSoTimeout.
        return socket.getSoTimeout();
    }

    /**
     * Determines whether or not the SocketClient is connected to
     * an open socket.
     *
     * @return True if the SocketClient is connected to an open socket,
     * false if not
     */
    public boolean isConnected() {
        if (socket == null) {
            return false;
        }

        // A socket that once connected still reports true after it is closed on its own; only
        // disconnect resets this by nulling socket.
        return socket.isConnected();
    }

    /**
     * Sets the timeout in milliseconds used when establishing a
     * connection.
     *
     * @param timeout The connection timeout in milliseconds.
     */
    public void setTimeout(final int timeout) {
        // Takes effect on the next connect only, not on an open socket.
        this.timeout = timeout;
    }

    /**
     * Sets the default port for the SocketClient to use when
     * connect() is called.
     *
     * @param port The default port for the SocketClient to use when
     *             connect() is called.
     */
    public void setDefaultPort(final int port) {
        defaultPort = port;
    }

    /**
     * Sets the ServerSocketFactory to use for the SocketClient.  If
     * null is passed, the factory is reset to the default.
     *
     * @param factory the ServerSocketFactory to set; if {@code null} the default factory is used
     */
    public void setServerSocketFactory(final ServerSocketFactory factory) {
        // Null resets the factory to the default instead of being stored.
        if (factory == null) {
            this.serverSocketFactory = defaultServerSocketFactory;
        } else {
            serverSocketFactory = factory;
        }
    }

    /**
     * Sets the read timeout in milliseconds on the currently open socket.
     *
     * @param timeout The timeout in milliseconds to use for the data
     * @throws SocketException if there is an error in the underlying protocol, such as a TCP error.
     */
    public void setSoTimeout(final int timeout) throws SocketException
    {
        // Affects only the open socket; the next connect applies the stored soTimeout again.
        socket.setSoTimeout(timeout);
    }

    /**
     * Sets the SocketFactory used by the SocketClient to open socket
     * connections.  If the factory value is null, then a default
     * factory is used (only do this to reset the factory after
     * having previously altered it).
     *
     * @param factory The new SocketFactory the SocketClient should use.
     */
    public void setSocketFactory(final SocketFactory factory) {
        if (factory == null) {
            socketFactory = defaultSocketFactory;
        } else {
            socketFactory = factory;
        }
    }


    // Checks whether the given socket is connected to the same remote address as this client.
    public boolean isSameAddress(final Socket socket) {
        // Compares IP addresses only, not ports; both this client and the given socket must be
        // connected.
        return socket.getInetAddress().equals(this.getRemoteAddress());
    }

    /**
     * Gets the {@link ClientEventSupport} instance to be used for this client.
     *
     * @return the current {@link ClientEventSupport} for this client.
     */
    protected abstract ClientEventSupport getEventSupport();
}
