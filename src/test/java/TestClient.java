import java.applet.Applet;

// A small client that the tests encrypt and load through the host; it uses TestHelper
public class TestClient extends Applet {

    public void init() {
        TestHelper.use();
    }

}

class TestHelper {

    static void use() {
    }

}
