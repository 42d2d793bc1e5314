/**
 * Adds a classBytes field to ContextBase and fills a URL-safe Base64 alphabet at class load:
 * 'A'-'Z', 'a'-'z', '0'-'9', then '-' at 62 and '_' at 63.
 */
class ClassBytesContext extends ContextBase {

    ClassBytesContext(int value) {
        super(value);
    }
    
    private static char[] urlBase64Table = new char[64];
    
    static {
        // URL-safe Base64 init
        for (int i = 0; 26 > i; i++) {
            urlBase64Table[i] = (char) (i + 65);
        }
        for (int i = 26; 52 > i; i++) {
            urlBase64Table[i] = (char) (i + 97 - 26);
        }
        for (int i = 52; 62 > i; i++) {
            urlBase64Table[i] = (char) (i - 4);
        }
        urlBase64Table[62] = 45;
        urlBase64Table[63] = 95;
    }
    
    Object classBytes;

}
