/**
 * Adds a classCache field to CipherContext and fills a Base64 alphabet at class load: 'A'-'Z',
 * 'a'-'z', '0'-'9', then '*' at 62 and '-' at 63, matching what ExceptionHelper's decode table
 * accepts.
 */
class ClassCacheContext extends CipherContext {

    Object classCache;

    private static char[] base64Table = new char[64];

    static {
        // Base64 variant init with '*' and '-'
        for (int i = 0; i < 26; i++) {
            base64Table[i] = (char) (i + 65);
        }
        for (int i = 26; i < 52; i++) {
            base64Table[i] = (char) (i - 26 + 97);
        }
        for (int i = 52; i < 62; i++) {
            base64Table[i] = (char) (i - 52 + 48);
        }
        base64Table[63] = 45;
        base64Table[62] = 42;
    }

    ClassCacheContext(int value) {
        super(value);
    }

}
