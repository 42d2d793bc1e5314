/**
 * wrap reuses an existing ChainedException, appending a space and the new context to its message,
 * so rethrowing up a call chain builds one growing message; any other throwable gets a new
 * ChainedException with the context as message and the throwable as cause, and the caller throws
 * the result. wrapCount counts calls. The static block fills the 128-entry decodeTable with -1,
 * then maps 'A'-'Z' to 0-25, 'a'-'z' to 26-51, '0'-'9' to 52-61, both '+' and '*' to 62, and both
 * '/' and '-' to 63.
 */
final class ExceptionHelper {

    static int wrapCount = 0;

    // wraps an exception into a ChainedException, appending the context message
    static final ChainedException wrap(Throwable throwable, String context) {
        try {
            wrapCount++;
            ChainedException chained;
            if (throwable instanceof ChainedException) {
                chained = (ChainedException) throwable;
                chained.message = chained.message + ' ' + context;
            } else {
                chained = new ChainedException(throwable, context);
            }
            return chained;
        } catch (RuntimeException exception) {
            throw exception;
        }
    }

    static int[] decodeTable = new int[128];

    static int callCount = 0;

    static {
        // Base64 decode table, accepting '+' or '*' for 62 and '/' or '-' for 63
        int i = 0;
        try {
            while (decodeTable.length > i) {
                decodeTable[i] = -1;
                i++;
            }
        } catch (ChainedException exception) {
            throw exception;
        }
        i = 65;
        try {
            while (i <= 90) {
                decodeTable[i] = -65 + i;
                i++;
            }
        } catch (ChainedException exception) {
            throw exception;
        }
        i = 97;
        try {
            while (i <= 122) {
                decodeTable[i] = i + 26 - 97;
                i++;
            }
        } catch (ChainedException exception) {
            throw exception;
        }
        i = 48;
        try {
            while (i <= 57) {
                decodeTable[i] = i + 52 - 48;
                i++;
            }
        } catch (ChainedException exception) {
            throw exception;
        }
        decodeTable[43] = 62;
        decodeTable[42] = 62;
        decodeTable[47] = 63;
        decodeTable[45] = 63;
    }

}
