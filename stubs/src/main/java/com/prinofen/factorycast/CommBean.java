package com.prinofen.factorycast;

import com.prinofen.factorycast.comm.DiagnosticBufferClient;
import com.prinofen.factorycast.comm.DiagnosticBufferHandlerInterface;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's PLC communication bean (the library is not available): a TCP
 * connection to the PLC, which answers one request line with one answer line. Start, stop,
 * suspend and resume only change state; requests go through whenever connected. Each change of
 * state fires "connected", "started" or "suspended" with a Boolean.
 */
public class CommBean {
    /**
     * The system property that gives the PLC's port; the PLC stand-in reads it too.
     */
    public static final String PORT_PROPERTY = "plc.port";
    public static final int DEFAULT_PORT = 5020;

    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private final Map<String, Boolean> state = new ConcurrentHashMap<>();
    private final DiagnosticBufferHandlerInterface server = new DiagnosticBufferClient(this);
    private Socket socket;
    private BufferedReader in;
    private Writer out;

    public CommBean(Locale locale) {
    }

    /**
     * Opens the connection to the PLC at host and starts it at once when start is true.
     */
    public synchronized void connect(String host, boolean start) throws IOException {
        Socket s = new Socket();
        s.connect(new InetSocketAddress(host, Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT)), 5000);
        this.socket = s;
        this.in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
        this.out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
        set("connected", true);
        if (start) {
            start();
        }
    }

    public synchronized void disconnect() {
        try {
            if (this.socket != null) {
                this.socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        set("connected", false);
    }

    /**
     * Sends one request and waits for its answer; the monitor thread and the UI thread share the
     * connection, so one request at a time. An I/O error closes the connection.
     */
    public synchronized String request(String line) throws IOException {
        if (!isConnected()) {
            throw new IOException("Not connected to the PLC");
        }
        try {
            this.out.write(line + "\n");
            this.out.flush();
            String answer = this.in.readLine();
            if (answer == null) {
                throw new EOFException("The PLC closed the connection");
            }
            return answer;
        } catch (IOException e) {
            disconnect();
            throw e;
        }
    }

    public void start() {
        set("started", true);
    }

    public void stop() {
        set("started", false);
    }

    public void suspend() {
        set("suspended", true);
    }

    public void resume() {
        set("suspended", false);
    }

    public boolean isConnected() {
        return is("connected");
    }

    public boolean isStarted() {
        return is("started");
    }

    public boolean isSuspended() {
        return is("suspended");
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changes.addPropertyChangeListener(l);
    }

    /**
     * The diagnostic buffer requests, sent over this connection.
     */
    public DiagnosticBufferHandlerInterface getServer() {
        return this.server;
    }

    private boolean is(String name) {
        return Boolean.TRUE.equals(this.state.get(name));
    }

    private void set(String name, boolean value) {
        boolean old = Boolean.TRUE.equals(this.state.put(name, value));
        this.changes.firePropertyChange(name, old, value);
    }
}
