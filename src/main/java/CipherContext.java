/**
 * Extends ClassBytesContext with a cipherContext field, passing value to the superclass
 * constructor.
 */
class CipherContext extends ClassBytesContext {

    Object cipherContext;

    CipherContext(int value) {
        super(value);
    }

}
