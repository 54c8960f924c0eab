/*
 * Applet that reads its parameters, builds either a plain RaePanel or a RaeCtrlPanel around one
 * shared CommBean and N_mmi, and drives them through the applet lifecycle. init sets language,
 * locale and strings, creates the CommBean and fetches its diagnostic-buffer server. start
 * connects once, to the HOST parameter or the code-base host, when auto-connect is on, then starts
 * the panel and resumes comm. stop suspends comm and stops the panel, while destroy and disconnect
 * tear down the panel, log out of the diagnostic buffer and close the connection. connect wraps
 * CommBean connect and start plus a logon, resetting the status line and cursor on every outcome.
 */
package com.prinofen.rae;

import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.comm.DiagnosticBufferHandlerInterface;
import com.prinofen.factorycast.comm.N_mmi;
import com.prinofen.misc.GlobalConfig;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.BorderLayout;

public class RaeApplet
        extends Applet {
    private DiagnosticBufferHandlerInterface server;
    private static final String VERSION = "RAE applet V2.0.2";
    /**
     * Return codes of the server's logonDiagBuffer and logoutDiagBuffer; values not listed reach
     * the default branches.
     */
    private static final short EDIAG_OK = 0;
    private static final short EDIAG_NO_BUFFER = 1;
    private static final short EDIAG_TOO_MUCH_MMI = 11;
    private static final short EDIAG_WRONG_MMI_ID = 12;
    private static final short EDIAG_MMI_NOT_CONNECTED = 13;
    private N_mmi mmi;
    private CommBean comm;
    private RaePanel raePanel;
    /**
     * Cleared by the first start, so a later start after stop does not reconnect.
     */
    private boolean fAutoConnect;

    public void init() {
        System.out.println(VERSION);

        GlobalConfig.setLanguage(getParameter("Language"));

        setLocale(GlobalConfig.getLocale());

        String t = getParameter("CONN");
        // A missing CONN turns auto-connect on; any value other than TRUE in any case, such as
        // "yes", turns it off.
        this.fAutoConnect = (t != null ? t.equalsIgnoreCase("TRUE") : true);

        t = getParameter("CPNL");
        // A missing CPNL, or any value other than TRUE, selects the plain panel.
        boolean useCtrlPanel = t != null ? t.equalsIgnoreCase("TRUE") : false;

        this.mmi = new N_mmi();

        // Must run before the RaeStrings.getString lookups below and in the panels.
        RaeStrings.init(getLocale());

        AppletContext ac = getAppletContext();
        ac.showStatus(RaeStrings.getString("LOADING_RES"));

        this.comm = new CommBean(getLocale());
        try {
            this.server = this.comm.getServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setLayout(new BorderLayout());
        if (!useCtrlPanel) {
            // Both panel kinds are built after comm and mmi exist, since they take them as
            // arguments.
            this.raePanel = new RaePanel(this, this.comm, this.mmi);
        } else {
            this.raePanel = new RaeCtrlPanel(this, this.comm, this.mmi, getCodeBase().getHost());
        }
        add(this.raePanel);
    }

    public void start() {
        // Stays true when auto-connect is off, so the panel starts without a connection attempt.
        boolean success = true;
        if (this.fAutoConnect) {
            this.fAutoConnect = false;

            String plcHost = getParameter("HOST");

            if (plcHost == null) {
                // Falls back to the host the applet was loaded from.
                plcHost = getCodeBase().getHost();
            }

            success = connect(plcHost);
        }
        if (success) {
            this.raePanel.start();
        }
        // Runs whether or not the connection succeeded.
        try {
            this.comm.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        try {
            this.comm.suspend();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.raePanel.stop();
    }

    public void destroy() {
        this.raePanel.destroy();

        disconnect();
    }

    boolean connect(String plcHost) {
        boolean success = true;

        // Every return path below clears the status line and restores the default cursor.
        this.raePanel.setWaitCursor();

        AppletContext ac = getAppletContext();
        ac.showStatus(RaeStrings.getString("CONNECTING_RES"));
        try {
            this.comm.connect(plcHost, false);
            this.comm.start();
        } catch (Exception e) {
            this.raePanel.printErr(RaeStrings.getString("CONNECT_ERROR"));

            ac.showStatus("");
            this.raePanel.setDefaultCursor();
            return false;
        }
        // If the connect succeeds but the logon fails, this returns false while comm stays
        // connected and started.
        success = logonDiagBuffer();
        if (!success) {
            ac.showStatus("");
            this.raePanel.setDefaultCursor();
            return false;
        }
        ac.showStatus("");
        this.raePanel.setDefaultCursor();

        return success;
    }

    boolean logonDiagBuffer() {
        boolean success = false;
        try {
            // mmi is passed in, and its getN_mmi value is logged on success.
            int result = this.server.logonDiagBuffer(new byte[]{-1, -1}, this.mmi);
            // EDIAG_WRONG_MMI_ID, EDIAG_MMI_NOT_CONNECTED and unknown codes all get the generic
            // logon error, as do exceptions.
            switch (result) {
                case EDIAG_OK:
                    System.out.println("Logon Diag Buffer from MMI :" + this.mmi.getN_mmi());
                    this.raePanel.printErr(RaeStrings.getString("LOGON_OK"));
                    success = true;
                    break;
                case EDIAG_NO_BUFFER:
                    this.raePanel.printErr(RaeStrings.getString("NO_BUFFER"));
                    success = false;
                    break;
                case EDIAG_TOO_MUCH_MMI:
                    this.raePanel.printErr(RaeStrings.getString("TOO_MUCH_MMI"));
                    success = false;
                    break;
                case EDIAG_WRONG_MMI_ID:
                case EDIAG_MMI_NOT_CONNECTED:
                default:
                    this.raePanel.printErr(RaeStrings.getString("LOGON_ERROR"));
                    success = false;
            }
        } catch (Exception e) {
            this.raePanel.printErr(RaeStrings.getString("LOGON_ERROR"));
        }
        // An exception leaves success false after the generic message.
        return success;
    }

    /**
     * Reports the result only on the console; nothing is shown on the panel and no exception
     * escapes.
     */
    void logoutDiagBuffer() {
        try {
            int result = this.server.logoutDiagBuffer(this.mmi);
            switch (result) {
                case EDIAG_OK:
                    System.out.println("Logout Diag Buffer from MMI :" + this.mmi.getN_mmi());
                    break;
                case EDIAG_NO_BUFFER:
                    System.out.println("NO buffer error on logout diag buffer");
                    break;
                case EDIAG_WRONG_MMI_ID:
                    System.out.println("Wrong MMI ID on logout diag buffer :" + this.mmi.getN_mmi());
                    break;
                case EDIAG_MMI_NOT_CONNECTED:
                    System.out.println("MMI not connected :" + this.mmi.getN_mmi());
                    break;

                default:
                    System.out.println("Error on logout diag buffer");
            }
        } catch (Exception e) {
            System.out.println("Error on logout diag buffer");
        }
    }

    void disconnect() {
        this.raePanel.destroy();

        // Logout is attempted after the panel is destroyed and before the connection is closed.
        logoutDiagBuffer();

        this.raePanel.printErr(null);
        try {
            this.comm.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
