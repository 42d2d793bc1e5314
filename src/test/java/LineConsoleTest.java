/*
 * Captures System.out to check that LineConsole.printLines writes each message as one line,
 * whatever its first argument and Rs2Applet.state are.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class LineConsoleTest {

    @Test(timeout = 5000)
    public void printsAndReturnsThroughItsBranches() {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            LineConsole.printLines(0, "hello");
            LineConsole.printLines(1, "table cleared");
            Rs2Applet.state = 1;
            LineConsole.printLines(0, "state set");
            LineConsole.printLines(0, "running");
        } finally {
            Rs2Applet.state = 0;
            // Both statics are reset here because other tests share them.
            AppletHost.running = false;
            System.setOut(console);
        }
        assertEquals(String.format("hello%ntable cleared%nstate set%nrunning%n"), out.toString());
    }

}
