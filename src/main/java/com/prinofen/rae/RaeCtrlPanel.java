/*
 * RaePanel variant, used when CPNL is TRUE, with a control bar of widgets loaded from
 * RaeCtrlPanel.xml. It listens to the CommBean for started, suspended and connected events. It
 * enables each button from the event value combined with the bean's current connection, start and
 * suspend state, and forwards other events to RaePanel. Button handlers call the CommBean
 * directly, except connect and disconnect, which go through the applet so that logon and logout
 * happen as well.
 */
package com.prinofen.rae;

import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.comm.N_mmi;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class RaeCtrlPanel extends RaePanel
        implements PropertyChangeListener {
    private static final long serialVersionUID = -7068782606093516775L;
    /**
     * These handles stay null if initThinletGraphics fails, since its exception is only printed.
     */
    Object CtrlPanel;
    Object startButton;
    Object stopButton;
    Object suspendButton;
    Object resumeButton;
    Object connButton;
    Object plcname;
    Object disconnButton;
    private CommBean comm;

    public RaeCtrlPanel(RaeApplet a, CommBean bean, N_mmi m, String defaultPlc) {
        super(a, bean, m);

        this.comm = bean;
        // Widgets must be looked up before the setString and setBoolean calls below use them.
        initThinletGraphics();

        setString(this.plcname, "text", defaultPlc);
        setBoolean(this.CtrlPanel, "visible", true);
        this.comm.addPropertyChangeListener(this);
    }

    private void initThinletGraphics() {
        try {
            // The parsed tree is added under the widget named MainPanel; the lookups that follow
            // find their names in it.
            add(retrieveWidget("MainPanel"), parse("RaeCtrlPanel.xml"));
            this.CtrlPanel = retrieveWidget("BottomPanel");
            this.startButton = retrieveWidget("StartButt");
            this.stopButton = retrieveWidget("StopButt");
            this.suspendButton = retrieveWidget("SuspendButt");
            this.resumeButton = retrieveWidget("ResumeButt");
            this.connButton = retrieveWidget("ConnectButt");
            this.plcname = retrieveWidget("Host");
            this.disconnButton = retrieveWidget("DisconnectButt");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void propertyChange(PropertyChangeEvent pce) {
        String propName = pce.getPropertyName();
        // A started event of true while connected disables Start and enables Stop; while
        // disconnected, both stay disabled.
        if (propName.equals("started")) {
            boolean isStarted = ((Boolean) pce.getNewValue()).booleanValue();
            setBoolean(this.startButton, "enabled", (!isStarted) && (this.comm.isConnected()));
            setBoolean(this.stopButton, "enabled", (isStarted) && (this.comm.isConnected()));
        } else if (propName.equals("suspended")) {
            boolean isSuspended = ((Boolean) pce.getNewValue()).booleanValue();
            setBoolean(this.suspendButton, "enabled", (!isSuspended) && (this.comm.isConnected()));
            setBoolean(this.resumeButton, "enabled", (isSuspended) && (this.comm.isConnected()));
        } else if (propName.equals("connected")) {
            // All seven controls are recomputed from the bean's current state. For example,
            // connected true with the bean started and not suspended enables Disconnect, Stop and
            // Suspend, and disables Connect, the host field, Start and Resume.
            boolean isConnected = ((Boolean) pce.getNewValue()).booleanValue();
            setBoolean(this.connButton, "enabled", !isConnected);
            setBoolean(this.plcname, "enabled", !isConnected);
            setBoolean(this.disconnButton, "enabled", isConnected);
            setBoolean(this.startButton, "enabled", (isConnected) && (!this.comm.isStarted()));
            setBoolean(this.stopButton, "enabled", (isConnected) && (this.comm.isStarted()));
            setBoolean(this.suspendButton, "enabled", (isConnected) && (!this.comm.isSuspended()));
            setBoolean(this.resumeButton, "enabled", (isConnected) && (this.comm.isSuspended()));
        } else {
            // Names not handled here, such as the monitor's alarm events, go to RaePanel.
            super.propertyChange(pce);
        }
    }

    public void OnConnectButton() {
        // The controls are disabled during the attempt to block a second click. A failed connect
        // re-enables them; on success the "connected" event sets their final state and the
        // monitoring starts.
        setBoolean(this.connButton, "enabled", false);
        setBoolean(this.plcname, "enabled", false);

        String plcHost = getString(this.plcname, "text");
        // connect returns false on a connection or logon failure, both of which re-enable the
        // controls.
        if (!this.applet.connect(plcHost)) {
            setBoolean(this.connButton, "enabled", true);
            setBoolean(this.plcname, "enabled", true);
        } else {
            // Starts the inherited panel monitoring, as RaeApplet.start does after its own
            // auto-connect.
            start();
        }
    }

    public void OnDisconnectButton() {
        // Goes through the applet so the panel is torn down and the buffer logged out before the
        // connection closes.
        this.applet.disconnect();
    }

    public void OnStartButton() {
        this.comm.start();
    }

    public void OnStopButton() {
        this.comm.stop();
    }

    public void OnResumeButton() {
        try {
            // Exceptions from resume and suspend are only printed, and the buttons are left
            // unchanged here.
            this.comm.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void OnSuspendButton() {
        try {
            this.comm.suspend();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
