// Stand-in for the host (a browser's applet plug-in or an applet viewer), which is not to be had here:
// it does an applet viewer's part and no more: a Frame, an AppletStub that answers the parameters,
// then init() and start(). Usage: java StandInHost AppletClass name=value ...
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class StandInHost implements AppletStub {

    private final Map<String, String> parameters = new HashMap<>();

    public static void main(String[] args) throws Exception {
        StandInHost stub = new StandInHost();
        for (int i = 1; i < args.length; i++) {
            int equals = args[i].indexOf('=');
            stub.parameters.put(args[i].substring(0, equals), args[i].substring(equals + 1));
        }
        Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        applet.setStub(stub);
        Frame frame = new Frame(args[0]);
        frame.add(applet);
        frame.setSize(480, 320);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent event) {
                applet.stop();
                applet.destroy();
                System.exit(0);
            }
        });
        applet.init();
        frame.setVisible(true);
        applet.start();
    }

    public String getParameter(String name) {
        return parameters.get(name);
    }

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        return null;
    }

    public URL getCodeBase() {
        return null;
    }

    public AppletContext getAppletContext() {
        return null;
    }

    public void appletResize(int width, int height) {
    }

}
