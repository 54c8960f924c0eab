package com.prinofen.factorycast;

import com.prinofen.factorycast.comm.DiagnosticBufferHandlerInterface;

import java.beans.PropertyChangeListener;
import java.io.IOException;

/**
 * Stand-in for the maker's PLC communication interface (the library is not available). Each
 * change of state fires "connected", "started" or "suspended" with a Boolean.
 */
public interface CommBeanSupport {
    /**
     * Opens the connection to the PLC at host and starts it at once when start is true.
     */
    void connect(String host, boolean start) throws IOException;

    void disconnect();

    void start();

    void stop();

    void suspend();

    void resume();

    boolean isConnected();

    boolean isStarted();

    boolean isSuspended();

    void addPropertyChangeListener(PropertyChangeListener l);

    /**
     * The diagnostic buffer requests, sent over this connection.
     */
    DiagnosticBufferHandlerInterface getServer();
}
