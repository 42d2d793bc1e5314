// Stand-in for the encrypted client, which is not to be had here: a tiny applet and one class it uses.
// stubs/start encrypts both with the host's key, and Rs2Applet loads them through the project's classes.
import java.applet.Applet;
import java.awt.Graphics;

public class StandInClient extends Applet {

    public void init() {
        System.out.println(StandInLine.text(this));
    }

    public void paint(Graphics g) {
        g.drawString(StandInLine.text(this), 20, 40);
    }

}

class StandInLine {

    static String text(Object client) {
        return "Stand-in client: " + client.getClass().getClassLoader().getClass().getName()
                + ", its helper: " + StandInLine.class.getClassLoader().getClass().getName();
    }

}
