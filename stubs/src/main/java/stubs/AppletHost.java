package stubs;

import com.prinofen.rae.RaeApplet;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the applet's host (a browser, not rebuilt): takes the page parameters as
 * NAME=VALUE arguments (Language, CONN, CPNL, HOST), gives the applet the code base
 * http://localhost/, prints showStatus text, shows the applet in a window and calls init and
 * start; closing the window calls stop and destroy.
 */
public class AppletHost {
    public static RaeApplet open(String... parameters) throws Exception {
        Map<String, String> page = new HashMap<>();
        for (String p : parameters) {
            page.put(p.substring(0, p.indexOf('=')), p.substring(p.indexOf('=') + 1));
        }
        URL codeBase = new URL("http://localhost/");
        Object browser = Proxy.newProxyInstance(AppletHost.class.getClassLoader(),
                new Class<?>[]{AppletStub.class, AppletContext.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getParameter":
                            return page.get(args[0]);
                        case "getCodeBase":
                        case "getDocumentBase":
                            return codeBase;
                        case "getAppletContext":
                            return proxy;
                        case "isActive":
                            return true;
                        case "showStatus":
                            System.out.println(args[0]);
                            return null;
                        default:
                            return null;
                    }
                });
        RaeApplet applet = new RaeApplet();
        applet.setStub((AppletStub) browser);
        Frame frame = new Frame("RAE");
        frame.add(applet);
        frame.setSize(900, 500);
        applet.init();
        frame.setVisible(true);
        applet.start();
        return applet;
    }

    public static void close(RaeApplet applet) {
        applet.stop();
        applet.destroy();
        ((Frame) applet.getParent()).dispose();
    }

    public static void main(String[] args) throws Exception {
        RaeApplet applet = open(args);
        ((Frame) applet.getParent()).addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close(applet);
                System.exit(0);
            }
        });
    }
}
