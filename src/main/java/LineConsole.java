/**
 * printLines prints message prefixed by strings[0], after replacing each occurrence of the marker
 * strings[1] with '\n'; each search restarts one char past the inserted newline, and nothing is
 * replaced when the marker is empty. The running flag is read once at entry, and when it is true
 * only the first marker is replaced. A non-zero clearTable nulls base64Table. When Rs2Applet.state
 * is not 0, AppletHost.running is set to the opposite of the value read at entry. callCount counts
 * calls. The static block fills base64Table with 'A'-'Z', 'a'-'z', '0'-'9', then '+' at 62 and '/'
 * at 63.
 */
final class LineConsole {

    private static char[] base64Table = new char[64];

    static int callCount = 0;

    private static final String[] strings = new String[] {
            // 0
            decryptString(toXorChars("")),
            // 1
            decryptString(toXorChars(""))
    };

    // console logging
    static final void printLines(int clearTable, String message) {
        boolean running = AppletHost.running;
        try {
            callCount++;
            String toPrint = message;
            int newlinePosition = toPrint.indexOf(strings[1]);
            try {
                while (newlinePosition != -1 && strings[1].length() > 0) {
                    toPrint = toPrint.substring(0, newlinePosition) + '\n'
                            + toPrint.substring(newlinePosition + strings[1].length());
                    if (running) {
                        break;
                    }
                    newlinePosition = toPrint.indexOf(strings[1], newlinePosition + "\n".length());
                    if (running) {
                        break;
                    }
                }
                System.out.println(strings[0] + toPrint);
            } catch (RuntimeException exception) {
                throw exception;
            }
            if (clearTable != 0) {
                base64Table = null;
            }
            if (Rs2Applet.state == 0) {
                return;
            }
        } catch (RuntimeException exception) {
            try {
                throw exception;
            } catch (RuntimeException exception2) {
                throw exception2;
            }
        }
        AppletHost.running = !running;
    }

    // string decoding
    private static char[] toXorChars(String text) {
        char[] cipher = text.toCharArray();
        if (cipher.length == 1) {
            cipher[0] ^= 0x20;
        }
        return cipher;
    }

    private static String decryptString(char[] cipher) {
        int i = 0, l = cipher.length;
        while (l > i) {
            int k;
            switch (i % 5) {
                case 0:
                    k = 50;
                    break;
                case 1:
                    k = 60;
                    break;
                case 2:
                    k = 31;
                    break;
                case 3:
                    k = 9;
                    break;
                default:
                    k = 32;
            }
            cipher[i] ^= k;
            i++;
        }
        return new String(cipher).intern();
    }

    static {
        // Base64 init
        for (int i = 0; i < 26; i++) {
            base64Table[i] = (char) (i + 65);
        }
        for (int i = 26; i < 52; i++) {
            base64Table[i] = (char) (i + 71);
        }
        for (int i = 52; i < 62; i++) {
            base64Table[i] = (char) (i - 4);
        }
        base64Table[63] = 47;
        base64Table[62] = 43;
    }

}
