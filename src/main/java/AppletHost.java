/*
 * Holds applet-wide static state (the applet, a title and a running flag that other classes read
 * and flip) and a shared instance created at class load through DomainHolder.create from a decoded
 * string, a ContextBase built with 121, and 4. Strings are decoded by toXorChars and then
 * decryptString.
 */
import java.applet.Applet;

class AppletHost extends DomainHolder {

    static Applet applet;

    static String title;

    static AppletHost instance = DomainHolder.create(decryptString(toXorChars("")),
            new ContextBase(121), 4);

    public static boolean running;

    AppletHost(int value) {
        super();
    }

    private static char[] toXorChars(String text) {
        char[] cipher = text.toCharArray();
        if (cipher.length == 1) {
            cipher[0] ^= 0x49;
        }
        return cipher;
    }

    /**
     * XORs each char with one of five keys picked by index mod 5, so the key repeats every five
     * chars, then interns the result.
     */
    private static String decryptString(char[] cipher) {
        int i = 0, l = cipher.length;
        while (l > i) {
            int k;
            switch (i % 5) {
                case 0:
                    k = 40;
                    break;
                case 1:
                    k = 47;
                    break;
                case 2:
                    k = 42;
                    break;
                case 3:
                    k = 90;
                    break;
                default:
                    k = 73;
            }
            cipher[i] ^= k;
            i++;
        }
        return new String(cipher).intern();
    }
}
