package com.prinofen.rae;

import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.comm.AlarmObject;

import java.awt.Color;
import java.awt.Image;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import stubs.AppletHost;
import stubs.PlcStandIn;

/**
 * Each test starts RaeApplet in the applet host stand-in against a PLC stand-in in this JVM, and
 * waits for the monitor's polling.
 */
public class RaeAppletTest {
    /**
     * Column indexes within one table row. For example, text(p, 0, MESSAGE) reads column 2 of the
     * first row.
     */
    private static final int TYPE = 0, ACK = 1, MESSAGE = 2, END_DATE = 4, ZONE = 5;

    /**
     * Created per test, either by startPlc or, on the first open, with a default cap of four
     * viewers. closeAll closes it after the applets.
     */
    private PlcStandIn plc;
    private final List<RaeApplet> applets = new ArrayList<>();

    /**
     * Port 0 lets the system pick a free port. Publishing that port in the system property is what
     * makes every CommBean connected afterwards in this JVM reach this PLC. The PLC starts with a
     * buffer, and maxViewers caps how many viewers it accepts at logon.
     */
    private void startPlc(int maxViewers) throws Exception {
        this.plc = new PlcStandIn(0, maxViewers, true);
        System.setProperty(CommBean.PORT_PROPERTY, String.valueOf(this.plc.getPort()));
    }

    private RaePanel open(String... parameters) throws Exception {
        if (this.plc == null) {
            startPlc(4);
        }
        // AppletHost has already run init and start, so an applet with auto-connect has tried to
        // log on before this returns.
        RaeApplet applet = AppletHost.open(parameters);
        this.applets.add(applet);
        // The applet's first child is its panel, which is a RaeCtrlPanel when CPNL=TRUE.
        return (RaePanel) applet.getComponent(0);
    }

    @After
    public void closeAll() throws Exception {
        // Tests that close an applet themselves clear this list, so no applet is stopped and
        // destroyed twice.
        for (RaeApplet applet : this.applets) {
            AppletHost.close(applet);
        }
        this.plc.close();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // The condition is checked before the first sleep and then every 50 ms. After 6 seconds
        // without success, the test fails with "timed out".
        for (long end = System.currentTimeMillis() + 6000; !condition.call(); Thread.sleep(50)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself and not its superclasses, so the
        // named field must be declared on that exact class.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static Object cell(RaePanel p, int row, int column) {
        // Holds the panel's monitor so that looking up the row and then its cell forms one step
        // against other code that synchronizes on the panel. A row that does not exist gives null.
        synchronized (p) {
            Object item = p.getItem(p.find("TableView"), row);
            return item == null ? null : p.getItem(item, column);
        }
    }

    private static String text(RaePanel p, int row, int column) {
        Object cell = cell(p, row, column);
        synchronized (p) {
            return cell == null ? null : p.getString(cell, "text");
        }
    }

    private static Image icon(RaePanel p, int row, int column) {
        synchronized (p) {
            return p.getIcon(cell(p, row, column), "icon");
        }
    }

    /**
     * The count always includes one row beyond the alarms. An empty table counts 1, and after a
     * reset the test awaits exactly that.
     */
    private static int rows(RaePanel p) {
        synchronized (p) {
            return p.getCount(p.find("TableView"));
        }
    }

    private static String status(RaePanel p) {
        synchronized (p) {
            return p.getString(p.find("StatusOut"), "text");
        }
    }

    private static boolean enabled(RaePanel p, String button) {
        return p.getBoolean(p.find(button), "enabled");
    }

    private static void select(RaePanel p, int row) {
        synchronized (p) {
            // Marks the row as selected and then calls the selection handler directly, which
            // updates the panel's state as the button handlers in the tests expect.
            p.setBoolean(p.getItem(p.find("TableView"), row), "selected", true);
            p.OnTableSelectionChange();
        }
    }

    private void raise(RaePanel p, String alarm, int row) throws Exception {
        this.plc.command("raise " + alarm);
        // An alarm shown at index row leaves row + 2 rows in total, because of the extra row. For
        // example, the first alarm, at row 0, is awaited as 2 rows.
        await(() -> rows(p) == row + 2);
    }

    @Test
    public void startLogsOnOrSaysWhy() throws Exception {
        // This PLC admits one viewer. The first applet logs on, the second is refused for too many
        // viewers, and the third cannot resolve a host in the reserved .invalid domain.
        startPlc(1);
        assertEquals("Logon success.\n", status(open()));
        assertEquals("Too much Alarm Viewer are connected on this PLC. Cannot connect another Alarm Viewer.\n",
                status(open()));
        assertEquals("Unable to connect to PLC\n", status(open("HOST=no-such-plc.invalid")));
    }

    @Test
    public void alarmsShowLiveRedThenGreen() throws Exception {
        RaePanel p = open();
        // The raise arguments are class, zone, whether acknowledgement is needed, and text. The
        // PLC numbers alarms from 1, so the alarm in row 0 is number 1.
        raise(p, "0x00 12 yes Motor overload", 0);
        raise(p, "0x40 3 no Valve stuck", 1);
        assertEquals("Motor overload", text(p, 0, MESSAGE));
        assertEquals("12", text(p, 0, ZONE));
        assertEquals("Valve stuck", text(p, 1, MESSAGE));
        assertEquals(Color.red, p.getColor(cell(p, 0, MESSAGE), "foreground"));
        assertEquals("", text(p, 0, END_DATE));

        // Clearing alarm 1 ends only the first alarm. Its row turns green and gains an end date,
        // while row 1 stays red.
        this.plc.command("clear 1");
        await(() -> RaePanel.myGreen.equals(p.getColor(cell(p, 0, MESSAGE), "foreground")));
        assertFalse(text(p, 0, END_DATE).isEmpty());
        assertEquals(Color.red, p.getColor(cell(p, 1, MESSAGE), "foreground"));
    }

    @Test
    public void acknowledgeSelectedThenAll() throws Exception {
        RaePanel p = open();
        raise(p, "0x00 1 yes First", 0);
        raise(p, "0x00 2 yes Second", 1);
        raise(p, "0x00 3 yes Third", 2);
        Image ack = p.getIcon("images/ack.gif");
        Image stop = p.getIcon("images/stop.gif");

        // Only the selected row 1 is acknowledged, and rows 0 and 2 keep the stop icon of an alarm
        // that awaits acknowledgement.
        select(p, 1);
        p.OnAcknoledgeButton();
        // Images are compared by identity, so the test expects getIcon to return the same Image
        // object for the same path.
        await(() -> icon(p, 1, ACK) == ack);
        assertEquals(stop, icon(p, 0, ACK));
        assertEquals(stop, icon(p, 2, ACK));

        p.OnAcknoledgeAllButton();
        await(() -> icon(p, 0, ACK) == ack && icon(p, 2, ACK) == ack);
    }

    @Test
    public void deleteSelectedThenAllDeletable() throws Exception {
        RaePanel p = open();
        raise(p, "0x00 1 no A", 0);
        raise(p, "0x00 2 no B", 1);
        raise(p, "0x00 3 yes C", 2);
        raise(p, "0x00 4 no D", 3);
        for (int n = 1; n <= 4; n++) {
            this.plc.command("clear " + n);
        }
        // The PLC queues the four clears in order. Once D, in row 3, turns green, the rows above
        // it have been updated as well.
        await(() -> RaePanel.myGreen.equals(p.getColor(cell(p, 3, MESSAGE), "foreground")));

        // C still awaits acknowledgement, so it is not deletable. The delete leaves 4 alarms plus
        // the extra row, which makes 5.
        select(p, 2);
        p.OnDeleteButton();
        assertEquals(5, rows(p));
        // A is cleared and needs no acknowledgement, so the delete removes it and B moves up to
        // row 0.
        select(p, 0);
        p.OnDeleteButton();
        assertEquals("B", text(p, 0, MESSAGE));

        // C waits for acknowledgement, between B and D.
        p.OnDeleteAllButton();
        assertEquals(2, rows(p));
        assertEquals("C", text(p, 0, MESSAGE));

        // The maps follow the rows: C's acknowledgement comes back to row 0.
        p.OnAcknoledgeAllButton();
        await(() -> icon(p, 0, ACK) == p.getIcon("images/ack.gif"));
        assertEquals(2, rows(p));
    }

    @Test
    public void helpOpensOnceAndCloses() throws Exception {
        RaePanel p = open();
        // Pressing Help twice adds a single help window: the desktop goes from 1 to 2 components,
        // not to 3.
        p.OnHelpButton();
        p.OnHelpButton();
        assertEquals(2, p.getCount(p.getDesktop()));
        p.OnCloseHelp();
        assertEquals(1, p.getCount(p.getDesktop()));
    }

    @Test
    public void bufferResetEmptiesTableAndLogsOnAgain() throws Exception {
        RaePanel p = open();
        raise(p, "0x00 1 yes Before", 0);
        raise(p, "0x00 2 yes Before too", 1);
        // A reset forgets the buffer and every logged-on viewer. The next read fails with the
        // PLC's message, the status shows it, and the panel then logs on again with an empty
        // table.
        this.plc.command("reset");
        await(() -> rows(p) == 1);
        assertEquals("Logon success.\nThe diagnostic buffer was reset: viewer 0 is not logged on\nLogon success.\n",
                status(p));
        raise(p, "0x00 3 yes After", 0);
        assertEquals("After", text(p, 0, MESSAGE));
    }

    @Test
    public void controlPanelConnectsAndButtonsFollow() throws Exception {
        // CONN=FALSE keeps the control panel from connecting at start, so only Connect is enabled.
        RaeCtrlPanel p = (RaeCtrlPanel) open("CPNL=TRUE", "CONN=FALSE");
        assertEquals("localhost", p.getString(p.find("Host"), "text"));
        assertTrue(p.getBoolean(p.find("BottomPanel"), "visible"));
        assertTrue(enabled(p, "ConnectButt"));
        assertFalse(enabled(p, "DisconnectButt"));

        p.OnConnectButton();
        assertEquals("Logon success.\n", status(p));
        assertFalse(enabled(p, "ConnectButt"));
        assertTrue(enabled(p, "DisconnectButt") && enabled(p, "StopButt") && enabled(p, "SuspendButt"));
        assertFalse(enabled(p, "StartButt") || enabled(p, "ResumeButt"));
        // Stop and Suspend disable themselves and enable Start and Resume, and pressing Start and
        // Resume turns this back.
        p.OnStopButton();
        p.OnSuspendButton();
        assertTrue(enabled(p, "StartButt") && enabled(p, "ResumeButt"));
        assertFalse(enabled(p, "StopButt") || enabled(p, "SuspendButt"));
        p.OnStartButton();
        p.OnResumeButton();
        assertTrue(enabled(p, "StopButt") && enabled(p, "SuspendButt"));

        p.OnDisconnectButton();
        assertTrue(enabled(p, "ConnectButt"));
        assertFalse(enabled(p, "DisconnectButt") || enabled(p, "StopButt") || enabled(p, "SuspendButt"));
        assertFalse(((CommBean) field(p, "comm")).isConnected());
    }

    @Test
    public void monitoringRestartsOnConnectAfterDisconnectOrFailedAutoConnect() throws Exception {
        // The automatic logon fails here, yet Connect still reaches the PLC and starts monitoring.
        RaeCtrlPanel p = (RaeCtrlPanel) open("CPNL=TRUE", "HOST=no-such-plc.invalid");
        assertEquals("Unable to connect to PLC\n", status(p));
        p.OnConnectButton();
        raise(p, "0x00 1 no First", 0);

        p.OnDisconnectButton();
        p.OnConnectButton();
        // Logon queues every entry again as new.
        await(() -> rows(p) == 3);
        raise(p, "0x00 2 no Second", 2);
        assertEquals("Second", text(p, 2, MESSAGE));
    }

    @Test
    public void languageParameterChoosesTexts() throws Exception {
        assertEquals("Anmeldung erfolgreich.\n", status(open("Language=de")));
    }

    @Test
    public void pageStopPausesStartResumesDestroyLogsOut() throws Exception {
        // This PLC admits one viewer, so the final open can log on only if destroying the first
        // applet logged it out and freed the slot.
        startPlc(1);
        RaePanel p = open();
        RaeApplet applet = this.applets.get(0);
        applet.stop();
        this.plc.command("raise 0x00 1 yes While stopped");
        // While the applet is stopped, 1.5 s of waiting shows no new row.
        Thread.sleep(1500);
        assertEquals(1, rows(p));
        applet.start();
        await(() -> rows(p) == 2);

        AppletHost.close(applet);
        this.applets.clear();
        assertFalse(((CommBean) field(applet, "comm")).isConnected());
        assertEquals("Logon success.\n", status(open()));
    }

    @Test
    public void iconFollowsClassGroupAndAckStatus() throws Exception {
        RaePanel p = open();
        raise(p, "0x00 1 yes Gr7", 0);
        raise(p, "0x40 1 no Dfb", 1);
        raise(p, "0x84 1 yes Asi", 2);
        raise(p, "0x85 1 no Sys", 3);
        // A class that matches none of the four types gets no type icon.
        raise(p, "0xC0 1 no None", 4);
        String[] types = {"gr7", "dfb", "asi", "sys"};
        for (int row = 0; row < types.length; row++) {
            assertEquals(p.getIcon("images/" + types[row] + ".gif"), icon(p, row, TYPE));
        }
        assertNull(icon(p, 4, TYPE));
        // Acknowledgement needed ("yes") shows stop.gif; none needed ("no") shows nack.gif.
        assertEquals(p.getIcon("images/stop.gif"), icon(p, 0, ACK));
        assertEquals(p.getIcon("images/nack.gif"), icon(p, 1, ACK));
    }

    @Test
    public void alarmLimitGivesNumberErrorMax() throws Exception {
        RaePanel p = open();
        raise(p, "0x00 1 yes Alarm", 0);
        // rowToAlarme is the panel's map from a row number, kept as a String, to its alarm, so "0"
        // gives the first alarm.
        AlarmObject alarm = (AlarmObject) ((Hashtable) field(p, "rowToAlarme")).get("0");
        for (int i = 1; i <= RaePanel.MAX_ROWS; i++) {
            p.addAlarm(alarm);
        }
        // The count is one alarm raised plus MAX_ROWS adds, which makes MAX_ROWS + 1 attempts.
        // Only MAX_ROWS alarms stay, plus the extra row, so the last add is refused and the status
        // shows the limit message.
        assertEquals(RaePanel.MAX_ROWS + 1, rows(p));
        assertTrue(status(p).endsWith("The maximun number of displayed alarms is reached. Please, use \"Delete all\" command.\n"));
    }

    @Test
    public void changeOfAlarmNotShownAppendsRow() throws Exception {
        RaePanel p = open();
        raise(p, "0x00 1 no Gone", 0);
        this.plc.command("clear 1");
        await(() -> RaePanel.myGreen.equals(p.getColor(cell(p, 0, MESSAGE), "foreground")));
        select(p, 0);
        // The cleared alarm needs no acknowledgement, so it is deletable and the table is left
        // with the extra row only.
        p.OnDeleteButton();
        assertEquals(1, rows(p));
        // The PLC still holds alarm 1, so clearing it again sends a modification. The panel no
        // longer shows that alarm, so it adds the alarm as a new row 0.
        this.plc.command("clear 1");
        await(() -> rows(p) == 2);
        assertEquals("Gone", text(p, 0, MESSAGE));
    }
}
