/*
 * Drives Rs2Applet.init through a proxy AppletStub, checking that a decrypted class becomes the
 * nested applet and that a failed load is printed to System.out and rethrown as ChainedException.
 */
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.applet.AppletStub;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;

import org.junit.Test;

public class Rs2AppletTest {

    static Rs2Applet init(String main) {
        Rs2Applet applet = new Rs2Applet();
        // The proxy returns the given name for every getParameter call and null for every other
        // AppletStub method, so init can read "main" without a real host.
        applet.setStub((AppletStub) Proxy.newProxyInstance(null, new Class[] {AppletStub.class},
                (proxy, method, args) -> "getParameter".equals(method.getName()) ? main : null));
        applet.init();
        return applet;
    }

    @Test
    public void initMakesTheDecryptedClassTheApplet() throws Exception {
        CipherClassLoaderTest.encrypt("TestClient");
        CipherClassLoaderTest.encrypt("TestHelper");
        Rs2Applet applet = init("TestClient");
        assertSame(CipherClassLoader.loadClass(AppletHost.instance, "TestClient", (byte) -37), AppletHost.applet.getClass());
        assertTrue(AppletHost.applet.getClass().getClassLoader() instanceof DecryptingClassLoader);
        // init adds the loaded applet as a child component of the Rs2Applet.
        assertSame(applet, AppletHost.applet.getParent());
    }

    @Test(timeout = 5000)
    public void failedLoadIsPrintedAndChained() {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            init("NoSuchClass");
            fail();
        } catch (ChainedException exception) {
            assertTrue(exception.getCause() instanceof ClassNotFoundException);
            // The context built in init carries the requested class name into the message.
            assertTrue(exception.message.contains("NoSuchClass"));
        } finally {
            System.setOut(console);
        }
        // The same name also reached the captured console output.
        assertTrue(out.toString().contains("NoSuchClass"));
    }

}
