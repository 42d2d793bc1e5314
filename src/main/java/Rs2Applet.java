import java.applet.Applet;
import java.awt.BorderLayout;

// The applet the host calls: loads the main class named by the parameter "main" and hands on to it
public final class Rs2Applet extends Applet {

    static int state = 0;

    public void init() {
        String name = getParameter("main");
        try {
            AppletHost.applet = (Applet) CipherClassLoader.loadClass(AppletHost.instance, name, (byte) -37)
                    .getDeclaredConstructor().newInstance();
        } catch (Exception exception) {
            String context = "Rs2Applet.init(" + name + ')';
            LineConsole.printLines(0, context + ' ' + exception);
            throw ExceptionHelper.wrap(exception, context);
        }
        setLayout(new BorderLayout());
        add(AppletHost.applet);
        AppletHost.applet.init();
    }

    public void start() {
        AppletHost.applet.start();
    }

    public void stop() {
        AppletHost.applet.stop();
    }

    public void destroy() {
        AppletHost.applet.destroy();
    }

}
