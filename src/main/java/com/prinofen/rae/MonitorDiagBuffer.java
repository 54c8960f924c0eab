/*
 * Polls a diagnostic buffer on a background thread and reports each result to listeners as a
 * property-change event. The first startReadNextError call creates and starts the thread.
 * stopReadNextError sets a suspend flag that parks the poller in wait() under this object's
 * monitor, and a later startReadNextError clears that flag and notifies. Every 500 ms, while the
 * CommBean reports a connection, run asks the server for the next error and fires NEW_ALARME or
 * CHANGE_ALARME with the alarm, or RESET_DIAG_BUFFER with the exception message if the read
 * throws. destroy stops the thread and nulls engine, which also ends run's loop.
 */
package com.prinofen.rae;

import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.comm.AlarmObject;
import com.prinofen.factorycast.comm.DiagnosticBufferHandlerInterface;
import com.prinofen.factorycast.comm.N_mmi;
import com.prinofen.factorycast.comm.ResultReadNextError;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class MonitorDiagBuffer
        implements Runnable {
    /**
     * Compared in run against read_result.getResult(); any other value fires no event.
     */
    public static final short RESULT_NEXT_ERROR_NOTHING = 0;
    public static final short RESULT_NEXT_ERROR_MODIFIED = 1;
    public static final short RESULT_NEXT_ERROR_NEW = 2;
    private N_mmi mmi;
    private Thread engine;
    /**
     * Stays null if comm.getServer() throws in the constructor; the read in run then throws inside
     * its try and is reported as RESET_DIAG_BUFFER.
     */
    protected transient DiagnosticBufferHandlerInterface server;
    /**
     * One instance is reused: it is passed into every readNextErrorDiagBuffer call and read back
     * right after it.
     */
    protected transient ResultReadNextError read_result;
    private AlarmObject alarm_object;
    PropertyChangeSupport boundSupport;
    /**
     * Written only in synchronized methods and read by run under the same monitor.
     */
    private boolean fSuspended;
    private CommBean comm;

    /**
     * False after destroy, because engine is nulled there.
     */
    public synchronized boolean isRunning() {
        return (this.engine != null) && (this.engine.isAlive()) && (!this.engine.isInterrupted());
    }

    /**
     * The first call, and the first after destroy, creates and starts the polling thread; later
     * calls clear the suspend flag instead. notify wakes a poller parked in wait() while suspended.
     */
    synchronized void startReadNextError() {
        if (this.engine == null) {
            this.engine = new Thread(this);
            this.engine.start();
        } else {
            this.fSuspended = false;
        }
        notify();
    }

    /**
     * The poll holds this monitor during its read, so this waits for it and applies from the next
     * pass.
     */
    synchronized void stopReadNextError() {
        this.fSuspended = true;
    }

    synchronized void destroy() {
        if (this.engine != null) {
            try {
                this.engine.stop();
            } catch (Exception e) {
                System.out.println("Exception when destroying monitorDiagBuffer : " + e);
            }
            this.engine = null;
        }
    }

    public MonitorDiagBuffer(CommBean comm, N_mmi mmi) {
        this.engine = null;

        this.fSuspended = false;

        this.mmi = mmi;
        this.comm = comm;
        this.read_result = new ResultReadNextError();

        this.boundSupport = new PropertyChangeSupport(this);
        try {
            this.server = comm.getServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void run() {
        // Only destroy ends this loop by nulling engine; the sleep sets the polling rate and an
        // interrupted sleep is ignored.
        while (this.engine != null) {
            try {
                Thread.sleep(500L);
            } catch (Exception e) {
            }
            // When disconnected the pass does nothing and the loop sleeps again, so polling pauses
            // without ending the thread.
            if ((this.comm.isConnected()) && (this.mmi != null) && (this.read_result != null)) {
                synchronized (this) {
                    try {
                        // wait releases the monitor so startReadNextError can clear the flag and
                        // notify; the loop rechecks the flag after each wakeup.
                        while (this.fSuspended) {
                            wait();
                        }
                    } catch (Exception e) {
                    }

                    // A fresh object on each pass gives each fired event its own alarm rather than
                    // one the next read refills.
                    this.alarm_object = new AlarmObject();
                    try {
                        // A false return fires nothing.
                        if (this.server.readNextErrorDiagBuffer(this.mmi, this.alarm_object, this.read_result)) {
                            // RESULT_NEXT_ERROR_NOTHING means nothing to report and fires no
                            // event.
                            if (this.read_result.getResult() == RESULT_NEXT_ERROR_NEW) {
                                // With oldValue null, PropertyChangeSupport delivers every event,
                                // even when the same alarm object repeats.
                                firePropertyChange("NEW_ALARME", null, this.alarm_object);
                            } else if (this.read_result.getResult() == RESULT_NEXT_ERROR_MODIFIED) {
                                firePropertyChange("CHANGE_ALARME", null, this.alarm_object);
                            } else if (this.read_result.getResult() == RESULT_NEXT_ERROR_NOTHING) {
                            }
                        }
                    } catch (Exception e) {
                        System.out.println("Issue on read next error :" + e);

                        // Listeners run on the poller thread while it holds this monitor.
                        firePropertyChange("RESET_DIAG_BUFFER", null, e.getMessage());
                    }
                }
            }
        }
    }

    public synchronized void addPropertyChangeListener(PropertyChangeListener l) {
        this.boundSupport.addPropertyChangeListener(l);
    }

    public synchronized void removePropertyChangeListener(PropertyChangeListener l) {
        this.boundSupport.removePropertyChangeListener(l);
    }

    protected void firePropertyChange(String name, Object oldValue, Object newValue) {
        this.boundSupport.firePropertyChange(name, oldValue, newValue);
    }
}
