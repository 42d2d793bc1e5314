// Root context: holds the ClassLoader on the host, or the Cipher on the holder passed as cipherContext
class ContextBase {

    Object loader;

    ContextBase(int value) {
        super();
    }

}
