package stubs;

import com.prinofen.factorycast.CommBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Stand-in for the PLC (a device, not rebuilt): a diagnostic buffer served on this machine over
 * the line protocol of DiagnosticBufferClient, on the port of the plc.port property. Typed on
 * standard input: "raise CLASS ZONE yes|no TEXT", "clear NUMBER", "reset".
 * Options: --viewers N caps the logged-on viewers; --no-buffer starts it without a buffer.
 */
public class PlcStandIn {
    private static final int MODIFIED = 1;
    private static final int NEW = 2;

    private static class Entry {
        int number;
        int index;
        int alarmClass;
        int status;
        int zone;
        int ack;
        long start;
        long end;
        String text;
    }

    private record Change(Entry entry, int result) {
    }

    private final ServerSocket serverSocket;
    private final int maxViewers;
    private final boolean hasBuffer;
    private final List<Entry> buffer = new ArrayList<>();
    private final Map<Integer, Queue<Change>> viewers = new HashMap<>();
    private int nextNumber = 1;

    public PlcStandIn(int port, int maxViewers, boolean hasBuffer) throws IOException {
        this.maxViewers = maxViewers;
        this.hasBuffer = hasBuffer;
        this.serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    Socket s = this.serverSocket.accept();
                    Thread t = new Thread(() -> serve(s));
                    t.setDaemon(true);
                    t.start();
                }
            } catch (IOException e) {
                // closed
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return this.serverSocket.getLocalPort();
    }

    public void close() throws IOException {
        this.serverSocket.close();
    }

    private void serve(Socket s) {
        try (s) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            for (String line; (line = in.readLine()) != null; ) {
                out.write(answer(line.split(" ")) + "\n");
                out.flush();
            }
        } catch (IOException e) {
            // the viewer went away
        }
    }

    private synchronized String answer(String[] request) {
        if (request[0].equals("LOGON")) {
            if (!this.hasBuffer) {
                return "1";
            }
            for (int id = 0; id < this.maxViewers; id++) {
                if (!this.viewers.containsKey(id)) {
                    Queue<Change> queue = new ArrayDeque<>();
                    for (Entry e : this.buffer) {
                        queue.add(new Change(e, NEW));
                    }
                    this.viewers.put(id, queue);
                    return "0 " + id;
                }
            }
            return "11";
        }
        int id = Integer.parseInt(request[1]);
        Queue<Change> queue = this.viewers.get(id);
        if (request[0].equals("READ")) {
            if (queue == null) {
                return "ERR The diagnostic buffer was reset: viewer " + id + " is not logged on";
            }
            Change c = queue.poll();
            if (c == null) {
                return "0";
            }
            Entry e = c.entry();
            return c.result() + " " + e.number + " " + e.index + " " + e.alarmClass + " " + e.status + " " + e.zone
                    + " " + e.ack + " " + e.start + " " + e.end + " " + e.text;
        }
        if (!this.hasBuffer) {
            return "1";
        }
        if (id < 0 || id >= this.maxViewers) {
            return "12";
        }
        if (queue == null) {
            return "13";
        }
        if (request[0].equals("LOGOUT")) {
            this.viewers.remove(id);
        } else {
            int index = Integer.parseInt(request[2]);
            if (index >= 0 && index < this.buffer.size() && this.buffer.get(index).ack == 2) {
                this.buffer.get(index).ack = 1;
                changed(this.buffer.get(index), MODIFIED);
            }
        }
        return "0";
    }

    private void changed(Entry e, int result) {
        for (Queue<Change> queue : this.viewers.values()) {
            queue.add(new Change(e, result));
        }
    }

    /**
     * Carries out one typed command and gives what it prints.
     */
    public synchronized String command(String line) {
        String[] c = line.trim().split(" +", 5);
        if (c[0].equals("raise") && c.length == 5) {
            Entry e = new Entry();
            e.number = this.nextNumber++;
            e.index = this.buffer.size();
            e.alarmClass = Integer.decode(c[1]) & 0xff;
            e.zone = Integer.parseInt(c[2]);
            e.ack = c[3].equals("yes") ? 2 : 3;
            e.text = c[4];
            e.status = 1;
            e.start = System.currentTimeMillis();
            this.buffer.add(e);
            changed(e, NEW);
            return "alarm " + e.number;
        }
        if (c[0].equals("clear") && c.length == 2) {
            for (Entry e : this.buffer) {
                if (e.number == Integer.parseInt(c[1])) {
                    e.status &= ~1;
                    e.end = System.currentTimeMillis();
                    changed(e, MODIFIED);
                    return "cleared " + e.number;
                }
            }
            return "no alarm " + c[1];
        }
        if (c[0].equals("reset")) {
            this.buffer.clear();
            this.viewers.clear();
            return "buffer reset";
        }
        return "commands: raise CLASS ZONE yes|no TEXT, clear NUMBER, reset";
    }

    public static void main(String[] args) throws IOException {
        int maxViewers = 16;
        boolean hasBuffer = true;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--viewers")) {
                maxViewers = Integer.parseInt(args[++i]);
            } else if (args[i].equals("--no-buffer")) {
                hasBuffer = false;
            }
        }
        PlcStandIn plc = new PlcStandIn(Integer.getInteger(CommBean.PORT_PROPERTY, CommBean.DEFAULT_PORT), maxViewers, hasBuffer);
        System.out.println("PLC stand-in on port " + plc.getPort() + ", " + plc.command("help"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                System.out.println(plc.command(line));
            } catch (NumberFormatException e) {
                System.out.println(plc.command("help"));
            }
        }
        plc.close();
    }
}
